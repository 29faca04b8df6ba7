/*
 * A ViewPager adapter that builds one page per SliderItem. instantiateItem inflates slider_item,
 * fills the image and two texts, adds the view to the pager and returns the view itself as the
 * page key. isViewFromObject and destroyItem depend on that key being the view. The list is kept
 * by reference, so the page count follows its current size.
 */
package com.solnerio.slotemachine.slider;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.solnerio.slotemachine.R;

import java.util.List;

/**
 * Shows each SliderItem as one page: its image, title and description.
 */
public class SliderAdapter extends PagerAdapter {

    private List<SliderItem> sliderItems;
    private Context context;

    public SliderAdapter(List<SliderItem> sliderItems, Context context) {
        this.sliderItems = sliderItems;
        this.context = context;
    }

    @Override
    public int getCount() {
        // Reads the list's current size on each call, so the list must not change without
        // notifyDataSetChanged.
        return sliderItems.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Identity is enough because instantiateItem returns the page view itself as the key.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Inflated with attachToRoot false so the view can be added explicitly below.
        View view = LayoutInflater.from(context).inflate(R.layout.slider_item, container, false);
        SliderItem item = sliderItems.get(position);
        ((ImageView) view.findViewById(R.id.slider_image)).setImageResource(item.getImage());
        ((TextView) view.findViewById(R.id.slider_title)).setText(item.getTitle());
        ((TextView) view.findViewById(R.id.slider_desc)).setText(item.getDescription());
        // Adds the page at child index 0; the pager keys pages by the returned object, not by
        // child order.
        container.addView(view, 0);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The key is the page view, so removing it detaches exactly that page.
        container.removeView((View) object);
    }
}
