/*
 * Base fragment that inflates its layout once and keeps that view when the view is recreated,
 * detaching it from any old parent before returning it again. If the layout contains a StateView,
 * it gets the shared loading, retry and empty layouts. Data loads lazily: LoadData runs once, the
 * first time the fragment both has a view and is visible to the user, whether the visible hint
 * arrives before or after the view exists. onFragmentVisibleChange reports later changes in
 * visibility, and onDestroy resets the flags so the next creation loads again.
 */
package com.jalnoren.qyl.base.mvp;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;
import androidx.fragment.app.Fragment;

import com.jalnoren.qyl.R;
import com.jalnoren.qyl.widget.StateView;

public abstract class BaseFragment<T extends BasePresenter> extends Fragment {
    public android.os.Handler handler;
    protected StateView mStateView;
    protected View rootView;
    protected abstract int getLayoutResource();

    protected void InitView(View rootView) {
    }

    protected void LoadData() {
    }

    protected void InitData() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A new Handler is made on every call, including calls that reuse rootView.
        handler = new android.os.Handler(getActivity().getMainLooper());
        // rootView outlives onDestroyView, so a fragment coming back from the back stack reuses
        // the old tree and skips InitView and InitData.
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutResource(), container, false);
            mStateView = StateView.inject(rootView);
            if (mStateView != null) {
                mStateView.setLoadingResource(R.layout.base_loading);
                mStateView.setRetryResource(R.layout.base_retry);
                mStateView.setEmptyResource(R.layout.base_empty);

            }
            InitView(rootView);
            InitData();
        } else {
            // The kept tree may still be attached to its previous container; adding a view that
            // already has a parent throws IllegalStateException, so it is removed first.
            ViewGroup viewGroup = (ViewGroup) rootView.getParent();
            if (viewGroup != null) {
                viewGroup.removeView(rootView);
            }
        }
        return rootView;
    }

    /**
     * viewpager实现了懒加载
     * <p>
     * 大体思路是：在创建的时候不去取数据，而是等到当前Fragment变得可视的时候才去取数据。
     *
     * @param isVisibleToUser
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Returns early while no view exists, leaving isFirstEnter true for onViewCreated.
        if (rootView == null) {
            return;
        }
        if (isFirstEnter && isVisibleToUser) {
            LoadData();
            isFirstEnter = false;
        }
        // Every true hint reports visible, even when the fragment is already visible, but a false
        // hint reports hidden only once after a visible state.
        if (isVisibleToUser) {
            isFragmentVisible = true;
            onFragmentVisibleChange(true);
            return;
        }
        if (isFragmentVisible) {
            isFragmentVisible = false;
            onFragmentVisibleChange(false);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Taken until the first load, so a visible hint that came before the view existed is
        // caught up here, and when onCreateView left rootView unset (a subclass overrides it).
        if (rootView == null || isFirstEnter) {
            rootView = view;
            if (getUserVisibleHint()) {
                if (isFirstEnter) {
                    LoadData();
                    isFirstEnter = false;
                }
                onFragmentVisibleChange(true);
                isFragmentVisible = true;
            }
        }
        // With isReuseView true (the default), super receives rootView, which is the same object
        // as view when onCreateView returned rootView.
        super.onViewCreated(isReuseView ? rootView : view, savedInstanceState);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        resetVariavle();
    }

    /**
     * Stays true until LoadData has run once; resetVariavle sets it back.
     */
    private boolean isFirstEnter = true;
    private boolean isReuseView = true;
    private boolean isFragmentVisible;

    protected void reuseView(boolean reuse) {
        isReuseView = reuse;
    }


    protected void onFragmentVisibleChange(boolean isVisible) {

    }

    protected boolean isFragmentVisible() {
        return isFragmentVisible;
    }

    /**
     * Also restores isReuseView to true, undoing any earlier reuseView(false).
     */
    private void resetVariavle() {
        isFirstEnter = true;
        isReuseView = true;
        isFragmentVisible = false;
    }

    protected void $startActivity(Activity context, Class<?> ac) {
        $startActivity(context, ac, null);
    }
    protected void $startActivity(Activity context, Class<?> ac, Bundle bundle) {
        $startActivity(context, ac, null, bundle);
    }
    protected void $startActivity(Activity context, Class<?> ac, Intent intent, Bundle bundle) {

        if (intent == null)
            intent = new Intent(context, ac);
        else
            intent.setClass(context, ac);

        if (bundle != null)
            intent.putExtras(bundle);

        // A scene-transition options bundle built from the given activity is always attached.
        ActivityCompat.startActivity(context, intent, ActivityOptionsCompat.makeSceneTransitionAnimation(context).toBundle());
    }

    /***
     * 获取传来的参数
     * @return
     */
    protected Bundle $getIntentExtra() {
        Intent intent = getActivity().getIntent();
        if (intent != null) {
            return intent.getExtras();
        }
        return null;
    }

    /**
     * 判断 用户是否授權 此app 查看使用情况统计
     *
     * @param context
     * @return true 语句开启了权限 ,false 语句没有开启权限
     * @throws PackageManager.NameNotFoundException
     */
    public boolean isStatAccessPermissionSet(Context context) throws PackageManager.NameNotFoundException {
        PackageManager packageManager = context.getPackageManager();
        ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);
        AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        int mode = 0;

        // Checks the usage-stats operation for this app's uid and package; any mode other than
        // MODE_ALLOWED, including the default mode, yields false.
        mode = appOpsManager.checkOpNoThrow("android:get_usage_stats", applicationInfo.uid, applicationInfo.packageName);

        return (mode == AppOpsManager.MODE_ALLOWED);
    }

}
