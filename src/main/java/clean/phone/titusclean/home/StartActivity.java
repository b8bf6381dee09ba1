/*
 * Splash screen that spins the icon and runs a 4-second animator from 0 to 100; the animator's
 * update and end listeners both receive this activity. The static goHome stops the spin and
 * finishes the activity. It opens HomeActivity first unless the activity is paused, and the paused
 * flag set in onPause and onResume decides which. Back presses are ignored while the screen is
 * shown.
 */
package clean.phone.titusclean.home;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;

import animation.BaseActivity;

import app.home.anim.StartAnimEndListener;
import app.home.anim.StartProgressUpdater;

import com.uigooki.junk.cleaner.mobile.fast.R;

public class StartActivity extends BaseActivity {
    public ImageView iconView;
    public ProgressBar progressBar;
    public ValueAnimator animator;
    public boolean paused;
    public RotateAnimation rotateAnimation;

    @Override
    public int bindLayout() {
        return R.layout.activity_start;
    }

    @Override
    public void initParams(Bundle parms) {
        setStatusBarStyle(1);
    }

    @Override
    public void initView(View view) {
        iconView = findViewById(R.id.iv_icon);
        progressBar = findViewById(R.id.progress_bar);

        // Listeners are removed before cancel because cancel also delivers onAnimationEnd, which
        // would otherwise run StartAnimEndListener for the old animator.
        if (animator != null && animator.isRunning()) {
            animator.removeAllListeners();
            animator.removeAllUpdateListeners();
            animator.cancel();
        }
        // Linear over 4000 ms, so the value is 50 at 2000 ms and 100 at the end.
        animator = ValueAnimator.ofInt(0, 100);
        animator.addUpdateListener(new StartProgressUpdater(this));
        animator.addListener(new StartAnimEndListener(this));
        animator.setDuration(4000L);
        animator.setInterpolator(new LinearInterpolator());
        animator.start();

        // One full turn per second around the icon's center, repeated until goHome cancels it.
        rotateAnimation = new RotateAnimation(0, 360, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(1000);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        iconView.startAnimation(rotateAnimation);
    }


    @Override
    public void onBackPressed() {

    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        paused = false;
    }

    public static void goHome(StartActivity activity) {
        if (activity.rotateAnimation != null) {
            activity.rotateAnimation.cancel();
        }
        // While paused, the activity finishes without opening HomeActivity, so the home screen is
        // not started in the background.
        if (activity.paused) {
            activity.finish();
        } else {
            activity.startActivity(new Intent(activity, HomeActivity.class));
            activity.finish();
        }

    }

}
