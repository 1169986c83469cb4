// LIBRARY PARTS (left out of the build: files named *LibraryParts.java are not compiled).
// CallbackDispatcher's members that copy library internals: the CameraX image reader, datatransport's event store and scheduler, Crashlytics, Remote Config's fetch handler, the prinovo SDK session; not served, so this cannot compile. Also kind 27 (see its note).
// Kept verbatim from the first commit; nothing in the app references it.
package app.callbacks2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.prinovo.sdk.stability.SessionStateListener;
import com.prinovo.smartDocument.model.SmartDocumentSession;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.google.android.material.textview.MaterialTextView;
import com.google.firebase.crashlytics.AnalyticsDeferredProxy;
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponentDeferredProxy;
import com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbHandler;
import com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbSource;
import com.google.firebase.crashlytics.internal.common.SessionReportingCoordinator;
import com.google.firebase.crashlytics.internal.common.Utils;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.internal.ConfigContainer;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;

import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

import net.dorromex.app.R;
import net.dorromex.auth.presentation.AuthActivity;
import net.dorromex.auth.presentation.login.LoginFragment;
import net.dorromex.auth.presentation.registration.registermobilenumber.RegisterMobileNumberFragment;
import net.dorromex.auth.presentation.setupmpin.SetupMpinFragment;
import net.dorromex.auth.presentation.tos.TermsOfServiceFragment;
import net.dorromex.auth.presentation.tos.TermsOfServiceUpdatedFragment;
import net.dorromex.cash_in.data.model.BankActionResponse;
import net.dorromex.cash_in.data.model.GetBankUrlResponse;
import net.dorromex.cash_in.data.model.UnionBankOtpResponse;
import net.dorromex.cash_in.presentation.bank_options.BankOptionsFragment;
import net.dorromex.cash_in.presentation.cash_in_allbank.CashInBankInformationDetailsFragment;
import net.dorromex.cash_in.presentation.cash_in_bank.cash_in.CashInFragment;
import net.dorromex.cash_in.presentation.cash_in_bank.web_view.WebViewFragment;
import net.dorromex.cash_in.presentation.cash_in_bank_transaction_summary.CashInBankTransactionSummaryFragment;
import net.dorromex.cash_in.presentation.cash_in_verify.CashInVerifyOTPFragment;
import net.dorromex.cash_in.presentation.brivinor.BriviNorFragment;
import net.dorromex.cash_out.presentation.cash_out_categories.CashOutCategoriesFragment;
import net.dorromex.cash_out.presentation.cash_out_pending.CashOutPendingFragment;
import net.dorromex.core.constant.CashInType;
import net.dorromex.core.domain.CashInChannel;
import net.dorromex.dashboard.presentation.DashboardActivity;
import net.dorromex.dashboard.presentation.bottomnav.home.HomeFragment;

import app.base.BaseFragment;
import app.base.ListDiffAdapter;
import app.cashin.bankoptions.ActionBankOptionsToWebView;
import app.dialog.DialogUtils;
import app.ui.binding.FragmentLoginBinding;
import app.ui.binding.FragmentRegisterMobileNumberBinding;
import app.ui.binding.FragmentSetupMpinBinding;
import app.util.ToastUtils;
import auth.presentation.AuthViewModel;
import cash_in.bank.web_view.ActionWebViewFragmentToCashInVerifyOTPFragment;
import cash_in_binding.FragmentCashInBinding;
import cash_in_dialog.OkAction;
import cash_out_binding.FragmentCashOutCategoriesBinding;
import cash_out_binding.FragmentCashOutListBinding;
import cash_out_binding.FragmentBriviNorBinding;
import cash_out_list.CashOutListAdapter;
import cash_out_list.CashOutListFragment;
import splitinstall.CurrencyFormatter;
import futures.FutureAdapter;
import home.HomeBinding;
import mapping.JsonEncoder;
import mapping.RequestParams;
import navigation.DirectionsNavigation;
import navigation.FragmentNavigation;
import outlined.ProgressBarVisibility;
import outlined.TextViewVisibility;
import parsing.NumberParser;
import persistence.EventStore;
import routing.Router;
import scheduling.PendingWorkScheduler;
import sync.GuardedRunner;
import text.StringUtils;
import transaction_summary.ActionSummaryToVerifyOtp;
import transport.DeliveryContext;

/**
 * The members of CallbackDispatcher that are copies of library internals (the CameraX image reader,
 * the datatransport event store and scheduler, Crashlytics, Remote Config, the prinovo SDK session),
 * kept as they were. Their library types are not on this build's class path, so this class is not
 * compiled; CallbackDispatcher keeps the app's callbacks.
 */
public final class CallbackDispatcherLibraryParts implements FutureAdapter.Resolver, SessionStateListener,
        GuardedRunner.CriticalSection, BreadcrumbSource, Deferred.DeferredHandler, Continuation,
        SuccessContinuation, Observer, ActivityResultCallback, TabLayoutMediator.TabConfigurationStrategy,
        SwipeRefreshLayout.OnRefreshListener {
    /**
     * kind picks the branch in execute, then(Task) and onChanged only; the other callbacks ignore
     * it and cast target directly, so the caller must pair each kind with a target of the type
     * that branch casts to, or a ClassCastException follows.
     */
    public final int kind;
    /**
     * target is the single object every callback acts on; it is set once and never replaced, so
     * one instance serves one role for its whole life.
     */
    public final Object target;

    /**
     * Both fields are final and are the only state, so the object can be shared across threads
     * once built.
     */
    public CallbackDispatcherLibraryParts(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object attachCompleter(FutureAdapter.Completer completer) {
        // The reader's lock is taken before closeCompleter is written, so other code that reads
        // closeCompleter under the same lock sees the stored completer.
        ImageProcessingReader reader = (ImageProcessingReader) this.target;
        synchronized (reader.lock) {
            reader.closeCompleter = completer;
            // The returned string is the same for every call and does not depend on the reader's
            // state.
            return "ProcessingImageReader-close";
        }
    }

    @Override
    public Object execute() {
        // Only kind 2 is matched; every other kind, including unexpected ones, falls to the
        // scheduler branch.
        switch (this.kind) {
            case 2:
                // Kind 2 returns whatever cleanUp returns from the event store.
                return ((EventStore) this.target).cleanUp();
            default:
                {
                    PendingWorkScheduler scheduler = (PendingWorkScheduler) this.target;
                    // Each active context loaded from the scheduler's event store is handed to the
                    // work scheduler with the same second argument 1; an empty list schedules
                    // nothing.
                    for (DeliveryContext context : scheduler.eventStore.loadActiveContexts()) {
                        scheduler.workScheduler.schedule(context, 1);
                    }
                    // Every kind except 2 returns null, so a caller can only get a result from the
                    // cleanup branch.
                    return null;
                }
        }
    }

    @Override
    public void handle(Provider provider) {
        // The target and the provider go to the static handler unchanged; nothing here reads the
        // provider.
        CrashlyticsNativeComponentDeferredProxy.handleNativeComponent((CrashlyticsNativeComponentDeferredProxy) this.target, provider);
    }

    @Override
    public void onSessionState(int state) {
        // The state integer is passed through unchanged, without checks on its range.
        SmartDocumentSession.onSessionStateChanged((SmartDocumentSession) this.target, state);
    }

    @Override
    public void registerBreadcrumbHandler(BreadcrumbHandler breadcrumbHandler) {
        // The handler is registered on the target proxy by a static call; this class keeps no
        // reference to it.
        AnalyticsDeferredProxy.registerHandler((AnalyticsDeferredProxy) this.target, breadcrumbHandler);
    }

    @Override
    public Task then(Object object) {
        // As a success continuation, target must be the fetch response and object the
        // ConfigContainer from the previous task; the Task returned becomes the next step of the
        // chain.
        return ConfigFetchHandler.continueWithFetchedConfig((ConfigFetchHandler.FetchResponse) this.target, (ConfigContainer) object);
    }

    @Override
    public Object then(Task task) {
        // Kinds 8 and 9 are matched explicitly; any other value treats target as a Task.
        switch (this.kind) {
            case 8:
                // Kind 8 lets the coordinator handle the finished send task and returns its
                // result.
                return SessionReportingCoordinator.handleSendTask((SessionReportingCoordinator) this.target, task);
            case 9:
                // Kind 9 forwards the finished task into the completion source held in target.
                return Utils.forwardResult((TaskCompletionSource) this.target, task);
            default:
                // Here target is itself a Task, and both it and the finished task go to the static
                // method that combines them.
                return FirebaseRemoteConfig.onTasksComplete((Task) this.target, task);
        }
    }

    /**
     * Kind 27 of CallbackDispatcher, kept verbatim: an app case, but its screen (cash_out_list.
     * CashOutListFragment, its CashOutListAdapter and FragmentCashOutListBinding layout) exists
     * nowhere in this tree and nothing registers the kind, so it cannot be compiled; reported to
     * the lead.
     */
    public void onChanged(Object obj) {
        // Only kind 27 does anything; any other kind returns without touching the observed value.
        switch (this.kind) {
            case 27:
                {
                    CashOutListFragment fragment = (CashOutListFragment) this.target;
                    // The observed value is cast to a List; it is both given to the adapter and
                    // tested for emptiness, so a null value throws.
                    List list = (List) obj;
                    // The adapter is read through a holder's getValue each time, not cached in
                    // this object.
                    ListDiffAdapter adapter = (CashOutListAdapter) fragment.adapter.getValue();
                    adapter.setItems(list);
                    View noRecordLayout = ((FragmentCashOutListBinding) fragment.getBinding()).noRecordLayout;
                    // 0 is View.VISIBLE and 8 is View.GONE: an empty list shows the no-record
                    // layout, while a list of three items hides it.
                    noRecordLayout.setVisibility(list.isEmpty() ? 0 : 8);
                    return;
                }
        }
    }
}
