/*
 * Retry count and delay are read from Settings on every call, so changes apply to the next read.
 * The feature type is fixed when the object is built. The environment and the time converter stay
 * null until their setters run. NetworkRequestImpl reads the time converter only in its
 * constructor, so set it before any request is created.
 */
package com.zenredor.sirix.model.techservices.network.networkexecutor.properties;

import com.zenredor.sirix.brand.Brand;
import com.zenredor.sirix.brand.BrandFeature;
import com.zenredor.sirix.model.backend.data.ITimeConverter;
import com.zenredor.sirix.model.utils.Settings;

public class NetworkRequestPropertiesImpl implements NetworkRequestProperties {

    private final Settings mSettings;

    private BrandFeature mType;

    /**
     * Stays null until setEnvironment is called. While it is null, NetworkRequestImpl.getRequest
     * returns null.
     */
    private Brand mTradingEnvironment;

    private ITimeConverter mITimeConverter;

    public NetworkRequestPropertiesImpl(Settings settings, BrandFeature type) {
        mSettings = settings;
        mType = type;
    }

    @Override
    public void setEnvironment(Brand tradingEnvironment) {
        mTradingEnvironment = tradingEnvironment;
    }

    @Override
    public void setTimeConverter(ITimeConverter timeConverter) {
        mITimeConverter = timeConverter;
    }

    @Override
    public int getAttemptsPerServer() {
        // Read fresh on every call rather than cached. NetworkRequestImpl reads it once, when it
        // is constructed.
        return mSettings.getAttemptsPerServer();
    }

    @Override
    public long getDelayBetweenAttempts() {
        return mSettings.getDelayBetweenAttempts();
    }

    @Override
    public Brand getEnvironment() {
        return mTradingEnvironment;
    }

    @Override
    public BrandFeature getEnvironmentType() {
        return mType;
    }

    @Override
    public ITimeConverter getTimeConverter() {
        return mITimeConverter;
    }

}
