/*
 * Handles address-form events for one AddressFormFragment, with the int kind fixed at construction
 * choosing the branch. As a LiveData Observer it passes text to updateText (kind 0), fills the
 * barangay popup and preselects the user's current barangay in etBarangay (kind 1), or highlights
 * etCity (kind 4) or etPermProvince (any other kind). As a PopupMenu listener, kind 2 takes a
 * municipality pick for etCity and any other kind a barangay pick for etPermBarangay, each
 * forwarded to the fragment's view model.
 */
package address;

import android.content.Context;
import android.view.MenuItem;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.PopupMenu;
import androidx.lifecycle.Observer;
import app.widget.MenuItemsKt;

import java.util.Iterator;
import java.util.List;

import net.dorromex.core.domain.User;
import net.dorromex.kyc.domain.Barangay;
import net.dorromex.kyc.presentation.level2.address.AddressFormFragment;

import net.dorromex.kyc.databinding.FragmentAddressFormBinding;
import app.widget.MenuItemsKt;

public final class AddressFieldObserver implements Observer, PopupMenu.OnMenuItemClickListener {

    // Selects which handler this instance runs.
    public final int kind;

    /**
     * Fragment whose binding, menus, user and view model every branch reads; it is checked
     * non-null on each call rather than in the constructor.
     */
    public final AddressFormFragment fragment;

    public AddressFieldObserver(AddressFormFragment fragment, int kind) {

        this.kind = kind;

        this.fragment = fragment;

    }

    @Override

    public void onChanged(Object o) {

        // Each branch casts o for itself, so the observed LiveData must emit a String for kind 0,
        // a List of Barangay for kind 1 and a Boolean otherwise; any other type fails with
        // ClassCastException.
        switch (this.kind) {

            case 0: {

                AddressFormFragment fragment = this.fragment;

                String text = (String) o;

                int requestCode = AddressFormFragment.requestCode;

                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");

                fragment.updateText(text);

                return;

            }

            case 1: {

                AddressFormFragment fragment = this.fragment;

                Iterable iterable = (List) o;

                int requestCode = AddressFormFragment.requestCode;

                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");

                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(iterable, "barangays");

                // Adds one menu item per barangay, in list order, to the barangay popup; an empty
                // list adds none.
                for (Barangay barangay : (Iterable<Barangay>) iterable) {

                    android.view.Menu menu = fragment.getMenuBarangay().getMenu();

                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(menu, "menuBarangay.menu");

                    Context context = fragment.requireContext();

                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(context, "requireContext()");

                    MenuItemsKt.addColoredTitleWithDefaults(menu, context, barangay.getName(), 0, 0, 12);

                }

                User user = fragment.getUser();

                // Without a user the menu is still filled but etBarangay is left as it was.
                if (user != null) {

                    EditText emailInput = ((FragmentAddressFormBinding) fragment.getBinding()).etBarangay;

                    Iterator currentIterator = iterable.iterator();

                    String name;

                    Object currentCandidate;

                    // Linear search for the first barangay whose code equals the profile's current
                    // barangay code; areEqual also matches when both are null. For codes ["A","B"]
                    // and profile code "B" the second entry is picked; with no match or an empty
                    // list the candidate is null.
                    do {

                        boolean hasNext = currentIterator.hasNext();

                        name = null;

                        if (!hasNext) {

                            currentCandidate = null;

                            break;

                        }

                        currentCandidate = currentIterator.next();

                    } while (!kotlin.jvm.internal.Intrinsics.areEqual(((Barangay) currentCandidate).getCode(), user.getProfile().getCurrentBarangayCode()));

                    Barangay barangay = (Barangay) currentCandidate;

                    // A missing match passes null to setText, which empties etBarangay instead of
                    // keeping an older value.
                    emailInput.setText(barangay != null ? barangay.getName() : name);

                    return;

                }

                return;

            }

            case 4: {

                AddressFormFragment fragment = this.fragment;

                Boolean value = (Boolean) o;

                int requestCode = AddressFormFragment.requestCode;

                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");

                AppCompatEditText phoneInput = ((FragmentAddressFormBinding) fragment.getBinding()).etCity;

                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(phoneInput, "viewBinding.etCity");

                fragment.highlightField(phoneInput);

                return;

            }

            default: {

                AddressFormFragment fragment = this.fragment;

                Boolean value = (Boolean) o;

                int requestCode = AddressFormFragment.requestCode;

                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");

                AppCompatEditText nameInput = ((FragmentAddressFormBinding) fragment.getBinding()).etPermProvince;

                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(nameInput, "viewBinding.etPermProvince");

                fragment.highlightField(nameInput);

                return;

            }

        }

    }

    @Override

    public boolean onMenuItemClick(MenuItem item) {

        int kind = this.kind;

        boolean handled = false;

        switch (kind) {

            case 2: {

                AddressFormFragment fragment = this.fragment;

                int requestCode = AddressFormFragment.requestCode;

                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");

                // An item id of -1 only calls setupExpandableActionView and returns false; every
                // other id is taken as a municipality pick.
                if (item.getItemId() == -1) {

                    MenuItemsKt.setupExpandableActionView(item, fragment.requireContext());

                } else {

                    ((FragmentAddressFormBinding) fragment.getBinding()).etCity.setText(item.getTitle());

                    // clearLowerFields runs after etCity is set and before the view model is told
                    // of the new municipality; the flag is true here, false in the etPermBarangay
                    // branch, and String.valueOf turns a null title into the text "null".
                    fragment.clearLowerFields();

                    fragment.getViewModel().selectMunicipality(String.valueOf(item.getTitle()), true);

                    handled = true;

                }

                return handled;

            }

            default: {

                AddressFormFragment fragment = this.fragment;

                int requestCode = AddressFormFragment.requestCode;

                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");

                if (item.getItemId() == -1) {

                    MenuItemsKt.setupExpandableActionView(item, fragment.requireContext());

                } else {

                    ((FragmentAddressFormBinding) fragment.getBinding()).etPermBarangay.setText(item.getTitle());

                    // Unlike the city branch, nothing is cleared before selectBarangay.
                    fragment.getViewModel().selectBarangay(String.valueOf(item.getTitle()), false);

                    handled = true;

                }

                return handled;

            }

        }

    }

}
