/*
 * Hosts the general settings screen without the main action bar item, supplying R.xml.aed_settings
 * as its event dispatcher XML.
 */
package com.zenredor.sirix.settings;

import com.hxfx.mobile.R;
import com.zenredor.sirix.basics.BaseContainerActivity;

/**
 * This is the main container for settings
 */
public class SettingsActivity extends BaseContainerActivity {
    @Override
    protected boolean hasMainActionBarItem() {
        return false;
    }

    @Override
    public int getEventDispatcherXmlId() {
        return R.xml.aed_settings;
    }
}
