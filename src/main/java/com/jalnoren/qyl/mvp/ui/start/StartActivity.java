/*
 * Start screen that only supplies its layout; all other behaviour comes from BaseActivity.
 */
package com.jalnoren.qyl.mvp.ui.start;

import com.jalnoren.qyl.R;
import com.jalnoren.qyl.base.mvp.BaseActivity;

public class StartActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_start;
    }
}
