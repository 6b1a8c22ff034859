// Stand-in for com.telink.bluetooth.light.LeUpdateParameters of the vendor BLE-mesh SDK (not served): what
// Parameters.createUpdateParameters() returns for LightService.updateMesh.
package com.telink.bluetooth.light;

public class LeUpdateParameters extends Parameters {

    String oldMeshName;
    String oldPassword;
    String newMeshName;
    String newPassword;
    DeviceInfo[] devices = new DeviceInfo[0];

    public void setOldMeshName(String name) {
        oldMeshName = name;
    }

    public void setOldPassword(String password) {
        oldPassword = password;
    }

    public void setNewMeshName(String name) {
        newMeshName = name;
    }

    public void setNewPassword(String password) {
        newPassword = password;
    }

    public void setUpdateDeviceList(DeviceInfo... devices) {
        this.devices = devices;
    }
}
