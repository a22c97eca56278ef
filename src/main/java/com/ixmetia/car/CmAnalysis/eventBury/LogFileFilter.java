package com.ixmetia.car.CmAnalysis.eventBury;

import java.io.File;
import java.io.FileFilter;

/**
 * Accepts the open (not yet packed) event logs: files whose name ends with ".txt".
 */
public class LogFileFilter implements FileFilter {

	@Override
	public boolean accept(File file) {
		return file.isFile() && file.getName().endsWith(".txt");
	}
}
