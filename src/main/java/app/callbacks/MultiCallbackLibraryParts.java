// LIBRARY PARTS (left out of the build: files named *LibraryParts.java are not compiled).
// MultiCallback's members that copy library internals: CameraX completers/sessions (FutureAdapter, SessionCallback, camera2 registry), datatransport's SQLite event store, Crashlytics analytics proxies, Remote Config fetch, the prinovo SDK detectors; those libraries are not served (CameraX only as a public-API stand-in), so this cannot compile.
// Kept verbatim from the first commit; nothing in the app references it.
package app.callbacks;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.hardware.camera2.CameraCaptureSession;
import android.os.Bundle;
import android.os.Parcelable;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.lifecycle.Observer;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.callbacks2.CameraRuntime;
import app.callbacks2.CompletionRunnable;
import app.camera.SessionCallback;
import app.cameracore.CameraRegistry;
import app.cameracore.SurfaceHandle;
import app.cashin.otp.CashInEWalletAction;
import app.cashin.otp.CashInInstructionAction;
import app.cashin.summary.LinkedBankCashInAction;
import app.checks.NullChecks;
import app.clicks.ClickAction;
import app.collections.RootScope;
import app.coroutines.CoroutineBuilders;
import app.dialog.DialogUtils;
import app.eventstore.EventStore;
import app.format.NumberParser;
import app.format.StringFormat;
import app.futures.FutureAdapter;
import app.kyc.listeners.TermsOfServiceViewModel;
import app.nav.NavigationController;
import app.toast.ToastUtils;
import app.transport.PayloadEncoding;
import app.ui.binding.ScrollFormBinding;
import app.ui.binding2.EditLayoutBinding;
import app.ui.binding2.ListLayoutBinding;
import w8.ProfileFormBinding;
import app.ui.click_actions.ActionClickListener;
import app.ui.click_actions.PendingLoadWalletViewModel;
import app.util.CommonUtils;
import app.util.ReminderNavigation;
import cashout.pending.PendingTransactionsFragment;
import cash_in.bank.web_view.ActionWebViewFragmentToSuccessFragment;
import cash_in.bank.web_view.RequestBankOtpContinuation;
import cash_in.bank.web_view.WebViewModel;
import com.prinovo.faceliveness.ui.PFLPresenter;
import com.prinovo.sdk.service.OnFeatureRequirementsFulfilled;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.material.textview.MaterialTextView;
import com.google.firebase.crashlytics.AnalyticsDeferredProxy;
import com.google.firebase.crashlytics.internal.analytics.AnalyticsEventLogger;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.io.Serializable;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TimeZone;

import net.dorromex.app.R;
import net.dorromex.auth.domain.AuthFlow;
import net.dorromex.auth.presentation.zenretra.ZenreTraFragment;
import net.dorromex.auth.presentation.login.LoginFragment;
import net.dorromex.auth.presentation.mpinlogin.MpinLoginFragment;
import net.dorromex.auth.presentation.registration.registermobilenumber.RegisterMobileNumberFragment;
import net.dorromex.auth.presentation.setupmpin.SetupMpinFragment;
import net.dorromex.auth.presentation.tos.TermsOfServiceFragment;
import net.dorromex.auth.presentation.tos.TermsOfServiceUpdatedFragment;
import net.dorromex.cash_in.data.model.BankActionResponse;
import net.dorromex.cash_in.presentation.cash_in_allbank.CashInBankInformationDetailsFragment;
import net.dorromex.cash_in.presentation.cash_in_bank.web_view.WebViewFragment;
import net.dorromex.cash_in.presentation.cash_in_bank_transaction_summary.CashInBankTransactionSummaryFragment;
import net.dorromex.cash_in.presentation.cash_in_verify.CashInVerifyMPINFragment;
import net.dorromex.cash_in.presentation.cash_in_verify.CashInVerifyOTPFragment;
import net.dorromex.cash_in.presentation.link_account_selection.LinkAccountSelectionFragment;
import net.dorromex.cash_in.presentation.pendingloadwallet.PendingLoadWalletFragment;
import net.dorromex.cash_in.presentation.remittance_options.RemittanceOptionsFragment;
import net.dorromex.cash_out.presentation.cash_out_categories.CashOutCategoriesFragment;
import net.dorromex.cash_out.presentation.brivinor.BriviNorFragment;
import net.dorromex.core.constant.CashInType;
import net.dorromex.core.constant.TransactionType;
import net.dorromex.core.data.model.cash_in.AllBankOtpResponse;
import net.dorromex.core.data.model.cash_in.LinkBankPersonalInfoRequest;
import net.dorromex.core.domain.CashInChannel;
import net.dorromex.core.domain.SecurityQuestion;
import net.dorromex.dashboard.presentation.DashboardActivity;
import net.dorromex.otp.presentation.OtpActivity;
import net.dorromex.otp.util.OtpOperationInput;
import net.dorromex.otp.util.OtpOperationOutput;
import net.dorromex.transaction_form.domain.CashInRequest;
import net.dorromex.transaction_form.presentation.TransactionActivity;

import org.json.JSONObject;

import splitinstall.CurrencyFormatter;

import mapping.JsonConverter;
import mapping.RequestParams;

/**
 * The members of MultiCallback that are copies of library internals (CameraX completers and
 * sessions, the datatransport event store, Crashlytics analytics, Remote Config, the prinovo SDK
 * detectors), kept as they were. Their library types are not on this build's class path, so this
 * class is not compiled; MultiCallback keeps the app's observers.
 */
public final class MultiCallbackLibraryParts implements FutureAdapter.Resolver, SessionCallback,
        OnFailureListener, OnFeatureRequirementsFulfilled, com.prinovo.smartDocument.detector.d_2,
        EventStore.Function, AnalyticsEventLogger, SuccessContinuation, Observer,
        ActivityResultCallback, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Selects the branch that attachCompleter takes: 0 for the camera release, 2 for the shutdown,
     * 3 for the registry deinit, and any other value for the surface termination. The other
     * callback methods do not read it, so one instance serves whichever interface its caller
     * needs.
     */
    public final int kind;
    /**
     * Each callback casts this to the one type its method needs, so a target of the wrong type for
     * the method called, or for the kind, fails with a ClassCastException at that cast.
     */
    public final Object target;

    /**
     * The arguments come in the order object then kind, the reverse of the field order.
     */
    public MultiCallbackLibraryParts(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    /**
     * The target must be a mutable Map from Long to a Set of entries. This method fills it from
     * the cursor and always returns null, so its result is the side effect on that map.
     */
    @Override
    public Object apply(Object obj) {
        Map map = (Map) this.target;
        Cursor cursor = (Cursor) obj;
        PayloadEncoding encoding = EventStore.ENCODING;
        // Groups the (name, value) rows of the cursor by the id in column 0
        while (cursor.moveToNext()) {
            // Column 0 is the group key, boxed with Long.valueOf so lookups use Long equality. For
            // example, rows (7, a, x), (7, b, y) and (9, c, z) leave key 7 with two entries and
            // key 9 with one.
            long key = cursor.getLong(0);
            Set set = (Set) map.get(Long.valueOf(key));
            // The first row seen for a key creates its set, and later rows with the same key add
            // to that set. Whether duplicate name and value pairs collapse depends on the equality
            // of the entry type.
            if (set == null) {
                set = new HashSet();
                map.put(Long.valueOf(key), set);
            }
            // Columns 1 and 2 become the entry's name and value, and the third argument is passed
            // as null.
            set.add(new EventStore.Entry(cursor.getString(1), cursor.getString(2), null));
        }
        return null;
    }

    /**
     * The session, code and flag arguments are not read. The check and the close run under the
     * controller's lock, so no other holder of that lock can change the state between them. Any
     * state other than OPENED leaves the session alone.
     */
    public void releaseIfOpened(CameraCaptureSession cameraCaptureSession, int code, boolean flag) {
        SessionController controller = (SessionController) this.target;
        synchronized (controller.lock) {
            if (controller.state == SessionController.State.OPENED) {
                controller.closeSession();
            }
        }
    }

    /**
     * Stores the completer on the target picked by kind and returns a label that names what the
     * completer belongs to.
     */
    @Override
    public Object attachCompleter(FutureAdapter.Completer completer) {
        int i = this.kind;
        boolean z = false;
        // The checkState condition is true only while no release completer is set, so a second
        // attach on the same camera passes false to the check before the field is overwritten.
        if (i == 0) {
            CameraInstance camera = (CameraInstance) this.target;
            if (camera.releaseCompleter == null) {
                z = true;
            }
            ReminderNavigation.checkState(z, "Camera can only be released once, so release completer should be null on creation.");
            camera.releaseCompleter = completer;
            return "Release[camera=" + camera + "]";
        } else if (i == 2) {
            CameraRuntime runtime = (CameraRuntime) this.target;
            synchronized (CameraRuntime.INSTANCE_LOCK) {
                CameraRuntime.shutdownFuture.addListener(new CompletionRunnable(runtime, completer, 0), ReminderNavigation.executor());
            }
            return "CameraX shutdown";
        } else if (i == 3) {
            CameraRegistry registry = (CameraRegistry) this.target;
            synchronized (registry.lock) {
                registry.deinitCompleter = completer;
            }
            return "CameraRepository-deinit";
        } else {
            SurfaceHandle surface = (SurfaceHandle) this.target;
            synchronized (surface.lock) {
                surface.terminationCompleter = completer;
            }
            return "DeferrableSurface-termination(" + surface + ")";
        }
    }

    /**
     * Passes the target and the list of detected barcodes to a static helper and does nothing
     * else.
     */
    @Override
    public void barcodeDetected(ArrayList arrayList) {
        com.prinovo.smartDocument.b.c_2.i((com.prinovo.smartDocument.b.c_2) this.target, arrayList);
    }

    /**
     * Passes the event name and bundle, together with the target proxy, to its static method b.
     */
    @Override
    public void logEvent(String str, Bundle bundle) {
        AnalyticsDeferredProxy.b((AnalyticsDeferredProxy) this.target, str, bundle);
    }

    /**
     * The target is cast to one class while the helper lives in another, so the target must be of
     * the type that helper's parameter takes.
     */
    @Override
    public void onFailure(Exception exc) {
        com.prinovo.faceliveness.detector.face.a_2.h((com.prinovo.faceliveness.detector.face.c_2) this.target, exc);
    }

    /**
     * Passes the fulfilled flag, which may be null since it is a boxed Boolean, to the presenter's
     * static method k.
     */
    @Override
    public void onFeatureRequirementsFulfilledListener(Boolean bool) {
        PFLPresenter.k((PFLPresenter) this.target, bool);
    }

    /**
     * The incoming result is cast to Void, so it must be null or a ClassCastException follows. The
     * Task returned by the config's static method f becomes this continuation's result.
     */
    @Override
    public Task then(Object obj) {
        return FirebaseRemoteConfig.f((FirebaseRemoteConfig) this.target, (Void) obj);
    }
}
