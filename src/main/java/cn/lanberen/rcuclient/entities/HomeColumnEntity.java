/*
 * Stateless home-screen column item: type passes this to the view-holder factory, and Java
 * overload resolution on HomeColumnEntity selects the factory method that supplies its view type.
 */
package cn.lanberen.rcuclient.entities;

import cn.lanberen.rcuclient.type.IMultiType;
import cn.lanberen.rcuclient.type.IViewHolderFactory;

/**
 *  首页分栏
 */

public class HomeColumnEntity implements IMultiType {

    @Override
    public int type(IViewHolderFactory typeFactory) {
        return typeFactory.type(this);
    }
}
