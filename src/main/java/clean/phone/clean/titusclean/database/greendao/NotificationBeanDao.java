/*
 * Maps NotificationBean objects to rows of one SQLite table for greenDAO: createTable and
 * dropTable manage the schema, the two bindValues methods write an entity into an insert or update
 * statement, and the readEntity methods rebuild one from a cursor. Every column is addressed by
 * position, so the Properties ordinals, the bind indexes (ordinal plus one), the cursor offsets
 * and the CREATE TABLE order must all agree. The id is the row's INTEGER PRIMARY KEY: when it is
 * left null, SQLite assigns one, and updateKeyAfterInsert copies the new row id back into the
 * entity.
 */
package clean.phone.clean.titusclean.database.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import clean.phone.titusclean.application.function.notification.database.NotificationBean;

import notification.greendao.NotificationDaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "NOTIFICATION_BEAN". The columns follow the order of NotificationBean's 9-argument
 * constructor; flagged and intent are not stored.
 */
public class NotificationBeanDao extends AbstractDao<NotificationBean, Long> {

    public static final String TABLENAME = "NOTIFICATION_BEAN";

    /**
     * Properties of entity NotificationBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the key column _id; its true flag marks it as the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property PackageName = new Property(1, String.class, "packageName", false, "PACKAGE_NAME");
        public final static Property AppName = new Property(2, String.class, "appName", false, "APP_NAME");
        /**
         * int and long properties map to NOT NULL columns because they have no null value; the
         * reads below use getInt and getLong without a null check.
         */
        public final static Property NotificationId = new Property(3, int.class, "notificationId", false, "NOTIFICATION_ID");
        public final static Property NotificationTitle = new Property(4, String.class, "notificationTitle", false, "NOTIFICATION_TITLE");
        public final static Property NotificationContent = new Property(5, String.class, "notificationContent", false, "NOTIFICATION_CONTENT");
        public final static Property SendTime = new Property(6, long.class, "sendTime", false, "SEND_TIME");
        public final static Property Key = new Property(7, String.class, "key", false, "KEY");
        public final static Property Tag = new Property(8, String.class, "tag", false, "TAG");
    }


    public NotificationBeanDao(DaoConfig config) {
        super(config);
    }

    public NotificationBeanDao(DaoConfig config, NotificationDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement does nothing when the table is already there.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"NOTIFICATION_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"PACKAGE_NAME\" TEXT," + // 1: packageName
                "\"APP_NAME\" TEXT," + // 2: appName
                "\"NOTIFICATION_ID\" INTEGER NOT NULL ," + // 3: notificationId
                "\"NOTIFICATION_TITLE\" TEXT," + // 4: notificationTitle
                "\"NOTIFICATION_CONTENT\" TEXT," + // 5: notificationContent
                "\"SEND_TIME\" INTEGER NOT NULL ," + // 6: sendTime
                "\"KEY\" TEXT," + // 7: key
                "\"TAG\" TEXT);"); // 8: tag
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NOTIFICATION_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, NotificationBean entity) {
        // Clears values left from the previous entity on a reused statement; a null field is then
        // left unbound and stored as NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // A null id stays unbound, so on insert SQLite picks a new row id.
            stmt.bindLong(1, id);
        }

        String packageName = entity.getPackageName();
        if (packageName != null) {
            stmt.bindString(2, packageName);
        }

        String appName = entity.getAppName();
        if (appName != null) {
            stmt.bindString(3, appName);
        }
        // Primitive fields are always bound, so a notification id of 0 is stored as 0, not NULL.
        stmt.bindLong(4, entity.getNotificationId());

        String notificationTitle = entity.getNotificationTitle();
        if (notificationTitle != null) {
            stmt.bindString(5, notificationTitle);
        }

        String notificationContent = entity.getNotificationContent();
        if (notificationContent != null) {
            stmt.bindString(6, notificationContent);
        }
        stmt.bindLong(7, entity.getSendTime());

        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(8, key);
        }

        String tag = entity.getTag();
        if (tag != null) {
            stmt.bindString(9, tag);
        }
    }

    /**
     * Same bindings as the DatabaseStatement version above, for the plain Android SQLiteStatement;
     * a column change must go into both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, NotificationBean entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String packageName = entity.getPackageName();
        if (packageName != null) {
            stmt.bindString(2, packageName);
        }

        String appName = entity.getAppName();
        if (appName != null) {
            stmt.bindString(3, appName);
        }
        stmt.bindLong(4, entity.getNotificationId());

        String notificationTitle = entity.getNotificationTitle();
        if (notificationTitle != null) {
            stmt.bindString(5, notificationTitle);
        }

        String notificationContent = entity.getNotificationContent();
        if (notificationContent != null) {
            stmt.bindString(6, notificationContent);
        }
        stmt.bindLong(7, entity.getSendTime());

        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(8, key);
        }

        String tag = entity.getTag();
        if (tag != null) {
            stmt.bindString(9, tag);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row, so a query can place them
        // after other columns.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public NotificationBean readEntity(Cursor cursor, int offset) {
        // Values go to the constructor in column order; a NULL text column becomes null, while the
        // two primitive columns are read with getInt and getLong.
        NotificationBean entity = new NotificationBean( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // packageName
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // appName
                cursor.getInt(offset + 3), // notificationId
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // notificationTitle
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // notificationContent
                cursor.getLong(offset + 6), // sendTime
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // key
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) // tag
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, NotificationBean entity, int offset) {
        // Fills an existing entity in place instead of making a new one, with the same column
        // order as above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPackageName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAppName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setNotificationId(cursor.getInt(offset + 3));
        entity.setNotificationTitle(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setNotificationContent(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSendTime(cursor.getLong(offset + 6));
        entity.setKey(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setTag(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
    }

    @Override
    protected final Long updateKeyAfterInsert(NotificationBean entity, long rowId) {
        // Writes the row id SQLite assigned back into the entity, so after an insert getId is no
        // longer null.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(NotificationBean entity) {
        // A null entity gives a null key here, while hasKey below requires a non-null entity.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(NotificationBean entity) {
        // True once the entity has an id, whether from an insert or from a read.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Every column has a setter, so greenDAO may update a loaded entity in place.
        return true;
    }

}
