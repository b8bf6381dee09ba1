/*
 * On click, looks up the language at the position captured at bind time and passes it to the
 * adapter's listener; it does nothing when no listener is set.
 */
package app.language;

import android.view.View;

public class LanguageItemClickListener implements View.OnClickListener {
    public final LanguageAdapter adapter;
    public final int position;

    public LanguageItemClickListener(LanguageAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The listener is read at click time, so replacing adapter.listener also changes what
        // existing rows call.
        LanguageAdapter.LanguageSelectListener languageSelectListener = this.adapter.listener;
        if (languageSelectListener != null) {
            languageSelectListener.languageSelectClick(this.adapter.languages.get(this.position));
        }
    }
}
