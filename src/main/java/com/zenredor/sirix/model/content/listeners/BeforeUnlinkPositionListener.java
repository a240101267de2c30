/*
 * Runs before a position row is updated. It detects a trade link that is switching from LINKED to
 * UNLINKED and passes the old position to the unlink service. The old row is rebuilt into a
 * Position, with its TradeLink attached when a link type is stored. Decimal columns are parsed
 * from their string form, so a malformed number becomes null instead of aborting the conversion.
 * Only updates that match exactly one row are checked.
 */
package com.zenredor.sirix.model.content.listeners;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.zenredor.sirix.common.CommonUtils;
import com.zenredor.sirix.model.backend.data.Position;
import com.zenredor.sirix.model.backend.data.social.TradeLink;
import com.zenredor.sirix.model.backend.data.social.TradeLinkType;
import com.zenredor.sirix.model.content.services.ApiServiceHelper;
import com.zenredor.sirix.model.content.services.IUnlinkTradeService;
import com.zenredor.sirix.model.content.services.UnlinkTradeService;

import java.math.BigDecimal;
import java.util.Calendar;

import org.achartengine.util.DebugFlags;

import xdroid.core.Global;

public class BeforeUnlinkPositionListener implements BeforeUpdateListener {
	
	/**
	 * Reads the value as a string and parses it. A missing or null value gives null, and so does
	 * an unparseable string, which is logged only when debug flags are on. For example, "1.25"
	 * gives 1.25 and "abc" gives null.
	 */
	public static BigDecimal bigDecimalFromContentValues(ContentValues values, String key) {
		BigDecimal result = null;
		String value = values.getAsString(key);
		if (value != null) {
			try {
				result = new BigDecimal(value);
			} catch (NumberFormatException e) {
				if (DebugFlags.enabled) Log.e(BeforeUnlinkPositionListener.class.getSimpleName(), e.toString());
			}
		}
		return result;
	}
	
	/**
	 * openTime is unboxed into setTimeInMillis, so the row must carry it. closeTime is optional.
	 */
	private static Position getPositionFromContentValues(ContentValues positionValues) {
		Position result = new Position();
		result.setId(positionValues.getAsLong("id"));
		result.setAction(positionValues.getAsInteger("action"));
		result.setInstrumentName(positionValues.getAsString("instrumentName"));
		result.setAmount(bigDecimalFromContentValues(positionValues, "amount"));
		result.setProfit(bigDecimalFromContentValues(positionValues, "profit"));
		result.setStopLoss(bigDecimalFromContentValues(positionValues, "stopLoss"));
		result.setTakeProfit(bigDecimalFromContentValues(positionValues, "takeProfit"));
		result.setOpenRate(bigDecimalFromContentValues(positionValues, "openRate"));
		result.setOpenRateFormatted(positionValues.getAsString("openRateFormatted"));
		Calendar openTime = CommonUtils.getCalendar();
		openTime.setTimeInMillis(positionValues.getAsLong("openTime"));
		result.setOpenTime(openTime);
		result.setCloseRate(bigDecimalFromContentValues(positionValues, "closeRate"));
		result.setCloseRateFormatted(positionValues.getAsString("closeRateFormatted"));
		Long closeTimeMillis = positionValues.getAsLong("closeTime");
		// Open positions without a close time leave closeTime unset on the Position.
		if (closeTimeMillis != null) {
			Calendar closeTime = CommonUtils.getCalendar();
			closeTime.setTimeInMillis(closeTimeMillis);
			result.setCloseTime(closeTime);
		}
		result.setSwap(bigDecimalFromContentValues(positionValues, "swap"));
		result.setCommission(bigDecimalFromContentValues(positionValues, "commission"));
		// The link is attached only when tradeLinkType is a non-empty value.
		if (!TextUtils.isEmpty(positionValues.getAsString("tradeLinkType"))) {
			result.setTradeLink(getTradeLinkFromContentValues(positionValues));
		}
		result.setStopLossRateLimit(bigDecimalFromContentValues(positionValues, "SLRateLimit"));

		return result;
	}
	
	/**
	 * Reads the same position row: "_id" becomes the local id and "id" becomes the position id.
	 */
	public static TradeLink getTradeLinkFromContentValues(ContentValues tradeLinkValues) {
		TradeLink result = new TradeLink();
		result.setLocalId(tradeLinkValues.getAsLong("_id"));
		result.setPositionID(tradeLinkValues.getAsLong("id"));
		result.setMasterNickname(tradeLinkValues.getAsString("masterNickname"));
		result.setTradeLinkType(tradeLinkValues.getAsInteger("tradeLinkType"));
		result.setMasterStopLossRate(bigDecimalFromContentValues(tradeLinkValues, "masterStopLossRate"));
		result.setMasterTakeProfitRate(bigDecimalFromContentValues(tradeLinkValues, "masterTakeProfitRate"));
		result.setGuruNickname(tradeLinkValues.getAsString("guruNickname"));
		result.setMasterAvatar(tradeLinkValues.getAsString("masterAvatar"));
		return result;
	}
	
	/**
	 * Link types are compared by enum ordinal, so stored integers must follow the declaration
	 * order of TradeLinkType. For example, old LINKED and new UNLINKED gives true. New values that
	 * omit tradeLinkType give false.
	 */
	private static boolean isPositionNeedsUnlinking(ContentValues oldPositionValues, ContentValues newPositionValues) {
		boolean result = oldPositionValues.get("tradeLinkType") != null
				&& oldPositionValues.getAsInteger("tradeLinkType").intValue() == TradeLinkType.LINKED.ordinal()
				&& newPositionValues.get("tradeLinkType") != null
				&& newPositionValues.getAsInteger("tradeLinkType").intValue() == TradeLinkType.UNLINKED.ordinal();
		return result;
	}
	
	private static void unlinkPosition(ContentValues oldPositionValues) {
		// Uses the global application context, not the context passed to onBeforeUpdate.
		final Context appContext = Global.getContext();
		IUnlinkTradeService service = ApiServiceHelper.getServiceClient(appContext, UnlinkTradeService.class);
		service.unlinkPosition(getPositionFromContentValues(oldPositionValues));
	}
	
	@Override
	public void onBeforeUpdate(Context context, Uri notifyUri, ContentValues[] tradeLinkValues,
			ContentValues values, String where, String[] selectionArgs) {
		// tradeLinkValues holds the matched rows as they were before the update.
		if (tradeLinkValues != null && tradeLinkValues.length == 1) {
			ContentValues oldPositionValues = tradeLinkValues[0];
			if (isPositionNeedsUnlinking(oldPositionValues, values)) {
				unlinkPosition(oldPositionValues);
			}
		}
	}
}
