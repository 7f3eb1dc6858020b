/*
 * The callback the agreement page calls when the user accepts.
 */
package zwwl.business.mine.presentation.view.webview.callback;

/**
 * What the privacy agreement page does when the user agrees (AgreementBridge "agree").
 */
public interface AgreementCallback {
    void onAgree();
}
