/*
 * Shows the detail of one notification and lets the user delete it or open its linked transaction.
 * observeData first shows any notification passed in the navigation arguments, then requests a
 * fresh copy by id and calls readNotification for the same id. collectViewModel turns the view
 * model's flows into UI: the progress dialog or the refresh spinner, error dialogs, the
 * notification's fields, closing the screen after deletion, and the transaction dialog. The
 * toolbar's action button and the swipe-to-refresh gesture only call the view model, and their
 * results come back through those same flows.
 */
package net.dorromex.notification.presentation.detail

import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.base.BaseFragment
import datetime.DateUtils
import app.dialog.createDialogWithImage
import dialog.createProgressDialogDefault
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import net.dorromex.app.R
import net.dorromex.notification.databinding.FragmentNotificationDetailBinding
import net.dorromex.transaction_history.domain.Transaction
import notification.detail.NotificationDetailFragmentArgs
import notification.detail.NotificationDetailViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import toast.ToastUtils
import transactionhistory.TransactionActionListener
import transactionhistory.TransactionDetailsDialog

class NotificationDetailFragment : BaseFragment<FragmentNotificationDetailBinding>(
    FragmentNotificationDetailBinding::inflate
) {
    val viewModel: NotificationDetailViewModel by viewModel()

    val args: NotificationDetailFragmentArgs by navArgs()

    /**
     * Built on first use because it needs a context, then reused for every show and dismiss of the
     * delete request.
     */
    private val progressDialog by lazy {
        requireContext().createProgressDialogDefault(
            getString(R.string.progress_processing)
        )
    }

    /**
     * The toolbar's shared action button is turned into a delete button, and pulling to refresh
     * reloads the same notification id from the arguments.
     */
    override fun setupToolbar() {
        viewBinding.includeToolbar.apply {
            toolbar.title = getString(R.string.title_notifications)
            toolbar.setNavigationOnClickListener {
                findNavController().popBackStack()
            }

            btnAction.text = getString(R.string.label_delete)
            btnAction.isVisible = true
            btnAction.setOnClickListener {
                viewModel.deleteNotification()
            }
        }
        viewBinding.swipeRefresh.setOnRefreshListener {
            viewModel.getNotification(args.notificationId)
        }
    }

    override fun collectViewModel() {
        collectFlow(viewModel.loading) { (loading, source) ->
            // The second value tells which request the loading state belongs to
            when (source) {
                "_delete_notification" -> {
                    if (loading) progressDialog.show() else progressDialog.dismiss()
                }

                "_load_notification" -> {
                    // Both the first load and a manual refresh report under this key, so the
                    // spinner follows both.
                    viewBinding.swipeRefresh.isRefreshing = loading
                }
            }
        }
        collectFlow(viewModel.error) { error ->
            if (error.isNotEmpty()) {
                requireContext().createDialogWithImage(
                    message = error,
                    positiveBtnText = getString(R.string.label_ok),
                    onPositiveBtnClick = {},
                    isCancelable = true,
                    showDialog = true,
                    dismissOnClick = true
                )
            }
        }
        collectFlow(viewModel.notification) { notification ->
            if (notification == null) return@collectFlow
            viewBinding.apply {
                tvTitle.text = notification.title
                tvContent.text = notification.message
                // The pattern expects six fractional-second digits and a literal Z, so createdAt
                // must be in that exact form.
                tvDate.text = DateUtils.formatDate(
                    "yyyy-MM-dd'T'HH:mm:ss.SSSSSS'Z'",
                    notification.createdAt
                )
                // When transactionData is null, the button's visibility and click handler are left
                // untouched; canShowDetail only takes effect when data is present.
                notification.transactionData?.let { data ->
                    btnViewDetail.isVisible = notification.canShowDetail
                    btnViewDetail.setOnClickListener {
                        // The result comes back through the transaction flow collected below, not
                        // as a return value.
                        viewModel.getTransaction(data)
                    }
                }
            }
        }
        // A deleted notification closes the screen and has the list reload.
        collectFlow(viewModel.deleted) {
            // The result is set under this key with an empty bundle before popping, so the
            // previous screen can pick it up when it resumes; its listener must use the same key.
            setFragmentResult("_notification_deleted", bundleOf())
            findNavController().popBackStack()
        }
        collectFlow(viewModel.transaction) { transaction ->
            if (transaction == null) {
                ToastUtils.showToast(
                    requireContext(),
                    getString(R.string.error_generic)
                )
            } else {
                TransactionDetailsDialog(
                    context = requireContext(),
                    transaction = transaction,
                    listener = object : TransactionActionListener {
                        override fun onRepeatSelected(transaction: Transaction) {
                        }

                        override fun onLaterSelected() {
                        }
                    }
                ).show()
            }
        }
    }

    override fun observeData() {
        // Showing the passed-in data first fills the screen at once; the fetch that follows
        // replaces it with the current copy.
        args.notificationData?.let { data ->
            viewModel.updateNotification(data)
        }
        viewModel.getNotification(args.notificationId)
        viewModel.readNotification(args.notificationId)
    }

    companion object {
        /** Read (and ignored) by the Java click listeners as a class-init marker; always 0. */
        const val classInit = 0
        /**
         * Read by the decompiled Java callbacks of this screen.
         */
        const val DEFAULT_VALUE = 0
    }
}
