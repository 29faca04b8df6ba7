// Stand-in for SpaceNavigationView: not served here.
package com.luseen.spacenavigation;

public class SpaceItem {

    final String itemName;
    final int itemIcon;

    public SpaceItem(String itemName, int itemIcon) {
        this.itemName = itemName;
        this.itemIcon = itemIcon;
    }
}
