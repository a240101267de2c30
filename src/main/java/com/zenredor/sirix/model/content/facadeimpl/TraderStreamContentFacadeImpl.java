/*
 * Caches one trader's social event list as a single serialized blob keyed by nickname. The old row
 * for that nickname is deleted before the new one is inserted, so each nickname keeps at most one
 * stored stream. A null list or a serialization failure leaves the existing data untouched.
 */
package com.zenredor.sirix.model.content.facadeimpl;

import android.content.ContentValues;
import android.content.Context;

import com.zenredor.sirix.model.backend.rawdata.social.RawSocialEvent;
import com.zenredor.sirix.model.backend.utils.Serializer;
import com.zenredor.sirix.model.content.TraderStreamContentFacade;
import com.zenredor.sirix.model.content.providers.TraderSocialStreamProvider;

import java.io.IOException;
import java.util.List;

public class TraderStreamContentFacadeImpl extends BaseContentFacadeImpl
		implements TraderStreamContentFacade {

	@SuppressWarnings("unused")
	private static final String LOG_TAG = TraderStreamContentFacadeImpl.class
			.getSimpleName();

	@Override
	public void saveTraderSocialStream(Context context, String nickname,
			List<RawSocialEvent> events) {
		if (events != null) {
			ContentValues values = getContentValuesFactory().newInstance();
			values.put("NICKNAME", nickname);
			try {
				byte[] value = Serializer.serialize(events);
				values.put("TRADER_STREAM", value);
			} catch (IOException e) {
				// Returning before the delete keeps the previously cached stream when
				// serialization fails.
				return;
			}
			// Deleting and then inserting, instead of updating, also creates the row the first
			// time a nickname is saved. The two calls are separate and do not run in one
			// transaction.
			context.getContentResolver().delete(
					TraderSocialStreamProvider.getUri(),
					"NICKNAME =?",
					new String[] { nickname });
			context.getContentResolver().insert(
					TraderSocialStreamProvider.getUri(), values);
		}
	}
}
