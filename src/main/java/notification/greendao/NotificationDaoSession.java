package notification.greendao;

import clean.phone.clean.titusclean.database.greendao.NotificationBeanDao;
import clean.phone.titusclean.application.function.notification.database.NotificationBean;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class NotificationDaoSession extends AbstractDaoSession {
    public NotificationDaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        // Cloned so this session's identity scope is not shared with the master's config or other
        // sessions. The master must have registered this DAO class first.
        notificationBeanDaoConfig = daoConfigMap.get(NotificationBeanDao.class).clone();
        // The scope type picks how entities are cached within this session.
        notificationBeanDaoConfig.initIdentityScope(type);

        notificationBeanDao = new NotificationBeanDao(notificationBeanDaoConfig, this);

        registerDao(NotificationBean.class, notificationBeanDao);
    }

    public final DaoConfig notificationBeanDaoConfig;

    public final NotificationBeanDao notificationBeanDao;

}
