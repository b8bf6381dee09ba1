/*
 * Shows each user-installed or updated system app as a checkable row, and stores the unchecked
 * ones as a comma-separated notification white list. initView reads the saved or default white
 * list into whiteSet. It then either builds the rows at once from the helper's cached package list
 * or starts a PackageLoadTask thread. loadPackages turns packages into SettingItem rows, checked
 * ones first, and creates the adapter; itemSelect, filterItems and updateSelectAllIcon all
 * dereference that adapter, so they need loadPackages to have run first. The static accessors give
 * the listener classes reach into this activity's fields and methods.
 */
package clean.phone.titusclean.application.function.notification;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import animation.BaseActivity;

import app.clean.util.SystemUtils;
import app.notification.setting.SettingsBackClickListener;
import app.notification.setting.NotificationSettingAdapter;
import app.notification.setting.NotificationComparator;
import app.notification.setting.NotificationHelper;
import app.notification.setting.PackageLoadTask;
import app.notification.setting.SearchTextWatcher;
import app.notification.setting.SelectAllClickListener;
import app.notification.setting.SettingItem;

import com.uigooki.junk.cleaner.mobile.fast.R;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

/**
 * 功能：通知栏设置界面
 */
public class NotificationSettingActivity extends BaseActivity implements NotificationSettingAdapter.ItemSelectListener {


    //获取通知栏Intent
    public static Intent createIntent(Context context) {
        return new Intent(context, NotificationSettingActivity.class);
    }

    // 供外部监听类访问
    public static Collator getCollator(NotificationSettingActivity activity) {
        return activity.collator;
    }

    public static void accessFilterItems(NotificationSettingActivity activity, String keyword) {
        activity.filterItems(keyword);
    }

    public static List<SettingItem> getItems(NotificationSettingActivity activity) {
        return activity.items;
    }

    public static NotificationSettingAdapter getAdapter(NotificationSettingActivity activity) {
        return activity.adapter;
    }

    public static AppCompatImageView getSelectAllImg(NotificationSettingActivity activity) {
        return activity.selectAllImg;
    }

    public static void saveWhiteList(NotificationSettingActivity activity) {
        activity.saveWhiteList();
    }

    public static boolean isDestroyed(NotificationSettingActivity activity) {
        return activity.destroyed;
    }

    public static String sanitize(NotificationSettingActivity activity, String text) {
        return activity.sanitize(text);
    }

    public static int getSelectState(NotificationSettingActivity activity) {
        return activity.selectState;
    }

    /**
     * Stores the state and returns the same value, so a caller can assign it and use it in one
     * expression.
     */
    public static int setSelectState(NotificationSettingActivity activity, int state) {
        activity.selectState = state;
        return state;
    }

    public static void loadPackages(NotificationSettingActivity activity, List<PackageInfo> list) {
        activity.loadPackages(list);
    }


    @Override
    public int bindLayout() {
        return R.layout.notification_setting_activity;
    }

    @Override
    public void initParams(Bundle params) {

    }


    //AppCompatEditText
    public AppCompatEditText searchEdit;

    //按钮选中状态，全选，部分选择，无选
    public int selectState = 2;

    /**
     * Built in initView from the default locale, with English used for any language outside the
     * five listed, and handed out through getCollator.
     */
    public Collator collator;

    //AppCompatImageView
    public AppCompatImageView selectAllImg;
    public RecyclerView recyclerView;
    public NotificationSettingAdapter adapter;
    /**
     * Full row list in display order: checked rows first, then unchecked ones. Filtering never
     * removes rows from it; only the adapter's own list and each row's enabled flag change.
     */
    public List<SettingItem> items;
    /**
     * These two lists keep checked rows (packages not in whiteSet) and unchecked rows apart so
     * each group can be sorted before both are appended to items.
     */
    public List<SettingItem> enabledItems;
    public List<SettingItem> disabledItems;

    /**
     * Package names read at start; a package found here starts as an unchecked row.
     */
    public HashSet<String> whiteSet;

    public PackageManager packageManager;
    /**
     * Created with the activity itself at construction time, before initView has run.
     */
    public Comparator<SettingItem> comparator = new NotificationComparator(this);

    /**
     * Set in onDestroy and read through isDestroyed, so work that finishes after the screen is
     * gone can check it first.
     */
    public boolean destroyed;

    /**
     * 初始化视图
     */
    @Override
    public void initView(View savedInstanceState) {
        setStatusBarStyle(0);
        findViewById(R.id.notification_setting_back_img).setOnClickListener(new SettingsBackClickListener(this));
        searchEdit = (AppCompatEditText) findViewById(R.id.notification_search_edit);
        searchEdit.addTextChangedListener(new SearchTextWatcher(this));
        selectAllImg = (AppCompatImageView) findViewById(R.id.notification_setting_rcy_select_img);
        recyclerView = (RecyclerView) findViewById(R.id.notification_setting_rcy);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        whiteSet = new HashSet<>();
        items = new ArrayList<>();
        enabledItems = new ArrayList<>();
        disabledItems = new ArrayList<>();

        // 排序用的语言，不支持的语言使用英文
        Locale locale = Locale.getDefault();
        String language = locale.getLanguage();
        if (!language.equals("en") && !language.equals("es") && !language.equals("pt") && !language.equals("it") && !language.equals("de"))
            locale = Locale.ENGLISH;
        collator = Collator.getInstance(locale);
        //获取App包管理
        packageManager = getPackageManager();
        // When the helper's initNotificationWhite returns true, the saved comma-separated string
        // is split into whiteSet, so "a,b" gives two names; otherwise the helper's default set is
        // used.
        boolean isFirst = NotificationHelper.InstanceHolder.settingsInstance.initNotificationWhite();
        if (isFirst) {
            String storage = NotificationHelper.InstanceHolder.settingsInstance.getNotificationWhite();
            List<String> notificationWhite = Arrays.asList(storage.split(","));
            //白名单
            whiteSet.addAll(notificationWhite);
        } else {
            whiteSet.addAll(NotificationHelper.InstanceHolder.settingsInstance.loadDefaultNotificationWhiteSet());
        }

        // With no cached package list, the rows are built on a separate PackageLoadTask thread;
        // otherwise loadPackages runs right away on this thread.
        if (SystemUtils.isEmpty(NotificationHelper.InstanceHolder.settingsInstance.getPackageInfoList()))
            new Thread(new PackageLoadTask(NotificationSettingActivity.this)).start();
        else
            loadPackages(NotificationHelper.InstanceHolder.settingsInstance.getPackageInfoList());
    }


    @Override
    public void itemSelect(SettingItem item, int position) {
        // Flips the row and redraws only that one position. It then recomputes the select-all icon
        // and rewrites the whole saved list, so each tap is persisted at once.
        item.checked = !item.checked;
        adapter.notifyItemRangeChanged(position, 1);
        updateSelectAllIcon();
        saveWhiteList();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Set after super.onDestroy, so isDestroyed reports true from here on.
        destroyed = true;
        //保存已经展示过
        NotificationHelper.InstanceHolder.settingsInstance.saveIsNotFirstDisplay();
    }

    /**
     * 保存白名单
     */
    public final void saveWhiteList() {
        // Joins the title of each unchecked row with commas, then drops the trailing comma. For
        // example, unchecked rows A and B build "A,B," and save "A,B". With no unchecked rows, an
        // empty string is saved.
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < items.size(); i++) {
            SettingItem item = items.get(i);
            if (!item.checked) {
                builder.append(item.title);
                builder.append(",");
            }
        }
        if (builder.length() > 0) {
            String save = builder.deleteCharAt(builder.length() - 1).toString();
            NotificationHelper.InstanceHolder.settingsInstance.saveNotificationWhite(save);
        } else
            //存空字符
            NotificationHelper.InstanceHolder.settingsInstance.saveNotificationWhite("");
    }

    /**
     * 过滤
     */
    public final void filterItems(String keyword) {
        List<SettingItem> list;
        // An empty keyword restores the full list and marks every row enabled again, undoing an
        // earlier filter.
        if (keyword.isEmpty()) {
            list = items;
            for (SettingItem item : list)
                item.enabled = true;
            adapter.items = list;
            adapter.notifyDataSetChanged();
        } else {
            list = new ArrayList<>();
            for (SettingItem item : items) {
                // This is a case-sensitive substring match on subtitle. Rows that fail it are
                // marked disabled, so updateSelectAllIcon skips them; for keyword "Ma", "Maps"
                // stays and "maps" is hidden.
                if (item.subtitle.contains(keyword)) {
                    item.enabled = true;
                    list.add(item);
                } else
                    item.enabled = false;
            }
            adapter.items = list;
            adapter.notifyDataSetChanged();
        }
        updateSelectAllIcon();
    }


    /**
     * 加载包
     */
    public final void loadPackages(List<PackageInfo> list) {
        for (PackageInfo pi : list) {
            boolean value;
            // Leaves out preinstalled system apps that were never updated. A package with
            // FLAG_SYSTEM set and FLAG_UPDATED_SYSTEM_APP clear gets no row, while user apps and
            // updated system apps are kept.
            if ((pi.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) > 0 && (pi.applicationInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) == 0)
                value = false;//系统程序
            else
                value = true;

            if (value) {
                String pkgName = pi.packageName;
                String title = pi.applicationInfo.loadLabel(packageManager).toString();
                SettingItem item = new SettingItem(pkgName, title, false);
                // Packages in whiteSet start unchecked; all others start checked.
                if (whiteSet.contains(pkgName)) {
                    item.checked = false;
                    disabledItems.add(item);
                } else {
                    item.checked = true;
                    enabledItems.add(item);
                }
            }
        }
        // Each group is sorted on its own, and checked rows are appended before unchecked ones, so
        // that split holds whatever order the comparator gives.
        Collections.sort(disabledItems, comparator);
        Collections.sort(enabledItems, comparator);
        items.addAll(enabledItems);
        items.addAll(disabledItems);
        // The adapter is only created here, so the select-all click listener is attached
        // afterwards and the search box becomes focusable only once the rows exist.
        adapter = new NotificationSettingAdapter(items, packageManager, this);
        recyclerView.setAdapter(adapter);
        selectAllImg.setOnClickListener(new SelectAllClickListener(this));
        updateSelectAllIcon();

        searchEdit.setFocusableInTouchMode(true);
        searchEdit.setFocusable(true);
    }



    /**
     * Counts rows that are both checked and enabled (visible under the current filter) and
     * compares that count with the adapter's visible list size. The equality test comes first: 5
     * of 5 gives state 1, 0 of 5 gives 0, and 3 of 5 gives 2. An empty visible list matches 0 == 0
     * and shows the all-selected icon.
     */
    public final void updateSelectAllIcon() {
        int size = 0;
        for (SettingItem item : items) {
            if (item.checked && item.enabled)
                size++;
        }
        int items_size = adapter.items == null ? 0 : adapter.items.size();
        if (size == items_size) {
            //选中图标
            selectAllImg.setImageResource(R.drawable.select_1_icon);
            selectState = 1;
        } else if (size == 0) {
            //全部都没选
            selectAllImg.setImageResource(R.drawable.select_0_icon);
            selectState = 0;
        } else {
            //部分选中
            selectAllImg.setImageResource(R.drawable.select_2_icon);
            selectState = 2;
        }
    }

    /**
     * 返回非空字符串，控制字符替换为空格
     */
    public final String sanitize(String text) {
        // The result always keeps the input's length. For example, the tab in "a\tb" is below 32,
        // so the result is "a b".
        if (text == null || text.length() <= 0)
            return "";
        char[] val = text.toCharArray();
        for (int i = 0; i < val.length; i++) {
            if (val[i] < 32 || val[i] == 127)
                val[i] = ' ';
        }
        return new String(val);

    }
}
