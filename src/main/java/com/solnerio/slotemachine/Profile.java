/*
 * Passes its layout id to AppCompatActivity, which inflates it as content in onCreate; nothing
 * else.
 */
package com.solnerio.slotemachine;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The profile screen: this part of the app gives it no content, so it opens its own plain layout.
 */
public class Profile extends AppCompatActivity {

    public Profile() {
        super(R.layout.activity_profile);
    }
}
