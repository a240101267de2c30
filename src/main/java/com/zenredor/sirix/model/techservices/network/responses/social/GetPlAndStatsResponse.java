/*
 * Wraps one RawPlAndStats value given at construction and returns it through a getter.
 */
package com.zenredor.sirix.model.techservices.network.responses.social;

import com.zenredor.sirix.model.backend.rawdata.social.RawPlAndStats;

public class GetPlAndStatsResponse {

  private RawPlAndStats mRawPlAndStats;

  public GetPlAndStatsResponse(RawPlAndStats rawPlAndStats) {
    this.mRawPlAndStats = rawPlAndStats;
  }

  public RawPlAndStats getRawPlAndStats() {
    return mRawPlAndStats;
  }

  @Override public String toString() {
    // The label is a hand-written literal, so renaming the class leaves the printed name
    // unchanged.
    final StringBuffer sb = new StringBuffer("GetPlAndStatsResponse{");
    sb.append("mRawPlAndStats=").append(mRawPlAndStats);
    sb.append('}');
    return sb.toString();
  }
}
