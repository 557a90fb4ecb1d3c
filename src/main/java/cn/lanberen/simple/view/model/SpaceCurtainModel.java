/*
 * Carries the display names for one curtain entry as observable string fields. The two-argument
 * constructor fills only the two curtain names. The seven-argument constructor also fills the
 * device name and four open and close labels. Views can bind straight to the ObservableField
 * getters, while the open and close getters unwrap to plain strings. getCurtainDeviceAndName joins
 * the curtain and device names into one label.
 */
package cn.lanberen.simple.view.model;

import android.databinding.ObservableField;
import android.text.TextUtils;

public class SpaceCurtainModel {
    private ObservableField<String> curtainName = new ObservableField<>();
    private ObservableField<String> curtainName1 = new ObservableField<>();
    private ObservableField<String> deviceName = new ObservableField<>();
    private ObservableField<String> closeName1 = new ObservableField<>();
    private ObservableField<String> openName1 = new ObservableField<>();
    private ObservableField<String> closeName = new ObservableField<>();
    private ObservableField<String> openName = new ObservableField<>();

    public SpaceCurtainModel(String one, String two) {
        curtainName.set(one);
        curtainName1.set(two);
    }

    /**
     * The arguments are not mapped in order: the fourth and fifth go to openName and openName1,
     * and the sixth and seventh go to closeName and closeName1.
     */
    public SpaceCurtainModel(String curtainName, String curtainName1, String deviceName, String deviceName1, String deviceName2, String deviceName3, String deviceName4) {
        this.curtainName.set(curtainName);
        this.curtainName1.set(curtainName1);
        this.deviceName.set(deviceName);
        closeName.set(deviceName3);
        closeName1.set(deviceName4);
        openName.set(deviceName1);
        openName1.set(deviceName2);
    }

    /**
     * These open and close getters return null when the two-argument constructor was used, because
     * it leaves those fields unset.
     */
    public String getCloseName1() {
        return closeName1.get();
    }

    public String getCloseName() {
        return closeName.get();
    }

    public String getOpenName1() {
        return openName1.get();
    }

    public String getOpenName() {
        return openName.get();
    }

    public ObservableField<String> getCurtainName() {
        return curtainName;
    }

    public void setCurtainName(ObservableField<String> curtainName) {
        this.curtainName = curtainName;
    }

    public ObservableField<String> getCurtainName1() {
        return curtainName1;
    }

    public void setCurtainName1(ObservableField<String> curtainName1) {
        this.curtainName1 = curtainName1;
    }

    public ObservableField<String> getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(ObservableField<String> deviceName) {
        this.deviceName = deviceName;
    }

    /**
     * With no device name this returns just the curtain name; otherwise it returns two lines. For
     * example, curtain "A" and device "B" give "A\n(B)". TextUtils.isEmpty treats null and "" the
     * same way.
     */
    public String getCurtainDeviceAndName() {
        if (TextUtils.isEmpty(deviceName.get())) {
            return curtainName.get();
        }
        return curtainName.get() + "\n(" + deviceName.get() + ")";
    }
}
