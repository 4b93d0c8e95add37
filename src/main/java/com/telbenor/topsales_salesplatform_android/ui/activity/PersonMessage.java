/*
 * Shows the message-record screen: it loads its layout, sets the title bar to the message-record
 * heading, and closes when the back image is tapped.
 */
package com.telbenor.topsales_salesplatform_android.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.telbenor.topsales_salesplatform_android.R;

/**
 * 本类的作用：消息记录页
 */

public class PersonMessage extends Activity {

    private TextView mTitleName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_message);
        mTitleName = (TextView) findViewById(R.id.titlebar_name);
        // The back image only finishes this activity, returning to the screen that opened it.
        findViewById(R.id.Iv_reback_commlist).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTitleName.setText("消息记录");
    }
}
