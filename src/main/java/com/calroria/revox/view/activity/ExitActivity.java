/*
 * Exit confirmation screen. The cancel handler finishes only this activity, while the exit handler
 * calls finishAffinity, which also closes the activities below it that share its affinity.
 */
package com.calroria.revox.view.activity;

import android.os.Bundle;
import android.view.View;

import com.calroria.tvplus.R;

public class ExitActivity extends BaseActivity {

  public void cancel_onClick(View view) {
    finish();
  }

  public void exit_onClick(View view) {
    finishAffinity();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_exit);
    // set focus on exit button initially
    findViewById(R.id.exitButton).requestFocus();
  }


}
