/*
 * Describes a session-bound POST to /Mobile/Unregister that removes a device's push registration,
 * taking the session id and token from the NotificationSubscription.
 */
package com.zenredor.sirix.model.techservices.network.requests;

import com.zenredor.sirix.model.frontend.data.NotificationSubscription;
import com.zenredor.sirix.model.techservices.network.parsers.NotificationSubscriptionResponseParser;
import com.zenredor.sirix.model.techservices.network.responses.NotificationSubscriptionResponse;

public class NotificationUnsubscriptionDescriptor extends SessionRequestDescriptor<NotificationSubscriptionResponse> {
    private NotificationSubscription mNotificationSubscription;

    public NotificationUnsubscriptionDescriptor(NotificationSubscription notificationSubscription) {
        super(new NotificationSubscriptionResponseParser(), notificationSubscription.getSessionId());

        mNotificationSubscription = notificationSubscription;
    }

    @Override
    protected String getPayload() {
        String payload = super.getPayload();
        String deviceToken = mNotificationSubscription.getDeviceToken();
        // The token and the provider pair are added together or not at all, so a null token leaves
        // only "sessionID=s&" in the payload.
        if (deviceToken != null)
            payload = payload.concat("deviceToken=").concat(deviceToken).concat("&")
                    .concat("pushProvider=GCM&");

        return payload;
    }

    @Override
    public String getUrl() {
        return "/Mobile/Unregister";
    }
}
