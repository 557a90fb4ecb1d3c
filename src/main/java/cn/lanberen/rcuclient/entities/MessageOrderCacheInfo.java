package cn.lanberen.rcuclient.entities;

import java.util.List;

/**
 * Order of the message types on the message screen, cached per user as JSON.
 */
public class MessageOrderCacheInfo {

    private List<Integer> orderList;

    public List<Integer> getOrderList() {
        return orderList;
    }

    public void setOrderList(List<Integer> orderList) {
        this.orderList = orderList;
    }
}
