/*
 * Propagates a clicked key's on/off state to related keys in the same list, then refreshes the
 * switch view. The branch is chosen by major (light, curtain, dimmer, bgm) and by the clicked
 * key's type. Light keys are matched by type and device id; curtain and dimmer keys are matched by
 * id offset from the clicked key. All changes are made in place on the passed KeyInfo objects.
 */
package cn.lanberen.rcuclient.controller;

import android.text.TextUtils;

import cn.lanberen.lib.utils.LogUtils;
import cn.lanberen.rcuclient.entities.KeyInfo;
import cn.lanberen.rcuclient.widget.SwitchView;

import java.util.List;

/**
 * 功     能: 修改keyInfo 方法 图标和状态
 */
public class ChangeViewHelper {

    private static final String TAG = "ChangeViewHelper";

    /***
     * 根据点击的按键同步相关按键的状态并刷新开关视图
     */
    public static void changeSwitchView(SwitchView mSwitchView, KeyInfo keyInfo, List<KeyInfo> KeyList, String major, String type) {
        if ("light".equals(major)) {

            String clickDeviceId = keyInfo.getDeviceId();
            // A total key sets every load key to its own state; an empty clicked device id widens
            // this to the load keys of all devices, otherwise only the same device's load keys
            // change.
            if ("total".equals(type)) {
                LogUtils.d(TAG,"type="+type);
                for (KeyInfo key : KeyList) {
                    LogUtils.d(TAG,"key.getType()="+key.getType());
                    if(TextUtils.isEmpty(clickDeviceId)) {
                        if ("load".equals(key.getType())) {
                            key.setStatus(keyInfo.isStatus() ? 1 : 0);
                        }
                    } else {
                        if("load".equals(key.getType()) && TextUtils.equals(clickDeviceId,key.getDeviceId()) ) {
                            key.setStatus(keyInfo.isStatus() ? 1 : 0);
                        }
                    }
                }
            } else if ("load".equals(type)) {
                // The reverse: a load key pushes its state onto the total keys, with the same
                // device-id scoping.
                for (KeyInfo key : KeyList) {
                    if(TextUtils.isEmpty(clickDeviceId)) {
                        if ("total".equals(key.getType()) ) {
                            key.setStatus(keyInfo.isStatus() ? 1 : 0);
                        }
                    } else {
                        if("total".equals(key.getType()) && TextUtils.equals(clickDeviceId, key.getDeviceId()) ) {
                            key.setStatus(keyInfo.isStatus() ? 1 : 0);
                        }
                    }
                }
            } else if ("scene".equals(type)) {

            }
        } else if ("curtain".equals(major)) {
            // Offsets go by id alone, with no device check. Example: turning on open key 5 sets
            // key 6 to 1 and key 7 to 0; turning it off sets key 6 to 0 and leaves key 7 as it
            // was.
            if ("open".equals(type)) {
                LogUtils.d(TAG,"type="+type);
                for (KeyInfo key : KeyList) {
                    LogUtils.d(TAG,"key.getType()="+key.getType());
                    if (key.getId() == keyInfo.getId() + 1) {
                        key.setStatus(keyInfo.isStatus() ? 1 : 0);
                    } else if (key.getId() == keyInfo.getId() + 2 && keyInfo.isStatus()) {
                        key.setStatus(0);
                    }
                }
            } else if ("close".equals(type)) {
                // Close mirrors open: turning on close key 7 sets key 6 to 1 and key 5 to 0.
                for (KeyInfo key : KeyList) {
                    if (key.getId() == keyInfo.getId() - 1) {
                        key.setStatus(keyInfo.isStatus() ? 1 : 0);
                    } else if (key.getId() == keyInfo.getId() - 2 && keyInfo.isStatus()) {
                        key.setStatus(0);
                    }
                }
            } else if ("stop".equals(type)) {
                // Stop clears both neighbours, so stop key 6 sets keys 5 and 7 to 0, and it always
                // marks itself 1.
                for (KeyInfo key : KeyList) {
                    if (key.getId() == keyInfo.getId() - 1) {
                        key.setStatus(0);
                    } else if (key.getId() == keyInfo.getId() + 1) {
                        key.setStatus(0);
                    }
                }
                keyInfo.setStatus(1);
            }
        } else if ("dimmer".equals(major)) {
            // Dimmer up and down use the same +1/+2 and -1/-2 offsets as curtain open and close.
            if ("up".equals(type)) {
                for (KeyInfo key : KeyList) {
                    if (key.getId() == keyInfo.getId() + 1) {
                        key.setStatus(keyInfo.isStatus() ? 1 : 0);
                    } else if (key.getId() == keyInfo.getId() + 2 && keyInfo.isStatus()) {
                        key.setStatus(0);
                    }
                }
            } else if ("down".equals(type)) {
                for (KeyInfo key : KeyList) {
                    if (key.getId() == keyInfo.getId() - 1) {
                        key.setStatus(keyInfo.isStatus() ? 1 : 0);
                    } else if (key.getId() == keyInfo.getId() - 2 && keyInfo.isStatus()) {
                        key.setStatus(0);
                    }
                }
            } else if ("load".equals(type)) {
                // A dimmer load key acts only when on, setting both neighbours to 1; turning it
                // off leaves them unchanged.
                if (keyInfo.isStatus()) {
                    for (KeyInfo key : KeyList) {
                        if (key.getId() == keyInfo.getId() - 1) {
                            key.setStatus(keyInfo.isStatus() ? 1 : 0);
                        } else if (key.getId() == keyInfo.getId() + 1) {
                            key.setStatus(keyInfo.isStatus() ? 1 : 0);
                        }
                    }
                }
            }
        }
        else if ("bgm".equals(major)) {

        }
        // Every branch ends here: the clicked key's status is rewritten as 1 or 0 from isStatus,
        // and a null view just skips the refresh.
        keyInfo.setStatus(keyInfo.isStatus() ?1 : 0);
        if (mSwitchView!=null) {
            mSwitchView.refresh();
        }
    }
}
