/*
 * Holds one payout for the rankings list, filled once by the constructor and read through getters.
 * All three values are strings, so the coin amount is shown exactly as received.
 */
package com.solnerio.slotemachine;

/**
 * Holds one payout row: the payee's profile image address, the coins paid and the payee's name.
 */
public class RedeemItem {

    String imageUrl, coin, name;

    public RedeemItem(String imageUrl, String coin, String name) {
        this.imageUrl = imageUrl;
        this.coin = coin;
        this.name = name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getCoin() {
        return coin;
    }

    public String getName() {
        return name;
    }
}
