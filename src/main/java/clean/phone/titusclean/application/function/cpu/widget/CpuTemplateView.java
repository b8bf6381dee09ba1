package clean.phone.titusclean.application.function.cpu.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.tallarix.flow.ui.CountdownCallback;

import com.uigooki.junk.cleaner.mobile.fast.R;

/**
 * Description : CPU 温度显示 view: the gauge, the temperature and a three-second countdown that
 * CountdownCallback drives (message 13 starts it, message 14 ticks).
 */
public class CpuTemplateView extends LinearLayout {

    public TemplateView templateView;
    public TextView templateLabel;
    public TextView countDownLabel;
    public Handler handler;
    public int countDownSeconds;
    public CallBack callBack;

    public CpuTemplateView(Context context) {
        super(context);
        initViews();
    }

    public CpuTemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public CpuTemplateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public final void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_cp_te, this);
        templateView = findViewById(R.id.cp_te_gauge);
        templateLabel = findViewById(R.id.cp_te_size);
        countDownLabel = findViewById(R.id.cp_te_count_down);
        handler = new Handler(Looper.getMainLooper(), new CountdownCallback(this));
    }

    /**
     * Shows the temperature and starts the countdown.
     */
    public void setCurrentTemplate(int template) {
        templateLabel.setText(getContext().getString(R.string.template_size, template));
        countDownSeconds = 3;
        updateCountDown(this, countDownSeconds);
        setVisibility(VISIBLE);
        handler.sendEmptyMessage(13);
    }

    public static void updateCountDown(CpuTemplateView view, int seconds) {
        view.countDownLabel.setText(String.valueOf(seconds));
    }

    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        templateView.stopAnim();
    }

    public interface CallBack {
        void onComplete(String text);
    }
}
