/*
 * Provides shared click listener instances numbered 0 to 7; onClick ignores the number, so
 * attaching any of them makes a click do nothing.
 */
package app.clicks;

import android.view.View;

public final class ClickAction implements View.OnClickListener {

    public static final ClickAction setupMpinClick = new ClickAction(0);

    public static final ClickAction option1 = new ClickAction(1);

    public static final ClickAction option2 = new ClickAction(2);

    public static final ClickAction cashOutCategoriesClick = new ClickAction(3);

    public static final ClickAction option4 = new ClickAction(4);

    public static final ClickAction qrScannerClick = new ClickAction(5);

    public static final ClickAction option6 = new ClickAction(6);

    public static final ClickAction option7 = new ClickAction(7);

    /**
     * Distinguishes the shared instances; onClick does not consult it, so every instance behaves
     * the same.
     */
    public final int index;

    public ClickAction(int index) {
        this.index = index;
    }

    @Override
    public final void onClick(View v) {
        // Every variant is a listener that does nothing
    }
}
