package com.ixmetia.car.utils;

/** Text shown on the sell-car form: runs of blanks become one space. */
public class StringUtils {

	private StringUtils() {
	}

	public static String normalize(String text) {
		return text == null ? "" : text.replaceAll("\\s+", " ");
	}
}
