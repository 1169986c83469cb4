/*
 * Handles two callbacks from the personal information screen. As an Observer, it follows a Boolean
 * loading flag and shows or dismisses the fragment's progress dialog to match. As a popup
 * listener, it copies the title of the picked gender item into the gender field, where submit
 * later resolves it to a Gender.
 */
package db;

import android.content.Context;
import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;
import androidx.lifecycle.Observer;

import app.widget.MenuItemsKt;

import net.dorromex.kyc.presentation.level1.personalinformation.PersonalInformationFragment;

public final class PersonalInfoMenuHandler implements PopupMenu.OnMenuItemClickListener, Observer {
    public final PersonalInformationFragment fragment;

    public PersonalInfoMenuHandler(PersonalInformationFragment personalInformationFragment) {
        this.fragment = personalInformationFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        // The observed value must be a Boolean, or the cast throws, and a null value then fails
        // the not-null check.
        PersonalInfoMenuHandler.onLoadingChanged(this.fragment, (Boolean) obj);
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        return PersonalInfoMenuHandler.onGenderItemClick(this.fragment, menuItem);
    }

    private static final void onLoadingChanged(PersonalInformationFragment personalInformationFragment, Boolean bool) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(personalInformationFragment, "this$0");
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(bool, "it");
        // Both branches reach the dialog through progressDialogLazy. So true shows it, false
        // dismisses it, and repeated equal values simply repeat the call.
        if (bool.booleanValue()) {
            personalInformationFragment.progressDialogLazy.getValue().show();
        } else {
            personalInformationFragment.progressDialogLazy.getValue().dismiss();
        }
    }

    private static final boolean onGenderItemClick(PersonalInformationFragment personalInformationFragment, MenuItem menuItem) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(personalInformationFragment, "this$0");
        boolean handled = true;
        // Id -1 marks the entry whose action view is set up rather than a gender choice, and
        // returning false leaves that click unconsumed. Any other item's title is copied as it is,
        // with no check against the Gender values.
        if (menuItem.getItemId() == -1) {
            Context context = personalInformationFragment.requireContext();
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
            MenuItemsKt.setupExpandableActionView(menuItem, context);
            handled = false;
        } else {
            personalInformationFragment.getBinding().etGender.setText(menuItem.getTitle());
        }
        return handled;
    }
}
