package app.callbacks2;

import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

import java.util.List;

import profile.ProfileInformationFragment;

/**
 * Country of birth picked from the profile's country menu; countries is the list the menu was
 * built from, in the same order.
 */
public final class CountryMenuListener implements PopupMenu.OnMenuItemClickListener {
    public final ProfileInformationFragment fragment;
    public final List countries;

    public CountryMenuListener(ProfileInformationFragment fragment, List countries) {
        this.fragment = fragment;
        this.countries = countries;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        return fragment.onCountrySelect(item);
    }
}
