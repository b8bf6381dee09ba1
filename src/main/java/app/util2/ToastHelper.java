/*
 * Holds the shared settings and the current Toast used by ToastRunnable. showShort posts a short
 * toast to the main thread, so it can be called from any thread.
 */
package app.util2;

import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Toast;

import app.clean.util.SystemUtils;

public class ToastHelper {
    public static Toast currentToast;
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static int gravity = Gravity.CENTER | Gravity.BOTTOM;
    public static int xOffset = 0;
    /**
     * The default offset is 64 times the density, rounded; a density of 3 gives 192.
     */
    public static int yOffset = (int) (64 * SystemUtils.density + 0.5);
    //自定义颜色,当前仅用于自定义背景颜色
    public static int tintColor = 0xFEFFFFFF;
    //背景
    public static int backgroundResId = -1;
    //字体颜色
    public static int textColor = 0xFEFFFFFF;

    public static void showShort(CharSequence text) {
        mainHandler.post(new ToastRunnable(text, Toast.LENGTH_SHORT));
    }


}
