/*
 * Holds the views of the verify-OTP screen layout: the root, the submit button, the header, body,
 * footer and progress containers, two embedded sub-bindings, three icons, two rows, a progress
 * bar, a list and four text views. getRoot returns the constraint-layout root.
 */
package app.ui.bindings;

import app.binding.ItemDetailBinding;
import app.binding.SearchBinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;

import net.dorromex.ui_lib.views.SupportInformationView;

public final class VerifyOtpLayoutBinding implements ViewBinding {
    public final MaterialTextView hintText;

    public final AppCompatImageView iconOne;

    public final AppCompatImageView iconThree;

    public final AppCompatImageView iconTwo;

    public final RecyclerView listView;

    public final MaterialTextView messageText;

    public final ProgressBar progressBar;

    public final LinearLayoutCompat optionsRow;
    public final ConstraintLayout root;
    public final AppCompatButton submitButton;
    public final MaterialTextView subtitleText;
    public final MaterialTextView titleText;

    public final ConstraintLayout headerLayout;

    /**
     * Parameters map by position, not by name. The first ConstraintLayout becomes progressLayout
     * and the next three become header, body and footer; the third and fourth text views become
     * messageText and hintText, and the fifth and sixth become titleText and subtitleText.
     */
    public VerifyOtpLayoutBinding(ConstraintLayout root2, AppCompatButton appCompatButton, ConstraintLayout constraintLayout, ConstraintLayout constraintLayout2, ConstraintLayout constraintLayout3, ConstraintLayout constraintLayout4, SearchBinding searchBinding, SearchBinding searchBinding2, ItemDetailBinding itemDetailBinding, AppCompatImageView appCompatImageView, AppCompatImageView appCompatImageView2, AppCompatImageView appCompatImageView3, LinearLayoutCompat linearLayoutCompat, LinearLayoutCompat linearLayoutCompat2, ProgressBar progressBar2, RecyclerView recyclerView, MaterialTextView materialTextView, MaterialTextView materialTextView2, MaterialTextView materialTextView3, MaterialTextView materialTextView4, MaterialTextView materialTextView5, MaterialTextView materialTextView6, SupportInformationView supportInformationView) {
        this.root = root2;
        this.submitButton = appCompatButton;
        this.headerLayout = constraintLayout2;
        this.bodyLayout = constraintLayout3;
        this.footerLayout = constraintLayout4;
        this.progressLayout = constraintLayout;
        // The second SearchBinding is the one stored; the first SearchBinding, the first two text
        // views and the support information view are taken but not kept.
        this.formOne = searchBinding2;
        this.formTwo = itemDetailBinding;
        this.iconOne = appCompatImageView;
        this.iconTwo = appCompatImageView2;
        this.iconThree = appCompatImageView3;
        this.optionsRow = linearLayoutCompat;
        this.actionsRow = linearLayoutCompat2;
        this.progressBar = progressBar2;
        this.listView = recyclerView;
        this.titleText = materialTextView5;
        this.subtitleText = materialTextView6;
        this.messageText = materialTextView3;
        this.hintText = materialTextView4;
    }

    /**
     * Final fields declared after the constructor are still assigned by it, since Java checks
     * final assignment per class and not by source order; any new final field must likewise be set
     * exactly once there.
     */
    public final ConstraintLayout bodyLayout;

    public final ConstraintLayout footerLayout;

    @Override // androidx.viewbinding.ViewBinding
    public View getRoot() {
        return this.root;
    }

    public final LinearLayoutCompat actionsRow;

    public final SearchBinding formOne;

    public final ItemDetailBinding formTwo;

    public final ConstraintLayout progressLayout;
}
