/*
 * Shows one pending money request in a full-screen dialog that back press cannot close. It lists
 * the reference number, formatted amount and status, beside a fixed title and channel label. The
 * request arrives through the constructor, and onCreateView fills the views once. onStart then
 * stretches the dialog window to the whole screen and sets its slide animation.
 */
package app.requestmoney

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.google.android.material.appbar.MaterialToolbar
import java.util.regex.Pattern
import net.dorromex.app.R
import net.dorromex.request_money.domain.PendingRequestMoney
import splitinstall.CurrencyFormatter

class RequestMoneyDetailFragment(private val requestMoney: PendingRequestMoney) : DialogFragment() {
    // Only the fragment manager calls this, when it re-creates the dialog; onCreate closes it then.
    constructor() : this(PendingRequestMoney(0, "", "", null, "", "", null, "", null, null, null, null, null, false))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Style and theme only take effect when set here, before the dialog is built.
        setStyle(DIALOG_STYLE, R.style.AppTheme_FullScreenDialog)
        // Re-created by the framework (rotation, process restore): the request is gone, so close.
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // Back press and touches outside no longer close the dialog, which leaves the toolbar's
        // navigation button as the way out.
        this.isCancelable = false

        val view = inflater.inflate(R.layout.fragment_request_money_detail, container)
        view.findViewById<MaterialToolbar>(R.id.toolbar).apply {
            title = "Wallet Funding"
            setNavigationOnClickListener {
                dialog!!.dismiss()
            }

        }
        view.findViewById<TextView>(R.id.refno_value_tv).text = requestMoney.referenceNumber

        // Falls back to a zero amount with the peso sign when there is no formatted amount
        view.findViewById<TextView>(R.id.amount_tv).text = requestMoney.amount?.let {
            // A non-null amount goes through the shared CurrencyFormatter. When it is null, the
            // regex keeps only the digits, minus, dot and comma of "0.00", which leaves it
            // unchanged, so the text reads "₱ 0.00".
            CurrencyFormatter.instance.formatAmountOrDefault(it, true)
        } ?: ("\u20b1 " + Pattern.compile("[^0-9-.,]").matcher("0.00").replaceAll("").trim().trim())

        // The channel label is the fixed text QR Code for every request, like the toolbar title.
        view.findViewById<TextView>(R.id.chanel_tv).text = "QR Code"



        view.findViewById<TextView>(R.id.status_tv).text = requestMoney.status



        return view
    }

    override fun onStart() {
        super.onStart()
        dialog?.let {
            val width = ViewGroup.LayoutParams.MATCH_PARENT
            val height = ViewGroup.LayoutParams.MATCH_PARENT
            // The dialog window exists once the dialog is shown, so the full-screen size is
            // applied here and not in onCreateView.
            it.window!!.setLayout(width, height)
            it.window!!.setWindowAnimations(R.style.AppTheme_Slide)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


    }

    companion object {
        const val DIALOG_STYLE = 0
    }
}
