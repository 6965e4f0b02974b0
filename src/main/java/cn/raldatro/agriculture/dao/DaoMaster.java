/*
 * Holds the schema version and the fixed set of five DAO classes, and creates or drops all of
 * their tables in one call. The constructor registers each DAO class, which fills the inherited
 * daoConfigMap. newSession passes that map on, so each session builds its own DAOs from it.
 */
package cn.raldatro.agriculture.dao;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to SQLiteOpenHelper through BaseOpenHelper; a database stored with a lower number
     * goes through UpgradeOpenHelper.onUpgrade, which drops every table.
     */
    public static final int SCHEMA_VERSION = 15;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        InfoCategoryDao.createTable(db, ifNotExists);
        NewsInfoAbsDao.createTable(db, ifNotExists);
        CommonKeyInfoDao.createTable(db, ifNotExists);
        SubscribeInfoAbsDao.createTable(db, ifNotExists);
        UserInfoDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        InfoCategoryDao.dropTable(db, ifExists);
        NewsInfoAbsDao.dropTable(db, ifExists);
        CommonKeyInfoDao.dropTable(db, ifExists);
        SubscribeInfoAbsDao.dropTable(db, ifExists);
        UserInfoDao.dropTable(db, ifExists);
    }

    public DaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(InfoCategoryDao.class);
        registerDaoClass(NewsInfoAbsDao.class);
        registerDaoClass(CommonKeyInfoDao.class);
        registerDaoClass(SubscribeInfoAbsDao.class);
        registerDaoClass(UserInfoDao.class);
    }
    
    public DaoSession newSession() {
        // Defaults to the Session identity scope, so entities loaded twice in one session come
        // back as the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
    
}
