/*
 * Click listener that expands or collapses a group by calling typeBeanClick. The callback must be
 * a JunkCleanPresenter, or the cast throws ClassCastException.
 */
package clean.junk.select;

import android.view.View;

import app.junk.bean.JunkTypeGroup;

public class TypeSelectClickListener implements View.OnClickListener {

	public final JunkSelectCallback listener;
	public final JunkTypeGroup typeBean;

	public TypeSelectClickListener(JunkTypeViewHolder holder,
														JunkSelectCallback listener, JunkTypeGroup typeBean) {
		this.listener = listener;
		this.typeBean = typeBean;
	}

	@Override
	public void onClick(View v) {
		((JunkCleanPresenter)listener).typeBeanClick(typeBean);
	}
}
