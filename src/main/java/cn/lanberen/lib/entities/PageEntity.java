package cn.lanberen.lib.entities;

/**
 * Paging cursor of a list: pageNum counts from 0 (the first page), size is the rows per page.
 */
public class PageEntity {

    private int pageNum = 0;
    private int size = 20;

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public int getSize() {
        return size;
    }

    public boolean isFirstPage() {
        return pageNum == 0;
    }

    /**
     * Moves on to the next page.
     */
    public void increment() {
        pageNum++;
    }
}
