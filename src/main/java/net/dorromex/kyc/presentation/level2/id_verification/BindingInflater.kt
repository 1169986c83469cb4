/*
 * Inflates the ID verification selection layout and builds a ButtonListBinding from five required
 * child views, binding the included toolbar through ItemDetailBinding. Views are looked up one at
 * a time in a fixed order. missingId is set to each ID just before its lookup, so the first lookup
 * that returns null leaves its ID behind for the error message.
 */
package net.dorromex.kyc.presentation.level2.id_verification

import android.view.LayoutInflater
import android.widget.Button
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.binding.ButtonListBinding
import app.binding.ItemDetailBinding
import com.google.android.material.textview.MaterialTextView
import net.dorromex.app.R

/**
 * As a function from LayoutInflater to binding, it can be passed to BaseFragment as the fragment's
 * inflating step.
 */
object BindingInflater : (LayoutInflater) -> ButtonListBinding {
    override fun invoke(inflater: LayoutInflater): ButtonListBinding {
        // A null parent with attachToRoot false returns the root unattached to any parent.
        val rootView = inflater.inflate(R.layout.fragment_id_verification_selection, null, false)
        var missingId = R.id.btn_verify
        val btnVerify: Button? = ViewBindings.findChildViewById(rootView, R.id.btn_verify)
        if (btnVerify != null) {
            missingId = R.id.include_toolbar
            val toolbarView: View? = ViewBindings.findChildViewById(rootView, R.id.include_toolbar)
            if (toolbarView != null) {
                val toolbar: ItemDetailBinding = ItemDetailBinding.bind(toolbarView)
                missingId = R.id.iv_id
                val ivId: AppCompatImageView? = ViewBindings.findChildViewById(rootView, R.id.iv_id)
                if (ivId != null) {
                    missingId = R.id.rv_guideline
                    val rvGuideline: RecyclerView? = ViewBindings.findChildViewById(rootView, R.id.rv_guideline)
                    if (rvGuideline != null) {
                        missingId = R.id.tv_title
                        val tvTitle: MaterialTextView? = ViewBindings.findChildViewById(rootView, R.id.tv_title)
                        if (tvTitle != null) {
                            // The root is cast to ConstraintLayout here. A layout with a different
                            // root type fails with ClassCastException, not the missing-view error.
                            return ButtonListBinding(
                                rootView as ConstraintLayout,
                                btnVerify,
                                toolbar,
                                ivId,
                                rvGuideline,
                                tvTitle
                            )
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. For example, if btn_verify and the toolbar are
        // found but iv_id is not, missingId still holds R.id.iv_id and the message names that
        // resource.
        val resourceName = rootView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
