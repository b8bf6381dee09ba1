/*
 * RecyclerView adapter that shows one row per element of a junk item array. Each row shows the
 * item type's title and icon and its size formatted in decimal units. It also shows either a
 * progress bar while the item is unfinished or an ok icon once it is finished. The array is held
 * by reference, so changes to its elements appear the next time a row is bound.
 */
package app.clean.ui.scan;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.clean.util.SystemUtils;

import clean.phone.titusclean.application.function.clean.widget.RuScanView;

import com.uigooki.junk.cleaner.mobile.fast.R;

public class ScanResultAdapter extends RecyclerView.Adapter {

    public RuScanView.JunkItem[] items;
    public Context context;

    public ScanResultAdapter(Context context, RuScanView.JunkItem[] items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        // The array must be non-null, since its length is read directly.
        return items.length;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        ItemViewHolder mHolder = (ItemViewHolder) holder;
        mHolder.titleView.setText(items[position].type.titleResId);
        mHolder.iconView.setImageResource(items[position].type.iconResId);
        mHolder.sizeView.setText(SystemUtils.formatSizeDecimal(items[position].size));

        // The two views are toggled from the same flag, so exactly one of them is visible in each
        // row.
        mHolder.progressBar.setVisibility(items[position].finished ? View.GONE : View.VISIBLE);
        mHolder.okIconView.setVisibility(items[position].finished ? View.VISIBLE : View.GONE);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int i) {
        // The view type argument is ignored, so all rows share one layout. attachToRoot is false
        // because RecyclerView attaches the row itself.
        View itemView = LayoutInflater.from(context).inflate(R.layout.layout_ru_sc_content, viewGroup, false);
        return new ItemViewHolder(itemView);
    }


    /**
     * Looks up the row's child views once when the row is created, so binding does not search the
     * view tree again.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        public ImageView iconView, okIconView;
        public ProgressBar progressBar;
        public TextView titleView;
        public TextView sizeView;


        public ItemViewHolder(final View itemView) {
            super(itemView);
            iconView = (ImageView) itemView.findViewById(R.id.cl_con_icon);
            okIconView = (ImageView) itemView.findViewById(R.id.cl_con_ok);
            titleView = (TextView) itemView.findViewById(R.id.cl_con_title);
            progressBar = (ProgressBar) itemView.findViewById(R.id.cl_con_pro);
            sizeView = (TextView) itemView.findViewById(R.id.cl_con_size);
        }
    }
}
