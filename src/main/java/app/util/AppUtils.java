/*
 * Gathers static helpers used across the app: a Gson object constructor, SHA hashing with an
 * algorithm allow-list, conversions between L*, Y and ARGB, a Bundle builder, Koin module
 * flattening and its error, a coroutine start helper, a shared executor, and the update-account
 * dialog. Shared state is static: the last shown dialog, the lazily created executor, and constant
 * tables. lstarToArgb reads whitePoint, and sha256Hex reads shaAlgorithms directly and through
 * isAllowedAlgorithm, so editing those arrays changes their results.
 */
package app.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Size;
import android.util.SizeF;

import app.collections.SetOperationsKt;
import androidx.core.graphics.ColorUtils;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import app.coroutines2.FailedCompletion;
import app.coroutines2.JobStates;
import org.koin.core.definition.BeanDefinition;
import app.dialog.DialogUtils;
import org.koin.core.error.DefinitionOverrideException;
import app.functions.BinaryFunction;
import app.functions.ZeroArgFunction;
import app.jobs.CoroutineCompletion;
import com.google.gson.internal.ConstructorConstructor;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.internal.ObjectConstructor;
import org.koin.core.module.Module;
import app.pair.Pair2;
import app.platform.PlatformSupport;
import java.util.concurrent.Executors;
import app.util2.ToastUtils;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import listeners.MultiClickListener;

import net.dorromex.app.R;
import net.dorromex.core.domain.User;
import net.dorromex.kyc.data.model.KycAlertResponse;

/**
 * As a factory, construct() returns a new empty LinkedTreeMap on every call. Everything else here is
 * static.
 */
public class AppUtils implements ObjectConstructor {

    /**
     * Holds the last dialog built by showUpdateAccountDialog, so the next call can dismiss it if
     * it is still showing.
     */
    public static Dialog dialog;
    /**
     * Created on the first getExecutor call and reused afterwards.
     */
    public static ThreadPoolExecutor executor;
    public static final java.util.concurrent.ConcurrentHashMap<String, Object> instanceCache = new java.util.concurrent.ConcurrentHashMap<>();

    public static final int[] orientationAttrs = new int[]{16842948};

    public AppUtils() {}

    public AppUtils(ConstructorConstructor registry) {}

    @Override
    public Object construct() {
        return new LinkedTreeMap<>();
    }

    /**
     * Scans shaAlgorithms with exact, case-sensitive equals. SHA-256 gives true, while sha-256 or
     * MD5 gives false. Null also gives false, because no entry equals null.
     */
    public static boolean isAllowedAlgorithm(String algorithm) {
        boolean found;
        String[] arr = shaAlgorithms;
        int len = arr.length;
        int index = 0;

        while (true) {
            if (index < len) {
                String s = arr[index];
                ++index;
                if (!s.equals(algorithm)) {
                    continue;
                }

                found = true;
                break;
            }

            found = false;
            break;
        }
        return found;
    }

    public static final void showUpdateAccountDialog(AppUtils utils,
        Context context, User user, KycAlertResponse alert, kotlin.jvm.functions.Function0 callback) {
        List list;
        String title;
        String subTitle;
        // Without an alert, the title, message and feature list come from string resources;
        // otherwise all three come from the alert.
        if (alert == null) {
            title = context.getResources()
                    .getString(R.string.kyc_alert_default_title);
            subTitle = context.getResources()
                    .getString(R.string.kyc_alert_default_message);
            String[] arr = context.getResources().getStringArray(R.array.kyc_alert_default_features);
            list = ArraysKt.asList(arr);
        } else {
            title = alert.getTitle();
            subTitle = alert.getSubTitle();
            list = alert.getItems();
        }

        String upAccountTitle = context.getString(R.string.title_update_account);
        String doItLaterLabel = context.getString(R.string.label_do_it_later);
        // The caller's callback is wrapped in this router, while the other listener receives the
        // context and user; both are passed to the dialog after the two button labels.
        com.prinovo.faceliveness.ui.ButtonClickRouter dispatchListener = new com.prinovo.faceliveness.ui.ButtonClickRouter(callback, 28);
        MultiClickListener clickListener = new MultiClickListener(context, user, 8);
        Integer image = R.drawable.img_fox_like;
        // The dialog is stored in the static field and then shown. An earlier dialog held there is
        // dismissed first if it is still showing.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = DialogUtils.createDialogWithImage(context, image, title, subTitle, upAccountTitle, doItLaterLabel, false, clickListener, dispatchListener, list, false, false, false, false, 7712);
        dialog.show();
    }

    public static final void addSuppressed(Throwable th, Throwable th2) {
        // Throwable.addSuppressed rejects adding a throwable to itself with
        // IllegalArgumentException, so that case is skipped before delegating to the platform
        // implementation.
        if (th != th2) {
            PlatformSupport.implementation.addSuppressed(th, th2);
        }

    }

    /**
     * Copies each pair into a new Bundle, picking the typed put method from the value's runtime
     * class; keys are cast to String. The checks run in order, so a Bundle value is stored with
     * putBundle rather than as a Parcelable. A repeated key keeps the last value. An unsupported
     * type throws IllegalArgumentException naming the type and the key.
     */
    public static final Bundle bundleOf(Pair2... pairs) {
        Bundle bundle = new Bundle(pairs.length);
        int index = 0;

        for(int length = pairs.length; index < length; ++index) {
            Pair2 pair = pairs[index];
            String key = (String)pair.first;
            Object value = pair.second;
            // A null value is stored as a null String, so the key is still present.
            if (value == null) {
                bundle.putString(key, (String)null);
            } else if (value instanceof Boolean) {
                bundle.putBoolean(key, ((Boolean)value).booleanValue());
            } else if (value instanceof Byte) {
                bundle.putByte(key, ((Number)value).byteValue());
            } else if (value instanceof Character) {
                bundle.putChar(key, ((Character)value).charValue());
            } else if (value instanceof Double) {
                bundle.putDouble(key, ((Number)value).doubleValue());
            } else if (value instanceof Float) {
                bundle.putFloat(key, ((Number)value).floatValue());
            } else if (value instanceof Integer) {
                bundle.putInt(key, ((Number)value).intValue());
            } else if (value instanceof Long) {
                bundle.putLong(key, ((Number)value).longValue());
            } else if (value instanceof Short) {
                bundle.putShort(key, ((Number)value).shortValue());
            } else if (value instanceof Bundle) {
                bundle.putBundle(key, (Bundle)value);
            } else if (value instanceof CharSequence) {
                bundle.putCharSequence(key, (CharSequence)value);
            } else if (value instanceof Parcelable) {
                bundle.putParcelable(key, (Parcelable)value);
            } else if (value instanceof boolean[]) {
                bundle.putBooleanArray(key, (boolean[])value);
            } else if (value instanceof byte[]) {
                bundle.putByteArray(key, (byte[])value);
            } else if (value instanceof char[]) {
                bundle.putCharArray(key, (char[])value);
            } else if (value instanceof double[]) {
                bundle.putDoubleArray(key, (double[])value);
            } else if (value instanceof float[]) {
                bundle.putFloatArray(key, (float[])value);
            } else if (value instanceof int[]) {
                bundle.putIntArray(key, (int[])value);
            } else if (value instanceof long[]) {
                bundle.putLongArray(key, (long[])value);
            } else if (value instanceof short[]) {
                bundle.putShortArray(key, (short[])value);
            } else if (value instanceof Object[]) {
                // Object arrays are classified by component type, and String is tested before
                // CharSequence. For example, Integer[] matches none of the first three tests but
                // Integer is Serializable, so the array is stored with putSerializable.
                Class componentType = value.getClass().getComponentType();
                if (Parcelable.class.isAssignableFrom(componentType)) {
                    Parcelable[] parcelables = (Parcelable[])value;
                    bundle.putParcelableArray(key, parcelables);
                } else if (String.class.isAssignableFrom(componentType)) {
                    String[] strings = (String[])value;
                    bundle.putStringArray(key, strings);
                } else if (CharSequence.class.isAssignableFrom(componentType)) {
                    CharSequence[] charSequences = (CharSequence[])value;
                    bundle.putCharSequenceArray(key, charSequences);
                } else {
                    if (!Serializable.class.isAssignableFrom(componentType)) {
                        String typeName = componentType.getCanonicalName();
                        throw new IllegalArgumentException("Illegal value array type " + typeName + " for key \"" + key + '"');
                    }

                    Serializable serializableArray = (Serializable)value;
                    bundle.putSerializable(key, serializableArray);
                }
            } else if (value instanceof Serializable) {
                // This branch comes before the IBinder, Size and SizeF tests, so any Serializable
                // value is stored here.
                Serializable serializable;
                serializable = (Serializable)value;
                bundle.putSerializable(key, serializable);
            } else if (value instanceof IBinder) {
                bundle.putBinder(key, (IBinder)value);
            } else if (value instanceof Size) {
                bundle.putSize(key, (Size)value);
            } else {
                if (!(value instanceof SizeF)) {
                    String typeName = value.getClass().getCanonicalName();
                    throw new IllegalArgumentException("Illegal value type " + typeName + " for key \"" + key + '"');
                }

                bundle.putSizeF(key, (SizeF)value);
            }
        }

        return bundle;
    }

    /**
     * Walks the modules depth first. Each head module is added to the result, and the modules it
     * includes are placed at the front of the remaining list, ahead of its siblings. For example,
     * with A including B and C, followed by D, the visit order is A, B, C, D.
     */
    public static Set flattenModules(List list, Set newModules, int iParam) {
        // Bit 2 of iParam discards the passed set and starts from an empty one.
        if ((iParam & 2) != 0) {
            newModules = SetsKt.emptySet();
        }

        while(!list.isEmpty()) {
            Module declaration = (Module)CollectionsKt.firstOrNull(list);
            // The loop already excludes an empty list, so this branch is taken only when the
            // list's first element is null.
            if (declaration == null) {
                throw new IllegalStateException("Flatten - No head element in list".toString());
            } else {
                list = list.subList(1, list.size());
                if (declaration.getIncludedModules().isEmpty()) {
                    newModules = SetOperationsKt.plus(newModules, declaration);
                } else {
                    List included = declaration.getIncludedModules();
                    list = CollectionsKt.plus((java.util.Collection) included, (Iterable) list);
                    newModules = SetOperationsKt.plus(newModules, declaration);
                }
            }
        }
        return newModules;
    }

    public static int lstarToArgb(float lstar) {
        if (lstar < 1.0F) {
            return -16777216;
        }
        if (lstar > 99.0F) {
            return -1;
        }
        float fy = (lstar + 16.0F) / 116.0F;
        float yValue = lstar > 8.0F ? fy * fy * fy : lstar / 903.2963F;
        float cube = fy * fy * fy;
        boolean aboveEpsilon = cube > 0.008856452F;
        float xValue = aboveEpsilon ? cube : (fy * 116.0F - 16.0F) / 903.2963F;
        float zValue = !aboveEpsilon ? (fy * 116.0F - 16.0F) / 903.2963F : cube;
        float[] white = whitePoint;
        return ColorUtils.XYZToColor(xValue * white[0], yValue * white[1], zValue * white[2]);
    }

    /**
     * Maps an 8-bit channel to linear light on a 0 to 100 scale. Small values are divided by
     * 12.92, and larger ones use the 2.4 power curve. For example, 10 gives 10/255 ≈ 0.0392, which
     * is under 0.04045, so the result is ≈ 0.304; 255 gives 100.
     */
    public static float channelToLinear(int c) {
        float normalized = (float)c / 255.0F;
        normalized = normalized <= 0.04045F ? normalized / 12.92F : (float) Math.pow((double)((normalized + 0.055F) / 1.055F), 2.4000000953674316);
        return 100.0F * normalized;
    }
    
    /**
     * Alternates characters, first from in1 and then from in2, so in1 must be as long as in2 or
     * one character longer. "abc" and "xy" give "axbyc", "ab" and "xyz" throw, and two empty
     * strings give "".
     */
    public static String interleave(String in1, String in2) {
        int diff = in1.length() - in2.length();
        if (diff < 0 || diff > 1) {
            throw new IllegalArgumentException("Invalid input received");
        }
        StringBuilder sBuilder = new StringBuilder(in1.length() + in2.length());

        for(int itr = 0; itr < in1.length(); ++itr) {
            sBuilder.append(in1.charAt(itr));
            if (in2.length() > itr) {
                sBuilder.append(in2.charAt(itr));
            }
        }

        return sBuilder.toString();
    }

    /**
     * Always throws: the exception is caught and passed straight through sneakyThrow, so the
     * method never returns normally and declares nothing.
     */
    public static final void throwAlreadyDefined(BeanDefinition definition, String linkMessage) {
        try {
            throw new DefinitionOverrideException("Already existing definition for " + definition.getPrimaryType() + " at " + linkMessage);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Hashes the UTF-8 bytes of content with the first entry of shaAlgorithms and returns
     * CommonUtils.bytesToHex of the digest. Null or empty content, or an algorithm outside the
     * allow-list, logs an error and returns "". An encoding or lookup failure logs an error and
     * hex-encodes an empty byte array instead.
     */
    public static String sha256Hex(String content) {
        boolean empty = TextUtils.isEmpty(content);
        String hex = "";
        if (!empty && !TextUtils.isEmpty(shaAlgorithms[0])) {
            if (!isAllowedAlgorithm(shaAlgorithms[0])) {
                ToastUtils.logError("SHA", "algorithm is not safe or legal");
            } else {
                byte[] bytes;
                try {
                    bytes = content.getBytes("UTF-8");
                } catch (UnsupportedEncodingException e) {
                    bytes = new byte[0];
                    ToastUtils.logError("SHA", "Error in generate SHA UnsupportedEncodingException");
                }
                byte[] digest;
                if (bytes != null && !TextUtils.isEmpty(shaAlgorithms[0])) {
                    if (!isAllowedAlgorithm(shaAlgorithms[0])) {
                        ToastUtils.logError("SHA", "algorithm is not safe or legal");
                        digest = new byte[0];
                    } else {
                        try {
                            MessageDigest messageDigest = MessageDigest.getInstance(shaAlgorithms[0]);
                            messageDigest.update(bytes);
                            digest = messageDigest.digest();
                        } catch (NoSuchAlgorithmException e) {
                            ToastUtils.logError("SHA", "Error in generate SHA NoSuchAlgorithmException");
                            digest = new byte[0];
                        }
                    }
                } else {
                    ToastUtils.logError("SHA", "content or algorithm is null.");
                    digest = new byte[0];
                }
                hex = CommonUtils.bytesToHex(digest);
            }
        } else {
            ToastUtils.logError("SHA", "content or algorithm is null.");
        }
        return hex;
    }
    
    /**
     * Calls block(state, completion) directly and folds the outcome into completion, turning any
     * throw into a FailedCompletion. If the block suspended, or completion is still waiting for
     * children, the method returns the COROUTINE_SUSPENDED marker. Otherwise a failed final state
     * rethrows its cause, and any other state is unboxed and returned.
     */
    public static final Object invokeSuspend(CoroutineCompletion completion, Object state, BinaryFunction block) {
        try {
            Object result;
            try {
                // Checks that block can be treated as a two-argument function; if it cannot, the
                // throw is caught below like any other error.
                kotlin.jvm.internal.TypeIntrinsics.beforeCheckcastToFunctionOfArity(block, 2);
                result = block.invoke(state, completion);
            } catch (Throwable e) {
                result = new FailedCompletion(e, false);
            }
            Object suspended = kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED();
            if (result != suspended) {
                Object finalState = completion.completeOnce(result);
                if (finalState != JobStates.completingWaitingChildren) {
                    if (finalState instanceof FailedCompletion) {
                        throw ((FailedCompletion) finalState).cause;
                    }
                    suspended = JobStates.unboxState(finalState);
                }
            }
            return suspended;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }
    
    
    /**
     * Converts L* to Y on a 0 to 100 scale, using the same split at 8 as lstarToArgb. For example,
     * 50 gives (66/116)^3 × 100 ≈ 18.42, and 8 gives 8/903.2963 × 100 ≈ 0.886.
     */
    public static float lstarToY(float lstar) {
        return 100.0F * (lstar > 8.0F ? (float) Math.pow((lstar + 16.0) / 116.0, 3.0) : lstar / 903.2963F);
    }
    
    /**
     * Builds one single-thread executor with an unbounded queue, so tasks run one at a time in
     * submission order. allowCoreThreadTimeOut lets the idle thread end after 10 seconds, and a
     * new thread starts for the next task.
     */
    public static Executor getExecutor() {
        if (executor == null) {
            executor = new ThreadPoolExecutor(1, 1, 10L, TimeUnit.SECONDS, new LinkedBlockingQueue(), Executors.defaultThreadFactory());
            ThreadPoolExecutor created = executor;
            created.allowCoreThreadTimeOut(true);
        }

        return executor;
    }

    // Rethrows any throwable, checked ones included, without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public static final AppUtils instance = new AppUtils();
    public static final float[][] xyzToLms = new float[][]{
            {0.401288F, 0.650173F, -0.051461F},
            {-0.250268F, 1.204414F, 0.045854F},
            {-0.002079F, 0.048952F, 0.953127F}
    };

    public static final float[][] lmsToXyz = new float[][]{
            {1.8620678F, -1.0112547F, 0.14918678F},
            {0.38752654F, 0.62144744F, -0.00897398F},
            {-0.0158415F, -0.03412294F, 1.0499644F}
    };

    /**
     * Values that lstarToArgb multiplies X, Y and Z by before converting to ARGB.
     */
    public static final float[] whitePoint = new float[]{95.047F, 100.0F, 108.883F};

    public static final float[][] rgbToXyz = new float[][]{
            {0.41233894F, 0.35762063F, 0.18051042F},
            {0.2126F, 0.7152F, 0.0722F},
            {0.01932141F, 0.11916382F, 0.9503448F}
    };
    
    /**
     * Serves as the allow-list for isAllowedAlgorithm; sha256Hex hashes only with element 0, so
     * reordering the array changes the digest it produces.
     */
    public static final String[] shaAlgorithms = new String[]{"SHA-256", "SHA-384", "SHA-512"};
}
