/*
 * Routes LiveData observer updates, activity results, popup-menu clicks and swipe-to-refresh
 * events to many different fragments, so one class can serve as all four callback types. The
 * constructor stores a fragment as target together with an integer kind. Each callback then
 * switches on kind, casts target and the incoming value to the types that branch expects, and
 * updates that fragment's view model, list adapter, views or dialogs. onRefresh ignores kind and
 * always treats target as the notification detail screen. A kind that a switch does not list falls
 * to that switch's default branch, so the kind passed in must match the fragment given, or the
 * casts throw ClassCastException.
 */
package app.favorite;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.appcompat.widget.PopupMenu;
import androidx.lifecycle.Observer;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.chip.ChipGroup;

import app.base.BaseFragment;
import app.base.ListDiffAdapter;
import app.adapter2.PendingRequestMoneyAdapter;
import net.dorromex.kyc.databinding.FragmentPersonalInformationBinding;
import coroutines.CoroutineBuilders;
import app.dashboard.DashboardViewModel;
import app.dashboard.FragmentCallbackHandler;
import app.dialog.DialogUtils;
import app.form.GenderLabelsKt;
import app.rfid.view.UiCallback;
import app.widget.MenuItemsKt;
import app.weldelin.promos.WeldeLinPromosFragment;
import notification.detail.NotificationDetailViewModel;
import profile.ProfileInformationFragment;
import profile.ProfileWalletFragment;

import java.net.URI;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.regex.Pattern;

import net.dorromex.app.R;
import net.dorromex.core.domain.Gender;
import net.dorromex.dashboard.data.model.ProfileUpdateRequest;
import net.dorromex.dashboard.domain.Favorite;
import net.dorromex.dashboard.presentation.bottomnav.home.favorite.FavoriteFragment;
import net.dorromex.dashboard.presentation.bottomnav.home.favorite.ViewAllFavoriteFragment;
import net.dorromex.dashboard.presentation.bottomnav.home.rfid.RfidFragment;
import net.dorromex.dashboard.presentation.bottomnav.home.rfid.ViewAllRfidFragment;
import net.dorromex.dashboard.presentation.bottomnav.profile.ProfileFragment;
import net.dorromex.dashboard.presentation.bottomnav.profile.ProfileLimitsFragment;
import net.dorromex.dashboard.presentation.navdrawer.contactus.ContactUsFragment;
import net.dorromex.kyc.domain.Nationality;
import net.dorromex.kyc.presentation.level1.personalinformation.PersonalInformationFragment;
import net.dorromex.kyc.presentation.level2.id_verification.IdVerificationSelectionFragment;
import net.dorromex.notification.presentation.detail.NotificationDetailFragment;
import net.dorromex.otp.presentation.verifyotp.VerifyOtpFragment;
import net.dorromex.pay_bills.presentation.biller_search.SearchBillerFragment;
import net.dorromex.pay_bills.presentation.favorite_billers.GarleMexFragment;
import net.dorromex.qr_code.presentation.amount_input.AmountInputFragment;
import net.dorromex.qr_scan.presentation.qr_scanner.QrScannerFragment;
import net.dorromex.request_money.presentation.pending.PendingRequestMoneyFragment;
import net.dorromex.send_money.presentation.new_account_categories.NewNorveZaFragment;
import net.dorromex.settings.presentation.change_mpin.ChangeMPinFragment;
import net.dorromex.transaction_form.presentation.summary.TransactionSummaryFragment;
import net.dorromex.transaction_form.presentation.transaction_instruction.TransactionInstructionFragment;
import net.dorromex.transaction_history.presentation.transactionhistory.TransactionHistoryFragment;

import strings.NumberParser;
import strings.StringExtensions;
import app.util.ToastUtils;
import net.dorromex.dashboard.databinding.FragmentProfilePersonalBinding;
import net.dorromex.dashboard.databinding.ProfileWalletBinding;
import net.dorromex.pay_bills.databinding.FragmentSearchBillerBinding;
import app.settings.bindings.ChangeMPinBinding;
import net.dorromex.transaction_form.databinding.FragmentTransactionInstructionBinding;
import app.qrscan.QrScannerDismissListener;
import databinding.FragmentVerifyOtpBinding;

/**
 * Shared callback for several fragments; {@code kind} selects which fragment
 * {@code target} is and how the callback is handled.
 */
public final class FragmentEventDispatcher implements Observer, ActivityResultCallback, PopupMenu.OnMenuItemClickListener, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Selects the branch in every switch below; the same number can mean different fragments in
     * different methods. For example, kind 4 is the profile image result in onActivityResult, but
     * in onChanged it falls to the default transaction-history branch.
     */
    public final int kind;
    /**
     * Held as Object and cast back to a concrete fragment type inside each branch, so one field
     * can serve every screen that shares this dispatcher.
     */
    public final Object target;

    /**
     * Nothing is checked here; a mismatched pair of fragment and kind only fails later, when the
     * callback fires and the cast in the chosen branch throws.
     */
    public FragmentEventDispatcher(BaseFragment target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Handles results of launched activities for three screens: the profile picture picker (kind
     * 4), the SMS code reader (kind 13) and, for any other kind, the QR image picker. Every branch
     * acts only when the result code is -1, which is Activity.RESULT_OK, so cancelled or failed
     * launches are silently ignored.
     */
    @Override
    public void onActivityResult(Object o) {
        switch (kind) {
            case 4: {
                ProfileFragment fragment = (ProfileFragment) target;
                ActivityResult result = (ActivityResult) o;
                int initialValue = ProfileFragment.INITIAL_VALUE;
                // Kotlin's runtime check throws a NullPointerException naming "this$0" when the
                // fragment is null, before any field of it is read.
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
                // Any other result code, such as a cancel, leaves the profile unchanged; a missing
                // intent or missing data Uri is ignored the same way.
                if (result.getResultCode() == -1) {
                    Intent intent = result.getData();
                    if (intent != null) {
                        Uri data = intent.getData();
                        if (data != null) {
                            // The Android Uri is converted to a java.net.URI through its string
                            // form; URI.create throws IllegalArgumentException for a string that
                            // is not a valid URI, and nothing in this branch catches it.
                            URI uri = URI.create(data.toString());
                            DashboardViewModel viewModel = fragment.getUserViewModel();
                            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(uri, "fileUri");
                            Objects.requireNonNull(viewModel);
                            // The view model receives the picked file's URI and performs the
                            // profile image update itself; this branch only forwards it.
                            viewModel.updateProfileImage(uri);
                        }
                    }
                }
                return;
            }
            // Fills the OTP field from an SMS that the user let the app read; the message text
            // arrives in the intent under the Play services SMS message extra.
            case 13: {
                VerifyOtpFragment fragment = (VerifyOtpFragment) target;
                ActivityResult result = (ActivityResult) o;
                int defaultValue = VerifyOtpFragment.DEFAULT_VALUE;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
                if (result.getResultCode() == -1) {
                    Intent intent = result.getData();
                    if (intent != null) {
                        // Null when the intent carries no message; the code then stays null and
                        // the input below is set to empty text.
                        String smsMessage = intent.getStringExtra("com.google.android.gms.auth.api.phone.EXTRA_SMS_MESSAGE");
                        String code = null;
                        if (smsMessage != null) {
                            // The extraction rule depends on the current operation step: step 7
                            // passes true and every other step passes false to the extractor.
                            boolean isTypeSeven = fragment.getOperationHandler().getStep() == 7;
                            code = OtpCodes.extract(smsMessage, isTypeSeven);
                        }
                        ((FragmentVerifyOtpBinding) fragment.getViewBinding()).otpInput.setText(code);
                    }
                }
                return;
            }
            // Reached by any kind other than 4 and 13, so target must then be the QR scanner
            // fragment.
            default: {
                QrScannerFragment fragment = (QrScannerFragment) target;
                ActivityResult result = (ActivityResult) o;
                int resultCancelled = QrScannerFragment.RESULT_CANCELLED;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
                // A cancelled picker, a missing intent or a missing image Uri all leave the
                // scanner as it was, with no dialog.
                if (result.getResultCode() == -1) {
                    Intent intent = result.getData();
                    if (intent != null) {
                        Uri data = intent.getData();
                        if (data != null) {
                            // Any exception thrown while scanning the picked image is caught here
                            // and turned into a user dialog instead of crashing the screen.
                            try {
                                // The picked image is decoded by the scanner's camera controller,
                                // which reports the result to the fragment like a camera frame.
                                fragment.getCameraController().scanImage(data);
                            } catch (Exception e) {
                                // The dialog needs a live context; requireContext throws
                                // IllegalStateException if the fragment is no longer attached when
                                // the failure occurs.
                                Context context = fragment.requireContext();
                                String message = fragment.getString(R.string.message_scanned_invalid_qr_image);
                                String okLabel = fragment.getString(R.string.label_ok);
                                // The OK action is a scanner dismiss listener built with mode 1
                                // for this fragment; it runs when the user confirms the
                                // invalid-image dialog.
                                QrScannerDismissListener onOk = new QrScannerDismissListener(fragment, 1);
                                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
                                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.messa\u2026scanned_invalid_qr_image)");
                                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(okLabel, "getString(net.dorromex.ui_lib.R.string.label_ok)");
                                // Shows only the message and a single OK button; the other
                                // arguments are left null or set to fixed flags and a fixed mask.
                                DialogUtils.createDialogWithImage(context, null, null, message, okLabel, null, false, onOk, null, null, true,
                                        true, false, false, 6579);
                            }
                        }
                    }
                }
                return;
            }
        }
    }

    /**
     * Swipe-to-refresh on the notification detail screen reloads the same notification. It does
     * not check kind, so target must be the notification detail fragment whenever this listener is
     * attached.
     */
    @Override
    public void onRefresh() {
        NotificationDetailFragment fragment = (NotificationDetailFragment) target;
        int defaultValue = NotificationDetailFragment.DEFAULT_VALUE;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
        NotificationDetailViewModel viewModel = fragment.getViewModel();
        // The id comes from the fragment's navigation arguments, so a refresh always reloads the
        // notification the screen was opened with.
        int notificationId = fragment.getArgs().getNotificationId();
        Objects.requireNonNull(viewModel);
        // Requesting again through the view model lets the screen's existing observers redraw when
        // the new data arrives; this method updates no view directly.
        viewModel.getNotification(notificationId);
    }

    /**
     * LiveData observer for many screens. The emitted value is cast per branch to Favorite,
     * Boolean, String or List, so each kind must be registered only on LiveData of the matching
     * type.
     */
    @Override
    public void onChanged(Object o) {
        switch (kind) {
            // The favorite value itself is not read; any emission simply makes the view model
            // refresh the favorites.
            case 0: {
                FavoriteFragment fragment = (FavoriteFragment) target;
                Favorite favorite = (Favorite) o;
                int defaultValue = FavoriteFragment.DEFAULT_VALUE;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
                // The value is ignored, so each emission, even a repeated one, triggers a full
                // refresh.
                fragment.getViewModel().refresh();
                return;
            }
            // As in kind 0, the emitted favorite only serves as a signal; observeData is what
            // reloads the list.
            case 1: {
                ViewAllFavoriteFragment fragment = (ViewAllFavoriteFragment) target;
                Favorite favorite = (Favorite) o;
                int defaultIndex = ViewAllFavoriteFragment.DEFAULT_INDEX;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
                fragment.observeData();
                return;
            }
            // Kinds 2 and 3 mirror a loading flag onto the fragment's loading dialog: true shows
            // it and false dismisses it.
            case 2: {
                RfidFragment fragment = (RfidFragment) target;
                Boolean loading = (Boolean) o;
                int defaultArg = RfidFragment.DEFAULT_ARG;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(loading, "it");
                // A null flag fails the preceding not-null check with NullPointerException before
                // it is unboxed here.
                if (loading) {
                    ((Dialog) fragment.getLoadingDialog()).show();
                } else {
                    ((Dialog) fragment.getLoadingDialog()).dismiss();
                }
                return;
            }
            // Same show-or-dismiss rule as kind 2, applied to the full RFID list screen.
            case 3: {
                ViewAllRfidFragment fragment = (ViewAllRfidFragment) target;
                Boolean loading = (Boolean) o;
                int defaultArg = ViewAllRfidFragment.DEFAULT_ARG;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(loading, "it");
                if (loading) {
                    ((Dialog) fragment.getLoadingDialog()).show();
                } else {
                    ((Dialog) fragment.getLoadingDialog()).dismiss();
                }
                return;
            }
            // Kinds 6 and 9 show each emitted string as a toast with no filtering, so even an
            // empty string produces a toast.
            case 6: {
                ProfileLimitsFragment fragment = (ProfileLimitsFragment) target;
                String text = (String) o;
                int initial = ProfileLimitsFragment.INITIAL;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
                Context context = fragment.requireContext();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(text, "it");
                ToastUtils.show(context, text);
                return;
            }
            // Formats the wallet balance. For example, "001,234.5" loses its leading zeros to
            // "1,234.5", loses the comma to "1234.5", parses to 1234.5 and is shown as "1,234.50".
            case 7: {
                ProfileWalletFragment fragment = (ProfileWalletFragment) target;
                String amount = (String) o;
                int zeroValue = ProfileWalletFragment.ZERO;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
                TextView balanceText = ((ProfileWalletBinding) fragment.getViewBinding()).balanceText;
                String formatted;
                // A null amount skips all parsing and shows "0.00".
                if (amount != null) {
                    // Strips leading zeros, but the lookahead keeps the final character when the
                    // whole string is zeros, so "000" becomes "0" rather than an empty string.
                    Pattern leadingZeros = Pattern.compile("^0+(?!$)");
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(leadingZeros, "compile(pattern)");
                    String withoutLeadingZeros = leadingZeros.matcher(amount).replaceAll("");
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(withoutLeadingZeros, "nativePattern.matcher(in\u2026).replaceAll(replacement)");
                    // Removes everything except digits and dots, which drops currency symbols,
                    // spaces and thousands separators before parsing.
                    Pattern nonNumeric = Pattern.compile("[^0-9.]");
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(nonNumeric, "compile(pattern)");
                    String digits = nonNumeric.matcher(withoutLeadingZeros).replaceAll("");
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(digits, "nativePattern.matcher(in\u2026).replaceAll(replacement)");
                    // When parsing yields null, formatted becomes null and the fallback below is
                    // used instead.
                    Number number = NumberParser.toNumberOrNull(StringExtensions.trim(digits).toString());
                    if (number != null) {
                        double doubleValue = number.doubleValue();
                        // Pins US symbols so the output always uses a comma for thousands and a
                        // dot for decimals, whatever the device locale; the pattern forces exactly
                        // two decimals, so 5 becomes "5.00".
                        DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.US);
                        formatted = new DecimalFormat("#,##0.00", symbols).format(doubleValue);
                    } else {
                        formatted = null;
                    }
                    // The fallback starts from the original amount, not the digits-only string, so
                    // any letters or symbols in it stay visible.
                    if (formatted == null) {
                        // Not a number: show the raw value without leading zeros
                        Pattern fallbackPattern = Pattern.compile("^0+(?!$)");
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(fallbackPattern, "compile(pattern)");
                        formatted = fallbackPattern.matcher(amount).replaceAll("");
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(formatted, "nativePattern.matcher(in\u2026).replaceAll(replacement)");
                    }
                } else {
                    // A missing balance is shown as zero.
                    formatted = "0.00";
                }
                balanceText.setText(formatted);
                return;
            }
            // Unlike kinds 6 and 9, an empty message produces no toast, so an empty string can be
            // emitted to clear or reset the message without showing anything.
            case 8: {
                ContactUsFragment fragment = (ContactUsFragment) target;
                String text = (String) o;
                int defaultValue = ContactUsFragment.DEFAULT_VALUE;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(text, "it");
                if (text.length() > 0) {
                    Context context = fragment.requireContext();
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
                    ToastUtils.show(context, text);
                }
                return;
            }
            // Same toast behaviour as kind 6.
            case 9: {
                WeldeLinPromosFragment fragment = (WeldeLinPromosFragment) target;
                String text = (String) o;
                int firstPage = WeldeLinPromosFragment.FIRST_PAGE;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
                Context context = fragment.requireContext();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(text, "it");
                ToastUtils.show(context, text);
                return;
            }
            // Kinds 11, 15 and 18 pass each emitted list straight to the fragment's list-diff
            // adapter, which works out and applies the item changes.
            case 11: {
                IdVerificationSelectionFragment fragment = (IdVerificationSelectionFragment) target;
                List list = (List) o;
                int defaultIndex = IdVerificationSelectionFragment.DEFAULT_INDEX;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
                ListDiffAdapter adapter = fragment.getGuidelinesAdapter();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(list, "it");
                // A null list fails the preceding not-null check before it reaches the adapter.
                adapter.submitList(list);
                return;
            }
            // Shows or hides the search progress bar only; the search results are left untouched.
            case 14: {
                SearchBillerFragment fragment = (SearchBillerFragment) target;
                Boolean loading = (Boolean) o;
                int defaultIndex = SearchBillerFragment.DEFAULT_INDEX;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(loading, "it");
                if (loading) {
                    ProgressBar pbLoading = ((FragmentSearchBillerBinding) fragment.getViewBinding()).pbLoading;
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(pbLoading, "viewBinding.pbLoading");
                    DialogUtils.visible(pbLoading);
                } else {
                    ProgressBar pbLoading = ((FragmentSearchBillerBinding) fragment.getViewBinding()).pbLoading;
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(pbLoading, "viewBinding.pbLoading");
                    DialogUtils.gone(pbLoading);
                }
                return;
            }
            // Same list hand-off as kind 11, using this fragment's adapter.
            case 15: {
                GarleMexFragment fragment = (GarleMexFragment) target;
                List list = (List) o;
                int initialPage = GarleMexFragment.INITIAL_PAGE;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
                ListDiffAdapter adapter = fragment.getAdapter();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(list, "it");
                adapter.submitList(list);
                return;
            }
            // Hides the loading dialog with hide instead of dismiss, unlike kinds 2 and 3; the
            // dialog object stays attached to the window and can be shown again.
            case 16: {
                AmountInputFragment fragment = (AmountInputFragment) target;
                Boolean loading = (Boolean) o;
                int defaultIndex = AmountInputFragment.DEFAULT_INDEX;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(loading, "it");
                if (loading) {
                    ((Dialog) fragment.getLoadingDialog()).show();
                } else {
                    ((Dialog) fragment.getLoadingDialog()).hide();
                }
                return;
            }
            // The adapter is cast to the pending-request adapter type, so the fragment must return
            // that type or the cast throws ClassCastException.
            case 18: {
                PendingRequestMoneyFragment fragment = (PendingRequestMoneyFragment) target;
                List list = (List) o;
                int defaultIndex = PendingRequestMoneyFragment.DEFAULT_INDEX;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
                ListDiffAdapter adapter = (PendingRequestMoneyAdapter) fragment.getAdapter();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(list, "it");
                adapter.submitList(list);
                return;
            }
            // The show-or-hide choice is delegated: the helper receives the dialog and the flag
            // together.
            case 19: {
                NewNorveZaFragment fragment = (NewNorveZaFragment) target;
                Boolean loading = (Boolean) o;
                int defaultIndex = NewNorveZaFragment.DEFAULT_INDEX;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
                Dialog progressDialog = (Dialog) fragment.getProgressDialog();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(loading, "it");
                DialogUtils.setDialogShown(progressDialog, loading);
                return;
            }
            // While loading, the save button is hidden and a spinner shown in its place, so the
            // button cannot be pressed again during the request; the reverse happens when loading
            // ends.
            case 20: {
                ChangeMPinFragment fragment = (ChangeMPinFragment) target;
                Boolean loading = (Boolean) o;
                int defaultValue = ChangeMPinFragment.DEFAULT_VALUE;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(loading, "it");
                // In each branch the view being hidden is changed before the one being shown.
                if (loading) {
                    Button btnSave = ((ChangeMPinBinding) fragment.getViewBinding()).btnSave;
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(btnSave, "viewBinding.btnSave");
                    DialogUtils.invisible(btnSave);
                    ProgressBar progressLoading = ((ChangeMPinBinding) fragment.getViewBinding()).progressLoading;
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(progressLoading, "viewBinding.progressLoading");
                    DialogUtils.visible(progressLoading);
                } else {
                    ProgressBar progressLoading = ((ChangeMPinBinding) fragment.getViewBinding()).progressLoading;
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(progressLoading, "viewBinding.progressLoading");
                    DialogUtils.invisible(progressLoading);
                    Button btnSave = ((ChangeMPinBinding) fragment.getViewBinding()).btnSave;
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(btnSave, "viewBinding.btnSave");
                    DialogUtils.visible(btnSave);
                }
                return;
            }
            // Each emitted message is shown as a message dialog rather than a toast; an empty
            // string is not filtered out.
            case 21: {
                TransactionSummaryFragment fragment = (TransactionSummaryFragment) target;
                String message = (String) o;
                int dummy = TransactionSummaryFragment.DUMMY;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
                Context context = fragment.requireContext();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(message, "it");
                DialogUtils.showMessage(context, message);
                return;
            }
            // The flag is passed directly to a helper that shows the progress bar when true and
            // removes it when false.
            case 22: {
                TransactionInstructionFragment fragment = (TransactionInstructionFragment) target;
                Boolean loading = (Boolean) o;
                int defaultFlags = TransactionInstructionFragment.DEFAULT_FLAGS;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
                ProgressBar pbLoading = ((FragmentTransactionInstructionBinding) fragment.getViewBinding()).pbLoading;
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(pbLoading, "viewBinding.pbLoading");
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(loading, "it");
                DialogUtils.setVisibleOrGone(pbLoading, loading);
                return;
            }
            // Reached by every kind not listed above, including 4, 5, 10, 12, 13 and 17, so only
            // transaction-history fragments may be registered with such kinds on Boolean LiveData.
            default: {
                TransactionHistoryFragment fragment = (TransactionHistoryFragment) target;
                Boolean loading = (Boolean) o;
                int defaultMask = TransactionHistoryFragment.DEFAULT_MASK;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(loading, "it");
                // While loading, the category chips are hidden and the progress bar shown; when
                // loading ends the progress bar is removed and the chips are shown again.
                if (loading) {
                    ChipGroup chips = fragment.getCategoryChips();
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(chips, "chipsCategories");
                    DialogUtils.invisible(chips);
                    ProgressBar progress = (ProgressBar) fragment.getCategoriesProgress();
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(progress, "progressCategories");
                    DialogUtils.visible(progress);
                } else {
                    ProgressBar progress = (ProgressBar) fragment.getCategoriesProgress();
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(progress, "progressCategories");
                    DialogUtils.gone(progress);
                    ChipGroup chips = fragment.getCategoryChips();
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(chips, "chipsCategories");
                    DialogUtils.visible(chips);
                }
                return;
            }
        }
    }

    /**
     * Handles item clicks from a popup menu: kind 5 picks a gender on the profile screen, and
     * every other kind picks a nationality on the personal information form. The returned boolean
     * tells the popup whether the click was consumed.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (kind) {
            case 5: {
                ProfileInformationFragment fragment = (ProfileInformationFragment) target;
                int zero = ProfileInformationFragment.zero;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
                boolean handled = true;
                // An item with id -1 is not a choice; it gets an expandable action view and the
                // click is reported as not handled.
                if (item.getItemId() == -1) {
                    Context context = fragment.requireContext();
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
                    MenuItemsKt.setupExpandableActionView(item, context);
                    handled = false;
                } else {
                    ((FragmentProfilePersonalBinding) fragment.getViewBinding()).edtGender.setText(item.getTitle());
                    ProfileUpdateRequest request = fragment.getProfileUpdateRequest();
                    String label = String.valueOf(item.getTitle());
                    Context context = fragment.requireContext();
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
                    // Converts the displayed label back to a Gender, with the context supplying
                    // the label texts to compare against; an unknown label yields null.
                    Gender gender = GenderLabelsKt.genderFromLabel(label, context);
                    // The request stores the enum constant's name, or null when the label matched
                    // no gender, which clears any gender set earlier.
                    request.setGender(gender != null ? gender.name() : null);
                }
                return handled;
            }
            // Any kind other than 5 treats target as the personal information form and the clicked
            // item as a nationality.
            default: {
                PersonalInformationFragment fragment = (PersonalInformationFragment) target;
                int defaultFlag = PersonalInformationFragment.DEFAULT_FLAG;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
                // For a real choice the method always returns true, even when no nationality
                // matches the title.
                if (item.getItemId() != -1) {
                    Nationality selected = null;
                    Nationality[] nationalities = fragment.getNationalities();
                    int length = nationalities.length;
                    // Linear search over the fragment's nationalities; the first one whose name
                    // equals the menu title exactly wins, so when names repeat, the earlier entry
                    // is picked.
                    for (int index = 0; index < length; index++) {
                        Nationality candidate = nationalities[index];
                        // The comparison is case-sensitive and tolerates null names without
                        // throwing.
                        if (kotlin.jvm.internal.Intrinsics.areEqual(candidate.getName(), String.valueOf(item.getTitle()))) {
                            selected = candidate;
                            break;
                        }
                    }
                    // When nothing matches, both the selected nationality and the field keep their
                    // previous values.
                    if (selected != null) {
                        // The selected nationality is stored on the fragment before the field text
                        // is set, so both always name the same entry.
                        fragment.selectedNationality = selected;
                        ((FragmentPersonalInformationBinding) fragment.getViewBinding()).etNationality.setText(selected.getName());
                    }
                    return true;
                }
                // Same handling as the id -1 case in kind 5: the item gets an expandable action
                // view.
                Context context = fragment.requireContext();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
                MenuItemsKt.setupExpandableActionView(item, context);
                // Returning false leaves the click unconsumed, so the menu can handle it in its
                // default way.
                return false;
            }
        }
    }
}
