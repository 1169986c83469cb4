/*
 * Inflates the address form layout and gathers its views into FragmentAddressFormBinding by hand.
 * Each required view is found with CommonUtils.findViewByIdRecursive and cast to its widget type.
 * A missing view stops inflation with a NullPointerException that names the resource. The toolbar
 * include is bound separately through LayoutToolbarDeleteBinding.bind, and AddressFormFragment
 * passes this object to BaseFragment as its inflater.
 */
package net.dorromex.kyc.presentation.level2.address

import android.view.LayoutInflater
import android.widget.Button
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatEditText
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import app.util.CommonUtils
import com.google.android.material.checkbox.MaterialCheckBox
import com.google.android.material.textview.MaterialTextView
import net.dorromex.app.R
import net.dorromex.kyc.databinding.FragmentAddressFormBinding
import net.dorromex.kyc.databinding.LayoutToolbarDeleteBinding

/**
 * A plain function object from LayoutInflater to the binding, so one stateless instance serves
 * every fragment instance.
 */
internal object BindingInflater : (LayoutInflater) -> FragmentAddressFormBinding {

    override fun invoke(inflater: LayoutInflater): FragmentAddressFormBinding {
        // Inflated with no parent and without attaching, so the root gets no layout params from a
        // container and the caller decides where it goes.
        val view = inflater.inflate(R.layout.fragment_address_form, null, false)
        // id is reused for every lookup, so each error message names the view that was being
        // sought.
        var id = R.id.btn_next
        // The cast is to a nullable type. A missing view stays null, reaches the elvis and throws
        // the missing-view error; a view of another class throws ClassCastException instead.
        val btnNext =
            (CommonUtils.findViewByIdRecursive(view, id) as Button?) ?: return throw NullPointerException(
                "Missing required view with ID: ${
                    view.resources.getResourceName(id)
                }"
            )
        id = R.id.cb_permanent_address
        val cbPermanentAddress =
            (CommonUtils.findViewByIdRecursive(view, id) as MaterialCheckBox?) ?: return throw NullPointerException(
                "Missing required view with ID: ${
                    view.resources.getResourceName(id)
                }"
            )
        id = R.id.et_barangay
        val etBarangay =
            (CommonUtils.findViewByIdRecursive(view, id) as AppCompatEditText?) ?: return throw NullPointerException(
                "Missing required view with ID: ${
                    view.resources.getResourceName(id)
                }"
            )
        id = R.id.et_city
        val etCity =
            (CommonUtils.findViewByIdRecursive(view, id) as AppCompatEditText?) ?: return throw NullPointerException(
                "Missing required view with ID: ${
                    view.resources.getResourceName(id)
                }"
            )
        id = R.id.et_house_number
        val etHouseNumber =
            (CommonUtils.findViewByIdRecursive(view, id) as AppCompatEditText?) ?: return throw NullPointerException(
                "Missing required view with ID: ${
                    view.resources.getResourceName(id)
                }"
            )
        id = R.id.et_perm_barangay
        val etPermBarangay =
            (CommonUtils.findViewByIdRecursive(view, id) as AppCompatEditText?) ?: return throw NullPointerException(
                "Missing required view with ID: ${
                    view.resources.getResourceName(id)
                }"
            )
        id = R.id.et_perm_city
        val etPermCity =
            (CommonUtils.findViewByIdRecursive(view, id) as AppCompatEditText?) ?: return throw NullPointerException(
                "Missing required view with ID: ${
                    view.resources.getResourceName(id)
                }"
            )
        id = R.id.et_perm_house_number
        val etPermHouseNumber =
            (CommonUtils.findViewByIdRecursive(view, id) as AppCompatEditText?) ?: return throw NullPointerException(
                "Missing required view with ID: ${
                    view.resources.getResourceName(id)
                }"
            )
        id = R.id.et_perm_province
        val etPermProvince =
            (CommonUtils.findViewByIdRecursive(view, id) as AppCompatEditText?) ?: return throw NullPointerException(
                "Missing required view with ID: ${
                    view.resources.getResourceName(id)
                }"
            )
        id = R.id.et_perm_zip_code
        val etPermZipCode =
            (CommonUtils.findViewByIdRecursive(view, id) as AppCompatEditText?) ?: return throw NullPointerException(
                "Missing required view with ID: ${
                    view.resources.getResourceName(id)
                }"
            )
        id = R.id.et_province
        val etProvince =
            (CommonUtils.findViewByIdRecursive(view, id) as AppCompatEditText?) ?: return throw NullPointerException(
                "Missing required view with ID: ${
                    view.resources.getResourceName(id)
                }"
            )
        id = R.id.et_zip_code
        val etZipCode =
            (CommonUtils.findViewByIdRecursive(view, id) as AppCompatEditText?) ?: return throw NullPointerException(
                "Missing required view with ID: ${
                    view.resources.getResourceName(id)
                }"
            )
        // Group is a ConstraintLayout helper, so setting its visibility, as the dirty observer
        // does, hides or shows every view it references.
        id = R.id.group_permanent_address
        val groupPermanentAddress =
            (CommonUtils.findViewByIdRecursive(view, id) as Group?) ?: return throw NullPointerException(
                "Missing required view with ID: ${
                    view.resources.getResourceName(id)
                }"
            )
        id = R.id.include_toolbar
        // The include root is taken as a plain View and handed to
        // LayoutToolbarDeleteBinding.bind for its inner views.
        val includeToolbar =
            CommonUtils.findViewByIdRecursive(view, id) ?: return throw NullPointerException(
                "Missing required view with ID: ${
                    view.resources.getResourceName(id)
                }"
            )
        // The include's inner views, including the toolbar that the fragment casts to
        // MaterialToolbar, are reached through this nested binding.
        val toolbarBinding = LayoutToolbarDeleteBinding.bind(includeToolbar)
        id = R.id.pb_step
        val pbStep =
            (CommonUtils.findViewByIdRecursive(view, id) as ProgressBar?) ?: return throw NullPointerException(
                "Missing required view with ID: ${
                    view.resources.getResourceName(id)
                }"
            )
        id = R.id.tv_header
        val tvHeader =
            (CommonUtils.findViewByIdRecursive(view, id) as MaterialTextView?) ?: return throw NullPointerException(
                "Missing required view with ID: ${
                    view.resources.getResourceName(id)
                }"
            )
        id = R.id.tv_step
        val tvStep =
            (CommonUtils.findViewByIdRecursive(view, id) as MaterialTextView?) ?: return throw NullPointerException(
                "Missing required view with ID: ${
                    view.resources.getResourceName(id)
                }"
            )
        // The root must be a ConstraintLayout, or this cast throws. The positional arguments must
        // follow the binding constructor's parameter order.
        return FragmentAddressFormBinding(
            view as ConstraintLayout,
            btnNext,
            cbPermanentAddress,
            etBarangay,
            etCity,
            etHouseNumber,
            etPermBarangay,
            etPermCity,
            etPermHouseNumber,
            etPermProvince,
            etPermZipCode,
            etProvince,
            etZipCode,
            groupPermanentAddress,
            toolbarBinding,
            pbStep,
            tvHeader,
            tvStep,
        )
    }
}
