/*
 * Passes its layout id to the AppCompatActivity constructor, which inflates it as content during
 * onCreate; no further behaviour.
 */
package com.solnerio.slotemachine;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The last payment screen: this part of the app gives it no content, so it opens its own plain layout.
 */
public class LastPayment_Activity extends AppCompatActivity {

    public LastPayment_Activity() {
        super(R.layout.activity_last_payment);
    }
}
