/*
 * Holds one user's id, name, email and coin count, all as strings, and returns each unchanged from
 * its getter.
 */
package com.solnerio.slotemachine;

public class UserEntry {
    String id, name, email, coin;

    public UserEntry(String id, String name, String email, String coin) {
        this.id = id;
        this.name = name;
        this.email = email;
        this.coin = coin;
    }

    public String getCoin() {
        return coin;
    }

    public String getEmail() {
        return email;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
