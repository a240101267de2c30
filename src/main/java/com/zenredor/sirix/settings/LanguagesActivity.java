package com.zenredor.sirix.settings;

import com.hxfx.mobile.R;
import com.zenredor.sirix.basics.BaseContainerActivity;

/**
 * This is the main container for the language selection
 */
public class LanguagesActivity extends BaseContainerActivity {
    /**
     * Container for the language selection; the action bar item is turned off and events are read
     * from the languages dispatcher XML.
     */
    @Override
    protected boolean hasMainActionBarItem() {
        return false;
    }

    @Override
    public int getEventDispatcherXmlId() {
        return R.xml.aed_languages;
    }
}
