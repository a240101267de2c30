package com.zenredor.sirix.model.content.integrators;

import android.database.sqlite.SQLiteDatabase;

import com.zenredor.sirix.model.content.db.DatabaseHelper;

import java.util.concurrent.Callable;

/**
 *
 * Helper class, which proxies access to database for integrators. 
 *
 * @param <V> used to support Callable interface
 */
public abstract class DatabaseIntegrator<V> implements Callable<V> {

	@SuppressWarnings("unused")
	private static final String LOG_TAG = DatabaseIntegrator.class.getSimpleName();

	/**
	 * Subclasses run on the call thread through the writable database and open no transaction of
	 * their own.
	 */
	private DatabaseHelper mDatabaseHelper;
	
	public DatabaseIntegrator(DatabaseHelper databaseHelper) {
		this.mDatabaseHelper = databaseHelper;
	}
	
	protected SQLiteDatabase getDatabase() {
		return mDatabaseHelper.getWritableDatabase();
	}
	
	/**
	 * Runs raw SQL with no bind arguments, so the statement must be fully built by the caller.
	 */
	protected void runSql(String sql) {
		SQLiteDatabase db = getDatabase();
		db.execSQL(sql);
	}
}
