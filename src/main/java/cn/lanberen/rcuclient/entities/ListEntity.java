/*
 * Generic list holder that pairs a total record count with one page of results.
 */
package cn.lanberen.rcuclient.entities;

import java.util.ArrayList;

/**
 * 通用列表实体
 */
public class ListEntity<T> {

    private int count;  // 记录总数
    private ArrayList<T> result;

    public ArrayList<T> getResult() {
        return result;
    }

    /**
     * Stores into result despite its name, so getResult returns the list that was passed here.
     */
    public void setList(ArrayList<T> list) {
        this.result = list;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

}
