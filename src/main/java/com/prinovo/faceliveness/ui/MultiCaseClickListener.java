package com.prinovo.faceliveness.ui;

import android.view.View;


import listeners.RegisterTypeEvent;
import navigation.NavigationExtensions;


import net.dorromex.auth.presentation.registration.registermobilenumber.RegisterMobileNumberFragment;

/**
 * Click listener shared by several screens; {@code caseId} selects the action run on
 * {@code target} with {@code argument}.
 */
public final class MultiCaseClickListener implements View.OnClickListener {
    public final int caseId;
    public final Object target;
    public final Object argument;

    /**
     * Arguments arrive as (target, argument, caseId). The fields are final, so each instance keeps
     * one action for its whole life.
     */
    public MultiCaseClickListener(Object obj, Object obj2, int i) {
        this.caseId = i;
        this.target = obj;
        this.argument = obj2;
    }

    @Override
    public final void onClick(View view) {
        // Each case casts target and argument to fixed types, so a mismatched pair given to the
        // constructor only fails with ClassCastException when the view is clicked. Any caseId
        // above 16, or negative, reaches the default branch.
        switch (this.caseId) {
            case 1: {
                RegisterMobileNumberFragment fragment = (RegisterMobileNumberFragment) this.target;
                String type = (String) this.argument;
                int classInit = RegisterMobileNumberFragment.classInit;
                fragment.termsDialog.dismiss();
                // RegisterTypeEvent always gets "EN" and true here. Only the type comes from the
                // argument.
                NavigationExtensions.navigate(fragment, new RegisterTypeEvent("EN", type, true));
                return;
            }
            default:
                // Every case in use has its own branch above.
                throw new IllegalArgumentException("Unknown click case " + caseId);
        }
    }
}
