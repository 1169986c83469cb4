/*
 * Builds the binding for the MPIN login layout by hand. It inflates the layout without a parent
 * and looks up each of the twenty required child views by ID, in a fixed order. It throws a
 * NullPointerException naming the first ID it cannot find, so a layout missing any of these views
 * fails at inflation rather than later. When every lookup succeeds, the root and the found views
 * go positionally into MpinLoginBinding's constructor.
 */
package net.dorromex.auth.presentation.mpinlogin

import android.view.LayoutInflater
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.chaos.view.PinView
import app.ui.binding.MpinLoginBinding
import net.dorromex.app.R

/**
 * Written as a function value so MpinLoginFragment can pass it straight to BaseFragment's
 * constructor. It holds no state, and each call inflates a new view tree.
 */
internal object BindingInflater : (LayoutInflater) -> MpinLoginBinding {

    override fun invoke(inflater: LayoutInflater): MpinLoginBinding {
        // With a null root and attachToRoot false, the tree comes back unattached. The root's own
        // layout_ attributes have no parent to apply to, and attaching the result is left to the
        // caller.
        val view = inflater.inflate(R.layout.fragment_mpin_login, null, false)
        // findChildViewById searches the inflated tree and returns null when no descendant has the
        // ID. The declared variable type fixes what the found view is cast to.
        val bt0: Button? = ViewBindings.findChildViewById(view, R.id.bt_number_0)
        if (bt0 == null) {
            // getResourceName gives the full package:id/name form, so the message reads like
            // ...:id/bt_number_0 rather than a bare integer.
            throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.bt_number_0)}")
        }
        // The digit buttons are checked from 0 to 9, so a layout lacking both bt_number_3 and
        // bt_number_7 reports only bt_number_3.
        val bt1: Button? = ViewBindings.findChildViewById(view, R.id.bt_number_1)
        if (bt1 == null) {
            throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.bt_number_1)}")
        }
        val bt2: Button? = ViewBindings.findChildViewById(view, R.id.bt_number_2)
        if (bt2 == null) {
            throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.bt_number_2)}")
        }
        val bt3: Button? = ViewBindings.findChildViewById(view, R.id.bt_number_3)
        if (bt3 == null) {
            throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.bt_number_3)}")
        }
        val bt4: Button? = ViewBindings.findChildViewById(view, R.id.bt_number_4)
        if (bt4 == null) {
            throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.bt_number_4)}")
        }
        val bt5: Button? = ViewBindings.findChildViewById(view, R.id.bt_number_5)
        if (bt5 == null) {
            throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.bt_number_5)}")
        }
        val bt6: Button? = ViewBindings.findChildViewById(view, R.id.bt_number_6)
        if (bt6 == null) {
            throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.bt_number_6)}")
        }
        val bt7: Button? = ViewBindings.findChildViewById(view, R.id.bt_number_7)
        if (bt7 == null) {
            throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.bt_number_7)}")
        }
        val bt8: Button? = ViewBindings.findChildViewById(view, R.id.bt_number_8)
        if (bt8 == null) {
            throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.bt_number_8)}")
        }
        val bt9: Button? = ViewBindings.findChildViewById(view, R.id.bt_number_9)
        if (bt9 == null) {
            throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.bt_number_9)}")
        }
        val cl: ConstraintLayout? = ViewBindings.findChildViewById(view, R.id.cl_keypad)
        if (cl == null) {
            throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.cl_keypad)}")
        }
        val background: AppCompatImageView? = ViewBindings.findChildViewById(view, R.id.iv_background)
        if (background == null) {
            throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.iv_background)}")
        }
        // The delete control is an ImageButton, not a Button. MpinLoginFragment gives it its own
        // click handler rather than the shared digit listener that casts to Button.
        val delete: ImageButton? = ViewBindings.findChildViewById(view, R.id.iv_delete)
        if (delete == null) {
            throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.iv_delete)}")
        }
        val logo: ImageView? = ViewBindings.findChildViewById(view, R.id.iv_logo)
        if (logo == null) {
            throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.iv_logo)}")
        }
        val infoHeader: LinearLayout? = ViewBindings.findChildViewById(view, R.id.ll_info_header)
        if (infoHeader == null) {
            throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.ll_info_header)}")
        }
        // This PinView from com.chaos.view holds the typed PIN. MpinLoginFragment appends digits
        // to it and reads its text to decide when to submit.
        val pinView: PinView? = ViewBindings.findChildViewById(view, R.id.pv_inputted_number)
        if (pinView == null) {
            throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.pv_inputted_number)}")
        }
        val changeAccount: TextView? = ViewBindings.findChildViewById(view, R.id.tv_change_account)
        if (changeAccount == null) {
            throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.tv_change_account)}")
        }
        val enterPinLabel: TextView? = ViewBindings.findChildViewById(view, R.id.tv_enter_pin_label)
        if (enterPinLabel == null) {
            throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.tv_enter_pin_label)}")
        }
        // The forgot-MPIN label is kept under the name zenreTra. MpinLoginFragment reaches it as
        // tvZenreTra and opens the reset-MPIN route from it.
        val zenreTra: TextView? = ViewBindings.findChildViewById(view, R.id.tv_forgot_mpin)
        if (zenreTra == null) {
            throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.tv_forgot_mpin)}")
        }
        val mobileNumber: TextView? = ViewBindings.findChildViewById(view, R.id.tv_mobile_number)
        if (mobileNumber == null) {
            throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.tv_mobile_number)}")
        }
        // Arguments are positional and must follow MpinLoginBinding's parameter order. Swapping
        // two views of the same type, such as two TextViews, would still compile but wire the
        // wrong fields. The layout root must be a FrameLayout, or this cast throws
        // ClassCastException.
        return MpinLoginBinding(
            view as FrameLayout,
            bt0,
            bt1,
            bt2,
            bt3,
            bt4,
            bt5,
            bt6,
            bt7,
            bt8,
            bt9,
            cl,
            background,
            delete,
            logo,
            infoHeader,
            pinView,
            changeAccount,
            enterPinLabel,
            zenreTra,
            mobileNumber
        )
    }
}
