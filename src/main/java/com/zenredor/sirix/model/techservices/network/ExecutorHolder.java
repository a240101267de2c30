/*
 * Keeps one NetworkExecutor per BrandFeature, using plain HashMap behavior with no added members.
 */
package com.zenredor.sirix.model.techservices.network;

import com.zenredor.sirix.brand.BrandFeature;
import com.zenredor.sirix.model.techservices.network.networkexecutor.NetworkExecutor;

import java.util.HashMap;

public class ExecutorHolder extends HashMap<BrandFeature, NetworkExecutor> {
}
