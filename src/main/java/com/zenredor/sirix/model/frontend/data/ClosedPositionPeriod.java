/*
 * Periods for filtering closed positions by age. Each has a length in milliseconds and a display
 * label.
 */
package com.zenredor.sirix.model.frontend.data;

public enum ClosedPositionPeriod
{
	/**
	 * 604800000 is 7 × 24 × 3600 × 1000. MONTH_1 uses 30 days, and ALL_TIME's -1 means no limit.
	 */
	DAYS_7(604800000L,"7 Days"),
	DAYS_14(1209600000L,"14 Days"),
	MONTH_1(2592000000L,"1 Month"),
	ALL_TIME(-1L,"All");

	private final long mPeriod;
	public final String mTimeFrameString;

	private ClosedPositionPeriod(long period,String readable)
	{
		mPeriod=period;
		mTimeFrameString=readable;
	}

	/**
	 * Maps indexes 0 to 3 in declaration order. Any other index throws IllegalArgumentException
	 * with the index as its message.
	 */
	public static ClosedPositionPeriod valueOf(int index)
	{
		final ClosedPositionPeriod period;

		switch (index)
		{
			case 0:
				period = DAYS_7;
				break;
			case 1:
				period = DAYS_14;
				break;
			case 2:
				period = MONTH_1;
				break;
			case 3:
				period = ALL_TIME;
				break;
			default:
				throw new IllegalArgumentException(String.valueOf(index));
		}

		return period;
	}

	public long calcStartTimeMillis(long serverNetworkTimeMillis)
	{
		// Example: DAYS_7 at server time 1,000,000,000 gives 395,200,000. ALL_TIME fails the
		// positive check and returns 0, the epoch.
		return mPeriod > 0 ? serverNetworkTimeMillis - mPeriod : 0L;
	}
}
