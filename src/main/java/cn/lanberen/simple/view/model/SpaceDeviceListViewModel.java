/*
 * Holds ten integer values that a space device list screen binds to, in pairs of an lly value and
 * a content value for light, other, dimmer, curtain and infrared. Each setter stores its value and
 * calls notifyPropertyChanged with the matching BR id, and the bound layout then reads the
 * @Bindable getter again. The constructor keeps the screen's binding and a Context; only the
 * Context has a getter. Every value reads 0 until its setter runs.
 */
package cn.lanberen.simple.view.model;

import android.content.Context;
import android.databinding.BaseObservable;
import android.databinding.Bindable;

import cn.lanberen.rcuclient.databinding.ActivitySpaceDeviceListBinding;
import cn.lanberen.usercenter.BR;

public class SpaceDeviceListViewModel extends BaseObservable {
    private ActivitySpaceDeviceListBinding mBinding;
    private Context context;
    private int llyLight = 0;
    private int llyOther = 0;
    private int llyDimmer = 0;
    private int llyCurtain = 0;
    private int llyInfrared = 0;
    private int lightContent = 0;
    private int otherContent = 0;
    private int dimmerContent = 0;
    private int curtainContent = 0;

    /**
     * Neither argument is checked for null; getContext returns whatever was passed in here.
     */
    public SpaceDeviceListViewModel(ActivitySpaceDeviceListBinding binding, Context mContext) {
        mBinding = binding;
        context = mContext;
    }

    @Bindable
    public int getLlyLight() {
        return llyLight;
    }

    /**
     * None of the setters compares the new value with the old one, so setting the same value again
     * still fires a change notification.
     */
    public void setLlyLight(int llyLight) {
        this.llyLight = llyLight;
        notifyPropertyChanged(BR.llyLight);
    }

    @Bindable
    public int getLlyOther() {
        return llyOther;
    }

    public void setLlyOther(int llyOther) {
        this.llyOther = llyOther;
        notifyPropertyChanged(BR.llyOther);
    }

    @Bindable
    public int getOtherContent() {
        return otherContent;
    }

    public void setOtherContent(int otherContent) {
        this.otherContent = otherContent;
        notifyPropertyChanged(BR.otherContent);
    }

    @Bindable
    public int getLlyDimmer() {
        return llyDimmer;
    }

    public void setLlyDimmer(int llyDimmer) {
        this.llyDimmer = llyDimmer;
        notifyPropertyChanged(BR.llyDimmer);
    }

    @Bindable
    public int getLlyCurtain() {
        return llyCurtain;
    }

    public void setLlyCurtain(int llyCurtain) {
        this.llyCurtain = llyCurtain;
        notifyPropertyChanged(BR.llyCurtain);

    }

    @Bindable
    public int getLlyInfrared() {
        return llyInfrared;
    }

    public void setLlyInfrared(int llyInfrared) {
        this.llyInfrared = llyInfrared;
        notifyPropertyChanged(BR.llyInfrared);
    }

    @Bindable
    public int getLightContent() {
        return lightContent;
    }

    public void setLightContent(int lightContent) {
        this.lightContent = lightContent;
        notifyPropertyChanged(BR.lightContent);
    }

    @Bindable
    public int getDimmerContent() {
        return dimmerContent;
    }

    public void setDimmerContent(int dimmerContent) {
        this.dimmerContent = dimmerContent;
        notifyPropertyChanged(BR.dimmerContent);
    }

    @Bindable
    public int getCurtainContent() {
        return curtainContent;
    }

    public void setCurtainContent(int curtainContent) {
        this.curtainContent = curtainContent;
        notifyPropertyChanged(BR.curtainContent);
    }

    /**
     * This getter reads infraredContent, which is declared further down; in Java, an instance
     * method can use a field declared later in the class.
     */
    @Bindable
    public int getInfraredContent() {
        return infraredContent;
    }

    public void setInfraredContent(int infraredContent) {
        this.infraredContent = infraredContent;
        notifyPropertyChanged(BR.infraredContent);
    }

    /**
     * Starts at 0 like the other nine values, so getInfraredContent returns 0 before any setter
     * call.
     */
    private int infraredContent = 0;

    public Context getContext() {
        return context;
    }


}
