/*
 * Starts one queued batch of change animations on AnimController, then empties the batch and
 * removes it from the controller's changesList.
 */
package app.clean.scan.anim;

import java.util.ArrayList;
import java.util.Iterator;

public class PendingChangeRunnable implements Runnable {
    public final AnimController animator;
    public final ArrayList<AnimController.ChangeInfo> pendingChanges;

    public PendingChangeRunnable(AnimController animController, ArrayList<AnimController.ChangeInfo> changes) {
        animator = animController;
        pendingChanges = changes;
    }

    @Override
    public void run() {
        Iterator<AnimController.ChangeInfo> it = pendingChanges.iterator();
        while (it.hasNext()) {
            animator.animateChangeImpl(it.next());
        }
        // Cleared only after the loop, since changing an ArrayList while its iterator is in use
        // throws ConcurrentModificationException.
        pendingChanges.clear();
        animator.changesList.remove(pendingChanges);
    }
}
