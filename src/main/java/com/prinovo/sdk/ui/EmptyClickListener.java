package com.prinovo.sdk.ui;

import android.view.View;

/**
 * The app's empty dialog-button click handlers ({@code btnOneClick = {}}), one shared instance
 * per screen that passes one: PRINOVO_SDK (PrinovoSDKFragment), SECURE_ME
 * (PrinovoSecureMeFragment), SECURITY_QUESTIONS, QR_SCANNER_PERMISSION (the QR scanner's
 * permission dialog) and SPARE. A click does nothing here; the dialog dismisses itself when built
 * with dismissOnClick.
 */
public final class EmptyClickListener implements View.OnClickListener {
    public static final EmptyClickListener PRINOVO_SDK = new EmptyClickListener(0);
    public static final EmptyClickListener SECURE_ME = new EmptyClickListener(1);
    public static final EmptyClickListener SECURITY_QUESTIONS = new EmptyClickListener(2);
    public static final EmptyClickListener QR_SCANNER_PERMISSION = new EmptyClickListener(3);
    public static final EmptyClickListener SPARE = new EmptyClickListener(4);

    public final int kind;

    private EmptyClickListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
    }
}
