/*
 * Base activity whose onCreate runs a fixed sequence: a main-thread Handler, an empty Bundle, the
 * subclass layout, the swipe-back helper, registration with AppManager, then the status-bar, view
 * and data hooks. Subclasses supply the layout id and override the empty hooks. Swipe-back is
 * wired only when isSideBack is already true as onCreate runs. The navigation helpers start
 * activities with a scene-transition options bundle, and onDestroy passes the activity to
 * AppManager's finishActivity.
 */
package com.jalnoren.qyl.base.mvp;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;

import com.jalnoren.qyl.app.AppManager;
import com.jalnoren.qyl.widget.swlayout.SwipeBackLayout;

public abstract class BaseActivity extends AppCompatActivity {
    /**
     * A subclass must set this in a field initializer or before super.onCreate, because
     * initSwipBack reads it during onCreate.
     */
    protected boolean isSideBack = false;
    public Intent intent;
    public Bundle bundle;
    public Handler mainHandler;
    private BackActivityHelper mHelper;
    private long lastClick = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mainHandler = new Handler(getMainLooper());
        bundle = new Bundle();
        // The content view is set before initView, so findViewById works inside the hooks.
        setContentView(getLayoutId());
        mHelper = new BackActivityHelper(this);
        initSwipBack();
        AppManager.getAppManager().addActivity(this);
        setStatusBar();
        initView();
        initData();
    }

    /**
     * 初始化滑动返回
     */
    protected void initSwipBack(){
        if (isSideBack) {
            mHelper.onActivityCreate();
        }
    }

    /**
     * view
     * @return 布局id
     */
    abstract protected int getLayoutId();

    /**
     * 初始化控件
     */
    protected void initView(){

    }

    /**
     * 初始化
     */
    protected void initData(){

    }

    /**
     * 页面关闭
     */
    protected void $finish(){
        finish();
    };

    /***
     * 获取传来的参数
     * @return
     */
    protected Bundle $getIntentExtra() {
        Intent intent = getIntent();
        if (intent != null) {
            return intent.getExtras();
        }
        return null;
    }

    protected void widgetClick(View v) {
    }
    /**
     * 设置statebar
     */
    protected void setStatusBar(){
    }

    public <T extends View> T $findViewById(int resId) {
        return (T) findViewById(resId);
    }

    /**
     * 是否允许窗口延伸到屏幕之外
     *
     * @param mFullScreen
     */
    protected void ImmersiveView(boolean mFullScreen) {
        if (mFullScreen) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }
    /**
     * 判断是否是快速点击，快速点击的话，让事件无效。
     *
     * @return
     */
    private boolean fastClick() {
        // Rejects a click that comes 1000 ms or less after the last accepted one. For example,
        // clicks at 0 and 800 ms: the second returns false. lastClick only moves forward on
        // accepted clicks.
        if (System.currentTimeMillis() - lastClick <= 1000) {
            return false;
        }
        lastClick = System.currentTimeMillis();
        return true;
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (mHelper != null)
            mHelper.onPostCreate();
    }

    public void $startActivity(Class<?> cla) {
        $startActivity(cla, null, null);
    }
    /**
     * A passed Intent is reused with its target class replaced, and the bundle is added as extras
     * only when it is non-null.
     */
    public void $startActivity(Class<?> cla, Intent intent, Bundle bundle) {
        if(intent == null){
            intent = new Intent(this,cla);
        }else
            intent.setClass(this,cla);
        if(bundle!=null)
            intent.putExtras(bundle);
        $startActivity(cla, intent);
    }
    /**
     * cla is not read here, so the Intent must already name its target.
     */
    public void $startActivity(Class<?> cla, Intent intent) {
        ActivityCompat.startActivity(this, intent, ActivityOptionsCompat.makeSceneTransitionAnimation(this).toBundle());
    }

    @Override
    public View findViewById(int id) {
        View view = super.findViewById(id);
        // Falls back to the swipe-back helper's views when the content view has no view with this
        // id.
        if (view == null && mHelper != null)
            return mHelper.findViewById(id);
        return view;
    }

    /**
     * 仿网易侧滑
     *
     * @return
     */
    public SwipeBackLayout getSwipeBackLayout() {
        return mHelper.getSwipeBackLayout();
    }

    public void setSwipeBackEnable(boolean enable) {
        getSwipeBackLayout().setSwipeBackEnable(enable);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.getAppManager().finishActivity(this);
    }
}
