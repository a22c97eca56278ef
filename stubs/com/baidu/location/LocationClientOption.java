// Stand-in for the Baidu location SDK request settings (com.baidu.location.LocationClientOption).
package com.baidu.location;

public class LocationClientOption {

    public enum LocationMode {
        /** Network and passive providers first; GPS is used only when nothing else is enabled. */
        Battery_Saving
    }

    private String coorType;
    private LocationMode locationMode = LocationMode.Battery_Saving;
    private boolean needAddress;
    private int timeOut = 15000;

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public String getCoorType() {
        return coorType;
    }

    public void setLocationMode(LocationMode mode) {
        this.locationMode = mode;
    }

    public LocationMode getLocationMode() {
        return locationMode;
    }

    public void setIsNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }

    public boolean isNeedAddress() {
        return needAddress;
    }

    /** Longest wait for one fix, in milliseconds. */
    public void setTimeOut(int timeOut) {
        this.timeOut = timeOut;
    }

    public int getTimeOut() {
        return timeOut;
    }
}
