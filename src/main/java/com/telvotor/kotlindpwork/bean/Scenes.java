/*
 * Lazily created singleton over a static list of Scene entries, replaced wholesale by init or
 * rebuilt by refresh from the current user's scene rows.
 */
package com.telvotor.kotlindpwork.bean;

import com.telvotor.kotlindpwork.core.CoreApp;
import com.telvotor.kotlindpwork.database.table.SceneTable;
import com.telvotor.kotlindpwork.util.DatabaseHelper;

import java.util.ArrayList;
import java.util.List;

public class Scenes {
    private static List<Scene> data = new ArrayList<>();
    private static Scenes mThis;

    public static Scenes getInstance() {
        if (mThis == null) mThis = new Scenes();
        return mThis;
    }

    public void init(List<Scene> scenes) {
        data.clear();
        data.addAll(scenes);
    }

    public List<Scene> get() {
        return data;
    }

    //刷新数据库
    public void refresh() {
        data.clear();
        // CoreApp.nowKey must be set, because rows are read for its username.
        List<SceneTable> scenes = DatabaseHelper.get().allScene(CoreApp.nowKey.getUsername());
        for (int i = 0; i < scenes.size(); i++) {
            Scene scene = new Scene();
            scene.sceneTable = scenes.get(i);
            scene.light.meshAddress = (i + 1);
            // The address ends up as the row's sid; the row-position value set just before is
            // overwritten.
            scene.light.meshAddress = scene.sceneTable.getSid();
            scene.light.deviceName = scene.sceneTable.getName();
            // Scenes get type 2, whereas Groups.refresh gives group lights type 1.
            scene.light.type = 2;
            data.add(scene);
        }
    }
}
