/*
 * Holds seven ARGB color ints that make up one palette: primary, info, success, fail, title,
 * background and button text. It follows the shape of a Kotlin data class, with componentN
 * accessors, copy, a bit-masked copy$default, and equals and hashCode over every field. Its hex
 * string constants are what Au10Theme parses with Color.parseColor to build its two default
 * palettes.
 */
package com.prinovo.sdk.ui;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class Au10Color {
    public static final Companion Companion = new Companion(null);

    private final int backgroundColor;
    private final int buttonTextColor;
    private final int failColor;
    private final int primaryColor;
    private final int infoColor;
    private final int successColor;
    private final int titleColor;

    /**
     * Several names share one value. For example, DARK_PRIMARY, DARK_PRIMARY_ALT, DARK_NAVY and
     * DARK_NAVY_ALT are all "#181244", so changing one name's value does not change the others.
     */
    public static final String DARK_PRIMARY = "#181244";
    public static final String SUCCESS_GREEN = "#B0FF9B";
    public static final String FAIL_RED = "#F95D5C";
    public static final String INFO_GREEN = "#05FF00";
    public static final String ERROR_RED = "#F90505";
    public static final String GREY = "#6C6C6C";
    public static final String SUCCESS_TEAL = "#42CF8B";
    public static final String FAIL_RED_ALT = "#F95D5C";

    public static final String DARK_TEXT = "#1B1C1D";
    public static final String LIGHT_BACKGROUND = "#F8F8FB";
    public static final String DARK_PRIMARY_ALT = "#181244";

    public static final String WHITE = "#FFFFFF";
    public static final String WHITE_ALT = "#FFFFFF";
    public static final String DARK_NAVY = "#181244";
    public static final String DARK_NAVY_ALT = "#181244";
    public static final String WHITE_TEXT = "#FFFFFF";

    /**
     * The parameter order differs from the order the fields are declared in. Positional callers,
     * copy, componentN and toString all follow the order primary, info, success, fail, title,
     * background, buttonText.
     */
    public Au10Color(int primaryColor, int infoColor, int successColor, int failColor, int titleColor, int backgroundColor, int buttonTextColor) {
        this.primaryColor = primaryColor;
        this.infoColor = infoColor;
        this.successColor = successColor;
        this.failColor = failColor;
        this.titleColor = titleColor;
        this.backgroundColor = backgroundColor;
        this.buttonTextColor = buttonTextColor;
    }

    public final int getPrimaryColor() {
        return this.primaryColor;
    }

    public final int getInfoColor() {
        return this.infoColor;
    }

    public final int getSuccessColor() {
        return this.successColor;
    }

    public final int getFailColor() {
        return this.failColor;
    }

    public final int getTitleColor() {
        return this.titleColor;
    }

    public final int getBackgroundColor() {
        return this.backgroundColor;
    }

    public final int getButtonTextColor() {
        return this.buttonTextColor;
    }

    /**
     * Each mask bit that is set keeps the source's value for one parameter, counted in constructor
     * order: 1 is primary, 2 info, 4 success, 8 fail, 16 title, 32 background and 64 buttonText.
     * For example, mask 126 keeps everything except primaryColor, so only that color changes. obj
     * is ignored.
     */
    public static Au10Color copy$default(Au10Color au10Color, int primaryColor, int infoColor, int successColor, int failColor, int titleColor, int backgroundColor, int buttonTextColor, int mask, Object obj) {
        if ((mask & 1) != 0) {
            primaryColor = au10Color.primaryColor;
        }
        if ((mask & 2) != 0) {
            infoColor = au10Color.infoColor;
        }
        if ((mask & 4) != 0) {
            successColor = au10Color.successColor;
        }
        if ((mask & 8) != 0) {
            failColor = au10Color.failColor;
        }
        if ((mask & 16) != 0) {
            titleColor = au10Color.titleColor;
        }
        if ((mask & 32) != 0) {
            backgroundColor = au10Color.backgroundColor;
        }
        if ((mask & 64) != 0) {
            buttonTextColor = au10Color.buttonTextColor;
        }
        // The work goes to copy, so a new instance is returned even when every bit is set and
        // nothing changes.
        return au10Color.copy(primaryColor, infoColor, successColor, failColor, titleColor, backgroundColor, buttonTextColor);
    }

    public final Au10Color copy(int primaryColor, int infoColor, int successColor, int failColor, int titleColor, int backgroundColor, int buttonTextColor) {
        return new Au10Color(primaryColor, infoColor, successColor, failColor, titleColor, backgroundColor, buttonTextColor);
    }

    /**
     * null or any other type fails the instanceof check. Otherwise all seven ints must match,
     * checked in constructor order.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Au10Color)) {
            return false;
        }
        Au10Color au10Color = (Au10Color) obj;
        if (this.primaryColor != au10Color.primaryColor) {
            return false;
        }
        if (this.infoColor != au10Color.infoColor) {
            return false;
        }
        if (this.successColor != au10Color.successColor) {
            return false;
        }
        if (this.failColor != au10Color.failColor) {
            return false;
        }
        if (this.titleColor != au10Color.titleColor) {
            return false;
        }
        if (this.backgroundColor != au10Color.backgroundColor) {
            return false;
        }
        return this.buttonTextColor == au10Color.buttonTextColor;
    }

    /**
     * componentN is numbered in constructor order: 1 is primaryColor and 7 is buttonTextColor.
     */
    public final int component1() {
        return this.primaryColor;
    }

    public int hashCode() {
        // This is a 31-multiplier polynomial over the same seven fields that equals compares, so
        // equal palettes hash alike. Int overflow just wraps.
        return (((((((((((this.primaryColor * 31) + this.infoColor) * 31) + this.successColor) * 31) + this.failColor) * 31) + this.titleColor) * 31) + this.backgroundColor) * 31) + this.buttonTextColor;
    }

    public final int component2() {
        return this.infoColor;
    }

    public final int component3() {
        return this.successColor;
    }

    public final int component4() {
        return this.failColor;
    }

    public final int component5() {
        return this.titleColor;
    }

    public final int component6() {
        return this.backgroundColor;
    }

    public final int component7() {
        return this.buttonTextColor;
    }

    public String toString() {
        // Colors print as signed decimal ints. For example, opaque white parsed from "#FFFFFF"
        // prints as -1.
        StringBuilder append = new StringBuilder("Au10Color(primaryColor=").append(this.primaryColor).append(", infoColor=").append(this.infoColor).append(", successColor=").append(this.successColor).append(", failColor=").append(this.failColor).append(", titleColor=").append(this.titleColor).append(", backgroundColor=").append(this.backgroundColor).append(", buttonTextColor=").append(this.buttonTextColor);
        append.append(')');
        return append.toString();
    }

    /**
     * The companion has no members and exists only as the static Companion field.
     */
    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
