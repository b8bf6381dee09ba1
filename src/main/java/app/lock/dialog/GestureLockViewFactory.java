package app.lock.dialog;

import android.content.Context;

import app.clean.util.FingerprintListener;
import app.clean.util.LockMarker;

import clean.phone.titusclean.application.function.lock.view.GestureLockView;
import clean.phone.titusclean.application.function.lock.view.LockView;

/**
 * Creates LockView instances that copy the secret setting of gestureView, so every new view
 * matches the current gesture view.
 */
public class GestureLockViewFactory implements LockMarker {

    public final GestureLockView gestureView;
    public final Context context;

    public GestureLockViewFactory(GestureLockView gestureView, Context context) {
        this.gestureView = gestureView;
        this.context = context;
    }

    @Override
    public FingerprintListener newLockView() {
        LockView lockView = new LockView(context);
        lockView.isSecret(GestureLockView.isSecret(gestureView));
        return lockView;
    }
}
