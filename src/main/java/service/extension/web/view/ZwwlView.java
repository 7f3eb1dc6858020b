/*
 * Declares what the zwwl bridge handlers call on the page: slide permission, loading dialog show
 * and hide, and status bar height.
 */
package service.extension.web.view;

import com.alibaba.fastjson.JSONObject;

import service.web.panel.BasisView;
import service.web.panel.WebFlow;

public interface ZwwlView extends BasisView,WebFlow {

    void setAllowSlide(JSONObject params);

    void showLoadingDialog(String params);

    String getStatusBarHeight();

    void hideLoadingDialog();
}
