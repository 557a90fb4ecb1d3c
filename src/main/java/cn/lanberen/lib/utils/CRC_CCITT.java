package cn.lanberen.lib.utils;

/**
 * CRC-16/CCITT used in the header of the TCP frames (polynomial 0x1021, most significant bit
 * first, no final XOR). With the start value 0xFFFF this is CRC-16/CCITT-FALSE.
 */
public class CRC_CCITT {

    private static final int POLYNOMIAL = 0x1021;

    /**
     * Returns the 16-bit CRC of all bytes of data, starting the register at init.
     */
    public static int getCRC_16(byte[] data, char init) {
        int crc = init;
        for (byte b : data) {
            crc ^= (b & 0xFF) << 8;
            for (int i = 0; i < 8; i++) {
                if ((crc & 0x8000) != 0) {
                    crc = (crc << 1) ^ POLYNOMIAL;
                } else {
                    crc <<= 1;
                }
            }
            crc &= 0xFFFF;
        }
        return crc;
    }
}
