/*
 * Passes its layout id to AppCompatActivity, which inflates that layout as content during
 * onCreate; nothing else runs here.
 */
package com.solnerio.slotemachine;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The captcha play screen: this part of the app gives it no content, so it opens its own plain layout.
 */
public class Chaptach_Play extends AppCompatActivity {

    public Chaptach_Play() {
        super(R.layout.activity_chaptach_play);
    }
}
