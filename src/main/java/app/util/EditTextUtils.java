package app.util;

import android.widget.EditText;

/**
 * Text helpers for the Java callbacks.
 */
public final class EditTextUtils {
    private EditTextUtils() {
    }

    /**
     * The field's current text, or "" when it has none.
     */
    public static String getTextValue(EditText editText) {
        CharSequence text = editText.getText();
        return text == null ? "" : text.toString();
    }
}
