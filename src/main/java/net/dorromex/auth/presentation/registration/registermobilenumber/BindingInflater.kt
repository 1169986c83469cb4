/*
 * Builds FragmentRegisterMobileNumberBinding by hand for RegisterMobileNumberFragment, which gives
 * this object to BaseFragment as its inflater. It inflates fragment_register_mobile_number
 * unattached, then looks up fourteen views one after another with
 * CommonUtils.findViewByIdRecursive. Each view is cast to the widget class the binding expects and
 * returned with the ScrollView root. Lookups run in alphabetical order of ID name, so when several
 * views are absent the exception names only the first, for example cb_policy before tv_footer.
 */
package net.dorromex.auth.presentation.registration.registermobilenumber

import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import app.util.CommonUtils
import com.google.android.material.textview.MaterialTextView
import net.dorromex.app.R
import net.dorromex.auth.databinding.FragmentRegisterMobileNumberBinding

// Inflates the layout and binds every required view, failing with the missing view's resource name.
object BindingInflater : (LayoutInflater) -> FragmentRegisterMobileNumberBinding {
    override fun invoke(inflater: LayoutInflater): FragmentRegisterMobileNumberBinding {
        // IDs are kept in locals so each lookup and its error message use the same value.
        // getResourceName renders the ID in package:type/entry form for the message.
        val btnSendOtpId = R.id.btn_send_otp
        val cbPolicyId = R.id.cb_policy
        val cbTosId = R.id.cb_tos
        val etMobileNumberId = R.id.et_mobile_number
        val ivFoxId = R.id.iv_fox
        val ivLogoId = R.id.iv_logo
        val llLoginNowId = R.id.ll_login_now
        val tvAgreeToPolicyId = R.id.tv_agree_to_policy
        val tvAgreeToTosId = R.id.tv_agree_to_tos
        val tvEnterMobileId = R.id.tv_enter_mobile
        val tvFooterId = R.id.tv_footer
        val tvLoginId = R.id.tv_login
        val tvSubtitleId = R.id.tv_subtitle
        val tvTitleId = R.id.tv_title

        // With a null parent and attachToRoot false, the root comes back unattached and its
        // layout_ attributes are not applied.
        val rootView: View = inflater.inflate(R.layout.fragment_register_mobile_number, null, false)
        // A view with this ID that is not an AppCompatButton fails here with ClassCastException
        // rather than the NullPointerException.
        val btnSendOtp =
            (CommonUtils.findViewByIdRecursive(rootView, btnSendOtpId) as AppCompatButton?)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(btnSendOtpId))
        // AppCompatCheckBox and MaterialCheckBox both extend CheckBox, so either one in the layout
        // passes this cast.
        val cbPolicy = (CommonUtils.findViewByIdRecursive(rootView, cbPolicyId) as CheckBox?)
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(cbPolicyId))
        val cbTos =
            (CommonUtils.findViewByIdRecursive(rootView, cbTosId) as CheckBox?)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(cbTosId))
        // The fragment attaches its grouping and phone-number text watchers to this field.
        val etMobileNumber =
            (CommonUtils.findViewByIdRecursive(rootView, etMobileNumberId) as AppCompatEditText?)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(etMobileNumberId))
        val ivFox =
            (CommonUtils.findViewByIdRecursive(rootView, ivFoxId) as AppCompatImageView?)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(ivFoxId))
        val ivLogo = (CommonUtils.findViewByIdRecursive(rootView, ivLogoId) as AppCompatImageView?)
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(ivLogoId))
        // ll_login_now is bound as a LinearLayout container, and the fragment sets a click
        // listener on the whole row.
        val llLoginNow =
            (CommonUtils.findViewByIdRecursive(rootView, llLoginNowId) as LinearLayout?)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(llLoginNowId))
        val tvAgreeToPolicy = (CommonUtils.findViewByIdRecursive(
            rootView,
            tvAgreeToPolicyId
        ) as MaterialTextView?)
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(tvAgreeToPolicyId))
        val tvAgreeToTos =
            (CommonUtils.findViewByIdRecursive(rootView, tvAgreeToTosId) as MaterialTextView?)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(tvAgreeToTosId))
        val tvEnterMobile =
            (CommonUtils.findViewByIdRecursive(
                rootView,
                tvEnterMobileId
            ) as MaterialTextView?)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(tvEnterMobileId))
        // tv_footer only needs to be a TextView, which a MaterialTextView or AppCompatTextView
        // also satisfies. The MaterialTextView casts elsewhere reject a plain TextView with
        // ClassCastException.
        val tvFooter =
            (CommonUtils.findViewByIdRecursive(rootView, tvFooterId) as TextView?)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(tvFooterId))
        val tvLogin =
            (CommonUtils.findViewByIdRecursive(
                rootView,
                tvLoginId
            ) as MaterialTextView?)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(tvLoginId))
        val tvSubtitle = (CommonUtils.findViewByIdRecursive(
            rootView,
            tvSubtitleId
        ) as MaterialTextView?)
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(tvSubtitleId))
        val tvTitle =
            (CommonUtils.findViewByIdRecursive(
                rootView,
                tvTitleId
            ) as MaterialTextView?)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(tvTitleId))
        // This call takes fifteen positional arguments in the binding constructor's order, with
        // the ScrollView root first. A root of any other class makes this cast throw
        // ClassCastException.
        return FragmentRegisterMobileNumberBinding(
            rootView as ScrollView,
            btnSendOtp,
            cbPolicy,
            cbTos,
            etMobileNumber,
            ivFox,
            ivLogo,
            llLoginNow,
            tvAgreeToPolicy,
            tvAgreeToTos,
            tvEnterMobile,
            tvFooter,
            tvLogin,
            tvSubtitle,
            tvTitle
        )
    }
}
