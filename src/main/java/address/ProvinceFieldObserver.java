/*
 * Handles province- and city-level events on the address form, with the construction-time kind
 * choosing the branch. As an observer it calls updateText(null) when a flag is true (kind 0),
 * fills the current city menu and preselects the user's current municipality in etCity (kind 1),
 * or highlights etProvince, etPermHouseNumber or etPermZipCode (kinds 4, 5 and the rest). As a
 * popup listener, kind 2 takes a province pick for etProvince and any other kind a municipality
 * pick for etPermCity, each running clear calls before the view model call.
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
import net.dorromex.kyc.domain.Municipality;
import net.dorromex.kyc.presentation.level2.address.AddressFormFragment;

import net.dorromex.kyc.databinding.FragmentAddressFormBinding;
import app.widget.MenuItemsKt;

public final class ProvinceFieldObserver implements Observer, PopupMenu.OnMenuItemClickListener {

    // Selects which handler this instance runs.
    public final int kind;

    /**
     * Shared fragment, read on every call.
     */
    public final AddressFormFragment fragment;

    public ProvinceFieldObserver(AddressFormFragment fragment, int kind) {

        this.kind = kind;

        this.fragment = fragment;

    }

    @Override

    public void onChanged(Object o) {

        int kind = this.kind;

        // Null fallback when the case-1 scan finds no municipality, so etCity is then emptied.
        String name = null;

        switch (kind) {

            case 0: {

                AddressFormFragment fragment = this.fragment;

                Boolean flag = (Boolean) o;

                int requestCode = AddressFormFragment.requestCode;

                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");

                // Fails on a null Boolean; only true calls updateText(null), false does nothing,
                // while AddressFieldObserver kind 0 passes the received String to the same method.
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(flag, "it");

                if (flag) {

                    fragment.updateText(null);

                }

                return;

            }

            case 1: {

                AddressFormFragment fragment = this.fragment;

                Iterable iterable = (List) o;

                int requestCode = AddressFormFragment.requestCode;

                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");

                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(iterable, "cities");

                // Adds one item per municipality, in list order, to the current city menu.
                for (Municipality municipality : (Iterable<Municipality>) iterable) {

                    android.view.Menu menu = fragment.getMenuCity().getMenu();

                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(menu, "menuCity.menu");

                    Context context = fragment.requireContext();

                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(context, "requireContext()");

                    MenuItemsKt.addColoredTitleWithDefaults(menu, context, municipality.getName(), 0, 0, 12);

                }

            User user = fragment.getUser();

            // Without a user the menu is filled and etCity left as it was.
            if (user != null) {

                EditText phoneInput = ((FragmentAddressFormBinding) fragment.getBinding()).etCity;

                Iterator currentIterator = iterable.iterator();

                Object currentCandidate;

                // First municipality whose code equals getCurrentMunicipalityCode; areEqual also
                // matches two nulls. For codes ["M1","M2"] and profile code "M1" the first is
                // picked; an empty list or no match yields null.
                do {

                    if (!currentIterator.hasNext()) {

                        currentCandidate = null;

                        break;

                    }

                    currentCandidate = currentIterator.next();

                } while (!kotlin.jvm.internal.Intrinsics.areEqual(((Municipality) currentCandidate).getCode(), user.getProfile().getCurrentMunicipalityCode()));

                Municipality municipality = (Municipality) currentCandidate;

                phoneInput.setText(municipality != null ? municipality.getName() : name);

                return;

            }

                return;

            }

            // Kinds 4, 5 and the default ignore the Boolean and highlight on every emission.
            case 4: {

                AddressFormFragment fragment = this.fragment;

                Boolean flag = (Boolean) o;

                int requestCode = AddressFormFragment.requestCode;

                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");

                AppCompatEditText passwordInput = ((FragmentAddressFormBinding) fragment.getBinding()).etProvince;

                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(passwordInput, "viewBinding.etProvince");

                fragment.highlightField(passwordInput);

                return;

            }

            case 5: {

                AddressFormFragment fragment = this.fragment;

                Boolean flag = (Boolean) o;

                int requestCode = AddressFormFragment.requestCode;

                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");

                AppCompatEditText countryInput = ((FragmentAddressFormBinding) fragment.getBinding()).etPermHouseNumber;

                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(countryInput, "viewBinding.etPermHouseNumber");

                fragment.highlightField(countryInput);

                return;

            }

            // Reached by kind 2, 3 and any other unmatched kind.
            default: {

                AddressFormFragment fragment = this.fragment;

                Boolean flag = (Boolean) o;

                int requestCode = AddressFormFragment.requestCode;

                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");

                AppCompatEditText birthdateInput = ((FragmentAddressFormBinding) fragment.getBinding()).etPermZipCode;

                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(birthdateInput, "viewBinding.etPermZipCode");

                fragment.highlightField(birthdateInput);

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

                // Id -1 only calls setupExpandableActionView and returns false.
                if (item.getItemId() == -1) {

                    MenuItemsKt.setupExpandableActionView(item, fragment.requireContext());

                } else {

                    ((FragmentAddressFormBinding) fragment.getBinding()).etProvince.setText(item.getTitle());

                    // clearCityFields then clearLowerFields run after etProvince is set, so both
                    // finish before selectProvince receives the new province with the flag true.
                    fragment.clearCityFields();

                    fragment.clearLowerFields();

                    fragment.getViewModel().selectProvince(String.valueOf(item.getTitle()), true);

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

                    ((FragmentAddressFormBinding) fragment.getBinding()).etPermCity.setText(item.getTitle());

                    // Only clearBarangayFields runs for this pick, then selectMunicipality with
                    // false; String.valueOf makes a null title the text "null".
                    fragment.clearBarangayFields();

                    fragment.getViewModel().selectMunicipality(String.valueOf(item.getTitle()), false);

                    handled = true;

                }

            return handled;

            }

        }

    }

}
