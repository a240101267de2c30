package com.zenredor.sirix.model.techservices.network.networkexecutor.executables;

import com.zenredor.sirix.model.techservices.network.networkexecutor.requests.NetworkRequest;

/**
 * Performs one HTTP exchange of a request.
 */
public interface NetworkExecutable {

    <Resp> ExecutableResult execute(NetworkRequest<Resp> request);
}
