/*
 * Lists installed apps so the user can check them, search them and uninstall them one after
 * another. setUpView has to run before setUpData, since setUpData and the other methods use the
 * button, list and progress bar it looks up; it also registers the removal receiver that
 * onDestroyView unregisters. A size round resets every row's text, then each onComplete call
 * counts one finished app and sorts allApps once the count reaches its size. Uninstalling takes
 * the head of selectedApps and opens one system delete screen, and each result with request code
 * 1024 opens the next.
 */
package app.junk.apps.task;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.DeviceUtil;
import app.util2.TaskExecutor;
import app.junk.apps.adapter.AppListAdapter;
import app.junk.apps.model.AppInfo;
import app.size.stats.StatsListener;
import app.clean.util.SystemUtils;


import com.uigooki.junk.cleaner.mobile.fast.R;

import common.util.text.helper.TextHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 卸载管理页面
 */
public class UninstallFragment extends DetailsFragmentBase implements StatsListener, View.OnClickListener {

    public RecyclerView recyclerView;
    public ProgressBar progressBar;
    public Button uninstallButton;
    // 待卸载应用集合，全集
    public List<AppInfo> allApps;
    // 要卸载应用集合
    public List<AppInfo> selectedApps;
    // 搜索结果应用集合
    public List<AppInfo> searchResults;
    public AppListAdapter adapter;
    /**
     * Number of size results received in the current round, compared against allApps.size() in
     * onComplete.
     */
    public int calculatedCount;
    /**
     * Kept in step by checkAll, clickCancel, onClickCheck and the receiver rather than recounted
     * from the checked flags, so any new change to a flag must also adjust this count.
     */
    public int selectedCount;
    /**
     * While set, search returns at once for every keyword, the empty one included; the
     * empty-keyword path is the one place here that clears it.
     */
    public AtomicBoolean searching;
    /**
     * Set once in onComplete when all sizes are in; after that, later size callbacks are dropped.
     */
    public boolean sortDone;
    /**
     * Created with this fragment so that setUpView and onDestroyView register and unregister the
     * same object.
     */
    public BroadcastReceiver receiver = new UninstallReceiver(this);

    public final void startSizeCalculation() {
        // 重置
        for (int i = 0; i < allApps.size(); i++) {
            allApps.get(i).sizeText = getString(R.string.calculating);
        }
        adapter.notifyDataSetChanged();
        // The task is handed this fragment, whose onComplete is the StatsListener that counts
        // results.
        TaskExecutor.run(new ComputeSizeTask(this));
    }

    /**
     * 执行计算缓存、数据和安装包的大小
     */
    public void caculateSize() {
        if (!isAlive()) return;

        // 版本android8.0以上没有USAGE_STATS权限无法计算
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.O || SystemUtils.isStatAccessPermissionSet(context)) {
            // Reset before each round so that onComplete counts from zero again.
            calculatedCount = 0;
            startSizeCalculation();
        } else if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.O) {
            calculatedCount = 0;
            startSizeCalculation();
        }
    }

    @Override
    public void checkAll() {
        // Counted from allApps, not from the list on screen, so during a search every app is
        // checked, including those that are hidden.
        selectedCount = allApps.size();
        // 勾选所有应用
        for (AppInfo ai : allApps) {
            ai.checked = true;
        }
        refeshData();
        enableButton();
        if (callback != null) {
            callback.onCheck(selectedCount);
        }
    }


    @Override
    public void clickCancel() {
        // Like checkAll, this clears every app in allApps, not only the search results on screen.
        selectedCount = 0;
        for (AppInfo ai : allApps) {
            ai.checked = false;
        }
        refeshData();
        // 更新按钮状态和筛选的应用大小
        enableButton();
        if (callback != null) {
            callback.onCheck(selectedCount);
        }
    }

    /**
     * 使卸载按钮可点
     */
    public void enableButton() {
        uninstallButton.setEnabled(selectedCount > 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 1024 is the request code that uninstall passes. The result code is ignored, so whether
        // the user confirmed or cancelled, the next selected app is offered.
        if (requestCode == 1024) {
            uninstall();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_uninstall) {
            // 筛选要卸载的应用
            selectedApps.clear();
            for (int i = 0; i < allApps.size(); i++) {
                AppInfo ai = allApps.get(i);
                if (ai.checked) {
                    selectedApps.add(ai);
                }
            }
            uninstall();
        }
    }

    @Override
    public void onClickCheck(boolean checked, AppInfo appInfo) {
        // Adjusted by one rather than recounted: with 3 checked, unchecking one gives 2 and the
        // button stays enabled.
        if (checked) {
            selectedCount++;
        } else {
            selectedCount--;
        }
        // 更新按钮状态和筛选的应用大小
        enableButton();
        if (callback != null) {
            callback.onCheck(selectedCount);
        }
    }

    @Override
    public void onClickItem(AppInfo appInfo) {
        // 每个item的详细页
        if (callback != null) {
            callback.onClcik(appInfo);
        }
    }

    @Override
    public void onComplete() {
        // Once allApps is sorted, further callbacks are ignored.
        if (sortDone) {
            return;
        }
        calculatedCount++;
        refeshData();
        // 所有应用计算完成
        if (calculatedCount == allApps.size()) {
            sortDone = true;
            Collections.sort(allApps);
            refeshData();
        }
    }

    /**
     * 刷新页面
     */
    public void refeshData() {
        // RecyclerView does not allow adapter notifications while it computes layout, so in that
        // case the refresh is posted 300 ms later; otherwise it is posted to the UI thread at
        // once.
        if (recyclerView.isComputingLayout()) {
            TaskExecutor.scheduleTaskOnUiThread(300L, new Runnable() {
                @Override
                public void run() {
                    adapter.notifyDataSetChanged();
                }
            });
        } else {
            TaskExecutor.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    adapter.notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * 搜索
     */
    @Override
    public void search(String keyword) {
        try {
            if (searching.get()) return;

            // 为空，重置为全集
            if (TextUtils.isEmpty(keyword)) {
                searchResults.clear();
                adapter = new AppListAdapter(context, allApps);
                recyclerView.setAdapter(adapter);
                adapter.callback = this;
                searching.set(false);
                return;
            }

            // The flag is set before the task starts, so overlapping calls are dropped until it is
            // cleared.
            searching.set(true);
            searchResults.clear();
            // 开启搜索任务
            TaskExecutor.run(new SearchTask(this, keyword));
        } catch (Exception e) {

        }
    }

    @Override
    public void setUpData() {
        // The lists are created fresh here, and the receiver and the click handlers read them, so
        // they must not run before this method.
        allApps = new ArrayList<>();
        selectedApps = new ArrayList<>();
        searchResults = new ArrayList<>();
        searching = new AtomicBoolean();
        progressBar.setVisibility(View.VISIBLE);
        // 开启加载手机已安装的应用任务
        TaskExecutor.run(new LoadAppsTask(this));
    }

    @Override
    public void setUpView() {
        uninstallButton = (Button) findViewById(R.id.btn_uninstall);
        uninstallButton.setOnClickListener(this);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_apps);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);

        // 注册开始页面的应用卸载广播
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_FULLY_REMOVED);
        filter.addDataScheme("package");
        filter.setPriority(Integer.MAX_VALUE);
        // The receiver is registered on the application context, so it outlives this view until
        // onDestroyView unregisters it from the same context.
        context.getApplicationContext().registerReceiver(receiver, filter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in setUpView, which runs again with each new view.
        context.getApplicationContext().unregisterReceiver(receiver);
    }

    /**
     * 卸载应用
     */
    public void uninstall() {
        // Works on the head of selectedApps. A package that is no longer installed is dropped and
        // the next one is tried recursively, so a queue holding only removed apps ends empty
        // without showing any dialog.
        if (!SystemUtils.isEmpty(selectedApps)) {
            AppInfo ai = selectedApps.get(0);
            if (!DeviceUtil.isInstalledApp(context, ai.appInfo.packageName)) {
                selectedApps.remove(0);
                uninstall();
                return;
            }
            Uri uri = Uri.parse(TextHelper.builder("package:").append(ai.appInfo.packageName).toString());
            Intent intent = new Intent(Intent.ACTION_DELETE, uri);
            // The head is removed after launching; for example, three selected apps give three
            // delete screens in turn, each opened by onActivityResult.
            startActivityForResult(intent, 1024, null);
            selectedApps.remove(0);
        }
    }

    @Override
    public void uninstallOne(AppInfo appInfo) {
        // Replaces any pending queue with just this app.
        selectedApps.clear();
        selectedApps.add(appInfo);
        uninstall();
    }
}
