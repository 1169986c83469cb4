/*
 * Bundles the views of one reminder row so the adapter can fill them without looking each one up.
 * The root ConstraintLayout stays private and is reached only through getRoot.
 */
package rowbinding

import android.view.View
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.google.android.material.textview.MaterialTextView

/**
 * The views of one bill reminder row (layout item_reminder_row), bound by ReminderListAdapter.
 */
class ReminderRowBinding(
    private val rootView: ConstraintLayout,
    @JvmField val ibFavorite: AppCompatImageButton,
    @JvmField val layout: ConstraintLayout,
    @JvmField val ivLogo: AppCompatImageView,
    @JvmField val tvBillerName: MaterialTextView,
    @JvmField val tvBillerNo: MaterialTextView,
    @JvmField val tvReminderInterval: MaterialTextView,
    @JvmField val view: View
) : ViewBinding {
    /**
     * Returns the root given to the constructor, the top-level view that ViewBinding exposes.
     */
    override fun getRoot(): View = rootView
}
