// Stand-in for AndroidAutoSize (me.jessyan.autosize), not served by any registry here: the app-wide
// screen-adaptation settings. No design size is declared in the manifest, so no density is changed.
package me.jessyan.autosize;

public final class AutoSizeConfig {
    private static final AutoSizeConfig INSTANCE = new AutoSizeConfig();

    private boolean useDeviceSize;

    public static AutoSizeConfig getInstance() {
        return INSTANCE;
    }

    /** measure the screen with the status and navigation bars included */
    public AutoSizeConfig setUseDeviceSize(boolean useDeviceSize) {
        this.useDeviceSize = useDeviceSize;
        return this;
    }

    public boolean isUseDeviceSize() {
        return useDeviceSize;
    }
}
