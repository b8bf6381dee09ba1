/*
 * Shows a rating screen for a chosen StarRating. createIntent stores the rating as a serializable
 * extra. initView marks the stars up to and including that rating as selected, and wires a
 * feedback button and a close button.
 */
package clean.phone.titusclean.application.function.rate;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import animation.BaseActivity;
import app.rate.ActivityDismissListener;
import app.rate.FeedbackClickListener;
import app.rate.StarRating;

import com.uigooki.junk.cleaner.mobile.fast.R;

public class ScoreActivity extends BaseActivity {
    public static Intent createIntent(Context context, StarRating starRating) {
        Intent intent = new Intent(context, ScoreActivity.class);
        intent.putExtra("Score_evaluation_index_intent_key", starRating);
        return intent;
    }

    @Override
    public void initParams(Bundle bundle) {
    }

    @Override
    public void initView(View view) {
        setStatusBarStyle(0);
        // Sized by the number of StarRating constants. The first four slots are filled with the
        // star images in order.
        View[] viewArr = new View[StarRating.values().length];
        viewArr[0] = findViewById(R.id.score_star_img_1);
        viewArr[1] = findViewById(R.id.score_star_img_2);
        viewArr[2] = findViewById(R.id.score_star_img_3);
        viewArr[3] = findViewById(R.id.score_star_img_4);
        // Needs the extra that createIntent stores under this same key. Without it the cast yields
        // null and the ordinal call throws.
        int ordinal = ((StarRating) getIntent().getSerializableExtra("Score_evaluation_index_intent_key")).ordinal();
        // Selection is cumulative. For example, ordinal 2 selects stars 0, 1 and 2, which lights
        // three stars.
        for (int i = 0; i <= ordinal; i++) {
            viewArr[i].setSelected(true);
        }
        findViewById(R.id.score_feed_back_bot_btn).setOnClickListener(new FeedbackClickListener(this));
        findViewById(R.id.score_feed_back_back_img).setOnClickListener(new ActivityDismissListener(this));
    }

    @Override
    public int bindLayout() {
        return R.layout.score_activity;
    }
}
