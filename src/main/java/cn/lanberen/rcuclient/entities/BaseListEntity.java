package cn.lanberen.rcuclient.entities;

import java.util.List;

/**
 * One page of a cloud list, e.g. the messages of getRcuMessageList.
 */
public class BaseListEntity<T> {

    private List<T> items;

    public List<T> getItems() {
        return items;
    }
}
