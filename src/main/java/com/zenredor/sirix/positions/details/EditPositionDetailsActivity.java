/*
 * Points the event dispatcher at the XML resource for editing position details.
 */
package com.zenredor.sirix.positions.details;

import com.hxfx.mobile.R;

public class EditPositionDetailsActivity extends SwipeCloseableActivity {

    @Override
    public int getEventDispatcherXmlId() {
        return R.xml.aed_edit_position_details;
    }
}
