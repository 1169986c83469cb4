/*
 * Holds the found views of the reminder list as @JvmField fields that Java reads directly, with
 * includeToolbar held as a nested ItemMerchantBinding. Nothing is looked up or changed here.
 */
package databinding

import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageButton
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.ui.bindings.ItemMerchantBinding

/**
 * The views of the bill reminders list (layout fragment_reminders), bound by RemindersFragment's
 * inflater.
 */
class RemindersBinding(
    private val rootView: LinearLayout,
    @JvmField val addReminderLayout: LinearLayout,
    @JvmField val ibFavorite: AppCompatImageButton,
    @JvmField val includeToolbar: ItemMerchantBinding,
    @JvmField val pbLoading: ProgressBar,
    @JvmField val rvReminderList: RecyclerView,
    @JvmField val view: View
) : ViewBinding {
    /**
     * Returns the LinearLayout passed as rootView, which is separate from addReminderLayout, the
     * other LinearLayout field.
     */
    override fun getRoot(): View = rootView
}
