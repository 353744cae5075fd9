// Stand-in for Umeng feedback's screen (replaces the feedback service): a text box and a send
// button; there is no service to send to, so sending just closes the screen.
package com.umeng.fb;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

public class FeedbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        EditText text = new EditText(this);
        text.setHint("请输入您的反馈");
        layout.addView(text);
        Button send = new Button(this);
        send.setText("发送");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        layout.addView(send);
        setContentView(layout);
    }
}
