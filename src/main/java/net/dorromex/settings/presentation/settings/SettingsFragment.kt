/*
 * Shows every Settings value as a row in a vertical list with dividers, giving each row its icon
 * and title and opening that row's screen on click. The security questions row is disabled once
 * the user from the activity intent, or a later fragment result, says the questions were
 * submitted. setupToolbar wires up the toolbar, the list and the result listener. When a result
 * arrives, the listener stores the flag and rebinds all rows, and the adapter's bind lambda then
 * checks the disable rule again.
 */
package net.dorromex.settings.presentation.settings

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseFragment
import app.settings.ui.SettingsAdapter
import app.ui.ImageLoader
import app.util.ReminderNavigation
import androidx.navigation.ActionOnlyNavDirections
import app.dialog.setEnabledWithAlpha
import net.dorromex.app.R
import net.dorromex.core.domain.User
import net.dorromex.settings.constant.Settings
import net.dorromex.settings.databinding.FragmentSettingsBinding

class SettingsFragment : BaseFragment<FragmentSettingsBinding>(
    bindingFactory = FragmentSettingsBinding::inflate
) {

    /**
     * Read on first bind, not at construction, because requireActivity needs an attached fragment.
     * It is null if the extra is absent, and then only the local flag counts.
     */
    private val userLazy = lazy {
        requireActivity().intent.getParcelableExtra<User>("bundle_user")
    }

    /**
     * Set only by the fragment result. It is held in this instance alone and starts false.
     */
    private var securityQuestionsSubmitted = false

    private val settingsAdapter = SettingsAdapter { holder, settings ->
        ImageLoader.loadResource(settings.getIconRes(), holder.icon, R.drawable.ic_placeholder)
        holder.title.text = holder.itemView.context.getString(settings.getTitleRes())
        holder.itemView.setOnClickListener {
            navigateTo(settings)
        }
        // Security questions can only be answered once
        val disable = settings == Settings.SECURITY_QUESTIONS &&
                (userLazy.value?.securityQuestionsSubmitted == true || securityQuestionsSubmitted)
        holder.itemView.setEnabledWithAlpha(!disable, true)
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun setupToolbar() {
        binding.incToolbar.toolbar.apply {
            title = getString(R.string.title_settings)
            setNavigationOnClickListener {
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }
        }
        binding.rvSettings.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = settingsAdapter
            val dividerItemDecoration = DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL)
            addItemDecoration(dividerItemDecoration)
        }
        // All enum values, in declaration order.
        settingsAdapter.submitList(Settings.values().toList())

        ReminderNavigation.setFragmentResultListener(
            this,
            "key_security_questions"
        ) { requestKey, bundle ->
            if (requestKey == "key_security_questions") {
                // If the key is missing this is false, which re-enables the row.
                val isSubmitted = bundle.getBoolean("bundle_security_questions_submitted", false)
                securityQuestionsSubmitted = isSubmitted
                // The items themselves do not change, so a full rebind is what makes the bind
                // lambda read the new flag. This is why the lint warning is suppressed above.
                settingsAdapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * Opens the screen of a settings row.
     */
    private fun navigateTo(settings: Settings) {
        // The `when` is used as an expression, so it must cover every Settings value; a new enum
        // value will not compile until it gets an action here.
        val actionId = when (settings) {
            Settings.CHANGE_MPIN -> R.id.action_settingsFragment_to_changeMPinFragment
            Settings.NOTIFICATION -> R.id.action_settingsFragment_to_notificationSettingFragment
            Settings.SECURITY_QUESTIONS -> R.id.action_settingsFragment_to_securityQuestionFragment
            Settings.LINKED_DEVICES -> R.id.action_settingsFragment_to_linkedDevicesFragment
        }
        navigateTo(ActionOnlyNavDirections(actionId))
    }

    companion object {
        /** Read (and ignored) by the Java click listeners as a class-init marker; always 0. */
        const val classInit = 0
        /**
         * Read by the decompiled Java listeners of this screen; it carries no state.
         */
        @JvmField
        val `$r8$clinit`: Int = 0
    }
}
