package notification.greendao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import clean.phone.clean.titusclean.database.greendao.NotificationBeanDao;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Registers the single notification DAO; each session works on a clone of its config.
 */
public class NotificationDaoMaster extends AbstractDaoMaster {
    /**
     * Raising this makes existing databases go through onUpgrade, and DevOpenHelper then drops all
     * stored notifications.
     */
    public static final int SCHEMA_VERSION = 1;

    public NotificationDaoMaster(SQLiteDatabase db) {
        super(new StandardDatabase(db), SCHEMA_VERSION);
        registerDaoClass(NotificationBeanDao.class);
    }

    @Override
    public NotificationDaoSession newSession() {
        return new NotificationDaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public NotificationDaoSession newSession(IdentityScopeType type) {
        return new NotificationDaoSession(db, type, daoConfigMap);
    }

    /**
     * Creates the notification table in {@link OpenHelper#onCreate(Database)}.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // False means no IF NOT EXISTS, which holds because onCreate runs only for a database
            // that has no tables yet.
            NotificationBeanDao.createTable(db, false);
        }
    }

    /** WARNING: Drops all tables on upgrade! */
    public static class DevOpenHelper extends OpenHelper {

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // True adds IF EXISTS, so a missing table does not abort the upgrade before the table
            // is recreated.
            NotificationBeanDao.dropTable(db, true);
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            NotificationBeanDao.createTable(db, false);
        }
    }

    /** Keeps the stored notifications on upgrade: only a missing table is created. */
    public static class UpgradeOpenHelper extends OpenHelper {

        public UpgradeOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " keeping the stored rows");
            NotificationBeanDao.createTable(db, true);
        }
    }

}
