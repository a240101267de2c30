/*
 * Gson adapter that reads a Long from either a JSON number or a numeric string.
 */
package com.zenredor.sirix.model.techservices.network.gson;

import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

class LongTypeAdapter extends TypeAdapter<Number> {
	@Override
	public Number read(JsonReader in) throws IOException {
		if (in.peek() == JsonToken.NULL) {
			in.nextNull();
			return null;
		}

		try {
			String result = in.nextString();
			// An empty string maps to null, the same as JSON null.
			if ("".equals(result)) {
				return null;
			}
			// Input such as 1.5 fails parseLong and is rethrown as a JsonSyntaxException.
			return Long.parseLong(result);
		} catch (NumberFormatException e) {
			throw new JsonSyntaxException(e);
		}
	}

	@Override
	public void write(JsonWriter out, Number value) throws IOException {
		out.value(value);
	}
}
