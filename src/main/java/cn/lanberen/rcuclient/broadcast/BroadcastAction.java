/*
 * Collects intent action strings as constants of an interface, so any class can refer to them as
 * BroadcastAction.NAME or by implementing it. Intent actions match only on the exact string, so a
 * sender and a receiver must use the same constant.
 */
package cn.lanberen.rcuclient.broadcast;

public interface BroadcastAction {
	String ACTION_LOGIN = "com.lanberen.rcuclient.user.login";
	String ACTION_LOGOUT = "com.lanberen.rcuclient.user.logout";
	String ACTION_ADD_CAMERA = "com.lanberen.rcuclient.add.camera";
	String ACTION_DEFAULT_GATEWAY_CHANGE = "com.lanberen.rcuclient.gateway.change";
	String ACTION_CAMERA_CHANGE = "com.lanberen.rcuclient.camera.change";
	String DEVICE_LIST_CHANGE = "com.lanberen.rcuclient.device.list.change";
	/**
	 * These values have no dotted package prefix, so they must stay distinct from every other
	 * action string used in the same process.
	 */
	String HOME_ARMING_STATE_CHANGE = "home.arming.state.change";
	String HOME_ARMING_SECOND = "home.arming.second";
	String SCENE_AND_SPACE_DRAWER_ACTION = "scene.and.space.drawer.action";
	/**
	 * These share a prefix different from the rcuclient entries; only the full string matters for
	 * matching.
	 */
	String MASTER_OR_SCENE_CONTROL = "com.lanberen.smarthotel.android.intent.MASTER_OR_SCENE_CONTROL";
	String LIGHT_CHANGE = "com.lanberen.smarthotel.android.intent.LIGHT_CHANGE";
	String SPACE_DEVICE_TYPE_CHANGE = "space.device.type.change";
	String DEVICE_TYPE_CHANGE = "device.type.change";
	String LIGHT_CONTROL = "com.lanberen.smarthotel.android.intent.LIGHT_CONTROL";
	String DIMMING_CHANGE = "com.lanberen.smarthotel.android.intent.DIMMING_CHANGE";
	String ACTION_CAMERA_NAME_CHANGE = "camera.name.change";
	String MESSAGE_CHANGE = "com.lanberen.rcuclient.message.change";
	String MESSAGE_READ_NUM_CHANGE = "message_read_num_change";
	String PUSH_MESSAGE_REPORT = "cn.lanberen.rcuclient.PUSH_MESSAGE_REPORT";
	String MEDIA_CACHE_CHANGE = "cn.lanberen.rcuclient.MEDIA_CACHE_CHANGE";

}
