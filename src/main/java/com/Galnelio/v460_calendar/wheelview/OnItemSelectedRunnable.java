/*
 * Reports the WheelView's current selection to its listener, skipping negative positions and any
 * position equal to the last one this instance reported.
 */
package com.Galnelio.v460_calendar.wheelview;

/**
 * 选中位置变化时通知{@link WheelView}的监听器：
 * type为2时回调onItemSelected，type为1时回调onItemScrolled
 */
final class OnItemSelectedRunnable implements Runnable {
    final WheelView wheelView;
    private int type;
    /**
     * Starts at -1 so the first non-negative position is always reported; each instance keeps its
     * own copy.
     */
    public int oldIndex=-1;
    OnItemSelectedRunnable(WheelView wheelView,int type) {
        super();
        this.wheelView = wheelView;
        this.type=type;
    }

    @Override
    public final void run() {
        if(wheelView.getSelectedPosition()<0){
            return;
        }
        if(wheelView.getSelectedPosition()==oldIndex){
            return;
        }
        oldIndex=wheelView.getSelectedPosition();
        if(2==type){
            wheelView.onItemSelectedListener.onItemSelected(wheelView.getSelectedPosition(),wheelView.getSelectedItem());
        }else if(1==type){
            wheelView.onItemSelectedListener.onItemScrolled(wheelView.getSelectedPosition(),wheelView.getSelectedItem());
        }

    }
}
