/*
 * Collects RecyclerView's add, remove, move and change requests in the pending lists, then
 * runPendingAnimations starts them in phases: removals at once, moves and changes after the remove
 * duration, additions after all of those. Each delayed batch is copied into holdersList, movesList
 * or changesList, and each holder whose animation has started is recorded in a per-kind list that
 * the end listeners clear. isRunning checks every one of these lists, and dispatchFinishedWhenDone
 * reports the end to RecyclerView once all are empty. endAnimation and endAnimations jump holders
 * to their end state by resetting alpha and translation and dispatching their finish events.
 */
package app.clean.scan.anim;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView item animator shared by the clearing, CPU kill and battery-saver lists: rows fade
 * out, the rest slide up, and the end of each removal or move is reported to animEndCallback so
 * the owner can dismiss the next row.
 */
public class AnimController extends SimpleItemAnimator {
    /**
     * Captured once from a fresh ValueAnimator and shared by all instances; resetAnimation puts it
     * back on each view's animator so an interpolator set elsewhere does not carry into these
     * animations.
     */
    private static TimeInterpolator defaultInterpolator;

    public AnimEndCallback animEndCallback;
    /**
     * Set while the current batch's moves wait for its removals; a removal's end then does not
     * call animEndCallback.
     */
    public boolean endCallbackBlocked;

    /**
     * Requests made by the animate* calls during a layout pass; runPendingAnimations drains them,
     * and endAnimation or endAnimations finish entries still here without animating them.
     */
    public ArrayList<RecyclerView.ViewHolder> pendingRemovals = new ArrayList<>();
    public ArrayList<RecyclerView.ViewHolder> pendingAdditions = new ArrayList<>();
    public ArrayList<MoveInfo> pendingMoves = new ArrayList<>();
    public ArrayList<ChangeInfo> pendingChanges = new ArrayList<>();

    /**
     * Batches copied out of the pending lists and handed to the delayed runnables; endAnimation
     * and endAnimations search them so a holder whose start is still posted can be finished at
     * once.
     */
    public ArrayList<ArrayList<RecyclerView.ViewHolder>> holdersList = new ArrayList<>();
    public ArrayList<ArrayList<MoveInfo>> movesList = new ArrayList<>();
    public ArrayList<ArrayList<ChangeInfo>> changesList = new ArrayList<>();

    /**
     * Holders whose animation has started, each added just before its start so isRunning stays
     * true until the end listener takes the holder out.
     */
    public ArrayList<RecyclerView.ViewHolder> addAnimations = new ArrayList<>();
    public ArrayList<RecyclerView.ViewHolder> moveAnimations = new ArrayList<>();
    public ArrayList<RecyclerView.ViewHolder> removeAnimations = new ArrayList<>();
    public ArrayList<RecyclerView.ViewHolder> changeAnimations = new ArrayList<>();

    public interface AnimEndCallback {
        void animEnd();
    }

    public static class MoveInfo {
        public RecyclerView.ViewHolder holder;
        public int fromX;
        public int fromY;
        public int toX;
        public int toY;

        public MoveInfo(RecyclerView.ViewHolder holder, int fromX, int fromY, int toX, int toY) {
            this.holder = holder;
            this.fromX = fromX;
            this.fromY = fromY;
            this.toX = toX;
            this.toY = toY;
        }
    }

    public static class ChangeInfo {
        public RecyclerView.ViewHolder oldHolder;
        public RecyclerView.ViewHolder newHolder;
        public int fromX;
        public int fromY;
        public int toX;
        public int toY;

        public ChangeInfo(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder, int fromX, int fromY, int toX, int toY) {
            this.oldHolder = oldHolder;
            this.newHolder = newHolder;
            this.fromX = fromX;
            this.fromY = fromY;
            this.toX = toX;
            this.toY = toY;
        }
    }

    public AnimController(AnimEndCallback callback) {
        animEndCallback = callback;
    }

    @Override
    public void runPendingAnimations() {
        // The flags are taken before any list is cleared, since the delays below depend on which
        // kinds were requested in this batch.
        boolean removalsPending = !pendingRemovals.isEmpty();
        boolean movesPending = !pendingMoves.isEmpty();
        boolean changesPending = !pendingChanges.isEmpty();
        boolean additionsPending = !pendingAdditions.isEmpty();
        if (!removalsPending && !movesPending && !additionsPending && !changesPending) {
            return;
        }
        // Removals followed by moves leave the next dismissal to the moves' end: started at a
        // removal's end, it would lay the list out again while the moves run and cut them short.
        endCallbackBlocked = removalsPending && movesPending;
        // Removals start at once with no delay.
        for (RecyclerView.ViewHolder holder : pendingRemovals) {
            animateRemoveImpl(holder);
        }
        pendingRemovals.clear();
        if (movesPending) {
            // Moves are copied so requests that later fill pendingMoves do not join this batch;
            // with removals present they start after the remove duration, posted on the first
            // moving row's view so they begin on an animation frame.
            ArrayList<MoveInfo> moves = new ArrayList<>(pendingMoves);
            movesList.add(moves);
            pendingMoves.clear();
            Runnable mover = new PendingMoveRunnable(this, moves);
            if (removalsPending) {
                ViewCompat.postOnAnimationDelayed(moves.get(0).holder.itemView, mover, getRemoveDuration());
            } else {
                mover.run();
            }
        }
        if (changesPending) {
            ArrayList<ChangeInfo> changes = new ArrayList<>(pendingChanges);
            changesList.add(changes);
            pendingChanges.clear();
            Runnable changer = new PendingChangeRunnable(this, changes);
            // Changes wait out the removals the same way, posted on the first change's old holder
            // view.
            if (removalsPending) {
                RecyclerView.ViewHolder holder = changes.get(0).oldHolder;
                ViewCompat.postOnAnimationDelayed(holder.itemView, changer, getRemoveDuration());
            } else {
                changer.run();
            }
        }
        if (additionsPending) {
            ArrayList<RecyclerView.ViewHolder> additions = new ArrayList<>(pendingAdditions);
            holdersList.add(additions);
            pendingAdditions.clear();
            Runnable adder = new PendingHolderRunnable(this, additions);
            // Additions wait until every earlier phase is over: the remove time plus the longer of
            // move and change, since moves and changes run side by side.
            if (removalsPending || movesPending || changesPending) {
                long removeDuration = removalsPending ? getRemoveDuration() : 0;
                long moveDuration = movesPending ? getMoveDuration() : 0;
                long changeDuration = changesPending ? getChangeDuration() : 0;
                // For example remove 120 ms, move 250 ms and no changes give 120 + max(250, 0) =
                // 370 ms before the new rows fade in.
                long totalDelay = removeDuration + Math.max(moveDuration, changeDuration);
                ViewCompat.postOnAnimationDelayed(additions.get(0).itemView, adder, totalDelay);
            } else {
                adder.run();
            }
        }
    }

    @Override
    public boolean animateRemove(RecyclerView.ViewHolder holder) {
        // Any animation still on this holder is ended first so the fade starts from a settled
        // view; returning true asks RecyclerView to call runPendingAnimations.
        resetAnimation(holder);
        pendingRemovals.add(holder);
        return true;
    }

    private void animateRemoveImpl(RecyclerView.ViewHolder holder) {
        View view = holder.itemView;
        ViewPropertyAnimator animation = view.animate();
        // Recorded before start so isRunning stays true until the removal's listener runs; the
        // view fades to alpha 0 over the remove duration.
        removeAnimations.add(holder);
        animation.setDuration(getRemoveDuration()).alpha(0.0f)
                .setListener(new RemoveAnimListener(this, holder, animation, view)).start();
    }

    @Override
    public boolean animateAdd(RecyclerView.ViewHolder holder) {
        resetAnimation(holder);
        // Hidden now so the row stays invisible until its delayed fade-in starts.
        holder.itemView.setAlpha(0.0f);
        pendingAdditions.add(holder);
        return true;
    }

    public void animateHolderImpl(RecyclerView.ViewHolder holder) {
        View view = holder.itemView;
        ViewPropertyAnimator animation = view.animate();
        // Fades from the 0 alpha set in animateAdd back to 1 over the add duration.
        addAnimations.add(holder);
        animation.alpha(1.0f).setDuration(getAddDuration())
                .setListener(new AddAnimListener(this, holder, view, animation)).start();
    }

    @Override
    public boolean animateMove(RecyclerView.ViewHolder holder, int fromX, int fromY, int toX, int toY) {
        View view = holder.itemView;
        // The current translation is added so a row caught mid-move starts from where it is drawn;
        // it must be read before resetAnimation snaps it to zero.
        fromX += (int) view.getTranslationX();
        fromY += (int) view.getTranslationY();
        resetAnimation(holder);
        int deltaX = toX - fromX;
        int deltaY = toY - fromY;
        // Nothing to move: the finish is dispatched now and false tells RecyclerView no pending
        // run is needed for this holder.
        if (deltaX == 0 && deltaY == 0) {
            dispatchMoveFinished(holder);
            return false;
        }
        if (deltaX != 0) {
            // The view is pushed back by the delta so it still draws at its old spot after layout.
            // Example: fromY 230 and toY 100 give deltaY -130 and translationY 130, so it draws at
            // 230 until animateMoveImpl slides it to 0.
            view.setTranslationX(-deltaX);
        }
        if (deltaY != 0) {
            view.setTranslationY(-deltaY);
        }
        pendingMoves.add(new MoveInfo(holder, fromX, fromY, toX, toY));
        return true;
    }

    public void animateMoveImpl(RecyclerView.ViewHolder holder, int fromX, int fromY, int toX, int toY) {
        View view = holder.itemView;
        int deltaX = toX - fromX;
        int deltaY = toY - fromY;
        // Only axes that change are animated back to 0; all these calls reach the view's one
        // ViewPropertyAnimator, so the duration and listener set below apply to both axes.
        if (deltaX != 0) {
            view.animate().translationX(0.0f);
        }
        if (deltaY != 0) {
            view.animate().translationY(0.0f);
        }
        ViewPropertyAnimator animation = view.animate();
        moveAnimations.add(holder);
        animation.setDuration(getMoveDuration())
                .setListener(new MoveAnimListener(this, holder, deltaX, view, deltaY, animation)).start();
    }

    @Override
    public boolean animateChange(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder, int fromX, int fromY, int toX, int toY) {
        // The same holder means the row was rebound in place (see canReuseUpdatedViewHolder), so
        // it is only moved.
        if (oldHolder == newHolder) {
            return animateMove(oldHolder, fromX, fromY, toX, toY);
        }
        // The old view's translation and alpha are saved because resetAnimation ends its animation
        // and would snap them, then restored so the cross-fade starts from what is on screen.
        float prevTranslationX = oldHolder.itemView.getTranslationX();
        float prevTranslationY = oldHolder.itemView.getTranslationY();
        float prevAlpha = oldHolder.itemView.getAlpha();
        resetAnimation(oldHolder);
        // The delta subtracts the old view's current offset so the new view lines up with where
        // the old one is drawn.
        int deltaX = (int) (toX - fromX - prevTranslationX);
        int deltaY = (int) (toY - fromY - prevTranslationY);
        oldHolder.itemView.setTranslationX(prevTranslationX);
        oldHolder.itemView.setTranslationY(prevTranslationY);
        oldHolder.itemView.setAlpha(prevAlpha);
        if (newHolder != null) {
            resetAnimation(newHolder);
            // The new view starts offset at the old position and invisible, then slides to 0 and
            // fades in during animateChangeImpl.
            newHolder.itemView.setTranslationX(-deltaX);
            newHolder.itemView.setTranslationY(-deltaY);
            newHolder.itemView.setAlpha(0.0f);
        }
        pendingChanges.add(new ChangeInfo(oldHolder, newHolder, fromX, fromY, toX, toY));
        return true;
    }

    public void animateChangeImpl(ChangeInfo changeInfo) {
        RecyclerView.ViewHolder holder = changeInfo.oldHolder;
        View view = holder == null ? null : holder.itemView;
        RecyclerView.ViewHolder newHolder = changeInfo.newHolder;
        View newView = newHolder != null ? newHolder.itemView : null;
        if (view != null) {
            ViewPropertyAnimator oldViewAnim = view.animate().setDuration(getChangeDuration());
            changeAnimations.add(changeInfo.oldHolder);
            // The old view slides the full distance to the new position while fading out; both
            // halves use the change duration so they end together.
            oldViewAnim.translationX(changeInfo.toX - changeInfo.fromX);
            oldViewAnim.translationY(changeInfo.toY - changeInfo.fromY);
            oldViewAnim.alpha(0.0f).setListener(new OldHolderChangeListener(this, changeInfo, oldViewAnim, view)).start();
        }
        if (newView != null) {
            ViewPropertyAnimator newViewAnimation = newView.animate();
            changeAnimations.add(changeInfo.newHolder);
            newViewAnimation.translationX(0.0f).translationY(0.0f).setDuration(getChangeDuration()).alpha(1.0f)
                    .setListener(new NewHolderChangeListener(this, changeInfo, newViewAnimation, newView)).start();
        }
    }

    private void endChangeAnimation(List<ChangeInfo> infoList, RecyclerView.ViewHolder item) {
        // Walked from the end so removing a finished change does not skip the next one; a change
        // leaves the list only once both of its holders are finished.
        for (int i = infoList.size() - 1; i >= 0; i--) {
            ChangeInfo changeInfo = infoList.get(i);
            if (endChangeAnimationIfNecessary(changeInfo, item)) {
                if (changeInfo.oldHolder == null && changeInfo.newHolder == null) {
                    infoList.remove(changeInfo);
                }
            }
        }
    }

    private void endChangeAnimationIfNecessary(ChangeInfo changeInfo) {
        if (changeInfo.oldHolder != null) {
            endChangeAnimationIfNecessary(changeInfo, changeInfo.oldHolder);
        }
        if (changeInfo.newHolder != null) {
            endChangeAnimationIfNecessary(changeInfo, changeInfo.newHolder);
        }
    }

    private boolean endChangeAnimationIfNecessary(ChangeInfo changeInfo, RecyclerView.ViewHolder item) {
        boolean oldItem = false;
        if (changeInfo.newHolder == item) {
            changeInfo.newHolder = null;
        } else if (changeInfo.oldHolder == item) {
            changeInfo.oldHolder = null;
            oldItem = true;
        } else {
            return false;
        }
        item.itemView.setAlpha(1.0f);
        item.itemView.setTranslationX(0.0f);
        item.itemView.setTranslationY(0.0f);
        dispatchChangeFinished(item, oldItem);
        return true;
    }

    @Override
    public void endAnimation(RecyclerView.ViewHolder item) {
        View view = item.itemView;
        // The running animation is cancelled first, then every record of the holder, pending or in
        // a waiting batch, is finished with its view set to the end state.
        view.animate().cancel();
        for (int i = pendingMoves.size() - 1; i >= 0; i--) {
            MoveInfo moveInfo = pendingMoves.get(i);
            if (moveInfo.holder == item) {
                view.setTranslationY(0.0f);
                view.setTranslationX(0.0f);
                dispatchMoveFinished(item);
                pendingMoves.remove(i);
            }
        }
        endChangeAnimation(pendingChanges, item);
        // A removal that never started has its alpha restored and is reported as removed.
        if (pendingRemovals.remove(item)) {
            view.setAlpha(1.0f);
            dispatchRemoveFinished(item);
        }
        if (pendingAdditions.remove(item)) {
            view.setAlpha(1.0f);
            dispatchAddFinished(item);
        }
        for (int i = changesList.size() - 1; i >= 0; i--) {
            ArrayList<ChangeInfo> changes = changesList.get(i);
            endChangeAnimation(changes, item);
            if (changes.isEmpty()) {
                changesList.remove(i);
            }
        }
        // A holder moves at most once per batch, so the search stops at its first match; an
        // emptied batch is dropped.
        for (int i = movesList.size() - 1; i >= 0; i--) {
            ArrayList<MoveInfo> moves = movesList.get(i);
            for (int j = moves.size() - 1; j >= 0; j--) {
                MoveInfo moveInfo = moves.get(j);
                if (moveInfo.holder == item) {
                    view.setTranslationY(0.0f);
                    view.setTranslationX(0.0f);
                    dispatchMoveFinished(item);
                    moves.remove(j);
                    if (moves.isEmpty()) {
                        movesList.remove(i);
                    }
                    break;
                }
            }
        }
        for (int i = holdersList.size() - 1; i >= 0; i--) {
            ArrayList<RecyclerView.ViewHolder> additions = holdersList.get(i);
            if (additions.remove(item)) {
                view.setAlpha(1.0f);
                dispatchAddFinished(item);
                if (additions.isEmpty()) {
                    holdersList.remove(i);
                }
            }
        }
        // The started-animation records are dropped last, then RecyclerView is told the animations
        // are over if nothing is left.
        removeAnimations.remove(item);
        addAnimations.remove(item);
        changeAnimations.remove(item);
        moveAnimations.remove(item);
        dispatchFinishedWhenDone();
    }

    private void resetAnimation(RecyclerView.ViewHolder holder) {
        if (defaultInterpolator == null) {
            defaultInterpolator = new ValueAnimator().getInterpolator();
        }
        // The default interpolator is restored and endAnimation finishes anything still recorded
        // for the holder, so each new request starts from a view at rest.
        holder.itemView.animate().setInterpolator(defaultInterpolator);
        endAnimation(holder);
    }

    @Override
    public boolean isRunning() {
        // True while any of the eleven lists holds an entry: requests not yet run, batches waiting
        // on their delay, or animations under way.
        return !pendingAdditions.isEmpty()
                || !pendingChanges.isEmpty()
                || !pendingMoves.isEmpty()
                || !pendingRemovals.isEmpty()
                || !moveAnimations.isEmpty()
                || !removeAnimations.isEmpty()
                || !addAnimations.isEmpty()
                || !changeAnimations.isEmpty()
                || !movesList.isEmpty()
                || !holdersList.isEmpty()
                || !changesList.isEmpty();
    }

    /**
     * Tells RecyclerView the animations are over once nothing runs or waits.
     */
    public void dispatchFinishedWhenDone() {
        if (!isRunning()) {
            dispatchAnimationsFinished();
        }
    }

    @Override
    public void endAnimations() {
        // Pending requests are finished first, each move with its translation reset and its finish
        // dispatched.
        for (int i = pendingMoves.size() - 1; i >= 0; i--) {
            MoveInfo item = pendingMoves.get(i);
            View view = item.holder.itemView;
            view.setTranslationY(0.0f);
            view.setTranslationX(0.0f);
            dispatchMoveFinished(item.holder);
            pendingMoves.remove(i);
        }
        for (int i = pendingRemovals.size() - 1; i >= 0; i--) {
            RecyclerView.ViewHolder item = pendingRemovals.get(i);
            // A pending removal is reported finished without touching alpha, since its fade never
            // began.
            dispatchRemoveFinished(item);
            pendingRemovals.remove(i);
        }
        for (int i = pendingAdditions.size() - 1; i >= 0; i--) {
            RecyclerView.ViewHolder item = pendingAdditions.get(i);
            item.itemView.setAlpha(1.0f);
            dispatchAddFinished(item);
            pendingAdditions.remove(i);
        }
        for (int i = pendingChanges.size() - 1; i >= 0; i--) {
            endChangeAnimationIfNecessary(pendingChanges.get(i));
        }
        pendingChanges.clear();
        if (!isRunning()) {
            return;
        }
        // Waiting batches are finished without animating, then started animators are cancelled and
        // one final finish is sent.
        for (int i = movesList.size() - 1; i >= 0; i--) {
            ArrayList<MoveInfo> moves = movesList.get(i);
            for (int j = moves.size() - 1; j >= 0; j--) {
                MoveInfo moveInfo = moves.get(j);
                View view = moveInfo.holder.itemView;
                view.setTranslationY(0.0f);
                view.setTranslationX(0.0f);
                dispatchMoveFinished(moveInfo.holder);
                moves.remove(j);
                if (moves.isEmpty()) {
                    movesList.remove(moves);
                }
            }
        }
        for (int i = holdersList.size() - 1; i >= 0; i--) {
            ArrayList<RecyclerView.ViewHolder> additions = holdersList.get(i);
            for (int j = additions.size() - 1; j >= 0; j--) {
                RecyclerView.ViewHolder item = additions.get(j);
                item.itemView.setAlpha(1.0f);
                dispatchAddFinished(item);
                additions.remove(j);
                if (additions.isEmpty()) {
                    holdersList.remove(additions);
                }
            }
        }
        for (int i = changesList.size() - 1; i >= 0; i--) {
            ArrayList<ChangeInfo> changes = changesList.get(i);
            for (int j = changes.size() - 1; j >= 0; j--) {
                endChangeAnimationIfNecessary(changes.get(j));
                if (changes.isEmpty()) {
                    changesList.remove(changes);
                }
            }
        }
        cancelAll(removeAnimations);
        cancelAll(moveAnimations);
        cancelAll(addAnimations);
        cancelAll(changeAnimations);
        dispatchAnimationsFinished();
    }

    private void cancelAll(List<RecyclerView.ViewHolder> viewHolders) {
        // Walked from the end so the list can shrink during the walk when a cancel's end callback
        // removes a holder.
        for (int i = viewHolders.size() - 1; i >= 0; i--) {
            viewHolders.get(i).itemView.animate().cancel();
        }
    }

    @Override
    public boolean canReuseUpdatedViewHolder(RecyclerView.ViewHolder viewHolder, List<Object> payloads) {
        // A non-empty payload keeps the same holder, so animateChange gets oldHolder == newHolder
        // and the row moves and rebinds in place instead of cross-fading two views.
        return !payloads.isEmpty() || super.canReuseUpdatedViewHolder(viewHolder, payloads);
    }
}
