/*
 * Insert and update both run the same check, and it reads only the new values. An update that does
 * not carry isMe, nickname and isEnabled together never triggers loading. Each triggering write
 * starts three loads: the explore list, then the copying and following communities.
 */
package com.zenredor.sirix.model.content.listeners;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import com.zenredor.sirix.model.backend.data.social.FriendsRequest;
import com.zenredor.sirix.model.backend.data.social.TimeFrame;
import com.zenredor.sirix.model.content.ContentFacade;

/**
 * Reacts on inserts and updates of the user's row in the database and,
 * when the current user has social mode enabled, loads the explore list
 * and the community of that user.
 *
 */
public class SocialModeEnabledListener
					implements AfterInsertListener,
							   AfterUpdateListener {

	@SuppressWarnings("unused")
	private static final String LOG_TAG = SocialModeEnabledListener.class.getSimpleName();
	
	/**
	 * Every condition is required: isMe exactly 1, a non-empty nickname and isEnabled true. Any
	 * null value fails the check.
	 */
	private boolean isSocial(Integer isMe, String nickname, Boolean isEnabled) {
		return isMe != null 
				&& isMe == 1 
				&& nickname != null 
				&& nickname.compareTo("") != 0 
				&& isEnabled != null 
				&& isEnabled;
	}
	
	private void processNewValues(ContentValues values) {
		Integer isMe = values.getAsInteger("isMe");
		String nickname = values.getAsString("nickname");
		Boolean socialModeEnabled = values.getAsBoolean("isEnabled");
		final boolean socialEnabled = isSocial(isMe, nickname, socialModeEnabled);
		if (socialEnabled) {
			ContentFacade.getUsersContentFacade().loadExploreList();
			// The two community loads use the same arguments and differ only in the FriendsRequest
			// kind.
			ContentFacade.getUsersContentFacade().loadCommunityFromServer(nickname, FriendsRequest.COPYING, null, 1000, TimeFrame.ONE_YEAR);
			ContentFacade.getUsersContentFacade().loadCommunityFromServer(nickname, FriendsRequest.FOLLOWING, null, 1000, TimeFrame.ONE_YEAR);
		}
	}
	
	@Override
	public void onAfterInsert(Context context, Uri notifyUri,
			ContentValues values) {
		processNewValues(values);
	}

	@Override
	public void onAfterUpdate(Context context, Uri notifyUri,
			ContentValues[] userValues, ContentValues values, String where,
			String[] selectionArgs) {
		processNewValues(values);
	}
	
}
