/*
 * Dialog without a title and with a transparent background that shows the regulated forced
 * stop-loss message from its own layout. For OrderKind.Order the stop-showing button is hidden;
 * for other kinds it is labelled and given a RegulatedDialogDismissListener built with this dialog
 * and the context. didForcedSLMessageAppeared reads a flag from private shared preferences named
 * after this class, under a key made per stored login and environment.
 */
package com.zenredor.sirix.view;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.Window;

import com.hxfx.mobile.R;
import com.zenredor.sirix.model.backend.data.Credentials;
import com.zenredor.sirix.model.techservices.utils.PreferenceUtils;

public class RegulatedForcedSLDialog extends Dialog {

    final private static String FORCED_SL_MESSAGE_APPEARED = "ForcedSLMessageAppeared";
    private Context mContext;

    public RegulatedForcedSLDialog(final Context context, OrderKind orderKind) {
        super(context);
        this.mContext = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        setContentView(R.layout.regulated_force_sl_dialog_layout);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        ActionButton stopShowingButton = (ActionButton) findViewById(R.id.regulated_force_sl_stop_showing_button);
        // Plain orders get no way to silence the message, so it can only be cancelled or dismissed
        // by touching outside.
        if(orderKind == OrderKind.Order) {
            stopShowingButton.setVisibility(View.GONE);
        } else {
            stopShowingButton.setActionFontSize(16);
            stopShowingButton.setActionName(context.getString(R.string.stop_showing_this_message));
            stopShowingButton.setOnClickListener(new RegulatedDialogDismissListener(this, context));
        }
    }

    final SharedPreferences getPreferences(Context context) {
        return context != null ?
                context.getSharedPreferences(RegulatedForcedSLDialog.class.getName(), Context.MODE_PRIVATE) : null;
    }

    final String getSharedPreferencesKey() {
        // The key joins the constant with the stored login and environment name, so each account
        // on each environment keeps a separate flag.
        return FORCED_SL_MESSAGE_APPEARED
                + Credentials.restore(PreferenceUtils.getPreferences()).getLogin()
                + Credentials.restore(PreferenceUtils.getPreferences()).getEnvironmentName();
    }

    public boolean didForcedSLMessageAppeared() {
        // Gives true when nothing is stored under the key yet.
        return getPreferences(mContext).getBoolean(getSharedPreferencesKey(), true);
    }
}
