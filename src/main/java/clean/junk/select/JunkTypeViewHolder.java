/*
 * Binds a group header: the expand arrow state, the title, the total size of the selected items
 * and a three-state select icon. A click on the select icon toggles the whole group's selection,
 * and a click on the row toggles expansion.
 */
package clean.junk.select;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import app.junk.bean.JunkItem;
import app.junk.bean.JunkTypeGroup;
import app.util2.SizeFormatter;

import com.uigooki.junk.cleaner.mobile.fast.R;

import java.util.List;

public class JunkTypeViewHolder extends RecyclerView.ViewHolder {

	public AppCompatImageView expandImage;
	public AppCompatTextView titleText;
	public AppCompatImageView selectImage;
	public AppCompatTextView sizeText;

	public JunkTypeViewHolder(View itemView) {
		super(itemView);

		expandImage = itemView.findViewById(R.id.rcy_type_expand_img);
		titleText = itemView.findViewById(R.id.rcy_type_type_title_tv);
		selectImage = itemView.findViewById(R.id.rcy_type_select_img);
		sizeText = itemView.findViewById(R.id.rcy_type_junk_size_tv);

	}

	public void display(JunkTypeGroup typeBean, JunkSelectCallback listener) {
		expandImage.setSelected(typeBean.expanded);
		titleText.setText(typeBean.type.getTypeTitleResId());

		int selectImageId = R.drawable.select_0_icon;
		long selectedTotalSize = 0;
		int selectedCount = 0;

		// The icon is counted from the items, not read from the group's level. Example: 1 of 3
		// selected shows select_2_icon, and 3 of 3 shows select_1_icon.
		List<JunkItem> selectGroup = typeBean.getJunkBeans();
		for (JunkItem junkBean : selectGroup) {
			if (junkBean.selected) {
				selectedCount++;
				selectedTotalSize += junkBean.fileHolder.data.size;
			}
		}

		// Shows only the bytes of selected items, not the whole group's size.
		sizeText.setText(SizeFormatter.getRomToStr(selectedTotalSize));

		// An empty group also takes this branch, since 0 equals 0.
		if (selectedCount == selectGroup.size()) {
			selectImageId = R.drawable.select_1_icon;
		} else if (selectedCount > 0) {
			selectImageId = R.drawable.select_2_icon;
		}

		selectImage.setImageResource(selectImageId);

		// Both listeners are replaced on each bind because the holder is reused.
		// TypeExpandClickListener toggles selection and TypeSelectClickListener toggles expansion.
		selectImage.setOnClickListener(new TypeExpandClickListener(this, listener, typeBean));
		itemView.setOnClickListener(new TypeSelectClickListener(this, listener, typeBean));
	}
}
