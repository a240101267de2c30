/*
 * Wraps one RawUserData value set in the constructor; the getter returns that same reference.
 */
package com.zenredor.sirix.model.techservices.network.responses.social;

import com.zenredor.sirix.model.backend.rawdata.social.RawUserData;

public class GetUserDataBySessionIdResponse {

  private RawUserData mRawUserData;

  public GetUserDataBySessionIdResponse(RawUserData rawUserData) {
    this.mRawUserData = rawUserData;
  }

  public RawUserData getRawUserData() {
    return mRawUserData;
  }

  @Override public String toString() {
    // Produces GetUserDataBySessionIdResponse{mRawUserData=...}; a null value prints as the word
    // null instead of throwing.
    final StringBuffer sb = new StringBuffer("GetUserDataBySessionIdResponse{");
    sb.append("mRawUserData=").append(mRawUserData);
    sb.append('}');
    return sb.toString();
  }
}
