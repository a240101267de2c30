/*
 * Hosts the new-order screen. On creation it wraps the activity's event dispatcher in an
 * ActivityEventHandler registered under the same service key, adds a global layout listener on the
 * decor view, removes the toolbar elevation and records an order-form-opened analytics event.
 */
package com.zenredor.sirix.order;

import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.hxfx.mobile.R;
import com.zenredor.sirix.analytics.Analytics;
import com.zenredor.sirix.basics.BaseContainerActivity;
import com.zenredor.sirix.utils.InvalidaterLayoutListener;

import xdroid.core.ObjectUtils;
import xdroid.eventbus.EventDispatcher;

public class NewOrderActivity extends BaseContainerActivity {

    @Override
    public void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventDispatcher eventDispatcher = (EventDispatcher) ObjectUtils.cast(getCustomService(
                EventDispatcher.class.getName()));
        // Registering under the same key makes later EventDispatcher lookups return the wrapper,
        // which receives the previous dispatcher.
        putCustomService(EventDispatcher.class.getName(),
                new ActivityEventHandler(this, eventDispatcher));

        View decorView = getWindow().getDecorView();
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(
                new InvalidaterLayoutListener(decorView));

        hideShadowUnderToolBar();
        Analytics.getEvents().trackOrderFormOpened();
    }

    private void hideShadowUnderToolBar () {
        // setElevation exists only from API 21, so older versions keep the default toolbar shadow.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getToolBar().setElevation(0f);
        }
    }

    @Override
    public int getEventDispatcherXmlId () {
        return R.xml.aed_order;
    }
}
