/*
 * Holds one shared set of greenDAO objects for the notification database, reached through
 * InstanceHolder.INSTANCE. init must be called first with the Application. It opens or upgrades
 * the file nc.db, then builds the master, the session and the notification DAO in that order.
 * Until init runs, all three public fields are null.
 */
package app.database;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import clean.phone.clean.titusclean.database.greendao.NotificationBeanDao;
import notification.greendao.NotificationDaoMaster;
import notification.greendao.NotificationDaoSession;

/**
 * 通知栏数据库
 */
public class NotificationDatabase {

    public NotificationDaoMaster daoMaster;
    public NotificationDaoSession daoSession;
    public NotificationBeanDao notificationBeanDao;

    private NotificationDatabase() {
        //构造函数禁止被调用
    }

    public void init(Application context) {
        NotificationDaoMaster.UpgradeOpenHelper helper = new NotificationDaoMaster.UpgradeOpenHelper(context, "nc.db", null);
        //获取可用于读写相应数据库的SQLiteDatabase对象
        SQLiteDatabase db = helper.getWritableDatabase();
        //获取指定数据库的管理对象
        daoMaster = new NotificationDaoMaster(db);
        //开启会话对象
        daoSession = daoMaster.newSession();
        notificationBeanDao = daoSession.notificationBeanDao;
    }

    public static class InstanceHolder {
        /**
         * Built once, when InstanceHolder is first loaded, so JVM class initialization gives one
         * lazy instance.
         */
        public static final NotificationDatabase INSTANCE = new NotificationDatabase();
    }
}
