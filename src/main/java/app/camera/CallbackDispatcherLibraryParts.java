// LIBRARY PARTS (not compiled): a copy of CameraX (TextureViewImpl and the view-layer completers), Firebase Remote Config (ConfigFetchHandler), the prinovo SDK face detector and Google Play services task internals under R8 names (g0/r3/v/x3/z3, androidx.camera.view.o_2).
// No served library provides these types on this build's class path, so this file is left out of
// the build; nothing in the app references it (it was CallbackDispatcher.java, with no app caller).
package app.camera;

import android.content.Context;
import android.os.SystemClock;
import android.view.Surface;

import androidx.camera.view.TextureViewImpl;
import androidx.camera.view.o_2;

import com.prinovo.sdk.protocol.Au10Update;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;

import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReference;

import r3.l_2;

import scanner.FrameDispatcher;
import scanner.FrameListener;

import app.callbacks2.d1_2;
import app.callbacks2.h1_2;
import app.callbacks2.s_2;
import app.callbacks2.w_2;
import app.callbacks2.x1;

import v.d0_2;

import x3.j_2;

import kotlin.jvm.internal.Intrinsics;

/**
 * One class serves six callback roles; each method casts target and argument to the types its role
 * needs, and only d switches on kind.
 */
public final class CallbackDispatcherLibraryParts implements d0_2.b_2, g0.c_2.c_3, com.prinovo.faceliveness.detector.face.b_2, z3.b_2.a_2, Continuation, OnSuccessListener {
    public final int kind;
    public final Object target;
    public final Object argument;

    /**
     * The parameters come in the order target, argument, kind, unlike the field order.
     */
    public CallbackDispatcherLibraryParts(Object obj, Object obj2, int i) {
        this.kind = i;
        this.target = obj;
        this.argument = obj2;
    }

    @Override // g0.c_2.c_3
    public Object d(g0.c_2.a_2 completer) {
        // Kind 1 and kind 2 are matched; any other value takes the surface branch.
        switch (this.kind) {
            case 1:
                w_2 cameraX = (w_2) this.target;
                Context context = (Context) this.argument;
                Executor executor = cameraX.d;
                // The timestamp is taken on the calling thread before the work is queued on the
                // executor.
                long uptimeMillis = SystemClock.elapsedRealtime();
                executor.execute(new s_2(cameraX, context, executor, completer, uptimeMillis));
                return "CameraX initInternal";
            case 2:
                ((AtomicReference) this.target).set(completer);
                return ((String) this.argument) + "-status";
            default:
                TextureViewImpl textureViewImpl = (TextureViewImpl) this.target;
                Surface surface = (Surface) this.argument;
                // A null target fails here with a NullPointerException, before anything is logged
                // or handed on.
                Objects.requireNonNull(textureViewImpl);
                h1_2.a("TextureViewImpl", "Surface set on Preview.", null);
                x1 surfaceRequest = textureViewImpl.g;
                Executor mainExecutor = c.c_2.k();
                // The completer is checked non-null before it is wrapped and passed with the
                // surface and main executor.
                Objects.requireNonNull(completer);
                surfaceRequest.a(surface, mainExecutor, new o_2(completer, 1));
                // The label embeds the request and surface through their toString values.
                return "provideSurface[request=" + textureViewImpl.g + " surface=" + surface + "]";
        }
    }

    @Override // z3.b_2.a_2
    public final Object execute() {
        j_2 task = (j_2) this.target;
        l_2 request = (l_2) this.argument;
        return task.c.g0(request);
    }

    @Override // com.prinovo.faceliveness.detector.face.b_2
    public final void faceDetected(List list) {
        // The target, the argument and the detected list go to the static handler unchanged.
        com.prinovo.faceliveness.b.b_2.g((com.prinovo.faceliveness.b.b_2) this.target, (Au10Update) this.argument, list);
    }

    @Override // com.google.android.gms.tasks.OnSuccessListener
    public final void onSuccess(Object obj) {
        d1_2 imageProxy = (d1_2) this.target;
        FrameDispatcher this$0 = (FrameDispatcher) this.argument;
        List list = (List) obj;
        Intrinsics.checkNotNullParameter(imageProxy, "$imageProxy");
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // Each Intrinsics check throws a NullPointerException naming its parameter when the value
        // is null.
        Intrinsics.checkNotNullExpressionValue(list, "list");
        // Every listener is called for every item, so two items and three listeners give six
        // onFrame calls.
        Iterator it = list.iterator();
        while (it.hasNext()) {
            b6.a_2 transformedBarcode = (b6.a_2) it.next();
            Iterator it2 = this$0.listeners.iterator();
            while (it2.hasNext()) {
                ((FrameListener) it2.next()).onFrame(transformedBarcode.a.i());
            }
        }
        // The close runs once, after both loops, even when the list is empty.
        imageProxy.close();
    }

    @Override // com.google.android.gms.tasks.Continuation
    public final Object then(Task task) {
        // Target, the Date argument and the finished task go together to the static method, whose
        // result is returned.
        return ConfigFetchHandler.c((ConfigFetchHandler) this.target, (Date) this.argument, task);
    }
}
