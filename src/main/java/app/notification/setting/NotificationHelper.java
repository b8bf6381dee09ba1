/*
 * Turns posted status-bar notifications into stored NotificationBean records and keeps an ongoing
 * summary notification (id 1394) up to date. updateNotificationBean filters out system,
 * non-clearable and whitelisted packages, pulls a title and text out of each notification, drops
 * entries already in an in-memory cache backed by NotificationDatabase, then saves the new ones,
 * broadcasts a list refresh and rebuilds the summary. The whitelist and several flags live in
 * MmkvStore: the whitelist as a comma-separated package string, plus the listener-permission
 * switch. Callers use one shared instance through InstanceHolder.settingsInstance, and several
 * methods read state back through that instance rather than through this.
 */
package app.notification.setting;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.Settings;
import android.provider.Telephony;
import android.service.notification.StatusBarNotification;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import clean.phone.titusclean.MainApplication;
import clean.phone.titusclean.application.function.notification.NotificationActivity;
import clean.phone.titusclean.application.function.notification.NotificationService;
import clean.phone.titusclean.application.function.notification.database.NotificationBean;

import app.clean.util.SystemUtils;
import app.database.NotificationDatabase;
import app.util2.MmkvStore;

import com.uigooki.junk.cleaner.mobile.fast.R;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public class NotificationHelper {

    /**
     * In-memory copy of the stored notifications. When it is empty, it is filled from the database
     * on demand. It is a synchronized list because notification callbacks and UI code can both
     * reach it.
     */
    public final List<NotificationBean> notificationCache;
    public NotificationBean latestNotification;
    /**
     * Created empty on the first call to getPackageInfoList and returned from then on.
     */
    public List<PackageInfo> installedPackages;
    /**
     * Orders the beans before they are placed in the summary notification's icon slots.
     */
    public Comparator<NotificationBean> notificationComparator;

    // the parameter is not used
    public NotificationHelper(SendTimeComparator comparator) {
        notificationCache = Collections.synchronizedList(new ArrayList<>());
        notificationComparator = new SendTimeComparator(this);
        // The service counts as running only if the ActivityManager lists NotificationService in
        // this app's own process id.
        ComponentName cn = new ComponentName(MainApplication.instance, NotificationService.class);
        ActivityManager am = (ActivityManager) MainApplication.instance.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> services = am.getRunningServices(Integer.MAX_VALUE);
        // With no service list the component is not toggled, but the cache and the comparator are
        // already set up.
        if (services == null) {
            return;
        }
        boolean running = false;
        for (ActivityManager.RunningServiceInfo service : services) {
            if (service.service.equals(cn) && service.pid == android.os.Process.myPid()) {
                running = true;
            }
        }
        if (!running) {
            try {
                ComponentName componentName = new ComponentName(MainApplication.instance, NotificationService.class);
                PackageManager pm = MainApplication.instance.getPackageManager();
                // The listener component is turned off and then on again, which prompts the system
                // to bind it anew. DONT_KILL_APP keeps the app process alive during the switch.
                pm.setComponentEnabledSetting(componentName,
                        PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
                pm.setComponentEnabledSetting(componentName,
                        PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The secure setting holds the flattened names of enabled listener components, separated by
     * ':'. Only the package part is compared, so any listener from this app counts. For example,
     * in "a.b/.X:pkg/.Svc" the second name matches when pkg is this app. Both outcomes are also
     * written to the permission switch flag.
     */
    public boolean checkingNotificationPermission(Context context) {
        String pkgName = context.getPackageName();
        String flat = Settings.Secure.getString(context.getContentResolver(), "enabled_notification_listeners");
        if (!TextUtils.isEmpty(flat)) {
            final String[] names = flat.split(":");
            for (String name : names) {
                final ComponentName cn = ComponentName.unflattenFromString(name);
                if (cn != null) {
                    if (TextUtils.equals(pkgName, cn.getPackageName())) {
                        MmkvStore.setBoolean("notification_permission_switch", true);
                        return true;
                    }
                }
            }
        }
        MmkvStore.setBoolean("notification_permission_switch", false);
        return false;
    }

    public boolean getIsNotFirstDisplay() {
        return MmkvStore.getBoolean("notification_is_not_first_display", false);
    }

    public boolean getNotificationGuide() {
        return MmkvStore.getBoolean("notification_is_show_guide", false);
    }

    /**
     * Returns the whitelist exactly as stored: package names joined by commas.
     */
    public String getNotificationWhite() {
        return MmkvStore.getString("notification_white", "");
    }

    public List<PackageInfo> getPackageInfoList() {
        if (installedPackages == null) {
            installedPackages = new ArrayList<>();
        }
        return installedPackages;
    }

    /**
     * Writes the default whitelist only if no whitelist key exists yet. It returns false when it
     * had to do so and true when a whitelist was already stored.
     */
    public boolean initNotificationWhite() {
        MmkvStore.initStore();
        if (!MmkvStore.store.contains("notification_white")) {
            InstanceHolder.settingsInstance.setNotificationWhite(InstanceHolder.settingsInstance.loadDefaultNotificationWhiteSet());
            return false;
        } else {
            return true;
        }
    }

    /**
     * A fixed set of package names plus the device's default SMS app, if it has one. The set type
     * means an SMS app already on the list is stored only once.
     */
    public HashSet<String> loadDefaultNotificationWhiteSet() {
        HashSet<String> list = new HashSet<>();
        list.add("com.tencent.mobileqq");
        list.add("com.facebook.katana");
        list.add("com.android.vending");
        list.add("com.android.email");
        list.add("com.tencent.mm");
        list.add("com.android.settings");
        list.add("com.pinterest");
        list.add("com.android.deskclock");
        list.add("com.android.calendar");
        list.add("com.android.systemui");
        list.add("com.google.android.apps.plus");
        list.add("com.google.android.gm");
        list.add("com.whatsapp");
        list.add("com.instagram.android");
        list.add("com.google.android.talk");
        list.add("com.yahoo.mobile.client.android.mail");
        list.add("jp.naver.line.android");
        list.add("com.viber.voip");
        list.add("com.twitter.android");
        list.add("com.google.android.apps.messaging");
        list.add("com.example.phonecare");

        String packageName = Telephony.Sms.getDefaultSmsPackage(MainApplication.instance);
        if (!TextUtils.isEmpty(packageName)) {
            list.add(packageName);
        }

        return list;
    }

    public void saveIsNotFirstDisplay() {
        MmkvStore.setBoolean("notification_is_not_first_display", true);
    }

    public void saveNotificationGuide() {
        MmkvStore.setBoolean("notification_is_show_guide", true);
    }

    public void saveNotificationWhite(String white) {
        MmkvStore.setString("notification_white", white);
    }

    /**
     * Joins the packages with commas and then drops the trailing comma. For example, {a, b}
     * becomes "a,b" (or "b,a", because HashSet iteration order is not fixed). An empty set stores
     * "".
     */
    public void setNotificationWhite(HashSet<String> list) {
        StringBuilder sb = new StringBuilder();
        Iterator<String> it = list.iterator();
        while (it.hasNext()) {
            String packageName = it.next();
            sb.append(packageName).append(",");
        }
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
            MmkvStore.setString("notification_white", sb.toString());
        } else {
            MmkvStore.setString("notification_white", "");
        }
    }

    /**
     * Returns null only for a null or empty array. Otherwise it returns the beans that were new to
     * the cache, which can be an empty list.
     */
    public List<NotificationBean> updateNotificationBean(StatusBarNotification[] notifications, Context context) {
        if (notifications == null || notifications.length < 1) {
            return null;
        }

        List<NotificationBean> result = new ArrayList<>();
        for (StatusBarNotification notification : notifications) {
            // Notifications with no package, those from the "android" system package, and those
            // the user cannot clear are never recorded.
            if (!TextUtils.isEmpty(notification.getPackageName())
                    && !notification.getPackageName().equalsIgnoreCase("android")
                    && notification.isClearable()) {
                // The stored whitelist is split on commas, and a notification is skipped only if
                // its package name exactly matches one entry.
                if (!Arrays.asList(InstanceHolder.settingsInstance.getNotificationWhite().split(",")).contains(notification.getPackageName())) {
                    Bundle extras = notification.getNotification().extras;
                    // Read as CharSequence, so styled text is kept as its plain text.
                    CharSequence titleText = extras.getCharSequence(Notification.EXTRA_TITLE);
                    CharSequence contentText = extras.getCharSequence(Notification.EXTRA_TEXT);
                    String title = titleText == null ? null : titleText.toString();
                    String content = contentText == null ? null : contentText.toString();
                    // Text is read from the custom content view only when the standard title and
                    // text extras are both empty.
                    if (TextUtils.isEmpty(title) && TextUtils.isEmpty(content)) {
                        Notification mNotification = notification.getNotification();
                        List<String> textList = new ArrayList<>();
                        if (mNotification.contentView != null) {
                            // read the texts set on the custom content view through its RemoteViews actions
                            try {
                                Field actionsField = mNotification.contentView.getClass().getDeclaredField("mActions");
                                actionsField.setAccessible(true);
                                ArrayList<Parcelable> actions = (ArrayList<Parcelable>) actionsField.get(mNotification.contentView);
                                // Each RemoteViews action is written into a Parcel and read back
                                // field by field. Only actions whose leading int is 2 are read any
                                // further.
                                for (Parcelable p : actions) {
                                    Parcel parcel = Parcel.obtain();
                                    // The finally block recycles the Parcel on every path,
                                    // including the continue taken when the method name is null.
                                    try {
                                        p.writeToParcel(parcel, 0);
                                        parcel.setDataPosition(0);
                                        if (parcel.readInt() == 2) {
                                            parcel.readInt();
                                            String methodName = parcel.readString();
                                            if (methodName == null) {
                                                continue;
                                            } else if (methodName.equals("setText")) {
                                                // For setText, one int is skipped before the
                                                // CharSequence, and the text is trimmed before it is
                                                // collected.
                                                parcel.readInt();
                                                String textStr = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel).toString();
                                                textList.add(textStr.trim());
                                            } else if (methodName.equals("setTime")) {
                                                parcel.readInt();
                                                // For setTime, the long is read as epoch
                                                // milliseconds and formatted on a 12-hour clock with
                                                // AM/PM in the default locale, for example "3:05
                                                // PM".
                                                SimpleDateFormat format = new SimpleDateFormat("h:mm a");
                                                textList.add(format.format(new Date(parcel.readLong())));
                                            }
                                        }
                                    } finally {
                                        parcel.recycle();
                                    }
                                }
                            } catch (Exception e) {
                                // a failed read discards every text collected so far
                                textList = null;
                            }
                        }

                        // The first collected text becomes the title and the next one the content,
                        // and any further texts are ignored. For example, ["Bob", "Hi", "3:05 PM"]
                        // gives the title "Bob" and the content "Hi".
                        if (textList != null && textList.size() > 0) {
                            for (String item : textList) {
                                if (TextUtils.isEmpty(title)) {
                                    title = item;
                                    continue;
                                }
                                content = item;
                                break;
                            }
                        }
                    }

                    // Ticker text fills in the content only when a title exists but no content
                    // does.
                    if (!TextUtils.isEmpty(title) && TextUtils.isEmpty(content) && notification.getNotification().tickerText != null) {
                        content = String.valueOf(notification.getNotification().tickerText);
                    }
                    NotificationBean notificationBean = null;
                    // A bean is built only when it has a title or content. Notifications with no
                    // readable text are dropped.
                    if (!TextUtils.isEmpty(title) || !TextUtils.isEmpty(content)) {
                        notificationBean = new NotificationBean();
                        notificationBean.setSendTime(notification.getPostTime());
                        notificationBean.setKey(notification.getKey());
                        notificationBean.setNotificationId(notification.getId());
                        notificationBean.setPackageName(notification.getPackageName());
                        notificationBean.setSendTime(notification.getPostTime());
                        notificationBean.setNotificationContent(content);
                        notificationBean.setNotificationTitle(title);
                        notificationBean.setTag(notification.getTag());
                        notificationBean.setIntent(notification.getNotification().contentIntent);
                    }

                    if (notificationBean != null) {
                        result.add(notificationBean);
                    }
                }
            }
        }

        // When the cache is empty it is loaded from the database first, so duplicates are checked
        // against everything already stored.
        if (notificationCache.size() == 0) {
            notificationCache.addAll(NotificationDatabase.InstanceHolder.INSTANCE.notificationBeanDao.queryBuilder().list());
        }
        if (!SystemUtils.isEmpty(result)) {
            Iterator<NotificationBean> beans = result.iterator();
            while (beans.hasNext()) {
                NotificationBean bean = beans.next();
                // A bean counts as a duplicate when its package name, notification id and send
                // time all match a cached entry. The same notification posted again keeps its post
                // time and is dropped. Removal goes through the iterator so the list is not
                // changed during the loop.
                for (NotificationBean beanCache : notificationCache) {
                    if (bean.getPackageName().equals(beanCache.getPackageName())
                            && bean.getNotificationId() == beanCache.getNotificationId()
                            && bean.getSendTime() == beanCache.getSendTime()) {
                        beans.remove();
                        break;
                    }
                }
            }
            // Saving, the refresh broadcast and the summary rebuild all happen only when at least
            // one new bean remains.
            if (result.size() > 0) {
                notificationCache.addAll(result);
                NotificationDatabase.InstanceHolder.INSTANCE.notificationBeanDao.saveInTx(result);
                context.sendBroadcast(new Intent("notification_activity_list_refresh_action"));
                updateNotificationNotification(context);
            }
        }
        return result;
    }

    /**
     * Rebuilds or cancels the ongoing summary notification with id 1394. It needs the listener to
     * be enabled (checked just before this) and the stored permission switch to be true. The
     * notification is cancelled when either of these is false or when nothing is cached.
     */
    public void updateNotificationNotification(Context context) {
        boolean e = checkingNotificationPermission(context);
        boolean jump = MmkvStore.getBoolean("notification_permission_switch", false);
        if (jump && SystemUtils.isEmpty(notificationCache)) {
            notificationCache.addAll(NotificationDatabase.InstanceHolder.INSTANCE.notificationBeanDao.queryBuilder().list());
        }
        // The cache is copied so that sorting for display leaves the cache's own order untouched.
        List<NotificationBean> notificationBeans = new ArrayList<>(notificationCache);
        if (!jump || !e) {
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(1394);
            return;
        }
        if (SystemUtils.isEmpty(notificationBeans)) {
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(1394);
            return;
        }
        Collections.sort(notificationBeans, notificationComparator);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        int notificationId = 1394;
        Intent intent = new Intent();
        intent.setClass(context, NotificationActivity.class);
        intent.putExtra("is_back_home", true);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The request code is the notification id, and FLAG_UPDATE_CURRENT replaces the extras of
        // any earlier PendingIntent with the same code. Tapping the notification opens
        // NotificationActivity with is_back_home set.
        PendingIntent contentIntent = PendingIntent.getActivity(context, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        RemoteViews customView = new RemoteViews(context.getPackageName(), R.layout.notification_clear_notification_layout);
        int[] view_ids = new int[]{R.id.notification_icon_app1, R.id.notification_icon_app2, R.id.notification_icon_app3, R.id.notification_icon_app4, R.id.notification_icon_app5, R.id.notification_icon_app6};

        String title = context.getResources().getString(R.string.notification_notification_title_tv_str, notificationBeans.size());
        String sizeStr = "" + notificationBeans.size();
        SpannableString styledTitle = new SpannableString(title);
        // The first place the count's digits appear in the title is shown in red. For example,
        // with the title "12 notifications" and the count 12, characters 0 to 2 are colored.
        int start = title.indexOf(sizeStr);
        if (start != -1) {
            styledTitle.setSpan(new ForegroundColorSpan(Color.parseColor("#F55F5F")), start, start + sizeStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        customView.setTextViewText(R.id.notification_title_tv, styledTitle);
        // All six icon slots are hidden first, so slots used by an earlier, longer list do not
        // stay visible.
        for (int i : view_ids) {
            customView.setViewVisibility(i, View.GONE);
        }

        // Only the first min(count, 6) beans in sorted order get an icon slot. Each icon is loaded
        // through SystemUtils.loadBitmap, with a RemoteImageCallback that receives the view, the
        // slot ids and the slot index.
        for (int i = 0; i < notificationBeans.size() && i < view_ids.length; i++) {
            NotificationBean bean = notificationBeans.get(i);
            customView.setViewVisibility(view_ids[i], View.VISIBLE);
            SystemUtils.loadBitmap(context, bean.getPackageName(), new RemoteImageCallback(this, customView, view_ids, i));
        }

        customView.setTextViewText(R.id.notification_clear_btn, context.getString(R.string.notification_clear_btn_str));
        customView.setOnClickPendingIntent(R.id.nc_root_layout, contentIntent);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setSmallIcon(R.drawable.ic_notification_noticication_state_icon);
        builder.setContentTitle("");

        // The notification is ongoing and does not auto-cancel, so it stays until this code
        // cancels it.
        builder.setOngoing(true);
        builder.setPriority(NotificationCompat.PRIORITY_MAX);
        builder.setAutoCancel(false);

        builder.setContent(customView);
        builder.setCategory("NC");
        builder.setContentIntent(contentIntent);
        // From Android O, a channel is required. Its id is the package name followed by "1394",
        // and creating a channel that already exists with the same id does not add a second one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(context.getPackageName() + notificationId, "owzb_notification", NotificationManager.IMPORTANCE_LOW);
            channel.setShowBadge(false);
            notificationManager.createNotificationChannel(channel);
            builder.setChannelId(channel.getId());
        }
        notificationManager.notify(notificationId, builder.build());
    }

    /**
     * The shared instance is created when this holder class is first used, which relies on
     * MainApplication.instance already being set. The constructor argument is null.
     */
    public static class InstanceHolder {
        public static final NotificationHelper settingsInstance = new NotificationHelper(null);
    }
}
