/*
 * Holds one message and packs it into the binary frame exchanged with the server. The frame is a
 * 4-byte guide code, a 4-byte content length, an 8-byte API token, a 2-byte header CRC, the
 * content bytes, a 16-byte MD5 of the content and a 4-byte tail. setContent must come before
 * toByteArray, because it sets the length that sizes the buffer and fills the length field. setCmd
 * maps a device category and action to a command code. The command and the map content are held
 * alongside the frame; toByteArray does not write them.
 */
package cn.lanberen.middlecontroller.tcp.socket;

import android.text.TextUtils;

import cn.lanberen.lib.utils.CRC_CCITT;
import cn.lanberen.lib.utils.LibCommonUtils;
import cn.lanberen.lib.utils.MD5Util;

import java.util.Arrays;
import java.util.Map;

/**
 * 服务器之间的以及与其他硬件的数据交互对象
 */
public class SocketData {
    /**
     * Written as the first four bytes of the frame; the same value is used as the tail.
     */
    private int guide = 0xABCDEF;//引导码
    private int length;
    private long apiToken;//API授权码
    private int cmd;
    private int headerCRC;
    private String content;
    private Map<String, Object> content1;
    private byte[] contentMD5;
    private int tail = 0xABCDEF;

    public int getCmd() {
        return cmd;
    }

    public void setCmd(int cmd) {
        this.cmd = cmd;
    }

    /**
     * A major/type pair with no match, including dimmer with load, leaves the current command
     * unchanged. Curtain close maps to 0x0009 while stop maps to 0x0008.
     */
    public void setCmd(String major,String type) {
        // light	光源类	开关量命令
        if ("light".equals(major)) {
            // total	全开全关	ON关开，OFF全关
            if ("total".equals(type)) {
                setCmd(0x0004);
                // load	单路开关	ON打开，OFF关闭
            } else if ("load".equals(type)) {
                setCmd(0x0005);
                // scene	场景灯		开启场景，参数为情景模式的ID
            } else if ("scene".equals(type)) {
                setCmd(0x0006);
            }
            // curtain	窗帘类	串口透传命令
        } else if ("curtain".equals(major)) {
            // open	窗帘打开		窗帘打开
            if ("open".equals(type)) {
                setCmd(0x0007);
                // close	窗帘关闭		窗帘关闭
            } else if ("close".equals(type)) {
                setCmd(0x0009);
                // stop	窗帘停止		窗帘停止
            } else if ("stop".equals(type)) {
                setCmd(0x0008);
            }
            // dimmer	调光类		调节磁保持调光模组的指定线路的亮度值
        } else if ("dimmer".equals(major)) {
            // up	增亮		增亮
            if ("up".equals(type)) {
                setCmd(0x000A);
                // down	变暗		变暗
            } else if ("down".equals(type)) {
                setCmd(0x000B);
                // load	加载情景模式		加载情景模式，参数为情景模式的ID
            } else if ("load".equals(type)) {
            }
            // cardkey	卡锁类	开门命令
        } else if ("cardkey".equals(major)) {
            setCmd(0x000C);
            // doorbell	门铃类	门铃命令
        } else if ("doorbell".equals(major)) {
            setCmd(0x000D);
            // act	本地动作	预设动作处理
        } else if ("act".equals(major)) {
            setCmd(0x000E);
            // tv	红外电视类	串口透传类
        } else if ("tv".equals(major)) {
            setCmd(0x000F);
            // bgm	背景音乐	透传命令
        } else if ("bgm".equals(major)) {
            setCmd(0x0010);
        }
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
        if (!TextUtils.isEmpty(content)) {
            // Counts bytes in the platform default charset, which can exceed the character count
            // for non-ASCII text; null or empty content leaves length as it was.
            length = content.getBytes().length;
        }
    }

    public byte[] getContentMD5() {
        return contentMD5;
    }

    public void setContentMD5(byte[] contentMD5) {
        this.contentMD5 = contentMD5;
    }

    public byte[] toByteArray() {
        byte[] full;
        if (length != 0) {
            // 18 header bytes plus 16 MD5 bytes plus 4 tail bytes; for content "abc" that is 3 +
            // 38 = 41 bytes.
            full = new byte[length + 18 + 16 + 4];
        } else {
            full = new byte[18 + 16 + 4];
        }
        byte[] sub;
        sub = LibCommonUtils.intToBytes(guide);
        copy(sub, full, 0, 4, 0);
        sub = LibCommonUtils.intToBytes(length);
        copy(sub, full, 0, 4, 4);
        sub = LibCommonUtils.long2bytes(apiToken);
        copy(sub, full, 0, 8, 8);
        // The CRC-16 covers bytes 0 to 15 (guide, length and token) and starts from 0xFFFF; header
        // bytes 16 and 17 are still zero here and are left out.
        headerCRC = CRC_CCITT.getCRC_16(Arrays.copyOfRange(full, 0, 16), '\uffff');
        sub = LibCommonUtils.intToBytes(headerCRC);
        // Only the last two of the four bytes returned for the int go into offsets 16 and 17.
        copy(sub, full, 2, 4, 16);
        if (!TextUtils.isEmpty(content)) {
            byte[] contentBytes = content.getBytes();
            int length0 = contentBytes.length;
            // Continuing the "abc" example: the content sits at offsets 18 to 20, the MD5 at 21 to
            // 36 and the tail at 37 to 40.
            copy(contentBytes, full, 0, length0, 18);
            // The MD5 is recomputed on every call and replaces any value set through
            // setContentMD5.
            contentMD5 = MD5Util.MD5To16Bytes(content);
            int length1 = contentMD5.length;
            copy(contentMD5, full, 0, length1, 18 + length0);
            sub = LibCommonUtils.intToBytes(tail);
            copy(sub, full, 0, 4, 18 + length0 + length1);
        } else {
            // With no content, a block of 16 zero bytes takes the MD5's place, which puts the tail
            // at offsets 34 to 37.
            byte[] temp = new byte[16];
            copy(temp, full, 0, temp.length, 18);
            sub = LibCommonUtils.intToBytes(tail);
            copy(sub, full, 0, 4, 18 + 16);
        }
        return full;
    }

    /**
     * Copies original[start] up to but not including original[end] into destination, starting at
     * index i; the caller must size destination to fit.
     */
    private void copy(byte[] original, byte[] destination, int start, int end, int i) {
        int index = 0;
        for (int j = start; j < end; j++) {
            destination[i + index] = original[j];
            index++;
        }
    }

    public Map<String, Object> getContent1() {
        return content1;
    }

    public void setContent1(Map<String, Object> content1) {
        this.content1 = content1;
    }

    @Override
    public String toString() {
        return "SocketData{" +
                "guide=" + guide +
                ", length=" + length +
                ", apiToken=" + apiToken +
                ", cmd=" + cmd +
                ", headerCRC=" + headerCRC +
                ", content='" + content + '\'' +
                ", contentMD5='" + LibCommonUtils.bytesToString(contentMD5) + '\'' +
                ", tail=" + tail +
                '}';
    }
}
