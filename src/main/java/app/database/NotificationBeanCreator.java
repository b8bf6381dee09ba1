/*
 * Parcelable.Creator that rebuilds a NotificationBean from a Parcel through the bean's Parcel
 * constructor and makes arrays for that bean.
 */
package app.database;

import android.os.Parcel;
import android.os.Parcelable;

import clean.phone.titusclean.application.function.notification.database.NotificationBean;

/**
 * NotificationBean 的 Parcelable 构造器
 */
public final class NotificationBeanCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel source) {
        return new NotificationBean(source);
    }

    @Override
    public Object[] newArray(int size) {
        // The runtime array type is NotificationBean[], not Object[], so callers can cast the
        // result.
        return new NotificationBean[size];
    }
}
