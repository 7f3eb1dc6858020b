/*
 * Base fragment that inflates getLayoutId, runs argument and setup hooks in onViewCreated, and
 * lazily calls onLazyLoad once per view while the fragment is marked visible. setUserVisibleHint
 * and onViewCreated both go through dispatchLazyLoad, which does nothing until the view exists.
 * onDestroyView resets that gate, so a recreated view loads again. Attach and detach are reported
 * to the shared fragment lifecycle object.
 */
package uniform.custom.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import component.interfaces.ComponentTransfer;
import component.toolkit.utils.LogUtils;
import component.toolkit.utils.NetworkUtils;

import uniform.custom.widget.LoadingDialog;

public abstract class BaseFragment extends Fragment {

    protected boolean visibleToUser = false;
    private boolean lazyReady = false;
    private boolean dataLoaded = false;
    /**
     * Set in onAttach by casting the host context, so the host must be a BaseAppCompatActivity or
     * attaching throws ClassCastException.
     */
    protected BaseAppCompatActivity activity;
    protected boolean resumed;
    protected View rootView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (BaseAppCompatActivity) context;
        ComponentTransfer.getInstance().getFragmentLifeCycle("fragmentLifeCycle").onAttach(context, getClass().getSimpleName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching; the fragment manager adds the returned view to the
        // container.
        rootView = inflater.inflate(getLayoutId(), container, false);
        readArguments(getArguments());
        return rootView;
    }

    protected void readArguments(Bundle arguments) {

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Setup runs before lazyReady is set, so onLazyLoad can rely on initData and initListeners
        // having already run.
        parseArguments(getArguments());
        initData();
        bindArguments(getArguments());
        initListeners();
        lazyReady = true;
        dispatchLazyLoad();
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        resumed = false;
        ComponentTransfer.getInstance().getFragmentLifeCycle("fragmentLifeCycle").onDetach(getContext(), getClass().getSimpleName());
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Dispatched before onVisible and onInvisible, so visibleToUser still holds the previous
        // value while onLazyLoad runs. A hint that arrives before the view exists is ignored here
        // and picked up later in onViewCreated.
        dispatchLazyLoad();

        LogUtils.d(this.getClass().getSimpleName() + "---是否显示:" + isVisibleToUser);

        if (isVisibleToUser) {
            onVisible();
        } else {
            onInvisible();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * Example: a hint of true before the view exists does nothing here. onViewCreated then sets
     * lazyReady and, with the hint still true, calls onLazyLoad and sets dataLoaded. If the
     * network is unavailable at that point, dataLoaded is cleared, so the next visibility change
     * loads again. Fragments outside a pager keep the default hint of true and load in
     * onViewCreated.
     */
    private void dispatchLazyLoad() {
        if (!lazyReady) {
            return;
        }

        if (getUserVisibleHint() && !dataLoaded) {
            onLazyLoad();
            dataLoaded = true;
        }

        if (!NetworkUtils.isNetworkAvailable()) {
            dataLoaded = false;
        }
    }

    protected void onVisible() {
        visibleToUser = true;
    }

    protected void onInvisible() {
        visibleToUser = false;
    }

    @Override
    public void onDestroyView() {
        resumed = false;
        super.onDestroyView();
        // Both flags are reset so the next onViewCreated loads again.
        lazyReady = false;
        dataLoaded = false;
    }

    /**
     * Initialize on callback in {@link Fragment#onViewCreated(View, Bundle)}.
     */
    protected void initData() {

    }

    /**
     * Initialize listeners on callback
     * in {@link Fragment#onViewCreated(View, Bundle)}.
     */
    public void initListeners() {

    }

    protected void parseArguments(Bundle arguments) {

    }

    public void bindArguments(Bundle arguments) {
    }

    protected void onLazyLoad() {

    }

    protected abstract int getLayoutId();

    public LoadingDialog createLoadingDialog(Context context, boolean cancelable, String msg) {
        LoadingDialog loadingDialog = new LoadingDialog(context, cancelable);
        loadingDialog.setMessage(msg);
        return loadingDialog;
    }
}
