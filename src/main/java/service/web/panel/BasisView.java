/*
 * Contract for the page side of a bridge call's reply.
 */
package service.web.panel;

/**
 * The page a bridge handler works on; onJsCallback answers the page's call.
 */
public interface BasisView {

    void onJsCallback(String permissions, String callId, String result);
}
