package app.form.input;

import android.content.Context;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.PopupMenu;

import androidx.annotation.NonNull;

import app.dialog.DialogUtils;
import app.widget.ViewUtils;

import com.google.android.material.textfield.TextInputEditText;

public final class DropdownItemListener implements PopupMenu.OnMenuItemClickListener {

    public final TextInputEditText textField;

    public final ImageView icon;

    public DropdownItemListener(@NonNull TextInputEditText textField, @NonNull ImageView icon) {
        this.textField = textField;
        this.icon = icon;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        // Items with id -1 go to DialogUtils and do not fill the field. Returning false reports
        // the click as unhandled, and text, error and icon stay unchanged.
        if (item.getItemId() == -1) {
            Context context = this.textField.getContext();
            DialogUtils.handleMenuItem(item, context);
            return false;
        }
        // Any other item's title becomes the field text.
        this.textField.setText(item.getTitle());
        this.textField.setError(null);
        ViewUtils.resetIcon(this.icon);
        return true;
    }
}
