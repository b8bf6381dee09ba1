/*
 * Shows the app-lock overlay for pkgName, building its views on first use. The overlay object
 * comes from MainService.getManager; if both of its containers are already set, the earlier build
 * is reused and only updateUI runs. Otherwise the shared LockController is created if absent and
 * handed to the overlay, and the overlay registers as its password and countdown listener. The
 * layout is then inflated, each view is looked up and wired to the overlay, and updateUI fills it
 * in for the package.
 */
package app.service.lock;

import android.view.LayoutInflater;

import app.clean.util.LockController;
import app.lock.dialog.LockOverlay;

import app.common.util.AppStats;

import clean.phone.titusclean.application.service.MainService;

import com.uigooki.junk.cleaner.mobile.fast.R;

public class ServiceUnlockRunnable implements Runnable {
    public final String pkgName;
    public final MainService service;

    public ServiceUnlockRunnable(MainService service, String pkgName) {
        this.service = service;
        this.pkgName = pkgName;
    }

    @Override
    public void run() {
        if (MainService.getManager(service) == null) {
            return;
        }
        LockOverlay overlay = MainService.getManager(service);
        MainService mainService = service;
        String pkg = pkgName;
        // The service becomes the overlay's context on every run, before either path, so updateUI
        // always sees the current service.
        overlay.context = mainService;
        // Both containers are assigned in the build below, so finding both set means the views
        // were built on an earlier run and must not be inflated again.
        if (overlay.lockContainer != null && overlay.patternContainer != null) {
            overlay.updateUI(mainService, pkg);
            return;
        }
        // Created lazily and stored in the static AppStats field, so every later build reuses the
        // same controller.
        if (AppStats.lockController == null) {
            AppStats.lockController = new LockController();
        }
        overlay.controller = AppStats.lockController;
        overlay.controller.setOnVerifyPasswordListener(overlay);
        overlay.controller.setOnCountDownListener(overlay);
        overlay.overlayView = LayoutInflater.from(mainService).inflate(R.layout.layout_applock, null, false);
        overlay.keyBackView = overlay.overlayView.findViewById(R.id.rlv_root);
        overlay.moreIcon = overlay.overlayView.findViewById(R.id.iv_more);
        overlay.forgetPasswordView = overlay.overlayView.findViewById(R.id.tv_forget);
        // The overlay receives the root view's back-press callback as well as the clicks on the
        // root, the more icon and the forgot-password text.
        overlay.keyBackView.setOnPressBackCallback(overlay);
        overlay.appIcon = overlay.overlayView.findViewById(R.id.iv_app_icon);
        overlay.appName = overlay.overlayView.findViewById(R.id.tv_app_name);
        overlay.messageText = overlay.overlayView.findViewById(R.id.tv_passowrd_error);
        overlay.patternContainer = overlay.overlayView.findViewById(R.id.keyboard);
        overlay.lockContainer = overlay.overlayView.findViewById(R.id.gesture);
        overlay.keyBackView.setOnClickListener(overlay);
        overlay.moreIcon.setOnClickListener(overlay);
        overlay.forgetPasswordView.setOnClickListener(overlay);
        overlay.updateUI(mainService, pkg);
    }
}
