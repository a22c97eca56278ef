package com.ixmetia.car.CmAnalysis.eventBury;

import com.ixmetia.car.finance.bean.UploadPath;

/**
 * A packed event log waiting for upload; extra holds its absolute path (also the upload path).
 */
public class LogFileInfo extends UploadPath {

	private String createTime;
	private String fileSize;
	private String extra;

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getFileSize() {
		return fileSize;
	}

	public void setFileSize(String fileSize) {
		this.fileSize = fileSize;
	}

	public String getExtra() {
		return extra;
	}

	public void setExtra(String extra) {
		this.extra = extra;
		setFilePath(extra);
	}

	@Override
	public String toString() {
		return "LogFileInfo{fileName=" + getFileName() + ", createTime=" + createTime + ", fileSize=" + fileSize
				+ ", extra=" + extra + "}";
	}
}
