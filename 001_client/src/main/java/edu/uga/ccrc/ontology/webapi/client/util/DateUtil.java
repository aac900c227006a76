/*
 * Converts between Date and English text in the pattern EEE MMM d HH:mm:ss z yyyy. Each call
 * builds its own SimpleDateFormat, so no formatter instance is shared between calls or threads.
 */
package edu.uga.ccrc.ontology.webapi.client.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

	public static String DatetoString(Date date) {
		SimpleDateFormat dateFormat = new SimpleDateFormat(
				"EEE MMM d HH:mm:ss z yyyy", Locale.ENGLISH);
		return dateFormat.format(date);

	}

	public static Date StringtoDate(String date) throws ParseException {

		SimpleDateFormat dateFormat = new SimpleDateFormat(
				"EEE MMM d HH:mm:ss z yyyy", Locale.ENGLISH);

		Date convertedDate = dateFormat.parse(date);

		return convertedDate;

	}
}
