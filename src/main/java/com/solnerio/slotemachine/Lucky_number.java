/*
 * Passes its layout id to AppCompatActivity, which sets that layout as content in onCreate;
 * nothing else happens here.
 */
package com.solnerio.slotemachine;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The lucky number screen: this part of the app gives it no content, so it opens its own plain layout.
 */
public class Lucky_number extends AppCompatActivity {

    public Lucky_number() {
        super(R.layout.activity_lucky_number);
    }
}
