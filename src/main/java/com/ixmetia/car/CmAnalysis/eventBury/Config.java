package com.ixmetia.car.CmAnalysis.eventBury;

import com.ixmetia.car.sys.App;

/**
 * Settings of the own event log.
 */
public class Config {

	/** Folder of the event log files (app files dir, "CmLog"). */
	public static final String CACHE_DIR = App.getInstance().getFilesDir().getAbsolutePath() + "/CmLog";

	private Config() {
	}
}
