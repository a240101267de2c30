/*
 * Builds the general settings screen from a preference XML resource. For each editable preference
 * it seeds the shown value from the matching AppSetting and attaches a listener that parses and
 * stores later edits. Numbers are written as text because the edit-text preferences hold strings,
 * and each listener parses them back. The dark-colors listener calls back into
 * recreateIfScheduled, the only fragment method these listeners use.
 */
package com.zenredor.sirix.settings;

import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.Preference;

import com.hxfx.mobile.R;
import com.zenredor.sirix.basics.BasePreferenceFragment;
import com.zenredor.sirix.model.frontend.utils.InternalUtils;
import com.zenredor.sirix.utils.AppSetting;
import com.zenredor.sirix.utils.ServiceLocator;

/**
 * A fragment which shows the general settings
 */
public class SettingsFragment extends BasePreferenceFragment {
    public SettingsFragment() {
    }

    /**
     * Recreate the containing activity, but only if flagged as dirty
     */
    final void recreateIfScheduled() {
        // Recreation happens only when the app settings report isDirty, so a change that leaves
        // them clean keeps the current activity.
        if (ServiceLocator.getAppSettings().isDirty())
            // require re-creation
            getActivity().recreate();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Preferences must be inflated before the findPreference calls below; otherwise those
        // return null and the casts and setters fail.
        addPreferencesFromResource(R.xml.fsp_settings);

        {
            // These key strings must match the keys in fsp_settings; a mismatch makes
            // findPreference return null and the next call throws.
            CheckBoxPreference preference = (CheckBoxPreference) getPreferenceManager().findPreference("dark.colors");
            preference.setChecked(AppSetting.DARK_COLORS.valueHolder.getBoolean());
            preference.setOnPreferenceChangeListener(new DarkColorsChangeListener(this));
        }

        {
            EditTextPreference preference = (EditTextPreference) getPreferenceManager().findPreference("circular.reveal.duration");
            // Reads through valueHolder here, while the listeners write through typedHolder.
            preference.setText(String.valueOf(AppSetting.CIRCULAR_REVEAL_DURATION.valueHolder.getLong()));
            preference.setOnPreferenceChangeListener(new CircularRevealDurationListener(this));
        }

        {
            EditTextPreference preference = (EditTextPreference) getPreferenceManager().findPreference("connection.timeout");
            preference.setText(String.valueOf(AppSetting.CONNECTION_TIMEOUT.valueHolder.getLong()));
            preference.setOnPreferenceChangeListener(new ConnectionTimeoutListener(this));
        }

        {
            EditTextPreference preference = (EditTextPreference) getPreferenceManager().findPreference("read.write.timeout");
            preference.setText(String.valueOf(AppSetting.READ_WRITE_TIMEOUT.valueHolder.getLong()));
            preference.setOnPreferenceChangeListener(new ReadWriteTimeoutListener(this));
        }

        {
            EditTextPreference preference = (EditTextPreference) getPreferenceManager().findPreference("delay.between.attempts");
            preference.setText(String.valueOf(AppSetting.DELAY_BETWEEN_ATTEMPTS.valueHolder.getLong()));
            preference.setOnPreferenceChangeListener(new DelayBetweenAttemptsListener(this));
        }

        {
            EditTextPreference preference = (EditTextPreference) getPreferenceManager().findPreference("attempts.per.server");
            preference.setText(String.valueOf(AppSetting.ATTEMPTS_PER_SERVER.valueHolder.getInt()));
            preference.setOnPreferenceChangeListener(new AttemptsPerServerListener(this));
        }

        {
            Preference preference = getPreferenceManager().findPreference("version");
            // Only a summary is set; the version entry gets no change listener.
            preference.setSummary(InternalUtils.getVersionName());
        }

    }
}
