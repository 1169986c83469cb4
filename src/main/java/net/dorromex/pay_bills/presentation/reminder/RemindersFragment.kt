/*
 * Lists the user's bill reminders and opens a create/edit screen when one is chosen or when the
 * add control is tapped. The reminders are fetched again on every resume: the loading flag is
 * posted first, then fetchReminders runs in the view model's scope. Both loading and the reminders
 * LiveData are observed through the view lifecycle. A private inflater object builds the binding
 * and throws, naming the first missing child view, if the layout lacks one.
 */
package net.dorromex.pay_bills.presentation.reminder

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseFragment
import app.rfid.view.UiCallback
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import app.dashboard.FragmentCallbackHandler
import databinding.RemindersBinding
import app.presentation.handlers.ClickListener
import androidx.navigation.fragment.NavHostFragment as NavigationHelper
import androidx.viewbinding.ViewBindings as ViewLookup
import kotlinx.coroutines.launch
import net.dorromex.app.R
import net.dorromex.pay_bills.data.constant.BillerConstants
import net.dorromex.pay_bills.domain.ReminderItem
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.payments.reminder.ReminderListAdapter
import app.reminder.ActionReminderListToCreateEdit
import app.reminder.fetchReminders
import app.reminder.ReminderViewModel
import app.ui.bindings.ItemMerchantBinding
import app.ui.ValueCallback2

class RemindersFragment : BaseFragment<RemindersBinding>(RemindersBindingInflater) {

    companion object {
        const val INITIAL_PAGE = 0
    }

    /**
     * Builds a navigation action from the reminder's id, its institution's logo (null when there
     * is no institution) and the EDIT flow name.
     */
    val onReminderEdit: ValueCallback2<ReminderItem> = ValueCallback2 {
        val reminder = it as ReminderItem
        // NavHostFragment.findNavController walks up the fragment hierarchy to find the controller
        // hosting this fragment.
        val navController = NavigationHelper.findNavController(this)
        val directions = ActionReminderListToCreateEdit(
            reminder.id,
            reminder.institution?.logo,
            BillerConstants.ReminderFlow.EDIT.name
        )
        navController.navigate(directions)
    }

    val viewModel: ReminderViewModel by viewModel()

    /**
     * Lazy so the adapter is created once, on first use in setupToolbar, and always receives the
     * edit callback.
     */
    val adapter by lazy { ReminderListAdapter(onReminderEdit) }

    override fun setupViews() {
        // The loading observer is attached in setupViews, separately from the reminders observer
        // in initListeners.
        viewModel.loading.observe(viewLifecycleOwner, UiCallback(this, 13))
    }

    override fun setupToolbar() {
        binding.includeToolbar.apply {
            titleView.text = getString(R.string.title_bill_reminder)
            (toolbarView as Toolbar).setNavigationOnClickListener {
                // Pops back one destination in the navigation graph.
                findNavController().navigateUp()
            }
        }
        binding.addReminderLayout.setOnClickListener(ClickListener(this, 3))
        binding.rvReminderList.apply {
            layoutManager = LinearLayoutManager(requireContext())
            // Uses the fragment's adapter property; the qualified name avoids the RecyclerView's
            // own adapter property.
            adapter = this@RemindersFragment.adapter
        }
    }

    override fun initListeners() {
        viewModel.reminders.observe(viewLifecycleOwner, FragmentCallbackHandler(this, 14))
    }

    /**
     * Runs whenever the fragment returns to the foreground, including after coming back from the
     * create/edit screen, so the list is refetched each time.
     */
    override fun onResume() {
        super.onResume()
        // postValue queues the update for the main thread, so observers see loading as true
        // asynchronously, not before this call returns.
        viewModel.mutableLoading.postValue(true)
        viewModel.viewModelScope.launch { fetchReminders(viewModel, 1_000) }
    }

    private object RemindersBindingInflater : (LayoutInflater) -> RemindersBinding {
        // Binds the layout's views and fails on the first one that is missing.
        override fun invoke(inflater: LayoutInflater): RemindersBinding {
            val rootView = inflater.inflate(R.layout.fragment_reminders, null, false)
            // Tracks the ID being looked up, so the exception names the first view the layout is
            // missing.
            var missingId = R.id.add_reminder_layout
            val addReminderLayout: LinearLayout? =
                ViewLookup.findChildViewById(rootView, R.id.add_reminder_layout)
            if (addReminderLayout != null) {
                missingId = R.id.ib_favorite
                val ibFavorite: AppCompatImageButton? =
                    ViewLookup.findChildViewById(rootView, R.id.ib_favorite)
                if (ibFavorite != null) {
                    missingId = R.id.include_toolbar
                    val include: View? = ViewLookup.findChildViewById(rootView, R.id.include_toolbar)
                    if (include != null) {
                        // The included toolbar is wrapped in its own binding class rather than
                        // kept as a plain view.
                        val includeToolbar = ItemMerchantBinding.bind(include)
                        missingId = R.id.pb_loading
                        val pbLoading: ProgressBar? =
                            ViewLookup.findChildViewById(rootView, R.id.pb_loading)
                        if (pbLoading != null) {
                            missingId = R.id.rv_reminder_list
                            val rvReminderList: RecyclerView? =
                                ViewLookup.findChildViewById(rootView, R.id.rv_reminder_list)
                            if (rvReminderList != null) {
                                missingId = R.id.view
                                val view: View? = ViewLookup.findChildViewById(rootView, R.id.view)
                                if (view != null) {
                                    return RemindersBinding(
                                        rootView as LinearLayout,
                                        addReminderLayout,
                                        ibFavorite,
                                        includeToolbar,
                                        pbLoading,
                                        rvReminderList,
                                        view
                                    )
                                }
                            }
                        }
                    }
                }
            }
            // Reached only after a lookup fails; getResourceName turns the numeric ID into its
            // resource name for the message.
            val resourceName = rootView.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
    }
}
