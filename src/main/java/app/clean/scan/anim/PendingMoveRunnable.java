/*
 * Runs one queued batch of moves: each MoveInfo's holder is animated through animateMoveImpl from
 * its recorded from coordinates to its to coordinates, then the batch is emptied and removed from
 * the controller's movesList.
 */
package app.clean.scan.anim;

import java.util.ArrayList;
import java.util.Iterator;

public class PendingMoveRunnable implements Runnable {
    public final AnimController animator;
    public final ArrayList<AnimController.MoveInfo> pendingMoves;

    public PendingMoveRunnable(AnimController animController, ArrayList<AnimController.MoveInfo> moves) {
        animator = animController;
        pendingMoves = moves;
    }

    @Override
    public void run() {
        Iterator<AnimController.MoveInfo> it = pendingMoves.iterator();
        while (it.hasNext()) {
            AnimController.MoveInfo moveInfo = it.next();
            animator.animateMoveImpl(moveInfo.holder, moveInfo.fromX, moveInfo.fromY, moveInfo.toX, moveInfo.toY);
        }
        // Emptied only after every move has started, so the clear never disturbs the iteration.
        pendingMoves.clear();
        animator.movesList.remove(pendingMoves);
    }
}
