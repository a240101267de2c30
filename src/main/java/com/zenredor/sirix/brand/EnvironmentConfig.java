/*
 * Parses one environment element into a name, a real flag, four URL lists and two strings.
 * AppConfig.parseEnvs calls it once for each environment node. The name starts as the element's
 * own value attribute and can be replaced by a nested "name" node. The URL lists reuse
 * AppConfig.parseFavorites, so each list is built from the value attributes of "node" children.
 */
package com.zenredor.sirix.brand;

import org.jdom2.Attribute;
import org.jdom2.Element;

import xdroid.core.ObjectUtils;

class EnvironmentConfig {
    private String name;

    /**
     * Defaults to true and changes only when a "real" node carries a value. Boolean.parseBoolean
     * turns "false" or "no" into false.
     */
    private boolean real = true;

    private String[] urls;

    private String[] socialUrls;

    private String[] crmUrls;

    private String[] registrationLinks;

    private String webtraderDomainName;

    private String platformId;

    public static EnvironmentConfig parseEnvironment( Element env ) {
        EnvironmentConfig ret = new EnvironmentConfig();

        // JDOM's getAttributeValue returns null when the attribute is absent, so an environment
        // without it starts with a null name.
        ret.name = env.getAttributeValue( "value" );

        for( Element prop : env.getChildren() ) {
            if( !"node".equals( prop.getName() ) ) {
                continue;
            }

            String value = null;
            String fieldName = null;
            for( Attribute attr : prop.getAttributes() ) {
                if( "name".equals( attr.getName() ) ) {
                    fieldName = attr.getValue();
                } else if( "value".equals( attr.getName() ) ) {
                    value = attr.getValue();
                }
            }

            // Every "node" child here must carry a name attribute, because switching on a null
            // String throws NullPointerException. Unrecognised names fall through without effect.
            switch( fieldName ) {
                case "name":
                    ret.name = ObjectUtils.notEmpty( value );
                    break;
                case "real":
                    ret.real = value != null ? Boolean.parseBoolean( value ) : ret.real;
                    break;
                case "urls":
                    ret.urls = AppConfig.parseFavorites( prop.getChildren() );
                    break;
                case "socialUrls":
                    ret.socialUrls = AppConfig.parseFavorites( prop.getChildren() );
                    break;
                case "crmUrls":
                    ret.crmUrls = AppConfig.parseFavorites( prop.getChildren() );
                    break;
                case "registrationLink":
                    // The node is named "registrationLink" in the singular, but it fills the
                    // registrationLinks array.
                    ret.registrationLinks = AppConfig.parseFavorites( prop.getChildren() );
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
