/*
 * Shows one toast on the thread that runs it, using ToastHelper's settings. It cancels any toast
 * still held in ToastHelper.currentToast and builds a new one with a custom layout. It then
 * applies text color, position and background, shows the toast and keeps it as the current one.
 */
package app.util2;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import clean.phone.titusclean.MainApplication;

import com.uigooki.junk.cleaner.mobile.fast.R;

public final class ToastRunnable implements Runnable {
    public final CharSequence text;
    public final int duration;

    public ToastRunnable(CharSequence text, int duration) {
        this.text = text;
        this.duration = duration;
    }

    @Override
    public void run() {
        // Cancelling the previous toast first means a fast series of calls shows only the latest
        // text.
        if (ToastHelper.currentToast != null) {
            ToastHelper.currentToast.cancel();
            ToastHelper.currentToast = null;
        }
        //构建Toast
        ToastHelper.currentToast = Toast.makeText(MainApplication.instance, text, duration);
        // The layout is inflated with no parent and set as the toast view, so getView below
        // returns this layout.
        View layout = LayoutInflater.from(MainApplication.instance).inflate(R.layout.toast_layout, null);
        ToastHelper.currentToast.setView(layout);
        TextView textView = layout.findViewById(R.id.toast_tv);
        textView.setText(text);
        // The single-argument setTextAppearance exists from API 23; older versions need the form
        // that takes a context.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            textView.setTextAppearance(android.R.style.TextAppearance);
        } else {
            textView.setTextAppearance(textView.getContext(), android.R.style.TextAppearance);
        }
        textView.setTextColor(ToastHelper.textColor);

        ToastHelper.currentToast.setGravity(ToastHelper.gravity, ToastHelper.xOffset, ToastHelper.yOffset);

        View toastView = ToastHelper.currentToast.getView();
        // A background resource takes precedence over the tint. The text view's own background is
        // cleared so only the resource shows.
        if (ToastHelper.backgroundResId != -1) {
            //设置背景
            toastView.setBackgroundResource(ToastHelper.backgroundResId);
            textView.setBackgroundColor(0);
        } else if (ToastHelper.tintColor != 0xFEFFFFFF) {
            Drawable toastBackground = toastView.getBackground();
            Drawable textBackground = textView.getBackground();
            if (toastBackground != null && textBackground != null) {
                toastBackground.setColorFilter(new PorterDuffColorFilter(ToastHelper.tintColor, PorterDuff.Mode.SRC_IN));
                textView.setBackgroundColor(0);
            } else if (toastBackground != null) {
                toastBackground.setColorFilter(new PorterDuffColorFilter(ToastHelper.tintColor, PorterDuff.Mode.SRC_IN));
            } else if (textBackground != null) {
                textBackground.setColorFilter(new PorterDuffColorFilter(ToastHelper.tintColor, PorterDuff.Mode.SRC_IN));
            } else {
                toastView.setBackgroundColor(ToastHelper.tintColor);
            }
        }

        //显示Toast
        ToastHelper.currentToast.show();
    }
}
