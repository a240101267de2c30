/*
 * Exposes application settings backed by AppSetting entries: getters read through each entry's
 * valueHolder, and setters write through its typedHolder. A setter marks the settings dirty only
 * when the write reports a changed value, and the flag stays set until a caller clears it with
 * setDirty(false).
 */
package com.zenredor.sirix.utils;

import com.hxfx.mobile.R;
import com.zenredor.sirix.model.utils.Settings;

public class SettingsImpl implements Settings {
    private boolean dirty;

    public int getTheme() {
        // Uses the dark theme when the DARK_COLORS preference is true and the light theme
        // otherwise.
        if (AppSetting.DARK_COLORS.valueHolder.getBoolean()) {
            return R.style.AppTheme_Dark;
        } else {
            return R.style.AppTheme_Light;
        }
    }

    public void setLanguage(String language) {
        // Writing the language already cached leaves the dirty flag as it was.
        if (AppSetting.LANGUAGE.typedHolder.setString(language)) {
            setDirty(true);
        }
    }

    public void setDarkColors(boolean darkColors) {
        if (AppSetting.DARK_COLORS.typedHolder.setBoolean(darkColors)) {
            setDirty(true);
        }
    }

    public String getLanguage() {
        return AppSetting.LANGUAGE.valueHolder.getString();
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    public boolean isDirty() {
        return dirty;
    }

    @Override
    public int getAttemptsPerServer() {
        return AppSetting.ATTEMPTS_PER_SERVER.valueHolder.getInt();
    }

    @Override
    public long getConnectionTimeout() {
        return AppSetting.CONNECTION_TIMEOUT.valueHolder.getLong();
    }

    @Override
    public long getDelayBetweenAttempts() {
        return AppSetting.DELAY_BETWEEN_ATTEMPTS.valueHolder.getLong();
    }

    @Override
    public long getReadWriteTimeout() {
        return AppSetting.READ_WRITE_TIMEOUT.valueHolder.getLong();
    }
}
