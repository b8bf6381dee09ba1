/*
 * Flattens the non-empty junk groups into one row list for a RecyclerView, with each group
 * followed by its items when it is expanded. The class of each row picks the view type and the
 * holder. Binding passes the shared callback and package manager to the holders. updateDatas must
 * run after any change to the groups or their expanded flags, because rows is only a snapshot of
 * them.
 */
package clean.junk.select;

import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import base.support.core.PermissionBaseActivity;

import app.junk.bean.JunkItem;
import app.junk.bean.JunkTypeGroup;

import com.uigooki.junk.cleaner.mobile.fast.R;

import java.util.ArrayList;
import java.util.List;

public class JunkListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	public JunkSelectCallback listener;
	/**
	 * Holds only groups with at least one item. It stays null when no group has any, and then rows
	 * is never built.
	 */
	public List<JunkTypeGroup> typeBeans;
	/**
	 * A mixed list of JunkTypeGroup and JunkItem. Example: group A expanded with 2 items and group
	 * B collapsed gives [A, a1, a2, B], a count of 4.
	 */
	public List<Object> rows;
	public PackageManager packageManager;

	/**
	 * Arbitrary distinct values, compared only to each other.
	 */
	public int TYPE_GROUP = 404;
	public int TYPE_JUNK = 405;


	public JunkListAdapter(PermissionBaseActivity activity, List<JunkTypeGroup> typeBeans, JunkSelectCallback listener) {

		this.listener = listener;

		//底层的 子Item为空 则清除组item
		for (JunkTypeGroup junkTypeBean : typeBeans) {
			if (!junkTypeBean.getJunkBeans().isEmpty()) {

				if (this.typeBeans == null) {
					this.typeBeans = new ArrayList<>();
				}
				this.typeBeans.add(junkTypeBean);

				if (this.packageManager == null) {
					// Fetched once, and only when at least one group is kept.
					this.packageManager = activity.getApplicationContext().getPackageManager();
				}
			}
		}

		if (this.typeBeans != null) {
			updateDatas();
		}
	}

	@Override
	public int getItemCount() {
		// rows stays null until updateDatas first runs; until then the list reports no rows.
		return rows == null ? 0 : rows.size();
	}

	@Override
	public int getItemViewType(int position) {
		return (rows.get(position) instanceof JunkTypeGroup ? TYPE_GROUP : TYPE_JUNK);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		int type = (rows.get(position) instanceof JunkTypeGroup ? TYPE_GROUP : TYPE_JUNK);
		if (type == TYPE_GROUP) {
			JunkTypeViewHolder itemHolder = (JunkTypeViewHolder) holder;
			JunkTypeGroup typeBean = (JunkTypeGroup) rows.get(position);
			itemHolder.display(typeBean, listener);
		} else {
			JunkBeanViewHolder itemHolder = (JunkBeanViewHolder) holder;
			JunkItem junkBean = (JunkItem) rows.get(position);
			itemHolder.display(packageManager, junkBean, listener);
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		if (viewType == TYPE_GROUP) {
			View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.junk_clear_select_rcy_type_item, parent, false);
			return new JunkTypeViewHolder(view);
		} else {
			View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.junk_clear_select_rcy_junk_item, parent, false);
			return new JunkBeanViewHolder(view);
		}
	}

	/**
	 * Rebuilt from scratch on every call. notifyDataSetChanged then makes every visible row bind
	 * again.
	 */
	public void updateDatas() {
		if (rows == null) {
			rows = new ArrayList<>();
		}
		rows.clear();

		for (JunkTypeGroup typeBean : this.typeBeans) {
			rows.add(typeBean);

			if (typeBean.expanded) {
				rows.addAll(typeBean.getJunkBeans());
			}
		}

		notifyDataSetChanged();
	}
}
