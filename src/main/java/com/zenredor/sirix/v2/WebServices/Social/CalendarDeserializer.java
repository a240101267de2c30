/*
 * Gson deserializer that turns a JSON date string into a GMT Calendar, accepting either a bare
 * millisecond count or one wrapped as /Date(...)/.
 */
package com.zenredor.sirix.v2.WebServices.Social;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.Calendar;
import java.util.TimeZone;

class CalendarDeserializer implements JsonDeserializer {
    @Override
    public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        return parseDate(json, typeOfT, context);
    }

    public Calendar parseDate(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        Calendar result = null;
        try {
            String millis = json.getAsString();
            int length = "/Date(".length();
            // For example, "/Date(1500)/" is cut to "1500" and becomes 1500 ms after the epoch; a
            // string missing either end marker is parsed as it is.
            if (millis.startsWith("/Date(")
                    && millis.endsWith(")/")) {
                millis = millis.substring(length, millis.length() - ")/".length());
            }

            result = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
            result.setTimeInMillis(Long.parseLong(millis));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
