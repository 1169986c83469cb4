package app.favorite;

import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.Observer;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.List;

import app.dialog.DialogUtils;
import app.marketing.MarketingDialogFragment;

import net.dorromex.app.R;
import net.dorromex.core.constant.PaginationLoadingIndicator;
import net.dorromex.digital_goods.domain.PromoCategory;
import net.dorromex.settings.databinding.FragmentLinkedDevicesBinding;
import net.dorromex.settings.presentation.linked_devices.LinkedDevicesFragment;
import net.dorromex.transaction_form.presentation.rfid_learn_where.RfidLearnWhereFragment;

/**
 * Shared callback whose behaviour is selected by {@link #type}; {@link #target} is the owning screen or value.
 */
public final class FragmentCallback implements Observer<Object>, TabLayoutMediator.TabConfigurationStrategy {

    public final int type;
    public final Object target;

    /**
     * Each interface method casts target to the class its type expects, so a mismatched pair fails
     * with a ClassCastException the first time it is called.
     */
    public FragmentCallback(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public void onConfigureTab(TabLayout.Tab tab, int position) {
        // Type 5 reads tab labels from a list of PromoCategory. Every other type uses the fixed
        // RFID tabs.
        switch (this.type) {
            case 5:
                List categories = ((List) this.target);
                // The position must be a valid index into the category list, or get throws
                // IndexOutOfBoundsException.
                tab.setText(((PromoCategory) categories.get(position)).getName());
                return;
            default:
                RfidLearnWhereFragment fragment = (RfidLearnWhereFragment) this.target;
                // Only positions 0 and 1 get a label. Any further tab is left with no text.
                if (position == 0) {
                    tab.setText(fragment.getString(R.string.rfid_autosweep_label));
                    return;
                } else if (position != 1) {
                    return;
                } else {
                    tab.setText(fragment.getString(R.string.rfid_easytrip_label));
                    return;
                }
        }
    }

    @Override
    public void onChanged(Object obj) {
        // Each case casts obj to the type its LiveData emits, so the observer must be registered
        // on matching data.
        switch (this.type) {
            case 14:
                LinkedDevicesFragment linkedDevicesFragment = (LinkedDevicesFragment) this.target;
                PaginationLoadingIndicator paginationLoadingIndicator = (PaginationLoadingIndicator) obj;
                FragmentLinkedDevicesBinding listBinding = linkedDevicesFragment.getBinding();
                // A null indicator counts as idle.
                if (paginationLoadingIndicator == PaginationLoadingIndicator.INITIAL) {
                    ProgressBar progressBar3 = listBinding.pbLinkedDevices;
                    DialogUtils.show(progressBar3);
                    return;
                } else if (paginationLoadingIndicator == PaginationLoadingIndicator.MORE) {
                    ProgressBar progressBar4 = listBinding.pbMoreLinkedDevices;
                    DialogUtils.show(progressBar4);
                    return;
                } else if (paginationLoadingIndicator == PaginationLoadingIndicator.SWIPE_REFRESH) {
                    listBinding.swipeRefresh.setRefreshing(true);
                    return;
                } else {
                    // Any other state, null included, hides both progress bars and stops the swipe
                    // refresh.
                    ProgressBar progressBar5 = listBinding.pbLinkedDevices;
                    DialogUtils.gone(progressBar5);
                    ProgressBar progressBar6 = listBinding.pbMoreLinkedDevices;
                    DialogUtils.gone(progressBar6);
                    listBinding.swipeRefresh.setRefreshing(false);
                    return;
                }
            default:
                MarketingDialogFragment marketingDialogFragment = (MarketingDialogFragment) this.target;
                Boolean bool8 = (Boolean) obj;
                // true shows the full description and offers read less. false clamps it to 5 lines
                // and offers read more.
                if (bool8) {
                    ((AppCompatTextView) marketingDialogFragment.getViewBinding().imageView).setMaxLines(Integer.MAX_VALUE);
                    ((AppCompatButton) marketingDialogFragment.getViewBinding().subtitleView).setText(marketingDialogFragment.getString(R.string.label_read_less));
                } else {
                    ((AppCompatTextView) marketingDialogFragment.getViewBinding().imageView).setMaxLines(5);
                    ((AppCompatButton) marketingDialogFragment.getViewBinding().subtitleView).setText(marketingDialogFragment.getString(R.string.label_read_more));
                }
                return;
        }
    }
}
