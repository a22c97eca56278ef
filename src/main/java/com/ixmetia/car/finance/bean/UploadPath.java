package com.ixmetia.car.finance.bean;

/**
 * A picture to upload: the file name on the server and the local path.
 */
public class UploadPath {

    private String fileName;
    private String filePath;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

}
