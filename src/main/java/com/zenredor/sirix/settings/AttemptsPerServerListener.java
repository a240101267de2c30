/*
 * Applies a newly entered attempts-per-server value: the string from the preference is parsed as
 * an int and stored in the ATTEMPTS_PER_SERVER setting.
 */
package com.zenredor.sirix.settings;

import android.preference.Preference;

import com.hxfx.mobile.R;
import com.zenredor.sirix.utils.AppSetting;
import com.zenredor.sirix.utils.UiHelper;

class AttemptsPerServerListener implements Preference.OnPreferenceChangeListener {
    final SettingsFragment fragment;

    AttemptsPerServerListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        if (newValue instanceof String) {
            try {
                AppSetting.ATTEMPTS_PER_SERVER.typedHolder.setInt(Integer.parseInt((String) newValue));

                return true;
            } catch (NumberFormatException ignored) {
                // Non-numeric or out-of-int-range text such as "abc" or "3000000000" shows a toast
                // and falls through to false, so the preference rejects the change.
                UiHelper.showToastResource(R.string.invalid_value);
            }
        }

        return false;
    }
}
