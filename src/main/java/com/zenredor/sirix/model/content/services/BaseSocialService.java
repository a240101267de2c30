/*
 * Binds ApiTradingService to the social executor, and runs an intent's method only when that
 * executor can currently run requests.
 */
package com.zenredor.sirix.model.content.services;

import android.content.Intent;

import com.zenredor.sirix.brand.BrandFeature;
import com.zenredor.sirix.model.frontend.IUiEventBus;
import com.zenredor.sirix.model.techservices.Container;

import xdroid.core.Global;

/** Base class for every Service that provides social features. */
public class BaseSocialService extends ApiTradingService {

    private static final String LOG_TAG = BaseSocialService.class.getSimpleName();

    public BaseSocialService(final String name) {
        super(name, BrandFeature.SOCIAL);
    }

    protected static IUiEventBus getUiEventBus() {
        return Global.getSingleton(Container.class).get(IUiEventBus.class);
    }

    /**
     * The environment null check comes first, so hasSocial is never called on null; each of the
     * three conditions fetches the executor again.
     */
    protected boolean isExecutable() {
        return getNetworkExecutorWeakReference().getNetworkRequestProperties().getEnvironment() != null
                && getNetworkExecutorWeakReference().isExecutable()
                && getNetworkExecutorWeakReference().getNetworkRequestProperties().getEnvironment().hasSocial();
    }

    @Override
    protected void onHandleIntent(final Intent intent) {
        // Otherwise the intent is dropped without invoking anything.
        if (isExecutable()) {
            super.onHandleIntent(intent);
        }
    }
}
