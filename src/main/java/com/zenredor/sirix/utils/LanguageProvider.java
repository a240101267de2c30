/*
 * Supplies a language as a LabelInfo; each implementation decides which one.
 */
package com.zenredor.sirix.utils;

public interface LanguageProvider {

    LabelInfo getLanguage();
}
