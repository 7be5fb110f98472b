/*
 * Holds screen and notch measurements in public fields. Each setter only writes its matching
 * field, so writing through either path reaches the same state.
 */
package com.velnedor.sdk.base.bean;

import android.graphics.Rect;

import java.util.ArrayList;
import java.util.List;

/**
 * The screen and its notch (cutout), read both through the setters and the public fields.
 */
public class MIDPhoneNotchInfo {

    public String brand = "";
    public String model = "";
    public int screenWidth;
    public int screenHeight;
    /**
     * isNotchScreen, the notch size and hasRects are each set on their own; nothing here derives
     * one from another or from rects.
     */
    public boolean isNotchScreen;
    public int notchWidth;
    public int notchHeight;
    public boolean hasRects;
    /**
     * Starts empty so the list can be iterated before setRects runs.
     */
    public List<Rect> rects = new ArrayList<>();

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
    }

    public void setScreenHeight(int screenHeight) {
        this.screenHeight = screenHeight;
    }

    public void setNotchScreen(boolean notchScreen) {
        this.isNotchScreen = notchScreen;
    }

    public void setNotchWidth(int notchWidth) {
        this.notchWidth = notchWidth;
    }

    public void setNotchHeight(int notchHeight) {
        this.notchHeight = notchHeight;
    }

    public void setHasRects(boolean hasRects) {
        this.hasRects = hasRects;
    }

    /**
     * A null list (no cutout rects read yet) is kept as an empty one, since the rects are iterated as they are.
     */
    public void setRects(List<Rect> rects) {
        // A non-null list is stored itself, not copied, so later changes to it show here.
        this.rects = rects == null ? new ArrayList<Rect>() : rects;
    }
}
