/*
 * Watches a phone-number field. Once its text is exactly 11 characters it checks the number: a
 * valid number makes the button clickable, and an invalid one shows a toast, shakes the phone and
 * clears the field so the user starts over.
 */
package com.telbenor.topsales_salesplatform_android.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ImageButton;

/**
 * 手机号输入监听：输入满11位时校验号码，符合规则则按钮可点，否则提示并清空
 */
public class MyTextWatcher implements TextWatcher {
    private EditText mEditText;
    private ImageButton mButton;

    public MyTextWatcher(EditText editText, ImageButton button) {
        mEditText = editText;
        mButton = button;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence phonenum, int start, int before, int count) {
        // Only an 11-character length triggers a check. Shorter or longer text leaves the button's
        // clickable state as it was.
        if (phonenum.toString().length() == 11) {
            if (CommonUtils.isPhoneNum(mEditText.getText().toString())) {
                mButton.setClickable(true);
            } else {
                ToastUtil.showToast("手机号码不符合规则");
                CommonUtils.shakePhone();
                // Clearing the field fires this watcher again with length 0, which does nothing.
                mEditText.setText("");
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
