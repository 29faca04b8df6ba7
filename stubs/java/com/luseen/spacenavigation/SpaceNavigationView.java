// Stand-in for SpaceNavigationView: not served here.
package com.luseen.spacenavigation;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/** A plain bottom bar: item buttons split evenly around a centre button, equal weights. */
public class SpaceNavigationView extends LinearLayout {

    private static final String SELECTED_KEY = "spaceNavigationSelectedIndex";

    private final List<SpaceItem> items = new ArrayList<SpaceItem>();
    private final List<View> itemViews = new ArrayList<View>();
    private SpaceOnClickListener listener;
    private int selected;

    public SpaceNavigationView(Context context) {
        this(context, null);
    }

    public SpaceNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        rebuild();
    }

    public void initWithSaveInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.containsKey(SELECTED_KEY)) {
            selected = savedInstanceState.getInt(SELECTED_KEY);
            updateSelection();
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        outState.putInt(SELECTED_KEY, selected);
    }

    public void addSpaceItem(SpaceItem item) {
        items.add(item);
        rebuild();
    }

    public void setSpaceOnClickListener(SpaceOnClickListener listener) {
        this.listener = listener;
    }

    private void rebuild() {
        removeAllViews();
        itemViews.clear();
        int left = (items.size() + 1) / 2;
        for (int i = 0; i < left; i++) {
            addItemView(i);
        }
        // The centre is a plain Button labelled Play, unlike the library, which draws a round
        // centre button with an icon.
        Button centre = new Button(getContext());
        centre.setText("Play");
        centre.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCentreButtonClick();
                }
            }
        });
        addView(centre, weighted());
        for (int i = left; i < items.size(); i++) {
            addItemView(i);
        }
        updateSelection();
    }

    private void addItemView(final int index) {
        ImageButton button = new ImageButton(getContext());
        // Only the icon is shown; itemName reaches the listener but, unlike the library, is not
        // drawn as a label.
        button.setImageResource(items.get(index).itemIcon);
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemViewClick(index);
            }
        });
        itemViews.add(button);
        addView(button, weighted());
    }

    private void onItemViewClick(int index) {
        String name = items.get(index).itemName;
        if (index == selected) {
            if (listener != null) {
                listener.onItemReselected(index, name);
            }
            return;
        }
        selected = index;
        updateSelection();
        if (listener != null) {
            listener.onItemClick(index, name);
        }
    }

    private void updateSelection() {
        for (int i = 0; i < itemViews.size(); i++) {
            itemViews.get(i).setSelected(i == selected);
        }
    }

    private static LayoutParams weighted() {
        return new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f);
    }
}
