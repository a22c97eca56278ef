/*
 * Static Base64 helpers around an external encoder and decoder, plus a reader that encodes a whole
 * file. Null input gives null. A file that cannot be opened, or text the decoder rejects, also
 * gives null after the stack trace is printed.
 */
package cn.talreno.esign.tsignsdk2.util.jun_yu.util;

import base64.Base64Decoder;
import base64.Base64Encoder;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class Base64Util2 {

	public static String readFileAsBase64(String file_path) {
		String returnVal = null;
		if (file_path != null) {
			byte[] buffer = null;
			InputStream is = null;

			try {
				is = new FileInputStream(file_path);

				// 获取可读数据长度
				int nSize = is.available();
				buffer = new byte[nSize];
				is.read(buffer);
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (is != null) {
					try {
						is.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			// If opening the file failed the buffer stays null, and encodeBase64 then returns
			// null.
			returnVal = encodeBase64(buffer);
		}
		return returnVal;
	}

	public static String encodeBase64(byte[] input) {
		if (input == null) {
			return null;
		}
		return Base64Encoder.encode(input);
	}
	
	public static byte[] decodeBase64(String base64) {
		if (base64 == null) {
			return null;
		}
		byte[] b = null;
		Base64Decoder decoder = new Base64Decoder();
		try {
			b = decoder.decode(base64);
			for (int i = 0; i < b.length; ++i) {
				if (b[i] < 0) {// 调整异常数据
					b[i] += 256;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return b;
	}

}
