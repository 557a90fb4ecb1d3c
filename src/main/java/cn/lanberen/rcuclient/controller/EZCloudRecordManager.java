/*
 * Queues camera recording searches and runs them one at a time on a shared thread pool, handing
 * each result to a callback registered for the camera's device id. addTask appends a request,
 * stores its callback keyed by device id and submits one pool task; each task, holding
 * mSearchLock, takes the head of the queue, asks the Ezviz OpenAPI for that device's recordings in
 * the request's time range, then looks up and calls the callback. The queue and the callback map
 * are guarded by the manager's own monitor, and cancelAllTask empties both so tasks still waiting
 * find nothing to do.
 */
package cn.lanberen.rcuclient.controller;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.lanberen.camera_base.FunctionCallback;
import cn.lanberen.camera_base.entities.CameraRecordEntity;
import cn.lanberen.camera_base.utils.EZCommonUtils;
import cn.lanberen.leancloud.entities.AVBaseInfo;
import cn.lanberen.lib.utils.LogUtils;
import cn.lanberen.rcuclient.entities.EZCloudRecordEntity;

import com.videogo.errorlayer.ErrorInfo;
import com.videogo.exception.BaseException;
import com.videogo.openapi.EzvizAPI;
import com.videogo.openapi.bean.EZDeviceInfo;
import com.videogo.openapi.bean.EZDeviceRecordFile;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

/**
 * Describe: 萤石云视频录像片段查找管理器
 */
public class EZCloudRecordManager {
    private static final String TAG = EZCloudRecordManager.class.getSimpleName();
    private static EZCloudRecordManager mInstance;
    /**
     * Shared by all tasks; since each worker holds the search lock, searches still run one at a time.
     */
    private static ExecutorService executorService = Executors
            .newScheduledThreadPool(4);

    private LinkedList<EZCloudRecordEntity> mWorkQueue;//摄像头对列
    /**
     * Keyed by device id, so a second addTask for the same device replaces the first callback and
     * both results then go to the newer one. Entries are not removed after a result is delivered;
     * only cancelAllTask clears them.
     */
    private Map<String, FunctionCallback<AVBaseInfo<List<CameraRecordEntity>>>> mListeners;
    private Handler mHandler;
    private final Object mSearchLock = new Object();

    public EZCloudRecordManager(Context context) {
        mWorkQueue = new LinkedList<>();
        mListeners = new HashMap<>();
        mHandler = new Handler(Looper.getMainLooper());
        this.context = context;
    }

    /**
     * Only the first call creates the instance, so the Context of that first call is the one later
     * used to build error messages; contexts passed afterwards are ignored.
     */
    public static synchronized EZCloudRecordManager getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new EZCloudRecordManager(context);
        }
        return mInstance;
    }

    /**
     * Each call submits exactly one pool task and each task removes at most one request, so tasks
     * and requests pair up. Example: adding A then B starts two tasks; whichever takes mSearchLock
     * first pops A, because removal is always from the head, so requests are served first in,
     * first out.
     */
    public synchronized void addTask(EZCloudRecordEntity needSearchEntity,
                                     FunctionCallback<AVBaseInfo<List<CameraRecordEntity>>> callback) {
        mWorkQueue.add(needSearchEntity);
        mListeners.put(needSearchEntity.getDeviceId(), callback);
        nextTask();//执行
    }

    private Context context;

    void nextTask() {
        FutureTask<Void> futureTask = new FutureTask<Void>(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                // Searches are serialised on the search lock; the manager lock is only held while
                // touching the queue and listeners, so addTask and cancelAllTask do not wait on the
                // network search. The listener runs on a pool thread, not the main thread.
                synchronized (mSearchLock) {
                    EZCloudRecordEntity curRequest;
                    synchronized (EZCloudRecordManager.this) {
                        if (mWorkQueue.size() == 0) {
                            return null;
                        }
                        curRequest = mWorkQueue.remove(0);
                    }
                    LogUtils.d(TAG, "nextTask getSession" + curRequest);
                    // Exceptions other than BaseException leave call() and are kept by the
                    // FutureTask, whose result nothing reads, so no listener is called for that
                    // request.
                    AVBaseInfo<List<CameraRecordEntity>> baseInfo = doSearchRecordFileFromDevice(curRequest);
                    FunctionCallback<AVBaseInfo<List<CameraRecordEntity>>> listener;
                    synchronized (EZCloudRecordManager.this) {
                        listener = mListeners.get(curRequest.getDeviceId());
                    }
                    // A null listener, as after cancelAllTask or when a null callback was
                    // registered, drops the result. The listener runs while mSearchLock is still
                    // held, so a slow callback delays the next search.
                    if (listener != null) {
                        listener.done(baseInfo, null);
                    }
                    return null;
                }
            }
        });

        executorService.execute(futureTask);
    }

    /**
     * 根据设备id 从设备获取录像文件
     */
    public AVBaseInfo<List<CameraRecordEntity>> doSearchRecordFileFromDevice(EZCloudRecordEntity ezCloudRecordEntity) {
        // The returned AVBaseInfo holds either the converted list or an error code and message; if
        // the status is 1 but the search returns null, neither a result nor an error is set.
        AVBaseInfo<List<CameraRecordEntity>> baseInfo = new AVBaseInfo<>();
        List<CameraRecordEntity> fileList = null;
        String deviceId = ezCloudRecordEntity.getDeviceId();
        try {
            EZDeviceInfo deviceInfo =
                    EzvizAPI.getInstance().getDeviceInfo(deviceId);
            LogUtils.d(TAG, "deviceInfo " + deviceInfo.getStatus());
            if (deviceInfo.getStatus() == 1) {
                // The request's start and end times, in epoch milliseconds, are wrapped in
                // Calendar objects because the search call takes Calendar bounds; the camera
                // number comes from a second API lookup for the same device.
                Calendar startCalendar = Calendar.getInstance();
                startCalendar.setTimeInMillis(ezCloudRecordEntity.getStartTime());

                Calendar endCalendar = Calendar.getInstance();
                endCalendar.setTimeInMillis(ezCloudRecordEntity.getEndTime());

                List<EZDeviceRecordFile> cloudRecordFiles = EzvizAPI.getInstance().
                        searchRecordFileFromDevice(deviceId,
                                EzvizAPI.getInstance().getEZCameraInfoNoTransfer(deviceId).getCameraNo(),
                                startCalendar, endCalendar);
                if (cloudRecordFiles != null) {
                    fileList = new ArrayList<>();

                    for (EZDeviceRecordFile localRecordFile : cloudRecordFiles) {
                        CameraRecordEntity cameraRecordEntity = new CameraRecordEntity(localRecordFile);
                        fileList.add(cameraRecordEntity);
                    }
                    baseInfo.setResult(fileList);
                }
            } else {
                // Any status other than 1 is reported as code 120007; the same code goes into an
                // ErrorInfo so EZCommonUtils can turn it into a message with the stored Context.
                ErrorInfo errorInfo = new ErrorInfo();
                errorInfo.errorCode = 120007;
                baseInfo.setErrorCode(120007);
                baseInfo.setErrorMessage(EZCommonUtils.getErrorMessage(context, errorInfo));

            }
        } catch (BaseException e) {
            // The exception's object is cast to ErrorInfo so its code and the matching message can
            // be copied into the result.
            baseInfo.setErrorCode(((ErrorInfo) e.getObject()).errorCode);
            baseInfo.setErrorMessage(EZCommonUtils.getErrorMessage(context, (ErrorInfo) e.getObject()));
        }

        return baseInfo;
    }

    /**
     * 取消所有任务（只是停止搜索，任务线程不会停止）
     */
    public synchronized void cancelAllTask() {
        // Running tasks are not interrupted: a search already in progress finishes, but its
        // listener lookup then finds nothing and the result is dropped.
        mWorkQueue.clear();
        mListeners.clear();
    }
}
