package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import java.util.List;

import app.dialog.DialogUtils;

/**
 * The names the Java callbacks use for the dialog and visibility helpers of app.dialog.DialogUtils.
 */
public final class UiUtils {
    private UiUtils() {
    }

    /**
     * createDialogWithImage with its default mask (bit n = n-th argument after context takes its
     * default).
     */
    public static Dialog showDialog(Context context, Integer image, String title, String message,
            String positiveBtnText, String negativeBtnText, boolean isCancelable,
            View.OnClickListener onPositiveBtnClick, View.OnClickListener onNegativeBtnClick,
            List<String> featureTexts, boolean showDialog, boolean dismissOnClick, boolean showErrorIcon,
            boolean isHtmlMessage, int mask) {
        return DialogUtils.createDialogWithImage(context, image, title, message, positiveBtnText, negativeBtnText,
                isCancelable, onPositiveBtnClick, onNegativeBtnClick, featureTexts, showDialog, dismissOnClick,
                showErrorIcon, isHtmlMessage, mask);
    }

    public static void setVisible(View view, boolean isVisible) {
        DialogUtils.setVisibleOrGone(view, isVisible);
    }

    public static void show(View view) {
        DialogUtils.show(view);
    }

    public static void hide(View view) {
        DialogUtils.gone(view);
    }
}
