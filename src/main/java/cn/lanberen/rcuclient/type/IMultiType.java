/*
 * Lets an item report its view type through an IViewHolderFactory overload.
 */
package cn.lanberen.rcuclient.type;

public interface IMultiType {
    int type(IViewHolderFactory factory);
}
