/*
 * Lazily created singleton giving typed reads of the app's default SharedPreferences. Every key
 * and fallback value is a string resource, so defaults change with resources, not code. obtain
 * must run once with a context before getInstance returns anything but null. Init and Release only
 * toggle a flag and do not affect reads.
 */
package cn.talreno.esign.tsignsdk2.util.jun_yu.instance;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import cn.talreno.esign.tsignsdk2.R;
import cn.talreno.esign.tsignsdk2.util.jun_yu.util.BaseModuleInterface;
import cn.talreno.esign.tsignsdk2.util.jun_yu.util.ParseUtil;

public class PreferenceSettings implements BaseModuleInterface {

	private Context context = null;
	
	private boolean initialized = false;

	private SharedPreferences prefs = null;

	public static PreferenceSettings instance = null;

	public static PreferenceSettings getInstance() {
		return instance;
	}

	public static BaseModuleInterface obtain(Context context) {
		if (instance == null) {
			instance = new PreferenceSettings(context);
		}
		return instance;
	}

	private PreferenceSettings(Context context) {
		this.context = context;
		this.prefs = PreferenceManager.getDefaultSharedPreferences(this.context);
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

	public boolean isFrameShown() {
		if (prefs == null) {
			return false;
		}
		// The default string becomes a boolean through Boolean.parseBoolean, so only "true" in any
		// letter case gives true; the other boolean settings work the same way.
		return prefs.getBoolean(this.context.getString(R.string.frame_show_key), Boolean.parseBoolean(this.context.getString(R.string.frame_show_defvalue)));
	}

	public boolean isLargeSurface() {
		if (prefs == null) {
			// With no preferences a large surface is assumed.
			return true;
		}
		// The setting is stored as a string, and only "1" (case ignored) counts as large.
		return prefs.getString(this.context.getString(R.string.surface_size_key), this.context.getString(R.string.surface_size_defvalue)).equalsIgnoreCase("1");
	}

	public int getBestPhotoCount() {
		if (prefs == null) {
			// Both the stored count and the resource default are strings converted by
			// ParseUtil.parseInt.
			return ParseUtil.parseInt(this.context.getString(R.string.auto_bestphoto_count_defvalue));
		}
		return ParseUtil.parseInt(prefs.getString(this.context.getString(R.string.bestphoto_count_key), this.context.getString(R.string.auto_bestphoto_count_defvalue)));
	}

	/**
	 * PhotoCacheManager checks this before every save, and when it is false nothing is written.
	 */
	public boolean isSavePhotoEnabled() {
		if (prefs == null) {
			return false;
		}
		return prefs.getBoolean(this.context.getString(R.string.save_photo_key), Boolean.parseBoolean(this.context.getString(R.string.save_photo_defvalue)));
	}

	public boolean isAutoPicEnabled() {
		if (prefs == null) {
			return false;
		}
		return prefs.getBoolean(this.context.getString(R.string.auto_pic_key), Boolean.parseBoolean(this.context.getString(R.string.auto_pic_defvalue)));
	}

	public String getServerAddress() {
		if (prefs == null) {
			return this.context.getString(R.string.server_address_defvalue);
		}
		// Strings are returned as stored, with no parsing or trimming.
		return prefs.getString(this.context.getString(R.string.server_address_key), this.context.getString(R.string.server_address_defvalue));
	}

	public String getUsername() {
		if (prefs == null) {
			return this.context.getString(R.string.username_defvalue);
		}
		return prefs.getString(this.context.getString(R.string.username_key), this.context.getString(R.string.username_defvalue));
	}

}
