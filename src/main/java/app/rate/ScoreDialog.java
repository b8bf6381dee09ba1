/*
 * Full-screen, transparent DialogFragment that asks for a rating of one to five stars.
 * onCreateView inflates the layout and sizes the window. onViewCreated wires the clicks and builds
 * a looping AnimatorSet: it lights the stars one by one, then animates a hand tap. The per-star
 * listeners, HandVisibleAnimatorListener and ScoreAnimationEndListener do the work of each step. A
 * star tap reports through the optional Callback and then dismisses the dialog. onDestroy stops
 * the loop.
 */
package app.rate;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.uigooki.junk.cleaner.mobile.fast.R;

/**
 * 评分dialog
 */
public class ScoreDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Optional receiver of the chosen rating; when null, a star tap only dismisses the dialog.
     */
    public Callback callback;

    /**
     * Static accessor used by ScoreAnimationEndListener to restart the loop; returns null until
     * onViewCreated has run.
     */
    public static AnimatorSet getAnimatorSet(ScoreDialog dialog) {
        return dialog.animatorSet;
    }

    /**
     * Acts as a toggle: if the dialog is already added, calling show dismisses it instead. When
     * the manager has already saved state, nothing happens, which avoids the exception a normal
     * commit throws after state is saved.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        if (!manager.isStateSaved()) {
            if (isAdded()) {
                dismissAllowingStateLoss();
            } else {
                super.show(manager, tag);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No title bar; a theme of 0 keeps the default dialog theme.
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Needs the dialog's window, so this fragment must be shown as a dialog, not embedded as a
        // plain fragment.
        Window window = getDialog().getWindow();

        // Inflated against the content view for its layout params but not attached (false); the
        // dialog attaches the returned root itself.
        ConstraintLayout constraint = (ConstraintLayout) inflater.inflate(R.layout.score_dialog, (ViewGroup) window.findViewById(android.R.id.content), false);
        // 点击空白处关闭对话框
        constraint.setOnClickListener(new DismissIfAddedListener(this));
        // 更新状态栏为透明状态栏
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // 设置 window 背景色为透明
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));
        // 更新 window 大小为全屏
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        return constraint;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // getView already returns the root from onCreateView here; the check guards the setup
        // below.
        if (getView() != null) {
            ((TextView) (getView().findViewById(R.id.score_title_tv))).setText(getString(R.string.score_title_tv_str, getString(R.string.app_name)));
            // The close icon dismisses through DialogDismissListener; the five stars route to
            // onClick below.
            getView().findViewById(R.id.score_close_img).setOnClickListener(new DialogDismissListener(this));
            getView().findViewById(R.id.score_star_img_1).setOnClickListener(this);
            getView().findViewById(R.id.score_star_img_2).setOnClickListener(this);
            getView().findViewById(R.id.score_star_img_3).setOnClickListener(this);
            getView().findViewById(R.id.score_star_img_4).setOnClickListener(this);
            getView().findViewById(R.id.score_star_img_5).setOnClickListener(this);
            // Alpha keyframes 0, 1, 1 fade the star in over the first 250 ms of its 500 ms, then
            // hold it opaque; only star 1 waits 500 ms first.
            ObjectAnimator star_1 = ObjectAnimator.ofFloat(getView().findViewById(R.id.score_star_img_1), "alpha", 0f, 1f, 1f);
            star_1.setStartDelay(500);
            star_1.setDuration(500);
            // Each star's listener selects its star when the fade starts, so the stars light up in
            // sequence.
            star_1.addListener(new StarOneAnimatorListener(this));
            ObjectAnimator star_2 = ObjectAnimator.ofFloat(getView().findViewById(R.id.score_star_img_2), "alpha", 0f, 1f, 1f);
            star_2.setDuration(500);
            star_2.addListener(new StarTwoAnimatorListener(this));
            ObjectAnimator star_3 = ObjectAnimator.ofFloat(getView().findViewById(R.id.score_star_img_3), "alpha", 0f, 1f, 1f);
            star_3.setDuration(500);
            star_3.addListener(new StarThreeAnimatorListener(this));
            ObjectAnimator star_4 = ObjectAnimator.ofFloat(getView().findViewById(R.id.score_star_img_4), "alpha", 0f, 1f, 1f);
            star_4.setDuration(500);
            star_4.addListener(new StarFourAnimatorListener(this));
            ObjectAnimator star_5 = ObjectAnimator.ofFloat(getView().findViewById(R.id.score_star_img_5), "alpha", 0f, 1f, 1f);
            star_5.setDuration(500);
            star_5.addListener(new StarFiveAnimatorListener(this));
            View handView = getView().findViewById(R.id.score_hand_img);
            // The hand slides up from score_hand_img_move_y_size below its place to 0, and its
            // listener makes it visible as the slide starts.
            ObjectAnimator hand_translation = ObjectAnimator.ofFloat(handView, "translationY", getResources().getDimension(R.dimen.score_hand_img_move_y_size), 0);
            hand_translation.setDuration(500);
            hand_translation.addListener(new HandVisibleAnimatorListener(this));
            // scaleX and scaleY shrink to 0.8 and back together, pressing the hand down.
            ObjectAnimator hand_scale_x = ObjectAnimator.ofFloat(handView, "scaleX", 1f, 0.8f, 1f);
            hand_scale_x.setDuration(500);
            ObjectAnimator hand_scale_y = ObjectAnimator.ofFloat(handView, "scaleY", 1f, 0.8f, 1f);
            hand_scale_y.setDuration(500);
            // Slides the hand back down by the same distance it rose.
            ObjectAnimator hand_un_translation = ObjectAnimator.ofFloat(handView, "translationY", 0, getResources().getDimension(R.dimen.score_hand_img_move_y_size));
            hand_un_translation.setDuration(500);
            // Order per loop: stars 1 to 5 one after another, then the hand slides in, presses and
            // slides out. That takes 500 + 5×500 + 3×500 = 4500 ms.
            animatorSet = new AnimatorSet();
            animatorSet.play(star_1).before(star_2);
            animatorSet.play(star_3).after(star_2);
            animatorSet.play(star_4).after(star_3);
            animatorSet.play(star_5).after(star_4);
            animatorSet.play(hand_translation).after(star_5);
            animatorSet.play(hand_scale_x).with(hand_scale_y).after(hand_translation);
            // Anchored on hand_scale_x; hand_scale_y runs alongside it and has the same 500 ms
            // length, so the slide-out follows the whole press.
            animatorSet.play(hand_un_translation).after(hand_scale_x);
            // The end listener clears the stars and restarts this same set, which makes it loop.
            animatorSet.addListener(new ScoreAnimationEndListener(this));
            animatorSet.start();
        }
    }

    /**
     * Built in onViewCreated and stopped in onDestroy; null before the view is set up.
     */
    public AnimatorSet animatorSet;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // end() fires the end callbacks, but the view is already destroyed by onDestroy, so
        // ScoreAnimationEndListener does not restart the loop.
        if (animatorSet != null) {
            animatorSet.end();
            animatorSet.cancel();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Stars 1 to 4 send their rating to startScoreFeedBack; star 5 calls startScore
            // instead, so FIVE_STAR is never sent from here.
            case R.id.score_star_img_1:
                if (callback != null) {
                    callback.startScoreFeedBack(StarRating.ONE_STAR);
                }
                // Allows state loss so that a tap arriving after the host has saved its state does
                // not throw.
                dismissAllowingStateLoss();
                break;
            case R.id.score_star_img_2:
                if (callback != null) {
                    callback.startScoreFeedBack(StarRating.TWO_STAR);
                }
                dismissAllowingStateLoss();
                break;
            case R.id.score_star_img_3:
                if (callback != null) {
                    callback.startScoreFeedBack(StarRating.THREE_STAR);
                }
                dismissAllowingStateLoss();
                break;
            case R.id.score_star_img_4:
                if (callback != null) {
                    callback.startScoreFeedBack(StarRating.FOUR_STAR);
                }
                dismissAllowingStateLoss();
                break;
            case R.id.score_star_img_5:
                if (callback != null) {
                    callback.startScore();
                }
                dismissAllowingStateLoss();
                break;
            default:
                break;
        }
    }

    /**
     * Implemented by the host; each method is called before the dialog dismisses itself.
     */
    public interface Callback {

        void startScoreFeedBack(StarRating starRating);

        void startScore();
    }
}
