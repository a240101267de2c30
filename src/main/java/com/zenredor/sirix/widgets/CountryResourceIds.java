/*
 * Holds four integer resource id constants; one is assigned in a static initializer instead of
 * inline.
 */
package com.zenredor.sirix.widgets;

public final class CountryResourceIds {
	
	public static final int country_names = 2131558406;
	
	public static final int country_short_names = 2131558407;
	
	public static final int profile_chart_colors;
	
	public static final int telephone_codes = 2131558437;

	static {
		profile_chart_colors = 2131558434;
	}

}
