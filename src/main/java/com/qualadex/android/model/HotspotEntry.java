package com.qualadex.android.model;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;

/**
 * The point a user placed on a hotspot image, in the image's own pixels. Its JSON form is the
 * flashcard state's raw answer data.
 */
public class HotspotEntry {
    @Expose
    private final int x;

    @Expose
    private final int y;

    public HotspotEntry(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    /**
     * True when the point lies inside the hotspot's correct rectangle, edges included.
     */
    public boolean isAnsweredCorrectly(HotspotAsset hotspotAsset) {
        return x >= Math.min(hotspotAsset.getX1(), hotspotAsset.getX2()) && x <= Math.max(hotspotAsset.getX1(), hotspotAsset.getX2())
                && y >= Math.min(hotspotAsset.getY1(), hotspotAsset.getY2()) && y <= Math.max(hotspotAsset.getY1(), hotspotAsset.getY2());
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
