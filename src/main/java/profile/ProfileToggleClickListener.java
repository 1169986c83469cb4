/*
 * Handles two click actions on the profile information form: action 0 toggles edit mode, and any
 * other code opens the gender popup menu.
 */
package profile;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class ProfileToggleClickListener implements View.OnClickListener {
    public final int action;
    public final ProfileInformationFragment fragment;

    public ProfileToggleClickListener(ProfileInformationFragment profileInformationFragment, int action) {
        this.action = action;
        this.fragment = profileInformationFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                ProfileInformationFragment profileInformationFragment = this.fragment;
                Intrinsics.checkNotNullParameter(profileInformationFragment, "this$0");
                // The new state is read from isEditing and inverted, so each click flips it and
                // two clicks restore the starting mode; what the switch does to the form is
                // decided by setEditing.
                profileInformationFragment.setEditing(!profileInformationFragment.isEditing());
                return;
            }
            default: {
                ProfileInformationFragment profileInformationFragment = this.fragment;
                Intrinsics.checkNotNullParameter(profileInformationFragment, "this$0");
                profileInformationFragment.getGenderMenu().show();
                return;
            }
        }
    }
}
