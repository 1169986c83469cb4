// LIBRARY PARTS (left out of the build: files named *LibraryParts.java are not compiled).
// DispatchRunnable's tasks that copy library internals: CameraX capture callbacks/sessions and the EmojiCompat loader; not served, so this cannot compile.
// Kept verbatim from the first commit; nothing in the app references it.
package app.callbacks;

import androidx.emoji2.text.EmojiCompatInitializer;

import cameraimpl.CaptureCallback;

import com.prinovo.faceliveness.LivenessCallback;

import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.ThreadPoolExecutor;

import app.util.ReminderNavigation;

/**
 * The tasks of DispatchRunnable that are copies of library internals (CameraX capture callbacks and sessions and the EmojiCompat loader),
 * kept as they were; their types are not on this build's class path, so this class is not
 * compiled.
 */
/**
 * One runnable for several unrelated tasks. The kind picks the branch, and it also fixes the types
 * that first, second and third must have; a mismatch throws ClassCastException in run().
 */
public final class DispatchRunnableLibraryParts implements Runnable {
    public final int kind;

    public final Object first;

    public final Object second;

    public final Object third;

    public DispatchRunnableLibraryParts(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                CaptureControl control = (CaptureControl) this.first;
                Executor executor = (Executor) this.second;
                CaptureCallback callback = (CaptureCallback) this.third;
                CaptureControl.CallbackSet callbackSet = control.callbackSet;
                // The callback is added to the list and mapped to its executor in the same step,
                // so every registered callback has an executor to run on.
                callbackSet.callbacks.add(callback);
                callbackSet.executors.put(callback, executor);
                return;
            case 1:
                CameraController controller = (CameraController) this.first;
                SessionHandle session = (SessionHandle) this.second;
                Runnable runnable = (Runnable) this.third;
                // The session is dropped from releasedSessions before its release starts. The
                // runnable runs once the release future completes.
                controller.releasedSessions.remove(session);
                controller.releaseSession(session, false).addListener(runnable, ReminderNavigation.executor());
                return;
            case 2:
                EmojiCompatInitializer.b_2 loader = (EmojiCompatInitializer.b_2) this.first;
                androidx.emoji2.text.d_2.h_2 loaderCallback = (androidx.emoji2.text.d_2.h_2) this.second;
                ThreadPoolExecutor threadPoolExecutor = (ThreadPoolExecutor) this.third;
                // This check sits outside the try, so a null loader throws out of run() without
                // reaching loaderCallback.
                Objects.requireNonNull(loader);
                try {
                    androidx.emoji2.text.d_2.c_2 config = androidx.emoji2.text.c_2.a(loader.a);
                    if (config != null) {
                        androidx.emoji2.text.i_2.b_2 metadataLoader = (androidx.emoji2.text.i_2.b_2) config.a;
                        synchronized (metadataLoader.d) {
                            metadataLoader.f = threadPoolExecutor;
                        }
                        // If there is no config, the RuntimeException below is caught by the same
                        // handler as any other load failure.
                        config.a.a(new androidx.emoji2.text.e_2(loader, loaderCallback, threadPoolExecutor));
                        return;
                    }
                    throw new RuntimeException("EmojiCompat font provider not available on this device.");
                } catch (Throwable error) {
                    loaderCallback.a(error);
                    threadPoolExecutor.shutdown();
                    return;
                }
        }
    }
}
