/*
 * Serves two LiveData observers for ViewAllRfidFragment, selected by type. Type 0 receives a
 * Boolean loading flag and toggles the progress view. Any other type receives a Pair of the chosen
 * RfidProvider and WeldeLinPromo and launches TransactionActivity with extras describing the
 * purchase.
 */
package app.rfid.view;

import android.content.Intent;
import android.view.View;

import androidx.lifecycle.Observer;

import kotlin.Pair;

import net.dorromex.dashboard.databinding.FragmentViewAllRfidBinding;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

import net.dorromex.core.constant.TransactionType;
import net.dorromex.core.data.model.Form;
import net.dorromex.dashboard.presentation.bottomnav.home.rfid.ViewAllRfidFragment;
import net.dorromex.digital_goods.domain.WeldeLinPromo;
import net.dorromex.digital_goods.domain.RfidProvider;
import net.dorromex.transaction_form.domain.Merchant;
import net.dorromex.transaction_form.presentation.TransactionActivity;

public final class ViewAllRfidObserver implements Observer {
    public final int type;
    public final ViewAllRfidFragment fragment;

    public ViewAllRfidObserver(ViewAllRfidFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        switch (this.type) {
            case 0:
                // Loading state: show or hide the progress indicator
                ViewAllRfidFragment fragment = this.fragment;
                View progressLoading = fragment.getBinding().progressLoading;
                // 0 and 8 are View.VISIBLE and View.GONE, so a hidden indicator takes no layout
                // space.
                progressLoading.setVisibility(((Boolean) obj).booleanValue() ? 0 : 8);
                return;
            default:
                // Selected provider and promo: open the transaction screen
                ViewAllRfidFragment hostFragment = this.fragment;
                // The pair's first element must be the provider and the second the promo; any
                // other types fail at the casts with ClassCastException.
                Pair pair = (Pair) obj;
                RfidProvider provider = (RfidProvider) pair.getFirst();
                WeldeLinPromo promo = (WeldeLinPromo) pair.getSecond();
                // requireActivity throws IllegalStateException if the fragment is no longer
                // attached when the value arrives.
                Intent intent = new Intent(hostFragment.requireActivity(), TransactionActivity.class);
                intent.putExtra("bundle_transaction_title", promo.getName());
                TransactionType type = TransactionType.RFID;
                // The service extra is the enum constant's name string, RFID, rather than the enum
                // itself.
                intent.putExtra("bundle_transaction_service", type.name());
                intent.putExtra("bundle_transaction_reference_id", promo.getId());
                int id = promo.getId();
                String name = provider.getName();
                String itemCode = promo.getItemCode();
                String provider2 = promo.getProvider();
                String logo = provider.getLogo();
                String name2 = type.name();
                Integer fee = promo.getFee();
                String valueOf = fee != null ? fee.toString() : null;
                Number amount = promo.getAmount();
                String format = amount != null ? new DecimalFormat("#,##0.00", new DecimalFormatSymbols(Locale.US)).format(amount.doubleValue()) : null;
                List<Form> forms = promo.getForms();
                if (forms == null) {
                    forms = new ArrayList<>();
                }
                // The transaction data extra is built by the fragment's merchantOf from the same
                // provider and promo.
                intent.putExtra("bundle_transaction_data", hostFragment.merchantOf(provider, promo));
                hostFragment.requireActivity().startActivity(intent);
                return;
        }
    }
}
