/*
 * Pager adapter for a banner of prebuilt ImageViews. The page count comes from imageIds while the
 * views come from imageViews, so imageViews needs at least as many entries as imageIds for every
 * position to have a view.
 */
package com.bradaza;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import java.util.List;

public class ImagePagerAdapter  extends PagerAdapter{
    int[] imageIds;
List<ImageView> imageViews;
    public ImagePagerAdapter(int[] imageIds,List<ImageView> imageViews) {
        this.imageIds=imageIds;
        this.imageViews=imageViews;
    }

    @Override
    public int getCount() {
        return this.imageIds.length;
    }

    @Override
    public Object instantiateItem(View arg0, int arg1) {
        ((ViewPager) arg0).addView(imageViews.get(arg1));
        return imageViews.get(arg1);
    }

    /**
     * Removes the object that instantiateItem returned, which isViewFromObject matches by
     * identity.
     */
    @Override
    public void destroyItem(View arg0, int arg1, Object arg2) {
        ((ViewPager) arg0).removeView((View) arg2);
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == (arg1);
    }
}
