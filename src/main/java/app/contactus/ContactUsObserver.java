/*
 * Receives updates from lifecycle observables for the contact us screen and applies them to its
 * views, with the integer type choosing which stream it handles. Type 0 takes a Boolean that shows
 * or hides the progress view; every other type takes a list of emails that is submitted to the
 * email adapter.
 */
package app.contactus;

import android.view.View;

import androidx.lifecycle.Observer;

import net.dorromex.dashboard.databinding.ContactUsBinding;

import java.util.List;

import net.dorromex.dashboard.presentation.navdrawer.contactus.ContactUsFragment;

import kotlin.jvm.internal.Intrinsics;

public final class ContactUsObserver implements Observer<Object> {
    /**
     * 0 means the progress flag; any other value means the email list, so the value's type must
     * match or the cast in onChanged fails.
     */
    public final int type;

    public final ContactUsFragment fragment;

    public ContactUsObserver(final ContactUsFragment fragment, final int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(final Object o) {
        switch (type) {
            case 0: {
                Boolean visible = (Boolean) o;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // A null Boolean throws here before unboxing, rather than being treated as hidden.
                Intrinsics.checkNotNullExpressionValue(visible, "it");
                if (visible) {
                    fragment.getViewBinding().progressView.setVisibility(View.VISIBLE);
                } else {
                    fragment.getViewBinding().progressView.setVisibility(View.GONE);
                }
                return;
            }

            default: {
                List list = (List) o;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // Null and empty are treated alike. In that case the adapter keeps whatever items
                // it had, and only the email header is hidden.
                if (list != null && !list.isEmpty()) {
                    fragment.getEmailAdapter().submitList(list);
                    fragment.getViewBinding().emailList.setVisibility(View.VISIBLE);
                    View emailIc = fragment.getViewBinding().emailIc;
                    Intrinsics.checkNotNullExpressionValue(emailIc, "viewBinding.emailIc");
                    emailIc.setVisibility(View.VISIBLE);
                } else {
                    View mobileIc = fragment.getViewBinding().emailIc;
                    Intrinsics.checkNotNullExpressionValue(mobileIc, "viewBinding.mobileIc");
                    mobileIc.setVisibility(View.GONE);
                }
                return;
            }
        }
    }
}
