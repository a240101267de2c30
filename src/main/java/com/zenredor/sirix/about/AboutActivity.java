/*
 * Gives the base container activity the XML resource R.xml.aed_about through
 * getEventDispatcherXmlId.
 */
package com.zenredor.sirix.about;

import com.hxfx.mobile.R;
import com.zenredor.sirix.basics.BaseContainerActivity;

public class AboutActivity extends BaseContainerActivity {

    @Override
    public int getEventDispatcherXmlId() {
        return R.xml.aed_about;
    }
}
