package com.fenbetec.widget;

/**
 * Wheel clicked listener interface.
 *滚轮被点击时的监听接口
 */
public interface OnWheelClickListener {

    /**
     * Callback method to be invoked when current item clicked
     * @param wheel the wheel view
     * @param itemIndex the index of clicked item
     * 当被点击的时候执行的方法
     */
    void onItemClicked(WheelView wheel, int itemIndex);
}
