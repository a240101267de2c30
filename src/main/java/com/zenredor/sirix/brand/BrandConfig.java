/*
 * Loads the brand settings once, during class initialization, and publishes them as public static
 * final fields. loadConfig parses master.xml from assets, then parses brand.xml from the app files
 * directory and from assets, both with master.xml as their parent. The saved copy is used only
 * when its version is strictly newer. Static initializers run in textual order, so loadError must
 * precede config, and every field that reads config must follow it. Any load failure surfaces as
 * an exception from class initialization.
 */
package com.zenredor.sirix.brand;

import android.content.SharedPreferences;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.math.BigInteger;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import xdroid.core.Global;
import xdroid.core.IoUtils;
import xdroid.core.ObjectUtils;

public class BrandConfig {
    private static final String TAG = BrandConfig.class.getSimpleName();

    /**
     * Declared without an initializer and before config. A value stored while loadConfig runs is
     * therefore not overwritten by a later initializer.
     */
    private static Throwable loadError;

    /**
     * If loadConfig throws IllegalStateException here, initializing the class fails, and no field
     * below is ever usable.
     */
    private static final AppConfig config = loadConfig();

    static AppConfig getConfig() {
        return config;
    }

    public static final String version = config.getVersion();

    public static final String brandName = config.getBrandName();

    public static final String mobileConfigServerUrl = config.getMobileConfigServerUrl();

    /**
     * Stored trimmed, so " en " becomes "en". It falls back to "" when ObjectUtils.isEmpty reports
     * the value empty.
     */
    public static final String language = ObjectUtils.isEmpty(config.getLanguage()) ? "" : config.getLanguage().trim();

    public static final String feedBackEmail = config.getFeedBackEmail();

    public static final String tradeRealLink = config.getTradeRealLink();

    public static final String depositLink = config.getDepositLink();

    public static final AppMode defaultMode = config.getDefaultMode();

    /**
     * Copied into an unmodifiable HashSet, so duplicates collapse and order is lost. A null
     * favorites array becomes an empty set.
     */
    public static final Set<String> favorites =
            config.getFavorites() != null ?
                    Collections.unmodifiableSet( new HashSet<>( Arrays.asList( config.getFavorites() ) ) ) :
                    Collections.emptySet();

    public static final String analyticsKey = config.getAnalyticsKey();

    public static final String mixPanelKey = config.getMixPanelKey();

    public static final String appsFlyerKey = config.getAppsFlyerKey();

    public static final boolean reserved = config.isReserved();

    public static final boolean tradeEnabled = config.isTradeEnabled();

    public static final boolean swapEnabled = config.isSwapEnabled();

    public static final String termsOfUse = config.getTermsOfUse();

    public static final String socialTermsOfUse = config.getSocialTermsOfUse();

    public static final String qqBrokerId = config.getQqBrokerId();

    public static final boolean reducedFormEnabled = config.isReducedFormEnabled();

    /**
     * Any failure, including a missing file, yields null without setting loadError. Having no
     * saved copy is therefore an ordinary case.
     */
    private static AppConfig loadFromFile( AppConfig parent, File file ) {
        AppConfig appConfig = null;
        try {
            appConfig = loadFromStream( parent, new FileInputStream( file ) );
        } catch( Throwable t ) {
            //Ignored; null is returned
        }
        return appConfig;
    }

    /**
     * The finally block closes the stream whether parsing succeeds or throws.
     */
    private static AppConfig loadFromStream( AppConfig parent, InputStream stream ) throws Throwable {
        try {
            return AppConfig.parseConfig( parent, new org.jdom2.input.SAXBuilder().build( stream ).getRootElement() );
        } finally {
            IoUtils.close( stream );
        }
    }

    /**
     * Records a failure in loadError instead of throwing, so loadConfig must check loadError after
     * calling this.
     */
    private static AppConfig loadFromAssets( AppConfig parent, String fileName ) {
        AppConfig appConfig;
        try {
            appConfig = loadFromStream( parent, Global.getResources().getAssets().open( fileName ) );
        } catch( Throwable t ) {
            loadError = t;
            return null;
        }
        return appConfig;
    }

    /**
     * Reads a string resource, which is independent of the brandName field parsed from XML. The
     * two can differ.
     */
    public static String getBrandName() {
        return Global.getResources().getString( ResourceIds.brand_name );
    }

    public static String getApplicationId() {
        return Global.getResources().getString( ResourceIds.application_id );
    }

    private static AppConfig loadConfig() {
        AppConfig ret = loadFromAssets( new AppConfig(), "master.xml" );
        if( loadError != null ) {
            throw new IllegalStateException( "Could not load from: master.xml", loadError );
        }

        File filesDir = Global.getContext().getFilesDir();
        // Both brand copies use the parsed master.xml as their parent, so each inherits the six
        // fields that the AppConfig constructor copies.
        AppConfig savedBrand = loadFromFile( ret, new File( filesDir, "brand.xml" ) );
        AppConfig assetsBrand = loadFromAssets( ret, "brand.xml" );

        // Versions compare part by part, numerically where both parts are digits, so "10" sorts
        // after "9"; a saved copy wins only when its version is strictly greater, and a tie keeps
        // the assets copy.
        if( savedBrand == null || compareVersions( savedBrand.getVersion(), assetsBrand.getVersion() ) <= 0 ) {
            savedBrand = assetsBrand;
        }

        if( loadError != null ) {
            throw new IllegalStateException( "Could not load from: brand.xml", loadError );
        }

        // Stamps the load time on every class initialization. apply updates the in-memory
        // preferences at once and writes to disk asynchronously.
        getPrefs().edit().putLong( "loaded.time", System.currentTimeMillis() ).apply();

        return ObjectUtils.notNull( savedBrand );
    }

    private static SharedPreferences getPrefs() {
        // Mode 0 is Context.MODE_PRIVATE. The preferences file is named after this class's fully
        // qualified name.
        return Global.getContext().getSharedPreferences( BrandConfig.class.getName(), 0 );
    }

    /**
     * Returns only a sign. For "1.10" vs "1.9", both second parts are digits, so BigInteger
     * compares 10 with 9 and the result is positive. For "1.2" vs "1.2.0", the shared parts are
     * equal and the shorter string sorts first. For "1.a" vs "1.2", plain string order puts "a"
     * after "2". BigInteger accepts digit runs of any length without overflow.
     */
    public static int compareVersions( String a, String b ) {
        String[] pa = a.split( "\\." );
        String[] pb = b.split( "\\." );
        for( int i = 0; i < Math.min( pa.length, pb.length ); i++ ) {
            int c = pa[i].matches( "\\d+" ) && pb[i].matches( "\\d+" ) ?
                    new BigInteger( pa[i] ).compareTo( new BigInteger( pb[i] ) ) :
                    pa[i].compareTo( pb[i] );
            if( c != 0 ) {
                return c;
            }
        }
        return Integer.compare( pa.length, pb.length );
    }

    static {
        // Runs after all field initializers, so config is already loaded. The interval is in
        // milliseconds: one day gives 86,400,000. Zero or negative days skip the check.
        long interval = config.getDaysBeforeUpdate() * 24 * 3600 * 1000;

        if( interval > 0 ) {
            // loadConfig has already stored loaded.time during this same initialization, so this
            // read returns that fresh timestamp. The default applies only when nothing was stored.
            long updated = getPrefs().getLong( "loaded.time", System.currentTimeMillis() );

            if( updated + interval < System.currentTimeMillis() ) {
                // nothing is done when the interval has passed
            }
        }
    }
}
