package app.callbacks;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

/**
 * The inlined `view.isVisible = value` of the observers: the view and the observed value are
 * null-checked under their source names, then the view is VISIBLE for true and GONE for false.
 */
final class ViewVisibility {
    private ViewVisibility() {
    }

    static void setVisible(View checked, String viewExpression, Boolean visible, String valueName, View view) {
        Intrinsics.checkNotNullExpressionValue(checked, viewExpression);
        Intrinsics.checkNotNullExpressionValue(visible, valueName);
        view.setVisibility(visible.booleanValue() ? View.VISIBLE : View.GONE);
    }
}
