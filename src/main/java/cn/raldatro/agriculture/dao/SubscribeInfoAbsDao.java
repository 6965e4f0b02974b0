/*
 * Converts SubscribeInfoAbs objects to and from SUBSCRIBE_INFO_ABS rows for greenDAO, keyed by the
 * numeric _id. Writing goes through bindValues, reading goes through readEntity and readKey, and
 * after an insert updateKeyAfterInsert stores the new rowid in the object. The eleven columns run
 * id, catid, title, thumb, pic, url, inputtime, nickName, uid, signature and catname. That order
 * must stay the same in Properties, createTable, the bind indexes and the cursor offsets.
 */
package cn.raldatro.agriculture.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import cn.raldatro.agriculture.bean.SubscribeInfoAbs;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table SUBSCRIBE_INFO_ABS.
*/
public class SubscribeInfoAbsDao extends AbstractDao<SubscribeInfoAbs, Long> {

    public static final String TABLENAME = "SUBSCRIBE_INFO_ABS";

    /**
     * Properties of entity SubscribeInfoAbs.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 and the only primary key; ordinals 1 to 10 follow the text columns in table
         * order.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Catid = new Property(1, String.class, "catid", false, "CATID");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property Thumb = new Property(3, String.class, "thumb", false, "THUMB");
        public final static Property Pic = new Property(4, String.class, "pic", false, "PIC");
        public final static Property Url = new Property(5, String.class, "url", false, "URL");
        public final static Property Inputtime = new Property(6, String.class, "inputtime", false, "INPUTTIME");
        public final static Property NickName = new Property(7, String.class, "nickName", false, "NICK_NAME");
        public final static Property Uid = new Property(8, String.class, "uid", false, "UID");
        public final static Property Signature = new Property(9, String.class, "signature", false, "SIGNATURE");
        public final static Property Catname = new Property(10, String.class, "catname", false, "CATNAME");
    };

    public SubscribeInfoAbsDao(DaoConfig config) {
        super(config);
    }
    
    public SubscribeInfoAbsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every column except _id is TEXT, including inputtime and uid, so these are stored and
        // compared as strings.
        db.execSQL("CREATE TABLE " + constraint + "'SUBSCRIBE_INFO_ABS' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'CATID' TEXT," + // 1: catid
                "'TITLE' TEXT," + // 2: title
                "'THUMB' TEXT," + // 3: thumb
                "'PIC' TEXT," + // 4: pic
                "'URL' TEXT," + // 5: url
                "'INPUTTIME' TEXT," + // 6: inputtime
                "'NICK_NAME' TEXT," + // 7: nickName
                "'UID' TEXT," + // 8: uid
                "'SIGNATURE' TEXT," + // 9: signature
                "'CATNAME' TEXT);"); // 10: catname
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'SUBSCRIBE_INFO_ABS'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, SubscribeInfoAbs entity) {
        // The statement is reused, so clearing it first makes every null field skipped below
        // arrive as SQL NULL instead of a leftover value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id binds nothing, so the INTEGER PRIMARY KEY column gets NULL and SQLite
            // assigns a fresh rowid.
            stmt.bindLong(1, id);
        }
 
        String catid = entity.getCatid();
        if (catid != null) {
            stmt.bindString(2, catid);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
 
        String thumb = entity.getThumb();
        if (thumb != null) {
            stmt.bindString(4, thumb);
        }
 
        String pic = entity.getPic();
        if (pic != null) {
            stmt.bindString(5, pic);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(6, url);
        }
 
        String inputtime = entity.getInputtime();
        if (inputtime != null) {
            stmt.bindString(7, inputtime);
        }
 
        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(8, nickName);
        }
 
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(9, uid);
        }
 
        String signature = entity.getSignature();
        if (signature != null) {
            stmt.bindString(10, signature);
        }
 
        String catname = entity.getCatname();
        if (catname != null) {
            // catname, ordinal 10, goes to the last index, 11.
            stmt.bindString(11, catname);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at the start of this entity's columns; a NULL there gives a
        // null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public SubscribeInfoAbs readEntity(Cursor cursor, int offset) {
        // The arguments must follow the constructor's parameter order. Swapping two neighbouring
        // String columns such as thumb and pic would still compile and would silently exchange
        // their values.
        SubscribeInfoAbs entity = new SubscribeInfoAbs( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // catid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // title
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // thumb
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // pic
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // url
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // inputtime
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // nickName
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // uid
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // signature
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10) // catname
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SubscribeInfoAbs entity, int offset) {
        // Refills an existing object from the row at offset; all eleven fields are overwritten,
        // and NULL columns become null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCatid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setThumb(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPic(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUrl(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setInputtime(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setNickName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setUid(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setSignature(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setCatname(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(SubscribeInfoAbs entity, long rowId) {
        // _id is INTEGER PRIMARY KEY and so is SQLite's rowid; the rowid from the insert is
        // written into the entity and returned as its key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(SubscribeInfoAbs entity) {
        if(entity != null) {
            // A null entity gives a null key rather than an exception.
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true lets greenDAO run update and refresh on these entities.
        return true;
    }
    
}
