/*
 * Order execution modes, each tied to a numeric code.
 */
package com.zenredor.sirix.model.frontend.data;

public enum ExecutionType
{
	MARKET(0),
	INSTANT(1);

	private static final String LOG_TAG=ExecutionType.class.getSimpleName();

	private int mCode;

	ExecutionType(int code)
	{
		mCode=code;
	}

	/**
	 * Linear search over the codes. An unmatched code such as 5 returns MARKET instead of failing.
	 */
	public static ExecutionType fromOrderType(int orderType)
	{
		for (ExecutionType iterator : ExecutionType.values())
		{
			if (iterator.getCode() == orderType)
			{
				return iterator;
			}
		}

		return MARKET;
	}

	private int getCode()
	{
		return mCode;
	}
}
