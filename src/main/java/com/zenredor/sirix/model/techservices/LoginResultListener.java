/*
 * Receives the outcome of a login request and routes it: a success goes back to the owning
 * LoginService to start the session, and a failure is recorded as the failed login status in the
 * login content.
 */
package com.zenredor.sirix.model.techservices;

import com.zenredor.sirix.model.backend.data.RequestFailedInfo;
import com.zenredor.sirix.model.content.ContentFacade;
import com.zenredor.sirix.model.techservices.network.RequestExecutionListenerStub;
import com.zenredor.sirix.model.techservices.network.responses.LoginResponse;

class LoginResultListener extends RequestExecutionListenerStub<LoginResponse> {
	
	final LoginService service;

	LoginResultListener(LoginService service) {
		this.service = service;
	}

	@Override
	public void onRequestFailed(RequestFailedInfo failedInfo) {
		// Failures skip the service entirely, so no session state or stored data is touched.
		ContentFacade.getLoginContentFacade().setFailedLoginStatus(failedInfo);
	}

	@Override
	public void onRequestSuccessful(LoginResponse result) {
		service.publishSuccessLogin(result);
	}
	
}
