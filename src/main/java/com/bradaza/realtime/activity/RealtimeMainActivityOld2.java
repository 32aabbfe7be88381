/*
 * Alternative main screen that pairs a ViewPager with a RadioGroup of two tabs, live and more, and
 * keeps them in step both ways. Checking a button moves the pager to page 0 or 1 without
 * animation, and swiping to a page checks the matching button. The two listeners don't loop,
 * because checking an already-checked button and selecting the current page report no change. The
 * adapter builds a fresh fragment for each position it is asked for.
 */
package com.bradaza.realtime.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.bradaza.realtime.R;
import com.bradaza.realtime.base.BaseFragment;
import com.bradaza.realtime.fragment.MainLiveFragment;
import com.bradaza.realtime.fragment.MoreFragment;
import com.bradaza.realtime.utils.ToastHelper;

/***
 * 主界面 有左右滑动效果
 */
public class RealtimeMainActivityOld2 extends FragmentActivity implements
        ViewPager.OnPageChangeListener, RadioGroup.OnCheckedChangeListener {

    private static final String TAG = RealtimeMainActivityOld2.class.getSimpleName();

    private RadioGroup tabGroup;
    private ViewPager viewPager;
    private TabPagerAdapter pagerAdapter;

    private ToastHelper messageHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_realtime_main_old2);
        messageHelper = new ToastHelper(this);
        initViews();
    }

    private void initViews() {
        tabGroup = (RadioGroup) findViewById(R.id.main_tab_group);
        // The listener is attached before the live button is checked below, so that first check
        // already runs onCheckedChanged.
        tabGroup.setOnCheckedChangeListener(this);

        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(this);
        // 不保存ViewPager状态
        viewPager.setSaveEnabled(false);

        ((RadioButton)findViewById(R.id.tab_live)).setChecked(true);
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg0d, int arg0i) {
    }

    @Override
    public void onPageSelected(int arg0) {
        System.out.println("onPageSelected position=" + arg0);
        // Positions match the adapter's two pages, 0 for live and 1 for more; other values change
        // nothing.
        switch (arg0) {
            case 0:
                ((RadioButton)findViewById(R.id.tab_live)).setChecked(true);
                break;
            case 1:
                ((RadioButton)findViewById(R.id.tab_more)).setChecked(true);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup arg0, int arg1) {
        // arg1 is the id of the newly checked button; passing false turns off the smooth scroll.
        if (arg1 == R.id.tab_live) {
            viewPager.setCurrentItem(0, false);
        } else if (arg1 == R.id.tab_more) {
            viewPager.setCurrentItem(1, false);
        }
    }

    /**
     * ViewPager适配器
     */
    private class TabPagerAdapter extends android.support.v4.app.q {

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public Fragment getItem(int position) {
            BaseFragment fragment = null;
            switch (position) {
                case 0:
                    fragment = new MainLiveFragment();
                    break;
                case 1:
                    fragment = new MoreFragment();
                    break;
            }
            return fragment;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return super.instantiateItem(container, position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }

        @Override
        public int getItemPosition(Object object) {
            return -1;
        }
    }
}
