/*
 * Runs on the UI thread after HomeLockCountRunnable has stored the starred-app count in
 * activity.statusCode, and shows that count on the home lock card. The icon and wording depend on
 * whether AppLockManager reports that locking is possible: one message says that many apps are
 * protected, the other uses home_lock_content. Each highlights the count in its own colour.
 */
package app.home.anim;

import app.clean.util.AppLockManager;
import app.clean.util.SystemUtils;

import com.uigooki.junk.cleaner.mobile.fast.R;

public class HomeLockStatusRunnable implements Runnable {
    public final HomeLockCountRunnable owner;

    public HomeLockStatusRunnable(HomeLockCountRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Returns early for a finishing activity, since this runs only after the counting step has
        // finished.
        if (owner.activity.isFinishing()) {
            return;
        }
        if (owner.activity.lockText != null) {
            if (AppLockManager.start().canLock(owner.activity)) {
                owner.activity.lockIcon.setImageResource(R.drawable.ic_lock_white);
                String text = owner.activity.getString(
                        R.string.privacy_apps_number, owner.activity.statusCode
                ) + " " + owner.activity.getString(R.string.are_being_protected);
                owner.activity.lockText.setText(
                        SystemUtils.highlightText(text, "" + owner.activity.statusCode, owner.activity, R.color.color_22D0D1)
                );
            } else {
                owner.activity.lockIcon.setImageResource(R.drawable.ic_applock);
                owner.activity.lockText.setText(
                        SystemUtils.highlightText(
                                owner.activity.getString(R.string.home_lock_content, owner.activity.statusCode),
                                "" + owner.activity.statusCode, owner.activity, R.color.color_FFC195
                        )
                );
            }
        }
    }
}
