/*
 * Callback for the QQ SDK's share UI that answers each outcome, success, error or cancel, with a
 * toast.
 */
package service.share.callback;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import uniform.custom.utils.ToastUtils2;

/**
 * Tells the user how a QQ share ended.
 */
public class QqShareListener implements IUiListener {

    @Override
    public void onComplete(Object response) {
        ToastUtils2.showText("分享成功");
    }

    @Override
    public void onError(UiError uiError) {
        // Appends the SDK's error detail to the fixed text.
        ToastUtils2.showText("分享失败：" + uiError.errorDetail);
    }

    @Override
    public void onCancel() {
        ToastUtils2.showText("分享已取消");
    }
}
