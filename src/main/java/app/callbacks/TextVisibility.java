package app.callbacks;

import android.widget.TextView;

/** ViewVisibility for a TextView (the "view all" links of the category screens). */
final class TextVisibility {
    private TextVisibility() {
    }

    static void setVisible(TextView checked, String viewExpression, Boolean visible, String valueName, TextView view) {
        ViewVisibility.setVisible(checked, viewExpression, visible, valueName, view);
    }
}
