/*
 * Turns a parsed XML element into a settings object for one brand, which callers read only through
 * getters. parseConfig first copies six fields from a parent config. It then walks the element's
 * "node" children and reads each one's name and value attributes. A recognised name overwrites the
 * matching field, so a later node with the same name wins and unknown names are ignored. Nested
 * lists go through parseEnvs, parseFavorites and findBrandName, and EnvironmentConfig also reuses
 * parseFavorites for its URL lists.
 */
package com.zenredor.sirix.brand;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

import org.jdom2.Attribute;
import org.jdom2.Element;

import xdroid.core.ObjectUtils;

public class AppConfig {
    private String version;

    private String brandName;

    private String mobileConfigServerUrl;

    private int daysBeforeUpdate;

    private String updateUrl;

    private String language;

    private String feedBackEmail;

    /**
     * Filled only from the children of an "envs" node, passed through ObjectUtils.notEmpty; it is
     * not inherited from the parent.
     */
    private EnvironmentConfig[] envs;

    private String defaultEnv;

    private String tradeRealLink;

    private String depositLink;

    /**
     * Stays TRADE unless a "defaultMode" node names another AppMode constant.
     */
    private AppMode defaultMode = AppMode.TRADE;

    private String[] favorites;

    private String analyticsKey;

    private String mixPanelKey;

    private String appsFlyerKey;

    private boolean reserved;

    private boolean tradeEnabled = true;

    private boolean swapEnabled = true;

    private String termsOfUse;

    private String socialTermsOfUse;

    private String qqBrokerId;

    private boolean reducedFormEnabled = false;

    public AppConfig() {
    }

    /**
     * Copies exactly six fields: language, favorites, analyticsKey, mixPanelKey, socialTermsOfUse
     * and mobileConfigServerUrl. Every other field starts at its declared default, so a child file
     * that omits "version" has a null version rather than the parent's. The favorites array
     * reference is shared with the parent, not duplicated. A null parent yields a config holding
     * only defaults.
     */
    private AppConfig( AppConfig parent ) {
        if( parent != null ) {
            language = parent.language;
            favorites = parent.favorites;
            analyticsKey = parent.analyticsKey;
            mixPanelKey = parent.mixPanelKey;
            socialTermsOfUse = parent.socialTermsOfUse;
            mobileConfigServerUrl = parent.mobileConfigServerUrl;
        }
    }

    /**
     * Builds a fresh config on top of the parent's inherited fields and never modifies the parent.
     * For example, with <node name="daysBeforeUpdate" value="7"/> the field becomes 7, while the
     * same node without a value attribute leaves the inherited or earlier value in place.
     */
    public static AppConfig parseConfig( AppConfig parent, Element doc ) {

        AppConfig ret = new AppConfig( parent );

        for( Element brand : doc.getChildren() ) {
            if( !"node".equals( brand.getName() ) ) {
                continue;
            }

            String value = null;
            String fieldName = null;
            // Attributes other than name and value are ignored, and a missing value attribute
            // leaves value null, which the guarded cases treat as "keep the current field".
            for( Attribute attr : brand.getAttributes() ) {
                if( "name".equals( attr.getName() ) ) {
                    fieldName = attr.getValue();
                } else if( "value".equals( attr.getName() ) ) {
                    value = attr.getValue();
                }
            }

            // A node without a name attribute carries no setting. Skipping it here also keeps the
            // string switch from receiving null, which would throw NullPointerException.
            if( fieldName == null ) {
                continue;
            }

            switch( fieldName ) {
                case "version":
                    ret.version = value != null ? value : ret.version;
                    break;
                case "mobileConfigServerUrl":
                    ret.mobileConfigServerUrl = value != null ? value : ret.mobileConfigServerUrl;
                    break;
                case "daysBeforeUpdate":
                    // Integer.parseInt throws NumberFormatException for text such as "7d", and
                    // that exception propagates out of parseConfig.
                    ret.daysBeforeUpdate = value != null ? Integer.parseInt( value ) : ret.daysBeforeUpdate;
                    break;
                case "updateUrl":
                    ret.updateUrl = value != null ? Uri.parse( value ).toString() : ret.updateUrl;
                    break;
                case "language":
                    ret.language = value != null ? value : ret.language;
                    break;
                case "feedBackEmail":
                    ret.feedBackEmail = value != null ? value : ret.feedBackEmail;
                    break;
                case "envs":
                    // Read from the node's children rather than its value attribute, and replaced
                    // wholesale each time an "envs" node appears.
                    ret.envs = ObjectUtils.notEmpty( parseEnvs( brand.getChildren() ) );
                    break;
                case "defaultEnv":
                    ret.defaultEnv = value != null ? value : ret.defaultEnv;
                    break;
                case "tradeRealLink":
                    // This case and the other Uri.parse cases below do not keep the previous field
                    // when value is absent. They always assign the result of Uri.parse and
                    // ObjectUtils.notNull.
                    ret.tradeRealLink = ObjectUtils.notNull( Uri.parse( value ).toString() );
                    break;
                case "depositLink":
                    ret.depositLink = ObjectUtils.notNull( Uri.parse( value ).toString() );
                    break;
                case "defaultMode":
                    // AppMode.valueOf needs the exact, case-sensitive constant name: "SOCIAL"
                    // works, but "social" throws IllegalArgumentException.
                    ret.defaultMode = AppMode.valueOf( ObjectUtils.notNull( Uri.parse( value ).toString() ) );
                    break;
                case "favorites":
                    // Replaces the favorites array inherited from the parent instead of merging
                    // with it.
                    ret.favorites = parseFavorites( brand.getChildren() );
                    break;
                case "analyticsKey":
                    ret.analyticsKey = ObjectUtils.notNull( Uri.parse( value ).toString() );
                    break;
                case "mixPanelKey":
                    ret.mixPanelKey = value != null ? value : ret.mixPanelKey;
                    break;
                case "appsFlyerKey":
                    ret.appsFlyerKey = ObjectUtils.notNull( Uri.parse( value ).toString() );
                    break;
                case "swapEnabled":
                    // Boolean.parseBoolean gives true only for "true" in any letter case, so "yes"
                    // or "1" sets false.
                    ret.swapEnabled = value != null ? Boolean.parseBoolean( value ) : ret.swapEnabled;
                    break;
                case "termsOfUse":
                    ret.termsOfUse = ObjectUtils.notNull( Uri.parse( value ).toString() );
                    break;
                case "socialTermsOfUse":
                    ret.socialTermsOfUse = ObjectUtils.notNull( Uri.parse( value ).toString() );
                    break;
                case "QQBrokerID":
                    // Stored as given, so a "QQBrokerID" node without a value attribute resets the
                    // field to null.
                    ret.qqBrokerId = value;
                    break;
                case "reducedFormEnabled":
                    ret.reducedFormEnabled = value != null ? Boolean.parseBoolean( value ) : ret.reducedFormEnabled;
                    break;

                // The brand name comes from a "brandName" child inside a "resources" node, not
                // from a top-level node. When no child matches, the current value is kept.
                case "resources":
                    String brandValue = findBrandName( brand.getChildren() );
                    ret.brandName = brandValue != null ? brandValue : ret.brandName;
                    break;
            }
        }

        return ret;
    }

    /**
     * Keeps only "node" children, in document order. An empty list gives a zero-length array, not
     * null.
     */
    private static EnvironmentConfig[] parseEnvs( List<Element> envs ) {
        List<EnvironmentConfig> ret = new ArrayList<>();
        for( Element env : envs ) {
            if( !"node".equals( env.getName() ) ) {
                continue;
            }

            ret.add( EnvironmentConfig.parseEnvironment( env ) );
        }
        return ret.toArray( new EnvironmentConfig[ret.size()] );
    }

    /**
     * Returns the value of the first child whose name attribute is "brandName". Unlike the other
     * helpers, it does not filter on the element name "node". JDOM's getAttribute returns null
     * when the attribute is absent, so every child checked needs a name attribute, and the
     * matching child needs a value attribute.
     */
    private static String findBrandName( List<Element> resources ) {
        for( Element res : resources ) {
            if( res.getAttribute( "name" ).getValue().equals( "brandName" ) ) {
                return res.getAttribute( "value" ).getValue();
            }
        }

        return null;
    }

    /**
     * Package-private so that EnvironmentConfig can reuse it for URL lists. It collects each
     * "node" child's value attribute in order and keeps duplicates, so children with values "a",
     * "a" and "b" give {"a", "a", "b"}.
     */
    static String[] parseFavorites( List<Element> favs ) {
        List<String> ret = new ArrayList<>();
        for( Element fav : favs ) {
            if( !"node".equals( fav.getName() ) ) {
                continue;
            }

            ret.add( ObjectUtils.notNull( fav.getAttributeValue( "value" ) ) );
        }

        return ret.toArray( new String[ret.size()] );
    }

    public String getVersion() {
        return version;
    }

    public String getMobileConfigServerUrl() {
        return mobileConfigServerUrl;
    }

    public String getBrandName() {
        return brandName;
    }

    public int getDaysBeforeUpdate() {
        return daysBeforeUpdate;
    }

    public String getLanguage() {
        return language;
    }

    /**
     * Returns the internal array itself, so a caller that writes into it changes this config.
     */
    public EnvironmentConfig[] getEnvs() {
        return envs;
    }

    public String getDefaultEnv() {
        return defaultEnv;
    }

    public String getFeedBackEmail() {
        return feedBackEmail;
    }

    public String getTradeRealLink() {
        return tradeRealLink;
    }

    public String getDepositLink() {
        return depositLink;
    }

    public String[] getFavorites() {
        return favorites;
    }

    public String getAnalyticsKey() {
        return analyticsKey;
    }

    public String getMixPanelKey() {
        return mixPanelKey;
    }

    public String getAppsFlyerKey() {
        return appsFlyerKey;
    }

    public boolean isReserved() {
        return reserved;
    }

    public AppMode getDefaultMode() {
        return defaultMode;
    }

    public boolean isTradeEnabled() {
        return tradeEnabled;
    }

    public boolean isSwapEnabled() {
        return swapEnabled;
    }

    public String getTermsOfUse() {
        return termsOfUse;
    }

    public String getSocialTermsOfUse() {
        return socialTermsOfUse;
    }

    public String getQqBrokerId() {
        return qqBrokerId;
    }

    public boolean isReducedFormEnabled() {
        return reducedFormEnabled;
    }
}
