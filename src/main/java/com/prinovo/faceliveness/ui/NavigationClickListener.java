/*
 * Uses the same caseId, target and argument scheme: onClick casts the two stored objects for the
 * chosen case and runs one action. Cases forward items to adapter listeners, remove a favorite or
 * fetch a transaction in a view model's scope, navigate from the KYC guide or the settings list,
 * or build and show a reminder delete-confirmation dialog. Any caseId from 10 upward, or below 0,
 * falls to the location-adapter default. Case 6 wires the dialog's buttons to further click
 * listeners, MultiClickListener and ReminderPickerClickListener, so one click here sets up the
 * handlers for later clicks.
 */
package com.prinovo.faceliveness.ui;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.billers.ui.FavoriteBillerAdapter;
import app.devices.LinkedDevicesAdapter;
import app.favorite.FavoriteAdapter;
import app.favorite.FavoriteRemoveCoroutine;
import app.favorite.FavoriteViewModel;
import kyc.guide.KycGuideToTermsAction;
import listeners.MultiClickListener;
import ui.location.LocationAdapter;
import app.util.NavigationExtensions;
import notification.detail.GetTransactionCoroutine;
import notification.detail.NotificationDetailViewModel;
import app.reminder.listeners.ReminderPickerClickListener;
import app.sendmoney.adapters.SavedAccountAdapter;
import app.util.CommonUtils;

import androidx.lifecycle.ViewModelKt;

import net.dorromex.app.R;
import net.dorromex.core.data.model.sendmoney.SavedAccount;
import net.dorromex.dashboard.domain.Favorite;
import net.dorromex.dashboard.presentation.bottomnav.home.favorite.FavoriteFragment;
import net.dorromex.kyc.presentation.kyc_guide.KycGuideFragment;
import net.dorromex.notification.domain.NotificationPayload;
import net.dorromex.notification.presentation.detail.NotificationDetailFragment;
import net.dorromex.pay_bills.domain.ReminderBillerDetail;
import net.dorromex.pay_bills.domain.ReminderItem;
import net.dorromex.pay_bills.presentation.reminder.create_edit.CreateEditReminderFragment;
import net.dorromex.settings.constant.Settings;
import net.dorromex.settings.domain.LinkedDevice;
import net.dorromex.settings.presentation.settings.SettingsFragment;
import net.dorromex.transaction_form.domain.Location;

/**
 * Click listener shared by several screens; {@code caseId} selects the action run on
 * {@code target} with {@code argument}.
 */
public final class NavigationClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick: 0 to 9 have explicit cases, and all other values run the
     * default.
     */
    public final int caseId;
    /**
     * Object acted on, an adapter or fragment depending on caseId.
     */
    public final Object target;
    /**
     * Payload for the action, such as an item, a view holder or a Settings value.
     */
    public final Object argument;

    /**
     * Argument order is (target, argument, caseId), matching MultiCaseClickListener; types are
     * only checked when onClick casts.
     */
    public NavigationClickListener(Object obj, Object obj2, int i) {
        this.caseId = i;
        this.target = obj;
        this.argument = obj2;
    }

    @Override
    public final void onClick(View view) {
        switch (this.caseId) {
            case 0:
                // Case 0 passes the allow listener, the dialog and the clicked view to the
                // dialog's static helper.
                RecordingPermissionDialog.allowClickListener((RecordingPermissionDialog.OnAllowRecordingListener) this.target, (RecordingPermissionDialog) this.argument, view);
                return;
            case 1: {
                FavoriteAdapter adapter = (FavoriteAdapter) this.target;
                Favorite item = (Favorite) this.argument;
                // A missing listener makes the click a no-op.
                FavoriteAdapter.Listener listener = adapter.listener;
                if (listener != null) {
                    listener.onFavoriteClick(item);
                }
                return;
            }
            case 2: {
                FavoriteFragment fragment = (FavoriteFragment) this.target;
                Favorite item = (Favorite) this.argument;
                int classInit = FavoriteFragment.classInit;
                FavoriteViewModel viewModel = fragment.getViewModel();
                // setValue notifies active observers synchronously, so the loading state is
                // already visible before the removal coroutine is launched.
                viewModel.isLoading.setValue(Boolean.TRUE);
                // Removes the favorite in the view model's scope
                coroutines.BuildersKt.launch$default(ViewModelKt.getViewModelScope(viewModel), null, null, new FavoriteRemoveCoroutine(item, viewModel, null), 3, null);
                return;
            }
            case 3: {
                KycGuideFragment fragment = (KycGuideFragment) this.target;
                String type = (String) this.argument;
                int classInit = KycGuideFragment.classInit;
                fragment.termsDialog.dismiss();
                NavigationExtensions.navigate(fragment, new KycGuideToTermsAction(type, "EN"));
                return;
            }
            case 4: {
                NotificationDetailFragment fragment = (NotificationDetailFragment) this.target;
                NotificationPayload payload = (NotificationPayload) this.argument;
                int classInit = NotificationDetailFragment.classInit;
                NotificationDetailViewModel viewModel = fragment.getViewModel();
                // The reference number is read at click time and handed to the coroutine, which
                // fetches in the view model's scope; unlike case 2, no loading flag is set here.
                String refNo = payload.getRefNo();
                coroutines.BuildersKt.launch$default(ViewModelKt.getViewModelScope(viewModel), null, null, new GetTransactionCoroutine(viewModel, refNo, null), 3, null);
                return;
            }
            case 5: {
                FavoriteBillerAdapter adapter = (FavoriteBillerAdapter) this.target;
                RecyclerView.ViewHolder holder = (FavoriteBillerAdapter.FavoriteBillerHolder) this.argument;
                // The position is read from the holder at click time, so an unbound holder returns
                // early and a stale index never reaches items.get.
                int position = holder.getBindingAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                adapter.listener.onItemClick(adapter.items.get(position));
                return;
            }
            case 6: {
                CreateEditReminderFragment fragment = (CreateEditReminderFragment) this.target;
                ReminderItem reminder = (ReminderItem) this.argument;
                int classInit = CreateEditReminderFragment.classInit;
                // requireContext throws IllegalStateException if the fragment is no longer
                // attached.
                Context context = fragment.requireContext();
                Integer icon = R.drawable.ic_delete_icon;
                String buttonLabel = fragment.getString(R.string.reminder_delete_button);
                // With no institution, null is passed as the format argument of the confirmation
                // message.
                ReminderBillerDetail institution = reminder.getInstitution();
                String message = fragment.getString(R.string.delete_confirm_message,
                        new Object[] {institution != null ? institution.getName() : null});
                String deleteTitle = fragment.getString(R.string.delete_title);
                // 7936 marks the trailing optional arguments as defaulted
                (fragment.deleteConfirmDialog = CommonUtils.createDialog(context, icon, buttonLabel, message, deleteTitle,
                        fragment.getString(R.string.label_cancel), true, new MultiClickListener(fragment, reminder, 11),
                        new ReminderPickerClickListener(fragment, 1), null, false, false, false, false, 7936))
                        .show();
                return;
            }
            case 7: {
                SavedAccountAdapter adapter = (SavedAccountAdapter) this.target;
                SavedAccount account = (SavedAccount) this.argument;
                adapter.listener.onItemClick(account);
                return;
            }
            case 8: {
                LinkedDevicesAdapter adapter = (LinkedDevicesAdapter) this.target;
                LinkedDevice linkedDevice = (LinkedDevice) this.argument;
                adapter.listener.onItemClick(linkedDevice);
                return;
            }
            case 9: {
                SettingsFragment fragment = (SettingsFragment) this.target;
                Settings item = (Settings) this.argument;
                int classInit = SettingsFragment.classInit;
                // Only three Settings values navigate, and any other value does nothing; a null
                // item throws NullPointerException at this switch.
                switch (item) {
                    case CHANGE_MPIN:
                        NavigationExtensions.navigate(fragment, new androidx.navigation.ActionOnlyNavDirections(R.id.action_settingsFragment_to_changeMPinFragment));
                        break;
                    case NOTIFICATION:
                        NavigationExtensions.navigate(fragment, new androidx.navigation.ActionOnlyNavDirections(R.id.action_settingsFragment_to_notificationSettingFragment));
                        break;
                    case SECURITY_QUESTIONS:
                        NavigationExtensions.navigate(fragment, new androidx.navigation.ActionOnlyNavDirections(R.id.action_settingsFragment_to_securityQuestionsFragment));
                        break;
                    default:
                        break;
                }
                return;
            }
            default: {
                // Reached for every caseId outside 0 to 9.
                LocationAdapter adapter = (LocationAdapter) this.target;
                Location location = (Location) this.argument;
                adapter.listener.onItemClick(location);
                return;
            }
        }
    }
}
