/*
 * Inflates the device-linking success layout into its binding, after checking that each of five
 * required child views is present, and throws on the first one missing.
 * DeviceLinkingSuccessFragment passes this function object to BaseFragment, so a layout that lacks
 * one of these views fails as soon as this inflater runs.
 */
package net.dorromex.settings.presentation.linked_devices

import android.view.LayoutInflater
import android.widget.Button
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.google.android.material.textview.MaterialTextView
import databinding.FragmentDeviceLinkingSuccessBinding
import net.dorromex.app.R

object DeviceLinkingBindingInflater : (LayoutInflater) -> FragmentDeviceLinkingSuccessBinding {

    override fun invoke(inflater: LayoutInflater): FragmentDeviceLinkingSuccessBinding {


        // The root is inflated detached, with no parent to take layout params from.
        val view = inflater.inflate(R.layout.fragment_device_linking_success, null, false)

        // Yields the ID of the first required view that is missing.
        val missingId: Int = run {
            // Views are checked top to bottom: if btn_got_it and tv_return_to_home are both
            // missing, only btn_got_it is reported.
            val closeButton = ViewBindings.findChildViewById<Button>(view, R.id.btn_got_it)
                ?: return@run R.id.btn_got_it
            val logoView = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.iv_device_linking_success)
                ?: return@run R.id.iv_device_linking_success
            val imageText = ViewBindings.findChildViewById<MaterialTextView>(view, R.id.tv_device_successfully_linked)
                ?: return@run R.id.tv_device_successfully_linked
            val messageText = ViewBindings.findChildViewById<MaterialTextView>(view, R.id.tv_linking_success)
                ?: return@run R.id.tv_linking_success
            val footerText = ViewBindings.findChildViewById<MaterialTextView>(view, R.id.tv_return_to_home)
                ?: return@run R.id.tv_return_to_home

            // This returns from invoke directly; bind() builds the binding from the same views.
            return FragmentDeviceLinkingSuccessBinding.bind(view)
        }

        // Turns the numeric ID into its package-qualified name, so the exception message points at
        // the layout entry.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")

    }

}
