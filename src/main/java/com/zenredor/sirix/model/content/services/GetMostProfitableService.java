/*
 * Requests the most profitable entries for a given time frame and stores each one returned through
 * the users content facade. The method first builds a listener whose success callback does the
 * saving. It then hands a descriptor carrying the time frame and limit, with that listener, to the
 * executor provided by the parent class.
 */
package com.zenredor.sirix.model.content.services;

import com.zenredor.sirix.brand.BrandFeature;
import com.zenredor.sirix.model.backend.data.social.TimeFrame;
import com.zenredor.sirix.model.backend.rawdata.social.RawMostProfitable;
import com.zenredor.sirix.model.content.ContentFacade;
import com.zenredor.sirix.model.content.services.executionlistener.ServiceRequestExecutionListener;
import com.zenredor.sirix.model.techservices.network.networkexecutor.listeners.NetworkResponseListenerImpl;
import com.zenredor.sirix.model.techservices.network.requests.social.GetMostProfitableDescriptor;
import com.zenredor.sirix.model.techservices.network.responses.social.GetMostProfitableResponse;

public class GetMostProfitableService extends ApiTradingService {

	private static final String LOG_TAG = GetMostProfitableService.class.getSimpleName();

	public GetMostProfitableService() {
		super(GetMostProfitableService.class.getCanonicalName(), BrandFeature.SOCIAL);
	}

	public void retrieveMostProfitable(final TimeFrame timeFrame,
			final int limit) {

		NetworkResponseListenerImpl<GetMostProfitableResponse> listener = new NetworkResponseListenerImpl<>(
				new ServiceRequestExecutionListener<GetMostProfitableResponse>() {

					@Override
					public void onRequestSuccessful(GetMostProfitableResponse response) {
						// A null response or a null list saves nothing, and an empty list leaves
						// the loop without work. Otherwise entries are saved one by one in list
						// order, each with the application context.
						if (response != null && response.getRawMostProfitables() != null) {
							for (RawMostProfitable mostprofitable : response
									.getRawMostProfitables()) {
								ContentFacade.getUsersContentFacade()
										.saveMostProfitable(
												getApplicationContext(),
												mostprofitable);
							}
						}
					}
					
				});

		// Saving happens only when the executor reports success to the listener above, not in this
		// method.
		getNetworkExecutorWeakReference()
				.execute(new GetMostProfitableDescriptor(timeFrame,
						limit), listener);
	}

}
