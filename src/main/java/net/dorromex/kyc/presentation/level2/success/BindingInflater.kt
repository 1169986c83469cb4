/*
 * Builds the view binding for the level-2 success screen by inflating its layout and looking up
 * eight child views by id with CommonUtils.findViewByIdRecursive. Each view is cast to the type
 * the binding expects. If any lookup returns null, a NullPointerException naming the resource is
 * thrown, so the first missing view stops the build. The found views and the root, cast to
 * ScrollView, go into the FragmentLevel2SuccessBinding constructor. The object is itself a
 * function from LayoutInflater to binding, and Level2SuccessFragment passes it to BaseFragment's
 * constructor.
 */
package net.dorromex.kyc.presentation.level2.success

import android.view.LayoutInflater
import android.widget.Button
import android.widget.ScrollView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import app.util.CommonUtils
import com.google.android.material.textview.MaterialTextView
import net.dorromex.app.R
import net.dorromex.kyc.databinding.FragmentLevel2SuccessBinding
import net.dorromex.ui_lib.views.SupportInformationView

// Inflates the success layout and binds every required view, failing on the first missing one.
internal object BindingInflater : (LayoutInflater) -> FragmentLevel2SuccessBinding {
    override fun invoke(inflater: LayoutInflater): FragmentLevel2SuccessBinding {
        // With a null parent, the root's layout_ attributes from the XML are not applied here; the
        // caller that attaches the view decides its layout params.
        val view = inflater.inflate(R.layout.fragment_level_2_success, null, false)

        val id = R.id.btn_got_it
        // The nullable cast only turns a missing view into null, and the elvis then throws; a view
        // that exists but is not a Button throws ClassCastException instead.
        val buttonGotIt = CommonUtils.findViewByIdRecursive(view, id) as Button? ?: run {
            // getResourceName turns the numeric id into its package:type/entry name, so the error
            // message shows which id in the layout was not found.
            val resourceName = view.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }

        val id1 = R.id.iv_fox
        val ivFox = CommonUtils.findViewByIdRecursive(view, id1) as AppCompatImageView? ?: run {
            val resourceName = view.resources.getResourceName(id1)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }

        val id2 = R.id.iv_logo
        val ivLogo = CommonUtils.findViewByIdRecursive(view, id2) as AppCompatImageView? ?: run {
            val resourceName = view.resources.getResourceName(id2)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }

        val id3 = R.id.ll_benefit
        val llBenefit = CommonUtils.findViewByIdRecursive(view, id3) as LinearLayoutCompat? ?: run {
            val resourceName = view.resources.getResourceName(id3)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }

        val id4 = R.id.tv_message
        val tvMessage = CommonUtils.findViewByIdRecursive(view, id4) as AppCompatTextView? ?: run {
            val resourceName = view.resources.getResourceName(id4)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }

        val id5 = R.id.tv_subtitle
        val tvSubTitle = CommonUtils.findViewByIdRecursive(view, id5) as MaterialTextView? ?: run {
            val resourceName = view.resources.getResourceName(id5)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }

        val id6 = R.id.tv_title
        val tvTitle = CommonUtils.findViewByIdRecursive(view, id6) as MaterialTextView? ?: run {
            val resourceName = view.resources.getResourceName(id6)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }

        val id7 = R.id.view_support
        // Same lookup pattern, here cast to the custom SupportInformationView; a plain view under
        // this id would fail the cast.
        val viewSupport = CommonUtils.findViewByIdRecursive(view, id7) as SupportInformationView? ?: run {
            val resourceName = view.resources.getResourceName(id7)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }

        // The root must be a ScrollView or this cast throws ClassCastException. The argument order
        // must match the binding constructor's parameter order, because several parameters share a
        // type.
        return FragmentLevel2SuccessBinding(
            view as ScrollView,
            buttonGotIt,
            ivFox,
            ivLogo,
            llBenefit,
            tvMessage,
            tvSubTitle,
            tvTitle,
            viewSupport
        )
    }
}
