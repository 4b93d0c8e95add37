/*
 * Shows a single button that opens a CommonDialog with fixed title, button and message texts. The
 * dialog's two listeners only show a toast each, so the screen exercises the dialog without acting
 * on an order.
 */
package com.telbenor.topsales_salesplatform_android.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.telbenor.topsales_salesplatform_android.R;
import com.telbenor.topsales_salesplatform_android.view.CommonDialog;
import com.telbenor.topsales_salesplatform_android.utils.ToastUtil;

public class Test extends Activity {
    private Button dialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test_activity);
        initView();
    }




    private void initView() {
        dialog = (Button) findViewById(R.id.btn_test_dialog);
        // Each tap first shows its own toast, then builds and shows the dialog.
        dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtil.showToast("点击了按钮");
                // A new dialog is built on every tap. Nothing keeps a reference to it after
                // show(), so repeated taps stack separate dialogs.
                CommonDialog testDialog = new CommonDialog(Test.this, "确定接单", "确定", "取消",
                        "接单成功后，可在进程中对接单进行管理和维护",
                        new CommonDialog.DialogClickListener() {
                            @Override
                            public void onClick(CommonDialog dialog) {
                                ToastUtil.showToast("确定按钮点击了");
                            }
                        },
                        new CommonDialog.DialogClickListener() {
                            @Override
                            public void onClick(CommonDialog dialog) {
                                ToastUtil.showToast("取消按钮点击了");
                            }
                        }
                        );
                testDialog.show();
            }
        });
    }
}
