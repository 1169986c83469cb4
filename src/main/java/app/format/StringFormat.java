package app.format;

import android.widget.TextView;

/**
 * The text a field holds, as a String ("" for an empty field).
 */
public final class StringFormat {
    private StringFormat() {
    }

    public static String textOf(TextView view) {
        return String.valueOf(view.getText());
    }
}
