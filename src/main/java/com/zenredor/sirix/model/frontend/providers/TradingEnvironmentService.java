/*
 * Stores the chosen brand in private shared preferences named after this class, under the key
 * "environment", and caches it in a field. On first read it looks up the stored name, falling back
 * to the current brand when nothing is stored or the lookup gives null. Setting updates the cache
 * and the stored name together.
 */
package com.zenredor.sirix.model.frontend.providers;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenredor.sirix.brand.Brand;
import com.zenredor.sirix.model.frontend.IUiEventSubscriber;

import xdroid.core.Global;
import xdroid.core.ObjectUtils;

public class TradingEnvironmentService implements IUiEventSubscriber {
    private Brand mEnvironment;

    private static SharedPreferences getPrefs() {
        final String className = TradingEnvironmentService.class.getSimpleName();
        final int mode = Context.MODE_PRIVATE;

        return Global.getContext().getSharedPreferences(className, mode);
    }

    /** @noinspection ConstantConditions*/
    public Brand getEnvironment() {
        if(mEnvironment == null) {
            final String name = getPrefs().getString("environment", null);

            if (name != null) {
                mEnvironment = Brand.findByName(name);
            }

            if(mEnvironment == null) {
                mEnvironment = Brand.getCurrent();
            }
        }

        return ObjectUtils.notNull(mEnvironment);
    }

    public void setEnvironment(Brand environment) {
        // The cache is set first, so later reads skip the preferences; apply writes the name in
        // the background.
        getPrefs().edit().putString("environment", (mEnvironment = environment).getName()).apply();
    }
}
