/*
 * Gives a ViewPager its pages. Each requested position gets a new ImageView built from the
 * drawable id at that index, and the pager removes it again when it drops the page.
 */
package com.adapter.est.Adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager of drawable images, one ImageView a page; mode 0 shows each image whole, any other mode
 * fills the page with it.
 */
public class ImageAdapter extends PagerAdapter {

    /**
     * Read only when a page is built. A change affects pages created afterwards, not pages already
     * on screen.
     */
    private int mode;
    private List<Integer> arLstItem = new ArrayList<>();

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setItem(List<Integer> items) {
        // The list is kept by reference, not copied. If the caller edits it later, the pager sees
        // the change only after another notifyDataSetChanged.
        arLstItem = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return arLstItem.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(container.getContext());
        imageView.setScaleType(mode == 0 ? ImageView.ScaleType.FIT_CENTER : ImageView.ScaleType.CENTER_CROP);
        imageView.setImageResource(arLstItem.get(position));
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
