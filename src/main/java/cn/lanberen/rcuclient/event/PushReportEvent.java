/*
 * Carries a report type together with a screen entity as one mutable event object, built through
 * the constructor and read or replaced through getters and setters.
 */
package cn.lanberen.rcuclient.event;

import cn.lanberen.rcuclient.entities.ScreenEntity;

/**
 * Function: Push event entity class
 *
 */
public class PushReportEvent {

    /**
     * A plain int whose values this class neither checks nor defines.
     */
    private int reportType;
    private ScreenEntity screenEntity;

    public PushReportEvent(int reportType, ScreenEntity screenEntity) {
        this.reportType = reportType;
        this.screenEntity = screenEntity;
    }

    public int getReportType() {
        return reportType;
    }

    public void setReportType(int reportType) {
        this.reportType = reportType;
    }

    public ScreenEntity getScreenEntity() {
        return screenEntity;
    }

    public void setScreenEntity(ScreenEntity screenEntity) {
        this.screenEntity = screenEntity;
    }
}
