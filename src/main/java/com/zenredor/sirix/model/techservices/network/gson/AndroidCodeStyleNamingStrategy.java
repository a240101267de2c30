package com.zenredor.sirix.model.techservices.network.gson;

import com.google.gson.FieldNamingStrategy;

import java.lang.reflect.Field;

/**
 * Removes the 'm' prefix at the beginning of entity field names.
 */
class AndroidCodeStyleNamingStrategy implements FieldNamingStrategy {
    @Override
    public String translateName(Field f) {
        String name = f.getName();
        if (name.startsWith("m")) {
            name = name.substring(1);
        }
        return name;
    }
}
