/*
 * One object serves as both an activity-result callback and a LiveData observer for the cash-in
 * fragment. onActivityResult forwards to a, which reloads the view model for the fragment's
 * channel. onChanged forwards to e, which navigates to a web view built from the bank URL response
 * and that channel.
 */
package app.cashin;

import androidx.activity.result.ActivityResult;
import androidx.lifecycle.Observer;

import app.util.CommonUtils;

import net.dorromex.cash_in.data.model.GetBankUrlResponse;
import net.dorromex.cash_in.presentation.cash_in_bank.cash_in.CashInFragment;
import net.dorromex.core.domain.CashInChannel;

import kotlin.jvm.internal.Intrinsics;

public final class CashInResultObserver implements androidx.activity.result.ActivityResultCallback<ActivityResult>, Observer<GetBankUrlResponse> {

  public final CashInFragment fragment;

  public CashInResultObserver(CashInFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onActivityResult(ActivityResult it) {
    a(it);
  }

  @Override
  public void onChanged(GetBankUrlResponse it) {
    e(it);
  }

  public void a(Object it) {
    CashInFragment cashInFragment = fragment;
    ActivityResult result = (ActivityResult) it;
    int defaultValue = CashInFragment.DEFAULT_VALUE;
    Intrinsics.checkNotNullParameter(cashInFragment, "this$0");
    // -1 is Activity.RESULT_OK. A reload with the channel code happens only for a successful
    // result that also carries an Intent. Cancelled results, or OK results without data, leave the
    // screen as it is.
    if (result.getResultCode() == -1 && result.getData() != null) {
      cashInFragment.getViewModel().reload(cashInFragment.getChannel().getCode());
    }
  }

  public void e(Object it) {
    CashInFragment cashInFragment = fragment;
    GetBankUrlResponse response = (GetBankUrlResponse) it;
    int defaultValue = CashInFragment.DEFAULT_VALUE;
    Intrinsics.checkNotNullParameter(cashInFragment, "this$0");
    // A null response throws NullPointerException here before navigation. The directions pass the
    // response and channel together with 0 and null as their remaining arguments.
    Intrinsics.checkNotNullExpressionValue(response, "it");
    CashInChannel channel = cashInFragment.getChannel();
    Intrinsics.checkNotNullParameter(channel, "cashInChannel");
    ActionToWebView directions = new ActionToWebView(response, channel, 0, null);
    CommonUtils.navigate(cashInFragment, directions);
  }
}
