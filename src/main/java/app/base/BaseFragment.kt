package app.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.asFlow
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenStarted
import androidx.viewbinding.ViewBinding
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import net.dorromex.auth.presentation.registration.account_created.AccountCreatedFragment

abstract class BaseFragment<VB : ViewBinding>(
    val bindingFactory: (LayoutInflater) -> VB
) : Fragment() {

    /**
     * Kept after the view is destroyed, so returning from the back stack reuses the same view
     * hierarchy.
     */
    private var _binding: VB? = null
    var needsSetup = true

    /** True while the once-per-fragment setup runs: what it observes lasts as long as the fragment. */
    private var settingUp = false

    fun exitIfNotRoot() {
        if (findNavController().popBackStack().not())
            requireActivity().finish()
    }

    /**
     * Throws until onCreateView has created the binding.
     */
    val viewBinding: VB
        get() = _binding ?: throw UninitializedPropertyAccessException("lateinit property viewBinding has not been initialized")

    // The name most screens read the binding by.
    val binding: VB
        get() = viewBinding

    open fun <T> Fragment.observe(flow: LiveData<T>, observer: Observer<T>) {
        flow.observe(if (settingUp) this else viewLifecycleOwner, observer)
    }

    open fun <T> observeFlow(flow: LiveData<T>, observer: Observer<T>) {
        flow.observe(if (settingUp) this else viewLifecycleOwner, observer)
    }

    fun <T> observe(owner: LifecycleOwner, liveData: LiveData<T>, observer: Observer<T>) {
        liveData.observe(owner, observer)
    }

    @JvmName("collectFlowOf")
    fun <T> collectFlow(fragment: Fragment, flow: Flow<T>, block: suspend (T) -> Unit) =
        with(fragment) { collectFlow(flow, block) }

    // LiveData values are collected as a flow, with the same lifecycle rules.
    @JvmName("collectLiveData")
    fun <T> Fragment.collectFlow(flow: LiveData<T>, action: suspend (T) -> Unit) =
        collectFlow(flow.asFlow(), action)

    open fun <T> Fragment.collectFlow(flow: Flow<T>, action: suspend (T) -> Unit) =
        (if (settingUp) lifecycleScope else viewLifecycleOwner.lifecycleScope).launch {
            // Collection is suspended while the fragment is below STARTED. It is cancelled when the
            // view is destroyed, or, when started by the once-per-fragment setup, with the fragment.
            whenStarted {
                flow.collect(action)
            }
        }

    open fun setupToolbar() {}
    open fun setupViews() {}
    open fun observeData() {}
    open fun collectViewModel() {}
    open fun observeEvents() {}
    open fun fetchData() {}

    // A screen that lists data reloads it here (e.g. after an OTP screen returns RESULT_OK); by
    // default it fetches again.
    open fun reload() = fetchData()

    fun navigate(directions: NavDirections) = findNavController().navigate(directions)

    fun navigateTo(directions: NavDirections) = findNavController().navigate(directions)

    open fun navigateBack() {
        findNavController().navigateUp()
    }
    open fun initListeners() {}

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // This fragment is the owner, so the callback only handles back while the fragment is at
        // least STARTED.
        requireActivity().onBackPressedDispatcher.addCallback(this, object :
            OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                this@BaseFragment.apply {
                    // AccountCreatedFragment swallows back. Other fragments go back one screen,
                    // and finish the activity when there is no screen left to go back to.
                    if(isAccountCreated().not())
                        exitIfNotRoot()
                }
            }
        })
    }

    open fun isAccountCreated() = this is AccountCreatedFragment

    /**
     * The binding is built once per fragment instance. Later calls return the existing root.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        if(_binding == null) {
            _binding = bindingFactory(inflater)
            needsSetup = true
        }
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initListeners()
        // initListeners runs on every view creation. Toolbar, views and observers are set up only
        // after a new binding.
        if (needsSetup) {
            settingUp = true
            setupToolbar()
            setupViews()
            observeData()
            collectViewModel()
            observeEvents()
            fetchData()
            settingUp = false
            needsSetup = false
        }
    }
}
