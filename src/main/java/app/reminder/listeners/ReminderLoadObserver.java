/*
 * LiveData observer for the reminder edit screen. With kind 0 it receives a loaded ReminderItem
 * and copies it into the form: the text fields, the interval spinner position, the stored due day
 * with its formatted label, and a save button that submits with true. With any other kind it
 * reacts to a creation result by showing a toast and leaving the screen.
 */
package app.reminder.listeners;

import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.TimeZone;

import net.dorromex.pay_bills.databinding.FragmentReminderEditBinding;
import net.dorromex.app.R;
import net.dorromex.pay_bills.data.constant.BillerConstants;
import net.dorromex.pay_bills.domain.ReminderItem;
import net.dorromex.pay_bills.presentation.reminder.create_edit.CreateEditReminderFragment;
import androidx.navigation.fragment.NavHostFragment;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Intrinsics;

public final class ReminderLoadObserver implements Observer {
    public final int kind;
    public final CreateEditReminderFragment fragment;

    public ReminderLoadObserver(CreateEditReminderFragment createEditReminderFragment, int kind) {
        this.kind = kind;
        this.fragment = createEditReminderFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object o) {
        switch (kind) {
            case 0:
                CreateEditReminderFragment fragment = this.fragment;
                ReminderItem it = (ReminderItem) o;
                int defaultIndex = CreateEditReminderFragment.DEFAULT_BILLER_INDEX;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                ((FragmentReminderEditBinding) fragment.getBinding()).edtBillNo.setText(it.getBillerNumber());
                ((FragmentReminderEditBinding) fragment.getBinding()).edtMobileOrEmail.setText(it.getMobileOrEmail());
                ((FragmentReminderEditBinding) fragment.getBinding()).edtAmount.setText(it.getAmount());
                // Linear scan over BillerConstants DUE_DATE_PAIRS, where areEqual also matches
                // when both values are null. For example, seconds a, b, c with interval b stop at
                // index 1. With no match, -1 is passed to the spinner as it is.
                String reminderInterval = it.getReminderInterval();
                BillerConstants billerConstants = BillerConstants.INSTANCE;
                Iterator<kotlin.Pair<String, String>> iterator = billerConstants.getDUE_DATE_PAIRS().iterator();
                int index = 0;
                // Position of the interval whose value matches the reminder's interval, or -1
                while (true) {
                    if (!iterator.hasNext()) {
                        index = -1;
                        break;
                    } else if (Intrinsics.areEqual(iterator.next().getSecond(), reminderInterval)) {
                        break;
                    } else {
                        index++;
                    }
                }
                ((FragmentReminderEditBinding) fragment.getBinding()).reminderIntervalSpinner.setSelection(index);
                // The due day is stored first, so a later date-picker opened through
                // ReminderPickerClickListener, which reads getReminderDay, starts on it.
                int paymentDueDate = it.getPaymentDueDate();
                fragment.setReminderDay(Integer.valueOf(paymentDueDate));
                TextView textView = ((FragmentReminderEditBinding) fragment.getBinding()).edtPaymentDueDay;
                // The label uses today's month and year with the stored day. Under Calendar's
                // default leniency, a day past the month's end, such as 31 in a 30-day month,
                // rolls into the next month.
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.DAY_OF_MONTH, paymentDueDate);
                Date time = calendar.getTime();
                Intrinsics.checkNotNullExpressionValue(time, "getInstance().let {\n    …ime\n                    }");
                Locale locale = Locale.getDefault();
                Intrinsics.checkNotNullExpressionValue(locale, "getDefault()");
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MMM dd, yyyy", locale);
                TimeZone timeZone = TimeZone.getDefault();
                // The device time zone, the one the calendar uses, as in ReminderDateSetListener.
                simpleDateFormat.setTimeZone(timeZone);
                String format = simpleDateFormat.format(time);
                Intrinsics.checkNotNullExpressionValue(format, "SimpleDateFormat(format,…e)\n        }.format(date)");
                // After the label is set, the save button's listener is replaced so it calls
                // submitReminder(true), unlike the false passed by ReminderClickListener kind 1.
                textView.setText(format);
                ((FragmentReminderEditBinding) fragment.getBinding()).btnSave.setOnClickListener(v -> fragment.submitReminder(true));
                return;
            default:
                CreateEditReminderFragment fragment2 = this.fragment;
                // Every delivered value leads to the created message and navigation.
                Boolean created = (Boolean) o;
                int defaultIndex2 = CreateEditReminderFragment.DEFAULT_BILLER_INDEX;
                Intrinsics.checkNotNullParameter(fragment2, "this$0");
                Toast.makeText(fragment2.requireContext(), fragment2.getString(R.string.message_reminder_created), 0).show();
                // Both exitIfNotRoot and popBackStack are called, in this order, on every creation
                // result.
                fragment2.exitIfNotRoot();
                NavHostFragment.findNavController(fragment2).popBackStack();
                return;
        }
    }
}
