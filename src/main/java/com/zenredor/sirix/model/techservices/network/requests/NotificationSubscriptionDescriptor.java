/*
 * Describes a session-bound POST to /Mobile/Map that registers a device for push notifications.
 * The session id comes from the NotificationSubscription itself, and the current and old device
 * tokens are added only when they are set.
 */
package com.zenredor.sirix.model.techservices.network.requests;

import com.zenredor.sirix.model.frontend.data.NotificationSubscription;
import com.zenredor.sirix.model.techservices.network.parsers.NotificationSubscriptionResponseParser;
import com.zenredor.sirix.model.techservices.network.responses.NotificationSubscriptionResponse;

public class NotificationSubscriptionDescriptor extends SessionRequestDescriptor<NotificationSubscriptionResponse> {
    private NotificationSubscription mNotificationSubscription;

    public NotificationSubscriptionDescriptor(NotificationSubscription sub) {
        super(new NotificationSubscriptionResponseParser(), sub.getSessionId());

        mNotificationSubscription = sub;
    }

    @Override
    protected String getPayload() {
        String payload = super.getPayload();

        String deviceToken = mNotificationSubscription.getDeviceToken();
        // A null token leaves its key out entirely, so a subscription with only a new token gives
        // "sessionID=s&deviceToken=t&pushProvider=GCM&".
        if (deviceToken != null) {
            payload = payload.concat("deviceToken=").concat(deviceToken).concat("&");
        }

        String oldDeviceToken = mNotificationSubscription.getOldDeviceToken();
        if (oldDeviceToken != null) {
            payload = payload.concat("oldDeviceToken=").concat(oldDeviceToken).concat("&");
        }

        // The provider pair is added on every call, whether or not either token was set.
        payload = payload.concat("pushProvider=GCM&");
        return payload;
    }

    @Override
    public String getUrl() {
        return "/Mobile/Map";
    }
}
