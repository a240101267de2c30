/*
 * Per-request settings: a retry count and a retry delay, an environment (Brand) and a feature type
 * that together choose the server URL, and a time converter that is passed on to request
 * descriptors.
 */
package com.zenredor.sirix.model.techservices.network.networkexecutor.properties;

import com.zenredor.sirix.brand.Brand;
import com.zenredor.sirix.brand.BrandFeature;
import com.zenredor.sirix.model.backend.data.ITimeConverter;

public interface NetworkRequestProperties {

    void setEnvironment(Brand tradingEnvironment);

    void setTimeConverter(ITimeConverter timeConverter);

    int getAttemptsPerServer();

    long getDelayBetweenAttempts();

    Brand getEnvironment();

    BrandFeature getEnvironmentType();

    ITimeConverter getTimeConverter();

}
