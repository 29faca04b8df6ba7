/*
 * Passes its layout id to the AppCompatActivity constructor, which sets that layout as content
 * when onCreate runs.
 */
package com.solnerio.slotemachine;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The game play screen: this part of the app gives it no content, so it opens its own plain layout.
 */
public class Game_play extends AppCompatActivity {

    public Game_play() {
        super(R.layout.activity_game_play);
    }
}
