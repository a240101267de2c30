/*
 * Shared by the regulated join screens for their message dialogs. openRegulatedDialog fills a
 * custom layout through setText, which both sets and hides views, then attaches one listener per
 * button and shows the dialog.
 */
package com.zenredor.sirix.social.join.regulated;

import android.app.Dialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.hxfx.mobile.R;

/**
 * Base of the regulated join screens; shows their message dialogs.
 */
public class JoinRegulatedBaseActivity extends AppCompatActivity {

    /**
     * A dialog with a title, up to two message lines and up to two buttons; a null text hides its
     * line or button. Each button dismisses the dialog and, when its flag is set, also finishes
     * this screen.
     */
    public void openRegulatedDialog(String title, String message1, String message2,
                                    String leftButton, String rightButton,
                                    boolean finishOnLeft, boolean finishOnRight) {
        Dialog dialog = new Dialog(this);
        // The title bar must be turned off before setContentView, since Android rejects window
        // features requested after the content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.v_join_regulated_dialog);
        setText(dialog, R.id.regulated_dialog_title, title);
        setText(dialog, R.id.regulated_dialog_message1, message1);
        setText(dialog, R.id.regulated_dialog_message2, message2);
        // setText returns the view even when it hides it, so a hidden button still gets its
        // listener.
        setText(dialog, R.id.regulated_dialog_left_button, leftButton)
                .setOnClickListener(new DismissDialogClickListener(this, dialog, finishOnLeft));
        setText(dialog, R.id.regulated_dialog_right_button, rightButton)
                .setOnClickListener(new DismissAndFinishClickListener(this, dialog, finishOnRight));
        dialog.show();
    }

    /**
     * A null text leaves the view empty and GONE; any other text, even an empty one, keeps it
     * VISIBLE.
     */
    private static TextView setText(Dialog dialog, int id, String text) {
        TextView view = (TextView) dialog.findViewById(id);
        view.setText(text);
        view.setVisibility(text != null ? View.VISIBLE : View.GONE);
        return view;
    }
}
