/*
 * Converts InfoCategory objects to and from INFO_CATEGORY rows for greenDAO. bindValues writes the
 * six fields (id, catname, catid, isRequire, isShow and sort) into a statement, and readEntity and
 * readKey read them back from a cursor at a given offset. After an insert, updateKeyAfterInsert
 * stores the new rowid as the id. The Integer fields are stored as SQLite INTEGER, and any of them
 * may be null.
 */
package cn.raldatro.agriculture.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import cn.raldatro.agriculture.bean.InfoCategory;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table INFO_CATEGORY.
*/
public class InfoCategoryDao extends AbstractDao<InfoCategory, Long> {

    public static final String TABLENAME = "INFO_CATEGORY";

    /**
     * Properties of entity InfoCategory.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Only Id has the primary-key flag; Catid is a separate text column that has nothing to do
         * with _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Catname = new Property(1, String.class, "catname", false, "CATNAME");
        public final static Property Catid = new Property(2, String.class, "catid", false, "CATID");
        public final static Property IsRequire = new Property(3, Integer.class, "isRequire", false, "IS_REQUIRE");
        public final static Property IsShow = new Property(4, Integer.class, "isShow", false, "IS_SHOW");
        public final static Property Sort = new Property(5, Integer.class, "sort", false, "SORT");
    };

    public InfoCategoryDao(DaoConfig config) {
        super(config);
    }
    
    public InfoCategoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // An empty constraint gives a plain CREATE TABLE, which fails if the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'INFO_CATEGORY' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'CATNAME' TEXT," + // 1: catname
                "'CATID' TEXT," + // 2: catid
                "'IS_REQUIRE' INTEGER," + // 3: isRequire
                "'IS_SHOW' INTEGER," + // 4: isShow
                "'SORT' INTEGER);"); // 5: sort
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'INFO_CATEGORY'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, InfoCategory entity) {
        // Needed because null fields are skipped below; without the clear, their slots would keep
        // whatever the last bound entity put there.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String catname = entity.getCatname();
        if (catname != null) {
            stmt.bindString(2, catname);
        }
 
        String catid = entity.getCatid();
        if (catid != null) {
            stmt.bindString(3, catid);
        }
 
        Integer isRequire = entity.getIsRequire();
        if (isRequire != null) {
            // isRequire goes in at index 4, one past its ordinal 3; the same offset by one holds
            // for every field.
            stmt.bindLong(4, isRequire);
        }
 
        Integer isShow = entity.getIsShow();
        if (isShow != null) {
            stmt.bindLong(5, isShow);
        }
 
        Integer sort = entity.getSort();
        if (sort != null) {
            stmt.bindLong(6, sort);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public InfoCategory readEntity(Cursor cursor, int offset) {
        // The arguments follow the entity's constructor order, which is the column order. The
        // isNull checks keep NULL columns as null objects instead of the 0 that getInt would
        // return.
        InfoCategory entity = new InfoCategory( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // catname
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // catid
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // isRequire
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // isShow
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5) // sort
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, InfoCategory entity, int offset) {
        // Fills an object the caller already holds, column by column, overwriting every field,
        // including with null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCatname(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCatid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setIsRequire(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setIsShow(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setSort(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(InfoCategory entity, long rowId) {
        // The INTEGER PRIMARY KEY _id is SQLite's rowid, so the rowid returned by the insert
        // becomes both the stored id and the key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(InfoCategory entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true marks these entities as not read-only, so greenDAO allows update and
        // refresh on them.
        return true;
    }
    
}
