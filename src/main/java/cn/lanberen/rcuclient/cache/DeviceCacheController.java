/*
 * Stores device state as JSON files in the AVPersistenceUtils document directory and reads it
 * back: the current gateway device, a list of locally added devices, a cloud device list, camera
 * entries and per-device scene click data. Each reader returns null when its file is empty or its
 * content fails to parse. List writers read the whole list, change it and rewrite the whole file.
 * The current device is stamped with the logged-in user's phone number when saved and checked
 * against it when read. Saving it broadcasts a local gateway-change intent when the device's
 * identity differs from the one stored before.
 */
package cn.lanberen.rcuclient.cache;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import cn.lanberen.leancloud.entities.AVCustomUser;
import cn.lanberen.lib.utils.JsonUtils;
import cn.lanberen.lib.utils.LogUtils;
import cn.lanberen.rcuclient.camera.entities.CameraEntity1;
import cn.lanberen.rcuclient.entities.CacheDeviceSceneEntity;
import cn.lanberen.rcuclient.entities.RcuDeviceEntity;
import cn.lanberen.rcuclient.utils.CommonUtils;

import com.avos.avoscloud.AVPersistenceUtils;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DeviceCacheController {
    private static final String TAG = "DeviceCacheController";

    /**
     * Overwrites the named file with the object's JSON; a null object leaves the existing file
     * untouched.
     */
    public static <T> void saveHistoryInfo(T t, String fileName) {
        if (t != null) {
            LogUtils.d(TAG, "saveHistoryInfo =" + JsonUtils.toJson(t));
            AVPersistenceUtils.saveContentToFile(JsonUtils.toJson(t), new File(AVPersistenceUtils.getPaasDocumentDir() + fileName));
        }
    }

    /**
     * 保存当前的按钮点击数据到本地
     *
     * @param entity
     */
    public static void saveSceneEntity(CacheDeviceSceneEntity entity) {
        if (entity == null) {
            LogUtils.d(TAG, "entity  is null ");
            return;
        }
        // getLocalSceneEntitys returns null for a missing or unparsable file, so a fresh list is
        // started here.
        ArrayList<CacheDeviceSceneEntity> buttonEntity = getLocalSceneEntitys();
        if (CommonUtils.isListEmpty(buttonEntity)) {
            buttonEntity = new ArrayList<>();
        }
        // Keeps the last entry whose device number matches; it is removed and the new entity
        // appended, so the list keeps at most one entry per device as long as it did before the
        // call.
        CacheDeviceSceneEntity repeatEntity = null;
        for (CacheDeviceSceneEntity buttonEntity1 : buttonEntity) {
            if (TextUtils.equals(entity.getDeviceNum(), buttonEntity1.getDeviceNum())) {
                repeatEntity = buttonEntity1;
            }
        }
        if (repeatEntity != null) {
            buttonEntity.remove(repeatEntity);
        }
        buttonEntity.add(entity);
        saveHistoryInfo(buttonEntity, "history_rcu_scene");
    }

    public static ArrayList<CacheDeviceSceneEntity> getLocalSceneEntitys() {
        String content = AVPersistenceUtils.readContentFromFile(
                new File(AVPersistenceUtils.getPaasDocumentDir() + "history_rcu_scene"));
        LogUtils.d(TAG, "getLocalButtonEntity =" + content);
        ArrayList<CacheDeviceSceneEntity> result = null;
        // Empty content yields null, and parse exceptions are swallowed and also yield null, so
        // callers must handle null rather than an empty list.
        if (!TextUtils.isEmpty(content)) {
            try {
                result = JsonUtils.fromJson(content, new TypeToken<ArrayList<CacheDeviceSceneEntity>>() {
                }.getType());
            } catch (Exception e) {

            }
        }
        return result;

    }

    /**
     * 获取本地的按钮点击数据
     *
     * @return
     */
    public static CacheDeviceSceneEntity getLocalSceneEntity() {
        ArrayList<CacheDeviceSceneEntity> buttonEntity = getLocalSceneEntitys();
        // getDeviceInfo applies the user check, so a current device saved under another phone
        // number makes this method return null.
        RcuDeviceEntity deviceEntity = getDeviceInfo();

        if (CommonUtils.isListEmpty(buttonEntity)) {
            return null;
        }
        if (deviceEntity != null) {
            try {
                // Returns the first scene entry whose device number equals the current device's
                // number.
                for (CacheDeviceSceneEntity entity : buttonEntity) {
                    if (TextUtils.equals(deviceEntity.getDeviceNum(), entity.getDeviceNum())) {
                        return entity;
                    }
                }
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }

    /**
     * 获取本地的rcudevice数据
     *
     * @return
     */
    public static List<RcuDeviceEntity> getLocalRcuDeviceData() {
        String content = AVPersistenceUtils.readContentFromFile(
                new File(AVPersistenceUtils.getPaasDocumentDir() + "history_rcu_device"));
        LogUtils.d(TAG, "getLocalRcuDeviceData =" + content);
        List<RcuDeviceEntity> result = null;
        // As with the scene file, a missing, empty or unparsable file gives null rather than an
        // empty list.
        if (!TextUtils.isEmpty(content)) {
            try {
                result = JsonUtils.fromJson(content, new TypeToken<List<RcuDeviceEntity>>() {
                }.getType());
            } catch (Exception e) {

            }
        }
        return result;
    }

    public static List<CameraEntity1> getCameraEntityData() {
        String content = AVPersistenceUtils.readContentFromFile(
                new File(AVPersistenceUtils.getPaasDocumentDir() + "history_camera_entity_list"));
        LogUtils.d(TAG, "getCameraEntityData =" + content);
        List<CameraEntity1> result = null;
        if (!TextUtils.isEmpty(content)) {
            try {
                result = JsonUtils.fromJson(content, new TypeToken<List<CameraEntity1>>() {
                }.getType());
            } catch (Exception e) {

            }
        }
        return result;
    }

    public static List<RcuDeviceEntity> getCloudRcuDeviceData() {
        String content = AVPersistenceUtils.readContentFromFile(
                new File(AVPersistenceUtils.getPaasDocumentDir() + "history_cloud_rcu_device"));
        LogUtils.d(TAG, "getLocalRcuDeviceData =" + content);
        List<RcuDeviceEntity> result = null;
        if (!TextUtils.isEmpty(content)) {
            try {
                result = JsonUtils.fromJson(content, new TypeToken<List<RcuDeviceEntity>>() {
                }.getType());
            } catch (Exception e) {

            }
        }
        return result;
    }
    public static RcuDeviceEntity getDeviceInfo() {
        // This method and the other current-device methods read and write the same current_device
        // file.
        String content = AVPersistenceUtils.readContentFromFile(new File(AVPersistenceUtils.getPaasDocumentDir() + "/current_device"));
        LogUtils.d(TAG, "getDeviceInfo =" + content);
        RcuDeviceEntity result = null;
        if (!TextUtils.isEmpty(content)) {
            try {
                result = JsonUtils.fromJson(content, new TypeToken<RcuDeviceEntity>() {
                }.getType());
                // A null parse result or a local gateway skips the user check; any other device is
                // kept only if checkUserId accepts it.
                boolean isValid;
                if (result == null || result.isLocalGateway()) {
                    isValid = true;
                } else {
                    // Example: stored userId "A" and logged-in phone "A" returns the device;
                    // logged-in phone "B" returns null. With no user logged in, checkUserId
                    // returns true and the device is returned.
                    isValid = checkUserId(result);
                }
                if (!isValid) {
                    result = null;
                    LogUtils.d(TAG, "checkUserId =" + isValid);
                }
            } catch (Exception e) {
                LogUtils.d(TAG, e.toString(), e);
                result = null;
            }
        }
        return result;
    }

    /**
     * Reads the same file as getDeviceInfo but without the user check, so it returns a device even
     * if it was saved under a different phone number.
     */
    public static RcuDeviceEntity getDeviceInfoForUser() {
        String content = AVPersistenceUtils.readContentFromFile(new File(AVPersistenceUtils.getPaasDocumentDir() + "/current_device"));
        LogUtils.d(TAG, "getDeviceInfo =" + content);
        RcuDeviceEntity result = null;
        if (!TextUtils.isEmpty(content)) {
            try {
                result = JsonUtils.fromJson(content, new TypeToken<RcuDeviceEntity>() {
                }.getType());
            } catch (Exception e) {
                LogUtils.d(TAG, e.toString(), e);
            }
        }
        return result;
    }

    public static void saveDeviceInfo(Context context, RcuDeviceEntity dev) {
        // Defaults isUpdate to true, so this overload broadcasts on a change.
        saveDeviceInfo(context, dev, true);
    }

    /**
     * 保存设备信息
     *
     * @param context
     * @param dev
     */
    public static void saveDeviceInfo(Context context, RcuDeviceEntity dev, boolean isUpdate) {
        // The old device is read before the file is overwritten, through the user check, so an old
        // device owned by another user counts as null and any non-null new device then counts as a
        // change.
        RcuDeviceEntity oldDevice = getDeviceInfo();
        //增加一个userId判断
        if (dev != null && !dev.isLocalGateway()) {
            AVCustomUser currentUser = AVCustomUser.getCustomUser();
            if (currentUser != null) {
                // Stamping the phone number here is what lets getDeviceInfo accept this device
                // later for the same user.
                dev.setUserId(currentUser.getMobilePhoneNumber());
                LogUtils.d(TAG, "currentUser =" + dev);

            }
        }
        // A null device writes an empty string, which clears the current device; getDeviceInfo
        // then returns null.
        String content = "";
        if (dev != null) {
            content = JsonUtils.toJson(dev);
        }
        LogUtils.d(TAG, "content  : " + content);
        AVPersistenceUtils.saveContentToFile(content,
                new File(AVPersistenceUtils.getPaasDocumentDir() + "/current_device"));
        String lastDeviceNum = (oldDevice == null ? "" : oldDevice.getDeviceNum());
        String currDeviceNum = (dev == null ? "" : dev.getDeviceNum());
        boolean lastIsOwner = (oldDevice != null && oldDevice.isOwner());
        boolean currentIsOwner = (dev != null && dev.isOwner());
        String lastId = (oldDevice == null ? null : oldDevice.getId());
        String currentId = (dev == null ? null : dev.getId());
        // Only the count of referenced devices is compared, not their contents.
        int oldSize = oldDevice != null && oldDevice.getRefDevices() != null ?
                oldDevice.getRefDevices().size() : 0;
        int currentSize = dev != null && dev.getRefDevices() != null ?
                dev.getRefDevices().size() : 0;
        // b is true when the device number, id, owner flag or referenced-device count differs.
        // Example: same number and id, both owners, but reference counts 2 and 3 gives b true. Two
        // null devices give "" and null on both sides, so b is false.
        boolean b = !(TextUtils.equals(lastDeviceNum, currDeviceNum) &&
                TextUtils.equals(lastId, currentId)
                && lastIsOwner == currentIsOwner && oldSize == currentSize);
        LogUtils.d(TAG, "b =" + b);
        LogUtils.d(TAG, "lastDeviceNum =" + lastDeviceNum);
        LogUtils.d(TAG, "currDeviceNum =" + currDeviceNum);
        //设备改变发送一个通知
        if (b && isUpdate) {
            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("com.lanberen.rcuclient.gateway.change"));
        }
    }

    public static void setCurrentDeviceNull(RcuDeviceEntity entity) {
        RcuDeviceEntity currentDevice = getDeviceInfo();
        // Clears the file only when the given entity has the same device number as the current
        // device as seen through the user check; otherwise nothing is written.
        if (entity != null && currentDevice != null) {
            if (TextUtils.equals(entity.getDeviceNum(), currentDevice.getDeviceNum())) {
                LogUtils.d(TAG, "current device set null");
                AVPersistenceUtils.saveContentToFile("",
                        new File(AVPersistenceUtils.getPaasDocumentDir() + "/current_device"));
            }
        }
    }

    /**
     * 保存一台设备
     *
     * @param info
     */
    public static void addLocalRcuDeviceItem(RcuDeviceEntity info) {
        List<RcuDeviceEntity> rcuDeviceEntities = getLocalRcuDeviceData();
        LogUtils.d(TAG, "rcuDeviceEntities =" + rcuDeviceEntities);
        // A null list, meaning no file or unreadable content, is replaced by a new one-element
        // list; a null info writes nothing.
        if (rcuDeviceEntities == null || info == null) {
            if (info != null) {
                List<RcuDeviceEntity> list = new ArrayList<>();
                list.add(info);
                saveHistoryInfo(list, "history_rcu_device");
            }
        } else {
            if (rcuDeviceEntities.size() > 0) {
                boolean isExist = false;
                for (RcuDeviceEntity rcuDeviceEntity : rcuDeviceEntities) {
                    LogUtils.d(TAG, "getDeviceNum =" + rcuDeviceEntity.getDeviceNum() + "," + info.getDeviceNum());
                    // Only device numbers are compared; when a match exists the stored entry is
                    // kept unchanged, the new info is discarded, and the list is still rewritten.
                    if (TextUtils.equals(rcuDeviceEntity.getDeviceNum(), info.getDeviceNum())) {
                        isExist = true;
                    }
                }
                if (!isExist) {
                    rcuDeviceEntities.add(info);
                }
            } else {
                rcuDeviceEntities.add(info);
            }
            saveHistoryInfo(rcuDeviceEntities, "history_rcu_device");
        }
    }

    /**
     * 移除一台设备
     *
     * @param info
     */
    public static void removeLocalRcuDeviceItem(RcuDeviceEntity info) {
        List<RcuDeviceEntity> rcuDeviceEntities = getLocalRcuDeviceData();
        LogUtils.d(TAG, "removeRcuDeviceEntityItem =" + info);
        // Nothing is written when the list is empty or null, when info is null, or when no entry
        // matches.
        if (!CommonUtils.isListEmpty(rcuDeviceEntities) && info != null) {
            int sameDeviceNum = getSameDeviceNum(info, rcuDeviceEntities);
            if (sameDeviceNum > -1) {
                // Removes the entry at the index found, which is the first one with the same
                // device number; any later duplicates stay.
                rcuDeviceEntities.remove(sameDeviceNum);
                saveHistoryInfo(rcuDeviceEntities, "history_rcu_device");
            }
        }
    }

    /**
     * Returns the index of the first entry whose device number equals info's, or -1 when the list
     * is null, empty or has no match. Example: numbers ["A","B","B"] with info "B" gives 1.
     */
    public static int getSameDeviceNum(RcuDeviceEntity info, List<RcuDeviceEntity> result) {
        int deleteIndex = -1;
        if (!CommonUtils.isListEmpty(result)) {
            for (int i = 0; i < result.size(); i++) {
                RcuDeviceEntity entity = result.get(i);
                if (TextUtils.equals(entity.getDeviceNum(), info.getDeviceNum())) {
                    //找到相同的设备
                    LogUtils.d(TAG, "entity =" + entity.getNickName());
                    deleteIndex = i;
                    break;
                }
            }
        }
        return deleteIndex;
    }

    /**
     * Returns true when the logged-in user's phone number equals the device's userId, and also
     * when no user is logged in or the device is null. Returns false only when a user is logged in
     * and the numbers differ.
     */
    public static boolean checkUserId(RcuDeviceEntity rcuDeviceEntity) {
        boolean invalid = false;
        AVCustomUser customUser = AVCustomUser.getCustomUser();
        if (customUser != null && rcuDeviceEntity != null) {
            invalid = TextUtils.equals(customUser.getMobilePhoneNumber(), rcuDeviceEntity.getUserId());
        } else {
            if (customUser == null) {
                invalid = true;
            } else if (rcuDeviceEntity == null) {
                invalid = true;
            }

        }
        return invalid;
    }

}
