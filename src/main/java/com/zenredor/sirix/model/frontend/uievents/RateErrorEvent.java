/*
 * UI event that carries the failure details of a rate request.
 */
package com.zenredor.sirix.model.frontend.uievents;

import com.zenredor.sirix.model.backend.data.RequestFailedInfo;

public class RateErrorEvent implements IUiEvent {

  public RequestFailedInfo requestFailedInfo;
}
