/*
 * Runs one step of a WheelView fling on each timer tick. It caps the starting speed, moves
 * totalScrollY, and pins the scroll at the list ends when not looping. It then slows by a fixed 20
 * until the speed is small enough to stop.
 */
package com.Galnelio.v460_calendar.wheelview;

import java.util.TimerTask;

/**
 * 使用线程中的速度使滚轮转起来
 *
 */
 final class InertiaTimerTask extends TimerTask {
    final float velocityY;
    final WheelView wheelView;
    float currentVelocity;
     InertiaTimerTask(WheelView wheelView, float velocityY) {
        super();
        this.wheelView = wheelView;
        this.velocityY = velocityY;
        currentVelocity = Integer.MAX_VALUE;
    }

    @Override
    public final void run() {
        // Integer.MAX_VALUE marks the first run, where the fling speed is capped at ±2000, e.g.
        // 3500 becomes 2000.
        if(currentVelocity==Integer.MAX_VALUE){
            if(Math.abs(velocityY)>2000F){
                if(velocityY>0.0F){
                    currentVelocity=2000F;
                }else{
                    currentVelocity=-2000F;
                }
            }else{
                currentVelocity=velocityY;
            }
        }
        // At a speed of 20 or less, the timer is cancelled and message 2000 is sent instead of
        // another step.
        if(Math.abs(currentVelocity)>=0F&&Math.abs(currentVelocity)<=20F) {
            wheelView.cancelFuture();
            wheelView.handler.sendEmptyMessage(2000);
            return;
        }
        // Each step is speed/100 pixels, e.g. 2000 moves 20 and 1500 moves 15.
        int dy=(int)(currentVelocity*10F/1000F);
        wheelView.totalScrollY-=dy;
        if(!wheelView.isLoop){
            float itemHeight=wheelView.itemHeightOuter;
            // Pins the scroll to the first or last item and sets an opposing speed of 40, which
            // friction cuts to 20, so the next run stops.
            if(wheelView.totalScrollY<=(int)((-wheelView.initPosition)*itemHeight)){
                currentVelocity=40F;
                wheelView.totalScrollY=(int)((-wheelView.initPosition)*itemHeight);
            }else if(wheelView.totalScrollY>=(int)((wheelView.items.size()-1-wheelView.initPosition)*itemHeight)){
                wheelView.totalScrollY=(int)((wheelView.items.size()-1-wheelView.initPosition)*itemHeight);
                currentVelocity=-40F;
            }
        }

        if (currentVelocity<0.0F) {
            currentVelocity+=20F;//阻力处理
        }else{
            currentVelocity-=20F;//阻力处理
        }
        wheelView.handler.sendEmptyMessage(1000);//去更新滚轮
    }

}
