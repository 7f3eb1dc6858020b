package service.extension.web.view;

import service.web.panel.BasisView;
import service.web.panel.WebFlow;

/**
 * Receives payment requests forwarded by SelectCourseBridge.
 */
public interface OrderPayView extends BasisView, WebFlow {

    /**
     * totalAmount is the raw order_price string from the page, not parsed here.
     */
    void payOrder(String orderNo,String thirdOrderNo,String appId,String productName,String totalAmount);

    /** The answer of the last payOrder, or null before one. */
    String getPayResult();
}
