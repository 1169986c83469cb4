/*
 * Hands ViewModelLazy the activity's own ViewModelStore, so the view model lives as long as that
 * store, across configuration changes.
 */
package net.dorromex.dashboard.presentation

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class DashboardViewModelStoreProvider(private val activity: ComponentActivity) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
