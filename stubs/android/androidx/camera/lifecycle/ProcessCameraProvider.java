// Stand-in for CameraX's camera provider (not served here; the camera is a device): a back and a front camera,
// bound to a lifecycle owner until unbound or until the owner is destroyed.
package androidx.camera.lifecycle;

import android.content.Context;
import androidx.camera.core.Camera;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.UseCase;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import com.google.common.util.concurrent.ListenableFuture;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

public final class ProcessCameraProvider {
    private static final ProcessCameraProvider INSTANCE = new ProcessCameraProvider();
    private final List<Camera> bound = new ArrayList<>();

    public static ListenableFuture<ProcessCameraProvider> getInstance(Context context) {
        return new ListenableFuture<ProcessCameraProvider>() {
            @Override public void addListener(Runnable listener, Executor executor) { executor.execute(listener); }
            @Override public boolean cancel(boolean mayInterruptIfRunning) { return false; }
            @Override public boolean isCancelled() { return false; }
            @Override public boolean isDone() { return true; }
            @Override public ProcessCameraProvider get() { return INSTANCE; }
            @Override public ProcessCameraProvider get(long timeout, TimeUnit unit) { return INSTANCE; }
        };
    }

    /** The lenses the device has: the run may name them in "standin.camera.lenses" ("back,front" when unset; "" for none). */
    public boolean hasCamera(CameraSelector selector) {
        String lenses = System.getProperty("standin.camera.lenses", "back,front");
        String lens = selector.getLensFacing() == CameraSelector.LENS_FACING_BACK ? "back" : "front";
        return Arrays.asList(lenses.split(",")).contains(lens);
    }

    /**
     * Works from any thread and does not check whether a use case is already bound elsewhere,
     * unlike CameraX, which throws IllegalStateException off the main thread or for a use case
     * bound to another lifecycle; each call also starts a new camera feed.
     */
    public synchronized Camera bindToLifecycle(LifecycleOwner owner, CameraSelector selector, UseCase... useCases) {
        if (!hasCamera(selector)) throw new IllegalArgumentException("No camera faces that way.");
        Camera camera = new Camera(Arrays.asList(useCases), selector.getLensFacing());
        bound.add(camera);
        owner.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
            if (event == Lifecycle.Event.ON_DESTROY) {
                camera.close();
                synchronized (this) { bound.remove(camera); }
            }
        });
        return camera;
    }

    public synchronized void unbindAll() {
        for (Camera camera : bound) camera.close();
        bound.clear();
    }
}
