/*
 * Runs before a user row is updated. It sends a change in copy relationship to the server. UNCOPY
 * becomes an unwatch request with a zero amount, and any other new type becomes an add-follower
 * request carrying the new type and amount. Changes to UN_FOLLOWED are excluded here;
 * BeforeRemoveFollowerListener checks for that case.
 */
package com.zenredor.sirix.model.content.listeners;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import com.zenredor.sirix.model.backend.data.social.CopyType;
import com.zenredor.sirix.model.content.services.executionlistener.UpdateFollowerListener;
import com.zenredor.sirix.v2.session.callback.SocialTradingRequests;

import java.math.BigDecimal;

public class BeforeUpdateFollowerListener implements BeforeUpdateListener {

	/**
	 * True when a copy type is set for the first time together with an amount, or when it changes
	 * to a different type other than UN_FOLLOWED. Writing the same type again gives false.
	 */
	private static boolean isFollowerStatusNeedsChanging(ContentValues oldValues, ContentValues newValues) {
		Integer oldCopyType = oldValues.getAsInteger("copyType");
		Integer newCopyType = newValues.getAsInteger("copyType");		
		boolean status = (oldCopyType == null && newCopyType != null && newValues.containsKey("amount")) || 
						(oldCopyType != null && newCopyType != null && !oldCopyType.equals(newCopyType) && newCopyType != CopyType.UN_FOLLOWED.typeValue);
		return status;
	}
	
	@Override
	public void onBeforeUpdate(Context context, Uri notifyUri,
			ContentValues[] userValues, ContentValues values, String where,
			String[] selectionArgs) {
		// Only single-row updates are checked, because the old values are read from userValues[0].
		if(userValues != null && userValues.length == 1){
			ContentValues oldUserValues = userValues[0];
			if(isFollowerStatusNeedsChanging(oldUserValues, values)){
				String nickname  =     oldUserValues.getAsString("nickname");
				String amountStr = values.getAsString("amount");
				// amount is parsed from its string form. When it is absent it stays null and is
				// sent to addFollower as 0.
				BigDecimal amount = amountStr != null? new BigDecimal(amountStr) : null;
				CopyType copyType = CopyType.getByTypeValue(values.getAsInteger("copyType"));
				if(nickname != null){
					if(copyType == CopyType.UNCOPY){
						SocialTradingRequests.getInstance().unwatchTrader(new UpdateFollowerListener(nickname, BigDecimal.ZERO,CopyType.UNCOPY) , nickname);
					}else{
						SocialTradingRequests.getInstance().addFollower(new UpdateFollowerListener(nickname, amount, copyType), copyType.typeValue, nickname, amount != null ? amount.doubleValue() : 0);
					}
				}
			}
		}
		
	}
}
