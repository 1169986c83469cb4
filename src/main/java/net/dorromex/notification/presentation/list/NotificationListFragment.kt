/*
 * Shows a paged list of notifications with a selection mode for bulk actions, and opens a
 * notification's details when one is tapped or when the activity was started with one. Lists from
 * the view model go into the adapter, and the toolbar menu is recomputed each time a list is
 * committed. The local selectionMode flow is set by the toolbar menu and long presses and cleared
 * by the cancel button. It drives both the selection panel and the toolbar menu. Loading state
 * arrives as a flag paired with a tag, and the tag decides which progress indicator is used.
 */
package net.dorromex.notification.presentation.list

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResultListener
import androidx.navigation.fragment.findNavController
import androidx.navigation.navOptions
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseFragment
import app.dialog.createDialogWithImage
import app.dialog.createProgressDialogDefault
import app.notification.list.NotificationAdapter
import app.notification.list.NotificationItemListener
import app.notification.list.NotificationListViewModel
import app.ui.setDebouncedClickListener
import scroll.EndlessScrollListener
import kotlinx.coroutines.flow.MutableStateFlow
import net.dorromex.app.R
import net.dorromex.notification.databinding.FragmentNotificationListBinding
import net.dorromex.notification.domain.Notification
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.io.Serializable

class NotificationListFragment :
    BaseFragment<FragmentNotificationListBinding>(FragmentNotificationListBinding::inflate) {

    val viewModel: NotificationListViewModel by viewModel()
    private val progressDialog by lazy {
        requireContext().createProgressDialogDefault(
            getString(net.dorromex.ui_lib.R.string.progress_processing)
        )
    }

    private val adapter = NotificationAdapter()
    /**
     * Kept in the fragment rather than the view model. Which rows are selected is stored on each
     * Notification's isSelected flag, not here.
     */
    private val selectionMode = MutableStateFlow(false)

    override fun collectViewModel() {
        collectFlow(viewModel.selectionStateFlow) {
            // The pair holds the loading flag first and a tag second. The "_load_notification" tag
            // toggles the inline horizontal bar, and any other tag shows or hides the blocking
            // progress dialog.
            if (it.second == "_load_notification") {
                viewBinding.progressHorizontal.isVisible = it.first
            } else {
                if (it.first) progressDialog.show() else progressDialog.dismiss()
            }
        }

        collectFlow(viewModel.errorMessage) {
            // An empty message means no error, so only a non-empty emission opens the error
            // dialog.
            if (it.isNotEmpty()) requireContext().createDialogWithImage(
                message = it,
                positiveBtnText = getString(net.dorromex.ui_lib.R.string.label_ok),
                showErrorIcon = true,
                isCancelable = true,
                showDialog = true,
                dismissOnClick = true
            )
        }

        collectFlow(viewModel.notifications) {
            viewBinding.rvNotification.post {
                // The commit callback runs once the new list is in currentList, so
                // updateMenuVisibility sees the updated item count.
                adapter.submitList(it) {
                    updateMenuVisibility()
                }
            }
        }
    }

    override fun observeData() {
        // Passes false here, on swipe refresh and after a deletion result. Only the scroll
        // listener passes true.
        viewModel.loadNotifications(false)
    }

    override fun setupToolbar() {
        // Opened from a notification: go straight to its details
        requireActivity().intent?.getParcelableExtra<Notification>("notification_data")
            ?.let { notification ->
                requireActivity().intent?.removeExtra("notification_data")
                val navController = findNavController()
                val id = notification.id
                // launchSingleTop keeps a second copy of the detail destination from being pushed
                // if it is already on top.
                val options = navOptions { launchSingleTop = true }
                val bundle = Bundle()
                bundle.putInt("notification_id", id)
                // Picks the Bundle setter by checking at runtime which interface Notification
                // implements. If it implements neither Parcelable nor Serializable, it throws
                // instead of navigating.
                if (Parcelable::class.java.isAssignableFrom(Notification::class.java)) {
                    bundle.putParcelable("notification_data", notification)
                } else {
                    if (!Serializable::class.java.isAssignableFrom(Notification::class.java)) {
                        throw UnsupportedOperationException(
                            Notification::class.java.name +
                                " must implement Parcelable or Serializable or must be an Enum."
                        )
                    }
                    bundle.putSerializable("notification_data", notification as Serializable)
                }
                navController.navigate(
                    R.id.action_notificationListFragment_to_notificationDetailFragment,
                    bundle,
                    options
                )
            }

        with(viewBinding.toolbar) {
            title = getString(R.string.title_notifications)
            setNavigationOnClickListener { findNavController().navigateUp() }
            inflateMenu(R.menu.menu_notification)
            setOnMenuItemClickListener { item ->
                when (item.itemId) {
                    R.id.btn_read_all -> viewModel.readAllNotifications()
                    // Both items only switch on selection mode. Deletion itself starts from
                    // btnDelete.
                    R.id.btn_read, R.id.btn_delete -> selectionMode.value = true
                }
                true
            }
        }

        viewBinding.rvNotification.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = this@NotificationListFragment.adapter

            addOnScrollListener(object : EndlessScrollListener() {
                override fun onLoadMore() {
                    viewModel.loadNotifications(true)
                }
            })
        }

        // The detail screen's "_notification_deleted" result triggers a full reload with false.
        setFragmentResultListener("_notification_deleted") { _, _ ->
            viewModel.loadNotifications(false)
        }

        adapter.itemListener = object : NotificationItemListener {
            override fun onItemClick(notification: Notification, position: Int, anchorView: View) {
                // In selection mode a tap flips the item's flag in place and rebinds just that
                // row. Otherwise the item is sent to the detail screen with its id and the object
                // itself.
                if (selectionMode.value) {
                    notification.isSelected = !notification.isSelected
                    adapter.notifyItemChanged(position)
                } else {
                    findNavController().navigate(
                        R.id.action_notificationListFragment_to_notificationDetailFragment,
                        bundleOf(
                            "notification_id" to notification.id,
                            "notification_data" to notification
                        )
                    )
                }
            }

            override fun onItemLongClick(
                notification: Notification,
                position: Int,
                anchorView: View
            ): Boolean {
                // A long press only enters selection mode and does not select the pressed item.
                selectionMode.value = true
                return true
            }

            override fun onMenuIconPressed(
                notification: Notification,
                position: Int,
                anchorView: View
            ) {}

        }

        viewBinding.btnSelectAll.setOnClickListener {
            adapter.currentList.forEach { it.isSelected = true }
            // The flags are changed on the existing objects, so the adapter is told to rebind
            // every row.
            adapter.notifyDataSetChanged()
        }

        viewBinding.btnCancelSelection.setOnClickListener { selectionMode.value = false }

        viewBinding.btnDelete.setDebouncedClickListener {
            // On confirmation it sends the ids of the loaded items whose flag is set. For example,
            // if the items with ids 3 and 7 are marked, it sends [3, 7].
            requireContext().createDialogWithImage(
                title = getString(R.string.title_are_you_sure),
                message = getString(R.string.msg_delete_selected_notification),
                positiveBtnText = getString(R.string.label_yes),
                negativeBtnText = getString(R.string.label_cancel),
                onPositiveBtnClick = {
                    viewModel.deleteNotifications(adapter.currentList.filter { it.isSelected }.map { it.id })
                },
                showDialog = true,
                dismissOnClick = true)
        }

        viewBinding.swipeRefresh.setOnRefreshListener {
            viewModel.loadNotifications(false)
            // The swipe spinner is cleared at once. Progress for the reload is shown through the
            // inline bar driven by selectionStateFlow.
            viewBinding.swipeRefresh.isRefreshing = false
        }
    }

    override fun onResume() {
        super.onResume()
        // The selection panel's visibility and the toolbar menu follow every selectionMode change.
        collectFlow(selectionMode) {
            viewBinding.clSelection.isVisible = it
            updateMenuVisibility()
        }
    }

    private fun updateMenuVisibility() {
        // Read-all shows only outside selection mode with at least one item, while read and delete
        // show only during selection. For example, with 5 items in selection mode, read-all is
        // hidden and read and delete are shown.
        val isSelecting = selectionMode.value
        val hasItems = adapter.currentList.isNotEmpty()

        viewBinding.toolbar.menu.run {
            findItem(R.id.btn_read_all).isVisible = !isSelecting && hasItems
            findItem(R.id.btn_read).isVisible = isSelecting
            findItem(R.id.btn_delete).isVisible = isSelecting
        }
    }

    companion object {
        /**
         * Read by the decompiled Java callbacks of this screen.
         */
        const val NO_POSITION = 0
    }
}
