/*
 * Handles the delayed message posted by JunkCleaner.clearComplete: it hides the clearing view,
 * then ends the activity with a success result and the cleaner's path.
 */
package app.clean.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import clean.phone.titusclean.application.function.clean.ui.RuCerActivity;

import com.uigooki.junk.cleaner.mobile.fast.R;

public class ClearCompleteHandler implements Handler.Callback {
    public final JunkCleaner owner;

    public ClearCompleteHandler(JunkCleaner owner) {
        this.owner = owner;
    }

    /**
     * msg.what is never checked, so any message delivered to this callback finishes the activity.
     */
    public boolean handleMessage(Message msg) {
        this.owner.activity.findViewById(R.id.junk_clear_clearing_include).setVisibility(View.GONE);
        RuCerActivity.finishWithResult(this.owner.activity, true, this.owner.path);
        // Returning false lets the Handler's own handleMessage run afterwards, which does nothing
        // for a plain Handler.
        return false;
    }
}
