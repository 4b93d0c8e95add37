/*
 * Two-button popup whose title, message and button labels come from one of several constructors or
 * from chainable setters, before or after it is shown. The values wait in fields until onCreate
 * inflates common_dialog; initDialog then copies them into the views and hides each part whose
 * text is null, and setters called later also update the live views. A button tap runs the
 * matching listener, then dismisses the dialog unless shouldUserProcess is true. In edit mode a
 * text field takes the place of the message.
 */
package com.telbenor.topsales_salesplatform_android.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.telbenor.topsales_salesplatform_android.R;

public class CommonDialog extends Dialog implements View.OnClickListener {
    /**
     * Defaults to false, so each button tap dismisses the dialog after its listener runs.
     */
    private boolean shouldUserProcess;
    private String confirmText;
    private String cancelText;
    private String messageText;
    private String titleText;
    private TextView mConfirmTv;
    private TextView mCancelTv;
    private TextView mTitleTv;
    private TextView mContentTv;
    private View splitLine;
    private DialogClickListener confirmClickListener;
    private DialogClickListener cancelClickListener;
    /**
     * When true, initDialog shows the title and an input field in place of the message text.
     */
    private boolean isEdited;
    private EditText mEditText;
    private Context context;

    public interface DialogClickListener {
         void onClick(CommonDialog dialog);
    }

    public CommonDialog(Context context) {
        super(context, R.style.mydialog);
    }


    public CommonDialog(Context context, String message,String confirm) {
        super(context, R.style.mydialog);
        messageText = message;
        confirmText = confirm;
    }

    /**
     * No title is set here, so initDialog hides the title view; the two button labels are fixed.
     */
    public CommonDialog(Context context, String message,DialogClickListener confirmClickListener, DialogClickListener cancelClickListener) {
        super(context, R.style.mydialog);
        messageText = message;
        setConfirmListener(confirmClickListener);
        setCancelListener(cancelClickListener);
        confirmText = "确认";
        cancelText = "取消";
    }

    public CommonDialog(Context context, String message, String confirm, DialogClickListener confirmClickListener, String cancel, DialogClickListener cancelClickListener) {
        super(context, R.style.mydialog);
        messageText = message;
        confirmText = confirm;
        cancelText = cancel;
        setConfirmListener(confirmClickListener);
        setCancelListener(cancelClickListener);
    }
    /**
     * No message is set in this form, since edit mode hides the message view.
     */
    public CommonDialog(Context context, String titleText ,boolean isEdited, String confirm, DialogClickListener confirmClickListener, String cancel, DialogClickListener cancelClickListener) {
        super(context, R.style.mydialog);
        this.titleText = titleText;
        confirmText = confirm;
        cancelText = cancel;
        this.isEdited  = isEdited;
        setConfirmListener(confirmClickListener);
        setCancelListener(cancelClickListener);
    }

    public CommonDialog(Context context,String titleText,String yesbtn,String nobtn,String content,DialogClickListener confirmClickListener,DialogClickListener cancelClickListener){
        super(context, R.style.mydialog);
        this.titleText = titleText;
        messageText = content;
        confirmText = yesbtn;
        cancelText = nobtn;
        setConfirmListener(confirmClickListener);
        setCancelListener(cancelClickListener);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_dialog);
        initDialog();
    }

    /**
     * Runs once from onCreate, after setContentView, because findViewById can only find views from
     * the inflated layout. Each null text hides its view: the message-and-confirm constructor, for
     * example, leaves titleText and cancelText null, so the title and cancel button are hidden and
     * only the message and one button remain.
     */
    private void  initDialog(){
        mConfirmTv = findViewById(R.id.dialog_right);
        mConfirmTv.setText(confirmText);
        mCancelTv = findViewById(R.id.dialog_left);
        mCancelTv.setText(cancelText);
        mContentTv = findViewById(R.id.dialog_content);
        mContentTv.setText(messageText);
        splitLine = findViewById(R.id.line_3);
        mTitleTv = findViewById(R.id.dialog_title);
        mTitleTv.setText(titleText);
        mEditText = findViewById(R.id.dialog_edit);

        mConfirmTv.setOnClickListener(this);
        mCancelTv.setOnClickListener(this);
        if(titleText == null){
            mTitleTv.setVisibility(View.GONE);
        }
        if(confirmText == null){
            mConfirmTv.setVisibility(View.GONE);
        }
        // With no cancel button, the divider is hidden too and the confirm button gets the
        // single-button background.
        if(cancelText == null){
            mCancelTv.setVisibility(View.GONE);
            splitLine.setVisibility(View.GONE);
            mConfirmTv.setBackgroundResource(R.drawable.dialog_button_back_single);
        }
        if((confirmText == null) && (cancelText == null)){
            splitLine.setVisibility(View.GONE);
        }
        // Edit mode is applied last, so it overrides the title check above and shows the title
        // view even when titleText is null.
        if(isEdited){
            mTitleTv.setVisibility(View.VISIBLE);
            mTitleTv.setText(titleText);

            mContentTv.setVisibility(View.GONE);
            mEditText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Before onCreate the views are still null, so only the field is stored and initDialog applies
     * it later. Once shown, this always makes the title visible, even if initDialog hid it for a
     * null title.
     */
    public CommonDialog setTitle(String title) {
        titleText = title;
        if (mTitleTv != null) {
            mTitleTv.setVisibility(View.VISIBLE);
            mTitleTv.setText(title);
        }
        return this;
    }

    /**
     * Resolves the resource id through the dialog's context and delegates to the String overload.
     */
    public CommonDialog setMessage(int resId) {
        String msg = getString(resId);
        return setMessage(msg);
    }

    public CommonDialog setMessage(String msg) {
        messageText = msg;
        if (mContentTv != null) {
            mContentTv.setText(messageText);
        }
        return this;
    }

    public CommonDialog setConfirmText(String text) {
        confirmText = text;
        if (mConfirmTv != null) {
            mConfirmTv.setText(confirmText);
        }
        return this;
    }

    public CommonDialog setConfirmText(int resId) {
        String msg = getString(resId);
        return setConfirmText(msg);
    }
    public CommonDialog setCancelText(String text) {
        cancelText = text;
        if (mCancelTv != null) {
            mCancelTv.setText(cancelText);
        }
        return this;
    }

    public CommonDialog setCancelText(int resId) {
        String msg = getString(resId);
        return setCancelText(msg);
    }

    @Override
    public void onClick(View view) {
        // The listener runs before the shouldUserProcess check, so a listener can call
        // setShouldUserProcess(true) to keep the dialog open, for example while it checks the
        // input.
        if(view.getId() == R.id.dialog_right){
            if (confirmClickListener != null) {
                confirmClickListener.onClick(this);
            }
            if (!isShouldUserProcess()) {
                dismiss();
            }
        }else if(view.getId() == R.id.dialog_left) {
            if (cancelClickListener != null) {
                cancelClickListener.onClick(this);
            }
            if (!isShouldUserProcess()) {
                dismiss();
            }
        }

    }


    /**
     * Resolves strings with the dialog's own context taken from Dialog.
     */
    private String getString(int resId) {
        return getContext().getResources().getString(resId);
    }

    public void setConfirmListener(DialogClickListener confirmClickListener) {
        this.confirmClickListener = confirmClickListener;
    }

    public void setCancelListener(DialogClickListener cancelClickListener) {
        this.cancelClickListener = cancelClickListener;
    }

    public boolean isShouldUserProcess() {
        return shouldUserProcess;
    }

    /**
     * false的时候点击按钮自动关闭
     * true的时候点击按钮不会自动关闭
     */
    public void setShouldUserProcess(boolean shouldUserProcess) {
        // Can change at any time, even from inside a click listener, because onClick reads it
        // after the listener returns.
        this.shouldUserProcess = shouldUserProcess;
    }

}
