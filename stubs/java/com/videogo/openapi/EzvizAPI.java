package com.videogo.openapi;

import com.videogo.exception.BaseException;
import com.videogo.openapi.bean.EZCameraInfo;
import com.videogo.openapi.bean.EZDeviceInfo;
import com.videogo.openapi.bean.EZDeviceRecordFile;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubs.camera.CameraStore;

/**
 * Stand-in for the EZVIZ SDK (com.videogo): device queries, the open-service sign-up and the
 * SDK's cache of verify codes. Answers come from {@link CameraStore}; error codes are listed in
 * EZOpenSDK.
 */
public class EzvizAPI {

    private static final long HOUR_MS = 3600 * 1000L;

    private static final EzvizAPI sInstance = new EzvizAPI();

    private final Map<String, String> mValidateCodes = new HashMap<>();

    public static EzvizAPI getInstance() {
        return sInstance;
    }

    public EZDeviceInfo getDeviceInfo(String deviceSerial) throws BaseException {
        CameraStore.Camera camera = EZOpenSDK.owned(CameraStore.load(), deviceSerial);
        EZConstants.EZTalkbackCapability talk = EZConstants.EZTalkbackCapability.EZTalkbackNoSupport;
        if ("full".equals(camera.talk)) {
            talk = EZConstants.EZTalkbackCapability.EZTalkbackFullDuplex;
        } else if ("half".equals(camera.talk)) {
            talk = EZConstants.EZTalkbackCapability.EZTalkbackHalfDuplex;
        }
        return new EZDeviceInfo(camera.online ? 1 : 0, camera.encrypt ? 1 : 0, talk);
    }

    /** Each camera has one channel, number 1. */
    public EZCameraInfo getEZCameraInfoNoTransfer(String deviceSerial) throws BaseException {
        CameraStore.Camera camera = EZOpenSDK.owned(CameraStore.load(), deviceSerial);
        EZConstants.EZVideoLevel level = EZConstants.EZVideoLevel.VIDEO_LEVEL_BALANCED;
        for (EZConstants.EZVideoLevel each : EZConstants.EZVideoLevel.values()) {
            if (each.getVideoLevel() == camera.videoLevel) {
                level = each;
            }
        }
        return new EZCameraInfo(1, level);
    }

    /**
     * The camera records all the time it is bound, one file per hour: the files of the hours
     * between start and end, cut to the binding time and to now.
     */
    public List<EZDeviceRecordFile> searchRecordFileFromDevice(String deviceSerial, int cameraNo,
                                                               Calendar startTime, Calendar endTime)
            throws BaseException {
        CameraStore.Camera camera = EZOpenSDK.owned(CameraStore.load(), deviceSerial);
        long from = Math.max(startTime.getTimeInMillis(), camera.boundAt);
        long to = Math.min(endTime.getTimeInMillis(), System.currentTimeMillis());
        List<EZDeviceRecordFile> files = new ArrayList<>();
        for (long hour = from - from % HOUR_MS; hour < to; hour += HOUR_MS) {
            long begin = Math.max(hour, from);
            long end = Math.min(hour + HOUR_MS, to);
            if (begin < end) {
                files.add(new EZDeviceRecordFile(calendar(begin), calendar(end)));
            }
        }
        return files;
    }

    /** The verify code last stored for the device in this app, or null. */
    public String getValidateCode(String deviceSerial) {
        synchronized (mValidateCodes) {
            return mValidateCodes.get(deviceSerial);
        }
    }

    public void setValidateCode(String validateCode, String deviceSerial) {
        synchronized (mValidateCodes) {
            mValidateCodes.put(deviceSerial, validateCode);
        }
    }

    /** Sends the code that openEzvizService asks for to the phone (CameraStore's sms.txt). */
    public void getOpenEzvizServiceSMSCode(String phone) throws BaseException {
        CameraStore store = CameraStore.load();
        store.account(phone).ezSmsCode = CameraStore.sendSms(phone);
        store.save();
    }

    /** Opens the cloud service for the phone, after which the open API issues it tokens. */
    public void openEzvizService(String phone, String smsCode) throws BaseException {
        CameraStore store = CameraStore.load();
        CameraStore.Account account = store.account(phone);
        if (account.ezSmsCode == null || !account.ezSmsCode.equals(smsCode)) {
            throw new BaseException(110013, "wrong SMS code");
        }
        account.ezOpen = true;
        account.ezSmsCode = null;
        store.save();
    }

    private static Calendar calendar(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return calendar;
    }
}
