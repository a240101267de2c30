/*
 * Copies each master's avatar from users into positions with one UPDATE that uses a correlated
 * subquery. Only rows that have a master nickname and no avatar yet are touched, so existing
 * avatars are kept. When the master has no user row, the subquery yields NULL and the avatar stays
 * null, so a later run can fill it.
 */
package com.zenredor.sirix.model.content.integrators;

import com.zenredor.sirix.model.content.db.DatabaseHelper;

public class UpdatePositionMastersIntegrator extends DatabaseIntegrator<Void> {

	public UpdatePositionMastersIntegrator(DatabaseHelper databaseHelper) {
		super(databaseHelper);
	}

	@Override
	public Void call() {
		StringBuilder sb = new StringBuilder();
		sb.append("UPDATE ").append("positions")
		  .append(" SET ").append("masterAvatar").append(" = ")
		    .append("(SELECT ").append("avatar")
		    .append(" FROM ").append("users")
		    .append(" WHERE ").append("nickname")
		    .append(" = ").append("positions").append(".").append("masterNickname")
		    .append(") WHERE ").append("masterNickname").append(" IS NOT NULL")
		      .append(" AND ").append("masterAvatar").append(" IS NULL ");
		runSql(sb.toString());
		// Returning null is required by the Void type parameter.
		return null;
	}
}
