package app.contactus;

import android.view.View;

import androidx.lifecycle.Observer;

import databinding.ContactUsBinding;

import java.util.List;

import net.dorromex.dashboard.presentation.navdrawer.contactus.ContactUsFragment;

import app.coroutines2.c0_2;

/**
 * One observer class serves two observed streams. Type picks how each value is read, so it must
 * match what the stream emits or the cast below throws.
 */
public final class ContactUsObserver implements Observer {
    public final int type;

    public final ContactUsFragment fragment;

    public ContactUsObserver(final ContactUsFragment fragment, final int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(final Object o) {
        switch (type) {
            // Type 0 expects a Boolean that drives the progress view. A null value never reaches
            // either branch.
            case 0: {
                Boolean visible = (Boolean) o;
                c0_2.i(fragment, "this$0");
                c0_2.h(visible, "it");
                if (visible) {
                    ((ContactUsBinding) fragment.getViewBinding()).progressView.setVisibility(View.VISIBLE);
                } else {
                    ((ContactUsBinding) fragment.getViewBinding()).progressView.setVisibility(View.GONE);
                }
                return;
            }

            // Every type other than 0 is read as a list of contacts.
            default: {
                List list = (List) o;
                c0_2.i(fragment, "this$0");
                // Null and empty are treated alike. In that case the adapter keeps whatever items
                // it had, and only the mobile icon is hidden.
                if (list != null && !list.isEmpty()) {
                    ((ContactAdapter) fragment.contactAdapter.getValue()).setItems(list);
                    ((ContactUsBinding) fragment.getViewBinding()).contactList.setVisibility(View.VISIBLE);
                    View emailIc = ((ContactUsBinding) fragment.getViewBinding()).emailIc;
                    c0_2.h(emailIc, "viewBinding.emailIc");
                    emailIc.setVisibility(View.VISIBLE);
                } else {
                    View mobileIc = ((ContactUsBinding) fragment.getViewBinding()).mobileIc;
                    c0_2.h(mobileIc, "viewBinding.mobileIc");
                    mobileIc.setVisibility(View.GONE);
                }
                return;
            }
        }
    }
}
