/*
 * Wraps an option row's root and its name label, and inflate builds it from the item_bank_option
 * layout. Root and label are typed Object because the two layouts use different root classes.
 * getRoot picks the cast by mode: 1 reads root as a LinearLayout, and every other value goes
 * through getLayout as a ConstraintLayout. inflate always produces mode 0.
 */
package w8;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;

import net.dorromex.app.R;

import app.util.CommonUtils;

/**
 * Binding shared by two layouts; {@code mode} tells which one it belongs to.
 * In mode 1 the root is a LinearLayout, otherwise a ConstraintLayout.
 */
public final class ItemBankOptionBinding implements ViewBinding {

    public final int mode;

    @NonNull
    public final Object root;

    @NonNull
    public final Object label;

    public ItemBankOptionBinding(@NonNull ViewGroup root,
            @NonNull View label, int mode) {
        this.mode = mode;
        this.root = root;
        this.label = label;
    }

    /**
     * Casts root to ConstraintLayout for every mode, so in mode 1, where root is a LinearLayout,
     * it throws ClassCastException.
     */
    @NonNull
    public ConstraintLayout getLayout() {
        switch (mode) {
            case 0:
                return (ConstraintLayout) root;
            default:
                return (ConstraintLayout) root;
        }
    }

    @Override
    @NonNull
    public View getRoot() {
        switch (mode) {
            case 0:
                return getLayout();
            case 1:
                return (LinearLayout) root;
            default:
                return getLayout();
        }
    }

    @NonNull
    public static ItemBankOptionBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching and adds the view afterwards, so root is the row itself
        // rather than the parent; parent must be non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.item_bank_option, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        int id;
        // A null lookup breaks out of this labeled block to the error path, which turns the id
        // into its resource name and throws NullPointerException.
        missingId: {
            id = R.id.tv_option_name;
            MaterialTextView label = (MaterialTextView) CommonUtils.findViewByIdRecursive(root, id);
            if (label == null) {
                break missingId;
            }

            return new ItemBankOptionBinding((ConstraintLayout) root, label, 0);
        }
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
