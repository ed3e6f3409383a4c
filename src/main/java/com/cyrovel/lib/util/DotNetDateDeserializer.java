package com.cyrovel.lib.util;

import android.util.Log;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * .net date deserializer op
 * parses "/Date(millis)/" with an optional "+zone" or "-zone" suffix, which is ignored
 */
public class DotNetDateDeserializer implements JsonDeserializer<Date> {

	/**
	 * Returns null when the text cannot be parsed; the exception is printed, not thrown. The zone
	 * suffix is dropped, so "/Date(1000+0800)/" gives 1000 ms after the epoch.
	 */
	@Override
	public Date deserialize(JsonElement json, Type typeOfT,
			JsonDeserializationContext context) {
		
		try {
			String dateStr = json.getAsString();
			long timeLong = 0;

			if (dateStr != null)
				dateStr = dateStr.replace("/Date(", "");
			if (dateStr != null)
				dateStr = dateStr.replace(")/", "");
			if (dateStr != null) {
				if (dateStr.contains("+")) {
					Log.i("sly", "dateStr.contains(+)");
					// "1000+0800" splits into "1000" and "0800", and only the first part is kept.
					// Any other part count makes the whole string go to parseLong.
					String[] strings = dateStr.split("\\+");
					if ((strings == null) || (strings.length != 2)) {
						timeLong = Long.parseLong(dateStr);
					} 
					else {
						if (strings.length == 2)
							timeLong = Long.parseLong(strings[0]);
					}
				} else if (dateStr.contains("-")) {
					Log.i("sly", "dateStr.contains(-)");
					// Only a minus after a digit starts the zone; a leading one is the sign of a date
					// before 1970, so "-1000" stays whole and "-1000-0800" keeps "-1000".
					String[] strings = dateStr.split("(?<=\\d)-");
					if ((strings == null) || (strings.length != 2)) {
						timeLong = Long.parseLong(dateStr);
					} 
					else {
						if (strings.length == 2)
							timeLong = Long.parseLong(strings[0]);
					}
				} else {
					Log.i("sly", "dateStr.contains(NUll)");
					timeLong = Long.parseLong(dateStr);
				}
			}
			// The millis are taken as an absolute instant, so the calendar zone does not shift the
			// returned Date.
			GregorianCalendar calendar = new GregorianCalendar(TimeZone.getTimeZone("GMT"));	
			calendar.setTimeInMillis(timeLong);
			return calendar.getTime();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return null;
	}

}
