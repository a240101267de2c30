/*
 * Stores and reads trading positions, pending orders and trade links through the positions content
 * provider, and starts remote loads of closed positions and trade links. The converter fields turn
 * Position, PendingOrder, RawTradeLink, TradeLink and bare ids into ContentValues. The write
 * methods pass those values to the ContentResolver through bulkInsert, update or insert, stamping
 * rows with a positionStatus, an isNew flag or a _state. On the read side, CursorLoader factories
 * pair a status selection with a sort order, and the cursor mappers rebuild beans row by row,
 * attaching a TradeLink when the row carries a tradeLinkType. Column names must stay identical
 * between each converter and its matching cursor reader, or values stop round-tripping.
 */
package com.zenredor.sirix.model.content.facadeimpl;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.support.v4.content.CursorLoader;
import android.text.format.DateUtils;

import com.zenredor.sirix.common.CommonUtils;
import com.zenredor.sirix.model.backend.IMarketActionExecutorService;
import com.zenredor.sirix.model.backend.data.Identifiable;
import com.zenredor.sirix.model.backend.data.OnFailureListener;
import com.zenredor.sirix.model.backend.data.PendingOrder;
import com.zenredor.sirix.model.backend.data.PendingOrderType;
import com.zenredor.sirix.model.backend.data.Position;
import com.zenredor.sirix.model.backend.data.RequestFailedInfo;
import com.zenredor.sirix.model.backend.data.TradeOperationType;
import com.zenredor.sirix.model.backend.data.social.TradeLink;
import com.zenredor.sirix.model.backend.data.social.TradeLinkType;
import com.zenredor.sirix.model.backend.domain.Changes;
import com.zenredor.sirix.model.backend.rawdata.social.RawTradeLink;
import com.zenredor.sirix.model.content.PositionsContentFacade;
import com.zenredor.sirix.model.content.providers.PositionsContentProvider;
import com.zenredor.sirix.model.content.services.ApiServiceHelper;
import com.zenredor.sirix.model.content.services.ISocialStreamService;
import com.zenredor.sirix.model.content.services.SocialStreamService;
import com.zenredor.sirix.model.frontend.providers.AccountProvider;
import com.zenredor.sirix.model.techservices.Container;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.List;

import xdroid.collections.ArrayListExt;
import xdroid.collections.Indexed;
import xdroid.core.Global;

/**
 * Facade over the positions content provider, built on BaseContentFacadeImpl's helpers for
 * creating ContentValues and reading typed, nullable column values from a cursor.
 */
public class PositionsContentFacadeImpl extends BaseContentFacadeImpl implements PositionsContentFacade
{
	private static final String LOG_TAG = PositionsContentFacadeImpl.class.getSimpleName();

	/**
	 * Converts a Position into one provider row; the keys here are the columns
	 * getPositionFromCursor reads back, so renaming one side silently drops that field.
	 */
	private BeanToContentValuesConverter<Position>	mPositionToContentValuesConverter		= new BeanToContentValuesConverter<Position>()
																							{
																								@Override
																								public ContentValues toContentValues(Position position)
																								{
																									ContentValues result = getContentValuesFactory().newInstance();

																									put(result, "id", position.getId());
																									// The action type goes into the "action" column,
																									// which getPositionFromCursor reads back as an int
																									// and passes to setAction.
																									put(result, "action", position.getActionType());
																									put(result, "instrumentName", position.getInstrumentName());
																									put(result, "amount", position.getAmount());
																									put(result, "profit", position.getProfit());
																									put(result, "stopLoss", position.getStopLoss());
																									put(result, "takeProfit", position.getTakeProfit());
																									put(result, "openRate", position.getOpenRate());
																									put(result, "openRateFormatted", position.getOpenRateFormatted());
																									// Open time is stored as epoch milliseconds and is
																									// dereferenced without a check, so a Position with
																									// no open time throws NullPointerException here.
																									put(result, "openTime", position.getOpenTime()
																											.getTimeInMillis());
																									put(result, "closeRate", position.getCloseRate());
																									put(result, "closeRateFormatted", position.getCloseRateFormatted());
																									// Close time is only written when present; for an
																									// open position the key is left out entirely rather
																									// than written as null, unlike expirationTime in the
																									// pending-order converter.
																									if (position.getCloseTime() != null)
																									{
																										put(result, "closeTime", position
																												.getCloseTime()
																												.getTimeInMillis());
																									}
																									put(result, "swap", position.getSwap());
																									put(result, "commission", position.getCommission());
																									// Stored under "SLRateLimit", the exact name
																									// getPositionFromCursor reads for
																									// setStopLossRateLimit.
																									put(result, "SLRateLimit", position.getStopLossRateLimit());

																									return result;
																								}
																							};

	/**
	 * Builds an id-only row; updateItems adds a DELETING _state to it to mark a stored position
	 * for removal within the same bulkInsert.
	 */
	private BeanToContentValuesConverter<Long>		mPositionIdToContentValuesConverter		= new BeanToContentValuesConverter<Long>()
																							{
																								@Override
																								public ContentValues toContentValues(Long id)
																								{
																									ContentValues result = getContentValuesFactory().newInstance();

																									put(result, "id", id);

																									return result;
																								}
																							};

	/**
	 * Converts a server-side trade link into a row keyed by its position id in the "id" column,
	 * with no local _id or _state, so the provider matches it to a position by id.
	 */
	private BeanToContentValuesConverter<RawTradeLink>	mRawTradeLinkToContentValuesConverter	= new BeanToContentValuesConverter<RawTradeLink>()
																								{
																									@Override
																									public ContentValues toContentValues(RawTradeLink rawTradeLink)
																									{
																										ContentValues result = getContentValuesFactory().newInstance();

																										put(result, "id", rawTradeLink.getPositionID());
																										put(result, "masterNickname", rawTradeLink
																												.getMasterNickname());

																										// Written as returned by getTradeLinkType, whereas
																										// the TradeLink converter below writes an enum
																										// ordinal; getTradeLinkFromCursor reads this column
																										// back as an int in both cases.
																										put(result, "tradeLinkType", rawTradeLink
																												.getTradeLinkType());
																										put(result, "masterStopLossRate",
																											rawTradeLink.getMasterStopLossRate());
																										put(result, "masterTakeProfitRate",
																											rawTradeLink.getMasterTakeProfitRate());
																										put(result, "guruNickname", rawTradeLink
																												.getGuruNickname());
																										put(result, "masterAvatar", rawTradeLink
																												.getMasterAvatar());
																										return result;
																									}
																								};

	/**
	 * Converts a local TradeLink, including its local _id and _state, so a link read by
	 * getTradeLinkFromCursor can be written back by saveTradeLink without losing its row identity.
	 */
	private BeanToContentValuesConverter<TradeLink>	mTradeLinkToContentValuesConverter		= new BeanToContentValuesConverter<TradeLink>()
																							{
																								@Override
																								public ContentValues toContentValues(TradeLink tradeLink)
																								{
																									ContentValues result = getContentValuesFactory().newInstance();

																									put(result, "_id", tradeLink.getLocalId());
																									put(result, "_state", tradeLink.getLocalState());

																									put(result, "id", tradeLink.getPositionID());
																									put(result, "masterAvatar", tradeLink
																											.getMasterAvatar());
																									put(result, "masterNickname", tradeLink
																											.getMasterNickname());
																									// Stored as the enum ordinal, so reordering
																									// TradeLinkType constants would change the meaning
																									// of rows already saved; unlink sets UNLINKED
																									// through the same ordinal.
																									put(result, "tradeLinkType", tradeLink
																											.getTradeLinkType()
																											.ordinal());
																									put(result, "masterStopLossRate",
																										tradeLink.getMasterStopLossRate());
																									put(result, "masterTakeProfitRate",
																										tradeLink.getMasterTakeProfitRate());
																									put(result, "guruNickname", tradeLink
																											.getGuruNickname());
																									return result;
																								}
																							};

	/**
	 * Converts a PendingOrder into a row in the same table as positions; getPendingOrderFromCursor
	 * reads these columns back.
	 */
	private BeanToContentValuesConverter<PendingOrder>	mPendingOrderToContentValuesConverter	= new BeanToContentValuesConverter<PendingOrder>()
																								{
																									@Override
																									public ContentValues toContentValues(PendingOrder pendingOrder)
																									{
																										ContentValues result = getContentValuesFactory().newInstance();

																										put(result, "id", pendingOrder.getId());
																										put(result, "instrumentName",
																											pendingOrder.getInstrumentName());
																										// Stored as text and parsed back with
																										// PendingOrderType.valueOf, so the stored text must
																										// match a constant name or reading the row throws.
																										put(result, "pendingOrderType",
																											pendingOrder.getType().toString());
																										put(result, "amount", pendingOrder.getAmount());
																										put(result, "amountFormatted", pendingOrder.getAmountFormatted());
																										put(result, "triggerRate", pendingOrder.getTriggerRate());
																										put(result, "triggerRateFormatted", pendingOrder
																												.getTriggerRateFormatted());
																										put(result, "stopLoss", pendingOrder.getStopLossRate());
																										put(result, "stopLossRateFormatted", pendingOrder
																												.getStopLossRateFormatted());
																										put(result, "takeProfit", pendingOrder
																												.getTakeProfitRate());
																										put(result, "takeProfitRateFormatted", pendingOrder
																												.getTakeProfitRateFormatted());
																										put(result, "currentRate", pendingOrder.getCurrentRate());
																										put(result, "currentRateFormatted", pendingOrder
																												.getCurrentRateFormatted());
																										// Omitted when absent; the reader treats a null or
																										// empty value as no rate change.
																										if (pendingOrder.getCurrentRateChanges() != null)
																										{
																											put(result, "currentRateChanges", pendingOrder
																													.getCurrentRateChanges()
																													.toString());
																										}
																										// Expiration is written as an explicit null when
																										// absent, so the row always carries the key; the
																										// reader then leaves the expiration time unset.
																										if (pendingOrder.getExpirationTime() != null)
																										{
																											put(result, "expirationTime", pendingOrder
																													.getExpirationTime()
																													.getTimeInMillis());
																										}
																										else
																										{
																											putNull(result, "expirationTime");
																										}
																										put(result, "expirationTimeFormatted", pendingOrder
																												.getExpirationTimeFormatted());

																										return result;
																									}
																								};

	public PositionsContentFacadeImpl()
	{
	}

	/*
	 * (non-Javadoc)
	 * @see com.zenredor.sirix.model.content.PositionsContentFacade#isClosedPositionsHistoryLoaded(android.content.Context)
	 */
	@Override
	public boolean isClosedPositionsHistoryLoaded(Context context)
	{
		// Starts at 0 so an empty cursor, a missing row or any failure below yields false.
		int isLoaded = 0;
		Cursor cursor = null;
		try
		{
			cursor = context.getContentResolver().query(PositionsContentProvider.getClosedPositionsLoadedStatusUri(), null, null, null, null);
			if (cursor != null)
			{
				if (cursor.moveToFirst())
				{
					// If the column is missing, getColumnIndex gives -1 and the read fails; the
					// catch below then leaves the result at 0.
					isLoaded = cursor.getInt(cursor.getColumnIndex("isClosedPositionsLoaded"));
				}
			}

		}
		catch (Exception e)
		{
			// Exceptions are printed and swallowed, so callers cannot tell a failed query from
			// history that is not loaded.
			e.printStackTrace();
		}
		finally
		{
			if (cursor != null)
			{
				cursor.close();
			}
		}
		// Only the exact value 1 counts as loaded; 0, 2 or no row all give false.
		return isLoaded == 1;
	}

	/*
	 * (non-Javadoc)
	 * @see com.zenredor.sirix.model.content.PositionsContentFacade#clearClosedPositionsHistory(android.content.Context)
	 */
	@Override
	public void clearClosedPositionsHistory(final Context context)
	{
		// Runs the delete on a new thread, so the method returns before anything is removed; a
		// status check made right afterwards may still see the old state, and no completion is
		// signalled.
		Thread clearClosedPositionsHistoryThread = new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				// Deletes through the loaded-status URI; which rows that removes is decided by the
				// provider.
				context.getContentResolver().delete(PositionsContentProvider.getClosedPositionsLoadedStatusUri(), null, null);
			}
		});
		clearClosedPositionsHistoryThread.start();
	}

	/*
	 * (non-Javadoc)
	 * @see com.zenredor.sirix.model.content.PositionsContentFacade#saveNewClosedPositions(android.content.Context, java.util.Collection,
	 * com.zenredor.sirix.model.content.PositionsContentFacade.PositionStatus)
	 */
	@Override
	public void saveNewClosedPositions(Context context, Collection<Position> newClosedPositions, PositionStatus status)
	{
		// A null or empty collection means no resolver call is made at all.
		int newClosedPositionsCount = newClosedPositions != null ? newClosedPositions.size() : 0;
		if (newClosedPositionsCount > 0)
		{
			int i = 0;
			ContentValues[] positionsValues = new ContentValues[newClosedPositionsCount];
			for (Position closedPosition : newClosedPositions)
			{
				ContentValues contentValues = mPositionToContentValuesConverter.toContentValues(closedPosition);
				if (contentValues != null)
				{
					// Each row is tagged with the caller's status and isNew=1;
					// getNewClosedPositionsLoader selects on that flag and
					// markClosedPositionNotNew clears it.
					contentValues.put("positionStatus", status.toString());
					contentValues.put("isNew", 1);
					positionsValues[i++] = contentValues;
				}
			}

			// All rows go in one bulkInsert call to the last-closed-positions URI.
			context.getContentResolver().bulkInsert(PositionsContentProvider.getLastClosedPositionsUri(), positionsValues);
		}
	}

	/*
	 * (non-Javadoc)
	 * @see com.zenredor.sirix.model.content.PositionsContentFacade#markClosedPositionNotNew(android.content.Context, long)
	 */
	@Override
	public void markClosedPositionNotNew(Context context, long id)
	{
		// Clears the isNew flag and sets the row's _state to READY, so the row drops out of
		// getNewClosedPositionsLoader's results.
		ContentValues contentValues = getContentValuesFactory().newInstance();
		contentValues.put("isNew", 0);
		contentValues.put("_state", State.READY.toString());

		String queryCriteria = "id=?";
		String[] queryParams = {String.valueOf(id)};
		// The id is bound as a string argument; an id with no stored row updates nothing, and the
		// returned row count is ignored.
		context.getContentResolver().update(PositionsContentProvider.getLastClosedPositionsUri(), contentValues, queryCriteria, queryParams);
	}

	/*
	 * (non-Javadoc)
	 * @see com.zenredor.sirix.model.content.PositionsContentFacade#getNewClosedPositionsLoader(android.content.Context)
	 */
	@Override
	public CursorLoader getNewClosedPositionsLoader(Context context)
	{
		// Matches rows written with isNew=1 by saveNewClosedPositions and not yet reset by
		// markClosedPositionNotNew.
		String selection = "isNew =?";
		String[] selectionArgs = {"1"};
		CursorLoader cursorLoader = new CursorLoader(context, PositionsContentProvider.getLastClosedPositionsUri(), null, selection, selectionArgs,
				null);
		return cursorLoader;
	}

	/*
	 * (non-Javadoc)
	 * @see com.zenredor.sirix.model.content.PositionsContentFacade#loadAllOpenedPositions(android.content.Context)
	 */
	@Override
	public CursorLoader loadAllOpenedPositions(Context context)
	{
		// Null projection returns all columns, and a null sort order leaves row order to the
		// provider.
		String[] params = {PositionStatus.OPEN.toString()};
		CursorLoader cursorLoader = new CursorLoader(context, PositionsContentProvider.getPositionsUri(), null, "positionStatus =?",
				params, null);
		return cursorLoader;
	}

	/*
	 * (non-Javadoc)
	 * @see com.zenredor.sirix.model.content.PositionsContentFacade#loadAllOpenedPositionsSortedByOpenTime(android.content.Context)
	 */
	@Override
	public CursorLoader loadAllOpenedPositionsSortedByOpenTime(Context context)
	{
		String[] params = {PositionStatus.OPEN.toString()};
		// Same filter as loadAllOpenedPositions, but the most recently opened position comes
		// first.
		CursorLoader cursorLoader = new CursorLoader(context, PositionsContentProvider.getPositionsUri(), null, "positionStatus =?",
				params, "openTime DESC");
		return cursorLoader;
	}

	/*
	 * (non-Javadoc)
	 * @see
	 * com.zenredor.sirix.model.content.PositionsContentFacade#loadAllOpenedPositionsSortedByOpenTime(android.content.Context, java.lang.String)
	 */
	@Override
	public CursorLoader loadAllOpenedPositionsSortedByOpenTime(Context context, String instrumentName)
	{
		// Adds an instrument filter, so only open positions on that one instrument are returned,
		// newest open time first.
		String selection = "positionStatus =? AND instrumentName =?";
		String[] params = {PositionStatus.OPEN.toString(), instrumentName};
		CursorLoader cursorLoader = new CursorLoader(context, PositionsContentProvider.getPositionsUri(), null, selection, params,
				"openTime DESC");
		return cursorLoader;
	}

	/*
	 * (non-Javadoc)
	 * @see
	 * com.zenredor.sirix.model.content.PositionsContentFacade#loadAllClosedPositionsSortedByCloseTime(android.content.Context)
	 */
	@Override
	public CursorLoader loadAllClosedPositionsSortedByCloseTime(Context context)
	{
		// Reads through the closed-positions URI, newest close time first.
		String[] params = {PositionStatus.CLOSED.toString()};
		CursorLoader cursorLoader = new CursorLoader(context, PositionsContentProvider.getClosedPositionsUri(), null,
				"positionStatus =?", params, "closeTime DESC");
		return cursorLoader;
	}

	/*
	 * (non-Javadoc)
	 * @see
	 * com.zenredor.sirix.model.content.PositionsContentFacade#loadAllClosedPositionsSortedByCloseTime(android.content.Context, long)
	 */
	@Override
	public CursorLoader loadAllClosedPositionsSortedByCloseTime(Context context, long timestamp)
	{
		// The timestamp is compared with closeTime, which the converter stores as epoch
		// milliseconds; for example, timestamp 1000 keeps rows closed at 1000 or later and drops
		// those closed at 999.
		String selection = "positionStatus =? AND closeTime >=?";
		String[] params = {PositionStatus.CLOSED.toString(), String.valueOf(timestamp)};
		CursorLoader cursorLoader = new CursorLoader(context, PositionsContentProvider.getClosedPositionsUri(), null, selection, params,
				"closeTime DESC");
		return cursorLoader;
	}

	/*
	 * (non-Javadoc)
	 * @see
	 * com.zenredor.sirix.model.content.PositionsContentFacade#loadOpenAndPendingPositionWithGivenId(android.content.Context, long)
	 */
	@Override
	public CursorLoader loadOpenAndPendingPositionWithGivenId(Context context, long id)
	{
		// Requests only the id column, so the loader shows whether a row with this id exists in
		// the positions table, whether open or pending, rather than returning its data.
		String[] params = {"id"};
		String[] args = {String.valueOf(id)};
		CursorLoader cursorLoader = new CursorLoader(context, PositionsContentProvider.getPositionsUri(), params, "id =?", args, null);
		return cursorLoader;
	}

	/*
	 * (non-Javadoc)
	 * @see com.zenredor.sirix.model.content.PositionsContentFacade#loadPendingOrdersSortedById(android.content.Context)
	 */
	@Override
	public CursorLoader loadPendingOrdersSortedById(Context context)
	{
		String[] params = {PositionStatus.PENDING.toString()};

		// Pending orders share the positions URI and are told apart only by their status; the
		// highest id comes first.
		CursorLoader cursorLoader = new CursorLoader(context, PositionsContentProvider.getPositionsUri(), null, "positionStatus =?",
				params, "id DESC");
		return cursorLoader;
	}

	/*
	 * (non-Javadoc)
	 * @see com.zenredor.sirix.model.content.PositionsContentFacade#loadClosedPositionsHistory(android.content.Context)
	 */
	@Override
	public void loadClosedPositionsHistory(Context context)
	{
		// The market service and the account provider are both taken from the global Container
		// singleton.
		Container container = Global.getSingleton(Container.class);
		IMarketActionExecutorService marketActionExecutorService = container.get(IMarketActionExecutorService.class);
		AccountProvider accountProvider = container.get(AccountProvider.class);
		// Requests every closed position from time 0 up to one day past the current server time;
		// for example, if now converts to T, the end bound is T + 86,400,000 ms. The result is not
		// returned here, and failures reported to the empty listener are discarded.
		marketActionExecutorService.loadClosedPositions(0L, accountProvider.convertToServerTime(System.currentTimeMillis())
				+ DateUtils.DAY_IN_MILLIS, new OnFailureListener()
		{

			@Override
			public void onFailed(RequestFailedInfo info)
			{
			}
		});
	}

	/**
	 * Reads the row the cursor currently points at; the cursor must already be positioned on a
	 * valid row.
	 */
	private PendingOrder getPendingOrderFromCursor(Cursor cursor)
	{
		PendingOrder pendingOrder = new PendingOrder();

		// The id is only set when the column is non-null, otherwise the PendingOrder keeps its
		// default id.
		Long id = longFromCursor(cursor, "id");
		if (id != null)
		{
			pendingOrder.setId(id);
		}

		pendingOrder.setInstrumentName(stringFromCursor(cursor, "instrumentName"));
		// Enum.valueOf throws on a null or unknown name, so a row without a valid pendingOrderType
		// cannot be read.
		pendingOrder.setType(PendingOrderType.valueOf(stringFromCursor(cursor, "pendingOrderType")));
		pendingOrder.setAmount(bigDecimalFromCursor(cursor, "amount"));
		pendingOrder.setAmountFormatted(stringFromCursor(cursor, "amountFormatted"));
		pendingOrder.setTriggerRate(bigDecimalFromCursor(cursor, "triggerRate"));
		pendingOrder.setTriggerRateFormatted(stringFromCursor(cursor, "triggerRateFormatted"));
		pendingOrder.setStopLossRate(bigDecimalFromCursor(cursor, "stopLoss"));
		pendingOrder.setStopLossRateFormatted(stringFromCursor(cursor, "stopLossRateFormatted"));
		pendingOrder.setTakeProfitRate(bigDecimalFromCursor(cursor, "takeProfit"));
		pendingOrder.setTakeProfitRateFormatted(stringFromCursor(cursor, "takeProfitRateFormatted"));
		pendingOrder.setCurrentRate(bigDecimalFromCursor(cursor, "currentRate"));
		pendingOrder.setCurrentRateFormatted(stringFromCursor(cursor, "currentRateFormatted"));
		String currentRateChanges = stringFromCursor(cursor, "currentRateChanges");
		// A null or empty value maps to no change; any other text must name a Changes constant, or
		// valueOf throws.
		pendingOrder
				.setCurrentRateChanges(currentRateChanges != null && currentRateChanges.length() > 0 ? Changes.valueOf(currentRateChanges) : null);
		Long expirationTime = longFromCursor(cursor, "expirationTime");

		// A null expiration leaves the expiration time unset, mirroring the explicit null the
		// converter writes.
		if (expirationTime != null)
		{
			Calendar cal = CommonUtils.getCalendar();
			cal.setTimeInMillis(expirationTime);
			pendingOrder.setExpirationTime(cal);
		}
		pendingOrder.setExpirationTimeFormatted(stringFromCursor(cursor, "expirationTimeFormatted"));

		return pendingOrder;
	}

	/*
	 * (non-Javadoc)
	 * @see com.zenredor.sirix.model.content.PositionsContentFacade#getPendingOrdersFromCursor(android.database.Cursor)
	 */
	@Override
	public Indexed<PendingOrder> getPendingOrdersFromCursor(Cursor cursor)
	{
		// Reads from the cursor's current position to the end without calling moveToFirst, so the
		// caller must place the cursor on the first row it wants; earlier rows are skipped.
		ArrayListExt<PendingOrder> pendingOrders = new ArrayListExt<PendingOrder>();
		int count = cursor.getCount();
		// With zero rows, the empty list is returned and no row is read.
		if (count != 0)
		{
			do
			{
				pendingOrders.add(getPendingOrderFromCursor(cursor));
			}
			while (cursor.moveToNext());
		}
		return pendingOrders;
	}

	/**
	 * Rebuilds a Position from the current row; column names match those written by the Position
	 * converter.
	 */
	private Position getPositionFromCursor(Cursor cursor)
	{
		Position position = new Position();

		Long id = longFromCursor(cursor, "id");
		if (id != null)
		{
			position.setId(id);
		}
		// The action is only applied when stored, otherwise the Position keeps its default action.
		Integer action = intFromCursor(cursor, "action");
		if (action != null)
		{
			position.setAction(action);
		}
		position.setInstrumentName(stringFromCursor(cursor, "instrumentName"));
		position.setAmount(bigDecimalFromCursor(cursor, "amount"));
		position.setProfit(bigDecimalFromCursor(cursor, "profit"));
		position.setStopLoss(bigDecimalFromCursor(cursor, "stopLoss"));
		position.setTakeProfit(bigDecimalFromCursor(cursor, "takeProfit"));
		position.setOpenRate(bigDecimalFromCursor(cursor, "openRate"));
		position.setOpenRateFormatted(stringFromCursor(cursor, "openRateFormatted"));

		// The calendar is created before the null check, so a missing openTime still yields a
		// non-null open time holding whatever time CommonUtils.getCalendar() starts with.
		Calendar cal = CommonUtils.getCalendar();
		Long openTime = longFromCursor(cursor, "openTime");
		if (openTime != null)
		{
			cal.setTimeInMillis(openTime);
		}

		position.setOpenTime(cal);
		position.setCloseRate(bigDecimalFromCursor(cursor, "closeRate"));
		position.setCloseRateFormatted(stringFromCursor(cursor, "closeRateFormatted"));
		Long closeTime = longFromCursor(cursor, "closeTime");

		if (closeTime != null)
		{
			// A fresh calendar is required because the position already holds cal as its open
			// time; reusing it would move the open time to the close time as well.
			cal = CommonUtils.getCalendar();
			cal.setTimeInMillis(closeTime);
			position.setCloseTime(cal);
		}

		position.setSwap(bigDecimalFromCursor(cursor, "swap"));
		position.setCommission(bigDecimalFromCursor(cursor, "commission"));
		// A trade link is attached only when the same row carries a non-empty tradeLinkType;
		// getTradeLinkFromCursor reads the link columns from this row.
		if (!CommonUtils.isEmpty((CharSequence) stringFromCursor(cursor, "tradeLinkType")))
		{
			position.setTradeLink(getTradeLinkFromCursor(cursor));
		}

		position.setStopLossRateLimit(bigDecimalFromCursor(cursor, "SLRateLimit"));

		return position;
	}

	/*
	 * (non-Javadoc)
	 * @see com.zenredor.sirix.model.content.PositionsContentFacade#getPositionsFromCursor(android.database.Cursor)
	 */
	@Override
	public Indexed<Position> getPositionsFromCursor(Cursor cursor)
	{
		// A null cursor yields an empty list; like getPendingOrdersFromCursor, reading starts at
		// the cursor's current position.
		ArrayListExt<Position> positions = new ArrayListExt<Position>();
		if (cursor != null)
		{
			int count = cursor.getCount();
			if (count != 0)
			{
				do
				{
					positions.add(getPositionFromCursor(cursor));
				}
				while (cursor.moveToNext());
			}
		}
		return positions;
	}

	/*
	 * (non-Javadoc)
	 * @see com.zenredor.sirix.model.content.PositionsContentFacade#getPositionsListFromCursor(android.database.Cursor)
	 */
	@Override
	public List<Position> getPositionsListFromCursor(Cursor cursor)
	{
		// Unlike getPositionsFromCursor, this moves to the first row itself, so every row is read
		// no matter where the cursor was left.
		List<Position> positions = new ArrayList<Position>();
		if (cursor != null)
		{
			int count = cursor.getCount();
			if (count != 0)
			{
				if (cursor.moveToFirst())
				{
					do
					{
						positions.add(getPositionFromCursor(cursor));
					}
					while (cursor.moveToNext());
				}
			}
		}
		return positions;
	}

	/*
	 * (non-Javadoc)
	 * @see com.zenredor.sirix.model.content.PositionsContentFacade#getTradeLink(android.content.Context, long)
	 */
	@Override
	public TradeLink getTradeLink(Context context, long positionId)
	{
		// Returns null when the query yields no cursor or no row; if several rows match, only the
		// first is used.
		Cursor cursor = getTradeLinkCursor(context, positionId);
		TradeLink result = null;
		if (cursor != null && cursor.moveToFirst())
		{
			try
			{
				result = getTradeLinkFromCursor(cursor);
			}
			finally
			{
				cursor.close();
			}
		}
		return result;
	}

	/**
	 * Queries trade links for one position id with the TRADE_LINK_VIEW projection; the caller owns
	 * the returned cursor and must close it.
	 */
	public Cursor getTradeLinkCursor(Context context, long positionId)
	{
		String[] params = {Long.toString(positionId)};
		return getTradeLinks(context, TRADE_LINK_VIEW, "id=?", params, null);
	}

	/**
	 * Passes the query straight to the trade-links URI; the returned cursor may be null and must
	 * be closed by the caller.
	 */
	public Cursor getTradeLinks(Context context, String[] projection, String selection, String[] selectionArgs, String sortOrder)
	{
		return context.getContentResolver().query(PositionsContentProvider.getTradeLinksUri(), projection, selection, selectionArgs, sortOrder);
	}

	/**
	 * Reads the current row into a TradeLink, including the local _id and _state that
	 * saveTradeLink later uses to find the row again.
	 */
	public TradeLink getTradeLinkFromCursor(Cursor cursor)
	{
		TradeLink result = new TradeLink();

		Long localId = longFromCursor(cursor, "_id");
		result.setLocalId(localId);
		// The local state is derived from the row by State.get.
		result.setLocalState(State.get(cursor));
		result.setPositionID(longFromCursor(cursor, "id"));
		result.setMasterNickname(stringFromCursor(cursor, "masterNickname"));
		result.setTradeLinkType(intFromCursor(cursor, "tradeLinkType"));
		result.setMasterStopLossRate(bigDecimalFromCursor(cursor, "masterStopLossRate"));
		result.setMasterTakeProfitRate(bigDecimalFromCursor(cursor, "masterTakeProfitRate"));
		result.setGuruNickname(stringFromCursor(cursor, "guruNickname"));
		result.setMasterAvatar(stringFromCursor(cursor, "masterAvatar"));

		return result;
	}

	/*
	 * (non-Javadoc)
	 * @see
	 * com.zenredor.sirix.model.content.PositionsContentFacade#updateOpenOrPendingPositions(android.content.Context, java.util.Collection, java.util.Collection,
	 * com.zenredor.sirix.model.content.PositionsContentFacade.PositionStatus)
	 */
	@Override
	public <T extends Identifiable> void updateOpenOrPendingPositions(Context context, Collection<Long> positionIdsToDelete,
			Collection<T> positionsToInsert, PositionStatus status)
	{
		// Open and pending rows share the positions URI; only the target URI differs between this
		// method, updateClosedPositions and replaceAllPositions.
		updateItems(context, positionIdsToDelete, positionsToInsert, status, PositionsContentProvider.getPositionsUri());
	}

	/*
	 * (non-Javadoc)
	 * @see
	 * com.zenredor.sirix.model.content.PositionsContentFacade#updateClosedPositions(android.content.Context, java.util.Collection, java.util.Collection,
	 * com.zenredor.sirix.model.content.PositionsContentFacade.PositionStatus)
	 */
	@Override
	public <T extends Identifiable> void updateClosedPositions(Context context, Collection<Long> closedPositionsIdsToDelete,
			Collection<T> closedPositions, PositionStatus positionStatus)
	{
		updateItems(context, closedPositionsIdsToDelete, closedPositions, positionStatus, PositionsContentProvider.getClosedPositionsUri());
	}

	/*
	 * (non-Javadoc)
	 * @see
	 * com.zenredor.sirix.model.content.PositionsContentFacade#replaceAllPositions(android.content.Context, java.util.Collection, java.util.Collection,
	 * com.zenredor.sirix.model.content.PositionsContentFacade.PositionStatus)
	 */
	@Override
	public void replaceAllPositions(Context context, Collection<Long> positionsIdsToDelete, Collection<Position> positions, PositionStatus status)
	{
		updateItems(context, positionsIdsToDelete, positions, status, PositionsContentProvider.getPositionsReplaceUri());
	}

	/**
	 * Sends inserts and deletions in a single bulkInsert: converted items fill the front of the
	 * array, then id-only rows marked DELETING follow. For example, 2 items and 3 ids give an
	 * array of 5, with item rows at indexes 0 and 1 and deletion markers at 2 to 4.
	 */
	private <T extends Identifiable> void updateItems(Context context, Collection<Long> idsToDelete, Collection<T> items, PositionStatus status,
			Uri uri)
	{
		final int deleteCount = idsToDelete != null ? idsToDelete.size() : 0;
		final int insertCount = items != null ? items.size() : 0;

		// When both inputs are null or empty, a zero-length array is still passed to bulkInsert.
		ContentValues[] values = new ContentValues[deleteCount + insertCount];

		int i = 0;
		if (insertCount > 0)
		{
			for (Identifiable item : items)
			{
				// Items that are neither a position nor a pending order produce no values and are
				// not added.
				ContentValues contentValues = getContentValues(item);
				if (contentValues != null)
				{
					// Every inserted row is stamped with the caller's status, which is the value
					// the loaders filter on.
					contentValues.put("positionStatus", status.toString());
					values[i++] = contentValues;
				}
			}
		}

		if (deleteCount > 0)
		{
			for (Long id : idsToDelete)
			{
				ContentValues contentValues = mPositionIdToContentValuesConverter.toContentValues(id);
				if (contentValues != null)
				{
					// Deletion markers carry only the id and the DELETING state, with no
					// positionStatus.
					contentValues.put("_state", State.DELETING.toString());
					values[i++] = contentValues;
				}
			}
		}
		context.getContentResolver().bulkInsert(uri, values);
	}

	/**
	 * Chooses a converter by the item's trade operation type; the cast assumes the type tag
	 * matches the class, and a mismatch throws ClassCastException.
	 */
	private <T extends Identifiable> ContentValues getContentValues(T item)
	{
		if (item.getTradeOperationType() == TradeOperationType.POSITION)
		{
			return mPositionToContentValuesConverter.toContentValues((Position) item);
		}
		else if (item.getTradeOperationType() == TradeOperationType.PENDING_ORDER)
		{
			return mPendingOrderToContentValuesConverter.toContentValues((PendingOrder) item);
		}
		return null;
	}

	/*
	 * (non-Javadoc)
	 * @see com.zenredor.sirix.model.content.PositionsContentFacade#unlink(com.zenredor.sirix.model.backend.data.social.TradeLink)
	 */
	@Override
	public TradeLink unlink(TradeLink tradeLink)
	{
		// Changes only the in-memory object and returns the same instance; nothing is stored until
		// it is passed to saveTradeLink.
		tradeLink.setTradeLinkType(TradeLinkType.UNLINKED.ordinal());
		return tradeLink;
	}

	/*
	 * (non-Javadoc)
	 * @see com.zenredor.sirix.model.content.PositionsContentFacade#saveClosedTradeLinks(android.content.Context, java.util.List)
	 */
	@Override
	public void saveClosedTradeLinks(Context context, List<RawTradeLink> rawTradeLinks)
	{
		// Writes one row per raw link, keyed by position id, through the closed-positions URI.
		ContentValues[] values = toContentValuesArray(rawTradeLinks, mRawTradeLinkToContentValuesConverter);
		context.getContentResolver().bulkInsert(PositionsContentProvider.getClosedPositionsUri(), values);
	}

	/*
	 * (non-Javadoc)
	 * @see com.zenredor.sirix.model.content.PositionsContentFacade#saveTradeLinks(android.content.Context, java.util.List)
	 */
	@Override
	public void saveTradeLinks(Context context, List<RawTradeLink> rawTradeLinks)
	{
		// Same conversion as saveClosedTradeLinks, but written through the trade-links URI.
		ContentValues[] values = toContentValuesArray(rawTradeLinks, mRawTradeLinkToContentValuesConverter);
		context.getContentResolver().bulkInsert(PositionsContentProvider.getTradeLinksUri(), values);
	}

	/*
	 * (non-Javadoc)
	 * @see com.zenredor.sirix.model.content.PositionsContentFacade#saveTradeLink(android.content.Context, com.zenredor.sirix.model.backend.data.social.TradeLink)
	 */
	@Override
	public void saveTradeLink(Context context, TradeLink tradeLink)
	{
		// Works as an upsert: it updates by local _id when known, otherwise by position id, and
		// inserts when no row was updated.
		int updated = 0;
		ContentValues contentValues = mTradeLinkToContentValuesConverter.toContentValues(tradeLink);

		if (tradeLink.getLocalId() != null)
		{
			updated = context.getContentResolver().update(
					PositionsContentProvider.getTradeLinksUri(),
					contentValues,
					"_id=?",
					new String[] {String.valueOf(tradeLink.getLocalId())});
		}
		else if (tradeLink.getPositionID() != null)
		{
			updated = context.getContentResolver().update(
					PositionsContentProvider.getTradeLinksUri(),
					contentValues,
					"id=?",
					new String[] {String.valueOf(tradeLink.getPositionID())});
		}

		if (updated == 0)
		{
			// The insert uses the same values as the update, including the _id key.
			context.getContentResolver().insert(PositionsContentProvider.getTradeLinksUri(), contentValues);
		}

	}

	@Override
	public void replaceOpenTradeLinks(Context context, List<RawTradeLink> rawTradeLinks)
	{
		// Sends the raw links through the open-trade-links URI; how they replace existing rows is
		// decided by the provider.
		ContentValues[] values = toContentValuesArray(rawTradeLinks, mRawTradeLinkToContentValuesConverter);
		context.getContentResolver().bulkInsert(PositionsContentProvider.getOpenTradeLinksUri(), values);
	}

	/*
	 * (non-Javadoc)
	 * @see com.zenredor.sirix.model.content.PositionsContentFacade#retrieveTradeLinks(android.content.Context,
	 * com.zenredor.sirix.model.content.PositionsContentFacade.PositionStatus)
	 */
	@Override
	public void retrieveTradeLinks(Context context, PositionStatus status)
	{
		// Starts a remote retrieval through the social stream service client; results are not
		// returned here.
		ISocialStreamService service = ApiServiceHelper.getServiceClient(context, SocialStreamService.class);
		switch (status)
		{
			case OPEN:
			{
				service.retrieveTradeLinks();
				break;
			}
			case CLOSED:
			{
				// Closed trade links are requested from time 0, so the full history is asked for.
				service.retrieveClosedTradeLinks(0L);
				break;
			}
			default:
				// Any other status, such as PENDING, is rejected; a null status throws
				// NullPointerException at the switch.
				throw new UnsupportedOperationException("Allowed to retrieve OPEN and CLOSED positions only");
		}
	}

	/*
	 * (non-Javadoc)
	 * @see com.zenredor.sirix.model.content.PositionsContentFacade#hasOpenOrPendingPositions(android.content.Context,
	 * java.lang.String)
	 */
	@Override
	public boolean hasOpenOrPendingPositions(Context context, String instrumentName)
	{
		long result = 0;
		// Counts matching rows with count(*) instead of loading them, so the cursor holds a single
		// value in column 0.
		String[] projection = new String[] {"count(*)"};
		// The parentheses keep the instrument filter applied to both statuses; without them, every
		// open row on any instrument would match.
		String selection = "instrumentName =? AND (positionStatus =? OR positionStatus =?)";
		String[] selectionArgs = new String[] {instrumentName, PositionStatus.OPEN.toString(), PositionStatus.PENDING.toString()};
		Cursor cursor = null;
		try
		{
			cursor = context.getContentResolver().query(PositionsContentProvider.getPositionsUri(), projection, selection, selectionArgs,
					"closeTime DESC");
			if (cursor != null)
			{
				if (cursor.moveToFirst())
				{
					result = cursor.getInt(0);
				}
			}
		}
		catch (Exception e)
		{
			// Errors are printed and swallowed, so a failed query reports no open or pending
			// positions.
			e.printStackTrace();
		}
		finally
		{
			if (cursor != null)
			{
				cursor.close();
			}
		}
		// Any positive count, for example 1 open position and 0 pending orders, gives true.
		return result > 0;
	}

}
