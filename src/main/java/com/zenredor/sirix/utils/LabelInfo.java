/*
 * Value object for one language entry; its display name is resolved when it is built.
 */
package com.zenredor.sirix.utils;

import xdroid.core.Global;

/**
 * One entry of the language list: its code, its label string and its flag icon.
 */
public class LabelInfo {

	public final String languageCode;
	public final int labelRes;
	public final int flagResId;
	public final String name;

	public LabelInfo(String languageCode, int labelRes, int flagResId) {
		this.languageCode = languageCode;
		this.labelRes = labelRes;
		this.flagResId = flagResId;
		// The label is read once here through the global context, so that context must exist
		// first, and name keeps the text resolved at this point.
		this.name = Global.getContext().getString(labelRes);
	}
}
