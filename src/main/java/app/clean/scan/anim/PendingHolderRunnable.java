/*
 * Starts one queued batch of holder animations on AnimController through animateHolderImpl, one
 * call per holder, then empties the batch and drops it from the controller's holdersList.
 */
package app.clean.scan.anim;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Iterator;

public class PendingHolderRunnable implements Runnable {
    public final AnimController animator;
    public final ArrayList<RecyclerView.ViewHolder> pendingHolders;

    public PendingHolderRunnable(AnimController animController, ArrayList<RecyclerView.ViewHolder> holders) {
        animator = animController;
        pendingHolders = holders;
    }

    @Override
    public void run() {
        Iterator<RecyclerView.ViewHolder> it = pendingHolders.iterator();
        while (it.hasNext()) {
            animator.animateHolderImpl(it.next());
        }
        // Emptied after the loop, since clearing it during iteration would make the iterator throw
        // ConcurrentModificationException.
        pendingHolders.clear();
        animator.holdersList.remove(pendingHolders);
    }
}
