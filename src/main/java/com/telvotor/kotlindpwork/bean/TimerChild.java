/*
 * Holds one TimeTable record in mine and caches the TimeChildTable rows that the database helper
 * returns for that record's sid and the current user. refresh replaces the cache and sets mine2 to
 * the first row. contains and getBySid scan the cache linearly, so they see only what the last
 * refresh loaded.
 */
package com.telvotor.kotlindpwork.bean;

import com.telvotor.kotlindpwork.core.CoreApp;
import com.telvotor.kotlindpwork.database.table.TimeChildTable;
import com.telvotor.kotlindpwork.database.table.TimeTable;
import com.telvotor.kotlindpwork.util.DatabaseHelper;

import java.util.ArrayList;
import java.util.List;

public class TimerChild {

    private List<TimeChildTable> data = new ArrayList<>();

    public TimeTable mine = new TimeTable();
    public TimeChildTable mine2 = new TimeChildTable();
    public Light light = new Light();
    public Group group = new Group();
    public Scene scene = new Scene();

    public List<TimeChildTable> get(){
        return data;
    }

    public void refresh(){
        data.clear();
        List<TimeChildTable> list = DatabaseHelper.get().allTimerChild(mine.getSid(), CoreApp.nowKey.getUsername());
        data.addAll(list);
        // When the query returns no rows, mine2 keeps its earlier value.
        if (list.size()>0){
            mine2 = list.get(0);
        }
    }

    public boolean contains(int sid){

        for (int i=0;i<data.size();i++){
            if (data.get(i).getSid()==sid)return true;
        }

        return false;
    }

    public TimeChildTable getBySid(int sid){
        for (int i=0;i<data.size();i++){
            if (data.get(i).getSid()==sid)return data.get(i);
        }
        return null;
    }



}
