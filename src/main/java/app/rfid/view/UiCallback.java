package app.rfid.view;

import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.devices.LinkedDevicesAdapter;
import app.dialog.DialogUtils;

import databinding.RemindersBinding;

import kotlin.jvm.internal.Intrinsics;

import net.dorromex.pay_bills.databinding.FragmentSearchBillerBinding;
import net.dorromex.pay_bills.presentation.biller_search.SearchBillerFragment;
import net.dorromex.pay_bills.presentation.reminder.RemindersFragment;
import net.dorromex.settings.databinding.FragmentLinkedDevicesBinding;
import net.dorromex.settings.presentation.linked_devices.LinkedDevicesFragment;

/**
 * Observer for three screens, picked by callbackId: 12 is the biller search's load-more flag, 14
 * the reminders' loading flag, any other id the linked devices list. Each branch casts owner, so
 * an id paired with the wrong owner type throws ClassCastException.
 */
public final class UiCallback implements Observer<Object> {
    public final int callbackId;
    public final Object owner;

    public UiCallback(Object owner, int callbackId) {
        this.callbackId = callbackId;
        this.owner = owner;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.callbackId) {
            case 12:
                SearchBillerFragment searchBillerFragment = (SearchBillerFragment) this.owner;
                Boolean loadingMoreBillers = (Boolean) obj;
                Intrinsics.checkNotNullParameter(searchBillerFragment, "this$0");
                Intrinsics.checkNotNullExpressionValue(loadingMoreBillers, "it");
                // True shows the load-more spinner, false removes it from layout.
                if (loadingMoreBillers.booleanValue()) {
                    ProgressBar pbLoadingMoreItem = ((FragmentSearchBillerBinding) searchBillerFragment.getBinding()).pbLoadingMoreItem;
                    Intrinsics.checkNotNullExpressionValue(pbLoadingMoreItem, "viewBinding.pbLoadingMoreItem");
                    DialogUtils.show(pbLoadingMoreItem);
                    return;
                } else {
                    ProgressBar pbLoadingMoreItem = ((FragmentSearchBillerBinding) searchBillerFragment.getBinding()).pbLoadingMoreItem;
                    Intrinsics.checkNotNullExpressionValue(pbLoadingMoreItem, "viewBinding.pbLoadingMoreItem");
                    DialogUtils.gone(pbLoadingMoreItem);
                    return;
                }
            case 14:
                RemindersFragment remindersFragment = (RemindersFragment) this.owner;
                Boolean remindersLoading = (Boolean) obj;
                Intrinsics.checkNotNullParameter(remindersFragment, "this$0");
                Intrinsics.checkNotNullExpressionValue(remindersLoading, "it");
                if (remindersLoading.booleanValue()) {
                    ((RemindersBinding) remindersFragment.getBinding()).pbLoading.setVisibility(View.VISIBLE);
                    return;
                } else {
                    ((RemindersBinding) remindersFragment.getBinding()).pbLoading.setVisibility(View.GONE);
                    return;
                }
            default:
                LinkedDevicesFragment linkedDevicesFragment = (LinkedDevicesFragment) this.owner;
                List devices = (List) obj;
                Intrinsics.checkNotNullParameter(linkedDevicesFragment, "this$0");
                FragmentLinkedDevicesBinding binding = linkedDevicesFragment.getBinding();
                AppCompatImageView ivLinkDevice = binding.ivLinkDevice;
                Intrinsics.checkNotNullExpressionValue(ivLinkDevice, "ivLinkDevice");
                Intrinsics.checkNotNullExpressionValue(devices, "it");
                // The icon and the list show only when there are devices. The empty-state panel
                // shows exactly when there are none.
                DialogUtils.setVisibleOrGone(ivLinkDevice, !devices.isEmpty());
                RecyclerView rvLinkedDevices = binding.rvLinkedDevices;
                Intrinsics.checkNotNullExpressionValue(rvLinkedDevices, "rvLinkedDevices");
                DialogUtils.setVisibleOrGone(rvLinkedDevices, !devices.isEmpty());
                ConstraintLayout clNoLinkedDevices = binding.clNoLinkedDevices;
                Intrinsics.checkNotNullExpressionValue(clNoLinkedDevices, "clNoLinkedDevices");
                DialogUtils.setVisibleOrGone(clNoLinkedDevices, devices.isEmpty());
                ((LinkedDevicesAdapter) linkedDevicesFragment.getLinkedDevicesAdapter()).submitList(devices);
                return;
        }
    }
}
