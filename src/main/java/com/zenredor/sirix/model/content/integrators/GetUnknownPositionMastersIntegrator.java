/*
 * Finds the master nicknames that positions reference but that have no matching row in users. It
 * uses a left outer join and keeps the rows where the joined user nickname is null.
 */
package com.zenredor.sirix.model.content.integrators;

import android.database.Cursor;

import com.zenredor.sirix.model.content.db.DatabaseHelper;

import java.util.HashSet;
import java.util.Set;

public class GetUnknownPositionMastersIntegrator extends DatabaseIntegrator<Set<String>> {

	public GetUnknownPositionMastersIntegrator(DatabaseHelper databaseHelper) {
		super(databaseHelper);
	}

	@Override
	public Set<String> call() {
		StringBuilder sb = new StringBuilder();
		sb.append("positions").append(" p ")
		  .append("  LEFT OUTER JOIN ").append("users").append(" u ")
		  .append("    ON p.").append("masterNickname").append("       = u.").append("nickname");
		String table = sb.toString();
		
		String[] columns = new String[] { "masterNickname" };
		String where = "u.nickname IS NULL AND p.masterNickname IS NOT NULL";
		
		// The first argument requests DISTINCT, so each missing nickname is returned once even
		// when many positions share it.
		Cursor cursor = getDatabase().query(true, table, columns, where, null, null, null, null, null);
		// Stays null when the query gives no cursor. Otherwise an empty set means every referenced
		// master already has a user row.
		Set<String> nicknames = null;
		if (cursor != null) {
			nicknames = new HashSet<String>(cursor.getCount());
			while (cursor.moveToNext()) {
				// Index 0 is masterNickname, the only column requested.
				nicknames.add(cursor.getString(0));
			}
			cursor.close();
		}
		
		return nicknames;
	}

}
