package auth.presentation

import android.content.Intent

/**
 * Where the app goes once the user is logged in: the launch intent's deep link or notification is
 * handed to the activity's AuthViewModel, whose observer opens the dashboard.
 */
class IntentRouter(private val viewModel: AuthViewModel) {
    fun route(intent: Intent) = viewModel.processAuthenticationSucceed(intent)
}
