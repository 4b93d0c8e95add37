/*
 * Confirm/cancel popup built from layout_custom_dialog. The content and button labels given to the
 * constructor are applied in onCreate, and a button whose label is null is hidden. Taps are
 * forwarded to OnConfirmClickListener and OnCancerClickListener. The dialog does not dismiss
 * itself on a tap, so the listeners decide when to close it.
 */
package com.telbenor.topsales_salesplatform_android.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.telbenor.topsales_salesplatform_android.R;

public class CustomDialog extends Dialog {
  /**
   * Every constructor passes this static style to super, so all instances share the CustomDialog
   * theme.
   */
  private static int mTheme = R.style.CustomDialog;
  private Context mContext;
  private String content;
  private String confirmText;
  private String cancelText;
  CustomDialog.OnConfirmClickListener onConfirmClickListener;
  CustomDialog.OnCancerClickListener onCancerClickListener;
  private TextView mConfirm;
  private TextView mCancel;
  private TextView mContent;

  public CustomDialog(Context context) {
    super(context, mTheme);
    mContext = context;
  }

  public CustomDialog(Context context, int themeResId) {
    super(context, mTheme);
    mContext = context;
  }

  public CustomDialog(Context context, String content, String confirm, String cancel) {
    super(context, mTheme);
    this.mContext = context;
    this.content = content;
    confirmText = confirm;
    cancelText = cancel;
  }

  public CustomDialog(Context context, String content, String confirm, String cancel,
                      OnConfirmClickListener onConfirmClickListener, OnCancerClickListener onCancerClickListener) {
    super(context, mTheme);
    this.mContext = context;
    this.content = content;
    confirmText = confirm;
    cancelText = cancel;
    this.onConfirmClickListener = onConfirmClickListener;
    this.onCancerClickListener = onCancerClickListener;
    // Only this constructor turns off cancelling, so neither the back key nor a touch outside
    // closes the dialog; it closes only when code calls dismiss, for example from a listener.
    setCancelable(false);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.layout_custom_dialog);
    mContent = findViewById(R.id.content);
    mConfirm = findViewById(R.id.confirm);
    mCancel = findViewById(R.id.cancel);
    mContent.setText(content);
    if (confirmText == null) {
      mConfirm.setVisibility(View.GONE);
    }
    if (cancelText == null) {
      mCancel.setVisibility(View.GONE);
    }
    mConfirm.setText(confirmText);
    mCancel.setText(cancelText);
    // Neither handler checks for null, so both listeners must be set, through the constructor or a
    // setter, before a button can be tapped.
    mConfirm.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        onConfirmClickListener.confirm();
      }
    });
    mCancel.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        onCancerClickListener.cancel();
      }
    });
  }

  public void setOnConfirmClickListener(CustomDialog.OnConfirmClickListener onConfirmClickListener) {
    this.onConfirmClickListener = onConfirmClickListener;
  }

  public void setOnCancerClickListener(CustomDialog.OnCancerClickListener onCancerClickListener) {
    this.onCancerClickListener = onCancerClickListener;
  }

  /**
   * Call only after onCreate has run, because mConfirm is null until then.
   */
  public void setConfirmButtonGone() {
    mConfirm.setVisibility(View.GONE);
  }

  public interface OnConfirmClickListener {
    public void confirm();
  }

  public interface OnCancerClickListener {
    public void cancel();
  }

}
