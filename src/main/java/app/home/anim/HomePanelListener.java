/*
 * Reacts only when the panel reaches EXPANDED. It records in MmkvStore that the first-slide hint
 * is done, hides the hint icon and cancels the hint animator. Setting the animator to null keeps
 * HomePanelAnimEndListener from starting it again.
 */
package app.home.anim;

import android.view.View;

import app.util2.MmkvStore;

import clean.phone.titusclean.home.HomeActivity;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

public class HomePanelListener implements SlidingUpPanelLayout.PanelSlideListener {
    public final HomeActivity activity;

    public HomePanelListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPanelSlide(View panel, float slideOffset) {
        // no-op
    }

    @Override
    public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {
        // Compares enum names, so COLLAPSED, DRAGGING and every other state are ignored.
        if (newState.name().equals(SlidingUpPanelLayout.PanelState.EXPANDED.name())) {
            MmkvStore.setBoolean(HomeActivity.PREF_FIRST_SLIPPERY, false);
            activity.slipperyIcon.setVisibility(View.GONE);
            if (activity.slipperyAnimator != null) {
                activity.slipperyAnimator.cancel();
                activity.slipperyAnimator = null;
            }
        }
    }
}
