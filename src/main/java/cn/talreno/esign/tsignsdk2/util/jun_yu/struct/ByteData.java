/*
 * Holder for a byte array: setData keeps its own copy, and null input keeps the old data.
 */
package cn.talreno.esign.tsignsdk2.util.jun_yu.struct;

public class ByteData {
	public byte[] data = null;

	public ByteData() {

	}

	public void setData(byte[] data) {
		if (data != null) {
			this.data = new byte[data.length];
			System.arraycopy(data, 0, this.data, 0, data.length);
		}
	}


}
