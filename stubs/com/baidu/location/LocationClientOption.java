// Stand-in for the Baidu location SDK's LocationClientOption: how a LocationClient locates.
package com.baidu.location;

public class LocationClientOption {
    /** 0: one fix per start; 1000 ms or more: a fix every scanSpan ms while started. */
    private int scanSpan;
    private boolean isNeedAddress = true;
    private String coorType = "bd09ll";

    public void setScanSpan(int scanSpan) { this.scanSpan = scanSpan; }

    public int getScanSpan() { return scanSpan; }

    public void setIsNeedAddress(boolean isNeedAddress) { this.isNeedAddress = isNeedAddress; }

    public boolean isNeedAddress() { return isNeedAddress; }

    public void setCoorType(String coorType) { this.coorType = coorType; }

    public String getCoorType() { return coorType; }
}
