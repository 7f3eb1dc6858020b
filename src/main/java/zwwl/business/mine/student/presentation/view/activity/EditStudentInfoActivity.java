/*
 * Hosts a web page for editing student info and answers its "edit_student_info" bridge calls. A
 * selectPictures call stores two strings and asks for camera permission. Once permission is
 * granted, a picker opens with request code 1, and the picked picture's uri goes back to the page
 * together with those strings. A save call only dispatches event 27. initData injects the extras
 * and builds the presenter before it calls super.initData.
 */
package zwwl.business.mine.student.presentation.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import component.event.Event;
import component.event.EventDispatcher;
import component.net.request.Mapper;

import java.util.ArrayList;
import java.util.List;

import service.extension.web.BaseWebActivity;

import uniform.custom.utils.permission.BasePermissionRequester;
import uniform.custom.utils.permission.CameraPermissionHelper;
import uniform.custom.utils.permission.PermissionListener;
import uniform.custom.widget.LoadingDialog;

import zwwl.business.mine.R;
import zwwl.business.mine.student.presentation.presenter.EditStudentInfoPresenter;
import zwwl.business.mine.student.presentation.view.StudentInfoProvider;
import zwwl.business.mine.student.presentation.view.bridge.EditStudentInfoBridge;
import zwwl.business.mine.student.presentation.view.callback.StudentInfoCallback;
import zwwl.business.mine.student.presentation.view.callback.StudentInfoNavigator;

public class EditStudentInfoActivity extends BaseWebActivity implements PermissionListener, StudentInfoNavigator, StudentInfoCallback {
    // Filled from intent extras by the generated ARouter injector
    protected String title;

    protected String url;

    protected boolean refresh;

    protected boolean login;

    protected boolean share;

    /**
     * Defaults to false, and the injector keeps this value when no "hideheader" extra is given.
     */
    protected boolean hideHeader = false;

    private EditStudentInfoPresenter presenter;
    private LoadingDialog loadingDialog;
    private String TAG = "EditStudentInfoActivity";

    @Override
    protected String getPageTitle() {
        return title;
    }

    @Override
    protected boolean isShareEnabled() {
        return share;
    }

    @Override
    protected boolean isHeaderHidden() {
        return hideHeader;
    }

    @Override
    protected boolean isRefreshEnabled() {
        return refresh;
    }

    @Override
    protected String getPageUrl() {
        return url;
    }

    @Override
    protected String getPageParams() {
        return null;
    }

    /**
     * These hold the strings from the last selectPictures call until a picture comes back; they
     * start empty.
     */
    private String frontImage = "";
    private String backImage = "";

    @Override
    protected void initData(Intent intent) {
        // The listener is set before any request, so onGranted and onDenied reach this activity.
        getPermissionRequester().setListener(this);
        loadingDialog = createLoadingDialog(this);
        // Injection comes before super.initData, so the page getters already return the extras'
        // values when it runs.
        ARouter.getInstance().inject(this);
        presenter = new EditStudentInfoPresenter(this,
                StudentInfoProvider.provideEditUseCase(), StudentInfoProvider.provideUploadUseCase());
        super.initData(intent);
    }

    @Override
    public String onExtraBridge(String handleName, String action, boolean sync, String permissions, String callId, JSONObject params) {
        try {
            // Other bridge names fall through to the base class, and so does this one when
            // invoking it throws, after the exception is printed.
            if (EditStudentInfoBridge.HANDLE_NAME.equals(handleName)) {
                return (String) EditStudentInfoBridge.HANDLE_METHOD.invoke(null, action, sync, permissions,
                        callId, params, this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return super.onExtraBridge(handleName, action, sync, permissions, callId, params);
    }

    @Override
    public void close() {
        finish();
    }

    @Override
    public void onPicturesSelected(String frontStr, String backStr) {
        frontImage = frontStr;
        backImage = backStr;
        // The picker opens only from onGranted; a denial keeps the strings stored and opens
        // nothing.
        getPermissionRequester().request();

    }

    @Override
    public void onSaveRequested() {
        // Saving is left to whatever handles event 27; no payload is sent.
        EventDispatcher.getInstance().dispatch(new Event(27, null));
    }

    private List<Mapper<String, String, String>> extraPairs = new ArrayList<>();

    @Override
    public BasePermissionRequester createPermissionRequester() {
        return new CameraPermissionHelper(this);
    }

    @Override
    public void onGranted() {
        // Lets the user pick one JPEG or PNG from the gallery or the camera, in portrait;
        // onActivityResult checks for request code 1.
        Matisse.from(this)
                .choose(MimeType.of(MimeType.JPEG, MimeType.PNG))
                .showSingleMediaType(true)
                .capture(true)
                .captureStrategy(
                        new CaptureStrategy(true, "zggj.business.usercenter.fileProvider","PhotoPicker"))
                .countable(false)
                .maxSelectable(1)
                .originalEnable(true)
                .maxOriginalSize(10)
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .thumbnailScale(0.85f)
                .theme(R.style.Matisse_Dracula)
                .imageEngine(new GlideEngine())
                .forResult(1);
    }

    /**
     * The picked picture's uri goes back to the page under the two strings that its
     * selectPictures call gave; a cancelled pick tells the page nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            onJsCallback(frontImage, backImage, data.getData().toString());
        }
    }

    @Override
    public void onDenied() {

    }
}
