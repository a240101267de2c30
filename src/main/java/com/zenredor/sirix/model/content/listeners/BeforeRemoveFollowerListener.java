/*
 * Runs before a user row is updated. When the copy type is being changed to UN_FOLLOWED, it asks
 * the server to stop watching that trader. The old values come from the single row passed in
 * userValues, and the request is sent only when that row carries a nickname.
 */
package com.zenredor.sirix.model.content.listeners;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import com.zenredor.sirix.model.backend.data.social.CopyType;
import com.zenredor.sirix.model.content.services.executionlistener.RemoveFollowerListener;
import com.zenredor.sirix.v2.session.callback.SocialTradingRequests;

public class BeforeRemoveFollowerListener implements BeforeUpdateListener{

	/**
	 * True when the copy type goes from absent to UN_FOLLOWED, or from any other stored value to
	 * UN_FOLLOWED. It is false when the row is already UN_FOLLOWED or when the update omits
	 * copyType. The comparisons unbox Integer to int.
	 */
	private static boolean isFollowerNeedsRemoving(ContentValues oldValues, ContentValues newValues) {
		Integer oldCopyType = oldValues.getAsInteger("copyType");
		Integer newCopyType = newValues.getAsInteger("copyType");
		boolean status = (oldCopyType == null && newCopyType != null && newCopyType == CopyType.UN_FOLLOWED.typeValue) || 
				(oldCopyType != null && newCopyType != null && oldCopyType != CopyType.UN_FOLLOWED.typeValue && newCopyType == CopyType.UN_FOLLOWED.typeValue);
		return status;
	}
	
	@Override
	public void onBeforeUpdate(Context context, Uri notifyUri,
			ContentValues[] userValues, ContentValues values, String where,
			String[] selectionArgs) {
		// Updates that match zero rows or several rows are not checked.
		if(userValues != null && userValues.length == 1){
			ContentValues oldUserValues = userValues[0];
			if(isFollowerNeedsRemoving(oldUserValues, values)){
				String nickname = oldUserValues.getAsString("nickname");
				if(nickname != null){
					SocialTradingRequests.getInstance().unwatchTrader(new RemoveFollowerListener(nickname), nickname);
				}
			}
		}
	}
}
