package app.callbacks2;

import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

import java.util.List;

import profile.ProfileInformationFragment;

/**
 * Nationality picked from the profile's nationality menu; nationalities is the list the menu was
 * built from, in the same order. kind tells which screen built the menu (4: profile information).
 */
public final class NationalitySelectionListener implements PopupMenu.OnMenuItemClickListener {
    public final ProfileInformationFragment fragment;
    public final List nationalities;
    public final int kind;

    public NationalitySelectionListener(ProfileInformationFragment fragment, List nationalities, int kind) {
        this.fragment = fragment;
        this.nationalities = nationalities;
        this.kind = kind;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        return fragment.onNationalitySelect(item);
    }
}
