/*
 * Base for the app's TV screens. It shows one fragment at a time in the fragment container,
 * applies the app theme on top of the framework theme, and lets shouldKillApp decide whether
 * stopping the screen ends the app.
 */
package com.calroria.revox.view.activity;

import android.content.res.Resources;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.calroria.tvplus.R;
import com.player.framework.BaseCalroriaPlayerApp;
import com.player.framework.ui.activity.BaseTvActivity;

public class BaseActivity extends BaseTvActivity {
  public Fragment replaceFragment(Fragment fragment, boolean allowDuplicate) {
    FragmentManager fragmentManager = getSupportFragmentManager();
    // When allowDuplicate is false, a fragment is skipped and null is returned if its class name
    // matches the first hosted fragment's class name, ignoring case; showFragment always uses this
    // mode.
    if (!allowDuplicate && fragmentManager.getFragments().size() > 0 &&
        fragment.getClass().getName().equalsIgnoreCase(fragmentManager.getFragments().get(0).getClass().getName())) {
      return null;
    }
    // Each removal is committed at once, so the container is empty before the new fragment is
    // added; allowing state loss lets the swap run even after the state is saved.
    for (Fragment existing : fragmentManager.getFragments()) {
      fragmentManager.beginTransaction().remove(existing).commitNowAllowingStateLoss();
    }
    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
    fragmentTransaction.add(R.id.fragmentContainer, fragment);
    fragmentTransaction.commitNowAllowingStateLoss();
    return fragment;
  }

  @Override
  public Resources.Theme getTheme() {
    Resources.Theme theme = super.getTheme();
    theme.applyStyle(R.style.AppTheme, true);
    return theme;
  }

  @Override
  public void onStop() {
    // The kill check runs before super.onStop(), while the activity is still in its pre-stop
    // state.
    if (shouldKillApp(this)) {
      BaseCalroriaPlayerApp.killApp();
    }
    super.onStop();
  }

  public Fragment showFragment(Fragment fragment) {
    return replaceFragment(fragment, false);
  }
}
