/*
 * Wraps one mutable session id string with a getter, a setter and a toString that prints it
 * quoted, showing 'null' when unset.
 */
package com.zenredor.sirix.model.backend.rawdata.crm;

public class RawCrmSession {
    private String mSessionId;

    public String getSessionId() {
        return mSessionId;
    }

    public void setSessionId(String sessionId) {
        mSessionId = sessionId;
    }

    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer("RawCrmSession{");
        sb.append("mSessionId='").append(mSessionId).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
