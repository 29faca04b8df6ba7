/*
 * Passes its layout id to AppCompatActivity, which inflates it as content during onCreate; the
 * activity adds nothing else.
 */
package com.solnerio.slotemachine;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The offerwall screen: this part of the app gives it no content, so it opens its own plain layout.
 */
public class Offerwall extends AppCompatActivity {

    public Offerwall() {
        super(R.layout.activity_offerwall);
    }
}
