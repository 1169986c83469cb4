// LIBRARY PARTS (left out of the build: files named *LibraryParts.java are not compiled).
// CallbackAdapter's members that copy library internals: CameraX futures/completers, datatransport's SQLite event store and uploader, Crashlytics analytics proxies, Huawei HMF tasks; not served, so this cannot compile.
// Kept verbatim from the first commit; nothing in the app references it.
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
 * The members of CallbackAdapter that are copies of library internals (CameraX futures and
 * sessions, the datatransport SQL event store, Crashlytics, Huawei tasks, the prinovo SDK), kept as
 * they were. Their library types are not on this build's class path, so this class is not
 * compiled; CallbackAdapter keeps the app's callbacks.
 */
public final class CallbackAdapterLibraryParts implements FutureBridge.Attacher, FragmentResultListener, com.prinovo.sdk.d.d.a_2, OnSuccessListener, com.prinovo.faceliveness.ui.b_2.a_2, OnFailureListener, SqlEventStore.Step, Deferred.DeferredHandler, TaskFailureListener, Observer, ActivityResultCallback, TaskSuccessListener, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Selects which branch attach, onFailure and onSuccess take. The methods apply, handle,
     * onAllow and onSessionState never read it and always cast target to one fixed type.
     */
    public final int kind;
    /**
     * The object every callback acts on. Its runtime type must match what the invoked method and
     * kind cast it to, or the cast throws ClassCastException.
     */
    public final Object target;

    public CallbackAdapterLibraryParts(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Runs as one event store step on an open database. It first empties log_event_dropped, then
     * writes the store clock's current time into global_log_event_state as last_metrics_upload_ms.
     * It returns null because the step produces no value.
     */
    @Override
    public final Object apply(Object obj) {
        SqlEventStore eventStore = (SqlEventStore) this.target;
        SQLiteDatabase database = (SQLiteDatabase) obj;
        PayloadEncoding encoding = SqlEventStore.DEFAULT_ENCODING;
        // A null target fails here with NullPointerException before either SQL statement runs.
        Objects.requireNonNull(eventStore);
        database.compileStatement("DELETE FROM log_event_dropped").execute();
        // The clock value is concatenated into the statement text, so a new statement is compiled
        // on each call.
        database.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + eventStore.clock.now()).execute();
        return null;
    }

    /**
     * Each kind either keeps the completer handle or hands it on, then returns a short label
     * naming the operation and, for some kinds, the object involved.
     */
    @Override
    public final Object attach(FutureBridge.Handle handle) {
        switch (this.kind) {
            case 0:
                StreamingSession session = (StreamingSession) this.target;
                // Kind 0 stores the handle in the session's streamingCompleter so the session can
                // complete it later. The label embeds the session's toString.
                session.streamingCompleter = handle;
                return "StartStreamingFuture[session=" + session + "]";
            case 1:
                Camera2ControlImpl camera2ControlImpl = (Camera2ControlImpl) this.target;
                // Kind 1 does not touch the handle on the calling thread. It hands the handle,
                // with the control object, to a kind 2 PairRunnable on the control's own executor.
                camera2ControlImpl.executor.execute(new PairRunnable(camera2ControlImpl, handle, 2));
                return "addCaptureRequestOptions";
            case 2:
                CameraRuntime runtime = (CameraRuntime) this.target;
                CameraStore store = runtime.repository;
                PendingResult pending;
                // Kind 2 shuts down every camera. The whole check-and-release runs under
                // store.lock, so concurrent shutdowns see one consistent cameras map and one
                // shared releaseFuture.
                synchronized (store.lock) {
                    // With no cameras left, an existing releaseFuture is reused, or
                    // FutureUtils.immediate(null) is used when none is pending. Either way the
                    // listener below always has a result to wait on.
                    if (store.cameras.isEmpty()) {
                        pending = store.releaseFuture;
                        if (pending == null) {
                            pending = FutureUtils.immediate(null);
                        }
                    } else {
                        pending = store.releaseFuture;
                        if (pending == null) {
                            // The release future is created only once and stored, so a shutdown
                            // that arrives while one is in progress gets the same future.
                            pending = FutureBridge.create(new CompleterAdapter(store, 3));
                            store.releaseFuture = pending;
                        }
                        // Example: with two cameras open, both are copied into releasing and two
                        // release listeners are added. The map is then empty, so a second call
                        // takes the empty branch and reuses the stored releaseFuture.
                        store.releasing.addAll(store.cameras.values());
                        for (CameraHandle camera : store.cameras.values()) {
                            camera.release().addListener(new ListenerRunnable(store, camera, 8), ReminderNavigation.executor());
                        }
                        // The map is cleared only after every camera's release was requested, so
                        // no camera is skipped.
                        store.cameras.clear();
                    }
                }
                // The listener is added outside the lock. The kind 1 CoreRunnable that receives
                // the handle therefore runs on the runtime's executor without holding store.lock.
                pending.addListener(new CoreRunnable(runtime, handle, 1), runtime.executor);
                return "CameraX shutdownInternal";
            case 3:
                PendingResult future = (PendingResult) this.target;
                // Kind 3 links handle to the target future through FutureUtils.propagate with the
                // identity function, run on ReminderNavigation's executor. The label names it as
                // not propagating cancellation.
                FutureUtils.propagate(false, future, FutureUtils.IDENTITY, handle, ReminderNavigation.executor());
                return "nonCancellationPropagating[" + future + "]";
            default:
                ((androidx.camera.view.s_2) this.target).j.set(handle);
                return "textureViewImpl_waitForNextFrame";
        }
    }

    /**
     * Passes the target proxy and the provider to the proxy's static a.
     */
    @Override
    public final void handle(Provider provider) {
        AnalyticsDeferredProxy.a((AnalyticsDeferredProxy) this.target, provider);
    }

    @Override
    public final void onFailure(Exception exc) {
        // Kind 9 routes the exception, unchanged, to BarcodeDetector with the target. Every other
        // kind routes it to HaBridge with the target TaskCompletionSource2.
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
        // Kind 7 casts the result to a List and passes it with the target. Every other kind treats
        // the target as an AGConnectConfig and applies the fetched ConfigValues to it.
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

    /**
     * Forwards the integer session state, unchanged, together with the target.
     */
    @Override
    public final void onSessionState(int i) {
        com.prinovo.faceliveness.b.b_2.i((com.prinovo.faceliveness.b.b_2) this.target, i);
    }
}
