/*
 * Keeps a per-user order of message ids as JSON in a file under the AVPersistenceUtils document
 * directory, named history_order_message plus the current AVUser's object id. setMessageOrderData
 * reads that order, or the built-in default when none is readable, moves the given messages' ids
 * to the front and writes the order back. getMessageOrderData reads the same order and uses it to
 * sort and filter an entity list. Both depend on a current user being set, since the file name is
 * built from it.
 */
package cn.lanberen.rcuclient.message.cache;

import android.text.TextUtils;

import cn.lanberen.lib.utils.JsonUtils;
import cn.lanberen.lib.utils.LogUtils;
import cn.lanberen.rcuclient.entities.MessageItemEntity;
import cn.lanberen.rcuclient.entities.MessageOrderCacheInfo;
import cn.lanberen.rcuclient.utils.CommonUtils;

import com.avos.avoscloud.AVPersistenceUtils;
import com.avos.avoscloud.AVUser;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 智能管理消息显示功能
 */

public class MessageCacheController {




    private static final String TAG = "MessageCacheController";

    private static <T> void saveHistoryInfo(T cityEntities, String fileName) {
        if (cityEntities != null) {
            // The file name is appended directly to the document directory path; a null object
            // writes nothing.
            AVPersistenceUtils.saveContentToFile(JsonUtils.toJson(cityEntities), new File(AVPersistenceUtils.getPaasDocumentDir() + fileName));
        }

    }


    /**
     * 读取当前用户缓存的消息排列顺序
     */
    private static MessageOrderCacheInfo getHistoryMessageOrder() {
        MessageOrderCacheInfo cacheInfo = null;
        String result = AVPersistenceUtils.readContentFromFile(new File(AVPersistenceUtils
                .getPaasDocumentDir() + "history_order_message" + AVUser.getCurrentUser()
                .getObjectId()));
        if (!TextUtils.isEmpty(result)) {
            // Missing or empty content and JSON that fails to parse all come back as null, with
            // the exception swallowed, so callers fall back to the default order.
            try {
                cacheInfo = JsonUtils.fromJson(result, MessageOrderCacheInfo.class);
            } catch (Exception e) {
            }

        }
        return cacheInfo;
    }



    /**
     * 智能排序消息列表，将传入的消息移到排列顺序的最前面并缓存
     */
    public static void setMessageOrderData(List<MessageItemEntity> msgList) {
        MessageOrderCacheInfo orderCacheInfo = getHistoryMessageOrder();
        if (orderCacheInfo == null){
            orderCacheInfo = getMessageOrderCacheInfo();
        }

        List<Integer> latestTenMessages = new ArrayList<Integer>();
        if (!CommonUtils.isListEmpty(msgList)) {
            for (MessageItemEntity msgItem : msgList) {
                latestTenMessages.add(msgItem.getId());
            }
            // With ten or more messages the order is left unchanged but is still saved.
            if (latestTenMessages.size() < 10) {
                List<Integer> orderList = orderCacheInfo.getOrderList();
                for (int i = 0; i < latestTenMessages.size(); i++) {
                    LogUtils.d(TAG, i + "orderList = " + Arrays.toString(orderList.toArray()));

                    // Passing an Integer selects List.remove(Object), which removes the id by
                    // value rather than by index. For example, order [2,3,1,5,6,7] with ids [5,1]
                    // gives [5,2,3,1,6,7] after the first pass and [5,1,2,3,6,7] after the second.
                    // An id not yet present is simply inserted, which grows the list.
                    orderList.remove(latestTenMessages.get(i));
                    LogUtils.d(TAG, i + "remove = " + Arrays.toString(orderList.toArray()));

                    orderList.add(i, latestTenMessages.get(i));
                    LogUtils.d(TAG, i +" add = " + Arrays.toString(orderList.toArray()));

                }
            }
            String fileName = "history_order_message" + AVUser.getCurrentUser().getObjectId();
            saveHistoryInfo(orderCacheInfo, fileName);
        }

    }


    /**
     * 智能对消息进行排序
     */
    public static List<MessageItemEntity> getMessageOrderData(List<MessageItemEntity> data){

        List<MessageItemEntity> result = new ArrayList<>();
        MessageOrderCacheInfo orderCacheInfo = getHistoryMessageOrder();
        if (orderCacheInfo == null){
            orderCacheInfo = getMessageOrderCacheInfo();
        }
        List<Integer> orderList = orderCacheInfo.getOrderList();
        LogUtils.d(TAG, "orderList = " + Arrays.toString(orderList.toArray()));

        // Output follows the stored order: for each id only the first matching entity is taken,
        // and entities whose id is not in the order are dropped.
        for (int item : orderList){
            for (MessageItemEntity entity : data){

                if (item == entity.getId()){
                    result.add(entity);
                    break;
                }
            }

        }

        return result;
    }

    /**
     * 初始化默认消息排列顺序
     */
    public static MessageOrderCacheInfo getMessageOrderCacheInfo() {
        MessageOrderCacheInfo entity = new MessageOrderCacheInfo();


        List<Integer> tempList = new ArrayList<Integer>();
        tempList.add(2);
        tempList.add(3);
        tempList.add(1);
        tempList.add(5);
        tempList.add(6);
        tempList.add(7);
        entity.setOrderList(tempList);


        return entity;
    }

}
