/*
 * An empty ViewModel subclass with no state and no methods.
 */
package app.weldelin

import androidx.lifecycle.ViewModel

class WeldeLinProviderViewModel : ViewModel()
