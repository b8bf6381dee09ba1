/*
 * Click listener for one item's select icon that toggles that item's selection. The callback must
 * be a JunkCleanPresenter, or the cast throws ClassCastException.
 */
package clean.junk.select;

import android.view.View;

import app.junk.bean.JunkItem;

public class JunkBeanClickListener implements View.OnClickListener {
	public final JunkSelectCallback listener;
	public final JunkItem junkBean;

	public JunkBeanClickListener(JunkBeanViewHolder holder,
	                             JunkSelectCallback listener, JunkItem junkBean) {
		this.listener = listener;
		this.junkBean = junkBean;
	}

	@Override
	public void onClick(View v) {
		((JunkCleanPresenter) listener).junkBeanSelectClick(this.junkBean);
	}
}
