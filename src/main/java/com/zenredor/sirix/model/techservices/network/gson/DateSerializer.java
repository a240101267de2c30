/*
 * Gson deserializer that turns a JSON value holding epoch milliseconds, either bare or wrapped as
 * /Date(...)/, into a Calendar from CommonUtils.getCalendar set to that instant.
 */
package com.zenredor.sirix.model.techservices.network.gson;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.zenredor.sirix.common.CommonUtils;

import java.lang.reflect.Type;
import java.util.Calendar;

class DateSerializer implements JsonDeserializer<Calendar> {

    public DateSerializer() {
    }

    @Override
    public Calendar deserialize(final JsonElement je, final Type type, final JsonDeserializationContext jdc) throws JsonParseException {
        String dateAsString = je.getAsString();

        // Only a value with both the prefix and the suffix is unwrapped, so /Date(1500)/ becomes
        // 1500.
        if (dateAsString.startsWith("/Date(") && dateAsString.endsWith(")/")) {
            dateAsString = dateAsString.substring("/Date(".length(), dateAsString.length() - ")/".length());
        }
        Calendar ret = CommonUtils.getCalendar();
        ret.setTimeInMillis(Long.parseLong(dateAsString));
        return ret;
    }
}
