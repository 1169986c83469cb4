/*
 * Handles municipality-level events on the address form, the construction-time kind picking the
 * branch. As an observer it navigates to the source-of-fund step (kind 0), fills the permanent
 * city menu and preselects the user's municipality in etPermCity (kind 1), or highlights
 * etBarangay (kind 3) or etPermCity (any other kind). As a popup listener, whatever its kind, it
 * writes the picked title into etBarangay and calls selectBarangay with true.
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

import net.dorromex.app.R;
import net.dorromex.core.domain.User;
import net.dorromex.kyc.domain.Municipality;
import net.dorromex.kyc.presentation.level2.address.AddressFormFragment;

import net.dorromex.kyc.databinding.FragmentAddressFormBinding;
import app.util.CommonUtils;
import app.widget.MenuItemsKt;

public final class MunicipalityFieldObserver implements Observer, PopupMenu.OnMenuItemClickListener {

    // Selects which handler this instance runs.
    public final int kind;

    /**
     * Fragment used for navigation, menus, binding and view model calls.
     */
    public final AddressFormFragment fragment;

    public MunicipalityFieldObserver(AddressFormFragment fragment, int kind) {

        this.kind = kind;

        this.fragment = fragment;

    }

    @Override

    public void onChanged(Object o) {

        switch (this.kind) {

            case 0: {

                AddressFormFragment fragment = this.fragment;

                // The Boolean is cast but never tested, so any emission, true or false, triggers
                // navigation.
                Boolean flag = (Boolean) o;

                int requestCode = AddressFormFragment.requestCode;

                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");

                // Move on to the source-of-fund step.
                CommonUtils.navigate(fragment, new androidx.navigation.ActionOnlyNavDirections(R.id.address_fragment_to_source_of_fund_fragment));

                return;

            }

            case 1: {

                AddressFormFragment fragment = this.fragment;

                Iterable iterable = (List) o;

                int requestCode = AddressFormFragment.requestCode;

                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");

                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(iterable, "cities");

                // Each municipality adds one item to the permanent city menu; an empty list adds
                // none and also skips the field update, since that update sits inside this loop.
                for (Municipality municipality : (Iterable<Municipality>) iterable) {

                    android.view.Menu menu = fragment.getMenuPermCity().getMenu();

                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(menu, "menuPermCity.menu");

                    Context context = fragment.requireContext();

                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(context, "requireContext()");

                    MenuItemsKt.addColoredTitleWithDefaults(menu, context, municipality.getName(), 0, 0, 12);

                    // The user lookup and scan run once per list entry and each scans the whole
                    // list, so a 3-entry list scans three times and writes the same result to
                    // etPermCity three times.
                    User user = fragment.getUser();

                    if (user != null) {

                        EditText zipInput = ((FragmentAddressFormBinding) fragment.getBinding()).etPermCity;

                        Iterator currentIterator = iterable.iterator();

                        String name;

                        Object currentCandidate;

                        // zipInput gets the first municipality whose code passes Intrinsics.areEqual against
                        // getMunicipalityCode, or null if none does.
                        do {

                            boolean hasNext = currentIterator.hasNext();

                            name = null;

                            if (!hasNext) {

                                currentCandidate = null;

                                break;

                            }

                            currentCandidate = currentIterator.next();

                        } while (!kotlin.jvm.internal.Intrinsics.areEqual(((Municipality) currentCandidate).getCode(), user.getProfile().getMunicipalityCode()));

                        Municipality matchedMunicipality = (Municipality) currentCandidate;

                        if (matchedMunicipality != null) {

                            name = matchedMunicipality.getName();

                        }

                        // A null name empties etPermCity.
                        zipInput.setText(name);

                    }

                }

                return;

            }

            // Kind 3 ignores the Boolean and highlights etBarangay on any emission.
            case 3: {

                AddressFormFragment fragment = this.fragment;

                Boolean flag = (Boolean) o;

                int requestCode = AddressFormFragment.requestCode;

                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");

                AppCompatEditText emailInput = ((FragmentAddressFormBinding) fragment.getBinding()).etBarangay;

                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(emailInput, "viewBinding.etBarangay");

                fragment.highlightField(emailInput);

                return;

            }

            // Kind 2 and every other unmatched kind highlight etPermCity.
            default: {

                AddressFormFragment fragment = this.fragment;

                Boolean flag = (Boolean) o;

                int requestCode = AddressFormFragment.requestCode;

                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");

                AppCompatEditText zipInput = ((FragmentAddressFormBinding) fragment.getBinding()).etPermCity;

                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(zipInput, "viewBinding.etPermCity");

                fragment.highlightField(zipInput);

                return;

            }

        }

    }

    @Override

    public boolean onMenuItemClick(MenuItem item) {

        AddressFormFragment fragment = this.fragment;

        int requestCode = AddressFormFragment.requestCode;

        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");

        boolean handled;

        // Id -1 only calls setupExpandableActionView and returns false; any other item sets
        // etBarangay and reaches the view model with no fields cleared first.
        if (item.getItemId() == -1) {

            MenuItemsKt.setupExpandableActionView(item, fragment.requireContext());

            handled = false;

        } else {

            ((FragmentAddressFormBinding) fragment.getBinding()).etBarangay.setText(item.getTitle());

            // String.valueOf makes a null title the text "null".
            fragment.getViewModel().selectBarangay(String.valueOf(item.getTitle()), true);

            handled = true;

        }

        return handled;

    }

}
