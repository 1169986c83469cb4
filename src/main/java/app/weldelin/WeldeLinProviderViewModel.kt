package app.weldelin

import androidx.lifecycle.ViewModel as h0_2

/**
 * Declares no members beyond what its base class provides.
 */
class WeldeLinProviderViewModel : h0_2()
