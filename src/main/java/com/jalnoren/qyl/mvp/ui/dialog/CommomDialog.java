/*
 * An activity screen that asks for one line of text and reports the result. initView reads the
 * optional "Title", "Hint" and "Type" extras from the launching intent and shows the title and
 * hint. The confirm button passes the typed text and Type to clickListener, then finishes. The
 * cancel button calls onCancel, then finishes. clickListener is a public field that starts as
 * null, so unless a caller assigns it, both buttons only close the screen.
 */
package com.jalnoren.qyl.mvp.ui.dialog;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.jalnoren.qyl.R;
import com.jalnoren.qyl.base.mvp.BaseActivity;

public class CommomDialog extends BaseActivity implements View.OnClickListener, TextWatcher {
    public TextView tiltle, Determine, Cancel;
    public EditText EdText;
    /**
     * These defaults stay in place when the intent has no matching extra.
     */
    public String Title = "标题", Hint = "请编辑内容";
    public CommomOnClickListener clickListener;

    /*
    * 类型
    * */
    public int Type = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.app_commomdialog_layout;
    }

    @Override
    public void initView() {
        tiltle = $findViewById(R.id.commom_title);
        EdText = $findViewById(R.id.commom_edtext);
        Determine = $findViewById(R.id.commom_determine);
        Cancel = $findViewById(R.id.commom_cancel);
        /*
        * 获取 标题 提示 以及类型
        * */
        if (getIntent() != null) {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                // Each key is checked on its own, so a missing Title keeps the default while Hint
                // can still be overridden.
                if (bundle.getString("Title") != null) Title = bundle.getString("Title");
                if (bundle.getString("Hint") != null) Hint = bundle.getString("Hint");
                // getInt returns 0 for a missing key, so Type stays 0 unless the caller sets it.
                Type = bundle.getInt("Type");
            }
        }
        Determine.setOnClickListener(this);
        Cancel.setOnClickListener(this);
        EdText.addTextChangedListener(this);
        tiltle.setText(Title);
        EdText.setHint(Hint);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.commom_determine:/*确定*/
                Log.d("TAG", "确定------" + (clickListener == null) + "----" + EdText.getText());
                // The listener runs before finish(), so it reads the text while the screen still
                // exists; the Type is echoed back so one listener can tell apart several uses of
                // this screen.
                if (clickListener != null) clickListener.onDetermine(EdText.getText().toString(), Type);
                finish();
                break;
            case R.id.commom_cancel:/*取消按钮*/
                Log.d("TAG", "取消------" + (clickListener == null));
                if (clickListener != null) clickListener.onCancel();
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs on every edit, so typing keeps the field enabled and focused and forces the soft
        // keyboard to stay visible.
        if (EdText != null) {
            EdText.setEnabled(true);
            EdText.requestFocus();
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
