/*
 * Supplies the language by returning UiHelper's currently selected LabelInfo item.
 */
package com.zenredor.sirix.utils;

public class DefaultLanguageProvider implements LanguageProvider {

	@Override
	public LabelInfo getLanguage() {
		return UiHelper.getSelectedItem();
	}

}
