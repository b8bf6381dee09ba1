/*
 * Builds a full-screen dialog that lists two permissions, floating window and usage access, each
 * with a status icon, and a separate success panel. refresh swaps each icon between the granted
 * and unauthorized images and switches between the list and the success panel. The close buttons
 * and rows are only looked up here; this class attaches no listener to them.
 */
package app.lock.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.uigooki.junk.cleaner.mobile.fast.R;

public class PermissionDialog extends Dialog {

    public ImageView closeButton;
    public View permissionLayout;

    public View floatLayout;
    public View usageLayout;
    public ImageView floatIcon;
    public ImageView usageIcon;

    public ImageView successCloseButton;
    public View successLayout;

    public PermissionDialog(Context context) {
        super(context, R.style.theme_dialog);

        final LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.dialog_lock_permission, null, false);
        closeButton = view.findViewById(R.id.permission_close);

        floatLayout = view.findViewById(R.id.permission_float_layout);
        usageLayout = view.findViewById(R.id.permission_usage_layout);
        floatIcon = view.findViewById(R.id.permission_float_iv);
        usageIcon = view.findViewById(R.id.permission_usage_iv);

        successCloseButton = view.findViewById(R.id.permission_success_close);
        permissionLayout = view.findViewById(R.id.lock_permission_layout);
        successLayout = view.findViewById(R.id.permission_success_layout);

        setContentView(view);
        // The styling calls are wrapped so that a failure leaves the dialog shown with default
        // window styling.
        try {
            Window window = getWindow();
            if (window != null) {
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);
            }
        } catch (Exception ignored) {
        }
        // Stretches the window to the display's pixel size so the dialog covers the whole screen.
        if (getWindow() != null) {
            WindowManager.LayoutParams wl = getWindow().getAttributes();
            DisplayMetrics outMetrics = new DisplayMetrics();
            WindowManager w = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            w.getDefaultDisplay().getMetrics(outMetrics);
            wl.width = outMetrics.widthPixels;
            wl.height = outMetrics.heightPixels;
            getWindow().setAttributes(wl);
        }
    }

    /**
     * The success panel appears only when both permissions are granted. For example, refresh(true,
     * false) marks float granted and usage unauthorized and keeps the list visible, while
     * refresh(true, true) hides the list and shows the success layout.
     */
    public void refresh(boolean hasFloatPermission, boolean hasUsagePermission) {
        if (hasFloatPermission) {
            floatIcon.setImageResource(R.drawable.ic_warrant);
        } else {
            floatIcon.setImageResource(R.drawable.ic_unauthorized);
        }
        if (hasUsagePermission) {
            usageIcon.setImageResource(R.drawable.ic_warrant);
        } else {
            usageIcon.setImageResource(R.drawable.ic_unauthorized);
        }
        if (hasFloatPermission && hasUsagePermission) {
            permissionLayout.setVisibility(View.GONE);
            successLayout.setVisibility(View.VISIBLE);
        } else {
            permissionLayout.setVisibility(View.VISIBLE);
            successLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // Back skips the default dismiss and replays a click on closeButton, so if that button has
        // no click listener, back leaves the dialog open.
        closeButton.performClick();
    }

}
