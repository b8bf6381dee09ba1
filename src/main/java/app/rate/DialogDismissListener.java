/*
 * Click listener that dismisses the given ScoreDialog; ScoreDialog attaches it to its close icon.
 */
package app.rate;

import android.view.View;

/**
 * 移除
 */
public class DialogDismissListener implements View.OnClickListener {

    public final ScoreDialog dialog;

    public DialogDismissListener(ScoreDialog scoreDialog) {
        this.dialog = scoreDialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
