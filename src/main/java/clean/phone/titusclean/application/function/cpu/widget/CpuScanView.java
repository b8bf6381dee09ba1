/*
 * Wraps a ScanView inflated from its own layout and passes visibility changes and stop requests
 * straight through to it. onDestroy stops the inner animation with no listener, while stopAnim
 * hands the caller's listener along.
 */
package clean.phone.titusclean.application.function.cpu.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import clean.phone.titusclean.application.function.clean.widget.ScanView;

import com.uigooki.junk.cleaner.mobile.fast.R;

/**
 * Description : 内存/CPU 功能扫描界面 view
 */
public class CpuScanView extends LinearLayout {

    public ScanView scanView;

    public CpuScanView(Context context) {
        super(context);
        initViews();
    }

    public CpuScanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public CpuScanView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public final void initViews(){
        LayoutInflater.from(getContext()).inflate(R.layout.layout_cu_sc,this);
        scanView = this.findViewById(R.id.scan_view);
    }

    public void onDestroy(){
        scanView.stopAnim();
    }

    @Override
    public void setVisibility(int visibility) {
        // The inner ScanView gets the same value, so it is shown and hidden along with this view.
        super.setVisibility(visibility);
        scanView.setVisibility(visibility);
    }

    public void stopAnim(ScanView.ScanFinishListener listener){
        scanView.stopAnim(listener);
    }

}
