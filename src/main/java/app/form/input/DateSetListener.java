/*
 * Turns a date picked in a picker dialog into text for one input field. It builds a month-day-year
 * string, parses it with a fixed pattern, and reformats the result with the pattern given at
 * construction.
 */
package app.form.input;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import androidx.annotation.NonNull;

import com.google.android.material.textfield.TextInputEditText;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class DateSetListener implements DatePickerDialog.OnDateSetListener {

    @NonNull
    public final String format;

    @NonNull
    public final TextInputEditText editText;

    public DateSetListener(String format, TextInputEditText editText) {
        this.format = format;
        this.editText = editText;
    }

    @Override
    public final void onDateSet(DatePicker dataPicker, int year, int month, int dayOfMonth) {
        // The picker reports months from 0, the input pattern expects them from 1
        String date = month + 1 + " " + dayOfMonth + " " + year;
        SimpleDateFormat inFormat = new SimpleDateFormat("MM dd yyyy", Locale.getDefault());
        // Both formatters are built on each call in the default locale. The spaces between fields
        // let the parser accept a one-digit month or day.
        SimpleDateFormat outFormat = new SimpleDateFormat(this.format, Locale.getDefault());
        String formatted;
        try {
            Date parsed = inFormat.parse(date);
            if (parsed != null) {
                formatted = outFormat.format(parsed);
            } else {
                // A null or failed parse leaves the field empty instead of keeping its old text.
                formatted = "";
            }
        } catch (Exception e) {
            formatted = "";
        }
        // The error is cleared before the text is set, so choosing a date removes any earlier
        // validation message.
        this.editText.setError(null);
        this.editText.setText(formatted);
    }
}
