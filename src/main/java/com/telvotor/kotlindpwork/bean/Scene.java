/*
 * One scene: its SceneTable row, a Light standing for the scene, open and all-selected flags, and
 * a member list that get returns live.
 */
package com.telvotor.kotlindpwork.bean;

import com.telvotor.kotlindpwork.database.table.SceneTable;

import java.util.ArrayList;
import java.util.List;

public class Scene {
    public Light light = new Light();
    public boolean isOpen = false;
    public boolean allSelect = false;
    public SceneTable sceneTable = new SceneTable();
    private List<Light> lights = new ArrayList<>();

    /**
     * 获取组员
     */
    public List<Light> get() {
        return lights;
    }
}
