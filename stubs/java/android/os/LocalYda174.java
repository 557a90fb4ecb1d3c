package android.os;

import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the panel's sound chip: accepts the modes and sources it knows (there is no sound
 * hardware to set).
 */
class LocalYda174 extends IYda174Service.Stub {

    private static final List<String> SOURCES = Arrays.asList("native", "aux", "bluetooth");

    @Override
    public int Yda174SetMode(int mode) {
        return mode >= 1 && mode <= 3 ? 0 : -1;
    }

    @Override
    public int Yda174AudioSwitch(String source, int state) {
        return SOURCES.contains(source) && (state == 1 || state == 2) ? 0 : -1;
    }
}
