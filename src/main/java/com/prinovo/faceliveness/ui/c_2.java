package com.prinovo.faceliveness.ui;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;



import kotlin.jvm.internal.Intrinsics;

import app.util.AppUtils;
import app.util.ReminderNavigation;



import app.functions.ZeroArgFunction;

import auth.presentation.AuthViewModel;

import net.dorromex.app.R;
import net.dorromex.auth.presentation.registration.registermobilenumber.RegisterMobileNumberFragment;
import net.dorromex.auth.presentation.setupmpin.SetupMpinFragment;
import net.dorromex.dashboard.presentation.bottomnav.home.HomeFragment;


// Routes a click to one of several handlers; a selects the handler, b is its receiver.
public final class c_2 implements View.OnClickListener {
    /**
     * Selects the branch in onClick: the kinds still constructed (6, 7, 16 and 28); the other
     * clicks this class once routed are now lambdas at their screens.
     */
    public final int a;
    public final Object b;

    /**
     * The constructor takes the receiver first and the kind second, the reverse of the field
     * order. Callers pass (receiver, kind), for example new d_2(callback, 2).
     */
    public c_2(Object target, int kind) {
        a = kind;
        b = target;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.a;
        switch (kind) {
            case 6:
                {
                    RegisterMobileNumberFragment owner = (RegisterMobileNumberFragment) b;
                    int defaultInt = RegisterMobileNumberFragment.DEFAULT_INT;
                    Intrinsics.checkNotNullParameter(owner, "this$0");
                    owner.showLanguageDialog("privacy");
                    return;
                }
            case 7:
                {
                    SetupMpinFragment owner = (SetupMpinFragment) b;
                    int defaultFlag = SetupMpinFragment.defaultFlag;
                    Intrinsics.checkNotNullParameter(owner, "this$0");
                    AuthViewModel authViewModel = (AuthViewModel) owner.sharedViewModel.getValue();
                    // The host activity's own launch intent is what processAuthenticationSucceed
                    // receives. requireActivity throws if the fragment is detached.
                    Intent intent = owner.requireActivity().getIntent();
                    Intrinsics.checkNotNullExpressionValue(intent, "requireActivity().intent");
                    authViewModel.processAuthenticationSucceed(intent);
                    return;
                }
            case 16:
                {
                    HomeFragment owner = (HomeFragment) b;
                    int defaultPosition = HomeFragment.DEFAULT_POSITION;
                    Intrinsics.checkNotNullParameter(owner, "this$0");
                    // Navigation to the QR screen happens first, and only then is the dashboard
                    // state reset.
                    ReminderNavigation.findNavController(owner).navigate(R.id.selectQrFragment, null, null);
                    owner.resetDashboardState();
                    return;
                }
            case 28:
                {
                    ZeroArgFunction function = (ZeroArgFunction) b;
                    // AppUtils.dialog is a shared static dialog. It must be assigned before this
                    // click, or the click throws.
                    Dialog dialog = AppUtils.dialog;
                    if (dialog == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("dialog");
                        throw null;
                    }
                    // The dialog is dismissed before the callback runs. A null function only
                    // dismisses.
                    dialog.dismiss();
                    if (function != null) {
                        function.invoke();
                    }
                    return;
                }
            default:
                // Every kind in use has its own case above.
                throw new IllegalArgumentException("Unknown click kind " + kind);
        }
    }
}
