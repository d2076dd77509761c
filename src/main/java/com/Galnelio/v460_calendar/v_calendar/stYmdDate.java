/*
 * Holds a date as separate year, month and day fields, and compares or prints it by joining them
 * into one string: the year, then month and day each passed through stDayTime.formatXX.
 */
package com.Galnelio.v460_calendar.v_calendar;

import com.Galnelio.v460_calendar.time_choose.stDayTime;

public class stYmdDate{//ymd 类型表述日期
    int year;
    int month;
    int day;
    public stYmdDate(int year,int month,int day){
        this.year=year;this.month=month;this.day=day;
    }

    /**
     * Parses both joined strings as ints and compares them as numbers, so the result follows
     * calendar order only while formatXX gives month and day a fixed width.
     */
    public int isBehindOf(stYmdDate time){//this 在time之后返回1，之前返回-1，同一天返回0
        String ymd1=this.year+stDayTime.formatXX(this.month)+stDayTime.formatXX(this.day);
        String ymd2=time.year+stDayTime.formatXX(time.month)+stDayTime.formatXX(time.day);
        int x1=Integer.parseInt(ymd1);
        int x2=Integer.parseInt(ymd2);
        if(x1>x2){
            return 1;
        }else if(x1<x2){
            return -1;
        }else{
            return 0;
        }
    }
    public long readYmdLongVal(){
        String ymd=this.year+stDayTime.formatXX(this.month)+stDayTime.formatXX(this.day);
        return Long.parseLong(ymd);
    }
    @Override
    public String toString() {
        String ymd=this.year+stDayTime.formatXX(this.month)+stDayTime.formatXX(this.day);
        return ymd;
    }
    public String readYmd(){
        String ymd=this.toString();
        return ymd ;
    }
}
