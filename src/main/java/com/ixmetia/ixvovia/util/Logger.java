package com.ixmetia.ixvovia.util;

/**
 * ixvovia 日志，交给 com.ixmetia.car.utils.Logger 输出。
 */
public class Logger {

	private Logger() {
	}

	public static void log(String msg) {
		com.ixmetia.car.utils.Logger.debug(msg);
	}
}
