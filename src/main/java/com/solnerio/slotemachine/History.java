/*
 * Passes its layout id to AppCompatActivity, which inflates it as the screen's content during
 * onCreate; no other setup.
 */
package com.solnerio.slotemachine;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The payment history screen: this part of the app gives it no content, so it opens its own plain layout.
 */
public class History extends AppCompatActivity {

    public History() {
        super(R.layout.activity_history);
    }
}
