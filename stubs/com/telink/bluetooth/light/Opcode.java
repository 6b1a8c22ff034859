// Stand-in for com.telink.bluetooth.light.Opcode of the vendor BLE-mesh SDK (not served): the opcodes the parsers name.
package com.telink.bluetooth.light;

public enum Opcode {
    BLE_GATT_OP_CTRL_C1(0xC1),
    BLE_GATT_OP_CTRL_D4(0xD4),
    BLE_GATT_OP_CTRL_DC(0xDC),
    BLE_GATT_OP_CTRL_EB(0xEB);

    private final byte value;

    Opcode(int value) {
        this.value = (byte) value;
    }

    public byte getValue() {
        return value;
    }
}
