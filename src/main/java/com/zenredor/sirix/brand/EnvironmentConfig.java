package com.zenredor.sirix.brand;

import org.a.a_2;
import org.a.t;

import xdroid.core.ObjectUtils;

/**
 * One environment entry from the "envs" list, parsed the same way as AppConfig nodes.
 */
class EnvironmentConfig {
    private String name;

    private boolean real = true;

    private String[] urls;

    private String[] socialUrls;

    private String[] crmUrls;

    private String[] registrationLinks;

    private String webtraderDomainName;

    private String platformId;

    public static EnvironmentConfig parseEnvironment( t env ) {
        EnvironmentConfig ret = new EnvironmentConfig();

        // The value attribute of the entry gives the starting name; a "name" child node overrides
        // it.
        ret.name = env.c( "value" );

        for( t prop : env.s() ) {
            if( !"node".equals( prop.b() ) ) {
                continue;
            }

            String value = null;
            String fieldName = null;
            for( a_2 attr : prop.q() ) {
                if( "name".equals( attr.b() ) ) {
                    fieldName = attr.g();
                } else if( "value".equals( attr.b() ) ) {
                    value = attr.g();
                }
            }

            // No null check before the switch: a child with no name attribute throws
            // NullPointerException.
            switch( fieldName ) {
                case "name":
                    ret.name = ObjectUtils.notEmpty( value );
                    break;
                case "real":
                    // Missing value keeps the default, which is true.
                    ret.real = value != null ? Boolean.parseBoolean( value ) : ret.real;
                    break;
                case "urls":
                    ret.urls = AppConfig.parseFavorites( prop.s() );
                    break;
                case "socialUrls":
                    ret.socialUrls = AppConfig.parseFavorites( prop.s() );
                    break;
                case "crmUrls":
                    ret.crmUrls = AppConfig.parseFavorites( prop.s() );
                    break;
                case "registrationLink":
                    ret.registrationLinks = AppConfig.parseFavorites( prop.s() );
                    break;
                case "webtraderDomainName":
                    ret.webtraderDomainName = ObjectUtils.notNull( value );
                    break;
                case "platformID":
                    ret.platformId = ObjectUtils.notNull( value );
                    break;
            }
        }

        return ret;
    }

    public String getName() {
        return name;
    }

    public boolean isReal() {
        return real;
    }

    public String[] getUrls() {
        return urls;
    }

    public String[] getSocialUrls() {
        return socialUrls;
    }

    public String[] getCrmUrls() {
        return crmUrls;
    }

    public String[] getRegistrationLinks() {
        return registrationLinks;
    }

    public String getWebtraderDomainName() {
        return webtraderDomainName;
    }

    public String getPlatformId() {
        return platformId;
    }
}
