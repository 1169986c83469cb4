/*
 * Handles a dialog button press in three steps. It dismisses the dialog, sets the activity's
 * result to cancelled, and starts the auth activity, which is resolved by class name from
 * CoreConstants and launched with FLAG_ACTIVITY_CLEAR_TOP. Afterwards it sets the restarted flag
 * on the session preferences whether or not the launch succeeded.
 */
package app.base;

import android.content.Intent;

import kotlin.collections.CollectionsKt;

import session.prefs.SessionPreferences;

import java.util.ArrayList;

import net.dorromex.core.constant.CoreConstants;
import net.dorromex.core.presentation.BaseActivity;

// Dismisses the dialog and opens the auth screen
public final class RestartClickListener implements android.content.DialogInterface.OnClickListener {
    @Override
    public final void onClick(android.content.DialogInterface dialogInterface, int i) {
        BaseActivity activity = this.activity;
        if (dialogInterface != null) {
            dialogInterface.dismiss();
        }
        // Result code 0 is Activity.RESULT_CANCELED, and no data intent is attached.
        activity.setResult(0, null);
        String path = CoreConstants.Activity.AUTH.getPath();
        Iterable iterable = CollectionsKt.listOf(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        try {
            // The auth screen is looked up by class name at runtime. If the path names no loadable
            // class, the catch below only prints the stack trace, and no screen is opened.
            Intent intent = new Intent(activity, Class.forName(path));
            ArrayList list = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(iterable, 10));
            for (Number number : (Iterable<Number>) iterable) {
                list.add(intent.addFlags(number.intValue()));
            }
            activity.startActivity(intent);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        ((SessionPreferences) activity.sessionPreferences.getValue()).restarted = true;
    }

    public final BaseActivity activity;

    public RestartClickListener(BaseActivity activity) {
        this.activity = activity;
    }
}
