/*
 * Holds three boolean flags for a home menu screen and tells data binding observers when any one
 * changes.
 */
package cn.lanberen.simple.view.model;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

import cn.lanberen.usercenter.BR;

public class HomeMenuChooseModel extends BaseObservable {
    private boolean isChangeIcon;
    private boolean isEdit;
    private boolean isHaveScene;

    @Bindable
    public boolean isChangeIcon() {
        return isChangeIcon;
    }

    public void setChangeIcon(boolean changeIcon) {
        isChangeIcon = changeIcon;
        // Each setter stores the value, then notifies with its matching BR id so bound views read
        // the @Bindable getter again. A wrong id would refresh a different property, or none.
        notifyPropertyChanged(BR.changeIcon);
    }

    @Bindable
    public boolean isEdit() {
        return isEdit;
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
        notifyPropertyChanged(BR.edit);
    }

    @Bindable
    public boolean isHaveScene() {
        return isHaveScene;
    }

    public void setHaveScene(boolean haveScene) {
        isHaveScene = haveScene;
        notifyPropertyChanged(BR.haveScene);

    }
}
