/*
 * Holds the confirmation, summary and verify labels of a step indicator layout together with its
 * ConstraintLayout root.
 */
package ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;

public final class StepTextBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final MaterialTextView stepConfirmation;
    public final MaterialTextView stepSummary;
    public final MaterialTextView stepVerify;

    /**
     * Arguments map by name: tvStepConfirmation, tvStepSummary and tvStepVerify become
     * stepConfirmation, stepSummary and stepVerify, and root is what getRoot returns.
     */
    public StepTextBinding(ConstraintLayout root, ConstraintLayout view, MaterialTextView tvStepConfirmation, MaterialTextView tvStepDetails, MaterialTextView tvStepSummary, MaterialTextView tvStepVerify, View view2) {
        this.root = root;
        this.stepConfirmation = tvStepConfirmation;
        this.stepSummary = tvStepSummary;
        this.stepVerify = tvStepVerify;
    }

    @Override
    public View getRoot() {
        return this.root;
    }
}
