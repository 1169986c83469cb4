// Host-side set-up of the device that Robolectric stands in for, run before each test's
// Application is created: the Android Keystore stand-in, and a fresh Koin for the Application
// that starts it.
package standin.host;

import org.koin.core.context.GlobalContext;
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import standin.keystore.AndroidKeyStoreStandIn;

public final class AppHostPlugin implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        AndroidKeyStoreStandIn.install();
        GlobalContext.INSTANCE.stopKoin();
    }
}
