/*
 * Shows the app manager screen. Two list pages share one container, and only one is visible at a
 * time; the size and name tabs swap them with show/hide. The page in currentPage receives the
 * search text, check-all, cancel and uninstall actions. Pages report back through the Callback
 * methods, which switch the header and selection bar and fill the details panel. The usage-access
 * prompt opens PermissionAc and starts a PermissionWatcher thread, and onResume recomputes sizes
 * once the user returns with access granted.
 */
package clean.phone.titusclean.application.function.appManager;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentTransaction;

import animation.BaseActivity;

import app.junk.apps.model.AppInfo;
import app.junk.apps.task.AppManagerPage;
import app.junk.apps.task.DetailsFragmentBase;
import app.junk.apps.task.UninstallFragment;
import app.permission.watcher.PermissionWatcher;

import app.permission.UsageAccess;
import app.clean.util.SystemUtils;

import com.uigooki.junk.cleaner.mobile.fast.R;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class AppManagerActivity extends BaseActivity implements TextWatcher,
        DetailsFragmentBase.Callback {

    public LinearLayout headLayout, contentLayout;
    public RelativeLayout headBackLayout;
    public ConstraintLayout detailsContainer;
    public RelativeLayout checkLayout, appsInfoLayout, detailsPanel, permissionLayout;
    public TextView appCountText, headTitle, cancelText, checkCountText, checkAllText;
    public TextView installTimeText, updateTimeText, versionText, sizeText, appNameText, packageNameText;
    public ImageView iconImage, detailsCloseImage, closeImage, goPermissionImage;
    public EditText searchEditText;
    public CheckedTextView checkSize, checkName;
    public Button detailsButton, uninstallButton;
    public UninstallFragment sizeFragment;
    public AppManagerPage nameFragment;
    /**
     * Page that receives search, check-all, cancel and uninstall. It starts as sizeFragment and
     * must match whichever fragment is currently shown.
     */
    public DetailsFragmentBase currentPage;

    /**
     * Set when the user leaves for the permission screen, and read and cleared by onResume on the
     * way back.
     */
    public boolean awaitingPermission;
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA);
    /**
     * The app last shown in the details panel and the target of the uninstall button. Closing the
     * panel does not clear it.
     */
    public AppInfo selectedApp;

    @Override
    public int bindLayout() {
        return R.layout.activity_app_manager;
    }

    @Override
    public void initView(View savedInstanceState) {
        headLayout = findViewById(R.id.head);
        headBackLayout = findViewById(R.id.head_back);
        headBackLayout.setOnClickListener(this);
        detailsContainer = findViewById(R.id.constrain_details_layout);
        detailsContainer.setOnClickListener(this);
        checkLayout = findViewById(R.id.rlv_check_layout);
        detailsPanel = findViewById(R.id.rlv_details_layout);
        appsInfoLayout = findViewById(R.id.rlv_apps_info_layout);
        detailsPanel.setOnClickListener(this);
        contentLayout = findViewById(R.id.content_layout);
        appCountText = findViewById(R.id.tv_app_count);
        searchEditText = findViewById(R.id.edit_text);
        searchEditText.addTextChangedListener(this);
        headTitle = findViewById(R.id.head_left_tv);
        headTitle.setText(R.string.app_manager_caps);
        permissionLayout = findViewById(R.id.permission_layout);
        permissionLayout.setOnClickListener(this);
        checkSize = findViewById(R.id.check_size);
        checkName = findViewById(R.id.check_name);
        checkSize.setOnClickListener(this);
        checkName.setOnClickListener(this);
        cancelText = findViewById(R.id.tv_cancel);
        cancelText.setOnClickListener(this);
        checkCountText = findViewById(R.id.tv_check_count);
        checkCountText.setOnClickListener(this);
        checkAllText = findViewById(R.id.tv_check_all);
        checkAllText.setOnClickListener(this);
        installTimeText = findViewById(R.id.tv_install_time);
        updateTimeText = findViewById(R.id.tv_update_time);
        versionText = findViewById(R.id.tv_version);
        sizeText = findViewById(R.id.tv_size);
        detailsButton = findViewById(R.id.btn_details);
        detailsButton.setOnClickListener(this);
        uninstallButton = findViewById(R.id.btn_uninstall);
        uninstallButton.setOnClickListener(this);
        appNameText = findViewById(R.id.tv_app_name);
        packageNameText = findViewById(R.id.tv_app_package_name);
        closeImage = findViewById(R.id.iv_close);
        closeImage.setOnClickListener(this);
        goPermissionImage = findViewById(R.id.iv_go_permission);
        goPermissionImage.setOnClickListener(this);
        iconImage = findViewById(R.id.iv_icon);
        detailsCloseImage = findViewById(R.id.iv_details_close);
        detailsCloseImage.setOnClickListener(this);

       // The permission prompt appears only on API 26 and above while usage access is not granted.
       // In every other case it stays hidden.
       if (!SystemUtils.isStatAccessPermissionSet(this) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            permissionLayout.setVisibility(View.VISIBLE);
        } else {
            permissionLayout.setVisibility(View.GONE);
        }

        // Both fragments are added up front and toggled with show/hide rather than replaced, so
        // neither is torn down when the tab changes.
        sizeFragment = new UninstallFragment();
        sizeFragment.setCallback(this);
        nameFragment = new AppManagerPage();
        nameFragment.setCallback(this);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.fragment_content, sizeFragment);
        transaction.add(R.id.fragment_content, nameFragment);
        transaction.show(sizeFragment);
        transaction.hide(nameFragment);
        // Commits even if the activity state has already been saved, where a plain commit would
        // throw.
        transaction.commitAllowingStateLoss();
        currentPage = sizeFragment;
    }

    @Override
    public void initParams(Bundle bundle) {
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.check_name: {
                // If a search keyword is present, the page being left gets clickCancel before the
                // switch.
                if (currentPage != null && !TextUtils.isEmpty(searchEditText.getText().toString())) {
                    currentPage.clickCancel();
                }
                if (nameFragment != null && nameFragment.isAdded()) {
                    checkName.setChecked(true);
                    checkSize.setChecked(false);
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    transaction.show(nameFragment);
                    transaction.hide(sizeFragment);
                    transaction.commitAllowingStateLoss();
                    currentPage = nameFragment;
                }
            }
            break;
            case R.id.check_size: {
                if (currentPage != null && !TextUtils.isEmpty(searchEditText.getText().toString())) {
                    currentPage.clickCancel();
                }
                if (nameFragment != null && nameFragment.isAdded()) {
                    checkSize.setChecked(true);
                    checkName.setChecked(false);
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    transaction.show(sizeFragment);
                    transaction.hide(nameFragment);
                    transaction.commitAllowingStateLoss();
                    currentPage = sizeFragment;
                }
            }
            break;
            case R.id.head_back: {
                onBackPressed();
            }
            break;
            // Both the details button and the details container open the system app-info screen
            // for the package whose name is shown in packageNameText.
            case R.id.btn_details:
            case R.id.constrain_details_layout: {
                try {
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.fromParts("package", packageNameText.getText().toString(), null));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } catch (Exception e) {
                }
            }
            break;
            case R.id.btn_uninstall: {
                // Does nothing until onClcik has filled selectedApp.
                if (currentPage != null && selectedApp != null) {
                    currentPage.uninstallOne(selectedApp);
                }
            }
            break;
            case R.id.tv_check_all: {
                if (currentPage != null) {
                    currentPage.checkAll();
                }
            }
            break;
            case R.id.tv_cancel: {
                if (currentPage != null) {
                    // Clearing the text fires onTextChanged with "", which runs search("") and
                    // shows the app count again, before the selection is cancelled.
                    searchEditText.setText("");
                    currentPage.clickCancel();
                    checkLayout.setVisibility(View.INVISIBLE);
                    headLayout.setVisibility(View.VISIBLE);
                }
            }
            break;
            case R.id.iv_close: {
                // Hides the prompt for this visit only; initView shows it again next time if
                // access is still missing.
                contentLayout.setVisibility(View.VISIBLE);
                permissionLayout.setVisibility(View.GONE);
            }
            break;
            case R.id.iv_go_permission: {
                // PermissionAc opens the system usage-access settings and finishes once access is
                // granted.
                startActivityForResult(new Intent(AppManagerActivity.this,
                        PermissionAc.class), 1026);
                // only one background watcher for the usage-access grant at a time
                Thread thread = UsageAccess.watcherThread;
                if (thread == null || !thread.isAlive()) {
                    // Set before the watcher starts; HomeKeyReceiver in PermissionAc clears it
                    // when the home key is pressed.
                    PermissionAc.checkingPermission = true;
                    UsageAccess.watcherThread = new Thread(new PermissionWatcher(this));
                    UsageAccess.watcherThread.start();
                }
                // Makes the next onResume hide the prompt and, if access was granted, recompute
                // sizes.
                awaitingPermission = true;
            }
            break;
            case R.id.iv_details_close: {
                detailsPanel.setVisibility(View.GONE);
            }
            break;
            default: {
            }
            break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        if (currentPage != null) {
            String keyword = charSequence.toString();
            currentPage.search(keyword);
            if (TextUtils.isEmpty(keyword)) {
                appsInfoLayout.setVisibility(View.VISIBLE);
            } else {
                appsInfoLayout.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    @Override
    public void onCheck(int count) {
        if (count > 0) {
            checkLayout.setVisibility(View.VISIBLE);
            headLayout.setVisibility(View.INVISIBLE);
        } else {
            checkLayout.setVisibility(View.INVISIBLE);
            headLayout.setVisibility(View.VISIBLE);
        }
        checkCountText.setText(getString(R.string.check_app_count, count));
    }

    @Override
    public void onLoadSuccess(int count) {
        appCountText.setText(getString(R.string.app_count, count));
    }

    @Override
    public void onBackPressed() {
        if (detailsPanel != null && detailsPanel.getVisibility() == View.VISIBLE) {
            detailsPanel.setVisibility(View.GONE);
        } else if (permissionLayout != null && permissionLayout.getVisibility() == View.VISIBLE) {
            permissionLayout.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void hideDetails() {
        if (detailsPanel != null && detailsPanel.getVisibility() == View.VISIBLE) {
            detailsPanel.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClcik(AppInfo appInfo) {
        try {
            iconImage.setImageDrawable(appInfo.icon);
            appNameText.setText(appInfo.label);
            packageNameText.setText(appInfo.appInfo.packageName);
            PackageInfo packageInfo = getPackageManager().getPackageInfo(appInfo.appInfo.packageName,
                    PackageManager.GET_META_DATA);
            // firstInstallTime and lastUpdateTime are epoch milliseconds, which the format shows
            // as year.month.day joined by dots.
            String text = dateFormat.format(packageInfo.firstInstallTime);
            installTimeText.setText(text);
            text = dateFormat.format(packageInfo.lastUpdateTime);
            updateTimeText.setText(text);
            versionText.setText(packageInfo.versionName);
            sizeText.setText(appInfo.sizeText);
            detailsPanel.setVisibility(View.VISIBLE);
            // Assigned last, so it only changes once the panel has been fully filled and shown.
            selectedApp = appInfo;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs once per trip to the permission screen. The flag is cleared and the prompt hidden
        // whether or not access was granted. Sizes are recomputed only when access was granted.
        if (awaitingPermission) {
            permissionLayout.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);
            if (SystemUtils.isStatAccessPermissionSet(this)) {
                if (sizeFragment != null) {
                    // Both pages are recomputed, since both stay added while only one is shown.
                    sizeFragment.caculateSize();
                }
                if (nameFragment != null) {
                    nameFragment.caculateSize();
                }
            }
            awaitingPermission = false;
        }
    }
}
