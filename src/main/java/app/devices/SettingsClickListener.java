package app.devices;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import net.dorromex.settings.presentation.linked_devices.LinkedDevicesFragment;
import net.dorromex.transaction_form.presentation.verify.TransactionVerifyMPINFragment;

import app.base.BaseFragment;

/**
 * One listener serves two screens. The mode picks both the action and the fragment type that
 * target is cast to, so a target that does not match its mode fails with ClassCastException. Mode
 * 0 loads more linked devices; any other mode continues the MPIN transaction.
 */
public final class SettingsClickListener implements View.OnClickListener {

    public final int mode;

    public final Object target;

    public SettingsClickListener(BaseFragment baseFragment, int i) {
        this.mode = i;
        this.target = baseFragment;
    }

    @Override
    public final void onClick(View view) {
        int i = this.mode;
        switch (i) {
            case 0: {
                LinkedDevicesFragment linkedDevicesFragment = (LinkedDevicesFragment) this.target;
                Intrinsics.checkNotNullParameter(linkedDevicesFragment, "this$0");
                linkedDevicesFragment.loadMoreDevices();
                return;
            }
            default: {
                TransactionVerifyMPINFragment transactionVerifyMPINFragment = (TransactionVerifyMPINFragment) this.target;
                Intrinsics.checkNotNullParameter(transactionVerifyMPINFragment, "this$0");
                transactionVerifyMPINFragment.proceedWithTransaction(transactionVerifyMPINFragment.getTransactionDetails(), false);
                return;
            }
        }
    }
}
