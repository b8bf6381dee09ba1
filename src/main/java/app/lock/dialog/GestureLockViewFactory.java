/*
 * Supplies the dots of a gesture grid as LockView instances. Each one takes the gesture view's
 * secret flag at the moment it is created.
 */
package app.lock.dialog;

import android.content.Context;

import app.clean.util.GestureDot;
import app.clean.util.GestureDotFactory;

import clean.phone.titusclean.application.function.lock.view.GestureLockView;
import clean.phone.titusclean.application.function.lock.view.LockView;

public class GestureLockViewFactory implements GestureDotFactory {

    public final GestureLockView gestureView;
    public final Context context;

    public GestureLockViewFactory(GestureLockView gestureView, Context context) {
        this.gestureView = gestureView;
        this.context = context;
    }

    @Override
    public GestureDot newLockView() {
        LockView lockView = new LockView(context);
        // The flag is read on every call, so dots made before the flag changes keep the old value.
        lockView.isSecret(GestureLockView.isSecret(gestureView));
        return lockView;
    }
}
