/*
 * Routes a click to one of three static handlers on Au10Fragment, passing along the fragment
 * captured at construction and the clicked view; the action code fixed at construction picks the
 * handler.
 */
package com.prinovo.sdk.ui;

import android.view.View;

public final class Au10FragmentMultiClickListener implements View.OnClickListener {
    public final int action;
    public final Au10Fragment fragment;

    public Au10FragmentMultiClickListener(Au10Fragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Only codes 0 and 1 select specific handlers; every other code, negative ones included,
        // lands on the default handler.
        switch (action) {
            case 0:
                Au10Fragment.onMultiClick(fragment, view);
                return;
            case 1:
                Au10Fragment.onMultiAlternateClick(fragment, view);
                return;
            default:
                Au10Fragment.onMultiDefaultClick(fragment, view);
                return;
        }
    }
}
