/*
 * Holds the name text and selection icon of one language row, looked up once from the inflated
 * language_rcy_item view so LanguageAdapter can set them on every bind without searching again.
 */
package app.language;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.uigooki.junk.cleaner.mobile.fast.R;

public class LanguageViewHolder extends RecyclerView.ViewHolder {
    public AppCompatTextView nameText;
    public AppCompatImageView selectImage;

    public LanguageViewHolder(View view) {
        super(view);
        this.nameText = (AppCompatTextView) view.findViewById(R.id.language_rcy_item_name_tv);
        this.selectImage = (AppCompatImageView) view.findViewById(R.id.language_rcy_item_select_img);
    }
}
