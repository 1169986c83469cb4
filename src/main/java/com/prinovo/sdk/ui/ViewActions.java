package com.prinovo.sdk.ui;

import android.view.View;

/**
 * Click handling of NavigationClickListener action 0: a step's body view swallows clicks so they do
 * not reach the camera preview behind it.
 */
final class ViewActions {
    private ViewActions() {
    }

    static void handleClick(View view) {
        BaseStepPresenter.onNoOpClick(view);
    }
}
