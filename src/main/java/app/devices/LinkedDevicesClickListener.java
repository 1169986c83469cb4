/*
 * Routes clicks on the linked-devices screen by a mode given at construction: mode 0 leaves the
 * screen through exitIfNotRoot, and any other mode calls the fragment's loadMoreDevices.
 */
package app.devices;

import android.view.View;

import net.dorromex.settings.presentation.linked_devices.LinkedDevicesFragment;

import kotlin.jvm.internal.Intrinsics;

public final class LinkedDevicesClickListener implements View.OnClickListener {

    // Selects which click action this listener performs.
    public final int mode;

    public final LinkedDevicesFragment fragment;

    public LinkedDevicesClickListener(LinkedDevicesFragment linkedDevicesFragment, int i) {
        this.mode = i;
        this.fragment = linkedDevicesFragment;
    }

    @Override
    public final void onClick(View view) {
        // Mode 0 exits here, while SettingsClickListener uses mode 0 to call loadMoreDevices on
        // this same fragment type, so mode numbers are not shared between listeners.
        switch (this.mode) {
            case 0: {
                LinkedDevicesFragment linkedDevicesFragment = this.fragment;
                Intrinsics.checkNotNullParameter(linkedDevicesFragment, "this$0");
                linkedDevicesFragment.exitIfNotRoot();
                return;
            }
            default: {
                LinkedDevicesFragment linkedDevicesFragment2 = this.fragment;
                Intrinsics.checkNotNullParameter(linkedDevicesFragment2, "this$0");
                linkedDevicesFragment2.loadMoreDevices();
                return;
            }
        }
    }
}
