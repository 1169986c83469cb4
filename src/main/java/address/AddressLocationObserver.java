/*
 * Drives the province-level parts of the address form from LiveData and popup clicks, with the
 * construction-time kind choosing the branch. As an observer it shows or dismisses the loading
 * dialog (kind 0), fills both province menus in name order and preselects the user's current and
 * permanent provinces (kind 1), fills the permanent barangay menu and preselects that barangay
 * (kind 2), or highlights etHouseNumber, etZipCode or etPermBarangay (kinds 4, 5 and the rest). As
 * a popup listener it ignores kind: a picked title goes into etPermProvince, two clear calls run
 * and the view model selects the province.
 */
package address;

import android.app.Dialog;
import android.content.Context;
import android.view.MenuItem;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.PopupMenu;
import androidx.lifecycle.Observer;
import app.widget.MenuItemsKt;

import app.collections.CollectionExtensionsKt;

import java.util.Iterator;
import java.util.List;

import net.dorromex.core.domain.User;
import net.dorromex.kyc.domain.Barangay;
import net.dorromex.kyc.domain.Province;
import net.dorromex.kyc.presentation.level2.address.AddressFormFragment;

import net.dorromex.kyc.databinding.FragmentAddressFormBinding;
import app.widget.MenuItemsKt;

public final class AddressLocationObserver implements Observer, PopupMenu.OnMenuItemClickListener {

    // Selects which handler this instance runs.
    public final int kind;

    /**
     * Shared fragment reference; every branch reads its binding, menus, user or view model.
     */
    public final AddressFormFragment fragment;

    public AddressLocationObserver(AddressFormFragment fragment, int kind) {

        this.kind = kind;

        this.fragment = fragment;

    }

    @Override

    public void onChanged(Object o) {

        int kind = this.kind;

        // Never reassigned; it is the no-match fallback in cases 1 and 2, so a failed lookup
        // empties the field.
        String name = null;

        switch (kind) {

            case 0: {

                AddressFormFragment fragment = this.fragment;

                Boolean flag = (Boolean) o;

                int requestCode = AddressFormFragment.requestCode;

                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");

                // Fails on a null Boolean before it is unboxed; true shows the loading dialog,
                // false dismisses it, and a repeated value repeats the call.
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(flag, "it");

                if (flag) {

                    ((Dialog) fragment.loadingDialog.getValue()).show();

                } else {

                    ((Dialog) fragment.loadingDialog.getValue()).dismiss();

                }

                return;

            }

            case 1: {

                AddressFormFragment fragment = this.fragment;

                Iterable iterable = (List) o;

                int requestCode = AddressFormFragment.requestCode;

                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");

                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(iterable, "provinces");

                // The same sorted provinces fill both the current and the permanent address menus.
                for (Iterator sortedIterator = CollectionExtensionsKt.sortedWith(iterable, new ProvinceNameComparator<>()).iterator(); sortedIterator.hasNext();) {

                    // Each province adds one item to each menu, so both menus end with the same
                    // titles in the same comparator order; the lookups below still walk the list
                    // in its received order.
                    Province province = (Province) sortedIterator.next();

                    android.view.Menu menu = fragment.getMenuProvince().getMenu();

                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(menu, "menuProvince.menu");

                    Context context = fragment.requireContext();

                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(context, "requireContext()");

                    MenuItemsKt.addColoredTitleWithDefaults(menu, context, province.getName(), 0, 0, 12);

                    android.view.Menu permMenu = fragment.getMenuPermProvince().getMenu();

                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(permMenu, "menuPermProvince.menu");

                    Context permContext = fragment.requireContext();

                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(permContext, "requireContext()");

                    MenuItemsKt.addColoredTitleWithDefaults(permMenu, permContext, province.getName(), 0, 0, 12);

                }

                User user = fragment.getUser();

                // Without a user both menus are filled but neither province field is set.
                if (user != null) {

                    EditText passwordInput = ((FragmentAddressFormBinding) fragment.getBinding()).etProvince;

                    Iterator currentIterator = iterable.iterator();

                    Object currentCandidate;

                    // First province, in received order, whose code equals the current province
                    // code; none gives null and empties etProvince. For codes ["P1","P2"] and
                    // current code "P2", etProvince shows the second province's name.
                    do {

                        if (!currentIterator.hasNext()) {

                            currentCandidate = null;

                            break;

                        }

                        currentCandidate = currentIterator.next();

                    } while (!kotlin.jvm.internal.Intrinsics.areEqual(((Province) currentCandidate).getCode(), user.getProfile().getCurrentProvinceCode()));

                    Province currentProvince = (Province) currentCandidate;

                    passwordInput.setText(currentProvince != null ? currentProvince.getName() : null);

                    EditText nameInput = ((FragmentAddressFormBinding) fragment.getBinding()).etPermProvince;

                    Iterator provinceIterator = iterable.iterator();

                    Object provinceCandidate;

                    // A second, separate scan of the whole list, this time against
                    // getProvinceCode, feeds etPermProvince, so the two fields can hold different
                    // provinces or both be empty.
                    do {

                        if (!provinceIterator.hasNext()) {

                            provinceCandidate = null;

                            break;

                        }

                        provinceCandidate = provinceIterator.next();

                    } while (!kotlin.jvm.internal.Intrinsics.areEqual(((Province) provinceCandidate).getCode(), user.getProfile().getProvinceCode()));

                    Province provinceMatch = (Province) provinceCandidate;

                    nameInput.setText(provinceMatch != null ? provinceMatch.getName() : name);

                    return;

                }

                return;

            }

            case 2: {

                AddressFormFragment fragment = this.fragment;

                Iterable iterable = (List) o;

                int requestCode = AddressFormFragment.requestCode;

                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");

                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(iterable, "barangays");

                // The permanent barangay menu gets one item per barangay in list order, with no
                // sort applied.
                for (Barangay barangay : (Iterable<Barangay>) iterable) {

                    android.view.Menu menu = fragment.getMenuPermBarangay().getMenu();

                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(menu, "menuPermBarangay.menu");

                    Context context = fragment.requireContext();

                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(context, "requireContext()");

                    MenuItemsKt.addColoredTitleWithDefaults(menu, context, barangay.getName(), 0, 0, 12);

                }

                User user = fragment.getUser();

                if (user != null) {

                    EditText cityInput = ((FragmentAddressFormBinding) fragment.getBinding()).etPermBarangay;

                    Iterator currentIterator = iterable.iterator();

                    Object currentCandidate;

                    // Same first-match scan, against the profile's getBarangayCode; an empty list
                    // leaves the candidate null and empties etPermBarangay.
                    do {

                        if (!currentIterator.hasNext()) {

                            currentCandidate = null;

                            break;

                        }

                        currentCandidate = currentIterator.next();

                    } while (!kotlin.jvm.internal.Intrinsics.areEqual(((Barangay) currentCandidate).getCode(), user.getProfile().getBarangayCode()));

                    Barangay barangay = (Barangay) currentCandidate;

                    cityInput.setText(barangay != null ? barangay.getName() : name);

                    return;

                }

                return;

            }

            // Kinds 4, 5 and the default ignore the Boolean's value and highlight on every
            // emission, true or false.
            case 4: {

                AddressFormFragment fragment = this.fragment;

                Boolean flag = (Boolean) o;

                int requestCode = AddressFormFragment.requestCode;

                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");

                AppCompatEditText addressInput = ((FragmentAddressFormBinding) fragment.getBinding()).etHouseNumber;

                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(addressInput, "viewBinding.etHouseNumber");

                fragment.highlightField(addressInput);

                return;

            }

            case 5: {

                AddressFormFragment fragment = this.fragment;

                Boolean flag = (Boolean) o;

                int requestCode = AddressFormFragment.requestCode;

                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");

                AppCompatEditText confirmInput = ((FragmentAddressFormBinding) fragment.getBinding()).etZipCode;

                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(confirmInput, "viewBinding.etZipCode");

                fragment.highlightField(confirmInput);

                return;

            }

            // Every kind not matched above, including 3, lands here.
            default: {

                AddressFormFragment fragment = this.fragment;

                Boolean flag = (Boolean) o;

                int requestCode = AddressFormFragment.requestCode;

                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");

                AppCompatEditText cityInput = ((FragmentAddressFormBinding) fragment.getBinding()).etPermBarangay;

                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(cityInput, "viewBinding.etPermBarangay");

                fragment.highlightField(cityInput);

                return;

            }

        }

    }

    @Override

    public boolean onMenuItemClick(MenuItem item) {

        AddressFormFragment fragment = this.fragment;

        int requestCode = AddressFormFragment.requestCode;

        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");

        int itemId = item.getItemId();

        boolean handled = false;

        // An id of -1 only calls setupExpandableActionView and returns false; any other item is
        // taken as a province pick.
        if (itemId == -1) {

            MenuItemsKt.setupExpandableActionView(item, fragment.requireContext());

        } else {

            ((FragmentAddressFormBinding) fragment.getBinding()).etPermProvince.setText(item.getTitle());

            // clearMunicipalityFields and clearBarangayFields run after the text is set and before
            // selectProvince, whose flag is false here; String.valueOf turns a null title into the
            // text "null".
            fragment.clearMunicipalityFields();

            fragment.clearBarangayFields();

            fragment.getViewModel().selectProvince(String.valueOf(item.getTitle()), false);

            handled = true;

        }

        return handled;

    }

}
