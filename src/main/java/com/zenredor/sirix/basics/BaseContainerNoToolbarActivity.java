package com.zenredor.sirix.basics;

import android.os.Bundle;

import com.hxfx.mobile.R;

/**
 * An activity with no trading related widgets and icons.
 */
public class BaseContainerNoToolbarActivity extends BaseActivity {

    /**
     * Activity without the trading toolbar items.
     */
    @Override
    protected boolean hasMainActionBarItem() {
        // Returning false also stops NotificationContainerActivity-style subclasses from creating
        // the CTA popup manager.
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.v_container_no_toolbar);

    }

}
