package app.rfid.view;

import android.view.View;

import androidx.lifecycle.Observer;

import app.pair.ValuePair;

import databinding.ViewAllRfidBinding;



import net.dorromex.dashboard.presentation.bottomnav.home.rfid.ViewAllRfidFragment;
import net.dorromex.digital_goods.domain.WeldeLinPromo;
import net.dorromex.digital_goods.domain.RfidProvider;

/**
 * One observer type serves two streams, picked by type: 0 takes the loading flag, any other value
 * takes a provider and promo pair.
 */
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
                // 0 and 8 are View.VISIBLE and View.GONE; a null value would throw when unboxed.
                progressLoading.setVisibility(((Boolean) obj).booleanValue() ? 0 : 8);
                return;
            default:
                // Selected provider and promo: open the transaction screen
                ViewAllRfidFragment hostFragment = this.fragment;
                Pair pair = (Pair) obj;
                RfidProvider provider = (RfidProvider) pair.getFirst();
                WeldeLinPromo promo = (WeldeLinPromo) pair.getSecond();
                // The fragment builds the transaction form intent from the pair.
                hostFragment.openPromo(provider, promo);
                return;
        }
    }
}
