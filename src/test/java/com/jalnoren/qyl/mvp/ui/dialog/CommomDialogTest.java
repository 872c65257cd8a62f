/*
 * Launches CommomDialog, an activity, with and without Title, Hint and Type extras. It checks the
 * title and hint it shows and that both buttons finish it. A listener stored in the public
 * clickListener field receives onDetermine with the edit text and the Type extra, or onCancel. The
 * open helper turns any intent into an explicit one for CommomDialog before launching it.
 */
package com.jalnoren.qyl.mvp.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.jalnoren.qyl.AppHost;
import com.jalnoren.qyl.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CommomDialogTest {

    @Test
    public void showsExtrasAndButtonsCloseAndReport() {
        // With no extras the dialog falls back to the title 标题 and the hint 请编辑内容.
        CommomDialog plain = open(new Intent());
        assertEquals("标题", plain.tiltle.getText().toString());
        assertEquals("请编辑内容", plain.EdText.getHint().toString());
        // Confirming with no listener set still finishes the dialog.
        plain.findViewById(R.id.commom_determine).performClick();
        assertTrue(plain.isFinishing());

        List<String> calls = new ArrayList<>();
        CommomOnClickListener listener = new CommomOnClickListener() {
            @Override
            public void onDetermine(String info, int type) {
                calls.add(info + "/" + type);
            }

            @Override
            public void onCancel() {
                calls.add("cancel");
            }
        };
        CommomDialog ok = open(new Intent().putExtra("Title", "提示").putExtra("Hint", "反馈成功！").putExtra("Type", 2));
        assertEquals("提示", ok.tiltle.getText().toString());
        assertEquals("反馈成功！", ok.EdText.getHint().toString());
        // The listener goes straight into the field after launch, which is how callers attach it.
        ok.clickListener = listener;
        ok.EdText.setText("好的");
        ok.findViewById(R.id.commom_determine).performClick();
        assertTrue(ok.isFinishing());

        CommomDialog cancel = open(new Intent());
        cancel.clickListener = listener;
        cancel.findViewById(R.id.commom_cancel).performClick();
        assertTrue(cancel.isFinishing());
        // Confirm passed the typed text and the Type extra 2 as "好的/2", and cancel called
        // onCancel; the list also shows the order of the calls.
        assertEquals(List.of("好的/2", "cancel"), calls);
    }

    private static CommomDialog open(Intent extras) {
        // setClass turns the given intent into an explicit one for CommomDialog while keeping its
        // extras.
        return AppHost.launch(CommomDialog.class,
                extras.setClass(RuntimeEnvironment.getApplication(), CommomDialog.class)).get();
    }
}
