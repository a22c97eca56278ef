package com.ixmetia.car.utils;

import java.util.UUID;

/** Ids of the photo sets of issued cars. */
public class IdGenerator {

	private IdGenerator() {
	}

	public static String next() {
		return UUID.randomUUID().toString().replace("-", "");
	}
}
