/*
 * Provides decimal arithmetic and rounding on doubles and numeric strings through BigDecimal, plus
 * a byte codec for QR code payloads. The double overloads go through Double.toString, so operands
 * keep their short decimal form and sums such as 0.1 plus 0.2 come out as 0.3. The QR side packs
 * three strings, a device byte and two lists of address and name maps into a length-prefixed
 * buffer. It then scrambles that buffer with the shared qr_code_key table. Decoding checks the
 * header, unscrambles with the same table, checks that every length fits, and reports the result
 * to a DeCodeQrListener.
 */
package com.telvotor.kotlindpwork.util;

import com.ralvanix.dpwork.util.Lag;
import com.telink.util.Arrays;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public class BigDecimalUtil {
    //默认除法运算精度
    private static final int DEFAULT_DIV_SCALE = 5;

    /**
     * Receives the outcome of decryptionQRCodeData; on failure isSuccess is false, every object
     * argument is null and serverId is 0.
     */
    public static interface DeCodeQrListener {
        void deCode(boolean isSuccess,String mapName, String qrCodeVersion, String modeInfo, int serverId, List<HashMap<String, String>> driversList, List<HashMap<String, String>> operationList);
    }

    // 256-byte XOR key table for QR code data (placeholder values)
    static byte[] qr_code_key = new byte[256];

    //提供精确的加法运算。
    public static double add(double v1, double v2) {
        // Double.toString keeps the shortest decimal form, so 0.1 becomes exactly 0.1 rather than
        // its binary expansion.
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.add(b2).doubleValue();
    }

    //提供精确的加法运算。
    public static String add(String v1, String v2) {
        // Non-numeric text throws NumberFormatException; the result keeps the larger scale of the
        // two, so "1.5" plus "2" gives "3.5".
        BigDecimal b1 = new BigDecimal(v1);
        BigDecimal b2 = new BigDecimal(v2);
        return b1.add(b2).toString();
    }

    //提供精确的减法运算。
    public static double subtract(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.subtract(b2).doubleValue();
    }

    //提供精确的减法运算。
    public static String substract(String v1, String v2) {
        BigDecimal b1 = new BigDecimal(v1);
        BigDecimal b2 = new BigDecimal(v2);
        return b1.subtract(b2).toString();
    }

    //提供精确的乘法运算。
    public static double multiply(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.multiply(b2).doubleValue();
    }

    //提供精确的乘法运算。
    public static String multiply(String v1, String v2) {
        BigDecimal b1 = new BigDecimal(v1);
        BigDecimal b2 = new BigDecimal(v2);
        return b1.multiply(b2).toString();
    }

    //提供相对精确的除法运算，当发生除不尽的情况时，由scale参数指精定精度，以后的数字四舍五入。
    public static double divide(double v1, double v2) {
        return divide(v1, v2, DEFAULT_DIV_SCALE);
    }
    //提供相对精确的除法运算，当发生除不尽的情况时，由scale参数指精定精度，以后的数字四舍五入。
    public static double divide(double v1, double v2, int scale) {
        return divide(v1, v2, scale, BigDecimal.ROUND_HALF_UP);
    }

    //提供相对精确的除法运算。当发生除不尽的情况时，由scale参数指
    //定精度，以后的数字四舍五入。
    public static double divide(double v1, double v2, int scale, int round_mode) {
        // A negative scale is rejected here before BigDecimal is built; a zero divisor still
        // throws ArithmeticException from BigDecimal.divide.
        if (scale < 0) {
            throw new IllegalArgumentException(
                    "The scale must be a positive integer or zero");
        }
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        // Rounds to scale places with round_mode: divide(2, 3, 2) with half up gives 0.67.
        return b1.divide(b2, scale, round_mode).doubleValue();
    }

    //提供相对精确的除法运算。当发生除不尽的情况时，由scale参数指
    //定精度，以后的数字四舍五入。
    public static String divide(String v1, String v2) {
        return divide(v1, v2, DEFAULT_DIV_SCALE);
    }
    //提供相对精确的除法运算。当发生除不尽的情况时，由scale参数指
    //定精度，以后的数字四舍五入。
    public static String divide(String v1, String v2, int scale) {
        return divide(v1, v2, scale, BigDecimal.ROUND_HALF_UP);
    }

    //提供相对精确的除法运算。当发生除不尽的情况时，由scale参数指
    //定精度，以后的数字四舍五入。
    public static String divide(String v1, String v2, int scale, int round_mode) {
        if (scale < 0) {
            throw new IllegalArgumentException(
                    "The scale must be a positive integer or zero");
        }
        BigDecimal b1 = new BigDecimal(v1);
        BigDecimal b2 = new BigDecimal(v2);
        // The string keeps trailing zeros at the requested scale: divide("1", "4", 3) gives
        // "0.250".
        return b1.divide(b2, scale, round_mode).toString();
    }

    //提供精确的小数位四舍五入处理。
    public static double round(double v, int scale) {
        return round(v, scale, BigDecimal.ROUND_HALF_UP);
    }

    //提供精确的小数位四舍五入处理。
    public static double round(double v, int scale, int round_mode) {
        if (scale < 0) {
            throw new IllegalArgumentException(
                    "The scale must be a positive integer or zero");
        }
        // Going through Double.toString lets 2.345 round half up to 2.35 at scale 2, because the
        // digits seen are exactly 2.345.
        BigDecimal b = new BigDecimal(Double.toString(v));
        return b.setScale(scale, round_mode).doubleValue();
    }

    //提供精确的小数位四舍五入处理。
    public static String round(String v, int scale) {
        return round(v, scale, BigDecimal.ROUND_HALF_UP);
    }

    //提供精确的小数位四舍五入处理。
    public static String round(String v, int scale, int round_mode) {
        if (scale < 0) {
            throw new IllegalArgumentException(
                    "The scale must be a positive integer or zero");
        }
        BigDecimal b = new BigDecimal(v);
        // setScale can also add places: round("1.2", 3) gives "1.200".
        return b.setScale(scale, round_mode).toString();
    }

    /**
     * Output is three header bytes then the payload: byte 0 is the key seed, bytes 1 and 2 are
     * table entries XORed with the running key, and each payload byte is XORed with the table
     * entry at the running key, which advances by one per byte and wraps through & 0xff.
     */
    private static byte[] encryptionQRCodeData(byte[] src) {
        byte[] qrCodeData = new byte[src.length + 3];
        byte qr_key = (byte) (Math.random() % 256);
        qrCodeData[0] = qr_key;
        for (int i = 1; i < 3; i++) {
            qrCodeData[i] = (byte) (qr_code_key[qr_key] ^ qr_key);
            qr_key++;
        }
        // The payload is copied into dst before scrambling, so the caller's src array is never
        // written.
        byte[] dst = new byte[src.length];
        for (int i = 0; i < src.length; i++) {
            dst[i] = src[i];
        }
        for (int i = 3; i < qrCodeData.length; i++) {
            qrCodeData[i] = (byte) (qr_code_key[qr_key & 0xff] ^ dst[i - 3]);
            qr_key++;
        }
        return qrCodeData;
    }

    /**
     * Counts the bytes a list takes in the payload: each entry needs its name bytes plus two
     * address bytes and one length byte, so entries named "a" and "bc" total 1+3 + 2+3 = 9.
     */
    private static int lengthOfInfoArray(List<HashMap<String, String>> infoArrary) {
        int totalLength = 0;
        for (int i = 0; i < infoArrary.size(); i++) {
            totalLength += Objects.requireNonNull(infoArrary.get(i).get("name")).getBytes().length;
            //每项数据需要保存二字节address, 一字节名称长度,总共3字节
            totalLength += 3;
        }
        return totalLength;
    }

    /**
     * Packs username, password and modeInfo as one length byte followed by their bytes, then the
     * deviceIndex byte, then each list as a one-byte count followed by entries of a little-endian
     * two-byte address, a name length byte and the name. Every map needs numeric "address" and
     * non-null "name" entries, or parseInt and requireNonNull throw.
     */
    public static byte[] encryptionQRCodeDataWithUsername(String username, String password,
                                                          String modeInfo, int deviceIndex,
                                                          List<HashMap<String, String>> mListDirvers,
                                                          List<HashMap<String, String>> mListModes) {
        byte[] usernameBytes = username.getBytes();
        byte[] passwordBytes = password.getBytes();
        byte[] modeInfoBytes = modeInfo.getBytes();
        //整个数据包总长度
        int length = 1 + usernameBytes.length
                + 1 + passwordBytes.length
                + 1 + modeInfoBytes.length
                + 1 + 1+ lengthOfInfoArray(mListDirvers)
                + 1 + lengthOfInfoArray(mListModes);
        byte[] dst = new byte[length];
        int index = 0 ;
        // Lengths and counts are stored in one byte each, so only strings and lists of at most 255
        // bytes or entries can be read back intact.
        dst[index++] = (byte) usernameBytes.length;
        System.arraycopy(usernameBytes, 0, dst, index, usernameBytes.length);
        index += usernameBytes.length;
        dst[index++] = (byte) passwordBytes.length;
        System.arraycopy(passwordBytes, 0, dst, index, passwordBytes.length);
        index += passwordBytes.length;
        dst[index++] = (byte) modeInfoBytes.length;
        System.arraycopy(modeInfoBytes, 0, dst, index, modeInfoBytes.length);
        index += modeInfoBytes.length;
        dst[index++] = (byte) deviceIndex;
        dst[index++] = (byte) mListDirvers.size();
        for (HashMap<String, String> stringStringHashMap : mListDirvers) {
            int address = Integer.parseInt(Objects.requireNonNull(stringStringHashMap.get("address")));
            byte[] driverNameBytes = Objects.requireNonNull(stringStringHashMap.get("name")).getBytes();
            // Low byte first: address 300 is written as 44 then 1; bits above 16 are dropped.
            dst[index++] = (byte) address;
            dst[index++] = (byte) (address >> 8);
            dst[index++] = (byte) driverNameBytes.length;
            System.arraycopy(driverNameBytes, 0, dst, index, driverNameBytes.length);
            index += driverNameBytes.length;
        }
        dst[index++] = (byte) mListModes.size();
        for (HashMap<String, String> stringStringHashMap : mListModes) {
            int modeAddress = Integer.parseInt(Objects.requireNonNull(stringStringHashMap.get("address")));
            byte[] modeNameBytes = Objects.requireNonNull(stringStringHashMap.get("name")).getBytes();
            dst[index++] = (byte) modeAddress;
            dst[index++] = (byte) (modeAddress >> 8);
            dst[index++] = (byte) modeNameBytes.length;
            System.arraycopy(modeNameBytes, 0, dst, index, modeNameBytes.length);
            index += modeNameBytes.length;
        }
        Lag.i("original data:" + Arrays.bytesToString(dst));
        return encryptionQRCodeData(dst);
    }

    /**
     * Returns the unscrambled payload, or null when the input is shorter than the three header
     * bytes or either check byte disagrees with the table at the seed.
     */
    private static byte[] decryptionQRCodeDataSrc(byte[] qrCodeData) {
        if (qrCodeData.length < 3) {
            return null;
        }
        // Bytes are widened to unsigned ints first so XOR and comparison work on 0..255 rather
        // than on sign-extended values.
        int[] number = new int[qrCodeData.length];
        for (int i = 0; i < qrCodeData.length; i++) {
            number[i] = 0xff & qrCodeData[i];
        }
        int qr_key = number[0];
        int i;
        for (i = 1; i < 3; i++) {
            if ((number[i] ^ qr_key) == (0xff & qr_code_key[qr_key & 0xff] & 0xff)) {
                qr_key++;
            } else {
                return null;
            }
        }
        // i carries on from 3, so unscrambling starts at the first payload byte with the key
        // already advanced past the two check bytes, matching the encoder's order.
        for (; i < qrCodeData.length; i++) {
            number[i] = number[i] ^ (0xff & qr_code_key[qr_key & 0xff]) & 0xff;
            qr_key++;
        }
        byte[] dest = new byte[qrCodeData.length - 3];
        for (int j = 0; j < qrCodeData.length - 3; j++) {
            dest[j] = (byte) number[j + 3];
        }
        return dest;
    }

    /**
     * Walks the payload layout without building anything, so the parser below never reads past the
     * end: three length-prefixed strings, one skipped byte, then two lists. An empty array fails
     * at the first check.
     */
    private static boolean isCompleteQRCodeData(byte[] dst) {
        int index = 0;
        for (int i = 0; i < 3; i++) {
            if (index >= dst.length) return false;
            index += 1 + (dst[index] & 0xff);
        }
        index++;
        for (int list = 0; list < 2; list++) {
            if (index >= dst.length) return false;
            int count = dst[index++] & 0xff;
            for (int i = 0; i < count; i++) {
                // index + 2 must be inside the array because the entry's name length sits two
                // bytes after its address start; the entry then spans 3 + that length bytes.
                if (index + 2 >= dst.length) return false;
                index += 3 + (dst[index + 2] & 0xff);
            }
        }
        // Ends that run exactly at the array's end pass; extra trailing bytes are also accepted.
        return index <= dst.length;
    }

    /**
     * Calls the listener exactly once, with parsed values when the header check and the length
     * walk both succeed, and with the failure values otherwise.
     */
    public static void decryptionQRCodeData(byte[] qrCodeData, DeCodeQrListener deCodeQrListener) {
        byte[] dst = decryptionQRCodeDataSrc(qrCodeData);
        if (dst != null && isCompleteQRCodeData(dst)) {
            int index = 0;
            // Fields are positional: the strings the encoder writes as username, password and
            // modeInfo come back here as mapName, qrCodeVersion and modeInfo.
            int nameLength = dst[index++] & 0xff;
            byte[] nameBytes = new byte[nameLength];
            if (nameLength >= 0)
                System.arraycopy(dst, index, nameBytes, 0, nameLength);
            String mapName = new String(nameBytes);
            index += nameLength;

            nameLength = dst[index++] & 0xff;
            nameBytes = new byte[nameLength];
            if (nameLength >= 0)
                System.arraycopy(dst, index, nameBytes, 0, nameLength);
            String qrCodeVersion = new String(nameBytes);
            index += nameLength;

            nameLength = dst[index++] & 0xff;
            nameBytes = new byte[nameLength];
            if (nameLength >= 0)
                System.arraycopy(dst, index, nameBytes, 0, nameLength);
            String modeInfo = new String(nameBytes);
            index += nameLength;

            // Read without & 0xff, so the byte is sign-extended: a stored 0xC8 comes back as -56.
            int serverId = dst[index++];

            int driverCount = dst[index++] & 0xff;
            List<HashMap<String, String>> driverList = new ArrayList<>();
            for (int i = 0; i < driverCount; i++) {
                // Rebuilds the little-endian address: bytes 44 and 1 give 44 + 256 = 300, stored
                // in the map as the string "300".
                int address = (dst[index++] & 0xff) + ((dst[index++] & 0xff) << 8);
                nameLength = dst[index++] & 0xff;
                nameBytes = new byte[nameLength];
                if (nameLength >= 0)
                    System.arraycopy(dst, index, nameBytes, 0, nameLength);
                String name = new String(nameBytes);
                index += nameLength;
                HashMap<String, String> map = new HashMap<>();
                map.put("address", address + "");
                map.put("name", name);
                driverList.add(map);
            }
            int mode_count = dst[index++] & 0xff;
            List<HashMap<String, String>> modeList = new ArrayList<>();
            for (int i = 0; i < mode_count; i++) {
                int mode_address = (dst[index++] & 0xff) + ((dst[index++] & 0xff) << 8);
                nameLength = dst[index++] & 0xff;
                nameBytes = new byte[nameLength];
                if (nameLength >= 0)
                    System.arraycopy(dst, index, nameBytes, 0, nameLength);
                String modename = new String(nameBytes);
                index += nameLength;
                HashMap<String, String> map = new HashMap<>();
                map.put("address", mode_address + "");
                map.put("name", modename);
                modeList.add(map);
            }
            deCodeQrListener.deCode(true,mapName, qrCodeVersion, modeInfo,serverId, driverList, modeList);
        } else {

            deCodeQrListener.deCode(false,null, null, null,0, null, null);
        }
    }

}
