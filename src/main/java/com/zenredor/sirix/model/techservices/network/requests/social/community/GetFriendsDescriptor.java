package com.zenredor.sirix.model.techservices.network.requests.social.community;

import com.zenredor.sirix.model.backend.data.social.TimeFrame;
import com.zenredor.sirix.model.techservices.network.parsers.social.community.GetFriendsParser;
import com.zenredor.sirix.model.techservices.network.requests.SessionRequestDescriptor;
import com.zenredor.sirix.model.techservices.network.responses.social.community.GetUserFriendsResponse;

/**
 * Descriptor for request: /UserProfile/GetFriends
 *
 */
public class GetFriendsDescriptor extends SessionRequestDescriptor<GetUserFriendsResponse> {

    private String mNickname;

    private int mKind;

    private String mStartUserNickname;
    private int mLength;
    private TimeFrame mTimeFrame;


    public GetFriendsDescriptor(
            String nickname,
            int kind,
            String startUserNickname,
            int length,
            TimeFrame timeFrame,
            String sessionId
    ) {
        super(new GetFriendsParser(), sessionId);
        mNickname = nickname;
        mKind = kind;
        mStartUserNickname = startUserNickname;
        mLength = length;
        mTimeFrame = timeFrame;
    }

    @Override
    protected String getPayload() {
        // The nicknames are URL-encoded, so a nickname holding '&' or '=' cannot split into
        // extra fields. startUserNickname is left out entirely when null; the other
        // fields are always sent. mTimeFrame must not be null, since ordinal() is called on it.
        final String payload = "nickname=" + urlEncode(mNickname)
                + "&kind=" + mKind
                + (mStartUserNickname == null ? "" : "&startUserNickname=" + urlEncode(mStartUserNickname))
                + "&length=" + mLength
                + "&timeFrame=" + mTimeFrame.ordinal();
        // The trailing '&' ends this request's fields after the parent's payload; the server sees
        // timeFrame as the enum's ordinal, so reordering TimeFrame changes the value sent.
        return super.getPayload() + payload + "&";
    }

    @Override
    public String getUrl() {
        return "/UserProfile/GetFriends";
    }
}
