package com.zenredor.sirix.model.techservices.network.networkexecutor.requests;

import com.c.a.ai;
import com.c.a.al;
import com.c.a.aq;
import com.zenredor.sirix.model.techservices.network.exceptions.FailureRequestException;

/**
 * One logical request, carrying its own countdown of remaining attempts.
 */
public interface NetworkRequest<Resp> {

    void decrementAttempts();

    /**
     * A value of zero or less means no attempt is left to run.
     */
    int getAttempts();

    long getDelayBetweenAttempts();

    ai getOkHttpClient();

    al getRequest();

    /**
     * May throw when the server reports failure inside an otherwise readable response.
     */
    Resp getResult(aq response) throws FailureRequestException;

    boolean isUpgradeToLive();

}
