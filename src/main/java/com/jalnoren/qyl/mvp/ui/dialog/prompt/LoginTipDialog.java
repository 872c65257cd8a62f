/*
 * A consent dialog whose text is built from five appended SpannableString pieces. Three plain
 * pieces are shown in grey, and two linked titles are drawn in red without underline; tapping a
 * title forwards the tap to the listener. The bottom buttons each notify the listener and then
 * dismiss. The back key, outside taps and cancel are all disabled, so only those buttons close the
 * dialog. The listener is optional and is set through setOnClickLoginDialogListener, and every use
 * checks it for null.
 */
package com.jalnoren.qyl.mvp.ui.dialog.prompt;

import android.content.DialogInterface;
import android.graphics.Color;
import android.text.Spanned;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.jalnoren.qyl.R;
import com.jalnoren.qyl.mvp.ui.dialog.base.BaseCenterDialogFragment;

/**
 * 登录隐私提示弹框
 */
public class LoginTipDialog extends BaseCenterDialogFragment {

    private TextView mContentTv1;
    private Button mCancelBtn, mSubmintBtn;
    private OnClickLoginDialogListener listener;

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_login_hint_tip;
    }

    @Override
    public void bindView(View v) {
        mContentTv1 = v.findViewById(R.id.content_tv1);
        SpannableString string = new SpannableString("为了更好地保障您的个人权益，我们对于");
        // The span covers the whole piece, from 0 to its length; EXCLUSIVE_EXCLUSIVE keeps text
        // appended later at either edge from taking on this colour.
        string.setSpan(new ForegroundColorSpan(Color.parseColor("#6D7278")), 0, string.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mContentTv1.append(string);

        string = new SpannableString("《“趣有料”用户服务协议》");
        // Tapping this first linked title calls privacyClick.
        string.setSpan(new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                if(listener!=null){
                    listener.privacyClick();
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // super applies the default link colour and underline, so the colour and underline
                // settings must come after it to replace them.
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#E5243E"));
                ds.setUnderlineText(false);
            }
        }, 0, string.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mContentTv1.append(string);

        string = new SpannableString("及");
        string.setSpan(new ForegroundColorSpan(Color.parseColor("#6D7278")), 0, string.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mContentTv1.append(string);

        string = new SpannableString("《“趣有料”隐私政策》");
        // Tapping this second linked title calls agreementClick.
        string.setSpan(new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                if(listener!=null){
                    listener.agreementClick();
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#E5243E"));
                ds.setUnderlineText(false);
            }
        }, 0, string.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mContentTv1.append(string);

        // This last piece gets the same grey span as the other plain text, so only the two titles
        // stand out.
        string = new SpannableString("中对收集您的个人信息类型和范围进行明确说明。如果您同意授权继续使用走走攒，即表示您已充分阅读、理解并接受政策。您可以点击“同意”并开始使用走走攒提供的服务，我们将竭力保护您的个人信息安全。使用期间您可以进入【设置-授权管理】中随时关闭或调整权限。");
        string.setSpan(new ForegroundColorSpan(Color.parseColor("#6D7278")), 0, string.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mContentTv1.append(string);
        //下面一行允许TextView里面的ClickableSpan可以被点击
        mContentTv1.setMovementMethod(LinkMovementMethod.getInstance());



        mCancelBtn = v.findViewById(R.id.cancel_tv);
        mSubmintBtn = v.findViewById(R.id.submit_tv);
        mCancelBtn.setOnClickListener((View view) -> dismiss());
        // The dialog is dismissed even when no listener is set, so the button always closes it.
        mSubmintBtn.setOnClickListener((View view) -> {
            if(listener!=null){
                listener.submitClick();
            }
            dismiss();
        });
        // This cancel handler notifies cancelClick before dismissing, in the same order as the
        // submit button.
        mCancelBtn.setOnClickListener((View view) ->
        {
            if(listener!=null){
                listener.cancelClick();
            }
            dismiss();
        });


        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true consumes the back key so it cannot close the dialog; every other
                // key returns false and is handled as usual.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }else {
                    return false; //默认返回 false
                }
            }
        });
        // Together with the key listener, these make the two buttons the only way to close the
        // dialog.
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
    }

    public void setOnClickLoginDialogListener(OnClickLoginDialogListener listener) {
        this.listener = listener;
    }
    public interface OnClickLoginDialogListener {
        void submitClick();

        void agreementClick();

        void cancelClick();

        void privacyClick();
    }

}
