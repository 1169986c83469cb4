/*
 * Keeps one lazily created theme for the whole process. That theme holds a light palette, a dark
 * palette, a dark-mode flag and two indicator ints. Callers go through Au10Theme.Companion, and
 * each of its methods first makes sure the instance exists. Each color getter picks a palette from
 * the dark-mode flag at the moment of the call, so setDarkMode changes what later calls return
 * without editing either palette. The static methods that take an Au10Theme argument are how the
 * companion reaches the private fields.
 */
package com.prinovo.sdk.ui;

import android.graphics.Color;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class Au10Theme {
    public static final Companion Companion = new Companion(null);

    /**
     * The companion holding the active colors, for Kotlin callers: there the name Companion reads
     * as the nested class, not this field.
     */
    public static Companion companion() {
        return Companion;
    }

    /**
     * This stays null until a companion call creates the instance, or until setInstance replaces
     * it.
     */
    private static Au10Theme instance = null;
    private boolean isDarkMode;
    /**
     * The two indicator ints are only stored and returned here, and both start at 0.
     */
    private int primaryIndicatorValue;
    private int secondaryIndicatorValue;

    /**
     * The arguments follow the Au10Color constructor order: primary, info, success, fail, title,
     * background, buttonText. The light palette puts navy primary and title colors on a near-white
     * background, with white button text.
     */
    private Au10Color lightColors = new Au10Color(
            Color.parseColor(Au10Color.DARK_NAVY), // #181244
            Color.parseColor(Au10Color.DARK_TEXT), // #1B1C1D
            Color.parseColor(Au10Color.SUCCESS_TEAL), // #42CF8B
            Color.parseColor(Au10Color.FAIL_RED_ALT), // #F95D5C
            Color.parseColor(Au10Color.DARK_NAVY_ALT), // #181244
            Color.parseColor(Au10Color.LIGHT_BACKGROUND), // #F8F8FB
            Color.parseColor(Au10Color.WHITE_TEXT) // #FFFFFF
    );

    /**
     * The dark palette swaps primary, title and background around the light palette and makes the
     * button text navy. Info, success and fail are the same in both modes.
     */
    private Au10Color darkColors = new Au10Color(
            Color.parseColor(Au10Color.WHITE), // primaryColor: #FFFFFF
            Color.parseColor(Au10Color.DARK_TEXT), // infoColor: #1B1C1D
            Color.parseColor(Au10Color.SUCCESS_TEAL), // successColor: #42CF8B
            Color.parseColor(Au10Color.FAIL_RED_ALT), // failColor: #F95D5C
            Color.parseColor(Au10Color.WHITE_ALT), // titleColor: #FFFFFF
            Color.parseColor(Au10Color.DARK_NAVY), // backgroundColor: #181244
            Color.parseColor(Au10Color.DARK_NAVY_ALT) // buttonTextColor: #181244
    );

    private Au10Theme() {
    }

    /**
     * Passing null makes the next companion call build a new theme, with dark mode off and the
     * default palettes.
     */
    public static final void setInstance(Au10Theme au10Theme) {
        instance = au10Theme;
    }

    public static final void setLightColors(Au10Theme au10Theme, Au10Color au10Color) {
        au10Theme.lightColors = au10Color;
    }

    public static final Au10Color getActiveColors(Au10Theme au10Theme) {
        return au10Theme.resolveActiveColors();
    }

    /**
     * The palette is chosen fresh on every call, so no cached result needs updating when the
     * palettes or the flag change.
     */
    private final Au10Color resolveActiveColors() {
        return this.isDarkMode ? this.darkColors : this.lightColors;
    }

    public static final void setDarkColors(Au10Theme au10Theme, Au10Color au10Color) {
        au10Theme.darkColors = au10Color;
    }

    public static final boolean isDarkMode(Au10Theme au10Theme) {
        return au10Theme.isDarkMode;
    }

    public static final Au10Theme getInstance() {
        return instance;
    }

    public static final void setDarkMode(Au10Theme au10Theme, boolean z) {
        au10Theme.isDarkMode = z;
    }

    public final int getSecondaryValue() {
        return this.secondaryIndicatorValue;
    }

    public final int getPrimaryValue() {
        return this.primaryIndicatorValue;
    }

    public final void setSecondaryValue(int i) {
        this.secondaryIndicatorValue = i;
    }

    public final void setPrimaryValue(int i) {
        this.primaryIndicatorValue = i;
    }

    public /* synthetic */ Au10Theme(DefaultConstructorMarker defaultConstructorMarker) {
        this();
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * When no instance has been set, the first call creates one. For example, a first
         * getPrimaryColor() creates a theme with isDarkMode false and returns the parsed "#181244"
         * from lightColors.
         */
        private final Au10Theme getInstanceOrCreate() {
            if (Au10Theme.getInstance() == null) {
                Au10Theme.setInstance(new Au10Theme(null));
            }
            return Au10Theme.getInstance();
        }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Despite the parameter name, the value is stored as the primary indicator value and is
         * not used as a color here.
         */
        public final void setPrimaryValue(int colorValue) {
            getInstanceOrCreate().setPrimaryValue(colorValue);
        }

        public final void setSecondaryValue(int colorValue) {
            getInstanceOrCreate().setSecondaryValue(colorValue);
        }

        public final int getSecondaryValue() {
            return getInstanceOrCreate().getSecondaryValue();
        }

        public final int getPrimaryColor() {
            Au10Theme instanceOrCreate = getInstanceOrCreate();
            return Au10Theme.getActiveColors(instanceOrCreate).getPrimaryColor();
        }

        public final int getInfoColor() {
            Au10Theme instanceOrCreate = getInstanceOrCreate();
            return Au10Theme.getActiveColors(instanceOrCreate).getInfoColor();
        }

        public final int getSuccessColor() {
            Au10Theme instanceOrCreate = getInstanceOrCreate();
            return Au10Theme.getActiveColors(instanceOrCreate).getSuccessColor();
        }

        public final int getFailColor() {
            Au10Theme instanceOrCreate = getInstanceOrCreate();
            return Au10Theme.getActiveColors(instanceOrCreate).getFailColor();
        }

        public final int getTitleColor() {
            Au10Theme instanceOrCreate = getInstanceOrCreate();
            return Au10Theme.getActiveColors(instanceOrCreate).getTitleColor();
        }

        public final int getBackgroundColor() {
            Au10Theme instanceOrCreate = getInstanceOrCreate();
            return Au10Theme.getActiveColors(instanceOrCreate).getBackgroundColor();
        }

        public final int getButtonTextColor() {
            Au10Theme instanceOrCreate = getInstanceOrCreate();
            return Au10Theme.getActiveColors(instanceOrCreate).getButtonTextColor();
        }

        /**
         * This replaces the whole light palette. Passing null would make every later color getter
         * throw NullPointerException while light mode is active.
         */
        public final void setLightColors(Au10Color colors) {
            Au10Theme instanceOrCreate = getInstanceOrCreate();
            Au10Theme.setLightColors(instanceOrCreate, colors);
        }

        public final void setDarkColors(Au10Color colors) {
            Au10Theme instanceOrCreate = getInstanceOrCreate();
            Au10Theme.setDarkColors(instanceOrCreate, colors);
        }

        /**
         * This changes only which palette the getters read. Both stored palettes stay as they are.
         */
        public final void setDarkMode(boolean darkMode) {
            Au10Theme instanceOrCreate = getInstanceOrCreate();
            Au10Theme.setDarkMode(instanceOrCreate, darkMode);
        }

        public final int getPrimaryValue() {
            return getInstanceOrCreate().getPrimaryValue();
        }

        public final boolean isDarkMode() {
            Au10Theme instanceOrCreate = getInstanceOrCreate();
            return Au10Theme.isDarkMode(instanceOrCreate);
        }
    }
}
