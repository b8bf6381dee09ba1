/*
 * Shows the current battery temperature, a list of apps to cool down and a confirm button.
 * CuCoActivity fills it through setTemplate, setAppData and setOnCallBack. Button clicks go to a
 * SelectConfirmClickListener built with this view, which can reach apps, adapter and callback
 * through their public fields.
 */
package clean.phone.titusclean.application.function.cpu.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.tallarix.flow.ui.CpuSelectAdapter;
import app.tallarix.flow.ui.SelectConfirmClickListener;
import app.model.AppInfo;

import com.uigooki.junk.cleaner.mobile.fast.R;

import java.util.List;

public class CpuSelectView extends ConstraintLayout {

    public AppCompatTextView sizeLabel;
    public RecyclerView appList;
    public Button coolDownButton;

    public CpuSelectView(Context context) {
        super(context);
        initViews();
    }

    public CpuSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public CpuSelectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public void setTemplate(int template) {
        // The int is passed as the format argument of the template_size string, so a reading of 34
        // shows as 34.
        sizeLabel.setText(getContext().getString(R.string.template_size, template));
    }

    public void setOnCallBack(SelectCallback callback){
        this.callback = callback;
    }

    public List<AppInfo> apps;
    public CpuSelectAdapter adapter;
    public SelectCallback callback;

    /**
     * Keeps the caller's list itself, not a copy, and builds a new adapter and layout manager on
     * each call, replacing any earlier ones.
     */
    public void setAppData(List<AppInfo> apps){
        this.apps = apps;
        adapter = new CpuSelectAdapter(getContext(),apps);
        appList.setLayoutManager(new LinearLayoutManager(getContext()));
        appList.setAdapter(adapter);
    }

    public final void initViews(){
        LayoutInflater.from(getContext()).inflate(R.layout.layout_cp_se,this);
        sizeLabel = findViewById(R.id.cpu_template_size);
        appList = findViewById(R.id.apps_list);
        coolDownButton = findViewById(R.id.cool_down);
        coolDownButton.setOnClickListener(new SelectConfirmClickListener(this));
    }

    /**
     * Declares no methods, so any object can be passed as the callback.
     */
    public interface SelectCallback{

    }
}
