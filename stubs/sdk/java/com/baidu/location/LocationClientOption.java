// Stand-in for Baidu's location SDK (replaces the device's position fix).
package com.baidu.location;

public class LocationClientOption {
    String coorType, addrType;
    int scanSpan;
    boolean openGps, needAddress;

    /**
     * Only stored: the file's bd09ll position is reported whatever type is set, where Baidu
     * converts the fix to the type asked for.
     */
    public void setCoorType(String coorType) { this.coorType = coorType; }
    public void setAddrType(String addrType) { this.addrType = addrType; }
    /** Below 1000 ms one fix only, otherwise a fix every scanSpan ms. */
    public void setScanSpan(int scanSpan) { this.scanSpan = scanSpan; }
    public void setOpenGps(boolean openGps) { this.openGps = openGps; }
    public void setIsNeedAddress(boolean needAddress) { this.needAddress = needAddress; }
}
