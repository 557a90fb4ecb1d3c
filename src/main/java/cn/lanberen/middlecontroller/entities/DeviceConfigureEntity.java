/*
 * Wraps one SystemInfo. Equality and hashing pass through to it, so two entities match when their
 * SystemInfo host IPs match.
 */
package cn.lanberen.middlecontroller.entities;

public class DeviceConfigureEntity {

    private SystemInfo systemInfo;

    public SystemInfo getSystemInfo() {
        return systemInfo;
    }

    public void setSystemInfo(SystemInfo systemInfo) {
        this.systemInfo = systemInfo;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof DeviceConfigureEntity) {
            DeviceConfigureEntity entity = (DeviceConfigureEntity) o;
            // The null check makes two entities with null systemInfo equal.
            if (systemInfo != null ? systemInfo.equals(entity.systemInfo) : entity.systemInfo == null) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        // This stays consistent with equals, because equal SystemInfo objects have equal hash
        // codes and both sides are scaled by the same 13.
        return systemInfo.hashCode() * 13;
    }
}
