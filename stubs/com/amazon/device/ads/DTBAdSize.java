// Stand-in for the Amazon APS SDK (an ad service): a requested ad size and its slot; DTBVideo is
// a video slot.
package com.amazon.device.ads;

public class DTBAdSize {
    final int width;
    final int height;
    final String slotUUID;

    public DTBAdSize(int width, int height, String slotUUID) {
        this.width = width;
        this.height = height;
        this.slotUUID = slotUUID;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{" + width + "x" + height + ", " + slotUUID + "}";
    }

    public static class DTBVideo extends DTBAdSize {
        public DTBVideo(int width, int height, String slotUUID) {
            super(width, height, slotUUID);
        }
    }
}
