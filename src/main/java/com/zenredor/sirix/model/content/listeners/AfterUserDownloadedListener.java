/*
 * Runs after a user row is updated. It fills missing master avatars on positions, notifies
 * observers of the trade-links URI, and starts an avatar download when the new values name an
 * avatar that is neither a default nor already stored. The integrator runs synchronously on the
 * caller's thread against the listener's database helper.
 */
package com.zenredor.sirix.model.content.listeners;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import com.zenredor.sirix.model.content.db.DatabaseHelper;
import com.zenredor.sirix.model.content.integrators.UpdatePositionMastersIntegrator;
import com.zenredor.sirix.model.content.providers.PositionsContentProvider;
import com.zenredor.sirix.model.content.providers.UsersContentProvider;
import com.zenredor.sirix.model.content.services.ApiServiceHelper;
import com.zenredor.sirix.model.content.services.ISocialUserProfileService;
import com.zenredor.sirix.model.content.services.SocialUserProfileService;
import com.zenredor.sirix.model.content.tasks.LoadAvatarTask;

public class AfterUserDownloadedListener implements AfterUpdateListener {

	@SuppressWarnings("unused")
	private static final String LOG_TAG = AfterUserDownloadedListener.class.getSimpleName();
	
	private final UpdatePositionMastersIntegrator mUpdatePositionMastersIntegrator;
	
	public AfterUserDownloadedListener(DatabaseHelper databaseHelper) {
		mUpdatePositionMastersIntegrator = new UpdatePositionMastersIntegrator(databaseHelper);
	}
	
	@Override
	public void onAfterUpdate(Context context, Uri notifyUri,
			ContentValues[] userValues, ContentValues values, String where,
			String[] selectionArgs) {
		
		// This runs before notifyChange so that observers which requery see the filled avatars.
		mUpdatePositionMastersIntegrator.call();
		context.getContentResolver().notifyChange(PositionsContentProvider.getTradeLinksUri(), null);
		ISocialUserProfileService userProfileService = ApiServiceHelper
				.getServiceClient(context, SocialUserProfileService.class);

		// values holds only the columns being updated. When the update does not set avatar, this
		// is null and no download starts.
		String avatarName = values
				.getAsString("avatar");
		// For example, a non-default avatar name that has not been stored yet triggers
		// downloadAvatar. The same name skips the download once avatarExists reports it as stored.
		if (avatarName != null && !LoadAvatarTask.isDefaultAvatar(avatarName)
				&& !UsersContentProvider.avatarExists(context, avatarName)) { // avatar doesn't exist ->
															// download avatar
			userProfileService.downloadAvatar(avatarName);
		}
		
	}

}
