/*
 * Reads and writes the app-mode and social-copy settings through the settings content provider.
 * The readers take a cursor, such as one produced by the loader from getAppModeLoader, read only
 * its first row, and fall back to a default when the cursor is null or empty. The writers build
 * ContentValues from the factory inherited from the base facade and update a provider URI with no
 * selection. They throw IllegalStateException when no row changed, so the settings row must
 * already exist before any write.
 */
package com.zenredor.sirix.model.content.facadeimpl;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.support.v4.content.CursorLoader;

import com.zenredor.sirix.brand.AppMode;
import com.zenredor.sirix.model.backend.rawdata.social.RawUserData;
import com.zenredor.sirix.model.content.SettingsContentFacade;
import com.zenredor.sirix.model.content.providers.SettingsContentProvider;

public class SettingsContentFacadeImpl extends BaseContentFacadeImpl
		implements SettingsContentFacade {

	/**
	 * A stored integer of exactly 1 is true. Any other value, a null cursor or an empty cursor
	 * gives false.
	 */
	private boolean isColumnValueTrue(Cursor cursor, String column) {
	    if (cursor != null && cursor.moveToFirst()) {
	        return cursor.getInt(cursor.getColumnIndex(column)) == 1 ? true : false;
	    } else {
	        return false;
	    }
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public AppMode getAppMode(Cursor cursor) {
		if (cursor != null && cursor.moveToFirst()) {
			// valueOf throws IllegalArgumentException when the stored text matches no AppMode
			// constant, so the column must hold a constant's exact name.
			return AppMode.valueOf(cursor.getString(cursor.getColumnIndex("appMode")));
		}
		// default value
		return AppMode.TRADE;
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public CursorLoader getAppModeLoader(Context context) {		
		return new CursorLoader(context, SettingsContentProvider.getAppModeSettingsUri(), null, null, null, null);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String getNicknameFilter(Cursor appModeCursor) {
		if (appModeCursor != null && appModeCursor.moveToFirst()) {
			return appModeCursor.getString(appModeCursor.getColumnIndex("nicknameFilter"));
		}
		// Null covers both a missing settings row and a stored null filter, and callers cannot
		// tell the two apart.
		return null;
	}

	@Override
	public boolean isCommunity(Cursor cursor) {
		return isColumnValueTrue(cursor, "is_community");
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setAppMode(Context context, AppMode mode, String nicknameFilter) {
		// Both the community flag and the traders-I-watch flag default to false here.
		setAppMode(context, mode, nicknameFilter, false, false);
	}
	
	@Override
	public void setAppMode(Context context, AppMode mode, String nicknameFilter, boolean isCommunity) {
		setAppMode(context, mode, nicknameFilter, isCommunity, false);
	}

	/**
	 * Every other overload delegates here. Each call overwrites all four columns, so calling a
	 * shorter overload resets the flags it omits to false.
	 */
	public void setAppMode(Context context, AppMode mode, String nicknameFilter, boolean isCommunity, boolean isTradersIWatch) {
		if (mode == null) throw new NullPointerException("appMode cannot be null");
		// For example, TRADE with filter "abc" throws, TRADE with a null filter passes, and SOCIAL
		// accepts either.
		if (mode != AppMode.SOCIAL && nicknameFilter != null) {
			throw new IllegalArgumentException("nicknameFilter can be not null in SOCIAL mode only");
		}
		ContentValues values = getContentValuesFactory().newInstance();
		values.put("appMode", mode.toString());
		values.put("nicknameFilter", nicknameFilter);
		// Booleans are stored as 1 or 0 so that isColumnValueTrue can read them back with getInt.
		values.put("is_community", isCommunity ? 1 : 0);
		values.put("is_traders_i_watch", isTradersIWatch ? 1 : 0);
		int updatedRows = context.getContentResolver().update(
				SettingsContentProvider.getAppModeSettingsUri(), values, null, null);
		// Zero updated rows means the settings row was missing. The method fails loudly here
		// instead of losing the mode silently.
		if (updatedRows < 1) {
			throw new IllegalStateException("Failed to update an app mode to " + mode + " with nicknameFilter " + nicknameFilter);
		}
	}


	@Override
	public void setSocialDefaultCopy(Context context, RawUserData user) {
		// A null user is ignored, and nothing is written or thrown.
		if (user != null) {
			ContentValues values = getContentValuesFactory().newInstance();
			values.put("defaultEquityAllocationAmount", user.getDefaultEquityAllocationAmount());
			values.put("minimumEquityAllocationAmount", user.getMinimumEquityAllocationAmount());
			values.put("maximumCopyByFixedLotAmount", user.getMaximumCopyByFixedLotAmount());
			int updatedRows = context.getContentResolver().update(SettingsContentProvider.getSocialDefaultCopyUri(),values,null,null);
			if(updatedRows < 1){
				throw new IllegalStateException("Failed to update default social settings for this user" + user);
			}
		}
	}
}
