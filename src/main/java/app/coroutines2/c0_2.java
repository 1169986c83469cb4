package app.coroutines2;

import kotlin.jvm.internal.Intrinsics;

/**
 * The R8 name under which the decompiled Java calls kotlin.jvm.internal.Intrinsics; each method
 * forwards to the Intrinsics check it stands for, so the calls stay as written.
 */
public final class c0_2 {
    private c0_2() {
    }

    /** Intrinsics.checkNotNullParameter */
    public static void i(Object value, String paramName) {
        Intrinsics.checkNotNullParameter(value, paramName);
    }

    /** Intrinsics.checkNotNullExpressionValue */
    public static void h(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    /** Intrinsics.areEqual */
    public static boolean b(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    /** Intrinsics.throwUninitializedPropertyAccessException */
    public static void w(String propertyName) {
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }
}
