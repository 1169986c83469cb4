/*
 * Passes a click on to a static Au10Fragment handler along with the bound fragment, choosing the
 * handler by the action code given at construction.
 */
package com.prinovo.sdk.ui;

import android.view.View;

public final class Au10FragmentSecondaryClickListener implements View.OnClickListener {
    public final int action;
    public final Au10Fragment fragment;

    public Au10FragmentSecondaryClickListener(Au10Fragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Only 0 reaches the specific handler; every other value, out-of-range ones included, goes
        // to the default handler.
        switch (action) {
            case 0:
                Au10Fragment.onSecondaryClick(fragment, view);
                return;
            default:
                Au10Fragment.onSecondaryDefaultClick(fragment, view);
                return;
        }
    }
}
