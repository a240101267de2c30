/*
 * Interface that hands out five purpose-specific request executors and offers calls to shut them
 * down, to set a brand environment or time converter, and to register a listener for when they
 * stop.
 */
package com.zenredor.sirix.model.techservices.network.networkexecutor;

import com.zenredor.sirix.brand.Brand;
import com.zenredor.sirix.model.backend.data.ITimeConverter;

public interface NetworkExecutorsManager {

    NetworkExecutor getCrmRequestExecutor();

    NetworkExecutor getRemoteBrandDownloadExecutor();

    NetworkExecutor getSingleRequestExecutor();

    NetworkExecutor getSocialRequestExecutor();

    NetworkExecutor getTradingDataRequestExecutor();

    void removeCallbacksAndMessages();

    void setEnvironment(Brand brand);

    void setExecutorsListener(ExecutorsListener executorsListener);

    void setTimeConverter(ITimeConverter timeConverter);
}
