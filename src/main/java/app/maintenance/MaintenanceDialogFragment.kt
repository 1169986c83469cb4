/*
 * Shows a full-screen dialog that the user cannot dismiss, for a maintenance pause or a forced app
 * update, picked by the config's status. The config arrives through the constructor, is written to
 * the saved instance state and read back in onCreate when the system re-creates the fragment.
 * onCreateView inflates the layout, looks up three required child views and builds the binding.
 * onViewCreated then uses that binding to load the status image and, for a forced update, to open
 * the store listing on click, so it relies on onCreateView having set viewBinding first.
 */
package app.maintenance

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import app.ui.binding.AppBarBinding
import androidx.viewbinding.ViewBindings
import app.ui.ImageLoader
import app.ui.setDebouncedClickListener
import net.dorromex.app.R
import net.dorromex.core.constant.CoreConstants
import net.dorromex.core.domain.MaintenanceConfig

/**
 * A fragment dialog to show maintenance and app update messages.
 */
class MaintenanceDialogFragment(private var config: MaintenanceConfig) : DialogFragment() {
    // Only the fragment manager calls this, when it re-creates the dialog; onCreate then reads the
    // config back from the saved state, so the notice stays.
    constructor() : this(MaintenanceConfig(null, null, null))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        savedInstanceState?.getSerializable("config")?.let { config = it as MaintenanceConfig }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Uses the same "config" key that onCreate reads; putSerializable needs MaintenanceConfig
        // to be Serializable.
        outState.putSerializable("config", config)
    }

    /**
     * Set only in onCreateView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewBinding: AppBarBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment attaches the returned view itself.
        val view = inflater.inflate(R.layout.dialog_maintenance, container, false)

        // Tracks the view being looked up so a missing one can be reported by name
        var id = R.id.btn_update
        val button = ViewBindings.findChildViewById<View>(view, R.id.btn_update) as AppCompatButton?
        if (button != null) {
            id = R.id.card_container
            val card = ViewBindings.findChildViewById<View>(view, R.id.card_container) as CardView?
            if (card != null) {
                id = com.prinovo.sdk.R.id.image
                val image = ViewBindings.findChildViewById<View>(
                    view, com.prinovo.sdk.R.id.image
                ) as AppCompatImageView?
                if (image != null) {
                    // The layout's root must be a ConstraintLayout, or this cast throws
                    // ClassCastException.
                    viewBinding = AppBarBinding(view as ConstraintLayout, button, card, image, 0)
                    return viewBinding.container
                }
            }
        }
        // The lookups are nested, so id holds the first ID that came back null; for example, with
        // the button found but no card, the message names card_container.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // MATCH_PARENT in both directions makes the dialog window fill the screen instead of
        // wrapping its content.
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        )
        // A transparent window background removes the default dialog frame around the layout.
        dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
        super.onViewCreated(view, savedInstanceState)

        // With this off, back presses and touches outside the dialog do not close it.
        isCancelable = false

        // Any other status goes to the empty branch, which leaves the dialog without an image or
        // click handler.
        when (config.status) {
            MaintenanceConfig.Status.PAUSE -> {
                ImageLoader.loadUrl(config.maintenanceImageUrl, viewBinding.title as AppCompatImageView)
            }

            MaintenanceConfig.Status.FORCE_UPDATE -> {
                ImageLoader.loadUrl(
                    config.forceUpdateImageUrl, viewBinding.title as AppCompatImageView
                )
                (viewBinding.layout as View).setDebouncedClickListener {
                    val context = requireContext()

                    // The two store checks are separate ifs; if APP_STORE matches neither value, a
                    // click does nothing.
                    if (CoreConstants.APP_STORE == "PLAY_STORE") {
                        val uri = Uri.parse(CoreConstants.PLAY_STORE_URL)
                        val intent = Intent(Intent.ACTION_VIEW, uri).apply {
                            setPackage("com.android.vending")
                            // NEW_TASK starts the store activity in its own task rather than on
                            // top of this app's stack.
                            setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        }
                        try {
                            context.startActivity(intent)
                        } catch (e: ActivityNotFoundException) {
                            // Without the store package, the link opens in any app that handles it.
                            intent.setPackage(null)
                            // runCatching swallows any failure of this second attempt, so a click
                            // cannot crash the app when no handler exists.
                            runCatching { context.startActivity(intent) }
                        }
                    }

                    if (CoreConstants.APP_STORE == "APP_GALLERY") {
                        val uri = Uri.parse(CoreConstants.APP_GALLERY_URL)
                        val intent = Intent(Intent.ACTION_VIEW, uri).apply {
                            setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        }
                        context.startActivity(intent)
                    }
                }
            }

            else -> {}
        }
    }
}
