package cn.lanberen.rcuclient.entities;

/**
 * Reply body of gateway commands whose content nobody reads; only the success of the wrapping
 * HttpResponseEntity matters.
 */
public class ResponseInfo {
}
