/*
 * Holds the views of one instruction step layout: inflate builds the tree, finds the two connector
 * views and the two text views by ID, and passes them to the constructor with a variant number.
 * The variant decides how getRoot casts the stored root, so the views and the variant must
 * describe the same layout. Fields are typed as Object, so callers cast them back to the view type
 * they need.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.util.CommonUtils;

import com.google.android.material.textview.MaterialTextView;

import net.dorromex.app.R;

public final class InstructionBinding implements ViewBinding {

    @NonNull
    public final Object connectorBottom;

    @NonNull
    public final Object connectorTop;

    @NonNull
    public final Object instructionsText;

    @NonNull
    public final Object stepNumberText;

    @NonNull
    public final Object rootLayout;

    /**
     * The last argument is stored as the variant; inflate always passes 2, so a root created there
     * is treated as a ConstraintLayout.
     */
    public InstructionBinding(@NonNull ViewGroup rootLayout, @NonNull View connectorBottom, @NonNull View connectorTop, @NonNull AppCompatTextView instructionsText, @NonNull View stepNumberText, int stepIndicatorTextView) {
        this.variant = stepIndicatorTextView;
        this.rootLayout = rootLayout;
        this.connectorBottom = connectorBottom;
        this.connectorTop = connectorTop;
        this.instructionsText = instructionsText;
        this.stepNumberText = stepNumberText;
    }

    /**
     * Every variant casts the same root to ConstraintLayout, so the call only succeeds when the
     * constructor received a ConstraintLayout.
     */
    public ConstraintLayout getRootLayout() {
        switch (this.variant) {
            case 1:
                return (ConstraintLayout) this.rootLayout;
            case 2:
                return (ConstraintLayout) this.rootLayout;
        }
        return (ConstraintLayout) this.rootLayout;
    }

    @NonNull
    public static InstructionBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Inflated with no parent and attachToRoot false, so the caller must add the returned root
        // to a container itself.
        View view = layoutInflater.inflate(R.layout.layout_instruction, null, false);

        // id always holds the last ID looked up, so when a lookup returns null the exception below
        // names exactly that view; e.g. if connector_top is absent, id is still connector_top when
        // the nesting falls through.
        int id = R.id.connector_bottom;
        View connectorBottom = CommonUtils.findViewByIdRecursive(view, id);
        if (connectorBottom != null) {
            id = R.id.connector_top;
            View connectorTop = CommonUtils.findViewByIdRecursive(view, id);
            if (connectorTop != null) {
                id = R.id.tv_instructions;
                MaterialTextView instructionsText = (MaterialTextView) CommonUtils.findViewByIdRecursive(view, id);
                if (instructionsText != null) {
                    id = R.id.tv_step_number;
                    MaterialTextView stepNumberText = (MaterialTextView) CommonUtils.findViewByIdRecursive(view, id);
                    if (stepNumberText != null) {
                        return new InstructionBinding((ConstraintLayout) view, connectorBottom, connectorTop, instructionsText, stepNumberText, 2);
                    }
                }
            }
        }

        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public final int variant;

    @NonNull
    @Override
    public View getRoot() {
        // Variants 0, 1 and 2 return the root as a ConstraintLayout; any other value casts it to
        // LinearLayout instead.
        switch (this.variant) {
            case 0:
                return this.getRootLayout();
            case 1:
                return this.getRootLayout();
            case 2:
                return this.getRootLayout();
        }
        return (LinearLayout) this.rootLayout;
    }
}
