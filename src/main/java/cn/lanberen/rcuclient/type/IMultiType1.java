/*
 * Lets an item report its view type through an IViewHolderFactory1 overload.
 */
package cn.lanberen.rcuclient.type;

public interface IMultiType1 {
    int type(IViewHolderFactory1 factory);
}
