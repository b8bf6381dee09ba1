package app.clean.scan.anim;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Starts one batch of deferred change animations, then discards that batch.
 */
public class PendingChangeRunnable implements Runnable {
    public final AnimController animator;
    public final ArrayList pendingChanges;

    public PendingChangeRunnable(AnimController animController, ArrayList arrayList) {
        animator = animController;
        pendingChanges = arrayList;
    }

    @Override
    public void run() {
        Iterator it = pendingChanges.iterator();
        while (it.hasNext()) {
            animator.animateChangeImpl((AnimController.ChangeInfo) it.next());
        }
        // Clearing and unlisting the batch keeps it from running again and from counting as
        // pending.
        pendingChanges.clear();
        animator.changesList.remove(pendingChanges);
    }
}
