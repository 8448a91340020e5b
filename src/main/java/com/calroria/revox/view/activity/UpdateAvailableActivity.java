/*
 * Offers an app update and returns the user's choice to the starting activity as the
 * "UPDATE_RESULT" extra. The IS_FORCE_UPDATE extra decides whether the secondary button means exit
 * or later and which message shows. The WHATS_NEW extra, when present, is shown as HTML below a
 * heading.
 */
package com.calroria.revox.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.calroria.tvplus.R;

public class UpdateAvailableActivity extends BaseActivity {

    private boolean forceUpdate;
    private TextView messageTextView, whatsNewTextView, exitButton, versionTextView;
    private String whatsNew;

    /**
     * Reuses the launching intent, so its original extras go back with the result; the code is
     * always RESULT_OK and the choice lives only in the extra.
     */
    private void finishWithResult(String result) {
        Intent intent = getIntent();
        intent.putExtra("UPDATE_RESULT", result);

        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_available);



        // Missing extra means false, so the optional "later" flow is the default.
        forceUpdate = getIntent().getBooleanExtra("IS_FORCE_UPDATE", false);
        whatsNew = getIntent().getStringExtra("WHATS_NEW");

        exitButton = findViewById(R.id.updateLaterOrExitButton);
        versionTextView = findViewById(R.id.txtVersion);
        messageTextView = findViewById(R.id.updateAvailableTextView);
        whatsNewTextView = findViewById(R.id.whatsNewTextView);

        versionTextView.setText("TVPlus - 3.288");
        if (forceUpdate) {
            exitButton.setText(getString(R.string.exit_label));
            messageTextView.setText(getString(R.string.update_available_message_2));
        } else {

            exitButton.setText(getString(R.string.update_later_label));
            messageTextView.setText(getString(R.string.update_available_message_1));
        }

        // Without notes the text view keeps its layout content.
        if(whatsNew!=null) {
            whatsNewTextView.setText(Html.fromHtml("Whats new: <br>" + whatsNew));

        }
    }

    /**
     * With a forced update the secondary button returns "EXIT", otherwise "CONTINUE".
     */
    public void updateLaterOrExitClicked(View view) {
        if (forceUpdate)
            finishWithResult("EXIT");
        else
            finishWithResult("CONTINUE");
    }

    public void updateNowClicked(View view) {
        finishWithResult("UPDATE");
    }
}
