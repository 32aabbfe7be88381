/*
 * ViewPager adapter over a fixed list of page views, where each page's key object is the View
 * itself. instantiateItem adds the view at that position to the pager and returns it, and
 * destroyItem removes the same view.
 */
package com.bradaza;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

class ChatRoomPagerAdapter extends PagerAdapter {

    final Chatting room;
    private final List views;

    ChatRoomPagerAdapter(Chatting room, List views) {
        this.room = room;
        this.views = views;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // Identity comparison is enough because instantiateItem returns the view itself as the
        // page key.
        return arg0 == (arg1);
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) views.get(position));
    }

    @Override
    public Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView((View) views.get(position));
        return views.get(position);
    }
}
