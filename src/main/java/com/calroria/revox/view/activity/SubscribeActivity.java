/*
 * Asks for a subscription code and hands it back to the activity that started this one, as the
 * extra "SUBSCRIBE_CODE" with RESULT_OK. An optional "MESSAGE" extra is shown as a warning toast
 * when the screen opens. Pressing Enter or the keyboard's Done action submits, the same as calling
 * subscribeClicked.
 */
package com.calroria.revox.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.calroria.revox.App;
import com.calroria.tvplus.R;
import com.player.framework.CalroriaPlayerAppV3;

public class SubscribeActivity extends BaseActivity {

    private String message;

    private EditText codeEditText;
    private TextView versionText;

    private void returnCodeToCaller(String code) {
        // The launching intent is reused as the result data, so its extras go back to the caller
        // along with the code.
        Intent intent = getIntent();
        intent.putExtra("SUBSCRIBE_CODE", code);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void showMessage(String message, int imageResourceId) {
        ((App) CalroriaPlayerAppV3.getInstance()).showToast(this, message, imageResourceId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscribe);

        message = getIntent().getStringExtra("MESSAGE");

        View subscribeButton = findViewById(R.id.subscribeButton);
        codeEditText = findViewById(R.id.subscribeCodeEditText);

        versionText = findViewById(R.id.txtVersion);
        versionText.setText("TVPlus - 3.288");

        codeEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Hardware Enter arrives as a key event, while soft-keyboard Done may come with a
                // null event, so both are checked; returning false leaves the editor's own
                // handling of the action in place.
                if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || actionId == EditorInfo.IME_ACTION_DONE) {
                    subscribeClicked(null);
                }
                return false;
            }
        });

        codeEditText.requestFocus();
        // A message that is null, empty or only whitespace shows no toast.
        if (message != null && !message.trim().isEmpty()) {
            showMessage(message, R.mipmap.ic_toast_warning);
        }
    }

    public void subscribeClicked(View v) {
        // The code is returned exactly as typed, even when empty; the view argument is never read,
        // so null works.
        String code = codeEditText.getText().toString();
        returnCodeToCaller(code);
    }
}
