/*
 * Sends share requests to the QQ app through the SDK client and listener held by the ShareManager
 * singleton. Each public method first checks, by scanning installed packages, whether QQ is
 * present; if it is not, it shows a toast and returns. Otherwise it fills a Bundle with string
 * keys and passes it, with the calling Activity, to shareToQQ. Results and the webpage validation
 * error all go to the same shared QQ listener.
 */
package service.share.platform;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.tauth.UiError;

import component.toolkit.utils.App;

import java.util.List;

import service.share.ShareManager;
import service.share.model.ImageMessage;
import service.share.model.ShareMessage;

import uniform.custom.utils.ToastUtils2;

public class QqShare {

    /**
     * A null model throws only after the install check passes, so on a device without QQ a null
     * model just shows the toast. A missing title or link is not thrown; it is reported to the
     * shared listener as a UiError with code -1.
     */
    public static void shareWebpage(Activity act, ShareMessage model) {
        if (abortIfNotInstalled()) {
            return;
        }
        if (model == null) {
            throw new RuntimeException("model不能为空");
        }
        if (TextUtils.isEmpty(model.title) || TextUtils.isEmpty(model.linkUrl)) {
            UiError uiError = new UiError(-1, "", "标题跟内容链接是必填选项");
            ShareManager.getInstance().getQqShareListener().onError(uiError);
            return;
        }

        Bundle qqShareParams = new Bundle();
        qqShareParams.putInt("req_type", 1);
        qqShareParams.putString("title", model.title);
        qqShareParams.putString("targetUrl", model.linkUrl);
        qqShareParams.putString("summary", model.summary);
        qqShareParams.putString("imageUrl", model.imgUrl);
        ShareManager.getInstance().getTencent()
                .shareToQQ(act, qqShareParams, ShareManager.getInstance().getQqShareListener());

    }

    /**
     * Reads only model.imgUrl, sent as imageLocalUrl with a different req_type value than
     * shareWebpage. Unlike shareWebpage, it validates no fields before calling the SDK.
     */
    public static void shareImage(Activity act, ImageMessage model) {
        if (abortIfNotInstalled()) {
            return;
        }

        Bundle qqShareParams = new Bundle();
        qqShareParams.putInt("req_type", 5);
        qqShareParams.putString("imageLocalUrl", model.imgUrl);

        ShareManager.getInstance().getTencent()
                .shareToQQ(act, qqShareParams, ShareManager.getInstance().getQqShareListener());
    }

    /**
     * Returns true when the caller should stop. The toast is shown here, so each caller only has
     * to return.
     */
    private static boolean abortIfNotInstalled() {
        if (!isQqInstalled()) {
            ToastUtils2.showTextWithDuration("分享失败，安装QQ即可分享~", false);
            return true;
        }
        return false;
    }

    /**
     * Lists every installed package and compares each name, ignoring case, against two QQ package
     * names. A null list counts as not installed.
     */
    private static boolean isQqInstalled() {
        Context context = App.getInstance().app;
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> pinfo = pm.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equalsIgnoreCase(" com.tencent.mqq") || pn.equalsIgnoreCase("com.tencent.mobileqq")) {
                    return true;
                }
            }
        }
        return false;
    }

}
