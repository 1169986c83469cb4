/*
 * Inflates the change_m_pin layout into a ChangeMPinBinding, after checking that each of nine
 * required child views exists, and throws if one is absent. The object is a function from
 * LayoutInflater to binding, and ChangeMPinFragment hands it to BaseFragment to get its binding.
 * Lookups run in a fixed order and stop at the first miss, so only one missing view is ever
 * reported.
 */
package net.dorromex.settings.presentation.change_mpin

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.binding.ItemDetailBinding
import app.settings.bindings.ChangeMPinBinding as FragmentChangeMpinBinding
import net.dorromex.app.R

object ChangeMPinBindingInflater : (LayoutInflater) -> FragmentChangeMpinBinding {

    override fun invoke(inflater: LayoutInflater): FragmentChangeMpinBinding {


        // With no parent and attachToRoot false, the root comes back detached, so whoever uses the
        // binding must attach it.
        val view = inflater.inflate(R.layout.change_m_pin, null, false)

        // Yields the ID of the first required view that is missing.
        val missingId: Int = run {
            // The order of these lookups decides which ID is reported: if both btn_save and
            // input_new are absent, the error names btn_save.
            val btnMpinguide = ViewBindings.findChildViewById<Button>(view, R.id.btn_mpin_guide)
                ?: return@run R.id.btn_mpin_guide
            val submitButton = ViewBindings.findChildViewById<Button>(view, R.id.btn_save)
                ?: return@run R.id.btn_save
            val toolbarView = ViewBindings.findChildViewById<View>(view, R.id.include_toolbar)
                ?: return@run R.id.include_toolbar
            val inputConfirm = ViewBindings.findChildViewById<AppCompatEditText>(view, R.id.input_confirm)
                ?: return@run R.id.input_confirm
            val inputCurrent = ViewBindings.findChildViewById<AppCompatEditText>(view, R.id.input_current)
                ?: return@run R.id.input_current
            val inputNew = ViewBindings.findChildViewById<AppCompatEditText>(view, R.id.input_new)
                ?: return@run R.id.input_new
            val loading = ViewBindings.findChildViewById<ProgressBar>(view, R.id.progress_loading)
                ?: return@run R.id.progress_loading
            val titleText = ViewBindings.findChildViewById<TextView>(view, R.id.textiew_enter_your_old_pin)
                ?: return@run R.id.textiew_enter_your_old_pin
            val instructionText = ViewBindings.findChildViewById<TextView>(view, R.id.textview_enter_your_new_mpin)
                ?: return@run R.id.textview_enter_your_new_mpin

            // This return leaves invoke, not the run block. The code after the block runs only
            // when a view is missing; bind() then builds the binding from the same views.
            return FragmentChangeMpinBinding.bind(view)
        }

        val resourceName = view.resources.getResourceName(missingId)
        // For a missing btn_save the message reads like "Missing required view with ID:
        // <package>:id/btn_save", because getResourceName returns the package-qualified name.
        throw NullPointerException("Missing required view with ID: $resourceName")

    }

}
