/*
 * Stand-in for the sign-in service (not rebuilt here). The app stays signed out until a test's own
 * call signs in (signInForTest, which announces event 5242880 with the page tag); sign-out clears
 * the session and announces 5242881. Requests to sign in or to change the phone or password are
 * only recorded (getLastRequest), as no sign-in screen exists here.
 */
package service.passport;

import component.event.EventDispatcher;
import component.event.Event;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PassportManager {
    private static final PassportManager INSTANCE = new PassportManager();
    private final Map<String, Object> settings = new HashMap<>();
    private boolean loggedIn;
    private String token = "";
    private String userTel = "";
    private String userUid = "";
    private String userName = "";
    private String lastRequest = "";

    public static PassportManager getInstance() {
        return INSTANCE;
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    public String getToken() {
        return "Bearer " + token;
    }

    public String getUserTel() {
        return userTel;
    }

    public String getUserUid() {
        return userUid;
    }

    public String getUserName() {
        return userName;
    }

    public String getLastRequest() {
        return lastRequest;
    }

    public void signInForTest(String uid, String token, String tel, String name, Object pageTag) {
        loggedIn = true;
        this.userUid = uid;
        this.token = token;
        this.userTel = tel;
        this.userName = name;
        EventDispatcher.getInstance().dispatch(new Event<>(5242880, pageTag));
    }

    public void login(boolean isSetPassport, int pageTag) {
        lastRequest = "login:" + pageTag;
    }

    public void modifyPhone(boolean isShowDialog, int pageTag) {
        lastRequest = "modifyPhone:" + pageTag;
    }

    public void modifyPassword(boolean isWeak, int pageTag) {
        lastRequest = "modifyPassword:" + pageTag;
    }

    public void logout() {
        clearSession();
    }

    public void clearSession() {
        loggedIn = false;
        token = userTel = userUid = userName = "";
        EventDispatcher.getInstance().dispatch(new Event<>(5242881, null));
    }

    public void setKeepEye(boolean enable) {
        settings.put("keepEye", enable);
    }

    public void setServiceTelList(List<String> tels) {
        settings.put("serviceTels", tels);
    }

    public void setThemeColors(int color, int secondColor) {
        settings.put("themeColors", new int[]{color, secondColor});
    }

    public void setAgreementTitle(String title) {
        settings.put("agreementTitle", title);
    }

    public void setAgreementTitleSize(int size) {
        settings.put("agreementTitleSize", size);
    }

    public void setAgreementColor(int color) {
        settings.put("agreementColor", color);
    }

    public void setAgreementUrl(String url) {
        settings.put("agreementUrl", url);
    }

    public void setShowAgreement(boolean show) {
        settings.put("showAgreement", show);
    }

    public void setAgreementRequired(boolean required) {
        settings.put("agreementRequired", required);
    }
}
