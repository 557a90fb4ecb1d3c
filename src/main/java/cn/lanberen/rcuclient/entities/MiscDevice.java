/*
 * Models one controllable device as an id, name, type, model string and a list of remote keys
 * (KeyInfo), and gives each remote function a lookup that finds its key by the key's ident string.
 * Every lookup scans keys in list order and returns the first exact match, so with duplicate
 * idents the earlier entry wins. Many lookups write an exe status of "on" or "off" onto the
 * matched KeyInfo before returning it, which changes the object held in keys itself. On a miss
 * most lookups show a Snackbar on the given activity's decor view, some only when asked. The
 * Parcel constructor and writeToParcel must read and write the fields in the same order.
 */
package cn.lanberen.rcuclient.entities;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.design.widget.Snackbar;

import cn.lanberen.lib.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class MiscDevice implements Parcelable {
    public static final String DEVICE_MODEL_ANQIAO = "TX-NR809";
    /**
     * Log tag used by the ident traces that several lookups write through LogUtils.
     */
    private static final String TAG = "MiscDevice";
    private String name;

    public String getDeviceModel() {
        return deviceModel;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    private String deviceModel;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    private String type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    private String id;

    public boolean isVSwitch() {
        return isVSwitch;
    }

    public void setVSwitch(boolean VSwitch) {
        isVSwitch = VSwitch;
    }

    public ArrayList<KeyInfo> getKeys() {
        return keys;
    }

    public void setKeys(ArrayList<KeyInfo> keys) {
        this.keys = keys;
    }

    /**
     * No lookup here reads this flag; it only travels through its getter, setter and the parcel.
     */
    private boolean isVSwitch;
    /**
     * Every lookup scans this list. If it is null, each lookup returns null without any message.
     * If it is empty, the loop does not run and the not-found path follows. setKeys stores the
     * caller's list object as is, and getKeys returns that same object, so changes made through
     * either reference show up here.
     */
    private ArrayList<KeyInfo> keys;

    public static final String HD_PLAYBACK = "HD_PLAYBACK";         // HD播放器
    public static final String IR_KTV = "IR_KTV";
    public static final String IR_PJTR = "IR_PJTR";
    public static final String IR_PA = "IR_PA";

    /**
     * A true status accepts either "PowerOn" or "POWER_ON", and false accepts "PowerOff" or
     * "POWER_OFF", so keys named in either style are found. Unlike the TV and player lookups, this
     * one returns the key without setting an exe status. The message is shown on every miss, so
     * context must be non-null whenever no key matches.
     */
    public KeyInfo getSwitch(boolean status, Activity context) {
        if (keys == null) return null;
        // str only gets its text inside the loop, so with an empty keys list the message shows
        // empty parentheses. Otherwise it lists both accepted idents.
        String str = "";
        for (KeyInfo keyInfo : keys) {
            String ident = keyInfo.getIdent();
            if (status) {
                str = "PowerOn|POWER_ON";
                if ("PowerOn".equals(ident) || "POWER_ON".equals(ident)) return keyInfo;
            } else {
                str = "PowerOff|POWER_OFF";
                if ("PowerOff".equals(ident) || "POWER_OFF".equals(ident)) return keyInfo;
            }
        }

        Snackbar.make(context.getWindow().getDecorView(), "未能获取到按键(" + str + ")", Snackbar.LENGTH_SHORT).show();
        return null;
    }

    /**
     * Only exact "MUTE_ON" or "MUTE_OFF" idents match. A plain "MUTE" key is left to getTVMute and
     * getMusicMute.
     */
    public KeyInfo getMute(boolean status, Activity context) {
        if (keys == null) return null;
        String str = "";
        for (KeyInfo keyInfo : keys) {
            String ident = keyInfo.getIdent();
            if (status) str = "MUTE_ON";
            else str = "MUTE_OFF";

            if (str.equals(ident)) return keyInfo;
        }

        Snackbar.make(context.getWindow().getDecorView(), "未能获取到按键(" + str + ")", Snackbar.LENGTH_SHORT).show();
        return null;
    }

    /**
     * Model 0 accepts "Cool" or "M_REFI", 1 accepts "Heat" or "M_HEAT", 2 accepts "M_AUTO" and 3
     * accepts "M_DEHU". Any other model matches nothing and leaves str empty. Example: model 1
     * with keys [M_REFI, M_HEAT] skips the first key and returns the second.
     */
    public KeyInfo getAirModel(int model, Activity context, boolean isShowSnake) {
        if (keys == null) return null;
        String str = "";
        for (KeyInfo keyInfo : keys) {
            String ident = keyInfo.getIdent();
            LogUtils.d(TAG, "ident = " + ident);
            if (model == 0) {
                str = "Cool|M_REFI";
                if ("Cool".equals(ident) || "M_REFI".equals(ident)) return keyInfo;
            } else if (model == 1) {
                str = "Heat|M_HEAT";
                if ("Heat".equals(ident) || "M_HEAT".equals(ident)) return keyInfo;
            } else if (model == 2) {
                str = "M_AUTO";
                if ("M_AUTO".equals(ident)) return keyInfo;
            } else if (model == 3) {
                str = "M_DEHU";
                if ("M_DEHU".equals(ident)) return keyInfo;
            }
        }

        // With isShowSnake false a miss returns null silently and context is never touched, so a
        // null Activity is only a problem when the flag is true.
        if (isShowSnake)
            Snackbar.make(context.getWindow().getDecorView(), "未能获取到按键(" + str + ")", Snackbar.LENGTH_SHORT).show();
        return null;
    }

    /**
     * Model 0, 1 and 2 map to low, medium and high speed, each accepting a WS_* or Speed_* ident.
     * Other values match nothing.
     */
    public KeyInfo getWind(int model, Activity context, boolean isShowSnake) {
        LogUtils.d(TAG, "getWind = " + model);
        if (keys == null) return null;
        String str = "";
        for (KeyInfo keyInfo : keys) {
            String ident = keyInfo.getIdent();
            LogUtils.d(TAG, "ident = " + ident);
            if (model == 0) {
                str = "WS_LOW|Speed_Low";
                if ("WS_LOW".equals(ident) || "Speed_Low".equals(ident)) return keyInfo;
            } else if (model == 1) {
                str = "WS_MED|Speed_Mid";
                if ("WS_MED".equals(ident) || "Speed_Mid".equals(ident)) return keyInfo;
            } else if (model == 2) {
                str = "WS_HIGH|Speed_High";
                if ("WS_HIGH".equals(ident) || "Speed_High".equals(ident)) return keyInfo;
            }
        }

        // The same not-found text goes to the debug log as well, but only when isShowSnake is
        // true.
        if (isShowSnake) {
            Snackbar.make(context.getWindow().getDecorView(), "未能获取到按键(" + str + ")", Snackbar.LENGTH_SHORT).show();
            LogUtils.d("xiaode", "\"未能获取到按键(\" + str + \")\"");
        }
        return null;
    }

    /**
     * Direction 0, 1 and 2 map to WINDDIR_LOW, WINDDIR_MID and WINDDIR_HIGH. There is one naming
     * style and no alternative idents.
     */
    public KeyInfo getDirection(int direction, Activity context, boolean isShowSnake) {
        if (keys == null) return null;
        String str = "";
        for (KeyInfo keyInfo : keys) {
            String ident = keyInfo.getIdent();
            if (direction == 0) {
                str = "WINDDIR_LOW";
                if ("WINDDIR_LOW".equals(ident)) return keyInfo;
            } else if (direction == 1) {
                str = "WINDDIR_MID";
                if ("WINDDIR_MID".equals(ident)) return keyInfo;
            } else if (direction == 2) {
                str = "WINDDIR_HIGH";
                if ("WINDDIR_HIGH".equals(ident)) return keyInfo;
            }
        }

        if (isShowSnake) {
            Snackbar.make(context.getWindow().getDecorView(), "未能获取到按键(" + str + ")", Snackbar.LENGTH_SHORT).show();
            LogUtils.d("xiaode", "\"未能获取到按键(\" + str + \")\"");
        }
        return null;
    }

    /**
     * Returns 15 when model is 1 and 14 for every other value, unknown models included. It reads
     * no keys and does not depend on which keys exist.
     */
    public double getTemperatureCount(int model) {
        if (model == 1) {
            return 15;
        }

        return 14;
    }

    /**
     * index is placed straight into the ident text, so no range is enforced. An index with no
     * matching key just ends in the not-found path.
     */
    public KeyInfo getTemperature(int model, int index, Activity context, boolean isShowSnake) {
        LogUtils.d(TAG, "getTemperature = " + index);
        if (keys == null) return null;
        String str = "";
        for (KeyInfo keyInfo : keys) {
            String ident = keyInfo.getIdent();
            LogUtils.d(TAG, "ident = " + ident);
            // The mode-free "Temp_<index>C" form is tested on each key before the mode-specific
            // form. The first key in list order that matches either form is returned. Example:
            // model 0, index 26 with keys [T_REFI_26, Temp_26C] returns T_REFI_26, because it
            // comes first.
            if (("Temp_" + index + "C").equals(ident)) return keyInfo;
            // Each mode branch only sets the message text and its own ident. An unknown model can
            // still match through the Temp_<index>C test above.
            if (model == 1) {
                str = "Temp_" + index + "C|T_HEAT_" + index;
                if (("T_HEAT_" + index).equals(ident)) return keyInfo;
            } else if (model == 0) {
                str = "Temp_" + index + "C|T_REFI_" + index;
                if (("T_REFI_" + index).equals(ident)) return keyInfo;
            } else if (model == 2) {
                str = "Temp_" + index + "C|T_AUTO_" + index;
                if (("T_AUTO_" + index).equals(ident)) return keyInfo;
            } else if (model == 3) {
                str = "Temp_" + index + "C|T_DEHU" + index;
                if (("T_DEHU" + index).equals(ident)) return keyInfo;
            }
        }
        if (isShowSnake)
            Snackbar.make(context.getWindow().getDecorView(), "未能获取到按键(" + str + ")", Snackbar.LENGTH_SHORT).show();
        return null;
    }

    // 机顶盒
    public KeyInfo getSetTopBoxPowOn(Activity context) {
        // Power on and power off for the set-top box resolve to the same STB_POWER key and differ
        // only in the exe status written onto it. That status stays on the shared KeyInfo until a
        // later call overwrites it.
        if (keys == null) return null;
        for (KeyInfo keyInfo : keys) {
            String ident = keyInfo.getIdent();
            if ("STB_POWER".equals(ident)) {
                keyInfo.setExeStatus("on");
                return keyInfo;
            }
        }

        Snackbar.make(context.getWindow().getDecorView(), "未能获取到按键(STB_POWER)", Snackbar.LENGTH_SHORT).show();
        return null;
    }

    /**
     * Finds the SOURCE key and marks it "on". The message is unconditional, so context must not be
     * null on a miss.
     */
    public KeyInfo getTVSource(Activity context) {
        if (keys == null) return null;
        for (KeyInfo keyInfo : keys) {
            String ident = keyInfo.getIdent();
            if ("SOURCE".equals(ident)) {
                keyInfo.setExeStatus("on");
                return keyInfo;
            }
        }

        Snackbar.make(context.getWindow().getDecorView(), "未能获取到按键(SOURCE)", Snackbar.LENGTH_SHORT).show();
        return null;
    }

    /**
     * Same STB_POWER key as getSetTopBoxPowOn, marked "off" instead of "on".
     */
    public KeyInfo getSetTopBoxOFF(Activity context) {
        if (keys == null) return null;
        for (KeyInfo keyInfo : keys) {
            String ident = keyInfo.getIdent();
            if ("STB_POWER".equals(ident)) {
                keyInfo.setExeStatus("off");
                return keyInfo;
            }
        }

        Snackbar.make(context.getWindow().getDecorView(), "未能获取到按键(STB_POWER)", Snackbar.LENGTH_SHORT).show();
        return null;
    }

    // TV
    public KeyInfo getTvPowOn(Activity context) {
        // The TV uses one "POWER" key for both directions. getTvPowOFF returns the same KeyInfo
        // with exe status "off", so the status reflects whichever call ran last.
        if (keys == null) return null;
        for (KeyInfo keyInfo : keys) {
            String ident = keyInfo.getIdent();
            if ("POWER".equals(ident)) {
                keyInfo.setExeStatus("on");
                return keyInfo;
            }
        }

        Snackbar.make(context.getWindow().getDecorView(), "未能获取到按键(TV_POWER)", Snackbar.LENGTH_SHORT).show();
        return null;
    }

    public KeyInfo getTvPowOFF(Activity context) {
        if (keys == null) return null;
        for (KeyInfo keyInfo : keys) {
            String ident = keyInfo.getIdent();
            if ("POWER".equals(ident)) {
                keyInfo.setExeStatus("off");
                return keyInfo;
            }
        }

        Snackbar.make(context.getWindow().getDecorView(), "未能获取到按键(TV_POWER)", Snackbar.LENGTH_SHORT).show();
        return null;
    }

    /**
     * From here through getTVBack each lookup follows one pattern: an exact ident match marked
     * "on", or an unconditional not-found message that needs a non-null context.
     */
    public KeyInfo getTvMenu(Activity context) {
        if (keys == null) return null;
        for (KeyInfo keyInfo : keys) {
            String ident = keyInfo.getIdent();
            if ("MENU".equals(ident)) {
                keyInfo.setExeStatus("on");
                return keyInfo;
            }
        }

        Snackbar.make(context.getWindow().getDecorView(), "未能获取到按键(MENU)", Snackbar.LENGTH_SHORT).show();
        return null;
    }

    public KeyInfo getTVVolDown(Activity context) {
        if (keys == null) return null;
        for (KeyInfo keyInfo : keys) {
            String ident = keyInfo.getIdent();
            if ("VOL_DOWN".equals(ident)) {
                keyInfo.setExeStatus("on");
                return keyInfo;
            }
        }
        Snackbar.make(context.getWindow().getDecorView(), "未能获取到按键(VOL_DOWN)", Snackbar.LENGTH_SHORT).show();
        return null;
    }

    public KeyInfo getTVVolUp(Activity context) {
        if (keys == null) return null;
        // Logs the device type and then every ident it scans, which helps to see why VOL_UP was
        // not found.
        LogUtils.d(TAG, "device type =" + type);
        for (KeyInfo keyInfo : keys) {
            String ident = keyInfo.getIdent();
            LogUtils.d(TAG, "getTVVolUp idenet =" + ident);
            if ("VOL_UP".equals(ident)) {
                keyInfo.setExeStatus("on");
                return keyInfo;
            }
        }

        Snackbar.make(context.getWindow().getDecorView(), "未能获取到按键(VOL_UP)", Snackbar.LENGTH_SHORT).show();
        return null;
    }

    public KeyInfo getTVChannelUp(Activity context) {
        if (keys == null) return null;
        for (KeyInfo keyInfo : keys) {
            String ident = keyInfo.getIdent();
            if ("CHANNEL_UP".equals(ident)) {
                keyInfo.setExeStatus("on");
                return keyInfo;
            }
        }

        Snackbar.make(context.getWindow().getDecorView(), "未能获取到按键(CHANNEL_UP)", Snackbar.LENGTH_SHORT).show();
        return null;
    }

    public KeyInfo getTVChannelDown(Activity context) {
        if (keys == null) return null;
        for (KeyInfo keyInfo : keys) {
            String ident = keyInfo.getIdent();
            if ("CHANNEL_DOWN".equals(ident)) {
                keyInfo.setExeStatus("on");
                return keyInfo;
            }
        }

        Snackbar.make(context.getWindow().getDecorView(), "未能获取到按键(CHANNEL_DOWN)", Snackbar.LENGTH_SHORT).show();
        return null;
    }

    /**
     * Looks up the same "MUTE" ident as getMusicMute and getSongMachineMute, so all three return
     * the same key for a given device.
     */
    public KeyInfo getTVMute(Activity context) {
        if (keys == null) return null;
        for (KeyInfo keyInfo : keys) {
            String ident = keyInfo.getIdent();
            if ("MUTE".equals(ident)) {
                keyInfo.setExeStatus("on");
                return keyInfo;
            }
        }

        Snackbar.make(context.getWindow().getDecorView(), "未能获取到按键(MUTE)", Snackbar.LENGTH_SHORT).show();
        return null;
    }

    public KeyInfo getTVOK(Activity context) {
        if (keys == null) return null;
        for (KeyInfo keyInfo : keys) {
            String ident = keyInfo.getIdent();
            if ("OK".equals(ident)) {
                keyInfo.setExeStatus("on");
                return keyInfo;
            }
        }

        Snackbar.make(context.getWindow().getDecorView(), "未能获取到按键(OK)", Snackbar.LENGTH_SHORT).show();
        return null;
    }

    public KeyInfo getHomeOK(Activity context) {
        if (keys == null) return null;
        for (KeyInfo keyInfo : keys) {
            String ident = keyInfo.getIdent();
            if ("HOME".equals(ident)) {
                keyInfo.setExeStatus("on");
                return keyInfo;
            }
        }

        Snackbar.make(context.getWindow().getDecorView(), "未能获取到按键(HOME)", Snackbar.LENGTH_SHORT).show();
        return null;
    }

    public KeyInfo getTVLeft(Activity context) {

        if (keys == null) return null;
        for (KeyInfo keyInfo : keys) {
            String ident = keyInfo.getIdent();
            if ("LEFT".equals(ident)) {
                keyInfo.setExeStatus("on");
                return keyInfo;
            }
        }

        Snackbar.make(context.getWindow().getDecorView(), "未能获取到按键(LEFT)", Snackbar.LENGTH_SHORT).show();
        return null;
    }

    public KeyInfo getTVRight(Activity context) {
        if (keys == null) return null;
        for (KeyInfo keyInfo : keys) {
            String ident = keyInfo.getIdent();
            if ("RIGHT".equals(ident)) {
                keyInfo.setExeStatus("on");
                return keyInfo;
            }
        }

        Snackbar.make(context.getWindow().getDecorView(), "未能获取到按键(RIGHT)", Snackbar.LENGTH_SHORT).show();
        return null;
    }

    public KeyInfo getTVUp(Activity context) {
        if (keys == null) return null;
        for (KeyInfo keyInfo : keys) {
            String ident = keyInfo.getIdent();
            if ("UP".equals(ident)) {
                keyInfo.setExeStatus("on");
                return keyInfo;
            }
        }

        Snackbar.make(context.getWindow().getDecorView(), "未能获取到按键(UP)", Snackbar.LENGTH_SHORT).show();
        return null;
    }

    public KeyInfo getTVDown(Activity context) {
        if (keys == null) return null;
        for (KeyInfo keyInfo : keys) {
            String ident = keyInfo.getIdent();
            if ("DOWN".equals(ident)) {
                keyInfo.setExeStatus("on");
                return keyInfo;
            }
        }

        Snackbar.make(context.getWindow().getDecorView(), "未能获取到按键(DOWN)", Snackbar.LENGTH_SHORT).show();
        return null;
    }

    public KeyInfo getTVBack(Activity context) {
        if (keys == null) return null;
        for (KeyInfo keyInfo : keys) {
            String ident = keyInfo.getIdent();
            if ("BACK".equals(ident)) {
                keyInfo.setExeStatus("on");
                return keyInfo;
            }
        }

        Snackbar.make(context.getWindow().getDecorView(), "未能获取到按键(BACK)", Snackbar.LENGTH_SHORT).show();
        return null;
    }

    /**
     * Finds the "BLUETOOTH" key and marks it "on". The message is shown on every miss.
     */
    public KeyInfo getBLUETOOTH(Activity context) {
        if (keys == null) return null;
        for (KeyInfo keyInfo : keys) {
            String ident = keyInfo.getIdent();
            if ("BLUETOOTH".equals(ident)) {
                keyInfo.setExeStatus("on");
                return keyInfo;
            }
        }

        Snackbar.make(context.getWindow().getDecorView(), "未能获取到按键(BACK)", Snackbar.LENGTH_SHORT).show();
        return null;
    }


    // 音响
    public KeyInfo getMusicMute(Activity context) {
        // Behaves the same as getTVMute.
        if (keys == null) return null;
        for (KeyInfo keyInfo : keys) {
            String ident = keyInfo.getIdent();
            if ("MUTE".equals(ident)) {
                keyInfo.setExeStatus("on");
                return keyInfo;
            }
        }
        Snackbar.make(context.getWindow().getDecorView(), "未能获取到按键(MUTE)", Snackbar.LENGTH_SHORT).show();
        return null;
    }

    /**
     * The music player's power on and power off use two separate idents, POWER_ON and POWER_OFF,
     * rather than one toggled key. Both are marked "on" when found.
     */
    public KeyInfo getMusicOn(Activity context) {
        if (keys == null) return null;
        for (KeyInfo keyInfo : keys) {
            String ident = keyInfo.getIdent();
            if ("POWER_ON".equals(ident)) {
                keyInfo.setExeStatus("on");
                return keyInfo;
            }
        }

        Snackbar.make(context.getWindow().getDecorView(), "未能获取到按键(POWER_ON)", Snackbar.LENGTH_SHORT).show();
        return null;
    }

    public KeyInfo getMusicOff(Activity context) {
        if (keys == null) return null;
        for (KeyInfo keyInfo : keys) {
            String ident = keyInfo.getIdent();
            if ("POWER_OFF".equals(ident)) {
                keyInfo.setExeStatus("on");
                return keyInfo;
            }
        }

        Snackbar.make(context.getWindow().getDecorView(), "未能获取到按键(POWER_OFF)", Snackbar.LENGTH_SHORT).show();
        return null;
    }

    /**
     * "PREVE", "PLAY", "NEXT" and "PAUSE" back the four music transport lookups that follow. Each
     * must match its ident exactly.
     */
    public KeyInfo getMusicSongBefore(Activity context) {
        if (keys == null) return null;
        for (KeyInfo keyInfo : keys) {
            String ident = keyInfo.getIdent();
            if ("PREVE".equals(ident)) {
                keyInfo.setExeStatus("on");
                return keyInfo;
            }
        }
        Snackbar.make(context.getWindow().getDecorView(), "未能获取到按键(PREVE)", Snackbar.LENGTH_SHORT).show();
        return null;
    }

    public KeyInfo getMusicSongPlay(Activity context) {
        if (keys == null) return null;
        for (KeyInfo keyInfo : keys) {
            String ident = keyInfo.getIdent();
            if ("PLAY".equals(ident)) {
                keyInfo.setExeStatus("on");
                return keyInfo;
            }
        }
        Snackbar.make(context.getWindow().getDecorView(), "未能获取到按键(PLAY)", Snackbar.LENGTH_SHORT).show();
        return null;
    }

    public KeyInfo getMusicSongNext(Activity context) {
        if (keys == null) return null;
        for (KeyInfo keyInfo : keys) {
            String ident = keyInfo.getIdent();
            if ("NEXT".equals(ident)) {
                keyInfo.setExeStatus("on");
                return keyInfo;
            }
        }
        Snackbar.make(context.getWindow().getDecorView(), "未能获取到按键(NEXT)", Snackbar.LENGTH_SHORT).show();
        return null;
    }

    public KeyInfo getMusicSongStop(Activity context) {
        if (keys == null) return null;
        for (KeyInfo keyInfo : keys) {
            String ident = keyInfo.getIdent();
            if ("PAUSE".equals(ident)) {
                keyInfo.setExeStatus("on");
                return keyInfo;
            }
        }
        Snackbar.make(context.getWindow().getDecorView(), "未能获取到按键(PAUSE)", Snackbar.LENGTH_SHORT).show();
        return null;
    }

    public KeyInfo getMusicVOL_DOWN(Activity context) {
        // Passes false for the message flag, so a missing VOL_DOWN here is silent, while
        // getHDPlayerVOL_DOWN and getAmplifierVOL_DOWN report the same ident.
        return getBaseButton(context, "VOL_DOWN", false);
    }

    public KeyInfo getMusicVOL_UP(Activity context) {
        return getBaseButton(context, "VOL_UP", false);
    }

    /**
     * The ident is built from the number, so voice 3 looks for "SOUND_3". str is set before the
     * loop, so the message names the wanted key even when keys is empty.
     */
    public KeyInfo getMusicSetVoice(int voice, Activity context, boolean isShowSnake) {
        if (keys == null) return null;
        String str = "SOUND_" + voice;
        for (KeyInfo keyInfo : keys) {
            String ident = keyInfo.getIdent();
            if (str.equals(ident)) {
                keyInfo.setExeStatus("on");
                return keyInfo;
            }
        }
        if (isShowSnake)
            Snackbar.make(context.getWindow().getDecorView(), "未能获取到按键(" + str + ")", Snackbar.LENGTH_SHORT).show();
        return null;
    }

    /**
     * Scans for "POWER" and logs each ident along the way. The message is shown on every miss.
     */
    public KeyInfo getAMPPower(Activity context) {
        if (keys == null) return null;
        for (KeyInfo keyInfo : keys) {
            String ident = keyInfo.getIdent();
            LogUtils.d(TAG, "ident = " + ident);
            if ("POWER".equals(ident)) {
                keyInfo.setExeStatus("on");
                return keyInfo;
            }
        }
        LogUtils.d("bin = ", "POWER");
        Snackbar.make(context.getWindow().getDecorView(), "未能获取到按键(PAUSE)", Snackbar.LENGTH_SHORT).show();
        return null;
    }

    /**
     * Only keys and id appear in the text; name, type, deviceModel and isVSwitch are left out.
     * keys is printed through the list's own toString, which calls toString on each KeyInfo.
     */
    @Override
    public String toString() {
        return "MiscDevice{" +
                "keys=" + keys +
                ", id='" + id + '\'' +
                '}';
    }

    /**
     * Finds "RETURN", logs each ident, and shows a message on every miss.
     */
    public KeyInfo getReturn(Activity context) {
        if (keys == null) return null;
        for (KeyInfo keyInfo : keys) {
            String ident = keyInfo.getIdent();
            LogUtils.d(TAG, "ident = " + ident);
            if ("RETURN".equals(ident)) {
                keyInfo.setExeStatus("on");
                return keyInfo;
            }
        }
        Snackbar.make(context.getWindow().getDecorView(), "未能获取到按键(PAUSE)", Snackbar.LENGTH_SHORT).show();
        return null;
    }

    /**
     * The shared lookup behind the many one-line wrappers below. It matches an exact ident, marks
     * the key "on" and returns it. A miss shows the message only when context is non-null and
     * isShowSnake is true, so a wrapper can be called with a null Activity.
     */
    private KeyInfo getBaseButton(Activity context, String key, boolean isShowSnake) {
        if (keys == null) return null;
        for (KeyInfo keyInfo : keys) {
            String ident = keyInfo.getIdent();
            LogUtils.d(TAG, "ident = " + ident);
            if (key.equals(ident)) {
                keyInfo.setExeStatus("on");
                return keyInfo;
            }
        }

        // Both branches return null; the context check only decides whether a message can be
        // shown.
        if (context != null) {
            if (isShowSnake)
                Snackbar.make(context.getWindow().getDecorView(), "未能获取到按键(" + key + ")", Snackbar.LENGTH_SHORT).show();
            return null;
        } else return null;
    }

    /**
     * getStartPause and getSongSTART_PAUSE both resolve "START_PAUSE" and show a message on a
     * miss.
     */
    public KeyInfo getStartPause(Activity context) {
        return getBaseButton(context, "START_PAUSE", true);
    }

    public KeyInfo getRepeat(Activity context) {
        return getBaseButton(context, "REPEAT", true);
    }

    public KeyInfo getMicUp(Activity context) {
        return getBaseButton(context, "MIC_UP", true);
    }

    public KeyInfo getMicDown(Activity context) {
        return getBaseButton(context, "MIC_DOWN", true);
    }

    public KeyInfo getSongVoidUp(Activity context) {
        return getBaseButton(context, "VOID_UP", true);
    }

    public KeyInfo getSongSTART_PAUSE(Activity context) {
        return getBaseButton(context, "START_PAUSE", true);
    }

    public KeyInfo getSongUP_PREV(Activity context) {
        return getBaseButton(context, "UP_PREV", true);
    }

    public KeyInfo getSongLEFT_FR(Activity context) {
        return getBaseButton(context, "LEFT_FR", true);
    }

    public KeyInfo getSongRIGHT_FF(Activity context) {
        return getBaseButton(context, "RIGHT_FF", true);
    }

    public KeyInfo getSongDOWN_NEXT(Activity context) {
        return getBaseButton(context, "DOWN_NEXT", true);
    }

    public KeyInfo getSongVoidDown(Activity context) {
        return getBaseButton(context, "VOID_DOWN", true);
    }

    public KeyInfo getPagerUp(Activity context) {
        return getBaseButton(context, "PGUP", true);
    }

    public KeyInfo getPagerDown(Activity context) {
        return getBaseButton(context, "PGDN", true);
    }

    /**
     * getHDplayerOpen and getHDplayerPowerOn both resolve "POWER_ON", and getHDplayerPower uses
     * the separate "POWER" ident.
     */
    public KeyInfo getHDplayerOpen(Activity context) {
        return getBaseButton(context, "POWER_ON", true);
    }

    public KeyInfo getHDPlayerLeft(Activity context) {
        return getBaseButton(context, "LEFT", true);
    }

    public KeyInfo getHDPlayerRight(Activity context) {
        return getBaseButton(context, "RIGHT", true);
    }

    public KeyInfo getHDPlayerUp(Activity context) {
        return getBaseButton(context, "UP", true);
    }

    public KeyInfo getHDPlayerDown(Activity context) {
        return getBaseButton(context, "DOWN", true);
    }

    public KeyInfo getHDPlayerFastForward(Activity context) {
        return getBaseButton(context, "FF", true);
    }

    public KeyInfo getHDPlayerFastRewind(Activity context) {
        return getBaseButton(context, "FR", true);
    }

    public KeyInfo getHDPlayerPlay(Activity context) {
        return getBaseButton(context, "PLAY", true);
    }

    public KeyInfo getHDPlayerPause(Activity context) {
        return getBaseButton(context, "PAUSE", true);
    }

    public KeyInfo getHDPlayerInOut(Activity context) {
        return getBaseButton(context, "INOUT", true);
    }

    public KeyInfo getHDPlayerDiscMenu(Activity context) {
        return getBaseButton(context, "DISCMENU", true);
    }

    public KeyInfo getHDPlayerVOL_UP(Activity context) {
        return getBaseButton(context, "VOL_UP", true);
    }

    public KeyInfo getHDPlayerVOL_DOWN(Activity context) {
        return getBaseButton(context, "VOL_DOWN", true);
    }

    public KeyInfo getHDPlayerSETUP(Activity context) {
        return getBaseButton(context, "SETUP", true);
    }

    public KeyInfo getHDplayerAudioTrack(Activity context) {
        return getBaseButton(context, "AUDIO", true);
    }

    public KeyInfo getHDplayerPrev(Activity context) {
        // Uses "PAGE_UP", while getPagerUp uses "PGUP". These are different idents, so a device's
        // keys must carry whichever name the caller's method expects.
        return getBaseButton(context, "PAGE_UP", true);
    }

    public KeyInfo getHDplayerNext(Activity context) {
        return getBaseButton(context, "PAGE_DOWN", true);
    }

    public KeyInfo getHDplayerPower(Activity context) {
        return getBaseButton(context, "POWER", true);
    }

    public KeyInfo getHDplayerPowerOn(Activity context) {
        return getBaseButton(context, "POWER_ON", true);
    }

    public KeyInfo getHDplayerPowerOff(Activity context) {
        return getBaseButton(context, "POWER_OFF", true);
    }

    public KeyInfo getHDPlayerOK(Activity context) {
        // The player's OK button is looked up under "ENTER", not "OK" as in getTVOK.
        return getBaseButton(context, "ENTER", true);
    }

    public KeyInfo getHDPlayerSubTitle(Activity context) {
        return getBaseButton(context, "SUBTITILE", true);
    }

    public KeyInfo getHDplayer0(Activity context) {
        // Each digit maps to one fixed ident that also carries letters, and the match must be
        // exact. For example, getHDplayer1 finds only "1.@" and getHDplayer7 only "7PQRS".
        return getBaseButton(context, "0_SPACE", true);
    }

    public KeyInfo getHDplayer1(Activity context) {
        return getBaseButton(context, "1.@", true);
    }

    public KeyInfo getHDplayer2(Activity context) {
        return getBaseButton(context, "2ABC", true);
    }

    public KeyInfo getHDplayer3(Activity context) {
        return getBaseButton(context, "3DEF", true);
    }

    public KeyInfo getHDplayer4(Activity context) {
        return getBaseButton(context, "4GHI", true);
    }

    public KeyInfo getHDplayer5(Activity context) {
        return getBaseButton(context, "5JKL", true);
    }

    public KeyInfo getHDplayer6(Activity context) {
        return getBaseButton(context, "6MNO", true);
    }

    public KeyInfo getHDplayer7(Activity context) {
        return getBaseButton(context, "7PQRS", true);
    }

    public KeyInfo getHDplayer8(Activity context) {
        return getBaseButton(context, "8TUV", true);
    }

    public KeyInfo getHDplayer9(Activity context) {
        return getBaseButton(context, "9WXYZ", true);
    }

    /**
     * Gathers every key whose ident is F01, F02, F03 or F04, in list order, into a new list.
     * Duplicates are all kept, and the KeyInfo objects are shared with keys rather than copied.
     */
    public List<KeyInfo> getAmplifierFList(Activity context, boolean isShowSnake) {
        List<KeyInfo> keyInfoList;
        if (keys == null) return null;
        keyInfoList = new ArrayList<KeyInfo>();
        for (KeyInfo keyInfo : keys) {
            String ident = keyInfo.getIdent();
            LogUtils.d(TAG, "ident = " + ident);
            if ("F01".equals(ident) || "F02".equals(ident) || "F03".equals(ident) || "F04".equals(ident)) {
                keyInfoList.add(keyInfo);
            }
        }

        // An empty result returns null, not an empty list, so callers must check for null both
        // here and when keys is null. The message also needs context non-null and isShowSnake
        // true.
        int count = keyInfoList.size();
        if (count <= 0) {
            if (context != null) {
                if (isShowSnake)
                    Snackbar.make(context.getWindow().getDecorView(), "未能获取到按键(F01-F04)", Snackbar.LENGTH_SHORT).show();
            }
            return null;
        }

        return keyInfoList;
    }

    /**
     * Works the other way from getAmplifierFList. It drops power, volume, dB-volume and mute
     * idents and keeps every other key in list order. Example: keys [POWER, F01, VOL_UP, U02]
     * yields [F01, U02].
     */
    public List<KeyInfo> getAmplifier2List(Activity context, boolean isShowSnake) {
        List<KeyInfo> keyInfoList;
        if (keys == null) return null;
        keyInfoList = new ArrayList<KeyInfo>();
        for (KeyInfo keyInfo : keys) {
            String ident = keyInfo.getIdent();
            LogUtils.d(TAG, "ident = " + ident);
            if ("POWER".equals(ident)
                    || "POWER_ON".equals(ident)
                    || "POWER_OFF".equals(ident)
                    || "VOL_UP".equals(ident)
                    || "VOL_DOWN".equals(ident)
                    || "MUTE".equals(ident)
                    || "MUTE_ON".equals(ident)
                    || "MUTE_OFF".equals(ident)
                    || "VOL_DB_UP".equals(ident)
                    || "VOL_DB_DOWN".equals(ident)) {
                // Each key that is skipped is logged, so the debug output shows what the filter
                // removed.
                LogUtils.d(TAG, "不显示 " + ident);
                continue;
            }
            keyInfoList.add(keyInfo);
        }

        int count = keyInfoList.size();
        if (count <= 0) {
            if (context != null) {
                if (isShowSnake)
                    Snackbar.make(context.getWindow().getDecorView(), "未能获取到按键(F01-F04)", Snackbar.LENGTH_SHORT).show();
            }
            return null;
        }

        return keyInfoList;
    }

    /**
     * Copies every key into a new list without filtering. The list can then be changed without
     * touching keys, but its elements are the same KeyInfo objects.
     */
    public List<KeyInfo> getProjectorKeyInfoList(Activity context, boolean isShowSnake) {
        List<KeyInfo> keyInfoList;
        if (keys == null) return null;
        keyInfoList = new ArrayList<KeyInfo>();
        for (KeyInfo keyInfo : keys) {
            String ident = keyInfo.getIdent();
            LogUtils.d(TAG, "getProjectorKeyInfoList ident = " + ident);
            keyInfoList.add(keyInfo);
        }

        int count = keyInfoList.size();
        // An empty keys list gives null here, and so does a null one. Callers never receive an
        // empty list.
        if (count <= 0) {
            if (context != null) {
                if (isShowSnake)
                    Snackbar.make(context.getWindow().getDecorView(), "未能获取到投影仪按键", Snackbar.LENGTH_SHORT).show();
            }
            return null;
        }

        return keyInfoList;
    }

    public KeyInfo getAmplifierF01(Activity context) {
        // The F0x and U0x amplifier keys each resolve one exact ident and show a message on a
        // miss, except that F02 and U01 let the caller choose.
        return getBaseButton(context, "F01", true);
    }

    public KeyInfo getAmplifierF02(Activity context, boolean isShowSnake) {
        return getBaseButton(context, "F02", isShowSnake);
    }

    public KeyInfo getAmplifierF03(Activity context) {
        return getBaseButton(context, "F03", true);
    }

    public KeyInfo getAmplifierF04(Activity context) {
        return getBaseButton(context, "F04", true);
    }

    public KeyInfo getAmplifierU01(Activity context, boolean isShowSnake) {
        // Passing false makes a missing U01 silent, for example when a caller only probes whether
        // the key exists.
        return getBaseButton(context, "U01", isShowSnake);
    }

    public KeyInfo getAmplifierU02(Activity context) {
        return getBaseButton(context, "U02", true);
    }

    public KeyInfo getAmplifierU03(Activity context) {
        return getBaseButton(context, "U03", true);
    }

    public KeyInfo getAmplifierU04(Activity context) {
        return getBaseButton(context, "U04", true);
    }

    public KeyInfo getAmplifierU05(Activity context) {
        return getBaseButton(context, "U05", true);
    }

    public KeyInfo getAmplifierU06(Activity context) {
        return getBaseButton(context, "U06", true);
    }

    public KeyInfo getAmplifierINPUT(Activity context) {
        return getBaseButton(context, "INPUT", true);
    }

    public KeyInfo getAmplifierMIC_DOWN(Activity context) {
        return getBaseButton(context, "MIC_DOWN", true);
    }

    public KeyInfo getAmplifierMIC_UP(Activity context) {
        return getBaseButton(context, "MIC_UP", true);
    }

    public KeyInfo getAmplifierMUSIC_UP(Activity context) {
        return getBaseButton(context, "MUSIC_UP", true);
    }

    public KeyInfo getAmplifierMUSIC_DOWN(Activity context) {
        return getBaseButton(context, "MUSIC_DOWN", true);
    }

    public KeyInfo getAmplifierVOL_UP(Activity context) {
        return getBaseButton(context, "VOL_UP", true);
    }

    public KeyInfo getAmplifierVOL_DOWN(Activity context) {
        return getBaseButton(context, "VOL_DOWN", true);
    }

    public KeyInfo getAmplifierSURROUND_UP(Activity context) {
        return getBaseButton(context, "SURROUND_UP", true);
    }

    public KeyInfo getAmplifierSURROUND_DOWN(Activity context) {
        return getBaseButton(context, "SURROUND_DOWN", true);
    }

    public KeyInfo getAmplifierRESTORER(Activity context) {
        return getBaseButton(context, "RESTORER", true);
    }

    public KeyInfo getAmplifierMEMORY(Activity context) {
        return getBaseButton(context, "MEMORY", true);
    }

    /**
     * The song-machine lookups below resolve their idents through getBaseButton with the message
     * on. "MUTE" and "BACK" are the same idents the TV lookups use.
     */
    public KeyInfo getSongMachineSELECTSOUNG(Activity context) {
        return getBaseButton(context, "SELECTSOUNG", true);
    }

    public KeyInfo getSongMachineCH_ORIBACK(Activity context) {
        return getBaseButton(context, "CH_ORIBACK", true);
    }

    public KeyInfo getSongMachineNextSoung(Activity context) {
        return getBaseButton(context, "NEXTSOUNG", true);
    }

    public KeyInfo getSongMachineMute(Activity context) {
        return getBaseButton(context, "MUTE", true);
    }

    public KeyInfo getSongMachineBACK(Activity context) {
        return getBaseButton(context, "BACK", true);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Fields are read in exactly the order writeToParcel writes them: id, the isVSwitch byte,
     * keys, type, deviceModel, name. Reordering one side without the other shifts every later read.
     */
    protected MiscDevice(Parcel in) {
        id = in.readString();
        isVSwitch = in.readByte() != 0;
        keys = in.createTypedArrayList(KeyInfo.CREATOR);
        type = in.readString();
        deviceModel = in.readString();
        name = in.readString();
    }

    /**
     * Writes in the order the Parcel constructor reads. Adding a field means adding it at the same
     * position on both sides.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        // The boolean travels as one byte, 1 or 0. The reader treats any non-zero byte as true.
        dest.writeByte((byte) (isVSwitch ? 1 : 0));
        // Each KeyInfo is written through its own Parcelable code and read back with
        // KeyInfo.CREATOR. A null list round-trips as null through createTypedArrayList.
        dest.writeTypedList(keys);
        dest.writeString(type);
        dest.writeString(deviceModel);
        dest.writeString(name);
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android rebuilds instances through this field. createFromParcel delegates to the Parcel
     * constructor, and newArray only allocates an empty array of the given size.
     */
    public static final Creator<MiscDevice> CREATOR = new Creator<MiscDevice>() {
        @Override
        public MiscDevice createFromParcel(Parcel in) {
            return new MiscDevice(in);
        }

        @Override
        public MiscDevice[] newArray(int size) {
            return new MiscDevice[size];
        }
    };
}
