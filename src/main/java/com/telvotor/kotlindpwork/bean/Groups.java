/*
 * Lazily created singleton over a static list of Group entries. init fills it from a given list
 * and refresh fills it from the current user's database rows; both clear the list first.
 */
package com.telvotor.kotlindpwork.bean;

import com.telvotor.kotlindpwork.core.CoreApp;
import com.telvotor.kotlindpwork.database.table.GroupTable;
import com.telvotor.kotlindpwork.util.DatabaseHelper;

import java.util.ArrayList;
import java.util.List;

public class Groups {
    private static List<Group> data = new ArrayList<>();
    private static Groups mThis;

    public static Groups getInstance() {
        if (mThis == null) mThis = new Groups();
        return mThis;
    }

    public void init(List<Group> groups) {
        data.clear();
        data.addAll(groups);
    }

    //刷新数据库
    public void refresh() {
        data.clear();
        // CoreApp.nowKey must be set, because rows are read for its username.
        List<GroupTable> groups = DatabaseHelper.get().allGroup(CoreApp.nowKey.getUsername());
        for (int i = 0; i < groups.size(); i++) {
            Group group = new Group();
            group.groupTable = groups.get(i);
            // Addresses follow row order from 32769, so the third row gets 32771.
            group.light.meshAddress = 32769 + i;
            group.light.deviceName = group.groupTable.getName();
            group.light.mainType = Light.Companion.getDeviceMainTypeColorTemperatureLamp();
            group.light.secondaryType = Light.Companion.getDeviceSecondaryTypeMotionIlluminationSensorLight2();
            group.light.type = 1;
            data.add(group);
        }
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<Group> get() {
        return data;
    }

}
