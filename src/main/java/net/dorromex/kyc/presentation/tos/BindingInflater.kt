/*
 * Builds the binding for the terms-of-service screen from its inflated layout. It looks up
 * btn_back, then the included toolbar, then tv_content and tv_header. A missing view throws
 * NullPointerException naming its resource, and the first one missing stops the build. A view of
 * the wrong type throws ClassCastException. Because the toolbar check wraps the later lookups, a
 * missing toolbar is reported before the two text views are checked.
 */
package net.dorromex.kyc.presentation.tos

import android.view.LayoutInflater
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import net.dorromex.kyc.databinding.LayoutToolbarDeleteBinding
import app.util.CommonUtils
import net.dorromex.app.R
import net.dorromex.kyc.databinding.FragmentKycTermsOfServiceBinding

// Inflates the terms layout and binds every required view, failing on the first missing one.
internal object BindingInflater : (LayoutInflater) -> FragmentKycTermsOfServiceBinding {
    override fun invoke(inflater: LayoutInflater): FragmentKycTermsOfServiceBinding {
        val view = inflater.inflate(R.layout.fragment_kyc_terms_of_service, null, false)

        val id = R.id.btn_back
        // Cast to Button; for a nullable cast, any other view type under this id throws
        // ClassCastException rather than the missing-view error.
        val btnBack = CommonUtils.findViewByIdRecursive(view, id) as Button? ?: run {
            val resourceName = view.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }

        val id1 = R.id.inc_toolbar
        // The toolbar is not cast but wrapped through LayoutToolbarDeleteBinding.bind. The
        // remaining lookups run only when it is present.
        val _incToolbar = CommonUtils.findViewByIdRecursive(view, id1)
        if (_incToolbar != null) {
            val incToolbar = LayoutToolbarDeleteBinding.bind(_incToolbar)
            val id2 = R.id.tv_content
            val tvContent = CommonUtils.findViewByIdRecursive(view, id2) as AppCompatTextView? ?: run {
                val resourceName = view.resources.getResourceName(id2)
                throw NullPointerException("Missing required view with ID: $resourceName")
            }

            val id3 = R.id.tv_header
            val tvHeader = CommonUtils.findViewByIdRecursive(view, id3) as TextView? ?: run {
                val resourceName = view.resources.getResourceName(id3)
                throw NullPointerException("Missing required view with ID: $resourceName")
            }

            // The root must be a ConstraintLayout, and the arguments follow the binding
            // constructor's order.
            return FragmentKycTermsOfServiceBinding(
                view as ConstraintLayout,
                btnBack,
                incToolbar,
                tvContent,
                tvHeader
            )
        } else {
            // Reached only when inc_toolbar is absent, so the message names the toolbar id.
            val resourceName = view.resources.getResourceName(id1)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
    }
}
