/*
 * Opens MainActivity under Robolectric and checks the mine page against server answers. The tests
 * cover the signed-out prompt, signing in through PassportManager with a pupil and amounts filled
 * in, switching pupil, signing out, the keep-eye switch, course links chosen by config, and log
 * upload. Answers arrive from background work, so the tests poll with waitUntil. Each test opens
 * its own activity, and tearDown destroys it and signs out so that the singleton's sign-in does
 * not carry into the next test. LazyPage checks the fragment base's lazy load on its own.
 */
package zwwl.business.mine

import android.Manifest
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.component.XLogger
import com.sydetra.dsjyhd.main.presentation.view.activity.MainActivity
import uniform.custom.utils.ClickUtils
import component.toolkit.utils.SPUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import service.passport.PassportManager
import stubserver.StubServer
import uniform.custom.activity.BaseFragment
import zwwl.business.mine.presentation.view.widget.MagicViewContainer
import java.io.File
import java.time.Duration

/** Runs posted work and the background tasks' answers until check holds. */
fun waitUntil(check: () -> Boolean) {
    // Runs at most 200 rounds. Each round moves the main looper's clock on 100 ms so that delayed
    // posts run, then sleeps 20 ms for background work: that gives 20 seconds of looper time
    // before it fails.
    repeat(200) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        if (check()) return
        Thread.sleep(20)
    }
    fail("timed out")
}

/** A page on the fragment base that counts its lazy loads. */
class LazyPage : BaseFragment() {
    var loads = 0
    override fun getLayoutId() = R.layout.item_pop_content
    override fun onLazyLoad() { loads++ }
}

@RunWith(RobolectricTestRunner::class)
class MinePageTest {
    /**
     * Null until open runs, so tearDown's safe calls skip tests that never opened the activity.
     */
    private var controller: ActivityController<MainActivity>? = null

    @Before
    fun setUp() {
        StubServer.ensureStarted()
        // lastClickTime is static and keeps its value between tests, so it is set back to zero
        // before each test's clicks.
        ClickUtils::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, 0)
    }

    @After
    fun tearDown() {
        controller?.pause()?.stop()?.destroy()
        PassportManager.getInstance().logout()
    }

    private fun open(): MainActivity {
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        // Runs what setup posted to the main looper so that the page is filled in before the test
        // looks at it.
        shadowOf(Looper.getMainLooper()).idle()
        return controller!!.get()
    }

    private fun <T : View> view(id: Int): T = controller!!.get().findViewById(id)

    private fun text(id: Int) = view<TextView>(id).text.toString()

    /**
     * Reads the amount a MagicViewContainer shows, which is -- while no data is loaded.
     */
    private fun amount(id: Int) = view<MagicViewContainer>(id).item.info.text.toString()

    private fun signIn() {
        PassportManager.getInstance().signInForTest("10086", "t0ken", "13800000000", "家长", 5242882)
        // Waits for both the pupil's name and an amount, so the page has applied the server's
        // answers before the test goes on.
        waitUntil { text(R.id.user_name) == "李小明" && amount(R.id.magic_money) != "--" }
    }

    @Test
    fun signedOutShowsPromptAndGoLoginAsksSignIn() {
        open()
        assertEquals(View.VISIBLE, view<View>(R.id.tv_go_login).visibility)
        assertEquals(View.GONE, view<View>(R.id.layout_student_msg).visibility)
        assertEquals("--", amount(R.id.magic_money))
        view<View>(R.id.tv_go_login).performClick()
        // The click asks PassportManager for a sign-in, which it records in lastRequest.
        assertEquals("login:5242882", PassportManager.getInstance().lastRequest)
    }

    /** How often the replacement server has answered that it has no pupils for the account. */
    private fun pupilsNotFound() = ShadowLog.getLogsForTag("StudentSessionManager").count { it.msg.contains("students answer 404") }

    @Test
    fun goLoginSignedInWithoutPupilAsksForThePupilsAgain() {
        open()
        PassportManager.getInstance().signInForTest("no-such-account", "t0ken", "13800000000", "家长", 5242882)
        waitUntil { pupilsNotFound() > 0 }
        // Waits until the count stops growing over 300 ms, so that requests set off by the sign-in
        // are done before the count is taken for the click.
        waitUntil { val seen = pupilsNotFound(); Thread.sleep(300); shadowOf(Looper.getMainLooper()).idle(); seen == pupilsNotFound() }
        assertEquals(View.VISIBLE, view<View>(R.id.tv_go_login).visibility)
        assertEquals("点击登录", text(R.id.tv_go_login))
        val before = pupilsNotFound()
        view<View>(R.id.tv_go_login).performClick()
        waitUntil { pupilsNotFound() > before }
    }

    @Test
    fun signInShowsPupilAndServerAmounts() {
        open()
        signIn()
        assertEquals(View.GONE, view<View>(R.id.tv_go_login).visibility)
        assertEquals("北京 | 三年级", text(R.id.tv_stu_info))
        assertEquals("1.2万", amount(R.id.magic_money))
        assertEquals("6", amount(R.id.magic_card))
        assertEquals("3", amount(R.id.magic_box))
    }

    @Test
    fun signOutBringsPromptBack() {
        open()
        signIn()
        PassportManager.getInstance().logout()
        // Sign-out is applied through the main looper, so one idle is enough without waiting on
        // the server.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, view<View>(R.id.tv_go_login).visibility)
        assertEquals("--", amount(R.id.magic_card))
        assertEquals("", text(R.id.user_name))
    }

    @Test
    fun pageOnTheFragmentBaseLoadsItsLazyDataWhenShown() {
        val page = LazyPage()
        // Adding the page with commitNow while it is shown is enough for exactly one lazy load.
        open().supportFragmentManager.beginTransaction().add(R.id.main_container, page).commitNow()
        assertEquals(1, page.loads)
    }

    @Test
    fun keepEyeSwitchStoresFlagAndTintsEyeLayer() {
        val activity = open()
        view<View>(R.id.sc_keep_eye).performClick()
        assertTrue(SPUtils.getInstance("sp_setting_config").getBoolean("key_keep_eye", false))
        val content = activity.findViewById<ViewGroup>(android.R.id.content)
        val eyeLayer = content.getChildAt(content.childCount - 1)
        assertNotEquals(Color.TRANSPARENT, (eyeLayer.background as ColorDrawable).color)
    }

    @Test
    fun courseLinksShowOnlyForPresentUrls() {
        // The course config is filled in through SPUtils by background work, so the test waits for
        // it before opening the page, which reads it as it is built. The coupon link stays hidden
        // because its URL is absent.
        waitUntil { SPUtils.getInstance("xpage_config").getString("eduhd_android_sydetra_course_config", "").isNotEmpty() }
        open()
        assertEquals(View.VISIBLE, view<View>(R.id.course_layout).visibility)
        assertEquals(View.VISIBLE, view<View>(R.id.liner_my_order).visibility)
        assertEquals(View.VISIBLE, view<View>(R.id.liner_shopping_cart).visibility)
        assertEquals(View.GONE, view<View>(R.id.liner_coupon).visibility)
        assertEquals(View.VISIBLE, view<View>(R.id.liner_sequence).visibility)
    }

    @Test
    fun switchingStudentChangesShownPupil() {
        open()
        signIn()
        view<View>(R.id.cut_account).performClick()
        // Picks the second pupil in the switch list.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1)
        waitUntil { text(R.id.user_name) == "王小红" }
        assertEquals("上海 | 五年级", text(R.id.tv_stu_info))
    }

    @Test
    fun confirmedLogUploadSendsLogAndToastsResult() {
        // Storage permissions are granted first so that the upload is not held up by a permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication())
            .grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        open()
        XLogger.error("MinePageTest", "line to upload")
        view<View>(R.id.my_log_report).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.dialog_tv_positive).performClick()
        waitUntil { ShadowToast.getLatestToast() != null }
        assertEquals("日志上传成功", (ShadowToast.getLatestToast().view as TextView).text.toString())
        // Uploads end up as files under target/stub-uploads; the one whose name ends in log_upload
        // must hold the logged line.
        assertTrue(File("target/stub-uploads").listFiles()!!.any { it.name.endsWith("log_upload") && it.readText().contains("line to upload") })
    }
}
