package app.imaging;

import android.content.DialogInterface;

import app.imagepicker.listener.GalleryResultListener;

/**
 * The image-source chooser's Cancel button: closes the chooser and reports that no source was
 * picked (a null result), as cancelling the dialog does.
 */
public final class DialogCancelListener implements DialogInterface.OnClickListener {
    private final GalleryResultListener listener;

    public DialogCancelListener(GalleryResultListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        listener.onResult(null);
    }
}
