/*
 * Describes a GET to /Api/GetConfig that fetches a named configuration for the android platform,
 * with a caller-supplied RemoteBrandDownloadResultParser reading the reply.
 */
package com.zenredor.sirix.model.techservices.network.requests;

import com.zenredor.sirix.model.techservices.network.parsers.RemoteBrandDownloadResultParser;

public class RemoteBrandDownloadRequestDescriptor extends RequestDescriptor<String> {

    private final String m_configName;

    public RemoteBrandDownloadRequestDescriptor(RemoteBrandDownloadResultParser parser, String configName) {
        // GET puts the payload in the query string, so getBodyContent and its time fields are not
        // used.
        super(parser, Method.GET);
        m_configName = configName;
    }

    @Override
    protected String getPayload() {
        // There is no trailing "&" because nothing is appended after this on the GET path; "main"
        // gives "?configName=main&platform=android".
        return "configName=" + m_configName + "&platform=android";
    }

    @Override
    public String getUrl() {
        return "/Api/GetConfig";
    }
}
