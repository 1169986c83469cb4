/*
 * Handles two click actions on the profile form. Action 0 opens a date picker seeded from the
 * stored birth date, or from today when there is none or it does not parse. It hands the same
 * Calendar to BirthDateSetListener, so a picked date is written back into the profile update
 * request. Any other code submits the current profile update request through the dashboard view
 * model.
 */
package profile;

import android.app.DatePickerDialog;
import android.view.View;


import app.dashboard.DashboardViewModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;
import java.util.TimeZone;

import net.dorromex.dashboard.data.model.ProfileUpdateRequest;

import kotlin.jvm.internal.Intrinsics;

public final class ProfileActionClickListener implements View.OnClickListener {
    public final int action;
    public final ProfileInformationFragment fragment;

    public ProfileActionClickListener(ProfileInformationFragment profileInformationFragment, int action) {
        this.action = action;
        this.fragment = profileInformationFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int action = this.action;
        Date date = null;
        switch (action) {
            case 0: {
                ProfileInformationFragment profileInformationFragment = this.fragment;
                Intrinsics.checkNotNullParameter(profileInformationFragment, "this$0");
                String birthDate = profileInformationFragment.getProfileUpdateRequest().getBirthDate();
                // Falls back to today when no valid birth date is stored
                parsed: {
                    // The labeled block lets a successful parse skip the fallback: break parsed
                    // jumps past the new Date() line, while a null birth date or a ParseException
                    // falls through to it.
                    if (birthDate != null) {
                        try {
                            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSSSS'Z'",
                                    Locale.getDefault());
                            TimeZone.getDefault();
                            // BirthDateSetListener writes the stored text in UTC with this same
                            // pattern, so it is read back in UTC.
                            format.setTimeZone(TimeZone.getTimeZone("UTC"));
                            date = format.parse(birthDate);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        if (date != null) {
                            break parsed;
                        }
                    }
                    date = new Date();
                }
                Calendar instance = Calendar.getInstance();
                // The picker's initial year, month and day come from this calendar in the device
                // time zone, and Calendar.MONTH is zero-based just as DatePickerDialog expects.
                instance.setTime(date);
                new DatePickerDialog(profileInformationFragment.requireContext(),
                        new BirthDateSetListener(instance, profileInformationFragment), instance.get(Calendar.YEAR),
                        instance.get(Calendar.MONTH), instance.get(Calendar.DAY_OF_MONTH)).show();
                return;
            }
            default: {
                ProfileInformationFragment profileInformationFragment = this.fragment;
                Intrinsics.checkNotNullParameter(profileInformationFragment, "this$0");
                DashboardViewModel dashboardViewModel = profileInformationFragment.getDashboardViewModel();
                ProfileUpdateRequest request = profileInformationFragment.getProfileUpdateRequest();
                Objects.requireNonNull(dashboardViewModel);
                Intrinsics.checkNotNullParameter(request, "request");
                // The request sent is the fragment's current object, including any birth date that
                // BirthDateSetListener has written into it.
                dashboardViewModel.updateProfile(request);
                return;
            }
        }
    }
}
