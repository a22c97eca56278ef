/*
 * Frame holder whose size and copied pixel bytes are set separately and never checked against each
 * other; null data keeps the old array.
 */
package cn.talreno.esign.tsignsdk2.util.jun_yu.struct;

public class ImageFrame {
	public int width;
	public int height;
	public byte[] data = null;

	public void setSize(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public void setData(byte[] data) {
		if (data != null) {
			this.data = new byte[data.length];
			System.arraycopy(data, 0, this.data, 0, data.length);
		}
	}

}
