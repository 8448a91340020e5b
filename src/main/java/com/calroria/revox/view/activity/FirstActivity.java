/*
 * Launch screen that drives the framework login flow. onCreate picks the start category and calls
 * login. The framework callbacks then report update checks, download progress, errors, activation
 * and media loading, and this class shows them in progressText or as toasts. The update and
 * subscribe screens open for a result with request codes 111 and 222, and onActivityResult
 * continues the flow by downloading, loading media or activating, or else finishes. errorCode
 * keeps the last failure, so the reconnect button opens date settings for status 3 and retries
 * login for anything else.
 */
package com.calroria.revox.view.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.calroria.revox.App;
import com.calroria.tvplus.R;
import com.player.framework.CalroriaException;
import com.player.framework.CalroriaPlayerAppV3;
import com.player.framework.ui.activity.v3.BaseLoginActivityV3;

public class FirstActivity extends BaseLoginActivityV3 {
  private TextView progressText, versionText;
  private View reconnectButton;
  /**
   * Download link stored by onUpdateAvailable, because the update screen returns only the user's
   * choice and not the link.
   */
  private String updateUrl = "";
  /**
   * Status of the last login error. 3 makes reconnectClicked open the date settings, and any other
   * value retries login; onResume resets it to 0.
   */
  private int errorCode = 0;

  @Override
  public CalroriaPlayerAppV3 getPlayerApp() {
    return CalroriaPlayerAppV3.getInstance();
  }

  @Override
  public void onCheckingUpdate() {
    showMessage(getString(R.string.checking_for_updates_message));
  }

  @Override
  public void onDownloadProgress(long downloadedBytes, long totalBytes, int percent) {
    showMessage("Downloading " + percent + " / 100 % ...");
  }

  @Override
  public void onLoginError(CalroriaException ex) {
    // Device identifiers that are appended to the messages for auth, 500 and default errors, but
    // not to the status 3 message.
    String extra = "\nStalker: " + CalroriaPlayerAppV3.getInstance().getStalkerMac() + "\nmac1: " + CalroriaPlayerAppV3.getInstance().getMac1() + "\nmac2: " + CalroriaPlayerAppV3.getInstance().getMac2() +
            "\nmac3: " + CalroriaPlayerAppV3.getInstance().getMac3() + "\nserial: " + CalroriaPlayerAppV3.getInstance().getSerial();
    String strMessage = ex.getMessage();
    errorCode = ex.getStatus();
    // Statuses 400, 401, 403 and 404 open the subscribe screen; for example, 401 with a blank
    // message sends "Auth Failed! (401)" plus the identifiers. Status 3 relabels the button for a
    // clock problem, and 500 and all other statuses show an error toast with the reconnect button
    // visible.
    switch (ex.getStatus()) {
      case 400:
      case 401:
      case 403:
      case 404: {
        launchSubscribe((strMessage.trim().equals("") ? "Auth Failed!" : strMessage) + " (" + ex.getStatus() + ")" + extra);
        break;
      }
      case 3: {
        ((TextView) reconnectButton).setText("Set DateTime");
        String msg = ex.getMessage() + " (" + ex.getStatus() + ")";
        showError(msg, R.mipmap.ic_toast_error);
        break;
      }
      case 500: {
        String msg = ex.getMessage() + " (500)" + extra;
        showError(msg, R.mipmap.ic_toast_error);
        break;
      }
      default: {
        String msg = (strMessage.trim().equals("") ? getString(R.string.error_msg) : strMessage) + " (" + ex.getStatus() + ")" + extra;
        showError(msg, R.mipmap.ic_toast_error);
        break;
      }
    }

  }

  @Override
  public void onFetchingMedia() {
    showMessage("Loading. Please Wait...");
  }


  @Override
  public void onApkInstallLaunched() {
    showMessage("Installing Update ...");
  }

  @Override
  public void onLoginStarted() {
    showMessage("Loading. Please Wait...");
  }

  @Override
  public void onMediaLoaded() {
    startActivity(new Intent(this, MainActivity.class));
    finish();
  }

  @Override
  public void onPermissionDenied() {
    finish();
  }


  @Override
  public void onActivated(String endDate) {
    // The dialog text here is fixed, and login starts at once while the dialog is still showing.
    showActivationDialog("Code activated successfully.");
    login();
  }

  @Override
  public void onActivationStarted() {
    showMessage("Loading. Please Wait...");
  }

  @Override
  public void onUpdateAvailable(String downloadLink, String whatsNew, boolean isForced) {
    this.updateUrl = downloadLink;
    // Request code 111 sends the user's choice back to the update branch of onActivityResult.
    Intent intent = new Intent(this, UpdateAvailableActivity.class);
    intent.putExtra("IS_FORCE_UPDATE", isForced);
    intent.putExtra("WHATS_NEW", whatsNew);
    startActivityForResult(intent, 111);
  }

  /**
   * Puts the given text in the dialog's end-date field. The button shows the loading message,
   * calls loadMedia and then dismisses the dialog.
   */
  public void showActivationDialog(String endDate) {
    final Dialog dialog = new Dialog(this);
    dialog.setContentView(R.layout.dialog_success_activation);
    TextView endTextView = dialog.findViewById(R.id.endDateTextView);
    Button getStartedButton = dialog.findViewById(R.id.getStartedButton);
    endTextView.setText(endDate);
    getStartedButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        showMessage("Loading. Please Wait...");
        loadMedia();
        dialog.dismiss();
      }
    });
    dialog.show();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Any result other than RESULT_OK, such as backing out of the update or subscribe screen,
    // finishes this activity; an OK result with an unknown request code does nothing.
    switch (resultCode) {
      case Activity.RESULT_OK: {
        switch (requestCode) {
          case 111: {
            // The update screen must set UPDATE_RESULT, because switching on a missing (null)
            // extra throws. "UPDATE" downloads from updateUrl, "CONTINUE" goes straight to loading
            // media, and any other value finishes.
            switch (data.getStringExtra("UPDATE_RESULT")) {
              case "UPDATE":
                downloadUpdate(updateUrl);
                break;
              case "CONTINUE":
                loadMedia();
                break;
              default:
                finish();
                break;
            }

            break;
          }
          case 222: {
            // The subscribe screen returns the code the user entered, and it is sent for
            // activation; success then arrives in onActivated.
            activateDevice(data.getStringExtra("SUBSCRIBE_CODE"));
            break;
          }
        }

        break;
      }
      default: {
        finish();
      }
    }
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_first);
    Intent intent = this.getIntent();
    // A START_CATEGORY extra overrides App.defaultText. If the result is null or empty, it falls
    // back to "LIVE".
    if (intent.hasExtra("START_CATEGORY")) {
      App.defaultText = intent.getStringExtra("START_CATEGORY");
    }
    if (App.defaultText == null || App.defaultText.isEmpty()) {
      App.defaultText = "LIVE";
    }
    progressText = findViewById(R.id.txtProgress);
    reconnectButton = findViewById(R.id.reconnectButton);
    versionText = findViewById(R.id.txtVersion);
    versionText.setText("TVPlus - 3.288");

    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
        WindowManager.LayoutParams.FLAG_FULLSCREEN);
    // Login starts only after the views are bound, because the callbacks write to progressText and
    // reconnectButton.
    login();
  }


  @Override
  protected void onResume() {
    super.onResume();
    // Clears the last error and restores the label, so coming back from date settings leaves the
    // button set to retry login.
    errorCode = 0;
    ((TextView) reconnectButton).setText("Reconnect");
  }

  public void reconnectClicked(View view) {
    switch (errorCode) {
      case 3: {
        startActivity(new Intent(Settings.ACTION_DATE_SETTINGS));
        break;
      }
      default: {
        login();
        break;
      }
    }

  }

  private void showMessage(String msg) {
    progressText.setVisibility(View.VISIBLE);
    progressText.setText(msg);
    // hide reconnect button
    reconnectButton.setVisibility(View.GONE);
  }

  private void showError(String msg, int image) {
    // showMessage hides the reconnect button, so it must run before the button is made visible
    // again below; reversing the order would leave the button hidden.
    showMessage("Please Retry");
    ((App) CalroriaPlayerAppV3.getInstance()).showToast(this, msg, image);
    // show reconnect button
    reconnectButton.setVisibility(View.VISIBLE);
  }

  private void launchSubscribe(String message) {
    // Request code 222 sends the entered subscription code to activateDevice in onActivityResult.
    Intent intent = new Intent(this, SubscribeActivity.class);
    intent.putExtra("MESSAGE", message);
    startActivityForResult(intent, 222);
  }
}
