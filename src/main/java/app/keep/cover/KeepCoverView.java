/*
 * Builds a full-screen overlay window that stays up while KeepManager works through a list of
 * apps, showing a progress bar, a spinning fan, a bubble animation and the apps still to go.
 * addView attaches the window, starts the fan and calls registerAndStart, which wires
 * KeepManager's receiver, handler and listener and starts the first app. Each completion removes
 * the head of the list, and the item animator's end callback then starts the next app or ends the
 * run. removeView stops the animations and detaches the window.
 */
package app.keep.cover;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.clean.scan.anim.AnimController;
import app.keep.adapter.ChildAdapter;
import app.manager.KeepManager;
import app.model.AppInfo;

import clean.phone.titusclean.application.function.clean.widget.clearing.widget.BubbleView;
import clean.phone.titusclean.application.function.clean.widget.clearing.widget.SquareProgressBar;
import clean.phone.titusclean.application.function.keep.manager.KeepService;

import com.uigooki.junk.cleaner.mobile.fast.R;

import java.util.List;

public class KeepCoverView {
    public Activity activity;
    public AnimController itemAnimator;
    public ChildAdapter adapter;
    public BubbleView bubbleView;
    public ImageView backButton;
    public ImageView fanView;
    public RecyclerView recyclerView;
    public SquareProgressBar progressBar;
    public TextView titleView;
    public ValueAnimator progressAnimator;
    public ObjectAnimator spinAnimator;
    /**
     * The same list is held by the adapter and AnimationEndHandler; the app being processed sits
     * at index 0 and is removed once it finishes.
     */
    public List<AppInfo> items;
    /**
     * Incremented by AnimationEndHandler on each item animation end and passed on to
     * ResultLauncher.
     */
    public int animCount;
    /**
     * Length in ms of the completion progress animation, set in the constructor from the item
     * animator's durations.
     */
    public long durationMs;
    public View rootView;
    public WindowManager windowManager;
    /**
     * Set by the back button; once it is true, no further app is started after the current one.
     */
    public boolean tapped;

    public KeepCoverView(Activity activity, List<AppInfo> items, DismissCallback dismissCallback) {
        this.items = items;
        this.activity = activity;
        this.animCount = 0;
        this.windowManager = (WindowManager)activity.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        this.rootView = LayoutInflater.from(activity).inflate(R.layout.layout_keep_cover, (ViewGroup)null, false);
        this.backButton = this.rootView.findViewById(R.id.head_left_iv);
        this.backButton.setImageResource(R.drawable.ic_back);
        this.backButton.setOnClickListener(new CoverTapListener(this));
        this.titleView = this.rootView.findViewById(R.id.head_left_tv);
        this.titleView.setText(activity.getString(R.string.battery_saver_caps));
        this.bubbleView = this.rootView.findViewById(R.id.keep_cover_bubble);
        this.progressBar = this.rootView.findViewById(R.id.keep_cover_Bar);
        this.fanView = this.rootView.findViewById(R.id.keep_cover_fan);
        this.recyclerView = this.rootView.findViewById(R.id.keep_cover_rv);
        // Orientation 1 is LinearLayoutManager's vertical value; the list cannot be scrolled, so
        // it changes only through item animations.
        NonScrollingLayoutManager layoutManager = new NonScrollingLayoutManager(this, activity, 1, false);
        this.recyclerView.setLayoutManager(layoutManager);
        this.adapter = new ChildAdapter(items, activity);
        this.recyclerView.setAdapter(this.adapter);
        this.recyclerView.setNestedScrollingEnabled(false);
        // The end callback shares this cover, the list and the dismiss callback, so each finished
        // list animation leads to the next service start or to the end of the run.
        this.itemAnimator = new AnimController(new AnimationEndHandler(this, items, activity, dismissCallback));
        AnimController animator = this.itemAnimator;
        animator.setRemoveDuration(600L);
        // 进度动画时长 = 移除动画时长 + 移动动画时长
        this.durationMs = animator.getRemoveDuration() + animator.getMoveDuration();
        this.recyclerView.setItemAnimator(animator);
        this.bubbleView.startAnim();
    }

    /**
     * Linear endless spin of one full turn every 1.3 s; it runs until removeView cancels
     * spinAnimator.
     */
    public final void startFanRotation() {
        this.spinAnimator = ObjectAnimator.ofFloat(this.fanView, "rotation", 360.0F);
        this.spinAnimator.setDuration(1300L);
        this.spinAnimator.setRepeatCount(ValueAnimator.INFINITE);
        this.spinAnimator.setInterpolator(new LinearInterpolator());
        this.spinAnimator.start();
    }

    /**
     * Picks a window type by API level. Below M the type is TYPE_SYSTEM_ERROR, and from M onward
     * it is TYPE_SYSTEM_ERROR with overlay permission or TYPE_TOAST without it. Any exception,
     * including a refused addView, is printed and swallowed, and then the fan and the service do
     * not start.
     */
    public void addView(Context context) {
        try {
            int type;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (Settings.canDrawOverlays(context)) {
                    type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
                } else {
                    type = WindowManager.LayoutParams.TYPE_TOAST;
                }
            } else {
                type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
            }
            // From O onward this overrides both earlier choices, so the overlay permission check
            // above no longer affects the type.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            }

            // A match-parent, translucent window; FLAG_NOT_FOCUSABLE keeps key focus away from it,
            // while touches on it still reach its views.
            WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, type,
                    WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH | WindowManager.LayoutParams.FLAG_FULLSCREEN
                            | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
            params.flags |= WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS;

            ((WindowManager)context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE)).addView(this.rootView, params);
            // These start only after the window has been attached; an empty list makes get(0) in
            // registerAndStart throw, and the catch below swallows it.
            this.startFanRotation();
            this.registerAndStart();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces any earlier stop receiver and end handler before installing new ones, so a previous
     * run leaves no receiver on KeepService and no timeout task on the old handler. It then sets
     * CompletionCallback as the listener and starts the service for the app at index 0.
     */
    public final void registerAndStart() {
        KeepManager manager = KeepManager.getInstance();
        Activity host = this.activity;

        if (manager.stopReceiver != null) {
            KeepService.removeCallback(host, manager.stopReceiver);
        }

        manager.stopReceiver = null;
        manager.stopReceiver = manager.new StopReceiver(null);
        KeepService.addCallback(host, manager.stopReceiver);
        if (manager.handler != null) {
            manager.handler.removeCallbacks(manager.timeoutTask);
        }

        manager.handler = null;
        manager.handler = manager.new EndHandler(null);


        KeepManager.getInstance().listener = new CompletionCallback(this);
        KeepManager.getInstance().startKeepService(this.activity, this.items.get(0));
    }

    /**
     * Cancels the fan spin and clears the item animator's end callback, so a late animation end no
     * longer reaches AnimationEndHandler. It then stops the bubble and removes the window; any
     * exception, for example from a view that was never added, is printed and ignored.
     */
    public void removeView() {
        try {
            if (this.spinAnimator != null) {
                this.spinAnimator.cancel();
            }

            if (this.itemAnimator != null) {
                this.itemAnimator.animEndCallback = null;
            }

            if (this.bubbleView != null) {
                this.bubbleView.onDestroy();
            }

            if (this.windowManager != null && this.rootView != null) {
                this.windowManager.removeView(this.rootView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Has no methods; AnimationEndHandler casts it to KeepPowerCallback to reach the activity.
     */
    public interface DismissCallback {
    }
}
