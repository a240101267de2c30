/*
 * Describes a GET to /Api/GetVersion that fetches the version of a named configuration for
 * android, with a caller-supplied RemoteBrandVersionDownloadResultParser reading the reply.
 */
package com.zenredor.sirix.model.techservices.network.requests;

import com.zenredor.sirix.model.techservices.network.parsers.RemoteBrandVersionDownloadResultParser;

public class RemoteBrandVersionDownloadRequestDescriptor extends RequestDescriptor<String> {
    private final String m_configName;

    public RemoteBrandVersionDownloadRequestDescriptor(RemoteBrandVersionDownloadResultParser parser, String configName) {
        super(parser, Method.GET);
        m_configName = configName;
    }

    @Override
    protected String getPayload() {
        // This is sent as the query string after "?", which is why it has no trailing "&".
        return "configName=" + m_configName + "&platform=android";
    }

    @Override
    public String getUrl() {
        return "/Api/GetVersion";
    }
}
