/*
 * Closes the keep-power screen and opens ResultActivity in its place. It reuses the activity's own
 * intent with the class swapped, so any extras already in that intent travel along.
 */
package app.keep.task;

import android.content.Intent;

import clean.phone.titusclean.application.function.keep.activity.KeepPowerActivity;
import clean.phone.titusclean.application.function.result.ResultActivity;

public class ResultLauncher implements Runnable {
    public final KeepPowerCallback callback;

    public final int type;

    public ResultLauncher(KeepPowerCallback keepPowerCallback, int type) {
        this.callback = keepPowerCallback;
        this.type = type;
    }

    public void run() {
        // The floating window is taken down before the activity is replaced.
        KeepPowerActivity.getFloatWindow(this.callback.activity).removeView();
        this.callback.activity.overridePendingTransition(0, 0);
        Intent intent = this.callback.activity.getIntent();
        intent.setClass(this.callback.activity, ResultActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra(ResultActivity.typeKey, 1);
        // The type is sent twice: as a decimal string under sizeKey and as a flag under isRunKey
        // that is true for any non-zero value. For example, type 3 sends "3" and true.
        intent.putExtra(ResultActivity.sizeKey, String.valueOf(this.type));
        intent.putExtra(ResultActivity.isRunKey, this.type != 0);
        this.callback.activity.startActivity(intent);
        this.callback.activity.finish();
        // Calling overridePendingTransition(0, 0) after finish suppresses the closing animation,
        // matching the NO_ANIMATION flag on the new intent.
        this.callback.activity.overridePendingTransition(0, 0);
    }
}
