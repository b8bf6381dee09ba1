package app.clean.util;

import android.view.View;

public interface FingerprintListener {

    void onFingerTouch();

    void onNoFinger();

    void onFingerUpUnmatched();

    void onFingerUpMatched();

    void isSecret(boolean secret);

    View getView();

}
