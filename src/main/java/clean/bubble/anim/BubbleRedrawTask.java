/*
 * Runnable that calls invalidate on its BubbleView each time it runs, so Android redraws that
 * view.
 */
package clean.bubble.anim;

import clean.phone.titusclean.application.function.clean.widget.clearing.widget.BubbleView;

public class BubbleRedrawTask implements Runnable {

  public final BubbleView view;

  public BubbleRedrawTask(BubbleView view) {
    this.view = view;
  }

  @Override
  public void run() {
    view.invalidate();
  }
}
