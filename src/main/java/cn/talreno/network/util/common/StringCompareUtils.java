package cn.talreno.network.util.common;

import java.io.File;

public class StringCompareUtils {
	/** Whether the two paths name the same file. */
	public static boolean matchesFileName(String path, String other) {
		return new File(path).getAbsolutePath().equals(new File(other).getAbsolutePath());
	}
}
