package com.prinovo.faceliveness.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import net.dorromex.app.R;
import net.dorromex.auth.presentation.registration.kyc_prompt.KycPromptFragment;
import net.dorromex.auth.presentation.registration.registermobilenumber.RegisterMobileNumberFragment;
import net.dorromex.kyc.constant.KycFlow;
import net.dorromex.kyc.presentation.KycActivity;

import androidx.navigation.fragment.NavHostFragment;

/**
 * Click listener shared by several screens; the route index selects which
 * screen's click action runs on the target object.
 */
public final class ClickRouter implements View.OnClickListener {

    /**
     * Picks the branch in onClick and so fixes which type target must be: 5 (KYC prompt) and 6
     * (registration back); the other clicks it once routed are lambdas at their screens.
     */
    public final int route;
    /**
     * Must be an instance of the class the route casts to, or the click throws ClassCastException.
     */
    public final Object target;

    /**
     * The pairing of target and route is not checked here; a mismatch only surfaces on the first
     * click.
     */
    public ClickRouter(Object target, int route) {
        this.route = route;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // Each branch returns at once, so exactly one action runs per click.
        switch (route) {
            case 5: {
                final KycPromptFragment fragment = (KycPromptFragment) this.target;
                Intent intent = new Intent(fragment.requireContext(), KycActivity.class);
                // The extra carries an upgrade flow, and CLEAR_TOP together with finishing this
                // activity means back does not return to the prompt.
                intent.putExtra("bundle_kyc_flow", new KycFlow.Upgrade(false, true));
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                fragment.startActivity(intent);
                fragment.requireActivity().finish();
                return;
            }
            case 6: {
                final RegisterMobileNumberFragment fragment = (RegisterMobileNumberFragment) this.target;
                // When the screen was opened from login, going up returns to the login entry
                // already on the back stack; otherwise login is pushed as a new destination with
                // empty arguments.
                if (fragment.getArgs().getFromLogin()) {
                    NavHostFragment.findNavController(fragment).navigateUp();
                } else {
                    NavHostFragment.findNavController(fragment).navigate(R.id.action_registerMobileNumberFragment_to_fragment_login, new Bundle(), null);
                }
                return;
            }
            default:
                // Every route in use has its own case above.
                throw new IllegalArgumentException("Unknown click route " + route);
        }
    }

}
