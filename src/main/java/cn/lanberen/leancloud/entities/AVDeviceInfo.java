package cn.lanberen.leancloud.entities;

/**
 * A device row of the cloud, as the add-camera functions answer it. The callers read nothing of
 * it but success.
 */
public class AVDeviceInfo {
}
