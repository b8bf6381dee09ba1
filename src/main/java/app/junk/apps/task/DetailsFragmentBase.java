/*
 * Abstract base for a details page: concrete pages implement the selection, search and uninstall
 * actions declared here. They report counts and item clicks through a Callback that stays null
 * until setCallback is called.
 */
package app.junk.apps.task;

import animation.BaseFragment;
import app.junk.apps.adapter.AppListAdapter;
import app.junk.apps.model.AppInfo;

/**
 * 控制页面内的逻辑，控制更新的响应，控制与其他页面的进行跳转和交互逻辑
 */
public abstract class DetailsFragmentBase extends BaseFragment implements AppListAdapter.Callback {

    public Callback callback;

    /**
     * True only while the host activity exists and is not finishing and a context is attached;
     * callers such as caculateSize return early otherwise.
     */
    public boolean isAlive() {
        return (getActivity() != null && !getActivity().isFinishing() && getContext() != null);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    //页面控制接口
    public interface Callback {
        void onCheck(int count);

        void onLoadSuccess(int count);

        void onClcik(AppInfo info);

        void hideDetails();
    }


    public abstract void checkAll();

    public abstract void clickCancel();

    public abstract void onClickCheck(boolean checked, AppInfo appInfo);

    public abstract void onClickItem(AppInfo appInfo);

    public abstract void search(String keyword);

    public abstract void uninstallOne(AppInfo appInfo);
}
