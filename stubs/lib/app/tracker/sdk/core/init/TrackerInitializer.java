// Stand-in for the tracker SDK initializer: keeps the device id only.
package app.tracker.sdk.core.init;

public class TrackerInitializer {
    public static String deviceId;

    public static void init(String deviceId) {
        TrackerInitializer.deviceId = deviceId;
    }
}
