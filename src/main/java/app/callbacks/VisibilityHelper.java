package app.callbacks;

import android.view.View;

/** ViewVisibility under the name CallbackAdapter's category observers call it by. */
final class VisibilityHelper {
    private VisibilityHelper() {
    }

    static void applyVisibility(View checked, String viewExpression, Boolean visible, String valueName, View view) {
        ViewVisibility.setVisible(checked, viewExpression, visible, valueName, view);
    }
}
