/*
 * Holds an upload record as a plain mutable bean: a message, an int status, one key/value header
 * and a detail carrying name, path, checksum and size. Nothing is validated or derived, so every
 * field reads null or 0 until its setter runs. The nested holders are static, so they can be built
 * and filled without an enclosing UploadInfo.
 */
package com.ixmetia.car.CmAnalysis.service;

public class UploadInfo {
    private String message;

    /**
     * This is a single header pair, not a collection, so only one key/value can be stored.
     */
    private UploadHeader header;
    private UploadDetail detail;
    /**
     * Stays 0 until setStatus is called; no status values are defined here.
     */
    private int status;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public UploadHeader getHeader() {
        return header;
    }

    public void setHeader(UploadHeader header) {
        this.header = header;
    }

    public UploadDetail getDetail() {
        return detail;
    }

    public void setDetail(UploadDetail detail) {
        this.detail = detail;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public static class UploadDetail {
        private String name;
        private String path;
        private String checksum;
        /**
         * Kept as a String, so any unit handling or numeric parsing is left to callers.
         */
        private String size;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public String getChecksum() {
            return checksum;
        }

        public void setChecksum(String checksum) {
            this.checksum = checksum;
        }

        public String getSize() {
            return size;
        }

        public void setSize(String size) {
            this.size = size;
        }
    }

    public static class UploadHeader {
        private String key;
        private String value;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
