/*
 * On click, stores false under the dialog's preference key, then closes the dialog.
 */
package com.zenredor.sirix.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

class RegulatedDialogDismissListener implements View.OnClickListener {
  final RegulatedForcedSLDialog dialog;
  final Context context;

  RegulatedDialogDismissListener(RegulatedForcedSLDialog dialog,
                                 Context context) {
    this.dialog = dialog;
    this.context = context;
  }

  @Override
  public void onClick(View v) {
    SharedPreferences preferences = dialog.getPreferences(context);
    SharedPreferences.Editor editor = preferences.edit();
    editor.putBoolean(dialog.getSharedPreferencesKey(), false);
    // commit writes synchronously, so the flag is saved before dismiss runs.
    editor.commit();
    dialog.dismiss();
  }
}
