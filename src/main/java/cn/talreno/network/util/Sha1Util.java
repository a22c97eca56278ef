/*
 * Hashes a string with SHA-1 and returns a lower-case hex string of the digest, cut to 32
 * characters.
 */
package cn.talreno.network.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Sha1Util {
	public static String sha1Hex(String data)
			throws UnsupportedEncodingException, NoSuchAlgorithmException {
		MessageDigest sha1Digest = MessageDigest.getInstance("SHA-1");
		// ISO-8859-1 encodes one byte per char, so data.length() equals the byte count. Characters
		// outside Latin-1 are encoded as '?'.
		sha1Digest.update(data.getBytes("iso-8859-1"), 0, data.length());
		String changedValue = toHex(sha1Digest.digest());
		if (changedValue != null) {
			// A SHA-1 digest is 20 bytes, or 40 hex characters, so this cut always applies and
			// keeps the first 32.
			if (changedValue.length() > 32) {
				changedValue = changedValue.substring(0, 32);
			}
		}
		return changedValue;
	}

	// Lower-case hex, high nibble first
	private static String toHex(byte[] buffer) {
		StringBuilder context = new StringBuilder();
		char ch;
		for (byte temp : buffer) {
			// The loop runs twice per byte: first with bits 7..4, then with bits 3..0. The & 0xF
			// removes sign extension, so byte -1 gives "ff" and 0x0A gives "0a".
			for (int i = 0, tmp = temp >>> 4 & 0xF; i < 2; i++, tmp = temp & 0xF) {
				ch = (tmp >= 0 && tmp <= 9) ? (char) (tmp + '0') : (char) (tmp
						- 10 + 'a');
				context.append(ch);
			}
		}
		return context.toString();
	}
}
