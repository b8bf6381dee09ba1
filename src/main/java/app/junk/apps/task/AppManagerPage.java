/*
 * Drives the app list screen. setUpView binds views and registers a package-removal receiver, and
 * setUpData starts LoadAppsRunnable. Its UI step fills allApps, sorts it and, after a delay,
 * starts a size pass that reports each app through onComplete. Selection lives in each item's
 * checked flag plus the running selectedCount, which gates the uninstall button and is reported to
 * the host callback. Uninstalling treats selectedApps as a queue, where each closed delete screen
 * launches the next one. Search runs off the UI thread into searchResults and swaps adapters, and
 * the searching flag blocks overlapping searches.
 */
package app.junk.apps.task;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.util.AppStats;

import com.uigooki.junk.cleaner.mobile.fast.R;

import app.util.DeviceUtil;
import app.util2.TaskExecutor;
import app.junk.apps.adapter.AppListAdapter;
import app.junk.apps.model.AppInfo;
import app.size.stats.PinyinUtils;
import app.size.stats.StatsListener;
import app.clean.util.SystemUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Lists installed apps for selection and uninstall; background tasks load the apps, and UI-thread
 * runnables put them in allApps and attach adapters.
 */
public class AppManagerPage extends DetailsFragmentBase implements StatsListener, View.OnClickListener {

    /**
     * The main adapter shows this same list object, so it is sorted and shrunk in place.
     */
    public List<AppInfo> allApps;
    /**
     * Uninstall queue; its head is removed once its delete screen has been launched, or when the
     * app is no longer installed.
     */
    public List<AppInfo> selectedApps;
    public List<AppInfo> searchResults;

    public AppListAdapter adapter;
    /**
     * Set from the start of a search until its results are attached; searches arriving meanwhile
     * are ignored.
     */
    public AtomicBoolean searching;

    /**
     * Size callbacks received in the current pass, reset before each pass.
     */
    public int completedCount;
    /**
     * Kept in step with the checked flags by hand; above zero it enables the uninstall button.
     */
    public int selectedCount;

    public BroadcastReceiver packageReceiver;


    public RecyclerView recyclerView;
    public ProgressBar progressBar;
    public Button uninstallButton;


    public AppManagerPage() {
        packageReceiver = new PackageRemovedReceiver(this);
    }

    @Override
    public void setUpView() {
        uninstallButton = (Button) findViewById(R.id.btn_uninstall);
        uninstallButton.setOnClickListener(this);

        RelativeLayout layout = (RelativeLayout) findViewById(R.id.rlv_details_layout);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_apps);

        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(manager);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);


        IntentFilter intent = new IntentFilter();
        intent.addAction(Intent.ACTION_PACKAGE_FULLY_REMOVED);
        // The removal broadcast carries a package: data URI, and a filter without a matching
        // scheme would not match it.
        intent.addDataScheme("package");
        intent.setPriority(Integer.MAX_VALUE);

        context.getApplicationContext().registerReceiver(packageReceiver, intent);

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in setUpView, which runs again with each new view.
        context.getApplicationContext().unregisterReceiver(packageReceiver);
    }

    @Override
    public void setUpData() {

        allApps = new ArrayList<>();
        selectedApps = new ArrayList<>();
        searchResults = new ArrayList<>();
        searching = new AtomicBoolean();

        progressBar.setVisibility(View.VISIBLE);
        TaskExecutor.run(new LoadAppsRunnable(this));
    }


    public void caculateSize() {
        // Skips the pass once the page is no longer alive; on Android O and later it also needs
        // AppStats.canComputeSize, while older releases always run it.
        if (!super.isAlive())
            return;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (AppStats.canComputeSize(context)) {
                completedCount = 0;
                startSizeCalculation();
            }
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            completedCount = 0;
            startSizeCalculation();
        }
    }


    public final void startSizeCalculation() {
        for (AppInfo item : allApps) {
            item.sizeText = getString(R.string.calculating);
        }
        adapter.notifyDataSetChanged();
        TaskExecutor.run(new ComputeSizeRunnable(this));
    }


    @Override
    public void onComplete() {
        completedCount++;
        // With 40 apps, the 40th callback triggers the refresh.
        if (completedCount >= allApps.size()) {
            refeshData();
        }
    }

    public void refeshData() {
        // A notify during layout is deferred: RefreshRunnable repeats this check after 300 ms,
        // possibly many times, and otherwise NotifyRunnable redraws on the UI thread.
        if (recyclerView.isComputingLayout()) {
            TaskExecutor.scheduleTaskOnUiThread(300L, new RefreshRunnable(this));
        } else {
            TaskExecutor.runOnUiThread(new NotifyRunnable(this));
        }
    }

    @Override
    public void checkAll() {
        selectedCount = allApps.size();
        for (AppInfo app : allApps) {
            app.checked = true;
        }
        refeshData();
        enableButton();
        if (callback != null) {
            callback.onCheck(selectedCount);
        }
    }

    @Override
    public void clickCancel() {
        selectedCount = 0;
        for (AppInfo app : allApps) {
            app.checked = false;
        }
        refeshData();
        enableButton();
        if (callback != null) {
            callback.onCheck(selectedCount);
        }
    }

    @Override
    public void search(String key) {
        try {
            // Keys typed while a search is running are dropped, and any exception in this method
            // is swallowed.
            if (searching.get()) return;
            if (TextUtils.isEmpty(key)) {
                searchResults.clear();
                // An empty key puts a new adapter over the full list back on screen.
                adapter = new AppListAdapter(context, allApps);
                recyclerView.setAdapter(adapter);
                adapter.callback = this;

                searching.set(false);
            } else {
                searching.set(true);
                searchResults.clear();
                TaskExecutor.run(new SearchRunnable(this, key));
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onClickCheck(boolean isChecked, AppInfo item) {

        if (isChecked) {
            // Adjusts the count by one per toggle; checkAll and clickCancel set it outright.
            selectedCount++;
        } else {
            selectedCount--;
        }

        enableButton();

        if (callback != null) {
            callback.onCheck(selectedCount);
        }
    }


    @Override
    public void onClickItem(AppInfo item) {

        if (callback != null) {
            callback.onClcik(item);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 1024 is the request code that uninstall passes, so each closed delete screen starts the
        // next queued uninstall.
        if (requestCode == 1024) {
            uninstall();
        }
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();

        if (id == R.id.btn_uninstall) {
            selectedApps.clear();
            for (AppInfo appInfo : allApps) {
                if (appInfo.checked) {
                    selectedApps.add(appInfo);
                }
            }
            uninstall();
        }
    }

    public void enableButton() {

        uninstallButton.setEnabled(selectedCount > 0);
    }

    public void uninstall() {
        if (!SystemUtils.isEmpty(selectedApps)) {
            AppInfo app = selectedApps.get(0);
            // An app that is already gone is dropped and the next one is tried at once: with queue
            // [A, B] and A gone, B's delete screen opens.
            if (!DeviceUtil.isInstalledApp(context, app.appInfo.packageName)) {
                // Not exist
                selectedApps.remove(0);
                uninstall();
                return;
            }

            String key = "package:";
            Uri packageURI = Uri.parse(new StringBuilder(key).append(app.appInfo.packageName).toString());
            // The head is removed right after launching, so the result callback moves on to the
            // next app.
            startActivityForResult(new Intent(Intent.ACTION_DELETE, packageURI), 1024, null);
            selectedApps.remove(0);
        }
    }

    // uninstall single app
    @Override
    public void uninstallOne(AppInfo appInfo) {
        selectedApps.clear();
        selectedApps.add(appInfo);
        uninstall();
    }

    public final void computeSortKey(AppInfo appItem) {

        try {
            // The sort key is the upper-cased first character of the pinyin text when it is A to
            // Z, else "#"; any exception, such as on an empty string, leaves sortKey unchanged.
            String pinyin = PinyinUtils.instance.getSelling(appItem.label);

            String firstChar = pinyin.substring(0, 1);
            if (firstChar.toUpperCase().matches("[A-Z]")) {
                appItem.sortKey = firstChar.toUpperCase();
            } else {
                appItem.sortKey = "#";
            }
        } catch (Exception ignored) {
        }
    }


}
