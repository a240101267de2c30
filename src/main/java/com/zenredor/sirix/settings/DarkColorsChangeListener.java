/*
 * Stores the dark-colors checkbox value in the app settings, then asks the fragment to recreate
 * its activity, which only happens if the settings report themselves dirty.
 */
package com.zenredor.sirix.settings;

import android.preference.Preference;

import com.zenredor.sirix.utils.ServiceLocator;

class DarkColorsChangeListener implements Preference.OnPreferenceChangeListener {

    final SettingsFragment fragment;

    DarkColorsChangeListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        if (newValue instanceof Boolean) {
            ServiceLocator.getAppSettings().setDarkColors(((Boolean) newValue).booleanValue());

            // require re-creation
            fragment.recreateIfScheduled();

            return true;
        }

        // Any non-Boolean value is rejected without touching the settings.
        return false;
    }

}
