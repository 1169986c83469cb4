/*
 * Builds the app's dialogs from layout resources and offers small helpers for views. Each dialog
 * builder inflates a layout and looks up every child view it needs. If one is absent, it throws a
 * NullPointerException naming that resource; otherwise it fills texts and click listeners and
 * wraps the root in a Dialog with a transparent window background. Methods taking an int mask
 * treat each set bit as "use the default for this argument" and overwrite that argument before
 * building. The remaining methods either forward to these builders or set visibility, enabled
 * state, alpha and paint flags on views, and isProbablyUtf8 samples the start of an Okio Buffer.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;

import app.ui.click_actions.ActionClickListener;

import androidx.core.text.HtmlCompat;

import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import java.io.EOFException;
import java.util.List;

import net.dorromex.app.R;

import scroll.CancelClickListener;
import scroll.ConfirmClickListener;

import kotlin.text.StringsKt;

import okio.Buffer;

public final class DialogUtils {
    /**
     * The layout root is cast to LinearLayoutCompat, so dialog_progress must have that root type
     * or a ClassCastException follows; z goes straight to setCancelable, deciding whether the user
     * can cancel the dialog.
     */
    public static final Dialog createProgressDialog(Context context, String message, boolean z) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_progress, (ViewGroup) null, false);
        int i = R.id.tv_message;
        // tv_message is checked before anything else, so a layout without it fails here with the
        // resource name in the message rather than later at setText.
        View findViewByIdRecursive = ViewBindings.findChildViewById(inflate, i);
        if (findViewByIdRecursive != null) {
            LinearLayoutCompat linearLayoutCompat = (LinearLayoutCompat) inflate;
            ((MaterialTextView) findViewByIdRecursive).setText(message);
            Dialog dialog = new Dialog(context);
            dialog.setContentView(linearLayoutCompat);
            dialog.setCancelable(z);
            Window window = dialog.getWindow();
            if (window != null) {
                // ColorDrawable(0) is a fully transparent colour, so only the inflated layout's
                // own background shows instead of the default window background.
                window.setBackgroundDrawable(new ColorDrawable(0));
            }
            return dialog;
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    public static Dialog createProgressDialogDefault(Context context, String message) {
        // Same as calling createProgressDialog with false, so the progress dialog cannot be
        // cancelled by the user.
        return createProgressDialog(context, message, false);
    }

    /**
     * Bit 2 stands for the cancelable argument: with i = 2 or i = 3, z2 becomes false whatever z
     * was; bit 1 is never checked, so str is always passed as given.
     */
    public static Dialog createProgressDialog$default(Context context, String str, boolean z, int i) {
        boolean z2 = z;
        if ((i & 2) != 0) {
            z2 = false;
        }
        return createProgressDialog(context, str, z2);
    }

    /**
     * Bit 1 replaces the title with an empty string and bit 16 forces a non-cancelable dialog; for
     * example mask = 17 does both, and any other bits are ignored. The listeners are attached
     * directly to the buttons, so this method itself never dismisses the dialog on a click.
     */
    public static Dialog createSimpleDialog(Context context, String title, String message, String positiveBtnText,
            String negativeBtnText, boolean isCancelable, View.OnClickListener onPositiveBtnClick,
            View.OnClickListener onNegativeBtnClick, int mask) {
        if ((mask & 1) != 0) {
            title = "";
        }
        if ((mask & 16) != 0) {
            isCancelable = false;
        }
        View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_simple, (ViewGroup) null, false);
        // missingId is updated just before each lookup, so when one returns null the exception
        // names exactly that view; the checks run in the order negative button, positive button,
        // separator, text, title.
        int missingId = R.id.btn_negative;
        TextView negativeBtn = (TextView) ViewBindings.findChildViewById(inflate, R.id.btn_negative);
        if (negativeBtn != null) {
            missingId = R.id.btn_positive;
            TextView positiveBtn = (TextView) ViewBindings.findChildViewById(inflate, R.id.btn_positive);
            if (positiveBtn != null) {
                missingId = R.id.separator;
                // The separator only has to exist; it is never changed afterwards.
                if (ViewBindings.findChildViewById(inflate, R.id.separator) != null) {
                    missingId = R.id.tv_text;
                    TextView textView = (TextView) ViewBindings.findChildViewById(inflate, R.id.tv_text);
                    if (textView != null) {
                        missingId = R.id.tv_title;
                        TextView titleView = (TextView) ViewBindings.findChildViewById(inflate, R.id.tv_title);
                        if (titleView != null) {
                            LinearLayout root = (LinearLayout) inflate;
                            titleView.setText(title);
                            textView.setText(message);
                            positiveBtn.setText(positiveBtnText);
                            positiveBtn.setOnClickListener(onPositiveBtnClick);
                            negativeBtn.setText(negativeBtnText);
                            negativeBtn.setOnClickListener(onNegativeBtnClick);
                            Dialog dialog = new Dialog(context);
                            dialog.setContentView(root);
                            dialog.setCancelable(isCancelable);
                            Window window = dialog.getWindow();
                            if (window != null) {
                                window.setBackgroundDrawable(new ColorDrawable(0));
                            }
                            return dialog;
                        }
                    }
                }
            }
        }
        // Reached only when one of the nested lookups above returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(missingId)));
    }

    /**
     * Mask bits map to argument slots: 1 image, 2 title, 16 negativeBtnText, 32 isCancelable, 128
     * onNegativeBtnClick, 256 featureTexts, 512 showDialog, 1024 dismissOnClick, 2048
     * showErrorIcon, 4096 isHtmlMessage. Bits 4, 8 and 64 (message, positiveBtnText,
     * onPositiveBtnClick) have no default here, so those arguments are always used as passed.
     */
    public static Dialog createDialogWithImage(Context context, Integer image, String title, String message,
            String positiveBtnText, String negativeBtnText, boolean isCancelable,
            View.OnClickListener onPositiveBtnClick, View.OnClickListener onNegativeBtnClick,
            List<String> featureTexts, boolean showDialog, boolean dismissOnClick, boolean showErrorIcon,
            boolean isHtmlMessage, int mask) {
        // bits of mask mark arguments that take their default value
        if ((mask & 1) != 0) {
            image = null;
        }
        if ((mask & 2) != 0) {
            title = null;
        }
        if ((mask & 16) != 0) {
            negativeBtnText = null;
        }
        if ((mask & 32) != 0) {
            isCancelable = false;
        }
        if ((mask & 128) != 0) {
            onNegativeBtnClick = null;
        }
        if ((mask & 256) != 0) {
            featureTexts = null;
        }
        if ((mask & 512) != 0) {
            showDialog = false;
        }
        if ((mask & 1024) != 0) {
            dismissOnClick = false;
        }
        if ((mask & 2048) != 0) {
            showErrorIcon = false;
        }
        if ((mask & 4096) != 0) {
            isHtmlMessage = false;
        }
        // The Dialog is created before the views are inflated because the button listeners built
        // further down receive this same dialog instance.
        Dialog dialog = new Dialog(context);
        View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_simple_with_image, (ViewGroup) null, false);
        int missingId;
        // Unlike the other builders, missingId is assigned in the else branches, so each failed
        // lookup still reports its own view id.
        Button positiveBtn = (Button) ViewBindings.findChildViewById(inflate, R.id.btn_positive);
        if (positiveBtn != null) {
            AppCompatImageView imageView = (AppCompatImageView) ViewBindings.findChildViewById(inflate, R.id.iv_dialog_image);
            if (imageView != null) {
                LinearLayout itemsLayout = (LinearLayout) ViewBindings.findChildViewById(inflate, R.id.ll_items);
                if (itemsLayout != null) {
                    TextView messageView = (MaterialTextView) ViewBindings.findChildViewById(inflate, R.id.tv_message);
                    if (messageView != null) {
                        TextView negativeView = (MaterialTextView) ViewBindings.findChildViewById(inflate, R.id.tv_negative);
                        if (negativeView != null) {
                            TextView titleView = (MaterialTextView) ViewBindings.findChildViewById(inflate, R.id.tv_title);
                            if (titleView != null) {
                                RelativeLayout root = (RelativeLayout) inflate;
                                // When image is null the image view is left with whatever
                                // visibility the layout gives it; it is only made visible once a
                                // drawable id has been set.
                                if (image != null) {
                                    imageView.setImageResource(image.intValue());
                                    show(imageView);
                                }
                                // A null title hides the title view with GONE, so it takes no
                                // space in the layout.
                                if (title != null) {
                                    titleView.setText(title);
                                } else {
                                    gone(titleView);
                                }
                                // With isHtmlMessage, fromHtml in legacy mode (flag 0) turns
                                // markup in message into styled text; otherwise any tags appear
                                // literally.
                                if (isHtmlMessage) {
                                    messageView.setText(HtmlCompat.fromHtml(message, 0));
                                } else {
                                    messageView.setText(message);
                                }
                                if (featureTexts != null) {
                                    // Each string adds one inflated row to ll_items, with
                                    // surrounding whitespace trimmed; for example "  Fast sync  "
                                    // is shown as "Fast sync".
                                    for (String it : featureTexts) {
                                        View itemView = LayoutInflater.from(context)
                                                .inflate(R.layout.item_upgrade_account_alert, (ViewGroup) null, false);
                                        int itemMissingId = R.id.iv_check;
                                        AppCompatImageView checkIv = (AppCompatImageView) ViewBindings.findChildViewById(itemView, R.id.iv_check);
                                        if (checkIv != null) {
                                            TextView feature = (MaterialTextView) ViewBindings.findChildViewById(itemView, R.id.tv_feature);
                                            if (feature != null) {
                                                RelativeLayout itemRoot = (RelativeLayout) itemView;
                                                feature.setText(StringsKt.trim((CharSequence) it).toString());
                                                // showErrorIcon swaps the check drawable in every
                                                // row for the error icon; without it each row keeps
                                                // the icon from its layout.
                                                if (showErrorIcon) {
                                                    checkIv.setImageResource(R.drawable.ic_mpin_error);
                                                }
                                                itemsLayout.addView(itemRoot);
                                                // continue skips the throw below; a row missing one
                                                // of its views throws partway through, after earlier
                                                // rows were already added to ll_items.
                                                continue;
                                            }
                                            itemMissingId = R.id.tv_feature;
                                        }
                                        throw new NullPointerException("Missing required view with ID: "
                                                .concat(itemView.getResources().getResourceName(itemMissingId)));
                                    }
                                    // ll_items is made visible whenever featureTexts is non-null,
                                    // so an empty list gives a visible container with no rows.
                                    show(itemsLayout);
                                }
                                positiveBtn.setText(positiveBtnText);
                                // The positive button always gets a ConfirmClickListener built
                                // from dismissOnClick, the dialog and the caller's listener, even
                                // when onPositiveBtnClick is null.
                                positiveBtn.setOnClickListener(new ConfirmClickListener(dismissOnClick, dialog, onPositiveBtnClick));
                                // The negative view is filled, wired and shown only when
                                // negativeBtnText is non-null; otherwise onNegativeBtnClick is
                                // never attached.
                                if (negativeBtnText != null) {
                                    negativeView.setText(negativeBtnText);
                                    negativeView.setOnClickListener(new CancelClickListener(dismissOnClick, dialog, onNegativeBtnClick));
                                    show(negativeView);
                                }
                                dialog.setContentView(root);
                                dialog.setCancelable(isCancelable);
                                Window window = dialog.getWindow();
                                if (window != null) {
                                    window.setBackgroundDrawable(new ColorDrawable(0));
                                }
                                // With showDialog set the dialog is already on screen when it is
                                // returned; the caller still receives it so it can dismiss it
                                // later.
                                if (showDialog) {
                                    dialog.show();
                                }
                                return dialog;
                            }
                            missingId = R.id.tv_title;
                        } else {
                            missingId = R.id.tv_negative;
                        }
                    } else {
                        missingId = R.id.tv_message;
                    }
                } else {
                    missingId = R.id.ll_items;
                }
            } else {
                missingId = R.id.iv_dialog_image;
            }
        } else {
            missingId = R.id.btn_positive;
        }
        // Reached only from the else branches above, with missingId naming the first view that
        // could not be found.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(missingId)));
    }

    /**
     * The dialog is always cancelable, and onPositiveBtnClick is attached straight to tv_close, so
     * this method never dismisses the dialog on that click by itself.
     */
    public static final Dialog createSingleCloseDialog(Context context, String title, String message,
            View.OnClickListener onPositiveBtnClick) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_single_close_button, (ViewGroup) null, false);
        int missingId = R.id.tv_close;
        TextView closeView = (MaterialTextView) ViewBindings.findChildViewById(inflate, R.id.tv_close);
        if (closeView != null) {
            missingId = R.id.tv_message;
            TextView messageView = (MaterialTextView) ViewBindings.findChildViewById(inflate, R.id.tv_message);
            if (messageView != null) {
                missingId = R.id.tv_title;
                TextView titleView = (MaterialTextView) ViewBindings.findChildViewById(inflate, R.id.tv_title);
                if (titleView != null) {
                    missingId = R.id.view_divider;
                    // view_divider must exist in the layout but is never changed.
                    if (ViewBindings.findChildViewById(inflate, R.id.view_divider) != null) {
                        LinearLayout root = (LinearLayout) inflate;
                        titleView.setText(title);
                        messageView.setText(message);
                        closeView.setOnClickListener(onPositiveBtnClick);
                        Dialog dialog = new Dialog(context);
                        dialog.setContentView(root);
                        dialog.setCancelable(true);
                        Window window = dialog.getWindow();
                        if (window != null) {
                            window.setBackgroundDrawable(new ColorDrawable(0));
                        }
                        return dialog;
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(missingId)));
    }

    public static final void disable(View $this$disable) {
        $this$disable.setEnabled(false);
    }

    public static final void enable(View $this$enable) {
        $this$enable.setEnabled(true);
    }

    public static final void gone(View $this$gone) {
        $this$gone.setVisibility(View.GONE);
    }

    public static final void invisible(View $this$invisible) {
        $this$invisible.setVisibility(View.INVISIBLE);
    }

    /**
     * When setAlpha is true the alpha becomes 1.0 for enabled and 0.3 for disabled; when it is
     * false only the enabled state changes and any earlier alpha stays.
     */
    public static final void setEnabledWithAlpha(View $this$setEnabledWithAlpha, boolean isEnabled, boolean setAlpha) {
        $this$setEnabledWithAlpha.setEnabled(isEnabled);
        if (setAlpha) {
            $this$setEnabledWithAlpha.setAlpha(isEnabled ? 1.0f : 0.3f);
        }
    }

    /**
     * Bit 2 stands for setAlpha: with i = 2 the view's enabled state is set but its alpha is left
     * untouched, whatever z2 was.
     */
    public static void setEnabledWithAlpha$default(View view, boolean z, boolean z2, int i) {
        if ((i & 2) != 0) {
            z2 = false;
        }
        setEnabledWithAlpha(view, z, z2);
    }

    /**
     * Looks at no more than the first 64 bytes and 16 code points of the buffer. copyTo copies
     * without consuming, so the caller's buffer keeps its contents and read position. An empty
     * buffer skips the loop and yields true.
     */
    public static final boolean isProbablyUtf8(Buffer $this$isProbablyUtf8) {
        try {
            Buffer prefix = new Buffer();
            $this$isProbablyUtf8.copyTo(prefix, 0, $this$isProbablyUtf8.size() < 64 ? $this$isProbablyUtf8.size() : 64);
            // inspect at most 16 code points of the first 64 bytes
            for (int i = 0; i < 16 && !prefix.exhausted(); i++) {
                // If the 64-byte cut splits a multi-byte character, readUtf8CodePoint lacks the
                // remaining bytes and throws EOFException, which the catch turns into false.
                int codePoint = prefix.readUtf8CodePoint();
                // Tab, newline and carriage return are ISO controls but also whitespace, so they
                // pass; a NUL byte (code point 0) is a control and not whitespace, so it returns
                // false.
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    return false;
                }
            }
            // Also reached when prefix.exhausted() ends the loop before 16 iterations.
            return true;
        } catch (EOFException e) {
            return false;
        }
    }

    /** setDialogShown under its other decompiled name. */
    public static final void setShowing(Dialog dialog, boolean show) {
        setDialogShown(dialog, show);
    }

    /**
     * true shows the dialog and false dismisses it; the same dialog can be toggled repeatedly
     * through this method.
     */
    public static final void setDialogShown(Dialog $this$setDialogShown, boolean isShow) {
        if (isShow) {
            $this$setDialogShown.show();
        } else {
            $this$setDialogShown.dismiss();
        }
    }

    public static final void setVisibleOrGone(View $this$setVisibleOrGone, boolean isVisible) {
        // 0 and 8 are View.VISIBLE and View.GONE, so a hidden view also gives up its layout space.
        $this$setVisibleOrGone.setVisibility(isVisible ? 0 : 8);
    }

    public static final void setVisibleOrInvisible(View $this$setVisibleOrInvisible, boolean isVisible) {
        // 0 and 4 are View.VISIBLE and View.INVISIBLE, so a hidden view still keeps its layout
        // space.
        $this$setVisibleOrInvisible.setVisibility(isVisible ? 0 : 4);
    }

    // The name the restored callbacks use for createDialogWithImage with its default mask.
    public static Dialog createDialogWithImage$default(Context context, Integer image, String title, String message,
            String positiveBtnText, String negativeBtnText, boolean isCancelable,
            View.OnClickListener onPositiveBtnClick, View.OnClickListener onNegativeBtnClick,
            List<String> featureTexts, boolean showDialog, boolean dismissOnClick, boolean showErrorIcon,
            boolean isHtmlMessage, int mask) {
        // Every argument, including mask, is forwarded unchanged, so the defaults are applied
        // inside createDialogWithImage.
        return createDialogWithImage(context, image, title, message, positiveBtnText, negativeBtnText, isCancelable,
                onPositiveBtnClick, onNegativeBtnClick, featureTexts, showDialog, dismissOnClick, showErrorIcon,
                isHtmlMessage, mask);
    }

    /**
     * Same effect as show: sets View.VISIBLE.
     */
    public static final void visible(View view) {
        show(view);
    }

    // The names the click handlers use for show and gone.
    public static final void showView(View view) {
        show(view);
    }

    /** createDialogWithImage under its other decompiled name (the same 15 arguments). */
    public static Dialog createDialog(Context context, Integer image, String title, String message,
            String positiveBtnText, String negativeBtnText, boolean isCancelable,
            View.OnClickListener onPositiveBtnClick, View.OnClickListener onNegativeBtnClick,
            List<String> featureTexts, boolean showDialog, boolean dismissOnClick, boolean showErrorIcon,
            boolean isHtmlMessage, int mask) {
        return createDialogWithImage(context, image, title, message, positiveBtnText, negativeBtnText, isCancelable,
                onPositiveBtnClick, onNegativeBtnClick, featureTexts, showDialog, dismissOnClick, showErrorIcon,
                isHtmlMessage, mask);
    }

    /**
     * createDialogWithImage under the name some screens call it by; with showDialog set (as the
     * callers' masks leave it) the dialog is shown as it is built.
     */
    public static Dialog showDialog(Context context, Integer image, String title, String message,
            String positiveBtnText, String negativeBtnText, boolean isCancelable,
            View.OnClickListener onPositiveBtnClick, View.OnClickListener onNegativeBtnClick,
            List<String> featureTexts, boolean showDialog, boolean dismissOnClick, boolean showErrorIcon,
            boolean isHtmlMessage, int mask) {
        return createDialogWithImage(context, image, title, message, positiveBtnText, negativeBtnText, isCancelable,
                onPositiveBtnClick, onNegativeBtnClick, featureTexts, showDialog, dismissOnClick, showErrorIcon,
                isHtmlMessage, mask);
    }

    /** VISIBLE for true, GONE for false or null (a LiveData value observed from Java). */
    public static final void setVisible(View view, Boolean visible) {
        view.setVisibility(Boolean.TRUE.equals(visible) ? 0 : 8);
    }

    /**
     * Same effect as gone: sets View.GONE.
     */
    public static final void hideView(View view) {
        gone(view);
    }

    public static final void show(View $this$show) {
        $this$show.setVisibility(View.VISIBLE);
    }

    /**
     * Mask 6579 is 1 + 2 + 16 + 32 + 128 + 256 + 2048 + 4096, so image, title, negative text and
     * listener, and feature list become null, and the dialog is not cancelable, has no error icon
     * and no HTML. Bits 512 and 1024 are clear, so showDialog and dismissOnClick stay true as
     * passed. That leaves one OK button under the message, and the builder shows the dialog before
     * returning it.
     */
    public static final void showMessage(Context context, String message) {
        String string = context.getResources().getString(R.string.label_ok);
        Dialog dlg = createDialogWithImage(context, null, null, message, string, null, false, ActionClickListener.FOURTEENTH_ACTION, null, null, true, true, false, false, 6579);
        dlg.show();
    }

    public static final void strikeThrough(TextView $this$strikeThrough) {
        // 16 is Paint.STRIKE_THRU_TEXT_FLAG; the other paint flags are kept.
        $this$strikeThrough.setPaintFlags($this$strikeThrough.getPaintFlags() | 16);
    }

    public static final void underline(TextView $this$underline) {
        // 8 is Paint.UNDERLINE_TEXT_FLAG; OR-ing keeps the other paint flags, and calling it on an
        // already underlined view changes nothing.
        $this$underline.setPaintFlags($this$underline.getPaintFlags() | 8);
    }
}
