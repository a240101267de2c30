/*
 * Opens and versions the app's SQLite file, delegating each table's creation and removal to static
 * methods on content providers. Constructing it also creates the in-memory data holder of
 * LoadingContentProvider. onCreate builds five tables; onUpgrade drops all five and rebuilds them,
 * so any rise in DATABASE_VERSION discards every stored row whatever the old version was.
 * clearTables empties four of those tables plus the in-memory holder and login data, leaving the
 * countries table as it is.
 */
package com.zenredor.sirix.model.content.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zenredor.sirix.model.content.providers.CountriesContentProvider;
import com.zenredor.sirix.model.content.providers.PositionsContentProvider;
import com.zenredor.sirix.model.content.providers.ProfileTradesContentProvider;
import com.zenredor.sirix.model.content.providers.TraderSocialStreamProvider;
import com.zenredor.sirix.model.content.providers.UsersContentProvider;
import com.zenredor.sirix.model.content.providers.loading.LoadingContentProvider;
import com.zenredor.sirix.model.techservices.login.LoginContentProvider;

public class DatabaseHelper extends SQLiteOpenHelper {

    private static final String LOG_TAG = DatabaseHelper.class.getName();
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade on the next open.
     */
    private static final int DATABASE_VERSION = 7;
    private static final String DATABASE_NAME = "sirix.db";

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        initRAMDataHolder();
    }

    private void initRAMDataHolder() {
        LoadingContentProvider.createDataHolder();
    }

    /**
     * Each getWritableDatabase call may open or create the database, and creation runs onCreate
     * first when the file does not yet exist.
     */
    public void clearTables() {
        PositionsContentProvider.clearTable(getWritableDatabase());
        ProfileTradesContentProvider.clearTable(getWritableDatabase());
        UsersContentProvider.clearTable(getWritableDatabase());
        TraderSocialStreamProvider.clearTable(getWritableDatabase());
        LoadingContentProvider.clearDataHolder();
        LoginContentProvider.asyncClearData();
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        PositionsContentProvider.createTable(sqLiteDatabase);
        ProfileTradesContentProvider.createTable(sqLiteDatabase);
        UsersContentProvider.createTable(sqLiteDatabase);

        CountriesContentProvider.createTable(sqLiteDatabase);

        TraderSocialStreamProvider.createTable(sqLiteDatabase);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        PositionsContentProvider.dropTable(sqLiteDatabase);
        ProfileTradesContentProvider.dropTable(sqLiteDatabase);
        UsersContentProvider.dropTable(sqLiteDatabase);
        CountriesContentProvider.dropTable(sqLiteDatabase);
        TraderSocialStreamProvider.dropTable(sqLiteDatabase);

        onCreate(sqLiteDatabase);
    }
}
