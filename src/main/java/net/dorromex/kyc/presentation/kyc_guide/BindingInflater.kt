/*
 * Builds the view binding for the KYC guide screen by inflating R.layout.fragment_kyc_guide and
 * looking up each required child by ID. KycGuideFragment passes this object to its base class as
 * the binding factory. invoke hands back a DetailBinding that holds the root and fifteen child
 * views. Lookup fails fast: the first absent ID throws before the binding is built, so a partly
 * filled binding never reaches the fragment.
 */
package net.dorromex.kyc.presentation.kyc_guide

import android.view.LayoutInflater
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.DetailBinding
import com.google.android.material.textview.MaterialTextView
import net.dorromex.app.R

internal object BindingInflater : (LayoutInflater) -> DetailBinding{
    override fun invoke(layoutInflater: LayoutInflater): DetailBinding {
        // The view is inflated with a null parent and attachToRoot false, so the root gets no
        // parent layout params and the caller decides where it is attached.
        val view = layoutInflater.inflate(R.layout.fragment_kyc_guide, null, false)

        // The layout must contain every view of the binding
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // Only a missing ID is caught here. missingView then throws a NullPointerException
        // carrying the full resource name, for example one ending in id/btn_back when that view is
        // absent from the layout.
        val btnBack = view.findViewById<AppCompatImageButton>(R.id.btn_back) ?: missingView(R.id.btn_back)
        val btnContinue = view.findViewById<Button>(R.id.btn_continue) ?: missingView(R.id.btn_continue)
        val btnLater = view.findViewById<Button>(R.id.btn_later) ?: missingView(R.id.btn_later)
        val cbPolicy = view.findViewById<CheckBox>(R.id.cb_policy) ?: missingView(R.id.cb_policy)
        val cbTos = view.findViewById<CheckBox>(R.id.cb_tos) ?: missingView(R.id.cb_tos)
        val ivLogo = view.findViewById<AppCompatImageView>(R.id.iv_logo) ?: missingView(R.id.iv_logo)
        val ivNoLinkedAccount = view.findViewById<ImageView>(R.id.iv_no_linked_account) ?: missingView(R.id.iv_no_linked_account)
        val llPolicyCb = view.findViewById<LinearLayoutCompat>(R.id.ll_policy_cb) ?: missingView(R.id.ll_policy_cb)
        val llTosCb = view.findViewById<LinearLayoutCompat>(R.id.ll_tos_cb) ?: missingView(R.id.ll_tos_cb)
        val tvAgreeToPolicy = view.findViewById<MaterialTextView>(R.id.tv_agree_to_policy) ?: missingView(R.id.tv_agree_to_policy)
        val tvAgreeToTos = view.findViewById<MaterialTextView>(R.id.tv_agree_to_tos) ?: missingView(R.id.tv_agree_to_tos)
        val tvIdsContent = view.findViewById<AppCompatTextView>(R.id.tv_ids_content) ?: missingView(R.id.tv_ids_content)
        val tvIdsGuideline = view.findViewById<AppCompatTextView>(R.id.tv_ids_guideline) ?: missingView(R.id.tv_ids_guideline)
        val tvSubtitle = view.findViewById<AppCompatTextView>(R.id.tv_subtitle) ?: missingView(R.id.tv_subtitle)
        val tvTitle = view.findViewById<TextView>(R.id.tv_title) ?: missingView(R.id.tv_title)

        // The root must itself be a ConstraintLayout, or the cast throws ClassCastException. The
        // argument order must match DetailBinding's constructor: views of the same type, such as
        // the two Buttons, the two CheckBoxes or the text views, could be swapped without a
        // compile error.
        return DetailBinding(
            view as ConstraintLayout,
            btnBack,
            btnContinue,
            btnLater,
            cbPolicy,
            cbTos,
            ivLogo,
            ivNoLinkedAccount,
            llPolicyCb,
            llTosCb,
            tvAgreeToPolicy,
            tvAgreeToTos,
            tvIdsContent,
            tvIdsGuideline,
            tvSubtitle,
            tvTitle
        )
    }
}
