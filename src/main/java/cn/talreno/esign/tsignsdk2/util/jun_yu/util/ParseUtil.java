package cn.talreno.esign.tsignsdk2.util.jun_yu.util;

public class ParseUtil {
	/** The number in the text, 0 when there is none. */
	public static int parseInt(String text) {
		try {
			return Integer.parseInt(text.trim());
		} catch (RuntimeException e) {
			return 0;
		}
	}

	public static boolean hasFlag(int value, int flag) {
		return (value & flag) == flag;
	}
}
