/*
 * Per-session container for the five DAOs. The constructor copies each DaoConfig from the map
 * built by DaoMaster and gives the copy an identity scope of the requested type. It then wraps the
 * copy in a DAO bound to this session and registers that DAO under its entity class. The getters
 * return the same DAO instances for the whole life of the session.
 */
package cn.raldatro.agriculture.dao;

import android.database.sqlite.SQLiteDatabase;

import cn.raldatro.agriculture.bean.CommonKeyInfo;
import cn.raldatro.agriculture.bean.InfoCategory;
import cn.raldatro.agriculture.bean.NewsInfoAbs;
import cn.raldatro.agriculture.bean.SubscribeInfoAbs;
import cn.raldatro.agriculture.bean.UserInfo;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig infoCategoryConfig;
    private final DaoConfig newsInfoAbsConfig;
    private final DaoConfig commonKeyInfoConfig;
    private final DaoConfig subscribeInfoAbsConfig;
    private final DaoConfig userInfoConfig;

    private final InfoCategoryDao infoCategoryDao;
    private final NewsInfoAbsDao newsInfoAbsDao;
    private final CommonKeyInfoDao commonKeyInfoDao;
    private final SubscribeInfoAbsDao subscribeInfoAbsDao;
    private final UserInfoDao userInfoDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        // Cloning keeps identity caches per session, so sessions that share one DaoMaster map do
        // not share cached entities. A missing map entry throws NullPointerException here, so
        // every DAO class must have been registered in DaoMaster.
        infoCategoryConfig = daoConfigMap.get(InfoCategoryDao.class).clone();
        infoCategoryConfig.initIdentityScope(type);

        newsInfoAbsConfig = daoConfigMap.get(NewsInfoAbsDao.class).clone();
        newsInfoAbsConfig.initIdentityScope(type);

        commonKeyInfoConfig = daoConfigMap.get(CommonKeyInfoDao.class).clone();
        commonKeyInfoConfig.initIdentityScope(type);

        subscribeInfoAbsConfig = daoConfigMap.get(SubscribeInfoAbsDao.class).clone();
        subscribeInfoAbsConfig.initIdentityScope(type);

        userInfoConfig = daoConfigMap.get(UserInfoDao.class).clone();
        userInfoConfig.initIdentityScope(type);

        // DAOs are built only after all configs have their identity scope, and each DAO keeps a
        // reference to this session.
        infoCategoryDao = new InfoCategoryDao(infoCategoryConfig, this);
        newsInfoAbsDao = new NewsInfoAbsDao(newsInfoAbsConfig, this);
        commonKeyInfoDao = new CommonKeyInfoDao(commonKeyInfoConfig, this);
        subscribeInfoAbsDao = new SubscribeInfoAbsDao(subscribeInfoAbsConfig, this);
        userInfoDao = new UserInfoDao(userInfoConfig, this);

        // Maps each entity class to its DAO; the inherited generic session methods use this map to
        // route an entity object to its table.
        registerDao(InfoCategory.class, infoCategoryDao);
        registerDao(NewsInfoAbs.class, newsInfoAbsDao);
        registerDao(CommonKeyInfo.class, commonKeyInfoDao);
        registerDao(SubscribeInfoAbs.class, subscribeInfoAbsDao);
        registerDao(UserInfo.class, userInfoDao);
    }

    public InfoCategoryDao getInfoCategoryDao() {
        return infoCategoryDao;
    }

    public NewsInfoAbsDao getNewsInfoAbsDao() {
        return newsInfoAbsDao;
    }

    public CommonKeyInfoDao getCommonKeyInfoDao() {
        return commonKeyInfoDao;
    }

    public SubscribeInfoAbsDao getSubscribeInfoAbsDao() {
        return subscribeInfoAbsDao;
    }
}
