package com.zenredor.sirix.model.content;

import android.content.ContentValues;

/**
 * Implemented by every facade, so ContentFacade can hand each new instance the shared
 * ContentValues factory.
 */
public interface ContentValuesFactoryHolder {

    /**
     * Sets the factory to be used for instantiating the new {@link android.content.ContentValues}
     * instances.
     *
     * @param factory {@link android.content.ContentValues} factory
     */
    void setContentValuesFactory(Factory<ContentValues> factory);
}
