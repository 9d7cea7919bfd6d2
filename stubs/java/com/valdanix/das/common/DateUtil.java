package com.valdanix.das.common;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Stand-in for the company's date utilities: parses a date in local time by a pattern.
 */
public class DateUtil {

	public static Date parse(String text, String pattern) throws ParseException {
		return new SimpleDateFormat(pattern).parse(text);
	}

}
