package profile;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;

import profilebinding.ProfileInformationBinding;
import util.AppUtils;

/**
 * Writes the picked date into the shared calendar, shows it in the birth date field, and stores it
 * on the update request.
 */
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
        int i4 = ProfileInformationFragment.zero;
        AppUtils.checkParameterNotNull(profileInformationFragment, "this$0");
        // The month i2 is zero-based, as the picker delivers it. Hour, minute and second keep
        // whatever the calendar already held.
        calendar.set(i, i2, i3);
        Date time = calendar.getTime();
        TextView textView = ((ProfileInformationBinding) profileInformationFragment.getBinding()).birthDate;
        AppUtils appUtils = AppUtils.INSTANCE;
        AppUtils.checkExpressionNotNull(time, "updatedDate");
        textView.setText(AppUtils.formatDate(appUtils, "MMM dd, yyyy", time, null, null, 12));
        // This pattern must match the one ProfileActionClickListener parses back. Otherwise a
        // stored date falls back to today. Example: "1990-03-05T10:15:00.000000Z".
        profileInformationFragment.profileUpdateRequest.setBirthDate(AppUtils.formatDate(appUtils, "yyyy-MM-dd'T'HH:mm:ss.SSSSSS'Z'", time, null, null, 12));
    }
}
