/*
 * Holds a width, a height and an iCamcorderProfile int as public fields, set directly or through
 * the three-argument constructor.
 */
package com.bs.trade.main.bean;

public class VideoSize{
    public VideoSize() {
    }

    public VideoSize(int width, int height, int iCamcorderProfile) {
        this.width = width;
        this.height = height;
        this.iCamcorderProfile = iCamcorderProfile;
    }

    public int width;
    public int height;
    public int iCamcorderProfile;
}
