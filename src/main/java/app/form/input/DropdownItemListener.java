package app.form.input;

import android.content.Context;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.PopupMenu;

import androidx.annotation.NonNull;

import app.dialog.DialogUtils;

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
        // The id -1 item is the placeholder title: it becomes the hint and does not fill the
        // field. Returning false reports the click as unhandled; text, error and icon stay.
        if (item.getItemId() == -1) {
            this.textField.setHint(item.getTitle());
            return false;
        }
        // Any other item's title becomes the field text.
        this.textField.setText(item.getTitle());
        this.textField.setError(null);
        DialogUtils.show(this.icon);
        return true;
    }
}
