/*
 * Routes two callbacks from the personal information screen. As an Observer, it shows each posted
 * String as a toast. As a popup menu listener, it maps a clicked country item back to a Country by
 * its title, stores that Country on the fragment and writes its name into the country field.
 */
package db;

import android.content.Context;
import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;
import androidx.lifecycle.Observer;

import app.util.ToastUtils;

import app.widget.MenuItemsKt;

import net.dorromex.kyc.domain.Country;
import net.dorromex.kyc.presentation.level1.personalinformation.PersonalInformationFragment;

public final class CountryMenuHandler implements PopupMenu.OnMenuItemClickListener, Observer {
    public final PersonalInformationFragment fragment;

    public CountryMenuHandler(PersonalInformationFragment personalInformationFragment) {
        this.fragment = personalInformationFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        // The observed value must be a String, or the cast throws; a null value fails the not-null
        // check before any toast is shown.
        CountryMenuHandler.onErrorChanged(this.fragment, (String) obj);
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        return CountryMenuHandler.onCountryItemClick(this.fragment, menuItem);
    }

    private static final void onErrorChanged(PersonalInformationFragment personalInformationFragment, String str) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(personalInformationFragment, "this$0");
        Context context = personalInformationFragment.requireContext();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(str, "it");
        ToastUtils.showToast(context, str);
    }

    private static final boolean onCountryItemClick(PersonalInformationFragment personalInformationFragment, MenuItem menuItem) {
        Country country;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(personalInformationFragment, "this$0");
        // Id -1 marks an entry that is not a country. Its action view is set up through
        // MenuItemsKt, and false is returned so the click is not reported as consumed.
        if (menuItem.getItemId() == -1) {
            Context context = personalInformationFragment.requireContext();
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
            MenuItemsKt.setupExpandableActionView(menuItem, context);
            return false;
        }
        Country[] countries = personalInformationFragment.getCountries();
        int length = countries.length;
        int i = 0;
        // This is a linear search for the first country whose name equals the item title exactly.
        // If several countries share a name, the earliest in the array wins; if none match,
        // country ends as null.
        while (true) {
            if (i >= length) {
                country = null;
                break;
            }
            country = countries[i];
            if (kotlin.jvm.internal.Intrinsics.areEqual(country.getName(), String.valueOf(menuItem.getTitle()))) {
                break;
            }
            i++;
        }
        // With no match, the previous selection and the field text stay unchanged, yet the click
        // is still reported as handled.
        if (country != null) {
            personalInformationFragment.selectedCountry = country;
            personalInformationFragment.getBinding().etCountry.setText(country.getName());
        }
        return true;
    }
}
