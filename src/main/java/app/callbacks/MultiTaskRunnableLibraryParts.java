// LIBRARY PARTS (left out of the build: files named *LibraryParts.java are not compiled).
// MultiTaskRunnable's tasks that copy library internals: emoji2 font loading, CameraX capture/analysis, prinovo SDK obfuscated internals (b_2/a_2/d_2, SmartDocumentPresenter.l); not served, so this cannot compile.
// Kept verbatim from the first commit; nothing in the app references it.
package app.callbacks;

import android.content.Context;
import android.graphics.Typeface;
import android.os.HandlerThread;
import android.os.Trace;

import base.BaseViewModel;
import app.callbacks2.ImageFrame;
import cameracore.LatestImageAnalyzer;
import cameracore.PendingCapture;
import cameraimpl.CaptureCallback;
import w8.InputListBinding;
import collections.MapUtils;
import fontprovider.FontResult;
import app.coroutines2.Intrinsics;
import tracing.TraceSupport;
import tuples.Pair;
import typeface.TypefaceFactory;
import typeface.TypefaceFiles;

import com.prinovo.sdk.core.Au10xCore;
import com.prinovo.sdk.core.OnPrepareCallback;
import com.prinovo.smartDocument.ui.SmartDocumentPresenter;

import java.nio.ByteBuffer;
import java.util.Map;
import java.util.Objects;

import net.dorromex.cash_in.presentation.brivinor.BriviNorFragment;

/**
 * The tasks of MultiTaskRunnable that are copies of library internals (emoji2 font loading, CameraX
 * capture and analysis, prinovo SDK internals) and the merchants-search task of a screen since
 * rebuilt, kept as they were; their types are not on this build's class path, so this class is not
 * compiled. MultiTaskRunnable keeps kinds 3 and 8.
 *
 * The kind selects the task, and the target must be of the type that branch casts to.
 */
public final class MultiTaskRunnableLibraryParts implements Runnable {
    public final int kind;
    public final Object target;

    public MultiTaskRunnableLibraryParts(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    // Loads the emoji font and reports the resulting metadata, or the failure, to the pending callback.
    private final void loadMetadataRepo() {
        androidx.emoji2.text.i_2.b_2 loader = (androidx.emoji2.text.i_2.b_2) this.target;
        Object lock = loader.d;
        synchronized (lock) {
            // With no callback pending, the fonts are never fetched.
            if (loader.h == null) {
                return;
            }
        }
        try {
            FontResult fontResult = loader.d();
            int resultCode = fontResult.resultCode;
            if (resultCode == 2) {
                Object pendingLock = loader.d;
                synchronized (pendingLock) {
                }
            }
            // Any nonzero result code, including 2, ends in the failure path below.
            if (resultCode != 0) {
                throw new RuntimeException("fetchFonts result is not OK. (" + resultCode + ")");
            }
            androidx.emoji2.text.k_2 metadataRepo;
            try {
                int traceVersion = TraceSupport.version;
                // Each trace section is closed on every path. On success the inner section ends,
                // then the outer one. If creation throws, both sections end. If opening the file
                // fails, only the outer section is open, and it ends.
                Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
                androidx.emoji2.text.i_2.a_2 fontHelper = loader.c_4;
                Context context = loader.a;
                Objects.requireNonNull(fontHelper);
                FontResult[] fontResults = {fontResult};
                Typeface typeface = TypefaceFactory.impl.createFromFonts(context, null, fontResults, 0);
                ByteBuffer buffer = TypefaceFiles.mapFile(loader.a, null, fontResult.uri);
                // A null buffer or typeface fails the load before any metadata is built.
                if (buffer == null || typeface == null) {
                    throw new RuntimeException("Unable to open file.");
                }
                try {
                    Trace.beginSection("EmojiCompat.MetadataRepo.create");
                    metadataRepo = new androidx.emoji2.text.k_2(typeface, androidx.emoji2.text.j_2.a(buffer));
                } catch (Throwable createError) {
                    int createTraceVersion = TraceSupport.version;
                    Trace.endSection();
                    throw createError;
                }
                Trace.endSection();
            } catch (Throwable buildError) {
                int buildTraceVersion = TraceSupport.version;
                Trace.endSection();
                throw buildError;
            }
            Trace.endSection();
            // The callback is read again under the lock because it may have been cleared since the
            // check at the top.
            synchronized (loader.d) {
                androidx.emoji2.text.d_2.h_2 callback = loader.h;
                if (callback != null) {
                    callback.b(metadataRepo);
                }
            }
            // b() runs on both the success and failure paths, after the result has been reported.
            loader.b();
        } catch (Throwable error) {
            synchronized (loader.d) {
                androidx.emoji2.text.d_2.h_2 callback = loader.h;
                if (callback != null) {
                    callback.a(error);
                }
            }
            loader.b();
        }
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                ((CaptureCallback) this.target).onCancelled();
                return;
            case 1:
                StreamingSession.onStreamingReady((StreamingSession) this.target);
                return;
            case 2:
                LatestImageAnalyzer analyzer = (LatestImageAnalyzer) this.target;
                synchronized (analyzer) {
                    ImageFrame imageFrame = analyzer.cachedImage;
                    if (imageFrame != null) {
                        // The cached frame is cleared before analysis, so each frame is analyzed
                        // at most once.
                        analyzer.cachedImage = null;
                        analyzer.analyze(imageFrame);
                    }
                }
                return;
            case 4:
                ((PendingCapture) this.target).future.cancel(true);
                return;
            case 5:
                loadMetadataRepo();
                return;
            case 6:
                com.prinovo.faceliveness.b.b_2.j((com.prinovo.faceliveness.b.b_2) this.target);
                return;
            case 7:
                com.prinovo.sdk.b.a_2.c((com.prinovo.sdk.b.a_2) this.target);
                return;
            case 9:
                com.prinovo.sdk.d.b.d_2.h((com.prinovo.sdk.d.b.d_2) this.target);
                return;
            case 10:
                SmartDocumentPresenter.l((SmartDocumentPresenter) this.target);
                return;
        }
    }

}
