/*
 * Permission prompt panel. It inflates layout_cl_per, fills the description with the app name in
 * quotes, and attaches a ClearPerViewClickListener to the open button. The host registers itself
 * through setiRuClearView as the StoragePermissionListener; each constructor inflates the layout.
 */
package clean.phone.titusclean.application.function.clean.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.clean.scan.ClearPerViewClickListener;
import app.clean.scan.StoragePermissionListener;

import com.uigooki.junk.cleaner.mobile.fast.R;

/**
 * Describe ： 开启权限页
 */
public class ClearPerView extends LinearLayout {

    public TextView descView;
    /**
     * Null until the host calls setiRuClearView.
     */
    public StoragePermissionListener clearListener;


    public final void initLayout() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_cl_per, this);

        descView = findViewById(R.id.per_des);
        // The app name is wrapped in double quotes and passed as the format argument of per_des.
        descView.setText(getContext().getString(R.string.per_des, "\"" + getContext().getString(R.string.app_name) + "\""));
        findViewById(R.id.open_now_btn).setOnClickListener(new ClearPerViewClickListener(this));
    }

    public void setiRuClearView(StoragePermissionListener clearListener) {
        this.clearListener = clearListener;
    }

    public ClearPerView(Context context) {
        super(context);
        initLayout();
    }

    public ClearPerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout();
    }

    public ClearPerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout();
    }
}
