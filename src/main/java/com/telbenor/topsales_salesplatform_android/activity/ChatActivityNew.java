package com.telbenor.topsales_salesplatform_android.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.EMCallBack;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.easemob.exceptions.EaseMobException;
import com.telbenor.topsales_salesplatform_android.R;
import com.telbenor.topsales_salesplatform_android.base.BasicActivity;
import com.telbenor.topsales_salesplatform_android.easemob.HXHelper;
import com.telbenor.topsales_salesplatform_android.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 咨询（聊天）页面：与客服的会话。从产品详情或客户详情进入时，发出的消息带上咨询的产品（track）或订单（order）
 */
public class ChatActivityNew extends BasicActivity implements EMEventListener {

    /**
     * 客服的环信账号
     */
    public static final String SERVICE_USER = "kefu";

    private EMConversation mConversation;
    private ArrayAdapter<String> mAdapter;
    private EditText mInput;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_chat;
    }

    @Override
    protected int getToolbarTitle() {
        return R.string.chat_title;
    }

    @Override
    protected void setUpView() {
        String productName = getIntent().getStringExtra("productName");
        if (!TextUtils.isEmpty(productName)) {
            TextView product = (TextView) findViewById(R.id.chat_product);
            product.setVisibility(View.VISIBLE);
            product.setText(productName + "\n" + getIntent().getStringExtra("commissionDescri"));
        }
        mInput = (EditText) findViewById(R.id.chat_input);
        findViewById(R.id.chat_send).setOnClickListener(this);
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        ((ListView) findViewById(R.id.chat_list)).setAdapter(mAdapter);
        mConversation = EMChatManager.getInstance().getConversation(SERVICE_USER);
    }

    @Override
    protected void onResume() {
        super.onResume();
        EMChatManager.getInstance().registerEventListener(this);
        refresh();
    }

    @Override
    protected void onPause() {
        super.onPause();
        EMChatManager.getInstance().unregisterEventListener(this);
    }

    @Override
    public void onEvent(EMNotifierEvent event) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                refresh();
            }
        });
    }

    /**
     * 显示会话的全部消息，并把它们记为已读
     */
    private void refresh() {
        mConversation.resetUnreadMsgCount();
        mAdapter.clear();
        for (EMMessage message : mConversation.getAllMessages()) {
            String text = getString(message.direct == EMMessage.Direct.SEND ? R.string.chat_me : R.string.chat_service)
                    + "：" + ((TextMessageBody) message.getBody()).getMessage();
            if (HXHelper.getInstance().isPictureTxtMessage(message)) {
                text += "\n" + getString(R.string.chat_consult) + consultTitle(message);
            }
            mAdapter.add(text);
        }
    }

    private String consultTitle(EMMessage message) {
        try {
            JSONObject msgtype = message.getJSONObjectAttribute("msgtype");
            return msgtype.getJSONObject(msgtype.has("track") ? "track" : "order").optString("title");
        } catch (EaseMobException | JSONException e) {
            return "";
        }
    }

    @Override
    public void onClick(View v) {
        String content = mInput.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            return;
        }
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
        message.addBody(new TextMessageBody(content));
        message.setReceipt(SERVICE_USER);
        String productName = getIntent().getStringExtra("productName");
        if (!TextUtils.isEmpty(productName)) {
            try {
                JSONObject item = new JSONObject();
                item.put("title", productName);
                item.put("desc", getIntent().getStringExtra("commissionDescri"));
                JSONObject msgtype = new JSONObject();
                msgtype.put(getIntent().hasExtra("productOrderId") ? "order" : "track", item);
                message.setAttribute("msgtype", msgtype);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        EMChatManager.getInstance().sendMessage(message, new EMCallBack() {
            @Override
            public void onSuccess() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mInput.setText("");
                        refresh();
                    }
                });
            }

            @Override
            public void onError(int code, String error) {
                ToastUtil.showToast("发送失败");
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
    }
}
