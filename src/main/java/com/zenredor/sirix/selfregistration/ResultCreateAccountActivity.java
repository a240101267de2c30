/*
 * Hosts the registration result screens and carries out their button actions. On creation it looks
 * for an event id in the launch intent's extras and, when that id is nonzero, sends it through the
 * event bus. Start practising finishes with an OK result carrying its event. Going to the broker
 * website opens a browser activity on the brand's deposit link, and deposit or explore just
 * finish.
 */
package com.zenredor.sirix.selfregistration;

import android.content.Intent;
import android.os.Bundle;

import com.hxfx.mobile.R;
import com.zenredor.sirix.basics.BaseContainerNoToolbarActivity;
import com.zenredor.sirix.brand.BrandConfig;
import com.zenredor.sirix.deposit.WebBrowserActivity;

import xdroid.eventbus.EventBus;

public class ResultCreateAccountActivity extends BaseContainerNoToolbarActivity implements RegistrationResultCallback{
    private static final String LOG_TAG = ResultCreateAccountActivity.class.getSimpleName();

    /**
     * Returns the first extra, in key-set order, that is itself a Bundle, or null when there are
     * no extras or none of them is a Bundle.
     */
    private Bundle getBundleFromExtras() {
        Bundle bundle = null;
        Intent intent = getIntent();
        if (intent.getExtras() != null) {
            Bundle intentBundle = intent.getExtras();
            String[] bundleKeySet = new String[intentBundle.keySet().size()];
            intentBundle.keySet().toArray(bundleKeySet);
            for (String key : bundleKeySet) {
                Bundle eventBundle = intentBundle.getBundle(key);
                if (eventBundle != null) {
                    bundle = eventBundle;
                    break;
                }
            }
        }
        return bundle;
    }

    /**
     * Reads the int stored under the key "data"; the result is zero whether the bundle is null or
     * the key is missing.
     */
    private int getEventId(Bundle bundle) {
        int eventId = 0;
        if (bundle != null) {
            String[] bundleKeySet = new String[bundle.keySet().size()];
            bundle.keySet().toArray(bundleKeySet);
            for (String key : bundleKeySet) {
                if (key.equals("data")) {
                    eventId = bundle.getInt(key);
                    break;
                }
            }
        }
        return eventId;
    }

    /**
     * Overridden with an empty body, so nothing is cleared.
     */
    @Override
    protected void clearActivityBackStack() {
    }

    @Override
    public int getEventDispatcherXmlId() {
        return R.xml.aed_result_create_account;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        this.getWindow().setBackgroundDrawableResource(R.drawable.bg_login);
        super.onCreate(savedInstanceState);
        int eventId = getEventId(getBundleFromExtras());
        // Zero is what getEventId returns when it finds nothing, so zero is never sent.
        if (eventId != 0) {
            EventBus.send(getContext(), eventId);
        }
    }

    public void onDeposit() {
        finish();
    }

    public void onExploreApp() {
        finish();
    }

    @Override
    public void onGoToBrokerWebsite() {
        startActivity(WebBrowserActivity.getStartIntent(this, getString(R.string.registration), BrandConfig.depositLink));
        finish();
    }

    @Override
    public void onStartPracticing() {
        setOkResult(R.id.ev_start_practising);
        finish();
    }

    /**
     * The result intent is built by EventBus.prepare from the event id and an empty bundle.
     */
    private void setOkResult(int eventId){
        setResult(RESULT_OK, EventBus.prepare(null, eventId, new Bundle()));
    }
}
