/*
 * Serves as one click handler for three unrelated actions, chosen by the id given at construction:
 * relaunching the KYC screen with a re-KYC flow, marking a saved account as selected, and copying
 * a form value to the clipboard. The three object slots hold that action's inputs. They are cast
 * to the expected types only when a click arrives, so a caller must pass them in the order each
 * branch reads them.
 */
package app.dashboard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import net.dorromex.app.R;
import net.dorromex.core.data.model.Form;
import net.dorromex.core.data.model.sendmoney.SaveAccountMode;
import net.dorromex.core.data.model.sendmoney.SavedAccount;
import net.dorromex.core.domain.User;
import net.dorromex.dashboard.presentation.DashboardActivity;
import net.dorromex.kyc.constant.KycFlow;
import net.dorromex.kyc.presentation.KycActivity;

import app.sendmoney.adapters.SavedAccountAdapter;
import app.util.ClipboardUtils;
import app.util.ToastUtils;

public final class ActionClickListener implements View.OnClickListener {
    public final int $r8$classId;
    public final Object f$0;
    public final Object f$1;
    public final Object f$2;

    /**
     * Ids 0 and 1 pick the first two branches, and any other value falls to the clipboard branch.
     * Objects of the wrong type are not caught here; they surface as a ClassCastException on
     * click.
     */
    public ActionClickListener(Object obj, Object obj2, Object obj3, int classId) {
        this.$r8$classId = classId;
        this.f$0 = obj;
        this.f$1 = obj2;
        this.f$2 = obj3;
    }

    @Override
    public final void onClick(View view) {
        switch (this.$r8$classId) {
            case 0:
                {
                    Activity activity = (DashboardActivity) this.f$0;
                    User user = (User) this.f$1;
                    // Unboxed with intValue, so a null level throws on click rather than at
                    // construction.
                    Integer reKycLevel = (Integer) this.f$2;
                    Intent intent = new Intent(activity, KycActivity.class);
                    intent.putExtra("bundle_kyc_flow", new KycFlow.ReKyc(user, reKycLevel.intValue()));
                    activity.startActivity(intent);
                    return;
                }
            case 1:
                {
                    SavedAccount item = (SavedAccount) this.f$0;
                    SavedAccountAdapter adapter = (SavedAccountAdapter) this.f$1;
                    SavedAccountAdapter.SavedAccountViewHolder holder = (SavedAccountAdapter.SavedAccountViewHolder) this.f$2;
                    item.setSelectionMode(SaveAccountMode.SELECTED);
                    // The row is redrawn at the holder's adapter position as read at click time,
                    // not at a position captured earlier.
                    adapter.notifyItemChanged(holder.getAdapterPosition());
                    adapter.getAccounts().onLoading(true);
                    return;
                }
            default:
                {
                    LinearLayout layout = (LinearLayout) this.f$0;
                    String value = (String) this.f$1;
                    Form form = (Form) this.f$2;
                    Context context = layout.getContext();
                    // The form label serves as the clip label and is also the argument formatted
                    // into the success toast.
                    ClipboardUtils.copyToClipboard(context, value, form.getLabel());
                    Context toastContext = layout.getContext();
                    String message = layout.getContext().getString(R.string.message_success_copy_to_clipboard,
                            form.getLabel());
                    ToastUtils.showToast(toastContext, message);
                    return;
                }
        }
    }
}
