/*
 * Converts UserInfo objects to and from USER_INFO rows for greenDAO, keyed by the numeric _id.
 * bindValues writes the fifteen fields into an insert or update statement, and readEntity builds
 * an object or refills one from a cursor. readKey reads only the id, and updateKeyAfterInsert
 * stores the rowid that SQLite assigned. The column order, from id at 0 to sub at 14, is shared by
 * Properties, the CREATE statement, the bind indexes and the cursor offsets, so adding or moving a
 * column means changing all four together.
 */
package cn.raldatro.agriculture.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import cn.raldatro.agriculture.bean.UserInfo;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table USER_INFO.
*/
public class UserInfoDao extends AbstractDao<UserInfo, Long> {

    public static final String TABLENAME = "USER_INFO";

    /**
     * Properties of entity UserInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 and the only property with the primary-key flag; every other property is a
         * String stored as TEXT.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Pic = new Property(2, String.class, "pic", false, "PIC");
        public final static Property NickName = new Property(3, String.class, "nickName", false, "NICK_NAME");
        public final static Property Phone = new Property(4, String.class, "phone", false, "PHONE");
        public final static Property Email = new Property(5, String.class, "email", false, "EMAIL");
        public final static Property Company = new Property(6, String.class, "company", false, "COMPANY");
        public final static Property Telephone = new Property(7, String.class, "telephone", false, "TELEPHONE");
        public final static Property Address = new Property(8, String.class, "address", false, "ADDRESS");
        public final static Property Signature = new Property(9, String.class, "signature", false, "SIGNATURE");
        public final static Property Token = new Property(10, String.class, "token", false, "TOKEN");
        /**
         * createTime and lastLoginTime are plain strings here; the DAO stores them as given,
         * without parsing them as dates.
         */
        public final static Property CreateTime = new Property(11, String.class, "createTime", false, "CREATE_TIME");
        public final static Property LastLoginTime = new Property(12, String.class, "lastLoginTime", false, "LAST_LOGIN_TIME");
        public final static Property Uid = new Property(13, String.class, "uid", false, "UID");
        public final static Property Sub = new Property(14, String.class, "sub", false, "SUB");
    };

    public UserInfoDao(DaoConfig config) {
        super(config);
    }
    
    public UserInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Without IF NOT EXISTS this throws when USER_INFO already exists, so only a caller that
        // knows the table is absent should pass false.
        db.execSQL("CREATE TABLE " + constraint + "'USER_INFO' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'NAME' TEXT," + // 1: name
                "'PIC' TEXT," + // 2: pic
                "'NICK_NAME' TEXT," + // 3: nickName
                "'PHONE' TEXT," + // 4: phone
                "'EMAIL' TEXT," + // 5: email
                "'COMPANY' TEXT," + // 6: company
                "'TELEPHONE' TEXT," + // 7: telephone
                "'ADDRESS' TEXT," + // 8: address
                "'SIGNATURE' TEXT," + // 9: signature
                "'TOKEN' TEXT," + // 10: token
                "'CREATE_TIME' TEXT," + // 11: createTime
                "'LAST_LOGIN_TIME' TEXT," + // 12: lastLoginTime
                "'UID' TEXT," + // 13: uid
                "'SUB' TEXT);"); // 14: sub
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there fails instead of being skipped.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'USER_INFO'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, UserInfo entity) {
        // Clearing first is what turns each null field skipped below into SQL NULL; otherwise the
        // reused statement would keep the last entity's value in that slot.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id binds nothing, so the insert leaves _id NULL and SQLite picks the next
            // rowid.
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String pic = entity.getPic();
        if (pic != null) {
            stmt.bindString(3, pic);
        }
 
        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(4, nickName);
        }
 
        String phone = entity.getPhone();
        if (phone != null) {
            // Each String field follows the same pattern: it is bound at its ordinal plus one and
            // skipped when null. phone, for example, is ordinal 4 and index 5.
            stmt.bindString(5, phone);
        }
 
        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(6, email);
        }
 
        String company = entity.getCompany();
        if (company != null) {
            stmt.bindString(7, company);
        }
 
        String telephone = entity.getTelephone();
        if (telephone != null) {
            stmt.bindString(8, telephone);
        }
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(9, address);
        }
 
        String signature = entity.getSignature();
        if (signature != null) {
            stmt.bindString(10, signature);
        }
 
        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(11, token);
        }
 
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(12, createTime);
        }
 
        String lastLoginTime = entity.getLastLoginTime();
        if (lastLoginTime != null) {
            stmt.bindString(13, lastLoginTime);
        }
 
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(14, uid);
        }
 
        String sub = entity.getSub();
        if (sub != null) {
            // sub fills the fifteenth and last slot; its ordinal is 14.
            stmt.bindString(15, sub);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the first of this entity's columns in the cursor, so the id is at offset + 0
        // and a NULL there gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public UserInfo readEntity(Cursor cursor, int offset) {
        // Each argument checks isNull first, so a NULL column becomes null in the object. The
        // order must match the UserInfo constructor exactly, because fourteen String parameters in
        // a row accept any order without a compile error.
        UserInfo entity = new UserInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // pic
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // nickName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // phone
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // email
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // company
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // telephone
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // address
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // signature
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // token
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // createTime
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // lastLoginTime
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // uid
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14) // sub
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, UserInfo entity, int offset) {
        // Refills an existing object from the row at offset, overwriting all fifteen fields,
        // including with null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPic(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setNickName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPhone(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setEmail(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCompany(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setTelephone(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setAddress(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setSignature(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setToken(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setCreateTime(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setLastLoginTime(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setUid(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setSub(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(UserInfo entity, long rowId) {
        // The INTEGER PRIMARY KEY _id is SQLite's rowid, so the rowid just assigned becomes the
        // entity's id and its key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(UserInfo entity) {
        if(entity != null) {
            // Returns the id as it is, which is still null before the first insert.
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
