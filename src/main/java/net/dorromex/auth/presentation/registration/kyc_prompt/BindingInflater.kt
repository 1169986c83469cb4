/*
 * Builds FragmentKycPromptBinding by hand and serves as KycPromptFragment's inflater for
 * BaseFragment. It inflates fragment_kyc_prompt unattached and looks up five views by ID with
 * CommonUtils.findViewByIdRecursive, in the order listed. It casts each to its expected widget
 * type and returns them together with the root.
 */
package net.dorromex.auth.presentation.registration.kyc_prompt

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import app.util.CommonUtils
import net.dorromex.app.R
import net.dorromex.auth.databinding.FragmentKycPromptBinding

// Inflates the layout and binds every required view, failing with the missing view's resource name.
object BindingInflater : (LayoutInflater) -> FragmentKycPromptBinding {
    override fun invoke(inflater: LayoutInflater): FragmentKycPromptBinding {
        val btnLaterId = R.id.btn_later
        val btnUpdateNowId = R.id.btn_update_now
        val ivFoxId = R.id.iv_fox
        val tvMessageId = R.id.tv_message
        val tvTitleId = R.id.tv_title

        val rootView: View =
            inflater.inflate(R.layout.fragment_kyc_prompt, null, false)
        val btnLater =
            (CommonUtils.findViewByIdRecursive(rootView, btnLaterId) as Button?)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(btnLaterId))
        val btnUpdateNow =
            (CommonUtils.findViewByIdRecursive(rootView, btnUpdateNowId) as Button?)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(btnUpdateNowId))
        // If a view is found under this ID but is of another class, the as cast fails with
        // ClassCastException. Only an absent view reaches the elvis and its NullPointerException.
        val imageView =
            (CommonUtils.findViewByIdRecursive(rootView, ivFoxId) as ImageView?)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(ivFoxId))
        val tvMessage =
            (CommonUtils.findViewByIdRecursive(rootView, tvMessageId) as TextView?)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(tvMessageId))
        val tvTitle =
            (CommonUtils.findViewByIdRecursive(rootView, tvTitleId) as TextView?)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(tvTitleId))
        // The root must be a ScrollView. iv_fox goes in as the ImageView argument, and these
        // positional arguments must match the binding constructor's order.
        return FragmentKycPromptBinding(
            rootView as ScrollView,
            btnLater,
            btnUpdateNow,
            imageView,
            tvMessage,
            tvTitle
        )
    }
}
