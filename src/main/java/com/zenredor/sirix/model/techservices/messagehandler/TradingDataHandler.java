/*
 * Turns backend trading-data messages into account session state, UI events and content-store
 * updates. Raw positions, pending orders, execution results, balance, credit and margin status
 * become frontend objects and are merged into the shared AccountSession collections.
 * onTradingDataMessage runs the handlers in a fixed order, and each later handler reads what the
 * earlier ones wrote to the session. Open positions that arrive before rates are loaded are held
 * in a buffer and replayed once rates exist. Events and content-store writes happen only after
 * rates are loaded, and trade-link refreshes run only when a hash-code checksum of the published
 * positions changes.
 */
package com.zenredor.sirix.model.techservices.messagehandler;

import android.content.Context;
import android.util.Log;
import android.util.LongSparseArray;

import com.squareup.otto.Subscribe;
import com.zenredor.sirix.common.CommonUtils;
import com.zenredor.sirix.model.backend.data.MarginStatus;
import com.zenredor.sirix.model.backend.data.PendingOrder;
import com.zenredor.sirix.model.backend.data.PendingOrderType;
import com.zenredor.sirix.model.backend.data.Position;
import com.zenredor.sirix.model.backend.data.RequestFailReason;
import com.zenredor.sirix.model.backend.data.RequestFailedInfo;
import com.zenredor.sirix.model.backend.data.TradeMode;
import com.zenredor.sirix.model.backend.domain.AccountSession;
import com.zenredor.sirix.model.backend.domain.BalanceInfo;
import com.zenredor.sirix.model.backend.domain.Changes;
import com.zenredor.sirix.model.backend.domain.IRateHolder;
import com.zenredor.sirix.model.backend.domain.Instrument;
import com.zenredor.sirix.model.backend.domain.InstrumentRate;
import com.zenredor.sirix.model.backend.messages.ClosedPositionsMessage;
import com.zenredor.sirix.model.backend.messages.TradingDataMessage;
import com.zenredor.sirix.model.backend.rawdata.RawBalanceShort;
import com.zenredor.sirix.model.backend.rawdata.RawOrderExecutionResult;
import com.zenredor.sirix.model.backend.rawdata.RawPendingOrder;
import com.zenredor.sirix.model.backend.rawdata.RawPosition;
import com.zenredor.sirix.model.content.ContentFacade;
import com.zenredor.sirix.model.content.PositionsContentFacade.PositionStatus;
import com.zenredor.sirix.model.content.events.NewTradingDataNotificationEvent;
import com.zenredor.sirix.model.frontend.IUiEventBus;
import com.zenredor.sirix.model.frontend.data.BalanceShort;
import com.zenredor.sirix.model.frontend.data.OrderExecutionResult;
import com.zenredor.sirix.model.frontend.uievents.NewPendingOrderExecutionResultEvent;
import com.zenredor.sirix.model.frontend.uievents.TradingDataEvent;
import com.zenredor.sirix.model.frontend.utils.DataFormatter;
import com.zenredor.sirix.model.frontend.utils.ForexUtils;
import com.zenredor.sirix.model.frontend.utils.InternalUtils;
import com.zenredor.sirix.model.techservices.Container;
import com.zenredor.sirix.model.techservices.network.error.ErrorConverter;
import com.zenredor.sirix.model.techservices.network.error.ErrorUtils;

import java.math.BigDecimal;
import java.math.MathContext;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import xdroid.collections.Prototypes;
import xdroid.core.Global;

public class TradingDataHandler extends RatesAffectingDataHandler {

    private static final String LOG_TAG = TradingDataHandler.class.getSimpleName();

    /**
     * Sum of hash codes of the last published batch of new closed positions. It starts at 0, and a
     * different sum triggers a full trade-link fetch.
     */
    private long mClosedPositionsChecksum;

    /**
     * Same checksum idea for the published open positions; a change triggers a trade-link
     * retrieval for open positions.
     */
    private long mOpenPositionsChecksum;
    /**
     * Raw open positions that arrived while rates were not loaded. handleOpenPositions replays
     * them later, and handleClosedOpenPositions drops entries that get closed in the meantime.
     */
    private List<RawPosition> mTempOpenPositions;
    /**
     * While false, the next published update replaces all open positions in the content store
     * instead of updating them, and fetches every user trade link. onTradingDataMessage sets it
     * back to true after publishing.
     */
    private boolean mIsPositionsValid = true ;

    private Context mContext;

    /**
     * The context is kept only for the ContentFacade calls that write positions and fetch trade
     * links.
     */
    public TradingDataHandler(IUiEventBus uiEventBus, DataFormatter dataFormatter,
                       AccountSession accountSession, Context context) {
        super(uiEventBus, dataFormatter, accountSession);
        mContext = context;
    }

    /**
     * Copies the fields of the given position into a new Position.
     * Should be further updated for field added later.
     */
    private Position copyPosition(Position source) {
        // The copy is stored in the session's closed-open map so the phantom filter compares
        // against the values the position had when it closed. Later setter calls on the original
        // Position object do not reach this copy.
        Position dest = new Position();
        dest.setInstrumentName(source.getInstrumentName());
        dest.setAction(source.getActionType());
        dest.setAmount(source.getAmount());
        dest.setCloseRate(source.getCloseRate());
        dest.setCloseRateFormatted(source.getCloseRateFormatted());
        dest.setCloseTime(source.getCloseTime());
        dest.setCommission(source.getCommission());
        dest.setId(source.getId());
        dest.setOpenRate(source.getOpenRate());
        dest.setOpenRateFormatted(source.getOpenRateFormatted());
        dest.setOpenTime(source.getOpenTime());
        dest.setProfit(source.getProfit());
        dest.setStopLoss(source.getStopLoss());
        dest.setSwap(source.getSwap());
        dest.setTakeProfit(source.getTakeProfit());
        dest.setTradeLink(source.getTradeLink());
        dest.setStopLossRateLimit(source.getStopLossRateLimit());
        return dest;
    }

    /**
     * Unlike an open position, profit is the server's account-currency value and is not computed
     * from a live rate.
     */
    private Position createClosedPosition(RawPosition rawPosition) {
        final Position position = createPosition(rawPosition);
        position.setProfit(rawPosition.getProfitAccountCurrency());
        return position;
    }

    /**
     * Uses the rate that handleOpenPositions attached with setLatestRateData. When that rate is
     * null, profit becomes zero and the raw close rate is kept.
     */
    private Position createOpenPosition(RawPosition rawPosition) {
        final Position position = createPosition(rawPosition);
        updateProfitAndCloseRate(position, rawPosition.getLatestRateData());
        return position;
    }

    /**
     * Both price arguments are the execution price. The success flag comes from the result type,
     * and failure info is built even for a successful result.
     */
    private static OrderExecutionResult createOrderExecutionResult(RawOrderExecutionResult rawOrderExecutionResult) {
        return new OrderExecutionResult(
                rawOrderExecutionResult.getAsyncRequestID(),
                rawOrderExecutionResult.getOrderId(),
                rawOrderExecutionResult.getResultType(),
                rawOrderExecutionResult.getExecutionPrice(),
                rawOrderExecutionResult.getExecutionPrice(),
                ErrorConverter.isSuccessful(rawOrderExecutionResult.getResultType()),
                getRequestFailedInfo(ErrorUtils.NEW_ORDER_CONVERTER, rawOrderExecutionResult.getResultType())
        );
    }

    private PendingOrder createPendingOrder(RawPendingOrder rawPendingOrder) {
        final PendingOrder pendingOrder = new PendingOrder();
        String instrumentName = rawPendingOrder.getInstrumentName();
        Instrument instrument = getAccountSession().getInstruments().get(instrumentName);
        if (instrument != null && rawPendingOrder.getAmount() != null) {
            // The raw amount is in units and is divided by the contract size to give lots; for
            // example, 250000 with a contract size of 100000 gives 2.5. If the instrument is
            // unknown or the amount is null, the amount stays unset and is shown as the no-value
            // text.
            pendingOrder.setAmount(rawPendingOrder.getAmount().divide(instrument.getContractSize(), MathContext.DECIMAL128));
        }
        pendingOrder.setId(rawPendingOrder.getPlatformID());
        pendingOrder.setInstrumentName(rawPendingOrder.getInstrumentName());
        pendingOrder.setType(PendingOrderType.valueOf(rawPendingOrder.getPendingOrderType()));
        pendingOrder.setTriggerRate(rawPendingOrder.getPrice());
        pendingOrder.setStopLossRate(rawPendingOrder.getStopLossRate());
        pendingOrder.setTakeProfitRate(rawPendingOrder.getTakeProfitRate());
        pendingOrder.setExpirationTime(rawPendingOrder.getExpirationTime());

        // Without a rate the current rate stays null, and formatPending renders it as the no-value
        // text.
        if (rawPendingOrder.getLatestRate() != null) {
            updatePendingOrderCloseRate(pendingOrder, rawPendingOrder.getLatestRate());
        }
        // Formatting runs last so the formatted strings reflect the current rate set just above.
        formatPending(pendingOrder);

        return pendingOrder;
    }

    private Position createPosition(RawPosition rawPosition) {
        final Position position = new Position();
        // The amount defaults to zero, unlike a pending order, whose amount stays null when the
        // instrument or raw amount is missing.
        position.setAmount(BigDecimal.ZERO);
        final Instrument instrument = getInstrument(rawPosition.getInstrumentName());
        if (instrument != null && rawPosition.getAmount() != null) {
            position.setAmount(rawPosition.getAmount().divide(instrument.getContractSize(), MathContext.DECIMAL128));
        }
        position.setId(rawPosition.getPlatformID());
        position.setAction(rawPosition.getActionType());
        position.setInstrumentName(rawPosition.getInstrumentName());
        position.setOpenRate(rawPosition.getOpenRate());
        position.setOpenTime(rawPosition.getOpenTime());
        position.setCloseRate(rawPosition.getCloseRate());
        position.setCloseTime(rawPosition.getCloseTime());
        // Null open or close rates become the no-value text through formatRate.
        position.setOpenRateFormatted(formatRate(position.getInstrumentName(), rawPosition.getOpenRate()));
        position.setCloseRateFormatted(formatRate(position.getInstrumentName(),
                rawPosition.getCloseRate()));
        position.setSwap(rawPosition.getSwap());
        position.setCommission(rawPosition.getCommission());
        position.setStopLoss(rawPosition.getStopLossRate());
        position.setTakeProfit(rawPosition.getTakeProfitRate());
        position.setStopLossRateLimit(rawPosition.getStopLossRateLimit());

        return position;
    }

    /**
     * Remove entries of open positions that have already became closed, but received
     * again as open.
     */
    private void filterPhantomOpenPosition(List<RawPosition> openPositions) {
        // Works on the message's own list in place, so handleOpenPositions later receives the
        // filtered list. The list must not be null, because isEmpty is called on it.
        if(!openPositions.isEmpty()){
            for (Iterator<RawPosition> iter = openPositions.iterator(); iter.hasNext();) {
                RawPosition rawPosition = iter.next();

                Position closedPosition = getAccountSession().getOpenPositionsClosed().get(rawPosition.getPlatformID());
                final Instrument instrument = getInstrument(rawPosition.getInstrumentName());

                // A raw position counts as a phantom only if its id has a closed snapshot and
                // amount, open time, open rate and instrument all match. The amount is compared in
                // lots with compareTo, so 1.0 matches 1.00, but the open rate uses
                // BigDecimal.equals, which is scale-sensitive. With an unknown instrument the
                // compared amount is zero.
                if (closedPosition != null
                        && (instrument == null ? BigDecimal.ZERO : rawPosition.getAmount().divide(instrument.getContractSize(), MathContext.DECIMAL128))
                                .compareTo(closedPosition.getAmount()) == 0
                        && rawPosition.getOpenTime().getTimeInMillis()
                                == closedPosition.getOpenTime().getTimeInMillis()
                        && rawPosition.getOpenRate().equals(closedPosition.getOpenRate())
                        && rawPosition.getInstrumentName().equals(closedPosition.getInstrumentName())) {
                    Log.d(LOG_TAG, "Remove 'phantom' open position: " + rawPosition.toString());
                    Log.d(LOG_TAG, "Similar open position that was closed: " + closedPosition.toString());
                    iter.remove();
                }
            }
        }
    }

    private String formatAmount(String instrumentName, BigDecimal amount) {
        // A null amount gives the no-value text; otherwise the amount formatter for the instrument
        // is used.
        return amount == null ? CommonUtils.getNoValueText() : getDataFormatter().getAmountFormatter().format(instrumentName, amount);
    }

    private void formatPending(PendingOrder pendingOrder) {
        pendingOrder.setTriggerRateFormatted(formatRate(pendingOrder.getInstrumentName(),
                pendingOrder.getTriggerRate()));
        pendingOrder.setStopLossRateFormatted(formatRate(pendingOrder.getInstrumentName(),
                pendingOrder.getStopLossRate()));
        pendingOrder.setTakeProfitRateFormatted(formatRate(pendingOrder.getInstrumentName(),
                pendingOrder.getTakeProfitRate()));
        pendingOrder.setCurrentRateFormatted(formatRate(pendingOrder.getInstrumentName(),
                pendingOrder.getCurrentRate()));
        // A null expiration time is shown as the no-value text.
        pendingOrder.setExpirationTimeFormatted(formatTime(pendingOrder.getExpirationTime()));
        pendingOrder.setAmountFormatted(formatAmount(pendingOrder.getInstrumentName(), pendingOrder.getAmount()));
    }

    private String formatRate(String instrumentName, BigDecimal rate) {
        // Every formatted rate in this handler goes through here, so a null rate is always shown
        // as the no-value text.
        return rate == null ? CommonUtils.getNoValueText() : getRatesFormatter().format(instrumentName, rate);
    }

    private String formatTime(Calendar time) {
        return (time == null) ? CommonUtils.getNoValueText() : getDataFormatter()
                .getTimeDateFormatter().getDateTimeFormatter().format(time.getTime());
    }

    /**
     * Converts every raw entry into closed-position form without touching the session's closed
     * map. onTradingDataMessage uses the result as the list of newly closed positions for this
     * message.
     */
    private List<Position> getPositionsFromRawPositions(List<RawPosition> rawClosedPositions) {
        List<Position> closedPositions = new ArrayList<Position>(rawClosedPositions.size());
        for (RawPosition rawClosedPosition : rawClosedPositions) {
            closedPositions.add(createClosedPosition(rawClosedPosition));
        }

        return closedPositions;
    }

    private static RequestFailedInfo getRequestFailedInfo(ErrorConverter errorConverter, int resultType) {
        final int messageId = errorConverter.getMessageId(resultType);
        // Only the insufficient-margin message id is told apart, by comparing it with that
        // reason's string id; every other result type maps to BAD_REQUEST. The analytics id is
        // taken separately from the converter.
        return new RequestFailedInfo(messageId == RequestFailReason.INSUFFICIENT_MARGIN.getStringId() ?
                RequestFailReason.INSUFFICIENT_MARGIN : RequestFailReason.BAD_REQUEST,
                messageId,
                errorConverter.getAnalyticsMessageId(resultType));
    }

    private BalanceInfo handleBalanceInfo(Collection<Position> openPositions, TradingDataMessage tradingDataMessage) {
        // Credit and balance are stored in the session first, so the summary combines the newest
        // values with the open positions' current profits.
        final BigDecimal credit = handleCredit(tradingDataMessage);
        final BalanceShort balanceShort = handleBalanceShort(tradingDataMessage.tradingData.getBalanceInfo());
        return ForexUtils.calcAccountSummary(openPositions, balanceShort, credit);
    }

    private BalanceShort handleBalanceShort(RawBalanceShort rawBalanceShort) {
        // A null raw balance keeps the previously stored balance. Otherwise both fields pass
        // through InternalUtils.fixNull before the new balance replaces the stored one.
        if (rawBalanceShort != null) {
            BalanceShort balanceShort = new BalanceShort(
                    InternalUtils.fixNull(rawBalanceShort.getBalanceAccountCurrency()),
                    InternalUtils.fixNull(rawBalanceShort.getUsedMarginAccountCurrency()));

            getAccountSession().setBalanceShort(balanceShort);
        }
        return getAccountSession().getBalanceShort();
    }


    /**
     * Each id found among the session's open positions is moved, as a copy, into the closed-open
     * map and removed from open positions. Ids the session does not hold are skipped and left out
     * of the result, which becomes the deleted-open-position ids in the event and content update.
     */
    private List<Long> handleClosedOpenPositions(List<Long> closedOpenPositionIds) {
        List<Long> res = Prototypes.newArrayList();
        if (closedOpenPositionIds != null) {
            for (Long positionId : closedOpenPositionIds) {
                Position closedOpenPosition = getAccountSession().getOpenPositions().get(positionId);
                if (closedOpenPosition != null) {
                    getAccountSession().getOpenPositionsClosed().put(closedOpenPosition.getId(), copyPosition(closedOpenPosition));
                    getAccountSession().getOpenPositions().remove(positionId);
                    res.add(positionId);
                }
            }

            // Stops a later replay of the buffer from bringing back positions closed in this
            // message.
            if (mTempOpenPositions != null) {
                // Drop buffered open positions that have been closed in the meantime.
                for (Iterator<RawPosition> it = mTempOpenPositions.iterator(); it.hasNext(); ) {
                    RawPosition position = it.next();
                    if (closedOpenPositionIds.contains(position.getPlatformID())) {
                        it.remove();
                    }
                }
            }
        }

        return res;
    }

    private Collection<Position> handleClosedPositions(List<RawPosition> closedPositions) {
        // The session-wide closed map keeps the first Position seen for each id and never replaces
        // it. The method returns only the positions added by this call; for example, ids 5 and 6
        // with 5 already stored return just 6.
        final Map<Long, Position> closedPositionMap = getAccountSession().getClosedPositions();

        Collection<Position> updatedClosedPositions = new ArrayList<Position>();

        for (RawPosition rawClosedPosition : closedPositions) {
            if (!closedPositionMap.containsKey(rawClosedPosition.getPlatformID())) {
                Position created = createClosedPosition(rawClosedPosition);
                closedPositionMap.put(rawClosedPosition.getPlatformID(), created);
                updatedClosedPositions.add(created);
            }
        }
        return updatedClosedPositions;
    }

    /**
     * A null credit in the message keeps the stored credit.
     */
    private BigDecimal handleCredit(TradingDataMessage tradingDataMessage) {
        final BigDecimal credit = tradingDataMessage.tradingData.getCredit();
        if (credit != null) {
            getAccountSession().setCredit(credit);
        }
        // Null is returned while the session credit is still the default, so the account summary
        // gets no credit value.
        return getAccountSession().isCreditDefault() ? null : getAccountSession().getCredit();
    }

    /**
     * Returns the ids of pending orders to treat as deleted. An empty list comes back when the
     * message has no deleted-orders list, and the second pass is skipped too.
     */
    private List<Long> handleDeletedPendingOrders(List<Long> deletedOrderIds) {
        List<Long> ids = new ArrayList<Long>();
        LongSparseArray<PendingOrder> pendingOrders = getAccountSession().getPendingPositions();
        LongSparseArray<Position> openPositions = getAccountSession().getOpenPositions();
        if (deletedOrderIds != null) {
            for (Long orderId : deletedOrderIds) {
                // Only ids that the session actually holds are removed and reported.
                if (getAccountSession().getPendingPositions().get(orderId) != null) {
                    pendingOrders.remove(orderId);
                    ids.add(orderId);
                }

            }
            // These orders are reported but stay in the pending map. For example, pending order 42
            // with open position 42 adds 42 to the ids, and handlePendingOrders still returns it.
            for (int i = 0; i < pendingOrders.size(); i++) {
                final long orderKey = pendingOrders.keyAt(i);

                // a pending order that already shows up as an open position counts as deleted
                if (openPositions.get(orderKey) != null) {
                    ids.add(orderKey);
                }
            }
        }
        return ids;
    }

    private MarginStatus handleMarginStatus(TradingDataMessage tradingDataMessage) {
        final int rawMarginStatus = tradingDataMessage.tradingData.getMarginStatus();
        MarginStatus marginStatus;
        // Any value other than 0, 1 or 2, such as -1 or 3, maps to NOT_CHANGED.
        switch(rawMarginStatus) {
            case 0:
                marginStatus = MarginStatus.OK;
                break;
            case 1:
                marginStatus = MarginStatus.MARGIN_CALL;
                break;
            case 2:
                marginStatus = MarginStatus.STOP_OUT;
                break;
            default:
                marginStatus = MarginStatus.NOT_CHANGED;
        }
        return marginStatus;
    }

    /**
     * Returns an empty list if the session holds no open positions.
     */
    private Collection<Position> handleOpenPositions(List<RawPosition> tempOpenPositions) {

        // The map is updated in place, so the positions stored here are what the next message's
        // handlers and profit recalculations see.
        final LongSparseArray<Position> openPositions = getAccountSession().getOpenPositions();
        final Map<Long, Position> closedPositions = getAccountSession().getClosedPositions();

        Collection<Position> updatedOpenPositions = null;
        if (openPositions != null) {
            updatedOpenPositions = Prototypes.newArrayList();

            // Before rates are loaded, a non-empty list is kept in the buffer. It still goes
            // through the loop below, where entries without a rate are skipped.
            if (!getAccountSession().isRatesLoaded() ) {
                if ( tempOpenPositions != null && tempOpenPositions.size() > 0) {
                    mTempOpenPositions = tempOpenPositions;
                }
            } else if (tempOpenPositions != null && tempOpenPositions.size() == 0
                            && mTempOpenPositions != null && openPositions.size() == 0) {
                // After rates are loaded, an empty list replaces the buffer only when the session
                // has no open positions yet. For example, three positions buffered before rates,
                // then an empty list after rates, replays those three.
                tempOpenPositions = mTempOpenPositions;

            }

            if (tempOpenPositions != null) {
                // The buffer is cleared only after rates are loaded and a non-empty list, received
                // or replayed, is being applied.
                if ( tempOpenPositions.size() > 0 &&  getAccountSession().isRatesLoaded() ) {
                    mTempOpenPositions = null;
                }
                for (RawPosition rawOpenPosition : tempOpenPositions) {
                    // Positions whose instrument has no rate are not stored at all.
                    if (getRate(rawOpenPosition.getInstrumentName()) != null) {
                        rawOpenPosition.setLatestRateData(getRate(rawOpenPosition.getInstrumentName()));
                        // The conversion rate must be stored before createOpenPosition, because
                        // its profit calculation reads it back through getConversionRate by
                        // position id.
                        getAccountSession().getConversionRates().put(rawOpenPosition.getPlatformID(), rawOpenPosition.getProfitAccountCurrencyConversionRate());
                        openPositions.put(rawOpenPosition.getPlatformID(), createOpenPosition(rawOpenPosition));
                    }
                }
            }
            // Any id already in the closed history is removed from open positions, so a position
            // in both lists counts as closed.
            for (Long id : closedPositions.keySet()) {
                openPositions.remove(id);
            }
            // Profit is recomputed only when a rate exists, the stored close rate is not null, and
            // the new close rate differs by compareTo. Positions just created here already match
            // and are skipped.
            for (int i = 0, size = openPositions.size(); i < size; i++) {
                final Position oldPosition = openPositions.get(openPositions.keyAt(i));

                final InstrumentRate newRate = getRate(oldPosition.getInstrumentName());
                if (newRate != null) {
                    final BigDecimal oldCloseRate = oldPosition.getCloseRate();
                    if (oldCloseRate != null) {
                        final BigDecimal newCloseRate = ForexUtils.getCloseRate(newRate, oldPosition.isBuy());
                        if (oldCloseRate.compareTo(newCloseRate) != 0) {
                            updateProfitAndCloseRate(oldPosition, newRate);
                        }
                    }
                }
            }

            // Returns every open position in the session, not only the ones changed by this
            // message.
            for (int i = 0; i < openPositions.size(); i++) {
                updatedOpenPositions.add(openPositions.get(openPositions.keyAt(i)));
            }
        }
        if (updatedOpenPositions == null) {
            updatedOpenPositions = Collections.emptyList();
        }
        return updatedOpenPositions;
    }

    private Collection<OrderExecutionResult> handleOrderExecutionResultMessage(List<RawOrderExecutionResult> orderExecutionResults) {
        // Results are keyed by async request id, so a later result for the same request replaces
        // the earlier one. The list must not be null.
        for (RawOrderExecutionResult result : orderExecutionResults) {
            getAccountSession().getOrderExecutionResults().put(result.getAsyncRequestID(), createOrderExecutionResult(result));
        }
        // Returns every result accumulated in the session, not only those in this message.
        return new ArrayList<OrderExecutionResult>(getAccountSession().getOrderExecutionResults().values());
    }

    private Collection<PendingOrder> handlePendingOrders(List<RawPendingOrder> rawPendingOrders) {

        final LongSparseArray<PendingOrder> pendingOrders = getAccountSession().getPendingPositions();

        if (rawPendingOrders != null) {
            for (RawPendingOrder pendingOrder : rawPendingOrders) {
                // The rate is attached before conversion so createPendingOrder can set the current
                // rate. A received order replaces any stored order with the same id.
                pendingOrder.setLatestRate(getRate(pendingOrder.getInstrumentName()));
                pendingOrders.put(pendingOrder.getPlatformID(), createPendingOrder(pendingOrder));
            }
        }
        for (int i = 0; i < pendingOrders.size(); i++) {
            final PendingOrder pendingOrder = pendingOrders.get(pendingOrders.keyAt(i));
            final InstrumentRate rate = getRate(pendingOrder.getInstrumentName());
            if (rate != null) {
                BigDecimal currentRate = pendingOrder.getCurrentRate();
                // Orders without a rate are left unchanged. Otherwise the current rate is
                // refreshed and reformatted when it is null or differs from the open rate for the
                // order's side.
                if (currentRate == null
                        || currentRate.compareTo(
                        ForexUtils.getOpenRate(rate, pendingOrder.getType().isBuy())) != 0) {
                    updatePendingOrderCloseRate(pendingOrder, rate);
                    formatPending(pendingOrder);
                }
            }
        }

        // Returns every pending order in the session, including ones just reported as deleted
        // because they became open positions.
        Collection<PendingOrder> updatedPendings = new ArrayList<PendingOrder>();
        for (int i = 0; i < pendingOrders.size(); i++) {
            updatedPendings.add(pendingOrders.get(pendingOrders.keyAt(i)));
        }
        return updatedPendings;

    }

    private void obtainAllUserTradeLinks() {
        // Fetches every trade link of the user from the social server, not only those of one
        // position set.
        ContentFacade.getUsersContentFacade().getTradeLinksFromSocialServer();
    }

    private void retrieveTradeLinksForClosedPositions(Collection<?> closedPositions) {
        // The checksum is a sum of hash codes, so only a changed sum triggers the fetch. The first
        // batch triggers it unless its sum is 0, the initial value.
        long newChecksum = CommonUtils.sumHashCodes(closedPositions);
        if (newChecksum != mClosedPositionsChecksum) {
            mClosedPositionsChecksum = newChecksum;
            obtainAllUserTradeLinks();
        }
    }

    private void retrieveTradeLinksForOpenedPositions(Collection<?> openPositions) {
        // Same checksum rule as for closed positions, but it asks the positions facade for trade
        // links of open positions only.
        long newChecksum = CommonUtils.sumHashCodes(openPositions);
        if (newChecksum != mOpenPositionsChecksum) {
            mOpenPositionsChecksum = newChecksum;
            ContentFacade.getPositionsContentFacade().retrieveTradeLinks(
                 mContext, PositionStatus.OPEN);
        }
    }

    private void saveNewClosedPositions(List<Position> closedPositions) {
        // Called for every trading-data message, even when the list is empty.
        ContentFacade.getPositionsContentFacade().saveNewClosedPositions(
                       mContext, closedPositions, PositionStatus.CLOSED);
    }

    /**
     * Publishes a notification that new trading data has been received.
     */
    private void sendNewTradingDataNotification() {
        // Looks up the event bus through the Container singleton instead of using the bus given to
        // the constructor.
        Container container = Global.getSingleton(Container.class);

        IUiEventBus eventBus = container.get(IUiEventBus.class);
        eventBus.publish(new NewTradingDataNotificationEvent());
    }

    private void updateClosedPositions(Collection<Position> closedPositions) {
        ContentFacade.getPositionsContentFacade().updateClosedPositions(
                       mContext, null, closedPositions, PositionStatus.CLOSED);
    }

    private void updateOpenedPositions(Collection<Long> deletedOpenPositionsIds,
                                       Collection<Position> updatedOpenPositions) {
        // After invalidation the open positions in the content store are replaced wholesale;
        // otherwise only deleted and updated entries are applied.
        if (!mIsPositionsValid) {
            ContentFacade.getPositionsContentFacade().replaceAllPositions(
                          mContext, deletedOpenPositionsIds, updatedOpenPositions, PositionStatus.OPEN);
        } else {
            ContentFacade.getPositionsContentFacade().updateOpenOrPendingPositions(
                          mContext, deletedOpenPositionsIds, updatedOpenPositions, PositionStatus.OPEN);
        }
    }

    private void updatePendingOrderCloseRate(PendingOrder pendingOrder, IRateHolder rateHolder) {
        // A pending order's current rate is the open rate for its side. The change direction
        // compares it with the previous rate, for example 1.1000 to 1.1005 gives compareTo 1. The
        // first rate is compared with itself and gives 0.
        BigDecimal closeRate = ForexUtils.getOpenRate(rateHolder, pendingOrder.getType().isBuy());
        BigDecimal oldRate = pendingOrder.getCurrentRate() != null ? pendingOrder.getCurrentRate() : closeRate;
        pendingOrder.setCurrentRate(closeRate);

        pendingOrder.setCurrentRateChanges(Changes.fromCompareResult(closeRate.compareTo(oldRate)));
    }

    private void updatePendingOrders(Collection<Long> deletedPendingOrdersIds,
                                     Collection<PendingOrder> updatedPendingOrders) {
        ContentFacade.getPositionsContentFacade().updateOpenOrPendingPositions(
                      mContext, deletedPendingOrdersIds, updatedPendingOrders,
                      PositionStatus.PENDING);
    }

    private void updateProfitAndCloseRate(Position position, IRateHolder rateHolder) {
        // Without a rate the profit is zero and the close rate is left as it was. It is still
        // reformatted, so null shows as the no-value text.
        if (rateHolder != null) {
            position.setCloseRate(ForexUtils.getCloseRate(rateHolder, position.isBuy()));
            position.setProfit(ForexUtils.calcProfitOfOpenPosition(position, getInstrument(position.getInstrumentName()), getConversionRate(position)));
        } else {
            position.setProfit(BigDecimal.ZERO);
        }
        position.setCloseRateFormatted(formatRate(position.getInstrumentName(), position.getCloseRate()));
    }

    private void updateRatesTradability(Collection<Position> openPositions,
                                        Collection<PendingOrder> pendingOrders) {
        boolean ratesUpdated = false;
        // Only instruments in CLOSE or NO trade mode are checked. Once set to DISABLED an
        // instrument is not checked again here.
        for (InstrumentRate rate : getAccountSession().getRates().values())
            if (rate.getTradeMode() == TradeMode.CLOSE || rate.getTradeMode() == TradeMode.NO) {
                final String instrument = rate.getName();
                boolean instrumentExists = false;
                for (Position position : openPositions)
                    if (position.getInstrumentName().equals(instrument)) {
                        instrumentExists = true;
                        break;
                    }
                // Pending orders are scanned only when no open position uses the instrument.
                if (!instrumentExists) {
                    for (PendingOrder pendingOrder : pendingOrders)
                        if (pendingOrder.getInstrumentName().equals(instrument)) {
                            instrumentExists = true;
                            break;
                        }
                }
                // For example, a rate in CLOSE mode with no open position or pending order on its
                // instrument becomes DISABLED.
                if (!instrumentExists) {
                    rate.setTradeMode(TradeMode.DISABLED);
                    ratesUpdated = true;
                }
            }
        // Rate updates are published once per call, and only if at least one rate was disabled.
        if (ratesUpdated) {
            publishRateUpdates();
        }
    }

    protected BigDecimal getConversionRate(Position position) {
        // Reads the value stored per position id by handleOpenPositions; a missing entry passes
        // through InternalUtils.fixNull.
        return InternalUtils.fixNull(getAccountSession().getConversionRates().get(position.getId()));
    }

    protected InstrumentRate getRate(String instrumentName) {
        return getAccountSession().getRates().get(instrumentName);
    }

    public boolean isPositionsValid() {
        return mIsPositionsValid;
    }

    @Subscribe
    public void newClosedPositionsMessage(ClosedPositionsMessage closedPositionsMessage) {
        // Clearing first lets the message's list become the whole closed history, so
        // handleClosedPositions returns every position in it, deduplicated by id.
        getAccountSession().getClosedPositions().clear();
        Collection<Position> newClosedPositions = 
            handleClosedPositions(closedPositionsMessage.closedPositions);

        // No deleted ids are passed; only the new closed positions are written for CLOSED.
        updateClosedPositions(newClosedPositions);
        ContentFacade.getPositionsContentFacade().retrieveTradeLinks(
                    mContext, PositionStatus.CLOSED);
    }

    /**
     * Handles a newly received trading data message.
     */
    @Subscribe
    public void onTradingDataMessage(TradingDataMessage tradingDataMessage) {
        // Built before any session change, so these are exactly the closed positions carried by
        // this message.
        final List<Position> newClosedPositions = 
            getPositionsFromRawPositions(tradingDataMessage.tradingData.getClosedPositions());

        saveNewClosedPositions(newClosedPositions);
        // The content-store update and trade-link retrieval for closed positions run only when
        // this message carries closed positions.
        if (newClosedPositions.size() > 0) {
            updateClosedPositions(newClosedPositions);
            ContentFacade.getPositionsContentFacade().retrieveTradeLinks(
                         mContext, PositionStatus.CLOSED);
        }
        // Must run before the phantom filter, so positions closed in this message already have
        // snapshots to match against.
        List<Long> openPositionClosedSet =
                handleClosedOpenPositions(tradingDataMessage.tradingData.getClosedOpenPositions());

        // The message's open-position list is filtered in place here and must not be null.
        filterPhantomOpenPosition(tradingDataMessage.tradingData.getOpenPositions());

        /* Update "closed positions updated set". */
        handleClosedPositions(tradingDataMessage.tradingData.getClosedPositions());

        // Runs after the closed map has been updated, so closed ids are removed from open
        // positions before profits are recomputed.
        Collection<Position> openPositions = handleOpenPositions(tradingDataMessage.tradingData.getOpenPositions());
        // Deleted ids are worked out before new pending orders are merged, so an order that is
        // both deleted and resent is put back by handlePendingOrders.
        List<Long> deletedOrderSet = handleDeletedPendingOrders(tradingDataMessage.tradingData.getDeletedPendingOrders());
        Collection<PendingOrder> pendingOrders = handlePendingOrders(tradingDataMessage.tradingData.getPendingOrders());
        Collection<OrderExecutionResult> orderExecutionResults = handleOrderExecutionResultMessage(tradingDataMessage.tradingData.getOrderExecutionResults());
        // Uses the open positions after their profits were refreshed by handleOpenPositions.
        BalanceInfo balanceInfo = handleBalanceInfo(openPositions, tradingDataMessage);
        MarginStatus marginStatus = handleMarginStatus(tradingDataMessage);
        // The tradability check needs the full open and pending collections returned above.
        updateRatesTradability(openPositions, pendingOrders);

        // Without loaded rates the session state has still been changed, but nothing is published
        // or written to the content store.
        if (getAccountSession().isRatesLoaded()) {
            publish(new TradingDataEvent(openPositionClosedSet,
                                         openPositions,
                                         deletedOrderSet,
                                         pendingOrders,
                                         newClosedPositions,
                                         orderExecutionResults,
                                         balanceInfo,
                                         marginStatus));
            NewPendingOrderExecutionResultEvent pendingOrderExecutionResultEvent = new NewPendingOrderExecutionResultEvent();
            // Receives a separate list holding the same accumulated results as the trading-data
            // event.
            pendingOrderExecutionResultEvent.orderExecutionResults = new ArrayList<OrderExecutionResult>(orderExecutionResults);
            publish(pendingOrderExecutionResultEvent);
            updatePendingOrders(deletedOrderSet, pendingOrders);
            // Reads mIsPositionsValid before it is reset below, so an invalidated state causes a
            // full replace.
            updateOpenedPositions(openPositionClosedSet, openPositions);
            retrieveTradeLinksForOpenedPositions(openPositions);
            retrieveTradeLinksForClosedPositions(newClosedPositions);
            // A full trade-link fetch follows an invalidation, in addition to the checksum-driven
            // fetches above.
            if(!mIsPositionsValid)
                obtainAllUserTradeLinks();
            sendNewTradingDataNotification();
            // Reset only on the published path, so invalidation lasts until a message arrives
            // after rates are loaded.
            setIsPositionsValid(true);
        }
    }

    /**
     * Setting false makes the next published trading-data message replace all open positions and
     * fetch every trade link.
     */
    public void setIsPositionsValid(boolean isPositionsValid) {
        this.mIsPositionsValid = isPositionsValid;
    }
}
