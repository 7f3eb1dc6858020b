/*
 * Tests the web container pages behind the app's web routes. Pages are opened either through
 * ARouter with a "url" extra, built from the intent Robolectric recorded, or directly from an
 * Intent. Script calls are simulated with call(module, method, flag, a, b, JSON args). With true,
 * the answer comes back as the return value. With false, call returns null and evaluates
 * window.onNativeCallback in the WebView, with a and b as its first two arguments. The tests cover
 * per-route url loading, the sign-in gate, loading and status bar height, swipe-back, order pay,
 * privacy agreement, and the student page's pictures, saving and tips.
 */
package service.extension.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sydetra.dsjyhd.main.presentation.view.activity.MainActivity;

import component.event.EventDispatcher;
import component.toolkit.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import service.passport.PassportManager;
import stubserver.StubServer;
import uniform.custom.R;

@RunWith(RobolectricTestRunner.class)
public class WebPageTest {
    /**
     * Robolectric gives each test a fresh Application, which is why open hands it to navigation.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void server() throws Exception {
        StubServer.ensureStarted();
    }

    /**
     * Routes the url to path and starts the activity that the route started. ARouter keeps the
     * first test's application, so each test hands its own.
     */
    @SuppressWarnings("unchecked")
    private BaseWebActivity open(String path, String url) throws Exception {
        ARouter.getInstance().build(path).withString("url", url).navigation(app);
        // The route only records a start; building the activity from that intent makes the page
        // actually run its setup.
        Intent intent = shadowOf(app).getNextStartedActivity();
        // The target is then cast to BaseWebActivity, so a route to any other type fails with a
        // ClassCastException.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return (BaseWebActivity) Robolectric.buildActivity(type, intent).setup().get();
    }

    private static WebView web(Activity activity) {
        return activity.findViewById(R.id.web_view);
    }

    /** The object that the page's script calls, as the web container handed it to the WebView. */
    private static BaseWebActivity bridge(Activity activity) {
        // Calls made through this object reach what the WebView holds under JS_NAME, not just the
        // activity reference.
        return (BaseWebActivity) shadowOf(web(activity)).getJavascriptInterface(BaseWebActivity.JS_NAME);
    }

    /** A drag from the left edge to the middle of the page, released there. */
    private static void dragFromLeftEdge(Activity activity) {
        // The drag starts at x 2, moves to a quarter width, then to half, and releases at half. In
        // a 320 px wide window that is 2, 80, 160, 160.
        float middle = activity.getWindow().getDecorView().getWidth() / 2f;
        long t = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 2, 100, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, middle / 2, 100, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, middle, 100, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, middle, 100, 0));
    }

    @Test
    public void eachWebRouteStartsItsPageWithTheUrlLoaded() throws Exception {
        for (String path : new String[]{"/webview/normal", "/webview/hybrid", "/webview/horizontal/normal", "/mine/editStudent"}) {
            // The path is the assertion message, so a failure names the route.
            assertEquals(path, "https://h5.example/p", shadowOf(web(open(path, "https://h5.example/p"))).getLastLoadedUrl());
        }
        BaseWebActivity privacy = open("/privacy/agreement", "https://h5.example/agreement");
        // The privacy route adds is_display_back=false to the url it was given.
        assertEquals("https://h5.example/agreement?is_display_back=false", shadowOf(web(privacy)).getLastLoadedUrl());
    }

    @Test
    public void pageThatNeedsSignInAsksForItWhileSignedOut() {
        // With check_login set to 1 and no signed-in user, the page finishes without loading and
        // asks PassportManager for sign-in. The recorded request text is compared as is.
        Intent intent = new Intent(app, CommonWebActivity.class).putExtra("url", "https://h5.example/order").putExtra("check_login", 1);
        CommonWebActivity page = Robolectric.buildActivity(CommonWebActivity.class, intent).setup().get();
        assertTrue(page.isFinishing());
        assertNull(shadowOf(web(page)).getLastLoadedUrl());
        assertEquals("login:5242882", PassportManager.getInstance().getLastRequest());
    }

    @Test
    public void zwwlBridgeShowsAndHidesLoadingAndAnswersStatusBarHeight() throws Exception {
        BaseWebActivity page = open("/webview/normal", "https://h5.example/p");
        // Async with no callback, so only the dialog's state is checked.
        page.call("zwwl", "showLoadingDialog", false, null, "1", "{\"tips\":\"loading\"}");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        page.call("zwwl", "hideLoadingDialog", false, null, "2", "{}");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // Synchronously, the height comes back as the return value, a decimal string.
        String height = page.call("zwwl", "getStatusBarHeight", true, null, "3", "{}");
        assertTrue(Integer.parseInt(height) > 0);
        // The same call made async returns null and sends that height to the page quoted, as the
        // third argument.
        assertNull(page.call("zwwl", "getStatusBarHeight", false, "p", "4", "{}"));
        assertEquals("window.onNativeCallback(\"p\",\"4\",\"" + height + "\")", shadowOf(web(page)).getLastEvaluatedJavascript());
    }

    /** Records what the order bridge hands on. */
    public static class PayPage extends CommonWebActivity {
        /**
         * Package-private so the test can read it. The super call keeps the parent's pay handling
         * running.
         */
        String order;

        @Override
        public void payOrder(String orderNo, String thirdOrderNo, String appId, String productName, String totalAmount) {
            // Joins the five arguments in order with a bar, so one comparison checks the whole
            // mapping from the JSON fields.
            order = orderNo + "|" + thirdOrderNo + "|" + appId + "|" + productName + "|" + totalAmount;
            super.payOrder(orderNo, thirdOrderNo, appId, productName, totalAmount);
        }
    }

    @Test
    public void pageSwitchesTheSwipeBackOffAndOnAgain() throws Exception {
        BaseWebActivity page = open("/webview/normal", "https://h5.example/p");
        // With sliding turned off, a drag from the left edge must not finish the page.
        bridge(page).call("zwwl", "isAllowSlide", false, null, "7", "{\"isAllowSlide\":false}");
        dragFromLeftEdge(page);
        assertFalse(page.isFinishing());
        // With sliding turned back on, the same drag finishes it.
        bridge(page).call("zwwl", "isAllowSlide", false, null, "8", "{\"isAllowSlide\":true}");
        dragFromLeftEdge(page);
        assertTrue(page.isFinishing());
    }

    @Test
    public void orderPayReachesPayOrderAndTheUnpaidAnswerGoesBackToThePage() {
        // Built directly, since no route names this test subclass.
        PayPage page = Robolectric.buildActivity(PayPage.class, new Intent().putExtra("url", "https://h5.example/course")).setup().get();
        // Maps order_no, third_order_no, app_id, product_name and order_price, in that order, onto
        // payOrder's arguments.
        page.call("OrderBusiness", "orderPay", false, null, "5",
                "{\"order_no\":\"o1\",\"third_order_no\":\"t1\",\"app_id\":\"a1\",\"product_name\":\"course\",\"order_price\":\"9.90\"}");
        assertEquals("o1|t1|a1|course|9.90", page.order);
        String js = shadowOf(web(page)).getLastEvaluatedJavascript();
        // The page is told the result under the name webviewPayResult, with paid false escaped
        // inside a JSON string; js serves as the failure message.
        assertTrue(js, js.contains("\"webviewPayResult\"") && js.contains("\\\"paid\\\":false"));

        // Asked synchronously, the result is a JSON object whose paid is false.
        String answer = bridge(page).call("OrderBusiness", "webviewPayResult", true, null, "9", "{}");
        assertFalse(answer, JSONObject.parseObject(answer).getBooleanValue("paid"));
        assertNull(bridge(page).call("OrderBusiness", "webviewPayResult", false, "p", "10", "{}"));
        // Async, the answer is passed as a JSON string literal, hence JSON.toJSONString with the
        // quotes escaped.
        assertEquals("window.onNativeCallback(\"p\",\"10\"," + JSON.toJSONString(answer) + ")", shadowOf(web(page)).getLastEvaluatedJavascript());
    }

    @Test
    public void agreeingStoresTheFlagAndOpensMainPage() throws Exception {
        BaseWebActivity page = open("/privacy/agreement", "https://h5.example/agreement");
        // Async with no callback, so the effects are checked, not a reply.
        page.call("agreePro", "agree", false, null, "6", "{}");
        assertTrue(SPUtils.getInstance("zgxt_sp_common_config").getBoolean("is_agree_privacy_agreement", false));
        // After agreeing, MainActivity is the next page started and the agreement page finishes.
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(page.isFinishing());
    }

    @Test
    public void editStudentPagePicksPicturesOnceCameraIsGrantedSavesAndToasts() throws Exception {
        BaseWebActivity page = open("/mine/editStudent", "https://h5.example/student");
        // Drops the result-start the route itself made, so the next read sees only the picker.
        shadowOf(page).getNextStartedActivityForResult(); // the route's own start
        // "front" and "back" become the first two callback arguments when a picture comes back.
        page.call("edit_student_info", "selectPictures", false, "front", "back", "{}");
        assertTrue(ShadowDialog.getLatestDialog().isShowing()); // the camera permission tip
        // Until the camera is granted, only the tip dialog shows and no picker starts.
        assertNull(shadowOf(page).getNextStartedActivityForResult());
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // The grant is fed back by hand with request code 1024.
        page.onRequestPermissionsResult(1024, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        IntentForResult picker = shadowOf(page).getNextStartedActivityForResult();
        // The picker is started for result with request code 1 and ACTION_GET_CONTENT.
        assertEquals(1, picker.requestCode);
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        // A cancelled pick sends nothing back to the page.
        shadowOf(page).receiveResult(picker.intent, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(web(page)).getLastEvaluatedJavascript());
        // A picked uri is handed back to the page as a string.
        shadowOf(page).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        assertEquals("window.onNativeCallback(\"front\",\"back\",\"content://media/external/images/media/7\")", shadowOf(web(page)).getLastEvaluatedJavascript());

        List<Object> events = new ArrayList<>();
        // Collects every event of code 27; exactly one must follow saveStudentInfo.
        EventDispatcher.getInstance().registerListener(27, events::add);
        page.call("edit_student_info", "saveStudentInfo", false, null, null, "{}");
        assertEquals(1, events.size());

        page.call("edit_student_info", "nativeTips", false, null, null, "{\"tips\":\"saved\"}");
        // The toast's view is a TextView, so the text is read from that view.
        assertEquals("saved", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
    }
}
