/*
 * Nothing is shared between calls, so values one facade puts into its ContentValues never appear
 * in another facade's set.
 */
package com.zenredor.sirix.model.content.facadeimpl;

import android.content.ContentValues;

import com.zenredor.sirix.model.content.Factory;

/**
 * Default factory of ContentFacade for the ContentValues the facades fill: a new empty set each
 * time.
 */
public class ContentValuesFactory implements Factory<ContentValues> {

    @Override
    public ContentValues newInstance() {
        return new ContentValues();
    }
}
