/*
 * Handles two navigation clicks from the profile wallet fragment: action 0 opens
 * RequestMoneyActivity with a flag extra set, and any other code opens KycActivity.
 */
package profile;

import android.content.Intent;
import android.view.View;

import net.dorromex.kyc.presentation.KycActivity;
import net.dorromex.request_money.presentation.RequestMoneyActivity;

import kotlin.jvm.internal.Intrinsics;

public final class ProfileNavigationClickListener implements View.OnClickListener {
    public final int action;
    public final ProfileWalletFragment fragment;

    public ProfileNavigationClickListener(ProfileWalletFragment profileWalletFragment, int action) {
        this.action = action;
        this.fragment = profileWalletFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                ProfileWalletFragment profileWalletFragment = this.fragment;
                int i = ProfileWalletFragment.ZERO;
                Intrinsics.checkNotNullParameter(profileWalletFragment, "this$0");
                Intent intent = new Intent(profileWalletFragment.requireContext(), RequestMoneyActivity.class);
                // The extra is put as boolean true under this key, so the receiving side must read
                // it as a boolean.
                intent.putExtra("_bundle_to_pending_request_money", true);
                profileWalletFragment.startActivity(intent);
                return;
            }
            default: {
                ProfileWalletFragment profileWalletFragment = this.fragment;
                Intent intent = new Intent(profileWalletFragment.requireContext(), KycActivity.class);
                // This branch starts the activity through the host activity from requireActivity()
                // instead of the fragment. Both requireContext() and requireActivity() throw
                // IllegalStateException if the fragment is not attached when the click arrives.
                profileWalletFragment.requireActivity().startActivity(intent);
                return;
            }
        }
    }
}
