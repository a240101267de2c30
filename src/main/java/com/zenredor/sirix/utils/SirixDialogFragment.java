/*
 * Dialog fragment that builds a title-less dialog from the v_dialog layout and fills it from its
 * arguments bundle. The title, the message and the two button labels are each set and made visible
 * only when their key holds a value; otherwise their views are left untouched. The button clicks
 * go to PositiveClickListener and NegativeClickListener, which receive this fragment and the
 * button. Cancelling the dialog notifies the optional AlertDialogCallback. onCreate and onDestroy
 * register and unregister the fragment with the screen lifecycle logger.
 */
package com.zenredor.sirix.utils;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.hxfx.mobile.R;
import com.zenredor.sirix.logging.ScreenLifecycleLogger;

public class SirixDialogFragment extends DialogFragment {

    /**
     * Optional; when null, cancelling runs only the default handling.
     */
    AlertDialogCallback mAlertDialogCallback;

    /**
     * Argument keys read by the getters below; callers put string values under them in the
     * arguments bundle before the view is created.
     */
    public static final String TITLE = "title";
    public static final String MESSAGE = "message";
    public static final String POSITIVE_BUTTON_TEXT = "positive.button.text";
    public static final String NEGATIVE_BUTTON_TEXT = "negative.button.text";

    /**
     * Gets alert Title.
     */
    protected String getTitle() {
        // Needs an arguments bundle to be set; a missing key yields null, which onCreateView reads
        // as leaving the view unchanged.
        return getArguments().getString(TITLE);
    }

    /**
     * Gets alert Message.
     */
    protected String getMessage() {
        return getArguments().getString(MESSAGE);
    }

    /**
     * Gets Text for positive button.
     */
    protected String getPositiveButtonText() {
        return getArguments().getString(POSITIVE_BUTTON_TEXT);
    }

    /**
     * Gets Text for negative button.
     */
    protected String getNegativeButtonText() {
        return getArguments().getString(NEGATIVE_BUTTON_TEXT);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Base handling runs first, then the callback. This runs only on cancel, not on other ways
        // of dismissing.
        super.onCancel(dialog);

        if (mAlertDialogCallback != null) {
            mAlertDialogCallback.onDialogDismissed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScreenLifecycleLogger.trackFragment(this);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // A window feature must be requested before the content is set, so it is done here on the
        // newly created dialog instead of in onCreateView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the dialog fragment attaches the returned view itself.
        View parent = inflater.inflate(R.layout.v_dialog, container, false);

        // A transparent window background keeps the default dialog frame from showing behind the
        // layout.
        getDialog().getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));

        final float DIM_AMOUNT = 0.8784f;
        // The dim amount runs from 0 for no dimming to 1 for fully dark.
        getDialog().getWindow().setDimAmount(DIM_AMOUNT);

        String title = getTitle();
        if (title != null) {
            // v_dialog must hold a TextView with this id, or the call on titleView fails; the same
            // holds for the message and for both buttons.
            TextView titleView = ((TextView) parent.findViewById(android.R.id.title));
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
        }
        String message = getMessage();
        if (message != null) {
            TextView messageView = ((TextView) parent.findViewById(android.R.id.message));
            messageView.setText(message);
            messageView.setVisibility(View.VISIBLE);
        }
        String buttonText = getPositiveButtonText();
        if (buttonText != null) {
            // button1 carries the positive action and button2 the negative one.
            Button buttonView = ((Button) parent.findViewById(android.R.id.button1));
            buttonView.setText(buttonText);
            buttonView.setVisibility(View.VISIBLE);
            buttonView.setOnClickListener(new PositiveClickListener(this, buttonView));
        }
        buttonText = getNegativeButtonText();
        if (buttonText != null) {
            Button buttonView = ((Button) parent.findViewById(android.R.id.button2));
            buttonView.setText(buttonText);
            buttonView.setVisibility(View.VISIBLE);
            buttonView.setOnClickListener(new NegativeClickListener(this, buttonView));
        }

        return parent;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the trackFragment call in onCreate.
        ScreenLifecycleLogger.untrackFragment(this);
    }

    /**
     * Replaces any earlier callback; passing null stops cancel notifications.
     */
    public void setAlertDialogCallback(AlertDialogCallback alertDialogCallback) {
        mAlertDialogCallback = alertDialogCallback;
    }
}
