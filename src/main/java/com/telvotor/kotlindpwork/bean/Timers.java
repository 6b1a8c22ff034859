/*
 * Keeps one shared list of TimerChild wrappers, one per TimeTable row the database helper returns
 * for the current user. The first getInstance call creates the single instance and fills the
 * static list. refresh rebuilds the list with new wrappers, so child rows loaded into the old
 * wrappers are dropped. contains and getBySid match sid against each wrapper's mine record.
 */
package com.telvotor.kotlindpwork.bean;

import com.telvotor.kotlindpwork.core.CoreApp;
import com.telvotor.kotlindpwork.database.table.TimeTable;
import com.telvotor.kotlindpwork.util.DatabaseHelper;

import java.util.ArrayList;
import java.util.List;

public class Timers {

    /**
     * Static, so every list returned by get is this same object.
     */
    private static List<TimerChild> data = new ArrayList<>();
    private static Timers mThis;
    public static Timers getInstance(){
        if (mThis==null){
            mThis = new Timers();
            // CoreApp.nowKey must be set before the first call.
            List<TimeTable> timeTables = DatabaseHelper.get().allTimers(CoreApp.nowKey.getUsername());

            for (int i=0;i<timeTables.size();i++){
                TimerChild timerChild = new TimerChild();
                timerChild.mine = timeTables.get(i);
                data.add(timerChild);
            }
        }
        return mThis;
    }

    public List<TimerChild> get(){
        return data;
    }

    public void refresh(){
        data.clear();
        List<TimeTable> timeTables = DatabaseHelper.get().allTimers(CoreApp.nowKey.getUsername());
        for (int i=0;i<timeTables.size();i++){
            TimerChild timerChild = new TimerChild();
            timerChild.mine = timeTables.get(i);
            data.add(timerChild);
        }
    }

    public boolean contains(int sid){

        for (int i=0;i<data.size();i++){
            if (data.get(i).mine.getSid()==sid)return true;
        }

        return false;
    }

    public TimerChild getBySid(int sid){
        for (int i=0;i<data.size();i++){
            if (data.get(i).mine.getSid()==sid)return data.get(i);
        }
        return null;
    }

}
