/*
 * Gson serializer that writes a Date as the string "/Date(millis)/", for example "/Date(1000)/"
 * for one second after the epoch.
 */
package com.cyrovel.lib.util;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.Date;

/**
 * Serializes a date as a .net "/Date(millis)/" string
 */
public class DotNetDateSerializer implements JsonSerializer<Date> {

	@Override
	public JsonElement serialize(final Date date, final Type type,
			final JsonSerializationContext jsonSerializationContext) {
		// A null date gives a null element rather than a string; negative times keep their sign,
		// as in "/Date(-1000)/".
		return date == null ? null : new JsonPrimitive("/Date("
				+ date.getTime() + ")/");
	}

}
