/*
 * Wraps a list of RawMostProfitable entries set at construction and returns it unchanged.
 */
package com.zenredor.sirix.model.techservices.network.responses.social;

import com.zenredor.sirix.model.backend.rawdata.social.RawMostProfitable;

import java.util.List;

public class GetMostProfitableResponse {
  private List<RawMostProfitable> mRawMostProfitables;

  public GetMostProfitableResponse(List<RawMostProfitable> rawMostProfitables) {
    this.mRawMostProfitables = rawMostProfitables;
  }

  public List<RawMostProfitable> getRawMostProfitables() {
    return mRawMostProfitables;
  }

  @Override public String toString() {
    // Builds text such as GetMostProfitableResponse{mRawMostProfitables=...}, using the list's own
    // toString, or the word null when the list is null.
    final StringBuffer sb = new StringBuffer("GetMostProfitableResponse{");
    sb.append("mRawMostProfitables=").append(mRawMostProfitables);
    sb.append('}');
    return sb.toString();
  }
}
