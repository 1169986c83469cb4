/*
 * Date-picker callback that, depending on kind, either fills the reminder form's due-day field or
 * forwards the chosen date to a callback. With kind 0 the owner must be a
 * CreateEditReminderFragment, as ReminderPickerClickListener sets it up; with any other kind it
 * must be a UnaryFunction. A wrong owner type fails with a ClassCastException at the cast.
 */
package app.reminder.listeners;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import net.dorromex.pay_bills.databinding.FragmentReminderEditBinding;
import app.functions.UnaryFunction;
import net.dorromex.pay_bills.presentation.reminder.create_edit.CreateEditReminderFragment;

import kotlin.jvm.internal.Intrinsics;

public final class ReminderDateSetListener implements DatePickerDialog.OnDateSetListener {
    public final int kind;
    public final Object owner;

    public ReminderDateSetListener(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override // android.app.DatePickerDialog.OnDateSetListener
    public final void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
        switch (this.kind) {
            case 0:
                CreateEditReminderFragment fragment = (CreateEditReminderFragment) this.owner;
                int defaultIndex = CreateEditReminderFragment.DEFAULT_BILLER_INDEX;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // The calendar starts at the current moment, so the picked date keeps the current
                // time of day. Fields 2 and 1 are Calendar.MONTH and Calendar.YEAR, and the
                // picker's month is zero-based, like Calendar's.
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                calendar.set(2, month);
                calendar.set(1, year);
                Date time = calendar.getTime();
                TextView textView = ((FragmentReminderEditBinding) fragment.getBinding()).edtPaymentDueDay;
                Intrinsics.checkNotNullExpressionValue(time, "date");
                Locale locale = Locale.getDefault();
                Intrinsics.checkNotNullExpressionValue(locale, "getDefault()");
                // The label shows an abbreviated month name, a two-digit day and a four-digit year
                // in the device locale.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MMM dd, yyyy", locale);
                TimeZone timeZone = TimeZone.getDefault();
                // The label is rendered in the device time zone, the same zone the calendar uses.
                simpleDateFormat.setTimeZone(timeZone);
                String format = simpleDateFormat.format(time);
                Intrinsics.checkNotNullExpressionValue(format, "SimpleDateFormat(format,…e)\n        }.format(date)");
                textView.setText(format);
                // Only the day of month is stored on the fragment. The chosen year and month
                // appear in the label but are not kept here.
                fragment.setReminderDay(Integer.valueOf(dayOfMonth));
                return;
            default:
                // For any kind other than 0, the same date is built and passed to onPick.invoke3
                // without formatting.
                UnaryFunction onPick = (UnaryFunction) this.owner;
                Intrinsics.checkNotNullParameter(onPick, "$onPick");
                Calendar calendar2 = Calendar.getInstance();
                calendar2.set(1, year);
                calendar2.set(2, month);
                calendar2.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                Date time2 = calendar2.getTime();
                Intrinsics.checkNotNullExpressionValue(time2, "getInstance().run {\n    …   time\n                }");
                onPick.invoke3(time2);
                return;
        }
    }
}
