/*
 * Binds one junk item row: the app icon, the title, the formatted size, and a selected or
 * unselected icon whose click toggles that item through the presenter.
 */
package clean.junk.select;

import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import app.junk.bean.JunkItem;
import app.junk.model.JunkFile;
import app.util2.SizeFormatter;

import com.uigooki.junk.cleaner.mobile.fast.R;

public class JunkBeanViewHolder extends RecyclerView.ViewHolder {

	public AppCompatImageView iconImage;
	public AppCompatTextView nameText;
	public AppCompatTextView sizeText;
	public AppCompatImageView selectImage;

	public JunkBeanViewHolder(View itemView) {
		super(itemView);
		iconImage = itemView.findViewById(R.id.rcy_junk_app_img);
		nameText = itemView.findViewById(R.id.rcy_junk_name_tv);
		sizeText = itemView.findViewById(R.id.rcy_junk_size_tv);
		selectImage = itemView.findViewById(R.id.rcy_junk_select_img);
	}

	public void display(PackageManager packageManager, JunkItem junkBean, JunkSelectCallback listener) {
		JunkFile file = junkBean.fileHolder.data;
		String packageName = file.packageName;

		// Any exception, such as a package that is not installed, leaves drawable null, so the
		// junk type's own icon resource is shown instead.
		Drawable drawable = null;
		try {
			drawable = packageManager.getApplicationInfo(packageName, 0).loadIcon(packageManager);
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (drawable == null) {
			int iconResId = junkBean.type.iconResId;
			iconImage.setImageResource(iconResId);
		} else {
			iconImage.setImageDrawable(drawable);
		}

		nameText.setText(file.title);
		sizeText.setText(SizeFormatter.getRomToStr(file.size));

		// The icon is read from the item's own flag on every bind, so a refreshed row always
		// matches the current selection.
		int selectImgId = R.drawable.select_0_icon;
		if (junkBean.selected) {
			selectImgId = R.drawable.select_1_icon;
		}
		selectImage.setImageResource(selectImgId);

		// A new listener is set on each bind because RecyclerView reuses this holder for other
		// items, and the listener must carry the item shown now.
		selectImage.setOnClickListener(new JunkBeanClickListener(this, listener, junkBean));
	}
}
