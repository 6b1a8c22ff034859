package com.telvotor.bluedata;

/**
 * What a scan listens for, handed to startDataScan/updateDataScan and on to BlueDataParser.parse.
 * The module's frames carry everything the parser needs, so it holds no fields yet.
 */
public class BlueListenData {
}
