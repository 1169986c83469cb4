/*
 * Serves two LiveData observers for NewNorveZaFragment, with type choosing the behavior. Type 0
 * stores the emitted list as the fragment's channels; any other type treats the value as a Boolean
 * that shows or hides the fragment's progress dialog.
 */
package app.norveza;

import android.app.Dialog;

import androidx.lifecycle.Observer;

import app.dialog.DialogUtils;

import java.util.List;

import net.dorromex.send_money.presentation.new_account_categories.NewNorveZaFragment;

public final class NorveZaObserver implements Observer {
    public final int type;
    public final NewNorveZaFragment fragment;

    public NorveZaObserver(NewNorveZaFragment newNorveZaFragment, int type) {
        this.type = type;
        this.fragment = newNorveZaFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        // Any type other than 0 falls into the dialog branch.
        switch (this.type) {
            case 0:
                NewNorveZaFragment fragment = this.fragment;
                fragment.channels = (List) obj;
                return;
            default:
                NewNorveZaFragment hostFragment = this.fragment;
                DialogUtils.setDialogShown(hostFragment.getProgressDialog(), ((Boolean) obj).booleanValue());
                return;
        }
    }
}
