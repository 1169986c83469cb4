/*
 * Click listener whose behaviour is fixed by an integer action; the ten shared instances cover
 * codes 0 through 9. Only action 0 does visible work, passing the clicked view to
 * ViewActions.handleClick. Every other code either reads a static stability field from one of
 * several fragment classes or does nothing, and then returns without touching the view. Because
 * action is final and the listener holds no other state, one shared instance can be attached to
 * any number of views.
 */
package com.prinovo.sdk.ui;

import android.view.View;

import net.dorromex.dashboard.presentation.bottomnav.home.rfid.RfidFragment;
import net.dorromex.dashboard.presentation.bottomnav.home.rfid.ViewAllRfidFragment;
import net.dorromex.kyc.presentation.level2.prinovo.PrinovoSDKFragment;
import net.dorromex.kyc.presentation.level2.prinovo.PrinovoSecureMeFragment;
import net.dorromex.kyc.presentation.level2.security_questions.SecurityQuestionsFragment;
import net.dorromex.qr_scan.presentation.qr_scanner.QrScannerFragment;
import net.dorromex.transaction_form.presentation.verify.TransactionVerifyMPINFragment;

public final class NavigationClickListener implements android.view.View.OnClickListener {

    /**
     * Built once when the class loads; a new instance with the same code behaves exactly like the
     * shared one.
     */
    public static final NavigationClickListener clickZero = new NavigationClickListener(0);
    public static final NavigationClickListener clickOne = new NavigationClickListener(1);
    public static final NavigationClickListener clickTwo = new NavigationClickListener(2);
    public static final NavigationClickListener clickThree = new NavigationClickListener(3);
    public static final NavigationClickListener clickFour = new NavigationClickListener(4);
    public static final NavigationClickListener clickFive = new NavigationClickListener(5);
    public static final NavigationClickListener clickSix = new NavigationClickListener(6);
    public static final NavigationClickListener clickSeven = new NavigationClickListener(7);
    public static final NavigationClickListener clickEight = new NavigationClickListener(8);
    public static final NavigationClickListener clickNine = new NavigationClickListener(9);
    public final int action;
    public NavigationClickListener(int i){
        action = i;
    }

    @Override
    public void onClick(View v) {
        // Cases 1 and 2 leave by break and the rest by return, which ends onClick the same way
        // because nothing follows the switch.
        switch (action) {
            case 0:
                ViewActions.handleClick(v);
                return;
            case 1:
                break;
            case 2: {
                int stability = RfidFragment.stability;
                break;
            }
            case 3: {
                int stability = ViewAllRfidFragment.stability;
                return;
            }
            case 4: {
                int stability = PrinovoSDKFragment.stability;
                return;
            }
            case 5: {
                int stability = PrinovoSecureMeFragment.stability;
                return;
            }
            case 6: {
                int stability = SecurityQuestionsFragment.stability;
                return;
            }
            // Has no return, so after the field read control continues into case 7 and returns
            // there.
            case 8: {
                int stability = QrScannerFragment.stability;
            }
            // case 8 falls through
            case 7:
                return;
            // Catches code 9 and any code outside 0 to 9.
            default: {
                int stability = TransactionVerifyMPINFragment.stability;
                return;
            }
        }
    }
}
