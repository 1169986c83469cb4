package com.prinovo.sdk.ui;

import android.view.View;

/**
 * The app's empty dialog-button click handlers ({@code btnOneClick = {}}), one shared instance
 * per screen that passes one: f (PrinovoSDKFragment), g (PrinovoSecureMeFragment),
 * h (security questions), j (QR scanner permission dialog), k (spare). A click does nothing
 * here; the dialog dismisses itself when built with dismissOnClick.
 */
public final class p_2 implements View.OnClickListener {
    public static final p_2 f = new p_2(0);
    public static final p_2 g = new p_2(1);
    public static final p_2 h = new p_2(2);
    public static final p_2 j = new p_2(3);
    public static final p_2 k = new p_2(4);

    public final int kind;

    private p_2(int kind) {
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
    }
}
