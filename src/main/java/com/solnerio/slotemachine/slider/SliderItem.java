/*
 * Holds one slide for SliderAdapter, set once in the constructor and read through getters. The
 * image is a drawable resource id passed to setImageResource.
 */
package com.solnerio.slotemachine.slider;

/**
 * Holds one slide of the home slider: a drawable, a title and a description.
 */
public class SliderItem {

    /**
     * A drawable resource id, not a bitmap or an address.
     */
    int image;
    String title, description;

    public SliderItem(int image, String title, String description) {
        this.image = image;
        this.title = title;
        this.description = description;
    }

    public int getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }
}
