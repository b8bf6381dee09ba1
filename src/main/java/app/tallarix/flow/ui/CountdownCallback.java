/*
 * Handler callback for CpuTemplateView. Message 13 starts the template animation, then message 14
 * counts down once a second until the completion callback fires.
 */
package app.tallarix.flow.ui;

import android.os.Handler;
import android.os.Message;

import clean.phone.titusclean.application.function.cpu.widget.CpuTemplateView;

public class CountdownCallback implements Handler.Callback {
    public final CpuTemplateView view;

    public CountdownCallback(CpuTemplateView view) {
        this.view = view;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 13:
                view.templateView.startAnim(3000);
                view.handler.sendEmptyMessageDelayed(14, 1000);
                break;
            case 14:
                // The message is reposted before any check, so ticks continue every second
                // whichever branch runs. With countDownSeconds at 3, the label shows 2, 1 and 0,
                // and the fourth tick reaches -1 and calls onComplete.
                view.handler.sendEmptyMessageDelayed(14, 1000);
                --view.countDownSeconds;
                if(view.countDownSeconds < 0) {
                    if(view.callBack != null) {
                        view.callBack.onComplete(view.countDownLabel.getText() + "");
                    }
                } else {
                    CpuTemplateView.updateCountDown(view, view.countDownSeconds);
                }
                break;
        }
        // Returning false lets the Handler's own handleMessage run as well.
        return false;
    }
}
