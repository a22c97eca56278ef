package com.ixmetia.car.bean;

/**
 * 相册里的一个文件夹：名字、图片张数和第一张图片的路径
 */
public class GalleryImageBean {
	private String topImagePath;
	private String folderName;
	private int imageCounts;

	public String getTopImagePath() {
		return topImagePath;
	}

	public void setTopImagePath(String topImagePath) {
		this.topImagePath = topImagePath;
	}

	public String getFolderName() {
		return folderName;
	}

	public void setFolderName(String folderName) {
		this.folderName = folderName;
	}

	public int getImageCounts() {
		return imageCounts;
	}

	public void setImageCounts(int imageCounts) {
		this.imageCounts = imageCounts;
	}
}
