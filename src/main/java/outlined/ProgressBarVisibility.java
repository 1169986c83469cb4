package outlined;

import android.widget.ProgressBar;

import app.dialog.DialogUtils;

import kotlin.jvm.internal.Intrinsics;

/**
 * Shows a progress bar while the observed flag is true and removes it (GONE) otherwise, after the
 * null checks Kotlin places on the bar and the value (named by viewExpression/valueExpression).
 */
public final class ProgressBarVisibility {
    private ProgressBarVisibility() {
    }

    public static void showProgressBarIf(ProgressBar checked, String viewExpression, Boolean isLoading,
            String valueExpression, ProgressBar view) {
        Intrinsics.checkNotNullExpressionValue(checked, viewExpression);
        Intrinsics.checkNotNullExpressionValue(isLoading, valueExpression);
        DialogUtils.setVisibleOrGone(view, isLoading.booleanValue());
    }
}
