package app.callbacks;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.FragmentResultListener;
import androidx.lifecycle.Observer;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.ui.binding.ButtonGroupBinding;
import cameracore.CameraRuntime;
import cameracore.CoreRunnable;
import cameraimpl.CameraHandle;
import cameraimpl.CameraStore;
import app.cashin.CashInNavigationClickListener;
import app.cashin3.ActionCashInToSuccessFragment;
import cashout.LoadingListFragment;
import app.ui.binding2.EditLayoutBinding;
import app.ui.binding2.ListLayoutBinding;
import concurrent.FutureBridge;
import dashboardui.FragmentFavoriteBinding;
import app.dialog.DialogUtils;
import encoding.PayloadEncoding;
import eventstore.SqlEventStore;
import app.zenretra.BackNavigationListener;
import app.functions.BinaryFunction;
import futureutil.FutureUtils;
import app.tasks4.TaskCompletionSource2;
import hmtasks.TaskFailureListener;
import hmtasks.TaskSuccessListener;
import app.camera.Camera2ControlImpl;
import app.coroutines2.Intrinsics;
import listenable.PendingResult;
import app.nav.ActionOnlyNavDirections;
import toast.ToastUtils;
import app.util.CommonUtils;
import app.util.ReminderNavigation;

import com.prinovo.faceliveness.ui.PFLPresenter;
import com.prinovo.smartDocument.detector.BarcodeDetector;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.textview.MaterialTextView;
import com.google.firebase.crashlytics.AnalyticsDeferredProxy;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;
import com.huawei.agconnect.common.api.HaBridge;
import com.huawei.agconnect.remoteconfig.AGConnectConfig;
import com.huawei.agconnect.remoteconfig.ConfigValues;

import java.util.List;
import java.util.Objects;

import net.dorromex.app.R;
import net.dorromex.auth.domain.AuthFlow;
import net.dorromex.auth.presentation.zenretra.ZenreTraFragment;
import net.dorromex.auth.presentation.login.LoginFragment;
import net.dorromex.auth.presentation.mpinlogin.MpinLoginFragment;
import net.dorromex.auth.presentation.registration.registermobilenumber.RegisterMobileNumberFragment;
import net.dorromex.auth.presentation.setupmpin.SetupMpinFragment;
import net.dorromex.auth.presentation.tos.TermsOfServiceFragment;
import net.dorromex.cash_in.presentation.bank_options.BankOptionsFragment;
import net.dorromex.cash_in.presentation.cash_in_allbank.CashInBankInformationDetailsFragment;
import net.dorromex.cash_in.presentation.cash_in_bank.cash_in.CashInFragment;
import net.dorromex.cash_in.presentation.cash_in_bank.web_view.WebViewFragment;
import net.dorromex.cash_in.presentation.cash_in_bank_transaction_summary.CashInBankTransactionSummaryFragment;
import net.dorromex.cash_in.presentation.cash_in_verify.CashInVerifyMPINFragment;
import net.dorromex.cash_in.presentation.link_account_selection.LinkAccountSelectionFragment;
import net.dorromex.cash_out.presentation.cash_out_categories.CashOutCategoriesFragment;
import net.dorromex.core.domain.CashInChannel;
import net.dorromex.dashboard.presentation.bottomnav.home.favorite.FavoriteFragment;
import net.dorromex.otp.util.OtpOperationOutput;

/**
 * A single adapter for many listener interfaces. Only attach, onChanged, onFailure and onSuccess
 * branch on kind. The other callbacks ignore kind and cast target to one fixed type, so a
 * mismatched target throws ClassCastException.
 */
public final class CallbackAdapter implements FutureBridge.Attacher, FragmentResultListener, com.prinovo.sdk.d.d.a_2, OnSuccessListener, com.prinovo.faceliveness.ui.b_2.a_2, OnFailureListener, SqlEventStore.Step, Deferred.DeferredHandler, TaskFailureListener, Observer, ActivityResultCallback, TaskSuccessListener, SwipeRefreshLayout.OnRefreshListener {
    public final int kind;
    public final Object target;

    public CallbackAdapter(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onActivityResult(Object obj) {
        CashInBankInformationDetailsFragment cashInBankInformationDetailsFragment = (CashInBankInformationDetailsFragment) this.target;
        ActivityResult activityResult = (ActivityResult) obj;
        int defaultIndex = CashInBankInformationDetailsFragment.DEFAULT_INDEX;
        Intrinsics.checkNotNullParameter(cashInBankInformationDetailsFragment, "this$0");
        // -1 is Activity.RESULT_OK. The app navigates to the success screen only for an OK result
        // whose intent carries a Success under "bundle_result". checkNotNull throws if that extra
        // is missing. Any other outcome does nothing.
        if (activityResult.a == -1) {
            Intent intent = activityResult.b;
            if (intent != null) {
                Parcelable parcelableExtra = intent.getParcelableExtra("bundle_result");
                Intrinsics.checkNotNull(parcelableExtra);
                if (((OtpOperationOutput) parcelableExtra) instanceof OtpOperationOutput.Success) {
                    CashInChannel channel = cashInBankInformationDetailsFragment.getChannel();
                    Intrinsics.checkNotNullParameter(channel, "cashInChannel");
                    ActionCashInToSuccessFragment actionCashInToSuccessFragment = new ActionCashInToSuccessFragment(channel, null);
                    CommonUtils.navigate(cashInBankInformationDetailsFragment, actionCashInToSuccessFragment);
                }
            }
        }
    }

    @Override
    public final Object apply(Object obj) {
        SqlEventStore eventStore = (SqlEventStore) this.target;
        SQLiteDatabase database = (SQLiteDatabase) obj;
        PayloadEncoding encoding = SqlEventStore.DEFAULT_ENCODING;
        Objects.requireNonNull(eventStore);
        // The dropped-event rows are deleted first, and then the upload time is set to the current
        // clock reading. The null return satisfies the Step signature.
        database.compileStatement("DELETE FROM log_event_dropped").execute();
        database.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + eventStore.clock.now()).execute();
        return null;
    }

    @Override
    public final void onFragmentResult(String str, Bundle bundle) {
        BinaryFunction binaryFunction = (BinaryFunction) this.target;
        // These checks throw on a null key or bundle before the function is invoked.
        Intrinsics.checkNotNullParameter(binaryFunction, "$tmp0");
        Intrinsics.checkNotNullParameter(str, "p0");
        Intrinsics.checkNotNullParameter(bundle, "p1");
        binaryFunction.invoke(str, bundle);
    }

    @Override
    public final void onRefresh() {
        FavoriteFragment favoriteFragment = (FavoriteFragment) this.target;
        int defaultValue = FavoriteFragment.DEFAULT_VALUE;
        Intrinsics.checkNotNullParameter(favoriteFragment, "this$0");
        // The spinner is cleared as soon as the refresh is requested; it does not wait for the
        // reload to finish.
        favoriteFragment.getViewModel().refresh();
        ((FragmentFavoriteBinding) favoriteFragment.getBinding()).swipeRefresh.setRefreshing(false);
    }

    @Override
    public final Object attach(FutureBridge.Handle handle) {
        // Each branch stores or forwards the completer handle. The returned string is used only as
        // a description of the future.
        switch (this.kind) {
            case 0:
                StreamingSession session = (StreamingSession) this.target;
                // The handle is kept on the session so the future can be completed later.
                session.streamingCompleter = handle;
                return "StartStreamingFuture[session=" + session + "]";
            case 1:
                Camera2ControlImpl camera2ControlImpl = (Camera2ControlImpl) this.target;
                // The handle is passed to work on the control's own executor rather than used on
                // the calling thread.
                camera2ControlImpl.executor.execute(new PairRunnable(camera2ControlImpl, handle, 2));
                return "addCaptureRequestOptions";
            case 2:
                CameraRuntime runtime = (CameraRuntime) this.target;
                CameraStore store = runtime.repository;
                PendingResult pending;
                // Everything under the lock decides which future the shutdown waits on, and it
                // hands off the cameras atomically.
                synchronized (store.lock) {
                    // With no cameras left, an existing releaseFuture is still returned, so
                    // shutdown waits for a release already in progress. Otherwise an
                    // already-completed future is used.
                    if (store.cameras.isEmpty()) {
                        pending = store.releaseFuture;
                        if (pending == null) {
                            pending = FutureUtils.immediate(null);
                        }
                    } else {
                        pending = store.releaseFuture;
                        if (pending == null) {
                            // The future is created only once. Repeated shutdowns while a release
                            // is pending share it.
                            pending = FutureBridge.create(new CompleterAdapter(store, 3));
                            store.releaseFuture = pending;
                        }
                        // Cameras are added to releasing before any release starts, and the map is
                        // cleared only after every release has been issued.
                        store.releasing.addAll(store.cameras.values());
                        for (CameraHandle camera : store.cameras.values()) {
                            camera.release().addListener(new ListenerRunnable(store, camera, 8), ReminderNavigation.executor());
                        }
                        store.cameras.clear();
                    }
                }
                // The handle is completed from the runtime's executor once all releases finish.
                pending.addListener(new CoreRunnable(runtime, handle, 1), runtime.executor);
                return "CameraX shutdownInternal";
            case 3:
                PendingResult future = (PendingResult) this.target;
                // The future's result is passed through unchanged, via IDENTITY, to this handle.
                FutureUtils.propagate(false, future, FutureUtils.IDENTITY, handle, ReminderNavigation.executor());
                return "nonCancellationPropagating[" + future + "]";
            default:
                ((androidx.camera.view.s_2) this.target).j.set(handle);
                return "textureViewImpl_waitForNextFrame";
        }
    }

    @Override
    public final void onChanged(Object obj) {
        // 8 is View.GONE and 0 is View.VISIBLE.
        int gone = 8;
        // Kind 20 and any kind not listed fall into the default branch, which casts target to
        // LoadingListFragment.
        switch (this.kind) {
            case 13: {
                ZenreTraFragment zenreTraFragment = (ZenreTraFragment) this.target;
                List list = (List) obj;
                int defaultFlag = ZenreTraFragment.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(zenreTraFragment, "this$0");
                Intrinsics.checkNotNullExpressionValue(list, "submittedQuestions");
                boolean hasQuestions = !list.isEmpty();
                Group group = ((ButtonGroupBinding) zenreTraFragment.getBinding()).group;
                Intrinsics.checkNotNullExpressionValue(group, "viewBinding.groupIdsGuidelines");
                // The guidelines group appears only when no questions were submitted. The
                // instruction text switches to match.
                group.setVisibility(!hasQuestions ? 0 : gone);
                ((ButtonGroupBinding) zenreTraFragment.getBinding()).status.setText(hasQuestions ? zenreTraFragment.getString(R.string.label_forgot_mpin_instruction) : zenreTraFragment.getString(R.string.label_forgot_mpin_kyc_instruction));
                return;
            }
            case 14: {
                LoginFragment loginFragment = (LoginFragment) this.target;
                String message = (String) obj;
                int defaultFlag = LoginFragment.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(loginFragment, "this$0");
                Intrinsics.checkNotNullExpressionValue(message, "it");
                // Empty messages are ignored. A duration of 1 is Toast.LENGTH_LONG.
                if (message.length() > 0) {
                    Toast.makeText(loginFragment.requireContext(), message, 1).show();
                }
                return;
            }
            case 15: {
                MpinLoginFragment mpinLoginFragment = (MpinLoginFragment) this.target;
                Boolean showing = (Boolean) obj;
                int noFlags = MpinLoginFragment.NO_FLAGS;
                Intrinsics.checkNotNullParameter(mpinLoginFragment, "this$0");
                Intrinsics.checkNotNullExpressionValue(showing, "it");
                // The dialog is fetched through getValue on each call, so show and dismiss act on
                // the same instance.
                if (showing.booleanValue()) {
                    ((Dialog) mpinLoginFragment.logoutProgressDialog.getValue()).show();
                } else {
                    ((Dialog) mpinLoginFragment.logoutProgressDialog.getValue()).dismiss();
                }
                return;
            }
            case 16: {
                RegisterMobileNumberFragment registerMobileNumberFragment = (RegisterMobileNumberFragment) this.target;
                String message = (String) obj;
                int defaultInt = RegisterMobileNumberFragment.DEFAULT_INT;
                Intrinsics.checkNotNullParameter(registerMobileNumberFragment, "this$0");
                Toast.makeText(registerMobileNumberFragment.requireContext(), message, 1).show();
                return;
            }
            case 17: {
                SetupMpinFragment setupMpinFragment = (SetupMpinFragment) this.target;
                Boolean updated = (Boolean) obj;
                int defaultFlag = SetupMpinFragment.defaultFlag;
                Intrinsics.checkNotNullParameter(setupMpinFragment, "this$0");
                // The Boolean value is not read. Register goes to the KYC prompt, Reset shows a
                // confirmation dialog, and any other flow does nothing.
                AuthFlow flow = setupMpinFragment.getNavArgs().authFlow;
                if (flow instanceof AuthFlow.Register) {
                    CommonUtils.navigate(setupMpinFragment, new ActionOnlyNavDirections(R.id.action_setupMpinFragment_to_kycPromptFragment));
                } else if (flow instanceof AuthFlow.Reset) {
                    Context requireContext = setupMpinFragment.requireContext();
                    Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
                    Integer valueOf = Integer.valueOf((int) R.drawable.ic_checked);
                    String title = setupMpinFragment.getString(R.string.label_mpin_updated);
                    String message = setupMpinFragment.getString(R.string.label_you_can_use_mpin);
                    Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.label_you_can_use_mpin)");
                    String proceedLabel = setupMpinFragment.getString(R.string.label_proceed);
                    Intrinsics.checkNotNullExpressionValue(proceedLabel, "getString(R.string.label_proceed)");
                    DialogUtils.createDialogWithImage(requireContext, valueOf, title, message, proceedLabel, null, false, new com.prinovo.faceliveness.ui.c_2(setupMpinFragment, 7), null, null, true, true, false, false, 6576);
                }
                return;
            }
            case 18: {
                TermsOfServiceFragment termsOfServiceFragment = (TermsOfServiceFragment) this.target;
                Boolean showing = (Boolean) obj;
                int defaultIndex = TermsOfServiceFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(termsOfServiceFragment, "this$0");
                Intrinsics.checkNotNullExpressionValue(showing, "it");
                if (showing.booleanValue()) {
                    ((Dialog) termsOfServiceFragment.loadingDialog.getValue()).show();
                } else {
                    ((Dialog) termsOfServiceFragment.loadingDialog.getValue()).dismiss();
                }
                return;
            }
            case 19: {
                BankOptionsFragment bankOptionsFragment = (BankOptionsFragment) this.target;
                String message = (String) obj;
                int defaultValue = BankOptionsFragment.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(bankOptionsFragment, "this$0");
                Toast.makeText(bankOptionsFragment.requireContext(), message, 1).show();
                return;
            }
            case 21: {
                CashInFragment cashInFragment = (CashInFragment) this.target;
                String message = (String) obj;
                int defaultValue = CashInFragment.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(cashInFragment, "this$0");
                Context requireContext = cashInFragment.requireContext();
                Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
                Intrinsics.checkNotNullExpressionValue(message, "it");
                // The message is shown before the reload, and the reload uses the current
                // channel's code.
                ToastUtils.show(requireContext, message);
                cashInFragment.getViewModel().reload(cashInFragment.getChannel().getCode());
                return;
            }
            case 22: {
                WebViewFragment webViewFragment = (WebViewFragment) this.target;
                String message = (String) obj;
                int defaultArgIndex = WebViewFragment.DEFAULT_ARG_INDEX;
                Intrinsics.checkNotNullParameter(webViewFragment, "this$0");
                Context requireContext = webViewFragment.requireContext();
                Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
                Intrinsics.checkNotNullExpressionValue(message, "it");
                ToastUtils.show(requireContext, message);
                return;
            }
            case 23: {
                CashInBankTransactionSummaryFragment cashInBankTransactionSummaryFragment = (CashInBankTransactionSummaryFragment) this.target;
                String message = (String) obj;
                int defaultArgIndex = CashInBankTransactionSummaryFragment.DEFAULT_ARG_INDEX;
                Intrinsics.checkNotNullParameter(cashInBankTransactionSummaryFragment, "this$0");
                Context requireContext = cashInBankTransactionSummaryFragment.requireContext();
                Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
                Intrinsics.checkNotNullExpressionValue(message, "it");
                String okLabel = cashInBankTransactionSummaryFragment.getString(R.string.label_ok);
                Intrinsics.checkNotNullExpressionValue(okLabel, "getString(net.example.ui_lib.R.string.label_ok)");
                (cashInBankTransactionSummaryFragment.progressDialog = DialogUtils.createDialogWithImage(requireContext, null, null, message, okLabel, null, false, new BackNavigationListener(cashInBankTransactionSummaryFragment, 7), null, null, false, false, false, false, 8115)).show();
                return;
            }
            case 24: {
                CashInVerifyMPINFragment cashInVerifyMPINFragment = (CashInVerifyMPINFragment) this.target;
                String message = (String) obj;
                int defaultValue = CashInVerifyMPINFragment.defaultValue;
                Intrinsics.checkNotNullParameter(cashInVerifyMPINFragment, "this$0");
                Context requireContext = cashInVerifyMPINFragment.requireContext();
                Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
                Intrinsics.checkNotNullExpressionValue(message, "it");
                DialogUtils.showMessage(requireContext, message);
                return;
            }
            case 25: {
                LinkAccountSelectionFragment linkAccountSelectionFragment = (LinkAccountSelectionFragment) this.target;
                String message = (String) obj;
                int defaultIndex = LinkAccountSelectionFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(linkAccountSelectionFragment, "this$0");
                Context requireContext = linkAccountSelectionFragment.requireContext();
                Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
                Intrinsics.checkNotNullExpressionValue(message, "it");
                String okLabel = linkAccountSelectionFragment.getString(R.string.label_ok);
                Intrinsics.checkNotNullExpressionValue(okLabel, "getString(net.example.core.R.string.label_ok)");
                DialogUtils.createDialogWithImage(requireContext, null, null, message, okLabel, null, false, CashInNavigationClickListener.LINK_ACCOUNT_INSTANCE, null, null, true, true, false, false, 6579);
                return;
            }
            case 26: {
                CashOutCategoriesFragment cashOutCategoriesFragment = (CashOutCategoriesFragment) this.target;
                Boolean visible = (Boolean) obj;
                int defaultIndex = CashOutCategoriesFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(cashOutCategoriesFragment, "this$0");
                MaterialTextView materialTextView = ((EditLayoutBinding) cashOutCategoriesFragment.getBinding()).thirdPanel.viewAll;
                VisibilityHelper.applyVisibility(materialTextView, "viewBinding.incRemittance.tvViewAll", visible, "it", materialTextView);
                return;
            }
            default: {
                LoadingListFragment loadingListFragment = (LoadingListFragment) this.target;
                Boolean loading = (Boolean) obj;
                int defaultPage = LoadingListFragment.defaultPage;
                Intrinsics.checkNotNullParameter(loadingListFragment, "this$0");
                View loadingView = ((ListLayoutBinding) loadingListFragment.getBinding()).loadingIndicator;
                Intrinsics.checkNotNullExpressionValue(loadingView, "viewBinding.pbLoading");
                Intrinsics.checkNotNullExpressionValue(loading, "it");
                // The loading indicator is shown only while the value is true; otherwise it is
                // removed from layout.
                loadingView.setVisibility(loading.booleanValue() ? 0 : gone);
                return;
            }
        }
    }

    @Override
    public final void handle(Provider provider) {
        AnalyticsDeferredProxy.a((AnalyticsDeferredProxy) this.target, provider);
    }

    @Override
    public final void onFailure(Exception exc) {
        // Kind 9 goes to the barcode detector, and every other kind goes to HaBridge.
        switch (this.kind) {
            case 9:
                BarcodeDetector.h((com.prinovo.smartDocument.detector.d_2) this.target, exc);
                return;
            default:
                HaBridge.f((TaskCompletionSource2) this.target, exc);
                return;
        }
    }

    @Override
    public final void onSuccess(Object obj) {
        // Kind 7 handles a face detection result, and every other kind applies remote config
        // values.
        switch (this.kind) {
            case 7:
                com.prinovo.faceliveness.detector.face.a_2.g((com.prinovo.faceliveness.detector.face.c_2) this.target, (List) obj);
                return;
            default:
                ((AGConnectConfig) this.target).apply((ConfigValues) obj);
                return;
        }
    }

    @Override
    public final void onAllow() {
        ((PFLPresenter) this.target).h();
    }

    @Override
    public final void onSessionState(int i) {
        com.prinovo.faceliveness.b.b_2.i((com.prinovo.faceliveness.b.b_2) this.target, i);
    }
}
