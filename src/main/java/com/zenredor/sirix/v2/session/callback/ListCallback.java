/*
 * Receives a follower total and one page of copier entries, or else the error that ended the
 * request.
 */
package com.zenredor.sirix.v2.session.callback;

import com.zenredor.sirix.v2.model.CopierInfo;

import java.util.ArrayList;

public interface ListCallback {
	void onSuccess(int followersCounter, ArrayList<CopierInfo> followersList);
	void onError(Throwable t);
}
