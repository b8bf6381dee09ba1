/*
 * Dismisses the ScoreDialog when its full-screen root layout is tapped, but only while the
 * fragment is still added.
 */
package app.rate;

import android.view.View;

/**
 * 点击空白处关闭对话框
 */
public class DismissIfAddedListener implements View.OnClickListener {

    public final ScoreDialog dialog;

    public DismissIfAddedListener(ScoreDialog scoreDialog) {
        this.dialog = scoreDialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.isAdded()) {
            dialog.dismiss();
        }
    }
}
