/*
 * Builds a themed AlertDialog that asks the user to allow recording. Everything is set up in the
 * constructor: isDenied swaps in the denied texts in error color, and the close and allow buttons
 * get click handlers. A close click calls the cancel listener directly and then dismisses the
 * dialog. A back press reaches the same listener through the builder. An allow click runs the
 * allow callback and then dismisses. show, dismiss and isShowing all act on the stored dialog.
 */
package com.prinovo.faceliveness.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.prinovo.faceliveness.R;
import com.prinovo.sdk.ui.Au10Theme;

public final class RecordingPermissionDialog {
    /**
     * Created in the constructor. The setters can replace it, after which show, dismiss and
     * isShowing act on the replacement.
     */
    private AlertDialog dialog;
    private TextView topTextView;
    private TextView bottomTextView;

    /**
     * Both listeners are captured by the click handlers. A null cancel listener only fails when
     * the close button is clicked.
     */
    public RecordingPermissionDialog(Context context, boolean isDenied, DialogInterface.OnCancelListener cancelListener, OnAllowRecordingListener allowRecordingClicked) {


        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.Au10PermissionRequestDialog);

        // Inflated with no parent, because the dialog supplies its own container.
        View view = LayoutInflater.from(context).inflate(R.layout.recording_permission_request, null);

        view.findViewById(R.id.dialogBackground).setBackgroundColor(Au10Theme.Companion.getBackgroundColor());
        ImageView closeBtn = view.findViewById(R.id.closeBtn);

        View findViewById = view.findViewById(R.id.topTextView);
        this.topTextView = (TextView) findViewById;

        findViewById = view.findViewById(R.id.bottomTextView);
        this.bottomTextView = (TextView) findViewById;

        // When isDenied is false, the texts from the layout stay as they are.
        if (isDenied) {
            bindPermissionDeniedText(context);
        }

        Button allowRecordingButton = view.findViewById(R.id.allowRecordingButton);
        allowRecordingButton.setTextColor(Au10Theme.Companion.getButtonTextColor());
        allowRecordingButton.setText("Allow recording");
        allowRecordingButton.setBackground(view.getResources().getDrawable(Au10Theme.Companion.getSecondaryValue()));
        allowRecordingButton.setBackgroundTintList(ColorStateList.valueOf(Au10Theme.Companion.getPrimaryColor()));

        builder.setOnCancelListener(cancelListener);
        // Being cancelable lets a back press cancel the dialog, which calls cancelListener through
        // the builder.
        builder.setCancelable(true);
        builder.setView(view);
        AlertDialog create = builder.create();
        this.dialog = create;

        // handleCancelClick calls the listener itself and then dismiss(), which does not notify the
        // listener set on the builder.
        closeBtn.setOnClickListener(v -> handleCancelClick(cancelListener, this, v));

        allowRecordingButton.setOnClickListener(v -> handleAllowClick(allowRecordingClicked, this, v));

        // getWindow is used after create, which has produced the window. The dim is set to 0.4 of
        // full darkness.
        Window window = this.dialog.getWindow();
        window.setDimAmount(0.4f);
    }

    public final AlertDialog getDialog() {
        return this.dialog;
    }

    public final TextView getTopTextView() {
        return this.topTextView;
    }

    public final TextView getBottomTextView() {
        return this.bottomTextView;
    }

    public final void dismiss() {
        this.dialog.dismiss();
    }

    public final boolean isShowing() {
        return this.dialog.isShowing();
    }

    public final void show() {
        this.dialog.show();
    }

    public final void setDialog(AlertDialog alertDialog) {
        this.dialog = alertDialog;
    }

    public final void setBottomTextView(TextView textView) {
        this.bottomTextView = textView;
    }

    public final void setTopTextView(TextView textView) {
        this.topTextView = textView;
    }

    /**
     * Relies on both text views having been looked up, which the constructor does before calling
     * it.
     */
    private final void bindPermissionDeniedText(Context context) {

        this.topTextView.setText(context.getResources().getText(R.string.au10_recording_permission_denied_top_text));
        this.topTextView.setTextColor(ContextCompat.getColor(context, R.color.au10_error));
        this.bottomTextView.setText(R.string.au10_recording_permission_denied_bottom_text);

    }

    /** The close button's click, as MultiCaseClickListener (case 0) delivers it. */
    public static void cancelClickListener(DialogInterface.OnCancelListener cancelListener, RecordingPermissionDialog owner, View view) {
        handleCancelClick(cancelListener, owner, view);
    }

    /**
     * The listener is called before dismiss. Since dismiss does not cancel, the listener runs only
     * once per close click.
     */
    private static final void handleCancelClick(DialogInterface.OnCancelListener cancelListener, RecordingPermissionDialog owner, View view) {
        cancelListener.onCancel(owner.dialog);
        owner.dialog.dismiss();
    }

    /** The allow button's click, as NavigationClickListener (case 0) delivers it. */
    public static void allowClickListener(OnAllowRecordingListener allowRecordingClicked, RecordingPermissionDialog owner, View view) {
        handleAllowClick(allowRecordingClicked, owner, view);
    }

    /**
     * The callback runs first, then dismiss. Dismissing does not cancel, so the cancel listener is
     * not called on allow.
     */
    private static final void handleAllowClick(OnAllowRecordingListener allowRecordingClicked, RecordingPermissionDialog owner, View view) {
        allowRecordingClicked.onAllow();
        owner.dialog.dismiss();
    }

    /**
     * Called when the allow button is clicked. PFLPresenter uses it to open the app's settings
     * page.
     */
    public interface OnAllowRecordingListener {
        void onAllow();
    }
}
