/*
 * Builds FragmentAccountCreatedBinding by hand for AccountCreatedFragment, which passes this
 * object to BaseFragment as its inflater function. It inflates fragment_account_created and finds
 * each of the four child views with CommonUtils.findViewByIdRecursive. Each view is cast to its
 * widget type and passed with the root to the binding constructor, and the first absent view stops
 * the build.
 */
package net.dorromex.auth.presentation.registration.account_created

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import app.util.CommonUtils
import com.google.android.material.textview.MaterialTextView
import net.dorromex.app.R
import net.dorromex.auth.databinding.FragmentAccountCreatedBinding

// Inflates the layout and binds every required view, failing with the missing view's resource name.
object BindingInflater : (LayoutInflater) -> FragmentAccountCreatedBinding {
    override fun invoke(inflater: LayoutInflater): FragmentAccountCreatedBinding {
        val btnGetStartedId = R.id.btn_get_started
        val tvMessageId = R.id.tv_message
        val tvMessageHeaderId = R.id.tv_message_header
        val tvTitleId = R.id.tv_title

        // A null parent with attachToRoot false returns the layout root unattached and drops its
        // own layout_ attributes, so the fragment decides where it is placed.
        val rootView: View =
            inflater.inflate(R.layout.fragment_account_created, null, false)
        val btnGetStarted =
            (CommonUtils.findViewByIdRecursive(rootView, btnGetStartedId) as Button?)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(btnGetStartedId))
        val tvMessage =
            (CommonUtils.findViewByIdRecursive(rootView, tvMessageId) as TextView?)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(tvMessageId))
        val tvMessageHeader =
            (CommonUtils.findViewByIdRecursive(rootView, tvMessageHeaderId) as MaterialTextView?)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(tvMessageHeaderId))
        val tvTitle =
            (CommonUtils.findViewByIdRecursive(rootView, tvTitleId) as MaterialTextView?)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(tvTitleId))
        // The root must be a LinearLayoutCompat, or this cast throws ClassCastException. The
        // arguments are positional and follow the binding constructor's order.
        return FragmentAccountCreatedBinding(
            rootView as LinearLayoutCompat,
            btnGetStarted,
            tvMessage,
            tvMessageHeader,
            tvTitle
        )
    }
}
