/*
 * Forwards every check change on a compound button to the terms fragment, which refreshes its
 * agree button.
 */
package app.kyc.listeners;

import android.widget.CompoundButton;

import net.dorromex.auth.presentation.tos.TermsOfServiceUpdatedFragment;

import kotlin.jvm.internal.Intrinsics;

public final class TermsCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final TermsOfServiceUpdatedFragment fragment;

    public TermsCheckedChangeListener(TermsOfServiceUpdatedFragment termsOfServiceUpdatedFragment) {
        this.fragment = termsOfServiceUpdatedFragment;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        TermsOfServiceUpdatedFragment termsOfServiceUpdatedFragment = this.fragment;
        int i = TermsOfServiceUpdatedFragment.defaultFlag;
        // Throws if the fragment passed to the constructor was null.
        Intrinsics.checkNotNullParameter(termsOfServiceUpdatedFragment, "this$0");
        // The new checked state is not passed on, so the call is the same whether the box was
        // checked or cleared.
        termsOfServiceUpdatedFragment.updateAgreeButton();
    }
}
