/*
 * Runs one of three deferred actions on target, chosen by kind. Kind 3 stops a HandlerThread, kind
 * 8 passes target to Au10xCore.k as an OnPrepareCallback, and any other value reruns the merchant
 * search of a BriviNorFragment.
 */
package app.callbacks;

import android.content.Context;
import android.graphics.Typeface;
import android.os.HandlerThread;
import android.os.Trace;

import base.BaseViewModel;
import collections.MapUtils;
import kotlin.jvm.internal.Intrinsics;
import tuples.Pair;
import net.dorromex.cash_in.databinding.FragmentViewAllCashInMerchantsBinding;
import net.dorromex.cash_in.presentation.brivinor.BriviNorFragment;


import com.prinovo.sdk.core.Au10xCore;
import com.prinovo.sdk.core.OnPrepareCallback;

import java.nio.ByteBuffer;
import java.util.Map;
import java.util.Objects;


public final class MultiTaskRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public MultiTaskRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 3:
                ((HandlerThread) this.target).quitSafely();
                return;
            case 8:
                Au10xCore.k((OnPrepareCallback) this.target);
                return;
            default:
                BriviNorFragment briviNorFragment = (BriviNorFragment) this.target;
                Intrinsics.checkNotNullParameter(briviNorFragment, "this$0");
                String query = String.valueOf(((FragmentViewAllCashInMerchantsBinding) briviNorFragment.getBinding()).etSearch.getText());
                // Unchanged text is skipped, so repeated posts with the same input send no
                // request. searchQuery is updated before loading, so the next run compares against
                // this text.
                if (!Intrinsics.areEqual(query, briviNorFragment.searchQuery)) {
                    briviNorFragment.searchQuery = query;
                    Map params = MapUtils.mutableMapOf(new Pair<>("keyword", query));
                    String apiValue = briviNorFragment.getArgs().getCashInType().getApiValue();
                    // For example, "bank" with an API value sends keyword=bank plus type. A null
                    // API value sends the keyword alone.
                    if (apiValue != null) {
                        params.put("type", apiValue);
                    }
                    BaseViewModel.loadMerchants(briviNorFragment.getViewModel(), params, false, false, null, 14, null);
                }
                return;
        }
    }
}
