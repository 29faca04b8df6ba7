/*
 * Passes its layout id to AppCompatActivity, which inflates it as content during onCreate; no
 * other behaviour.
 */
package com.solnerio.slotemachine;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The spin play screen: this part of the app gives it no content, so it opens its own plain layout.
 */
public class Spin_play extends AppCompatActivity {

    public Spin_play() {
        super(R.layout.activity_spin_play);
    }
}
