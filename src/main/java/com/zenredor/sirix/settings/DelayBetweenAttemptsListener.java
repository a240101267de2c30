/*
 * Handles edits to the delay-between-attempts preference by parsing the entered string as a long
 * and writing it to the DELAY_BETWEEN_ATTEMPTS setting.
 */
package com.zenredor.sirix.settings;

import android.preference.Preference;

import com.hxfx.mobile.R;
import com.zenredor.sirix.utils.AppSetting;
import com.zenredor.sirix.utils.UiHelper;

class DelayBetweenAttemptsListener implements Preference.OnPreferenceChangeListener {
    final SettingsFragment fragment;

    DelayBetweenAttemptsListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        if (newValue instanceof String) {
            try {
                AppSetting.DELAY_BETWEEN_ATTEMPTS.typedHolder.setLong(Long.parseLong((String) newValue));

                return true;
            } catch (NumberFormatException ignored) {
                // Text that Long.parseLong rejects, such as "1.5", shows an invalid-value toast
                // and the change is refused by returning false.
                UiHelper.showToastResource(R.string.invalid_value);
            }
        }

        return false;
    }
}
