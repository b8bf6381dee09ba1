/*
 * Callbacks a pattern-lock dot gets for touch states and secret mode, plus its View.
 */
package app.clean.util;

import android.view.View;

public interface GestureDot {

    void onFingerTouch();

    void onNoFinger();

    void onFingerUpUnmatched();

    void onFingerUpMatched();

    void isSecret(boolean secret);

    View getView();

}
