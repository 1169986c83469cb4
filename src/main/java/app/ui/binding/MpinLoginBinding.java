/*
 * Holds the views of an MPIN login layout in final fields so a screen can reach them without
 * looking them up. The constructor only stores what it is given, and getRoot hands back the top
 * FrameLayout. No view is created, searched for or checked here, so the code that builds this
 * binding decides which view lands in each field.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.chaos.view.PinView;

/**
 * Views of fragment_mpin_login (built by the MPIN login screen's BindingInflater). tvZenreTra is
 * the "Forgot MPIN?" link (id tv_forgot_mpin).
 */
public final class MpinLoginBinding implements ViewBinding {

    /**
     * Kept private; other code reaches the top view only through getRoot.
     */
    @NonNull
    private final FrameLayout rootView;

    /**
     * All ten digit buttons share one type, so the compiler cannot catch two of them passed in
     * swapped constructor positions; the correct mapping rests on the caller alone.
     */
    @NonNull
    public final Button btNumber0;

    @NonNull
    public final Button btNumber1;

    @NonNull
    public final Button btNumber2;

    @NonNull
    public final Button btNumber3;

    @NonNull
    public final Button btNumber4;

    @NonNull
    public final Button btNumber5;

    @NonNull
    public final Button btNumber6;

    @NonNull
    public final Button btNumber7;

    @NonNull
    public final Button btNumber8;

    @NonNull
    public final Button btNumber9;

    @NonNull
    public final ConstraintLayout clKeypad;

    @NonNull
    public final AppCompatImageView ivBackground;

    @NonNull
    public final ImageButton ivDelete;

    @NonNull
    public final ImageView ivLogo;

    @NonNull
    public final LinearLayout llInfoHeader;

    @NonNull
    public final PinView pvInputtedNumber;

    /** The same PIN field as pvInputtedNumber, under the name the click listeners use. */
    @NonNull
    public final PinView pinField;

    @NonNull
    public final TextView tvChangeAccount;

    @NonNull
    public final TextView tvEnterPinLabel;

    @NonNull
    public final TextView tvZenreTra;

    @NonNull
    public final TextView tvMobileNumber;

    /**
     * Each argument is stored exactly as passed; the NonNull annotations guide tools and are not
     * checked at run time here. Several parameters share a type (Button, TextView), so only
     * argument order ties each view to its field.
     */
    public MpinLoginBinding(
            @NonNull FrameLayout rootView,
            @NonNull Button btNumber0,
            @NonNull Button btNumber1,
            @NonNull Button btNumber2,
            @NonNull Button btNumber3,
            @NonNull Button btNumber4,
            @NonNull Button btNumber5,
            @NonNull Button btNumber6,
            @NonNull Button btNumber7,
            @NonNull Button btNumber8,
            @NonNull Button btNumber9,
            @NonNull ConstraintLayout clKeypad,
            @NonNull AppCompatImageView ivBackground,
            @NonNull ImageButton ivDelete,
            @NonNull ImageView ivLogo,
            @NonNull LinearLayout llInfoHeader,
            @NonNull PinView pvInputtedNumber,
            @NonNull TextView tvChangeAccount,
            @NonNull TextView tvEnterPinLabel,
            @NonNull TextView tvZenreTra,
            @NonNull TextView tvMobileNumber) {
        this.rootView = rootView;
        this.btNumber0 = btNumber0;
        this.btNumber1 = btNumber1;
        this.btNumber2 = btNumber2;
        this.btNumber3 = btNumber3;
        this.btNumber4 = btNumber4;
        this.btNumber5 = btNumber5;
        this.btNumber6 = btNumber6;
        this.btNumber7 = btNumber7;
        this.btNumber8 = btNumber8;
        this.btNumber9 = btNumber9;
        this.clKeypad = clKeypad;
        this.ivBackground = ivBackground;
        this.ivDelete = ivDelete;
        this.ivLogo = ivLogo;
        this.llInfoHeader = llInfoHeader;
        this.pvInputtedNumber = pvInputtedNumber;
        // pinField has no constructor parameter of its own; it gets the same PinView object as
        // pvInputtedNumber, so text set or read through either name touches one view.
        this.pinField = pvInputtedNumber;
        this.tvChangeAccount = tvChangeAccount;
        this.tvEnterPinLabel = tvEnterPinLabel;
        this.tvZenreTra = tvZenreTra;
        this.tvMobileNumber = tvMobileNumber;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        // Returns the same FrameLayout object on every call, namely the first constructor
        // argument.
        return rootView;
    }
}
