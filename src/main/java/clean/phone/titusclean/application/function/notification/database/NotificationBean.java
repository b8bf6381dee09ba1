/*
 * Holds one captured notification (source package, app name, id, title, content, send time, key,
 * tag, a flag and its PendingIntent) and moves it across Parcel boundaries. writeToParcel and the
 * Parcel constructor handle all eleven fields in the same fixed order, which lets a parcel written
 * by one be read back by the other.
 */
package clean.phone.titusclean.application.function.notification.database;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import app.database.NotificationBeanCreator;

/**
 * 通知栏数据
 */
public class NotificationBean implements Parcelable {
    /**
     * Key (Long) key
     * <p>
     * 包名
     * <p>
     * APP名称
     * <p>
     * 通知栏ID
     * <p>
     * 通知栏TITLE
     * <p>
     * 通知栏CONTENT
     * <p>
     * 通知栏时间
     * <p>
     * Key (String)
     * <p>
     * Tag (String)
     * <p>
     * Intent PendingIntent
     */
    public Long id;
    // 包名
    public String packageName;
    // app名称
    public String appName;
    // 通知栏id
    public int notificationId;
    // 通知栏 title
    public String notificationTitle;
    // 通知栏 content
    public String notificationContent;
    // 通知栏时间
    public long sendTime;
    // Key (String)
    public String key;
    // Tag (String)
    public String tag;
    /**
     * Carried through the parcel, but it has no getter or setter and the nine-argument constructor
     * leaves it false.
     */
    public boolean flagged;
    //intent
    public PendingIntent intent;


    public String getAppName() {
        return appName;
    }

    public Long getId() {
        return id;
    }

    public PendingIntent getIntent() {
        return intent;
    }

    public String getKey() {
        return key;
    }

    public String getNotificationContent() {
        return notificationContent;
    }

    public int getNotificationId() {
        return notificationId;
    }

    public String getNotificationTitle() {
        return notificationTitle;
    }

    public String getPackageName() {
        return packageName;
    }

    public long getSendTime() {
        return sendTime;
    }

    public String getTag() {
        return tag;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIntent(PendingIntent intent) {
        this.intent = intent;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setNotificationContent(String notificationContent) {
        this.notificationContent = notificationContent;
    }

    public void setNotificationId(int notificationId) {
        this.notificationId = notificationId;
    }

    public void setNotificationTitle(String notificationTitle) {
        this.notificationTitle = notificationTitle;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }


    /**
     * Android looks up this public static field by name when it recreates beans from a parcel.
     */
    public static final Creator<NotificationBean> CREATOR = new NotificationBeanCreator();


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // The write order here must match the reads in NotificationBean(Parcel) exactly; changing
        // a field on one side only shifts every later read. writeValue carries the boxed id, so a
        // null id comes back as null.
        dest.writeValue(this.id);
        dest.writeString(this.packageName);
        dest.writeString(this.appName);
        dest.writeInt(this.notificationId);
        dest.writeString(this.notificationTitle);
        dest.writeString(this.notificationContent);
        dest.writeLong(this.sendTime);
        dest.writeString(this.key);
        dest.writeString(this.tag);
        // The boolean travels as one byte, 1 for true, and is read back as true for any non-zero
        // byte.
        dest.writeByte(this.flagged ? (byte) 1 : (byte) 0);
        // The PendingIntent is written as a nested Parcelable, with the caller's flags passed on.
        dest.writeParcelable(this.intent, flags);
    }


    public NotificationBean() {
    }

    /**
     * Leaves flagged false and intent null; the intent can be added later through setIntent.
     */
    public NotificationBean(Long id, String packageName, String appName,
                            int notificationId, String notificationTitle, String notificationContent,
                            long sendTime, String key, String tag
    ) {
        this.id = id;
        this.packageName = packageName;
        this.appName = appName;
        this.notificationId = notificationId;
        this.notificationTitle = notificationTitle;
        this.notificationContent = notificationContent;
        this.sendTime = sendTime;
        this.key = key;
        this.tag = tag;

    }


    public NotificationBean(Parcel in) {
        // Uses the Long class loader for the boxed id, mirroring writeValue on the write side.
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.packageName = in.readString();
        this.appName = in.readString();
        this.notificationId = in.readInt();
        this.notificationTitle = in.readString();
        this.notificationContent = in.readString();
        this.sendTime = in.readLong();
        this.key = in.readString();
        this.tag = in.readString();
        this.flagged = in.readByte() != 0;
        // Uses the PendingIntent class loader, matching writeParcelable in writeToParcel.
        this.intent = in.readParcelable(PendingIntent.class.getClassLoader());
    }


}
