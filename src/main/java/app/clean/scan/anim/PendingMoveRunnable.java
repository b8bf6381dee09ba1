package app.clean.scan.anim;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Runs one batch of deferred moves, then empties it.
 */
public class PendingMoveRunnable implements Runnable {
    public final AnimController animator;
    public final ArrayList pendingMoves;

    public PendingMoveRunnable(AnimController animController, ArrayList arrayList) {
        animator = animController;
        pendingMoves = arrayList;
    }

    @Override
    public void run() {
        Iterator it = pendingMoves.iterator();
        while (it.hasNext()) {
            AnimController.MoveInfo moveInfo = (AnimController.MoveInfo) it.next();
            animator.animateMoveImpl(moveInfo.holder, moveInfo.fromX, moveInfo.fromY, moveInfo.toX, moveInfo.toY);
        }
        // Emptying the batch and dropping it from movesList means it is never started twice and no
        // longer counts as pending.
        pendingMoves.clear();
        animator.movesList.remove(pendingMoves);
    }
}
