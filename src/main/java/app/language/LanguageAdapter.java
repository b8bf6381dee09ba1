/*
 * Binds language names to RecyclerView rows. The row whose name equals selectedLanguage shows the
 * select_1 icon, and every other row shows select_0. Each bound row gets a click listener that
 * reports that row's name through LanguageSelectListener. The constructor copies the given names
 * into the adapter's own ArrayList, so later changes to the caller's list do not appear here.
 */
package app.language;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.uigooki.junk.cleaner.mobile.fast.R;

import java.util.ArrayList;
import java.util.List;

public class LanguageAdapter extends RecyclerView.Adapter {
    public List<String> languages;
    public String selectedLanguage;
    public LanguageSelectListener listener;

    public interface LanguageSelectListener {
        void languageSelectClick(String string);
    }

    public LanguageAdapter(List<String> list, String string, LanguageSelectListener listener) {
        if (this.languages == null) {
            this.languages = new ArrayList<>();
        }
        this.languages.addAll(list);
        this.selectedLanguage = string;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        LanguageViewHolder myViewHolder = (LanguageViewHolder) holder;
        String name = this.languages.get(i);
        String selected = this.selectedLanguage;
        myViewHolder.nameText.setText(name);
        // The comparison uses equals on the row name, so a null selectedLanguage leaves every row
        // unselected.
        myViewHolder.selectImage.setImageResource(name.equals(selected) ? R.drawable.select_1_icon : R.drawable.select_0_icon);
        // A new listener is made on each bind and captures the position being bound.
        myViewHolder.itemView.setOnClickListener(new LanguageItemClickListener(this, i));
    }

    @Override
    public int getItemCount() {
        List<String> list = this.languages;
        // A null list counts as zero rows.
        return list == null ? 0 : list.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new LanguageViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.language_rcy_item, viewGroup, false));
    }
}
