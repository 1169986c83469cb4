/*
 * Dispatches clicks on the personal information screen by a type code fixed at construction. Type
 * 0 asks the fragment to exit if it is not the root, and any other value opens the fragment's
 * country popup menu.
 */
package db;

import android.view.View;

import net.dorromex.kyc.presentation.level1.personalinformation.PersonalInformationFragment;

import kotlin.jvm.internal.Intrinsics;

public final class PersonalInfoActionClickListener implements View.OnClickListener {
    public final int type;
    public final PersonalInformationFragment fragment;

    public PersonalInfoActionClickListener(PersonalInformationFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Only 0 is special. Every other type, including negatives, falls to the country menu, so
        // a new action needs its own case here.
        switch (this.type) {
            case 0:
                PersonalInfoActionClickListener.onExitClick(this.fragment, view);
                return;
            default:
                PersonalInfoActionClickListener.onCountryClick(this.fragment, view);
                return;
        }
    }

    private static final void onExitClick(PersonalInformationFragment personalInformationFragment, View view) {
        Intrinsics.checkNotNullParameter(personalInformationFragment, "this$0");
        personalInformationFragment.exitIfNotRoot();
    }

    private static final void onCountryClick(PersonalInformationFragment personalInformationFragment, View view) {
        Intrinsics.checkNotNullParameter(personalInformationFragment, "this$0");
        personalInformationFragment.getMenuCountry().show();
    }
}
