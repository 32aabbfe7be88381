package com.fenbetec.widget;

/**
 * Interface OnWheelChangedListener.
 *滚轮变式听者接口
 */
public interface OnWheelChangedListener {

    /**
     * Callback method to be invoked when current item changed
     * @param wheel the wheel view whose state has changed
     * @param oldValue the old value of current item
     * @param newValue the new value of current item
     *滚轮变化时执行的回调函数
     */
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
