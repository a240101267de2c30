/*
 * Describes a session-bound POST to /Chart/GetChartBars that asks for an instrument's bars for one
 * chart period, starting at a given time, with ChartBarParser reading the reply.
 */
package com.zenredor.sirix.model.techservices.network.requests;

import com.zenredor.sirix.model.backend.data.ChartPeriod;
import com.zenredor.sirix.model.techservices.network.parsers.ChartBarParser;
import com.zenredor.sirix.model.techservices.network.responses.ChartBarsResponse;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class GetChartBarsDescriptor extends SessionRequestDescriptor<ChartBarsResponse> {
    private final String mInstrumentName;
    private final ChartPeriod mPeriod;
    private final boolean mWithLatestBar;
    private final long mStartTime;

    public GetChartBarsDescriptor(String sessionId, String instrumentName, ChartPeriod period, boolean withLatestBar, long startTime) {
        super(new ChartBarParser(), sessionId);

        mInstrumentName = instrumentName;
        mPeriod = period;
        mWithLatestBar = withLatestBar;
        mStartTime = startTime;
    }

    @Override
    protected String getPayload() {
        String payload = "";
        try {
            // Only the instrument name is URL encoded, because it is free text. For example,
            // "EUR/USD", a period with id 3, true and 0 give
            // "sessionID=s&instrumentName=EUR%2FUSD&chartPeriod=3&getLastChartBar=true&startTime=0&".
            payload = super.getPayload() + "instrumentName=" + URLEncoder.encode(mInstrumentName, "UTF-8")
                    + "&chartPeriod=" + mPeriod.getId() + "&getLastChartBar=" + mWithLatestBar + "&startTime="
                    + mStartTime + "&";
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return payload;
    }

    @Override
    public String getUrl() {
        return "/Chart/GetChartBars";
    }
}
