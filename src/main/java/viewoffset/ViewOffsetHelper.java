package viewoffset;

import android.view.View;

import java.util.WeakHashMap;


/**
 * Applies target offsets to a View relative to its laid-out position.
 */
public class ViewOffsetHelper {

    public final View view;
    public int layoutTop;
    public int layoutLeft;
    public int targetTop;
    public int targetLeft;

    public ViewOffsetHelper(View view) {
        this.view = view;
    }

    /**
     * Moves the view so that it sits at the target offsets from its layout position.
     */
    public void applyOffsets() {
        int currentTop = view.getTop();
        // offsetTopAndBottom moves the view relative to where it is now, so the offset already
        // applied is subtracted. Example: layoutTop 50, top now 60, targetTop 15 gives a move of
        // 5.
        int offsetTop = targetTop - (currentTop - layoutTop);
        view.offsetTopAndBottom(offsetTop);
        int currentLeft = view.getLeft();
        int offsetLeft = targetLeft - (currentLeft - layoutLeft);
        view.offsetLeftAndRight(offsetLeft);
    }
}
