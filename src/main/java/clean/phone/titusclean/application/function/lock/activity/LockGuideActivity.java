/*
 * First-run screen where the user picks which installed apps to lock. GuideLoadTask fills lockApps
 * on a background thread, and GuideAppAdapter shows that same list. The adapter's
 * GuideActivityListener handles item changes. refreshState derives the select-all icon, the lock
 * button's state and its label from selectedCount. The lock button starts GuideSaveTask on another
 * thread and opens LockActivity for a result. A result of 111 means the password and question are
 * set, so this screen closes too.
 */
package clean.phone.titusclean.application.function.lock.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import animation.BaseActivity;

import app.info.AppInfo;
import app.lock.adapter.GuideAppAdapter;
import app.lock.task.GuideActivityListener;
import app.lock.task.GuideLoadTask;
import app.lock.task.GuideSaveTask;

import com.uigooki.junk.cleaner.mobile.fast.R;

import java.util.ArrayList;
import java.util.List;

public class LockGuideActivity extends BaseActivity {

    public ProgressBar progressBar;
    public LinearLayout allLayout;
    public ImageView allIcon;
    public TextView lockButton;
    public RecyclerView recyclerView;
    public GuideAppAdapter guideAdapter;
    /**
     * Passed by reference to the adapter, so changing it in place and then notifying the adapter
     * updates the list.
     */
    public List<AppInfo> lockApps;
    /**
     * Must match the number of starred entries in lockApps; refreshState only reads it.
     */
    public int selectedCount = 0;
    /**
     * 0 未选中，1 半选中 ，2 全选
     */
    public int selectState = 1;

    @Override
    public int bindLayout() {
        return R.layout.activity_lock_guide;
    }

    @Override
    public void initParams(Bundle extras) {
        lockApps = new ArrayList<>();
    }

    @Override
    public void initView(View view) {
        findViewById(R.id.head_back).setOnClickListener(this);
        ((ImageView) findViewById(R.id.head_left_iv)).setImageResource(R.drawable.ic_back);
        ((TextView) findViewById(R.id.head_left_tv)).setText(getString(R.string.app_lock_caps));

        this.allLayout = findViewById(R.id.lock_guide_all_layout);
        allLayout.setOnClickListener(this);
        allIcon = findViewById(R.id.lock_guide_all_iv);
        this.lockButton = findViewById(R.id.lock_guide_lock);
        this.progressBar = findViewById(R.id.lock_guide_bar);
        lockButton.setOnClickListener(this);

        recyclerView = findViewById(R.id.lock_guide_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        guideAdapter = new GuideAppAdapter(lockApps, this);
        guideAdapter.listener = new GuideActivityListener(this);
        recyclerView.setAdapter(guideAdapter);

        loadData();
    }

    public void loadData(){
        // Loading runs off the UI thread, and the task holds a reference to this activity.
        new Thread(new GuideLoadTask(this)).start();
    }


    /**
     * 根据选中的APP制定全选按钮的状态
     */
    public void refreshState(){

        // For example, 0 of 5 selected gives state 0, 5 of 5 gives 2 and 3 of 5 gives 1. State 2
        // shows select_1_icon and state 1 shows select_2_icon. With an empty list the count is 0,
        // so the first branch gives state 0.
        if(selectedCount == 0){
            selectState = 0;
            allIcon.setImageResource(R.drawable.select_0_icon);
        }else if(selectedCount == lockApps.size()){
            selectState = 2;
            allIcon.setImageResource(R.drawable.select_1_icon);
        }else{
            selectState = 1;
            allIcon.setImageResource(R.drawable.select_2_icon);
        }
        // The lock button is disabled whenever nothing is selected.
        if(selectedCount == 0){
            lockButton.setBackgroundResource(R.drawable.shape_12_22ddd1);
            lockButton.setEnabled(false);
        }else {
            lockButton.setBackgroundResource(R.drawable.shape_12_clean);
            lockButton.setEnabled(true);
        }

        String lockMsg = String.format(getString(R.string.lock_number), selectedCount);
        lockButton.setText(lockMsg);
    }

    @Override
    public void onClick(View v) {

        switch(v.getId()){
            case R.id.head_back:
                onBackPressed();
                break;
            case R.id.lock_guide_all_layout:
                // From none or half selected, a tap selects all (2 of 5 becomes 5 of 5); only from
                // all selected does a tap clear everything.
                if(selectState != 2){
                    selectState = 2;
                    selectedCount = lockApps.size();
                }else{
                    selectState = 0;
                    selectedCount = 0;
                }

                // Every app's flag is set to match the new state, so the count set just above
                // stays correct.
                for(AppInfo appInfo : lockApps) {
                    appInfo.starred = selectState != 0;
                }
                guideAdapter.notifyDataSetChanged();

                refreshState();
                break;
            case R.id.lock_guide_lock:
                // The save and the LockActivity launch run at the same time; the save is not
                // waited for.
                new Thread(new GuideSaveTask(this)).start();
                startActivityForResult(new Intent(this, LockActivity.class), 111);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 111 arrives through LockActivity from LockSafeActivity once setup is complete.
        if(requestCode == 111 && resultCode == 111){
            finish();
        }
    }
}
