/*
 * When the junk-scan animation ends on a HomeActivity that is not finishing, sets junkReady and
 * shows the found text.
 */
package app.home.anim;

import android.animation.Animator;

import animation.AnimatorEndAdapter;

import app.util2.MmkvStore;

import clean.phone.titusclean.home.HomeActivity;

import com.uigooki.junk.cleaner.mobile.fast.R;

public class HomeJunkFoundListener extends AnimatorEndAdapter {
    public final HomeActivity activity;

    public HomeJunkFoundListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        if (!activity.isFinishing()) {
            activity.junkReady = true;
            activity.junkFoundText.setText(activity.getString(R.string.junk_found));
            // A stored 0, which is also the default when unset, means the first-clean hint is
            // pending; it starts now if activity.resumed is true, otherwise the flag becomes 1 and
            // this listener will not offer it again.
            if (MmkvStore.getInt(HomeActivity.PREF_FIRST_CLEAN_FINISH, 0) == 0) {
                if (activity.resumed) {
                    activity.startCleanHint();
                } else {
                    MmkvStore.setInt(HomeActivity.PREF_FIRST_CLEAN_FINISH, 1);
                }
            }
        }
    }
}
