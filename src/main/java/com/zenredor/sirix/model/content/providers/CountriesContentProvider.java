/*
 * Backs one SQLite table of countries, reached through a content authority built from the
 * application id. createTable assembles a three-column TEXT table with the script helpers
 * inherited from DatabaseContentProvider and then seeds it at once. Seeding reads three parallel
 * string-array resources, turns each index into a Country, and converts the list to ContentValues
 * through the countries facade before inserting the rows. getTableName ignores the Uri, so every
 * request resolves to this one table.
 */
package com.zenredor.sirix.model.content.providers;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.zenredor.sirix.brand.BrandConfig;
import com.zenredor.sirix.model.R;
import com.zenredor.sirix.model.backend.rawdata.Country;
import com.zenredor.sirix.model.content.ContentFacade;
import com.zenredor.sirix.model.content.facadeimpl.CountriesContentFacadeImpl;

import java.util.ArrayList;
import java.util.List;

import xdroid.core.Global;

public class CountriesContentProvider extends DatabaseContentProvider {
    
    private static final String LOG_TAG = CountriesContentProvider.class.getSimpleName();
    
    public static final String COUNTRIES_TABLE = "countries";
    
    private static Uri sUri = null;
    
    //DATABASE - CREATE TABLE
    public static void createTable(SQLiteDatabase db){
        StringBuilder sb = beginCreateTableScript(COUNTRIES_TABLE);
        sb = appendColumn(sb, "name", "TEXT");
        sb = appendColumn(sb, "phoneAreaCode", "TEXT");
        sb = appendColumn(sb, "phoneCountryCode", "TEXT");
        sb = completeCreateTableScript(sb);
        db.execSQL(sb.toString());
        
        // Seeding runs as part of table creation, so a table that is dropped and recreated is
        // filled again from the resources.
        fillCountryList(db);
        
    }
    
    public static void dropTable(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS " + COUNTRIES_TABLE);
    }
    
    //METHOD THAT INSERT VALUES INTO COUNTRIES DATABASE AFTER TABLE CREATED
    public static void fillCountryList(SQLiteDatabase db){
        
        List<Country> countries = new ArrayList<Country>();
        
        String[] names = Global.getResources().getStringArray(R.array.country_names);
        String[] short_names = Global.getResources().getStringArray(R.array.country_short_names);
        String[] tel_codes = Global.getResources().getStringArray(R.array.telephone_codes);
        
        int pos = 0;
        // The three arrays are read by one shared index, so short_names and tel_codes must be at
        // least as long as names; a shorter array throws ArrayIndexOutOfBoundsException partway
        // through.
        for(String country_name: names){
            countries.add(new Country(country_name, short_names[pos], tel_codes[pos]));
            pos++;
        }
        
        // Store values in database
        CountriesContentFacadeImpl countriesContentFacade = (CountriesContentFacadeImpl) ContentFacade.getCountriesContentFacade();
        ContentValues[] cv = countriesContentFacade.getCVCountries(countries);
        
        for(ContentValues value: cv){
            db.insert(COUNTRIES_TABLE, null, value);
        }
    }
    
    public static String getAuthority(){
        return BrandConfig.getApplicationId() + ".model.content.providers.CountriesContentProvider";
    }

    
    @Override
    protected String getTableName(Uri uri) {
        return COUNTRIES_TABLE;
    }

    public static Uri getUri() {
        Uri uri = sUri;
        // Double-checked lazy initialisation: the Uri is parsed only once, and later calls skip
        // the lock and reuse the cached value in sUri.
        if (uri == null) {
            synchronized (PositionsContentProvider.class) {
                if (sUri == null) {
                    sUri = Uri.parse("content://" + getAuthority());
                }
            }
        }
        return sUri;
    }
    
    
}
