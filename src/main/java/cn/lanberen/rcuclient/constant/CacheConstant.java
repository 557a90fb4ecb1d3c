/*
 * Holds the string keys that name cache modules: stored RCU device lists, the cloud device list,
 * RCU scene resources, order messages and the camera entity list.
 */
package cn.lanberen.rcuclient.constant;

/**
 * 功     能: 缓存模块标识的常量池
 */
public class CacheConstant {

    public static final String HISTORY_RCU_DEVICE = "history_rcu_device";
    public static final String HISTORY_CLOUD_RCU_DEVICE = "history_cloud_rcu_device";

    /**RCU设备 情景模块资源缓存**/
    public static final String HISTORY_RCU_SCENE = "history_rcu_scene";

    public static final String MESSAGE_ORDER_HISTORY = "history_order_message";

    public static final String HISTORY_CAMERA_ENTITY_LIST = "history_camera_entity_list";
}
