/*
 * Builds a frame with a fixed key, turns the resulting AdvertiseData into the raw record a scanner
 * reads, and parses it back. A copy with one changed byte is then parsed as well. The original key
 * is put back in finally.
 */
package com.telvotor.bluetooth.protocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.bluetooth.le.AdvertiseData;
import android.util.SparseArray;

import com.telvotor.bluetooth.bean.BlueKeys;
import com.telvotor.bluetooth.util.BluetoothInitUtil;
import com.telvotor.bluetooth.util.DataUtil;
import com.telvotor.bluetooth.util.HexUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BlueDataParserTest {

    /** A scrambled frame from build() reads back from its air bytes, and only when it carries this phone's id. */
    @Test
    public void builtFrameParsesBackForThisPhoneOnly() {
        BluetoothInitUtil.init(RuntimeEnvironment.getApplication());
        DataUtil.init();
        // The static key is swapped for known bytes and restored in finally, so other tests in
        // this JVM keep the old one.
        byte[] oldKey = BlueKeys.defaultKey;
        BlueKeys.defaultKey = new byte[]{1, 2, 3, 4, 5, 6, 7, 8};
        try {
            byte[] data = {0x12, 0x34, 0x05, 0x0A, 0x0B};
            byte[] air = air(AdvertiseDataBuilder.getInstance().build(data[2], data));
            assertNotEquals(0x0A, air[2 + 9]);
            String id = HexUtil.toHexString(DataUtil.localMacAddress);
            // The expected text is the first three data bytes, this phone's id in hex, and then
            // the last two data bytes.
            assertEquals("123405" + id + "0A0B", BlueDataParser.parse(null, HexUtil.toHexString(air)));

            air[2 + 3] ^= 0x01; // another phone's id
            // With that single bit flipped, parse gives back "400" instead of the data.
            assertEquals("400", BlueDataParser.parse(null, HexUtil.toHexString(air)));
        } finally {
            BlueKeys.defaultKey = oldKey;
        }
    }

    /** The 31-byte scan record a receiver sees: one manufacturer-specific field, zero padded. */
    private static byte[] air(AdvertiseData data) {
        SparseArray<byte[]> fields = data.getManufacturerSpecificData();
        int company = fields.keyAt(0);
        byte[] rest = fields.valueAt(0);
        byte[] record = new byte[31];
        // The length counts the type byte, the two company bytes and the payload, so the payload
        // must fit in 27 bytes.
        record[0] = (byte) (rest.length + 3);
        record[1] = (byte) 0xFF;
        // The company id goes in low byte first: 0x1234 is written as 0x34, 0x12.
        record[2] = (byte) company;
        record[3] = (byte) (company >> 8);
        System.arraycopy(rest, 0, record, 4, rest.length);
        return record;
    }
}
