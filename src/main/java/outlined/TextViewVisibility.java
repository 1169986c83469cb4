package outlined;

import android.widget.TextView;

import app.dialog.DialogUtils;

import kotlin.jvm.internal.Intrinsics;

/**
 * Shows a text view while the observed flag is true and removes it (GONE) otherwise, after the
 * null checks Kotlin places on the view and the value (named by viewExpression/valueExpression).
 */
public final class TextViewVisibility {
    private TextViewVisibility() {
    }

    public static void showTextViewIf(TextView checked, String viewExpression, Boolean isVisible,
            String valueExpression, TextView view) {
        Intrinsics.checkNotNullExpressionValue(checked, viewExpression);
        Intrinsics.checkNotNullExpressionValue(isVisible, valueExpression);
        DialogUtils.setVisibleOrGone(view, isVisible.booleanValue());
    }
}
