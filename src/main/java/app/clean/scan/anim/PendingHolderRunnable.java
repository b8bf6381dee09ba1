package app.clean.scan.anim;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Starts one batch of deferred holder animations, then discards that batch.
 */
public class PendingHolderRunnable implements Runnable {
    public final AnimController animator;
    public final ArrayList pendingHolders;

    public PendingHolderRunnable(AnimController animController, ArrayList arrayList) {
        animator = animController;
        pendingHolders = arrayList;
    }

    @Override
    public void run() {
        Iterator it = pendingHolders.iterator();
        while (it.hasNext()) {
            animator.animateHolderImpl((RecyclerView.ViewHolder) it.next());
        }
        // Clearing and unlisting the batch stops a second run and lets pending checks see it as
        // done.
        pendingHolders.clear();
        animator.holdersList.remove(pendingHolders);
    }
}
