/*
 * A bottom-right notice that cannot be cancelled by the user and takes no input. It removes itself
 * five seconds after onStart, or at once when the fragment pauses. onDismiss removes the pending
 * timer so that it never fires after the dialog is already gone.
 */
package com.ixmetia.car.widget;

import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.ixmetia.car.R;

/**
 * 在线咨询拨号页面
 */
public class DialogTelephone extends DialogFragment {

    public DialogTelephone() {
        // STYLE_NO_INPUT makes the window non-focusable and non-touchable, so touches go to the
        // screen behind it.
        setStyle(DialogFragment.STYLE_NO_INPUT, R.style.dialog_collect);
        // The timed dismissal first checks that the activity exists and is not finishing, and
        // skips it otherwise.
        dismiss = new Runnable() {
            @Override
            public void run() {
                if (getActivity() != null && !getActivity().isFinishing()) {
                    dismissAllowingStateLoss();
                }
            }
        };
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_consult, container);
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        window.setAttributes(attributes);
        // Back presses and outside taps do not close the dialog; only the timer, a pause or code
        // can.
        getDialog().setCancelable(false);

        handler.postDelayed(dismiss, delay);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen closes the notice, so it is not shown again on return.
        dismissAllowingStateLoss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Removing the runnable keeps a timer posted in onStart from firing after an earlier
        // dismissal.
        handler.removeCallbacks(dismiss);
    }

    private Handler handler = new Handler();
    private static final int delay = 5000;
    private Runnable dismiss;
}
