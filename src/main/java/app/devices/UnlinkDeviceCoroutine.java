package app.devices;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import net.dorromex.settings.domain.LinkedDevice;

/**
 * The launch block that unlinks one device: runs LinkedDevicesViewModel.unlinkDevice(device)
 * (UnlinkDeviceCoroutine.kt) in the scope it is launched in.
 */
public final class UnlinkDeviceCoroutine implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final LinkedDevicesViewModel viewModel;
    public final LinkedDevice device;

    /** completion is unused (a new block is built for each launch). */
    public UnlinkDeviceCoroutine(LinkedDevicesViewModel viewModel, LinkedDevice device, Continuation<?> completion) {
        this.viewModel = viewModel;
        this.device = device;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        return UnlinkDeviceCoroutineKt.unlinkDevice(viewModel, device, continuation);
    }
}
