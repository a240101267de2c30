/*
 * Sends trading actions to the server through the single-request executor, using the session id
 * held by SessionHolder. The actions are market and pending orders, position and pending-order
 * updates, pending-order deletion, closed-position and chart-history loads, and notification
 * subscription changes. Each method first checks for a session. Without one, it publishes a
 * SessionExpiredMessage and never calls the caller's listener. Otherwise it wraps an anonymous
 * callback in a NetworkResponseListenerImpl, and the callback maps server result codes to
 * RequestFailedInfo through an ErrorConverter or reports success. The two load methods deliver
 * their data as messages on the message bus and use their listener only for failures.
 */
package com.zenredor.sirix.model.techservices.tradingserver;

import android.text.TextUtils;
import android.util.Log;

import com.a.a.h;
import com.zenredor.sirix.model.backend.IMarketActionExecutorService;
import com.zenredor.sirix.model.backend.IMessageBus;
import com.zenredor.sirix.model.backend.data.ChartPeriod;
import com.zenredor.sirix.model.backend.data.OnFailureListener;
import com.zenredor.sirix.model.backend.data.OnSuccessExtendedListener;
import com.zenredor.sirix.model.backend.data.RequestFailReason;
import com.zenredor.sirix.model.backend.data.RequestFailedInfo;
import com.zenredor.sirix.model.backend.data.TradingSession;
import com.zenredor.sirix.model.backend.messages.ChartBarsMessage;
import com.zenredor.sirix.model.backend.messages.ClosedPositionsMessage;
import com.zenredor.sirix.model.backend.messages.SessionExpiredMessage;
import com.zenredor.sirix.model.frontend.data.NewOrder;
import com.zenredor.sirix.model.frontend.data.NewPendingOrder;
import com.zenredor.sirix.model.frontend.data.NotificationSubscription;
import com.zenredor.sirix.model.frontend.data.OrderExecutionResult;
import com.zenredor.sirix.model.frontend.providers.order.base.OrderExecutionListener;
import com.zenredor.sirix.model.techservices.network.RequestExecutionListener;
import com.zenredor.sirix.model.techservices.network.RequestExecutionListenerStub;
import com.zenredor.sirix.model.techservices.network.error.ErrorConverter;
import com.zenredor.sirix.model.techservices.network.error.ErrorUtils;
import com.zenredor.sirix.model.techservices.network.networkexecutor.NetworkExecutorsManager;
import com.zenredor.sirix.model.techservices.network.networkexecutor.listeners.NetworkResponseListenerImpl;
import com.zenredor.sirix.model.techservices.network.requests.DeletePendingOrderDescriptor;
import com.zenredor.sirix.model.techservices.network.requests.GetChartBarsDescriptor;
import com.zenredor.sirix.model.techservices.network.requests.GetClosedPositionsRequest;
import com.zenredor.sirix.model.techservices.network.requests.NewOrderDescriptor;
import com.zenredor.sirix.model.techservices.network.requests.NewPendingOrderDescriptor;
import com.zenredor.sirix.model.techservices.network.requests.NotificationSubscriptionDescriptor;
import com.zenredor.sirix.model.techservices.network.requests.NotificationUnsubscriptionDescriptor;
import com.zenredor.sirix.model.techservices.network.requests.SessionRequestDescriptor;
import com.zenredor.sirix.model.techservices.network.requests.UpdateOpenPositionDescriptor;
import com.zenredor.sirix.model.techservices.network.requests.UpdatePendingOrderDescriptor;
import com.zenredor.sirix.model.techservices.network.responses.ChartBarsResponse;
import com.zenredor.sirix.model.techservices.network.responses.DefaultResponse;
import com.zenredor.sirix.model.techservices.network.responses.GetClosedPositionsResponse;
import com.zenredor.sirix.model.techservices.network.responses.NotificationSubscriptionResponse;
import com.zenredor.sirix.model.techservices.network.responses.OrderExecutionResponse;
import com.zenredor.sirix.model.techservices.network.responses.UpdateOpenPositionResponse;

import java.util.ArrayList;
import java.util.List;

public class MarketActionExecutorService extends SessionHolder implements IMarketActionExecutorService {
    /**
     * Tag used by the failure logging in the load and subscription callbacks.
     */
    static final String LOG_TAG = MarketActionExecutorService.class.getSimpleName();

    /**
     * Carries session-expired notices and the closed-position and chart-bar results; the callbacks
     * reach it after the request completes.
     */
    final IMessageBus mMessageBus;

    /**
     * Supplies the single-request executor that every request in this class goes through.
     */
    private final NetworkExecutorsManager mNetworkExecutorsManager;

    public MarketActionExecutorService(IMessageBus messageBus, NetworkExecutorsManager networkExecutorsManager) {
        mMessageBus = messageBus;
        mNetworkExecutorsManager = networkExecutorsManager;
    }

    /**
     * Places a market order. Rejections are converted with NEW_ORDER_CONVERTER, and an
     * insufficient-margin rejection gets its own fail reason.
     */
    @Override
    public void newOrder(final NewOrder newOrder, final OrderExecutionListener orderExecutionListener) {
        if (getSession() == null) {
            handleSessionExpired(orderExecutionListener);
        } else {
            String sessionId = getSession().getSessionId();
            NetworkResponseListenerImpl<OrderExecutionResponse> networkResponseListener = new NetworkResponseListenerImpl<OrderExecutionResponse>(new RequestExecutionListener<OrderExecutionResponse>() {
                @Override
                public void onRequestFailed(RequestFailedInfo requestFailedInfo) {
                    orderExecutionListener.onFailed(requestFailedInfo);
                }

                @Override
                public void onRequestSuccessful(OrderExecutionResponse response) {
                    // A result type above zero is a rejection, so a code of 0 or below reaches
                    // notifySuccessOrderFinished. For example, 0 counts as success and 3 is
                    // converted into a failure.
                    if (response.getResultType() > 0) {
                        RequestFailedInfo failedInfo = getRequestFailedInfoWithInsufficientMargin(ErrorUtils.NEW_ORDER_CONVERTER, response.getResultType());
                        orderExecutionListener.onFailed(failedInfo);
                    } else {
                        notifySuccessOrderFinished(orderExecutionListener, response);
                    }
                }

                @Override
                public void onSilentRelogin() {
                    orderExecutionListener.onSilentRelogin();
                }
            }, true);

            // Built after the listener, with the session id read before the listener was created.
            NewOrderDescriptor newOrderDescriptor = new NewOrderDescriptor(sessionId, newOrder);

            mNetworkExecutorsManager.getSingleRequestExecutor().execute(newOrderDescriptor, networkResponseListener);
        }
    }

    /**
     * Places a pending order. It uses the same positive-result-type rule as newOrder, but goes
     * through getRequestFailedInfo, so a rejection is always BAD_REQUEST and never
     * INSUFFICIENT_MARGIN.
     */
    @Override
    public void newPendingOrder(final NewPendingOrder newPendingOrder, final OrderExecutionListener orderExecutionListener) {
        if (getSession() == null) {
            handleSessionExpired(orderExecutionListener);
        } else {
            String sessionId = getSession().getSessionId();
            NetworkResponseListenerImpl<OrderExecutionResponse> networkResponseListener = new NetworkResponseListenerImpl<OrderExecutionResponse>(new RequestExecutionListener<OrderExecutionResponse>() {
                @Override
                public void onRequestFailed(RequestFailedInfo requestFailedInfo) {
                    orderExecutionListener.onFailed(requestFailedInfo);
                }

                @Override
                public void onRequestSuccessful(OrderExecutionResponse response) {
                    if (response.getResultType() > 0) {
                        RequestFailedInfo failedInfo = getRequestFailedInfo(ErrorUtils.NEW_PENDING_ORDER_CONVERTER, response.getResultType());
                        orderExecutionListener.onFailed(failedInfo);
                    } else {
                        notifySuccessOrderFinished(orderExecutionListener, response);
                    }
                }

                @Override
                public void onSilentRelogin() {
                    orderExecutionListener.onSilentRelogin();
                }
            }, true);

            NewPendingOrderDescriptor newOrderDescriptor = new NewPendingOrderDescriptor(sessionId, newPendingOrder);

            mNetworkExecutorsManager.getSingleRequestExecutor().execute(newOrderDescriptor, networkResponseListener);
        }
    }

    /**
     * Both the user-facing message id and the analytics id come from the same converter for the
     * same result code, and the reason is always BAD_REQUEST.
     */
    final RequestFailedInfo getRequestFailedInfo(ErrorConverter errorConverter, int resultCode) {
        int messageId = errorConverter.getMessageId(resultCode);
        return new RequestFailedInfo(RequestFailReason.BAD_REQUEST, messageId,
                errorConverter.getAnalyticsMessageId(resultCode));
    }

    /**
     * Picks INSUFFICIENT_MARGIN only when the converter's message id equals that reason's string
     * id. If the code maps to any other message, the reason falls back to BAD_REQUEST while the
     * message id is kept.
     */
    final RequestFailedInfo getRequestFailedInfoWithInsufficientMargin(ErrorConverter errorConverter, int resultCode) {
        int messageId = errorConverter.getMessageId(resultCode);
        RequestFailReason requestFailReason = messageId == RequestFailReason.INSUFFICIENT_MARGIN.getStringId() ? RequestFailReason.INSUFFICIENT_MARGIN : RequestFailReason.BAD_REQUEST;
        return new RequestFailedInfo(requestFailReason, messageId,
                errorConverter.getAnalyticsMessageId(resultCode));
    }

    /**
     * The listener argument is not used, so a missing session never produces an onFailed callback;
     * the failure surfaces only as a bus message.
     */
    private void handleSessionExpired(OnFailureListener onFailureListener) {
        publishSessionExpired();
    }

    /**
     * Success is decided by isSuccess rather than by the result type. On failure, the result type
     * goes through UPDATE_POSITION_CONVERTER.
     */
    @Override
    public void updateOpenPosition(NewOrder updateOrder, final OnSuccessExtendedListener<Void> onSuccessExtendedListener) {
        if (getSession() == null) {
            handleSessionExpired(onSuccessExtendedListener);
        } else {
            // Built on the stub listener with an explicit onSilentRelogin override, so the caller
            // still hears about a silent relogin.
            NetworkResponseListenerImpl<UpdateOpenPositionResponse> networkResponseListener = new NetworkResponseListenerImpl<UpdateOpenPositionResponse>(new RequestExecutionListenerStub<UpdateOpenPositionResponse>() {
                @Override
                public void onRequestFailed(RequestFailedInfo requestFailedInfo) {
                    onSuccessExtendedListener.onFailed(requestFailedInfo);
                }

                @Override
                public void onRequestSuccessful(UpdateOpenPositionResponse response) {
                    if (response.isSuccess()) {
                        onSuccessExtendedListener.onSuccess(null);
                    } else {
                        onSuccessExtendedListener.onFailed(getRequestFailedInfo(ErrorUtils.UPDATE_POSITION_CONVERTER, response.getResultType()));
                    }
                }

                @Override
                public void onSilentRelogin() {
                    onSuccessExtendedListener.onSilentRelogin();
                }
            }, true);

            mNetworkExecutorsManager.getSingleRequestExecutor()
                    .execute(new UpdateOpenPositionDescriptor(getSession().getSessionId(), updateOrder), networkResponseListener);
        }
    }

    /**
     * Any response that reaches onRequestSuccessful counts as success because no result code is
     * checked. onSilentRelogin is not overridden, so the stub's handling applies.
     */
    @Override
    public void deletePending(long orderId, final OnSuccessExtendedListener<Void> onSuccessExtendedListener) {
        if (getSession() == null) {
            handleSessionExpired(onSuccessExtendedListener);
        } else {
            String sessionId = getSession().getSessionId();
            NetworkResponseListenerImpl<DefaultResponse> networkResponseListener = new NetworkResponseListenerImpl<DefaultResponse>(new RequestExecutionListenerStub<DefaultResponse>() {
                @Override
                public void onRequestFailed(RequestFailedInfo requestFailedInfo) {
                    onSuccessExtendedListener.onFailed(requestFailedInfo);
                }

                @Override
                public void onRequestSuccessful(DefaultResponse response) {
                    onSuccessExtendedListener.onSuccess(null);
                }
            }, true);

            mNetworkExecutorsManager.getSingleRequestExecutor()
                    .execute(new DeletePendingOrderDescriptor(sessionId, orderId), networkResponseListener);
        }
    }

    /**
     * Follows the same positive-result-type rule as newPendingOrder, but success reports
     * onSuccess(null) instead of any async id or order details.
     */
    @Override
    public void updatePendingOrder(final NewPendingOrder pendingOrder, final OnSuccessExtendedListener<Void> successExtendedListener) {
        if (getSession() == null) {
            handleSessionExpired(successExtendedListener);
        } else {
            NetworkResponseListenerImpl<OrderExecutionResponse> networkResponseListener = new NetworkResponseListenerImpl<OrderExecutionResponse>(new RequestExecutionListenerStub<OrderExecutionResponse>() {
                @Override
                public void onRequestFailed(RequestFailedInfo requestFailedInfo) {
                    successExtendedListener.onFailed(requestFailedInfo);
                }

                @Override
                public void onRequestSuccessful(OrderExecutionResponse response) {
                    // Failures use NEW_PENDING_ORDER_CONVERTER, the same table as a new pending
                    // order.
                    if (response.getResultType() > 0) {
                        RequestFailedInfo failedInfo = getRequestFailedInfo(ErrorUtils.NEW_PENDING_ORDER_CONVERTER, response.getResultType());
                        successExtendedListener.onFailed(failedInfo);
                    } else {
                        successExtendedListener.onSuccess(null);
                    }
                }

                @Override
                public void onSilentRelogin() {
                    successExtendedListener.onSilentRelogin();
                }
            }, true);

            mNetworkExecutorsManager.getSingleRequestExecutor()
                    .execute(new UpdatePendingOrderDescriptor(getSession().getSessionId(), pendingOrder), networkResponseListener);
        }
    }

    /**
     * fromTime and endTime are forwarded unchanged. The closed positions arrive only as a
     * ClosedPositionsMessage, and the listener is told only about failures.
     */
    @Override
    public void loadClosedPositions(long fromTime, long endTime, final OnFailureListener onFailureListener) {
        if (getSession() == null) {
            handleSessionExpired(onFailureListener);
        } else {
            NetworkResponseListenerImpl<GetClosedPositionsResponse> networkResponseListener = new NetworkResponseListenerImpl<GetClosedPositionsResponse>(new RequestExecutionListenerStub<GetClosedPositionsResponse>() {
                @Override
                public void onRequestFailed(RequestFailedInfo requestFailedInfo) {
                    // Logged before forwarding, so the fail reason is visible even if the listener
                    // ignores it.
                    Log.e(LOG_TAG, "loadClosedPositions failed :" + requestFailedInfo.getFailReason());
                    onFailureListener.onFailed(requestFailedInfo);
                }

                @Override
                public void onRequestSuccessful(GetClosedPositionsResponse response) {
                    ClosedPositionsMessage closedPositionsMessage = new ClosedPositionsMessage(response.getClosedPositions());
                    // No success callback follows; subscribers of the bus are the only receivers
                    // of the positions.
                    mMessageBus.publish(closedPositionsMessage);
                }
            }, true);
            mNetworkExecutorsManager.getSingleRequestExecutor()
                    .execute(new GetClosedPositionsRequest(getSession().getSessionId(), fromTime, endTime), networkResponseListener);
        }
    }

    /**
     * Requests bars for a symbol and period starting at fromTime. candlesBefore is not sent to the
     * server and is used only to trim the reply. The session is read once into a local variable,
     * so the checked session is the one whose id is sent.
     */
    @Override
    public void loadChartHistory(long fromTime, final int candlesBefore, final String symbolName, final ChartPeriod chartPeriod, boolean continuous, final OnFailureListener onFailureListener) {
        final TradingSession tradingSession = getSession();
        if (tradingSession == null) {
            handleSessionExpired(onFailureListener);
        } else {
            NetworkResponseListenerImpl<ChartBarsResponse> networkResponseListener = new NetworkResponseListenerImpl<ChartBarsResponse>(new RequestExecutionListenerStub<ChartBarsResponse>() {
                @Override
                public void onRequestFailed(RequestFailedInfo requestFailedInfo) {
                    onFailureListener.onFailed(requestFailedInfo);
                }

                @Override
                public void onRequestSuccessful(ChartBarsResponse response) {
                    List chartCandleSticks = response.getCandleSticks();
                    // keep only the last candlesBefore candles
                    if (candlesBefore < chartCandleSticks.size()) {
                        // candlesBefore must not be negative, because the ArrayList constructor
                        // throws IllegalArgumentException for a negative capacity.
                        chartCandleSticks = new ArrayList<>(candlesBefore);
                        // For example, with 10 candles and candlesBefore 3, i runs from 7 to 9 and
                        // copies the last three candles in order. If candlesBefore is equal to or
                        // larger than the size, the server's list is published as is.
                        for (int i = response.getCandleSticks().size() - candlesBefore; i < response.getCandleSticks().size(); ++i) {
                            chartCandleSticks.add(response.getCandleSticks().get(i));
                        }
                    }
                    // The symbol and period travel with the bars so receivers can tell which chart
                    // they belong to.
                    ChartBarsMessage chartBarsMessage = new ChartBarsMessage(chartCandleSticks, symbolName, chartPeriod);
                    mMessageBus.publish(chartBarsMessage);
                }
            }, true);

            GetChartBarsDescriptor getChartBarsDescriptor = new GetChartBarsDescriptor(tradingSession.getSessionId(), symbolName,
                    chartPeriod, continuous, fromTime);
            mNetworkExecutorsManager.getSingleRequestExecutor().execute(getChartBarsDescriptor, networkResponseListener);
        }
    }

    /**
     * A state of true sends a subscription request and false sends an unsubscription. Both
     * requests share the same response handling.
     */
    @Override
    public void updateNotificationSubscription(final NotificationSubscription notificationSubscription, final OnSuccessExtendedListener<Void> successExtendedListener, boolean state) {
        TradingSession session = getSession();
        if (session == null) {
            handleSessionExpired(successExtendedListener);
        } else {
            // Writes the current session id into the caller's object, because the descriptors are
            // built from the subscription alone.
            notificationSubscription.setSessionId(session.getSessionId());
            SessionRequestDescriptor sessionRequestDescriptor;
            if (state) {
                sessionRequestDescriptor = new NotificationSubscriptionDescriptor(notificationSubscription);
            } else {
                sessionRequestDescriptor = new NotificationUnsubscriptionDescriptor(notificationSubscription);
            }
            NetworkResponseListenerImpl<NotificationSubscriptionResponse> networkResponseListener = new NetworkResponseListenerImpl<NotificationSubscriptionResponse>(new RequestExecutionListenerStub<NotificationSubscriptionResponse>() {
                @Override
                public void onRequestFailed(RequestFailedInfo requestFailedInfo) {
                    h.a(6, LOG_TAG, "updateNotificationSubscription: " + notificationSubscription.getDeviceToken() + ", reason: " + requestFailedInfo.getFailReason());
                    successExtendedListener.onFailed(requestFailedInfo);
                }

                @Override
                public void onRequestSuccessful(NotificationSubscriptionResponse response) {
                    if (response.isSuccess()) {
                        successExtendedListener.onSuccess(null);
                    } else {
                        // Converts a fixed code of 0 with UPDATE_POSITION_CONVERTER instead of any
                        // code taken from the response.
                        successExtendedListener.onFailed(getRequestFailedInfo(ErrorUtils.UPDATE_POSITION_CONVERTER, 0));
                    }
                }

                @Override
                public void onSilentRelogin() {
                    successExtendedListener.onSilentRelogin();
                }
            }, true);

            // The descriptor type chosen above decides which request is sent; the listener is the
            // same for both.
            mNetworkExecutorsManager.getSingleRequestExecutor().execute(sessionRequestDescriptor, networkResponseListener);
        }
    }

    /**
     * A non-empty async request id goes to onAsyncIdReceived, and onOrderCreated is not called.
     * With a null or empty id, the order id and result type are wrapped in an OrderExecutionResult
     * whose flag is true, and passed to onOrderCreated.
     */
    final void notifySuccessOrderFinished(OrderExecutionListener orderExecutionListener, OrderExecutionResponse response) {
        if (!TextUtils.isEmpty(response.getAsyncRequestID())) {
            orderExecutionListener.onAsyncIdReceived(response.getAsyncRequestID());
        } else {
            OrderExecutionResult result = new OrderExecutionResult(response.getAsyncRequestID(), response.getOrderId(), response.getResultType(), true);
            orderExecutionListener.onOrderCreated(result);
        }
    }

    /**
     * The message carries no data; it only tells bus subscribers that no session was available.
     */
    private void publishSessionExpired() {
        mMessageBus.publish(new SessionExpiredMessage());
    }

}
