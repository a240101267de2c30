/*
 * Holds the fixed list of supported languages, each a LabelInfo with code, name string and flag
 * drawable, and answers lookups by language code.
 */
package com.zenredor.sirix.utils;

import com.hxfx.mobile.R;

import java.util.ArrayList;
import java.util.List;

import xdroid.core.ObjectUtils;

public class LanguageList {

	private final ArrayList<LabelInfo> languages = new ArrayList<>();

	/**
	 * Insertion order fixes each language's index, for example "en" is 0 and "zh" is 2.
	 */
	public LanguageList() {
		languages.add(new LabelInfo("en", R.string.languages_en, R.drawable.ic_instrument_uk));
		languages.add(new LabelInfo("ru", R.string.languages_ru, R.drawable.ic_instrument_ru));
		languages.add(new LabelInfo("zh", R.string.languages_zh, R.drawable.ic_instrument_chinese));
		languages.add(new LabelInfo("it", R.string.languages_it, R.drawable.ic_instrument_it));
		languages.add(new LabelInfo("es", R.string.languages_es, R.drawable.ic_instrument_es));
		languages.add(new LabelInfo("de", R.string.languages_de, R.drawable.ic_instrument_de));
		languages.add(new LabelInfo("ar", R.string.languages_ar, R.drawable.ic_instrument_ar));
		languages.add(new LabelInfo("fr", R.string.languages_fr, R.drawable.ic_instrument_fr));
		languages.add(new LabelInfo("tr", R.string.languages_tr, R.drawable.ic_instrument_tr));
		languages.add(new LabelInfo("th", R.string.languages_th, R.drawable.ic_instrument_th));
	}

	/**
	 * Linear search by exact, case-sensitive code match; it returns -1 when absent, and a null
	 * language throws NullPointerException.
	 */
	public static int indexOfLanguage(List<LabelInfo> languageList, String language) {
		int count = languageList.size();
		for (int i = 0; i < count; i++) {
			if (language.equals(languageList.get(i).languageCode)) {
				return i;
			}
		}
		return	-1;
	}

	public List<LabelInfo> getLanguages() {
		// ArrayList.clone is a shallow copy, so callers may reorder or edit the list without
		// touching this one, though the LabelInfo items are shared.
		return (List<LabelInfo>)ObjectUtils.cast(languages.clone());
	}

	public boolean isLanguageSupported(String language) {
		return indexOfLanguage(languages, language) >= 0;
	}
}
