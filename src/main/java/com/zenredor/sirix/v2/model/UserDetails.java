/*
 * Package-private Gson model of a user's public details, filled by Gson and reached through
 * UserProfile's accessors.
 */
package com.zenredor.sirix.v2.model;

import com.google.gson.annotations.SerializedName;

import java.util.Calendar;

public class UserDetails
{
	@SerializedName("IsEnabled")
	boolean enabled;
	@SerializedName("Nickname")
	String nickname;
	@SerializedName("Avatar")
	String avatar;
	@SerializedName("RiskLevel")
	double riskLevel;
	@SerializedName("MetaJoinDate")
	Calendar metaJoinDate;
}
