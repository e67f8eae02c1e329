/*
 * Builds the download-task DAO for one session from the master's configuration, giving it its own
 * identity scope so sessions do not share cached entities.
 */
package com.lorvorio.comicvid.greendao;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * Holds the DAO of each entity for one session.
 */
public class AppDaoSession extends AbstractDaoSession {

    private final DaoConfig myDownloadTaskDaoConfig;

    private final MyDownloadTaskDao myDownloadTaskDao;

    public AppDaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloned so the identity scope set next belongs to this session only; get returns null,
        // and the call fails, if the master never registered MyDownloadTaskDao.
        myDownloadTaskDaoConfig = daoConfigMap.get(MyDownloadTaskDao.class).clone();
        myDownloadTaskDaoConfig.initIdentityScope(type);

        myDownloadTaskDao = new MyDownloadTaskDao(myDownloadTaskDaoConfig, this);

        registerDao(MyDownloadTask.class, myDownloadTaskDao);
    }

    public void clear() {
        // Drops cached entities only; rows in the database stay.
        myDownloadTaskDaoConfig.clearIdentityScope();
    }

    public MyDownloadTaskDao getMyDownloadTaskDao() {
        return myDownloadTaskDao;
    }
}
