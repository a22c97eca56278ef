/*
 * Lazily created singleton that owns the folder for captured photos. obtain builds it once from a
 * context, and getInstance returns null until then. Creating it empties and recreates PhotoCache
 * under external storage. The save methods write there only while PreferenceSettings exists and
 * reports photo saving enabled.
 */
package cn.talreno.esign.tsignsdk2.util.jun_yu.instance;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.Toast;

import cn.talreno.esign.tsignsdk2.util.jun_yu.util.BaseModuleInterface;
import cn.talreno.esign.tsignsdk2.util.jun_yu.util.BitmapUtil;
import cn.talreno.esign.tsignsdk2.util.jun_yu.util.FileUtil;
import cn.talreno.network.util.AppLogger;

import java.io.File;
import java.io.IOException;

public class PhotoCacheManager implements BaseModuleInterface {

	private Context context = null;

	private boolean initialized = false;

	private String cacheDir = null;

	public static PhotoCacheManager instance = null;

	public static PhotoCacheManager getInstance() {
		return instance;
	}

	public static BaseModuleInterface obtain(Context context) {
		if (instance == null) {
			instance = new PhotoCacheManager(context);
		}
		return instance;
	}

	private PhotoCacheManager(Context context) {
		this.context = context;
		// With no external storage path a toast is shown and cacheDir stays null.
		if (FileUtil.getExternalStoragePath() == null) {
			Toast.makeText(this.context, "SD卡不存在，无法保存照片！", Toast.LENGTH_SHORT).show();
		} else {
			this.cacheDir = FileUtil.getExternalStoragePath() + "/PhotoCache/";
			AppLogger.logInfo("CameraPreview", cacheDir);
			File file = new File(this.cacheDir);
			// An existing cache folder is deleted on creation, so files from before this instance
			// are removed.
			if (file.exists()) {
				FileUtil.deleteDirectory(this.cacheDir);
			}
			file.mkdirs();
		}
	}

	@Override
	public String getLastError() {
		return null;
	}

	@Override
	public boolean Init() {
		initialized=true;
		return true;
	}

	@Override
	public boolean IsInit() {
		return initialized;
	}

	@Override
	public boolean Release() {
		initialized=false;
		return true;
	}

	/**
	 * Returns true whether or not anything was written, and the name is appended directly to the
	 * cache path, which ends in a slash.
	 */
	public boolean saveBitmap(Bitmap bitmap, String name) {
		if (PreferenceSettings.getInstance() != null && PreferenceSettings.getInstance().isSavePhotoEnabled()) {
			BitmapUtil.saveAsJpeg(bitmap, getCacheDir() + name);
		}
		return true;
	}

	/**
	 * An IOException is printed, and the method still returns true.
	 */
	public boolean saveBytes(byte[] data, String name) {
		try {
			if (PreferenceSettings.getInstance() != null && PreferenceSettings.getInstance().isSavePhotoEnabled()) {
				FileUtil.writeBytesToFile(data, getCacheDir() + name);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return true;
	}

	public String getCacheDir() {
		return this.cacheDir;
	}
}
