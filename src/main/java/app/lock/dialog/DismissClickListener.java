/*
 * Closes the given AnswerDialog on any click; it serves as its close icon's listener.
 */
package app.lock.dialog;

import android.view.View;

public class DismissClickListener implements View.OnClickListener {

    public final AnswerDialog dialog;

    public DismissClickListener(AnswerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
