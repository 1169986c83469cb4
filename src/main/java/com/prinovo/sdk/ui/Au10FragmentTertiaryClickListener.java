/*
 * Hands a click, with the fragment captured at construction, to one of two static Au10Fragment
 * handlers picked by the fixed action code.
 */
package com.prinovo.sdk.ui;

import android.view.View;

public final class Au10FragmentTertiaryClickListener implements View.OnClickListener {
    public final int action;
    public final Au10Fragment fragment;

    public Au10FragmentTertiaryClickListener(Au10Fragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Code 0 selects the tertiary handler, and any other code falls back to the default
        // handler instead of being ignored.
        switch (action) {
            case 0:
                Au10Fragment.onTertiaryClick(fragment, view);
                return;
            default:
                Au10Fragment.onTertiaryDefaultClick(fragment, view);
                return;
        }
    }
}
