/*
 * Runs the notification-cleaner screen. When notification access is missing, it plays a
 * demonstration animation and offers a button that opens the system listener settings. Once access
 * is granted, onResume swaps in a list filled from NotificationHelper's shared notificationCache.
 * Clicking a row opens the notification or its app, then broadcasts notification_delete_action so
 * the service drops the same bean from cache and database. Listener and runnable classes outside
 * this file drive the animation chain and call back through the static accessors here, so
 * currentIndex, itemOffset and destroyed are state shared with those callbacks.
 */
package clean.phone.titusclean.application.function.notification;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import animation.BaseActivity;

import app.notification.setting.BackClickListener;
import app.notification.setting.ClearAllClickListener;
import app.notification.setting.FirstItemAnimEndListener;
import app.notification.setting.HideViewRunnable;
import app.notification.setting.ListRefreshReceiver;
import app.notification.setting.NotificationAdapter;
import app.notification.setting.NotificationHelper;
import app.notification.setting.RefreshClickListener;
import app.notification.setting.RequestGuideDialog;
import app.notification.setting.ScrollAnimEndListener;
import app.notification.setting.SettingsHideClickListener;
import app.notification.setting.SettingsIntentClickListener;
import app.notification.setting.TextAnimEndListener;
import app.notification.setting.TranslateAnimEndListener;
import app.notification.setting.WaitPermissionRunnable;
import app.clean.util.SystemUtils;

import clean.phone.titusclean.MainApplication;
import clean.phone.titusclean.application.function.notification.database.NotificationBean;

import com.uigooki.junk.cleaner.mobile.fast.R;

import java.util.ArrayList;
import java.util.List;

public class NotificationActivity extends BaseActivity implements NotificationAdapter.OnItemClickListener {

    //通知引导界面
    public View guideView;
    /**
     * Holds the WaitPermissionRunnable thread that requestOverlayPermission starts; it is the only
     * place this class assigns it.
     */
    public Thread refreshThread;
    //执行完毕
    public boolean destroyed;

    /**
     * Vertical step, stored through setItemOffset, that stepAnimation multiplies by (currentIndex
     * + 1) to push the remaining common icons down.
     */
    public float itemOffset;
    /**
     * Cleaner icon scaled from 1 to 1.3 in initView and back by reverseCleanerAnim; assigned only
     * when notification access is missing, so it stays null otherwise.
     */
    public View cleanerView;
    //普通控件
    public List<View> commonViews;
    /**
     * Static label whose Y position is where animateCleanerText starts the moving copy from.
     */
    public TextView cleanerText;
    public TextView cleanerAnimText;
    //清理控件
    public List<View> animImages;
    //当前运行到的索引
    public int currentIndex;

    /**
     * This field and the list views below are assigned only in onResume after access is granted;
     * refreshList dereferences them, so it relies on onResume having run first.
     */
    public RecyclerView recyclerView;
    /**
     * Null until the first refresh that finds a non-empty cache; after that the same adapter is
     * reused.
     */
    public NotificationAdapter adapter;
    public AppCompatButton listButton;
    public AppCompatTextView notDataText;
    public RelativeLayout adLayout;
    public AppCompatImageView settingImage;
    /**
     * Registered in initView and unregistered in onDestroy.
     */
    public ListRefreshReceiver listRefreshReceiver;

    public static Intent createIntent(Context context) {
        return new Intent(context, NotificationActivity.class);
    }

    /**
     * Static entry points through which the external listener and runnable classes reach this
     * activity's fields and methods.
     */
    public static void callRequestOverlayPermission(NotificationActivity activity) {
        activity.requestOverlayPermission();
    }

    public static List<View> getCommonViews(NotificationActivity activity) {
        return activity.commonViews;
    }

    public static int getCurrentIndex(NotificationActivity activity) {
        return activity.currentIndex;
    }

    public static List<View> getAnimImages(NotificationActivity activity) {
        return activity.animImages;
    }

    public static TextView getCleanerText(NotificationActivity activity) {
        return activity.cleanerText;
    }

    public static TextView getCleanerAnimText(NotificationActivity activity) {
        return activity.cleanerAnimText;
    }

    public static void callReverseCleanerAnim(NotificationActivity activity) {
        activity.reverseCleanerAnim();
    }

    public static NotificationAdapter getAdapter(NotificationActivity activity) {
        return activity.adapter;
    }

    public static AppCompatTextView getNotDataText(NotificationActivity activity) {
        return activity.notDataText;
    }

    public static RelativeLayout getAdLayout(NotificationActivity activity) {
        return activity.adLayout;
    }

    public static RecyclerView getRecyclerView(NotificationActivity activity) {
        return activity.recyclerView;
    }

    public static AppCompatButton getListButton(NotificationActivity activity) {
        return activity.listButton;
    }

    public static View getGuideView(NotificationActivity activity) {
        return activity.guideView;
    }

    public static boolean isDestroyed(NotificationActivity activity) {
        return activity.destroyed;
    }

    public static void callAnimateViewIn(NotificationActivity activity, View view) {
        activity.animateViewIn(view);
    }

    /**
     * Returns the stored value so a caller can use the assignment inside an expression.
     */
    public static float setItemOffset(NotificationActivity activity, float offset) {
        activity.itemOffset = offset;
        return offset;
    }

    /**
     * Slides cleanerAnimText from cleanerText's vertical position to its own laid-out position
     * over 400 ms. Example: cleanerText at y=500 and cleanerAnimText at y=300 give height 200, so
     * the copy is drawn at 500 and settles at translationY 0. FirstItemAnimEndListener continues
     * the chain when it ends.
     */
    public static void animateCleanerText(NotificationActivity activity) {
        float height = activity.cleanerText.getY() - activity.cleanerAnimText.getY();
        ObjectAnimator animator = ObjectAnimator.ofFloat(activity.cleanerAnimText, "translationY",
                height, 0f);
        animator.setDuration(400);
        animator.addListener(new FirstItemAnimEndListener(activity));
        animator.start();
    }

    /**
     * Opens the system notification-listener settings with request code 320.
     * FLAG_ACTIVITY_NO_HISTORY keeps that settings screen out of the back stack once the user
     * leaves it. It then starts a WaitPermissionRunnable thread and, when overlays are allowed,
     * shows RequestGuideDialog over the settings screen.
     */
    public final void requestOverlayPermission() {
        Intent intent = new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        startActivityForResult(intent, 320);

        refreshThread = new Thread(new WaitPermissionRunnable(this));
        refreshThread.start();

        // Defaults to allowed: before M, on ROMs that are neither MIUI nor EMUI/Huawei, no check
        // is made and the dialog is attempted.
        boolean overlay = true;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            overlay = Settings.canDrawOverlays(this);
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Before M only these vendor ROMs get a vendor-specific overlay check.
            if (SystemUtils.isMiuiRom()) {
                overlay = SystemUtils.checkOverlayPermission(this);
            } else if (SystemUtils.isEmuiRom() || SystemUtils.isHuaweiDevice()) {
                overlay = SystemUtils.isAppOpAllowed(this);
            }
        }

        if (overlay) {
            try {
                int sdk = Build.VERSION.SDK_INT;
                //选择引导弹窗的窗口类型
                int type = sdk >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(MainApplication.instance) ?
                        WindowManager.LayoutParams.TYPE_TOAST : WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;

                // From O on, the type chosen above is always replaced. Example: API 26 ends with
                // TYPE_APPLICATION_OVERLAY, while API 24 with overlay access keeps
                // TYPE_SYSTEM_ERROR.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
                }

                // Built on the application context rather than this activity, so it can only be
                // shown because of the explicit window type set next.
                AlertDialog dialog = new RequestGuideDialog(MainApplication.instance.getApplicationContext());

                dialog.getWindow().setType(type);

                if (!isFinishing()) {
                    dialog.show();
                } else {
                    // Never shown: dismiss still unregisters the receiver the dialog registered.
                    dialog.dismiss();
                }
            } catch (Exception e) {
                // Any failure building or showing the dialog is only logged; the settings screen
                // was already started above.
                e.printStackTrace();
            }
        }
    }

    @Override
    public int bindLayout() {
        return R.layout.notification_activity;
    }

    @Override
    public void initParams(Bundle parms) {

    }

    @Override
    public void initView(View view) {
        // Registered first so onDestroy always has a receiver to unregister; the action string
        // must match the one its senders broadcast.
        listRefreshReceiver = new ListRefreshReceiver(this);
        registerReceiver(listRefreshReceiver, new IntentFilter("notification_activity_list_refresh_action"));

        setStatusBarStyle(0);
        NotificationHelper.InstanceHolder.settingsInstance.initNotificationWhite();

        findViewById(R.id.notification_back_img).setOnClickListener(new BackClickListener(this));

        // Everything set up in this branch exists only while access is missing, and the animation
        // callbacks read these fields through the static accessors.
        if (!NotificationHelper.InstanceHolder.settingsInstance.checkingNotificationPermission(this)) {
            //显示未授予通知权限界面
            findViewById(R.id.notification_permission_include).setVisibility(View.VISIBLE);
            //设置权限按钮点击事件
            findViewById(R.id.notification_permission_btn).setOnClickListener(new RefreshClickListener(this));

            //获取清理图标
            cleanerView = findViewById(R.id.notification_permission_cleaner_include);
            //获取普通通知图标
            commonViews = new ArrayList<>();
            // Order matters: currentIndex walks this list from the first icon to the last.
            commonViews.add(findViewById(R.id.notification_permission_common_1_include));
            commonViews.add(findViewById(R.id.notification_permission_common_2_include));
            commonViews.add(findViewById(R.id.notification_permission_common_3_include));
            //获取清理文字控件
            cleanerText = (TextView) findViewById(R.id.notification_permission_cleaner_tv);
            cleanerAnimText = (TextView) findViewById(R.id.notification_permission_cleaner_anim_tv);

            animImages = new ArrayList<>();
            animImages.add(findViewById(R.id.notification_permission_cleaner_anim_1_img));
            animImages.add(findViewById(R.id.notification_permission_cleaner_anim_2_img));
            animImages.add(findViewById(R.id.notification_permission_cleaner_anim_3_img));

            //初始化普通通知图标背景
            View view1 = findViewById(R.id.notification_permission_common_1_include);
            // All three includes reuse the inner id notification_permission_common_img, so the
            // lookup is scoped to each include view.
            View imageView1 = view1.findViewById(R.id.notification_permission_common_img);
            imageView1.setBackgroundResource(R.drawable.permission_cleaner_anim_1_bg);

            View view2 = findViewById(R.id.notification_permission_common_2_include);
            View imageView2 = view2.findViewById(R.id.notification_permission_common_img);
            imageView2.setBackgroundResource(R.drawable.permission_cleaner_anim_2_bg);

            View view3 = findViewById(R.id.notification_permission_common_3_include);
            View imageView3 = view3.findViewById(R.id.notification_permission_common_img);
            imageView3.setBackgroundResource(R.drawable.permission_cleaner_anim_3_bg);

            //控件拉伸动画
            AnimatorSet animatorSet = new AnimatorSet();
            // Waits 1400 ms, then grows the cleaner icon to 1.3x over 1300 ms. Both axes run
            // together, so one end listener (on Y) is enough to start TranslateAnimEndListener's
            // next step.
            ObjectAnimator objectAnimatorX = ObjectAnimator.ofFloat(cleanerView, "scaleX",
                    1f, 1.3f);
            ObjectAnimator objectAnimatorY = ObjectAnimator.ofFloat(cleanerView, "scaleY",
                    1f, 1.3f);
            objectAnimatorX.setStartDelay(1400);
            objectAnimatorY.setStartDelay(1400);
            objectAnimatorX.setDuration(1300);
            objectAnimatorY.setDuration(1300);
            objectAnimatorY.addListener(new TranslateAnimEndListener(this));
            // The set's interpolator is applied to both child animators.
            animatorSet.setInterpolator(new DecelerateInterpolator());
            animatorSet.play(objectAnimatorX).with(objectAnimatorY);
            animatorSet.start();
        }
    }

    @Override
    public void itemClick(NotificationBean bean, int position) {
        try {
            bean.getIntent().send();
        } catch (Exception e) {
            String pkg = bean.getPackageName();
            try {
                PackageManager pm = getPackageManager();
                Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
                resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                List<ResolveInfo> resolveIntents = pm.queryIntentActivities(resolveIntent, 0);
                String clazz = null;
                // When a package has several launcher activities, the last one in the query result
                // wins.
                for (int i = 0; i < resolveIntents.size(); i++) {
                    ResolveInfo ri = resolveIntents.get(i);
                    if (ri.activityInfo.packageName.equals(pkg)) {
                        clazz = ri.activityInfo.name;
                    }
                }
                ComponentName cn = new ComponentName(pkg, clazz);

                Intent i = new Intent();
                i.setComponent(cn);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        // Must be set before the broadcast: the service's receiver reads latestNotification to
        // know which bean to delete from cache and database.
        NotificationHelper.InstanceHolder.settingsInstance.latestNotification = bean;
        sendBroadcast(new Intent("notification_delete_action"));
        if (adapter.notifications != null) {
            adapter.notifications.remove(position);
            // Removes the row, then rebinds every row after it so their positions stay correct.
            // Example: position 2 with getItemCount now returning 5 rebinds 3 rows starting at 2.
            adapter.notifyItemRangeRemoved(position, 1);
            adapter.notifyItemRangeChanged(position, adapter.getItemCount() - position);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first dismisses the one-time guide overlay instead of leaving the screen.
        if (guideView != null && guideView.getVisibility() == View.VISIBLE) {
            guideView.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Read through isDestroyed by callbacks that may run after this screen is gone.
        destroyed = true;
        // A visible list means access was granted; saving this flag is what lets the service's
        // refreshNotificationBeans stop returning early.
        if (findViewById(R.id.notification_list_include).getVisibility() == View.VISIBLE) {
            NotificationHelper.InstanceHolder.settingsInstance.saveIsNotFirstDisplay();
        }
        try {
            // Asks the service to rebuild its cache as the screen closes. Both calls share one
            // try, so any failure, such as unregistering a receiver that is not registered, is
            // only logged.
            sendBroadcast(new Intent("notification_refresh_action"));
            unregisterReceiver(listRefreshReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (NotificationHelper.InstanceHolder.settingsInstance.checkingNotificationPermission(this)) {
            //隐藏没有通知权限布局
            findViewById(R.id.notification_permission_include).setVisibility(View.GONE);
            //显示展示界面
            findViewById(R.id.notification_list_include).setVisibility(View.VISIBLE);
            //显示设置按钮
            settingImage = (AppCompatImageView) findViewById(R.id.notification_setting_img);
            settingImage.setVisibility(View.VISIBLE);
            settingImage.setOnClickListener(new SettingsIntentClickListener(this));
            //RecyclerView
            recyclerView = (RecyclerView) findViewById(R.id.notification_list_rcy);
            recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            //清理按钮
            listButton = (AppCompatButton) findViewById(R.id.notification_list_btn);
            listButton.setOnClickListener(new ClearAllClickListener(this));
            //没有数据的信息
            notDataText = (AppCompatTextView) findViewById(R.id.notification_list_not_data_tv);
            //ad
            adLayout = (RelativeLayout) findViewById(R.id.notification_list_ad_layout);
            // Called only after all the views it touches have been looked up above.
            refreshList();
            // The guide shows at most once: the flag is saved immediately, and HideViewRunnable
            // hides the guide after 3000 ms unless the user dismisses it earlier.
            if (!NotificationHelper.InstanceHolder.settingsInstance.getNotificationGuide()) {
                guideView = findViewById(R.id.notification_guide_include);
                guideView.setVisibility(View.VISIBLE);
                findViewById(R.id.notification_guide_gp).setOnClickListener(new SettingsHideClickListener(this));
                guideView.postDelayed(new HideViewRunnable(this), 3000);
                NotificationHelper.InstanceHolder.settingsInstance.saveNotificationGuide();
            }
        }
    }

    /**
     * Fills the list from the shared cache. Run by onResume and by ListRefreshReceiver when the
     * service has recorded new notifications while this screen is open.
     */
    public final void refreshList() {
        //加载通知数据
        List<NotificationBean> notifications = NotificationHelper.InstanceHolder.settingsInstance.notificationCache;
        // A null or empty cache shows the empty text and the ad area in place of the list and the
        // clear button.
        if (notifications == null || notifications.size() == 0) {
            notDataText.setVisibility(View.VISIBLE);
            adLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            listButton.setVisibility(View.GONE);
        } else {
            notDataText.setVisibility(View.GONE);
            adLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            listButton.setVisibility(View.VISIBLE);
            // The adapter is built only on the first non-empty refresh; later refreshes reuse it
            // and redraw every row with notifyDataSetChanged.
            if (adapter == null) {
                adapter = new NotificationAdapter(notifications, getPackageManager(), this);
            } else {
                if (adapter.notifications != null) {
                    adapter.notifications.clear();
                    adapter.notifications.addAll(notifications);
                    adapter.notifyDataSetChanged();
                }
            }
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * Undoes initView's 1.3x scale over the same 1300 ms, with no delay and no listener, so
     * nothing is chained after it from here.
     */
    public final void reverseCleanerAnim() {
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator objectAnimatorX = ObjectAnimator.ofFloat(cleanerView, "scaleX",
                1.3f, 1f);
        ObjectAnimator objectAnimatorY = ObjectAnimator.ofFloat(cleanerView, "scaleY",
                1.3f, 1f);
        objectAnimatorX.setDuration(1300);
        objectAnimatorY.setDuration(1300);
        animatorSet.setInterpolator(new DecelerateInterpolator());
        animatorSet.play(objectAnimatorX).with(objectAnimatorY);
        animatorSet.start();
    }

    /**
     * Pops the view in from zero size and zero alpha over 400 ms; TextAnimEndListener receives the
     * view when the Y scale ends.
     */
    public final void animateViewIn(View view) {
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator objectAnimatorX = ObjectAnimator.ofFloat(view, "scaleX",
                0f, 1f);
        ObjectAnimator objectAnimatorY = ObjectAnimator.ofFloat(view, "scaleY",
                0f, 1f);
        ObjectAnimator objectAnimatorAlpha = ObjectAnimator.ofFloat(view, "alpha",
                0f, 1f);
        objectAnimatorAlpha.setDuration(400);
        objectAnimatorX.setDuration(400);
        objectAnimatorY.setDuration(400);
        objectAnimatorY.addListener(new TextAnimEndListener(this, view));
        animatorSet.play(objectAnimatorX).with(objectAnimatorY).with(objectAnimatorAlpha);
        animatorSet.start();
    }

    /**
     * Shrinks the current common icon horizontally to 0.7 and animates it and each later icon to
     * translationY = itemOffset * (currentIndex + 1). Single-value ofFloat animates from each
     * view's current value. Example: itemOffset 40 and currentIndex 0 move icons 0..2 to 40; the
     * next call moves icons 1..2 to 80.
     */
    public static void stepAnimation(NotificationActivity activity) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(activity.commonViews.get(activity.currentIndex), "scaleX",
                1f, 0.7f);
        animator.setDuration(1300);
        animator.addListener(new ScrollAnimEndListener(activity));

        for (int i = activity.currentIndex; i < activity.commonViews.size(); i++) {
            ObjectAnimator itemAnimator = ObjectAnimator.ofFloat(activity.commonViews.get(i), "translationY",
                    activity.itemOffset * (activity.currentIndex + 1));
            itemAnimator.setDuration(1300);
            itemAnimator.start();
        }
        // Advanced before the scale animator starts, so its ScrollAnimEndListener reads the index
        // of the next icon.
        activity.currentIndex++;
        animator.start();
    }

}
