/*
 * Idle handler that runs once the message queue is idle. It builds a VoiceAnimationTask from the
 * stored drawable, image view and message direction, then schedules it on the adapter's timer
 * after the stored delay.
 */
package com.bradaza;

import android.graphics.drawable.AnimationDrawable;
import android.os.MessageQueue;
import android.widget.ImageView;

import com.bradaza.entity.ChatMessage;

import java.util.TimerTask;

class DelayedAnimationStarter implements MessageQueue.IdleHandler {
    final AnimationScheduler animationHost;
    private final AnimationDrawable drawable;
    private final ImageView imageView;
    private final ChatMessage message;
    private final long delay;

    DelayedAnimationStarter(AnimationScheduler animationHost, AnimationDrawable drawable, ImageView imageView, ChatMessage message, long delay) {
        this.animationHost=animationHost;
        this.drawable = drawable;
        this.imageView = imageView;
        this.message = message;
        this.delay = delay;
    }

    @Override
    public boolean queueIdle() {
        TimerTask myRunnableThread = animationHost.adapter.new VoiceAnimationTask(this.drawable, this.imageView,this.message.getDirection());
        animationHost.adapter.timer.schedule(myRunnableThread, this.delay);
        // Returning false removes this handler from the queue, so each registration schedules the
        // task only once.
        return false;
    }
}
