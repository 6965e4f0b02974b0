/*
 * Converts NewsInfoAbs objects to and from NEWS_INFO_ABS rows for greenDAO. The key is not a
 * number but a string built from _id and CATID. bindValues writes the ten fields in column order,
 * and readEntity rebuilds them from a cursor. readKey and getKey both turn the same two values
 * into that string through key, so the key read from a row always equals the key of the object it
 * was written from. _id here is an ordinary column rather than the rowid, which is why
 * updateKeyAfterInsert ignores the rowid.
 */
package cn.raldatro.agriculture.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import cn.raldatro.agriculture.bean.NewsInfoAbs;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table NEWS_INFO_ABS. A row is one article in one list, so one article can stand in
 * several lists at once: its key is the article id with the list's catid, not the id alone.
*/
public class NewsInfoAbsDao extends AbstractDao<NewsInfoAbs, String> {

    public static final String TABLENAME = "NEWS_INFO_ABS";

    /**
     * Properties of entity NewsInfoAbs.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Id has no primary-key flag; a row's identity is the pair of Id and Catid, which the
         * UNIQUE clause in createTable enforces.
         */
        public final static Property Id = new Property(0, Long.class, "id", false, "_id");
        public final static Property Uid = new Property(1, String.class, "uid", false, "UID");
        public final static Property Catid = new Property(2, String.class, "catid", false, "CATID");
        public final static Property Title = new Property(3, String.class, "title", false, "TITLE");
        public final static Property Username = new Property(4, String.class, "username", false, "USERNAME");
        public final static Property Thumb = new Property(5, String.class, "thumb", false, "THUMB");
        public final static Property Url = new Property(6, String.class, "url", false, "URL");
        public final static Property Inputtime = new Property(7, String.class, "inputtime", false, "INPUTTIME");
        public final static Property CommentNum = new Property(8, String.class, "commentNum", false, "COMMENT_NUM");
        /**
         * Read is a Boolean kept in an INTEGER column as 1 or 0.
         */
        public final static Property Read = new Property(9, Boolean.class, "read", false, "READ");
    };

    public NewsInfoAbsDao(DaoConfig config) {
        super(config);
    }
    
    public NewsInfoAbsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id has no PRIMARY KEY, so SQLite keeps its hidden rowid apart from it. UNIQUE on _id
        // and CATID makes a plain insert of an existing pair fail. SQLite treats NULLs as
        // distinct, so rows with a null id or a null catid never clash.
        db.execSQL("CREATE TABLE " + constraint + "'NEWS_INFO_ABS' (" + //
                "'_id' INTEGER," + // 0: id
                "'UID' TEXT," + // 1: uid
                "'CATID' TEXT," + // 2: catid
                "'TITLE' TEXT," + // 3: title
                "'USERNAME' TEXT," + // 4: username
                "'THUMB' TEXT," + // 5: thumb
                "'URL' TEXT," + // 6: url
                "'INPUTTIME' TEXT," + // 7: inputtime
                "'COMMENT_NUM' TEXT," + // 8: commentNum
                "'READ' INTEGER," + // 9: read
                "UNIQUE ('_id','CATID'));");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'NEWS_INFO_ABS'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, NewsInfoAbs entity) {
        // Clearing first makes sure a skipped null field ends up as SQL NULL, not the value left
        // from the entity bound before.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(2, uid);
        }
 
        String catid = entity.getCatid();
        if (catid != null) {
            stmt.bindString(3, catid);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }
 
        String username = entity.getUsername();
        if (username != null) {
            stmt.bindString(5, username);
        }
 
        String thumb = entity.getThumb();
        if (thumb != null) {
            stmt.bindString(6, thumb);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(7, url);
        }
 
        String inputtime = entity.getInputtime();
        if (inputtime != null) {
            stmt.bindString(8, inputtime);
        }
 
        String commentNum = entity.getCommentNum();
        if (commentNum != null) {
            stmt.bindString(9, commentNum);
        }
 
        Boolean read = entity.getRead();
        if (read != null) {
            // true binds 1 and false binds 0; a null Boolean is skipped and the slot stays NULL.
            stmt.bindLong(10, read ? 1l: 0l);
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // Builds the key from column 0 and column 2, the same id and catid that getKey uses, so a
        // row and its object produce the same key for greenDAO's lookups.
        return key(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }    

    /** @inheritdoc */
    @Override
    public NewsInfoAbs readEntity(Cursor cursor, int offset) {
        // read comes back through getShort != 0, so any nonzero stored value counts as true.
        NewsInfoAbs entity = new NewsInfoAbs( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // uid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // catid
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // title
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // username
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // thumb
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // url
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // inputtime
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // commentNum
            cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0 // read
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, NewsInfoAbs entity, int offset) {
        // Overwrites every field of an existing object from the row, including setting null where
        // a column is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCatid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUsername(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setThumb(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setUrl(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setInputtime(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setCommentNum(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setRead(cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(NewsInfoAbs entity, long rowId) {
        // The rowid says nothing about _id or CATID in this table, so the key is worked out again
        // from the entity itself.
        return getKey(entity);
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(NewsInfoAbs entity) {
        if(entity != null) {
            return key(entity.getId(), entity.getCatid());
        } else {
            return null;
        }
    }

    private static String key(Long id, String catid) {
        // Joins the two parts with a slash: id 42 and catid 7 give 42/7. A null part is written as
        // the text null.
        return id + "/" + catid;
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true lets greenDAO update and refresh these entities rather than treating them
        // as read-only.
        return true;
    }
    
}
