/*
 * Holds one shared set of QQ and WeChat SDK handles for the app: init builds a Tencent instance, a
 * QqShareListener and an IWXAPI from the Application and registers the IWXAPI, and the getters
 * hand these to share code. Each getter returns null until init has run, so call init before any
 * share.
 */
package service.share;

import android.app.Application;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import service.share.callback.QqShareListener;

public class ShareManager {

    private Tencent tencent;
    private IWXAPI wxApi;
    private QqShareListener qqShareListener;
    public void init(Application application) {
        tencent = Tencent.createInstance("", application);
        qqShareListener = new QqShareListener();

        wxApi = WXAPIFactory.createWXAPI(application, "", true);
        wxApi.registerApp("");
    }
    public static volatile ShareManager instance;

    /**
     * Creates the instance on first call; later calls return that same object.
     */
    public static ShareManager getInstance() {
        if (instance == null) {
            instance = new ShareManager();
        }
        return instance;
    }

    private ShareManager() {
    }

    public Tencent getTencent() {
        return tencent;
    }

    public IUiListener getQqShareListener() {
        return qqShareListener;
    }

    public IWXAPI getWxApi() {
        return wxApi;
    }
}
