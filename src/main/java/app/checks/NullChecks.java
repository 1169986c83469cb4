package app.checks;

import kotlin.jvm.internal.Intrinsics;

/**
 * The null and equality checks Kotlin code compiles to, under the names the Java callbacks use;
 * each one is {@link Intrinsics}' check of the same kind.
 */
public final class NullChecks {
    private NullChecks() {
    }

    /** A non-null parameter was passed null: throws NullPointerException naming it. */
    public static void checkParameter(Object value, String paramName) {
        Intrinsics.checkNotNullParameter(value, paramName);
    }

    public static void checkNotNullParameter(Object value, String paramName) {
        Intrinsics.checkNotNullParameter(value, paramName);
    }

    /** An expression declared non-null evaluated to null: throws naming the expression. */
    public static void checkValue(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static void checkNotNullExpressionValue(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static void checkNotNull(Object value) {
        Intrinsics.checkNotNull(value);
    }

    public static boolean areEqual(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }
}
