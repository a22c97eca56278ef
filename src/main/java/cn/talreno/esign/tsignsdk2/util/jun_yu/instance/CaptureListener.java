package cn.talreno.esign.tsignsdk2.util.jun_yu.instance;

import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;

/**
 * The automatic capture: preview frames go to a face-check thread; a hint goes to the screen's
 * handler as MSG_HINT (obj = text), a frame that passes as MSG_CAPTURE_READY (obj = the frame).
 */
public class CaptureListener {
	public static final int MSG_CAPTURE_READY = 111;
	public static final int MSG_HINT = 113;

	private static CaptureListener instance;

	private final Context context;
	private FaceCheckThread thread;
	private Handler handler;

	private CaptureListener(Context context) {
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	public static void createInstance(Context context) {
		instance = new CaptureListener(context);
	}

	public static CaptureListener getInstance() {
		return instance;
	}

	public boolean Init() {
		Release();
		thread = new FaceCheckThread(context, this);
		thread.start();
		return true;
	}

	public boolean IsInit() {
		return thread != null && thread.isAlive();
	}

	public void Release() {
		if (thread != null) {
			thread.stopThread();
			thread = null;
		}
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	public boolean submitFrame(Camera.Size size, byte[] frame, int rotation, int cameraFacing) {
		return thread != null && thread.submitFrame(size, frame, rotation, cameraFacing);
	}

	/** The frame that passed the check, null until one did. */
	public Bitmap getBitmap() {
		return thread != null ? thread.getBitmap() : null;
	}

	public void showMessage(String hint) {
		send(MSG_HINT, hint);
	}

	public void onCaptureReady(Bitmap frame) {
		send(MSG_CAPTURE_READY, frame != null ? frame : getBitmap());
	}

	private void send(int what, Object obj) {
		if (handler != null) {
			handler.sendMessage(Message.obtain(handler, what, obj));
		}
	}
}
