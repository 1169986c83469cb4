/*
 * Applies a date picked in the birth-date dialog. The shared calendar is moved to that date, and
 * the result is shown in edtDob in a readable pattern for the device time zone. The same instant
 * is stored in the profile update request as a UTC timestamp string.
 */
package profile;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;

import java.util.TimeZone;
import util.DateUtils;
import kotlin.jvm.internal.Intrinsics;

public final class BirthDateSetListener implements DatePickerDialog.OnDateSetListener {
    public final Calendar calendar;
    public final ProfileInformationFragment fragment;

    public BirthDateSetListener(Calendar calendar, ProfileInformationFragment profileInformationFragment) {
        this.calendar = calendar;
        this.fragment = profileInformationFragment;
    }

    @Override // android.app.DatePickerDialog.OnDateSetListener
    public final void onDateSet(DatePicker datePicker, int i, int i2, int i3) {
        Calendar calendar = this.calendar;
        ProfileInformationFragment profileInformationFragment = this.fragment;
        Intrinsics.checkNotNullParameter(profileInformationFragment, "this$0");
        // DatePicker months are zero-based, as are Calendar's, so March arrives as 2 and passes
        // straight through; set leaves the calendar's time of day unchanged.
        calendar.set(i, i2, i3);
        Date time = calendar.getTime();
        TextView textView = profileInformationFragment.getViewBinding().edtDob;
        Intrinsics.checkNotNullExpressionValue(time, "updatedDate");
        textView.setText(DateUtils.INSTANCE.formatDate("MMM dd, yyyy", time, TimeZone.getDefault().getID()));
        profileInformationFragment.getProfileUpdateRequest().setBirthDate(DateUtils.INSTANCE.formatDate("yyyy-MM-dd'T'HH:mm:ss.SSSSSS'Z'", time, "UTC"));
    }
}
