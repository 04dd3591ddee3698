/*
 * Opens one unit of work over the six tables. For each table it copies the config registered in
 * DaoMaster, gives the copy an identity scope of the requested type, builds the DAO on it and
 * registers the DAO under its entity class. Since every session holds its own config copies, each
 * session has its own caches, and clear() empties only this session's caches, never another
 * session's.
 */
package com.luojilab.component.basiclib.dao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * {@inheritDoc}
 * 
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig favBeanDaoConfig;
    private final DaoConfig playHistoryDaoConfig;
    private final DaoConfig searchHistoryDaoConfig;
    private final DaoConfig tabTitleDaoConfig;
    private final DaoConfig userBeanDaoConfig;
    private final DaoConfig userInfoDaoConfig;

    private final FavBeanDao favBeanDao;
    private final PlayHistoryDao playHistoryDao;
    private final SearchHistoryDao searchHistoryDao;
    private final TabTitleDao tabTitleDao;
    private final UserBeanDao userBeanDao;
    private final UserInfoDao userInfoDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps this session's identity scope off the master's shared config; without it,
        // every session made from one DaoMaster would share a single cache.
        favBeanDaoConfig = daoConfigMap.get(FavBeanDao.class).clone();
        favBeanDaoConfig.initIdentityScope(type);

        playHistoryDaoConfig = daoConfigMap.get(PlayHistoryDao.class).clone();
        playHistoryDaoConfig.initIdentityScope(type);

        searchHistoryDaoConfig = daoConfigMap.get(SearchHistoryDao.class).clone();
        searchHistoryDaoConfig.initIdentityScope(type);

        tabTitleDaoConfig = daoConfigMap.get(TabTitleDao.class).clone();
        tabTitleDaoConfig.initIdentityScope(type);

        userBeanDaoConfig = daoConfigMap.get(UserBeanDao.class).clone();
        userBeanDaoConfig.initIdentityScope(type);

        userInfoDaoConfig = daoConfigMap.get(UserInfoDao.class).clone();
        userInfoDaoConfig.initIdentityScope(type);

        // The DAOs are built only after every config has its scope set, because each DAO gets its
        // config at construction.
        favBeanDao = new FavBeanDao(favBeanDaoConfig, this);
        playHistoryDao = new PlayHistoryDao(playHistoryDaoConfig, this);
        searchHistoryDao = new SearchHistoryDao(searchHistoryDaoConfig, this);
        tabTitleDao = new TabTitleDao(tabTitleDaoConfig, this);
        userBeanDao = new UserBeanDao(userBeanDaoConfig, this);
        userInfoDao = new UserInfoDao(userInfoDaoConfig, this);

        // registerDao maps each entity class to its DAO, so generic session calls such as
        // insert(entity) can find the right DAO from the entity's class.
        registerDao(FavBean.class, favBeanDao);
        registerDao(PlayHistory.class, playHistoryDao);
        registerDao(SearchHistory.class, searchHistoryDao);
        registerDao(TabTitle.class, tabTitleDao);
        registerDao(UserBean.class, userBeanDao);
        registerDao(UserInfo.class, userInfoDao);
    }
    
    /**
     * Clears only the in-memory caches, so later loads read fresh rows from the database. Stored
     * data is not touched.
     */
    public void clear() {
        favBeanDaoConfig.getIdentityScope().clear();
        playHistoryDaoConfig.getIdentityScope().clear();
        searchHistoryDaoConfig.getIdentityScope().clear();
        tabTitleDaoConfig.getIdentityScope().clear();
        userBeanDaoConfig.getIdentityScope().clear();
        userInfoDaoConfig.getIdentityScope().clear();
    }

    public FavBeanDao getFavBeanDao() {
        return favBeanDao;
    }

    public PlayHistoryDao getPlayHistoryDao() {
        return playHistoryDao;
    }

    public SearchHistoryDao getSearchHistoryDao() {
        return searchHistoryDao;
    }

    public TabTitleDao getTabTitleDao() {
        return tabTitleDao;
    }

    public UserBeanDao getUserBeanDao() {
        return userBeanDao;
    }

    public UserInfoDao getUserInfoDao() {
        return userInfoDao;
    }

}
