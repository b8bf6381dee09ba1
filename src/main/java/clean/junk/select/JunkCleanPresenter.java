/*
 * Drives the junk selection screen. It binds the activity's size label, list and clear button,
 * feeds the groups to a JunkListAdapter, and handles clicks that row listeners route to it. A
 * selection change updates item flags and group levels (0 none, 1 all, 2 some), then rebuilds the
 * adapter rows and the byte total shown on the button. The clear button prunes unselected data
 * from the adapter's group list and opens the clearing page.
 */
package clean.junk.select;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.support.core.PermissionBaseActivity;

import app.junk.bean.JunkItem;
import app.junk.bean.JunkTypeGroup;
import app.clean.ui.ActivityHolder;
import app.util2.SizeFormatter;

import clean.phone.titusclean.application.function.clean.ui.RuCerActivity;

import com.uigooki.junk.cleaner.mobile.fast.R;

import java.util.List;

/*
 * 垃圾选择页面的事件管理器。
 */
public class JunkCleanPresenter implements View.OnClickListener, JunkSelectCallback {

	public PermissionBaseActivity activity;

	public AppCompatTextView sizeText;
	public RecyclerView recyclerView;
	public AppCompatButton clearButton;

	public JunkListAdapter adapter;

	/**
	 * Running byte total of the selection. It starts as the sum of every group's size, and
	 * updateTotal then changes it by one item's size per toggle.
	 */
	public long totalSize;

	public JunkCleanListener listener;

	public JunkCleanPresenter(PermissionBaseActivity activity,
	                          List<JunkTypeGroup> junkTypeBeans,
	                          JunkCleanListener listener) {
		this.activity = activity;
		this.listener = listener;

		this.sizeText = activity.findViewById(R.id.clear_select_junk_size_tv);
		this.recyclerView = activity.findViewById(R.id.clear_select_rcy);
		this.recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
		this.clearButton = activity.findViewById(R.id.clear_select_btn);
		this.clearButton.setOnClickListener(this);

		for (JunkTypeGroup group : junkTypeBeans) {
			this.totalSize += group.size;
		}
		String sizeString = SizeFormatter.getRomToStr(this.totalSize);

		this.sizeText.setText(sizeString);
		this.clearButton.setText(activity.getString(R.string.clear_select_btn_str, sizeString));

		this.adapter = new JunkListAdapter(activity, junkTypeBeans, this);
		this.recyclerView.setAdapter(adapter);
	}

	/**
	 * 选中状态改变后，重新更新 垃圾总大小
	 */
	public final void updateTotal(JunkItem junkBean) {
		// Must run after the item's flag has flipped: a newly selected item adds its size and a
		// deselected one subtracts it. Example: a total of 500 becomes 300 after deselecting a
		// 200-byte item.
		if (junkBean.selected) {
			this.totalSize += junkBean.fileHolder.data.size;
		} else {
			this.totalSize -= junkBean.fileHolder.data.size;
		}
		this.clearButton.setText(
			this.activity.getString(
				R.string.clear_select_btn_str,SizeFormatter.getRomToStr(this.totalSize)
			)
		);
	}

	public void junkBeanSelectClick(JunkItem junkBean) {
		// The item's group then gets level 0, 1 or 2 as none, all or some of its items are selected.
		junkBean.selected = !junkBean.selected;
		for (JunkTypeGroup group : adapter.typeBeans) {
			// contains uses equals, so the level is recomputed for each group that holds the item.
			// Example: a group of 3 items with 2 selected gets level 2.
			if (group.getJunkBeans().contains(junkBean)) {
				int selectedCount = 0;
				for (JunkItem item : group.getJunkBeans()) {
					if (item.selected) {
						selectedCount++;
					}
				}
				group.level = selectedCount == 0 ? 0 : (selectedCount == group.getJunkBeans().size() ? 1 : 2);
			}
		}
		// Rebuilds the rows so that both the item icon and the group icon show the new state.
		adapter.updateDatas();
		updateTotal(junkBean);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.clear_select_btn) {
			// 点击了 开始清理 按钮

			List<JunkTypeGroup> junkTypes = adapter.typeBeans;

			// 检查集合内是否有 被用户选择的垃圾
			boolean hasSelected = false;
			for (JunkTypeGroup junkType : junkTypes) {
				List<JunkItem> junkBeans = junkType.getJunkBeans();
				for (JunkItem bean : junkBeans) {
					if (bean.selected) {
						hasSelected = true;
					}
				}
			}
			// The click is ignored when no item is selected anywhere.
			if (!hasSelected) {
				return;
			}

			// 移除 level 为 0 的类型组，以及 level 为 2 的类型组中未选中的垃圾
			for (int i = 0; i < junkTypes.size(); i++) {
				// Removing at index i shifts the next group down to i, so i-- keeps that group
				// from being skipped. Level 1 groups are kept whole. This edits the adapter's own
				// list in place.
				if (junkTypes.get(i).level == 0) {
					junkTypes.remove(i);
					i--;
					continue;
				}
				if (junkTypes.get(i).level == 2) {
					List<JunkItem> junkBeans = junkTypes.get(i).getJunkBeans();

					// Uses the same step back after each removal; only the unselected items of
					// partly selected groups are dropped.
					for (int i1 = 0; i1 < junkBeans.size(); i1++) {
						if (!junkBeans.get(i1).selected) {
							junkBeans.remove(i1);
							i1--;
						}
					}
				}
			}

			// 开始清理
			if (this.listener != null) {
				// The listener must be an ActivityHolder or the cast throws. The page receives the
				// current selected total as its size text.
				String sizeString = SizeFormatter.getRomToStr(this.totalSize);

				RuCerActivity.showClearingPage(
					((ActivityHolder) this.listener).activity,
					junkTypes,
					sizeString
				);
			}

		}
	}

	public void typeBeanClick(JunkTypeGroup typeBean) {
		// Only flips the expanded flag; rebuilding the rows then adds or hides the group's items.
		typeBean.expanded = !typeBean.expanded;
		adapter.updateDatas();
	}

	public void typeBeanSelectClick(JunkTypeGroup typeBean) {
		// Level 1 goes to 0, while 0 or 2 go to 1, so clicking a partly selected group selects all
		// of its items.
		if (typeBean.level == 1) {
			typeBean.level = 0;
		} else {
			typeBean.level = 1;
		}

		boolean selected = typeBean.level == 1;
		for (JunkItem junkBean : typeBean.getJunkBeans()) {
			// 只在选中状态变化时更新总大小
			if (junkBean.selected != selected) {
				junkBean.selected = selected;
				updateTotal(junkBean);
			}
		}
		adapter.updateDatas();
	}
}
