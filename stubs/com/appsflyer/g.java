package com.appsflyer;

import java.util.Map;

/**
 * Stand-in for AppsFlyer's conversion listener (AppsFlyerConversionListener, shortened to g).
 */
public interface g {
    /** Conversion data could not be loaded. */
    void a(String error);

    /** Install conversion data arrived. */
    void a(Map<String, String> conversionData);

    /** App-open (deep link) attribution arrived. */
    void b(Map<String, String> attributionData);
}
