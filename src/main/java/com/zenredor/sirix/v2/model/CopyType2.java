/*
 * Copy and follow states, each paired with a fixed integer code.
 */
package com.zenredor.sirix.v2.model;

public enum CopyType2 {
	CopyByFixLots(1),
	CopyByMarginAllocation(2),
	UNCOPY(3),
	FOLLOW(4),
	UN_FOLLOWED(-1);
	
	private final int code;
	
	CopyType2(int code)
	{
		this.code = code;
	}
	
	/**
	 * Maps a code back to its constant by explicit cases, so codes need not follow declaration
	 * order; an unknown code, e.g. 0 or 5, returns null.
	 */
	public static CopyType2 fromCode(int code)
	{
		switch (code)
		{
			case 1:
				return CopyByFixLots;
			case 2:
				return CopyByMarginAllocation;
			case 3:
				return UNCOPY;
			case 4:
				return FOLLOW;
			case -1:
				return UN_FOLLOWED;
			default:
			return null;
		}
	}
	
	public int getCode()
	{
		return code;
	}
}
