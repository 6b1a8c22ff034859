/*
 * Represents one group: its GroupTable row, a Light standing for the whole group, an open flag,
 * and a member list that get returns live.
 */
package com.telvotor.kotlindpwork.bean;

import com.telvotor.kotlindpwork.database.table.GroupTable;
import com.telink.bluetooth.light.ConnectionStatus;

import java.util.ArrayList;
import java.util.List;

public class Group {
    public Light light = new Light();
    public boolean isOpen = false;
    public GroupTable groupTable = new GroupTable();
    private List<Light> lights = new ArrayList<>();

    /**
     * 获取组员
     */
    public List<Light> get() {
        return lights;
    }

    /**
     * 获取在线的设备
     */
    public List<Light> onLines() {
        List<Light> lights1 = new ArrayList<>();
        for (int i = 0; i < lights.size(); i++) {
            // A null status is not OFFLINE, so such members count as online.
            if (lights.get(i).connectionStatus == ConnectionStatus.OFFLINE) {
                continue;
            }
            lights1.add(lights.get(i));
            // Each online member is also passed to the group light's setCtr, in list order.
            light.setCtr(lights.get(i));
        }
        return lights1;
    }
}
