/*
 * Click listener that toggles a whole group's selection by calling typeBeanSelectClick. The
 * callback must be a JunkCleanPresenter, or the cast throws ClassCastException.
 */
package clean.junk.select;

import android.view.View;

import app.junk.bean.JunkTypeGroup;

public class TypeExpandClickListener implements View.OnClickListener{

	public final JunkSelectCallback listener;
	public final JunkTypeGroup typeBean;

	public TypeExpandClickListener(JunkTypeViewHolder holder,
									     JunkSelectCallback listener, JunkTypeGroup typeBean){
		this.listener = listener;
		this.typeBean = typeBean;
	}

	@Override
	public void onClick(View v){
		((JunkCleanPresenter) listener).typeBeanSelectClick(typeBean);
	}
}
