/*
 * Handles clicks on the cover's back button; it only sets the tapped flag, which stops
 * AnimationEndHandler from starting further apps.
 */
package app.keep.cover;

import android.view.View;

public class CoverTapListener implements View.OnClickListener {
    public final KeepCoverView cover;

    public CoverTapListener(KeepCoverView cover) {
        this.cover = cover;
    }

    /**
     * - 点击事件处理器：标记覆盖层已被点击，后续任务不再继续执行。
     */
    @Override
    public void onClick(View view) {
        this.cover.tapped = true;
    }
}
