/*
 * Stand-in for the screen-casting SDK (a device service, not rebuilt here): keeps its init values
 * so that the app's start runs through it.
 */
package service.throwscreen;

public class ThrowScreenManager {
    private static final ThrowScreenManager INSTANCE = new ThrowScreenManager();
    private String appId;
    private String appSecret;

    public static ThrowScreenManager getInstance() {
        return INSTANCE;
    }

    public void init(String appId, String appSecret) {
        this.appId = appId;
        this.appSecret = appSecret;
    }

}
