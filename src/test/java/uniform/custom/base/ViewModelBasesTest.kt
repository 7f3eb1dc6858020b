/*
 * Checks that both ViewModel page bases, one for activities and one for fragments, turn their
 * ViewModel's states into what the page shows. The loadState value picks which single child of the
 * page's parent is visible, clicking the network-error view calls retry, and submitState shows and
 * hides a LoadingDialog. checkStates walks one page through all of this. The activity base also
 * runs its permission helper during setup, and, with the keep-eye setting on, it lays a tinted
 * layer over its content.
 */
package uniform.custom.base

import android.Manifest
import android.content.pm.ActivityInfo
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import com.sydetra.dsjyhd.R
import component.toolkit.utils.SPUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import service.net.base.BaseVMFragment
import uniform.custom.base.status.LoadState
import uniform.custom.statusbar.StatusBarConfig
import uniform.custom.utils.ColorUtils
import uniform.custom.utils.permission.CameraPermissionHelper
import uniform.custom.widget.LoadingDialog
import viewmodel.BaseViewModel

class ExampleViewModel : BaseViewModel()

/** Example page on the activity base: a text view as its content, the camera helper as its permission helper. */
class ExampleVMActivity : BaseLifeCycleVMActivity<ExampleViewModel>() {
    lateinit var page: TextView
    var retries = 0
    var granted = false
    /**
     * The content is handed over as a View and kept in page, so getLayoutView returns the very
     * view the base placed among the state views.
     */
    override fun getContentLayout(): Any = TextView(this).also { page = it }
    override fun getLayoutView(): View = page
    override fun initView() {}
    /**
     * Setting LOADING here is why a page starts with only its progress bar showing.
     */
    override fun initData() { viewModel?.loadState()?.value = LoadState.LOADING }
    override fun retry() { retries++ }
    /**
     * With CAMERA granted before setup, this helper reports onGranted without a dialog, as the
     * activity test expects.
     */
    override fun createHelper() = CameraPermissionHelper(this)
    override fun onGranted() { granted = true }
    override fun onDenied() {}
    override fun onStatusBarReady(config: StatusBarConfig?) {}
}

/** Example page on the fragment base, its content the one-text-view row layout. */
class ExampleVMFragment : BaseVMFragment<ExampleViewModel>() {
    var retries = 0
    /**
     * Here the content is a layout id rather than a View, the other form that getContentLayout
     * accepts.
     */
    override fun getContentLayout(): Any = R.layout.item_pop_content
    override fun getLayoutView(): View = requireView()
    override fun initView() {}
    override fun initData() { viewModel?.loadState()?.value = LoadState.LOADING }
    override fun retry() { retries++ }
    override fun onClick(v: View?) {}
    override fun onGranted() {}
    override fun onDenied() {}
}

@RunWith(RobolectricTestRunner::class)
class ViewModelBasesTest {
    @Before
    fun register() {
        val app = RuntimeEnvironment.getApplication()
        // The example activity is not in the manifest, so it is registered with the shadow package
        // manager before it can be built.
        shadowOf(app.packageManager).addOrUpdateActivity(ActivityInfo().apply {
            name = ExampleVMActivity::class.java.name
            packageName = app.packageName
        })
    }

    /**
     * Lists the visible children of the page's parent, the page included; each state is expected
     * to leave exactly one.
     */
    private fun shown(page: View): List<View> {
        val states = page.parent as ViewGroup
        return (0 until states.childCount).map { states.getChildAt(it) }.filter { it.visibility == View.VISIBLE }
    }

    /** Drives the load and submit states of a page's ViewModel and checks what the page shows. */
    private fun checkStates(viewModel: ExampleViewModel, page: View, retries: () -> Int) {
        assertTrue(shown(page).single() is ProgressBar)
        viewModel.loadState().value = LoadState.EMPTY
        assertEquals("暂无数据", (shown(page).single() as TextView).text)
        viewModel.loadState().value = LoadState.NETERROR
        // The error view is the one visible child, and a click on it calls retry once.
        shown(page).single().performClick()
        assertEquals(1, retries())
        viewModel.loadState().value = LoadState.CONTENT
        assertEquals(listOf(page), shown(page))
        viewModel.submitState().value = true
        val loading = ShadowDialog.getLatestDialog()
        assertTrue(loading is LoadingDialog && loading.isShowing)
        viewModel.submitState().value = false
        assertFalse(loading.isShowing)
    }

    @Test
    fun activityShowsStatesLoadingDialogAndRetries() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        val activity = Robolectric.buildActivity(ExampleVMActivity::class.java).setup().get()
        assertTrue(activity.granted)
        checkStates(activity.viewModel!!, activity.page) { activity.retries }
    }

    @Test
    fun fragmentShowsStatesLoadingDialogAndRetries() {
        val activity = Robolectric.buildActivity(ExampleVMActivity::class.java).setup().get()
        val fragment = ExampleVMFragment()
        // commitNow adds the fragment at once, so its view and ViewModel exist when checkStates
        // starts.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        checkStates(fragment.viewModel!!, fragment.requireView()) { fragment.retries }
    }

    @Test
    fun eyeLayerCoversContentWhenKeepEyeIsOn() {
        // Stored before the activity is built because the base reads it while setting up; the
        // layer is then the last child of the content.
        SPUtils.getInstance("sp_setting_config").putBoolean("key_keep_eye", true)
        val activity = Robolectric.buildActivity(ExampleVMActivity::class.java).setup().get()
        val content = activity.findViewById<ViewGroup>(android.R.id.content)
        val layer = content.getChildAt(content.childCount - 1)
        assertEquals(ColorUtils.getAlphaColor(35), (layer.background as ColorDrawable).color)
    }
}
