package com.videogo.openapi.bean.resp;

/**
 * Stand-in for the EZVIZ SDK (com.videogo): a cloud recording part. The app only declares a
 * field of this type, so it has no members.
 */
public class CloudPartInfoFile {
}
