package com.calroria.revox.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;
import com.calroria.revox.viewmodel.SettingsViewModel;
import com.wang.avi.AVLoadingIndicatorView;

/**
 * Holds direct references to the settings screen's views and its bound view model. Fields are
 * declared non-null. The radio buttons numbered first to seventh are exposed together with the
 * options group that contains them.
 */
public abstract class ActivitySettingsBinding extends ViewDataBinding {
  @NonNull
  public final EditText inputEditText;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final Button saveButton;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final Button resetButton;

  @NonNull
  public final Button clearButton;

  @NonNull
  public final RelativeLayout headerLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final AVLoadingIndicatorView loadingIndicator;

  @NonNull
  public final RelativeLayout buttonsLayout;

  @NonNull
  public final Button loginButton;

  @NonNull
  public final RadioButton firstOptionButton;

  @NonNull
  public final RadioButton secondOptionButton;

  @NonNull
  public final RadioButton thirdOptionButton;

  @NonNull
  public final RadioGroup optionsGroup;

  @NonNull
  public final RadioButton fourthOptionButton;

  @NonNull
  public final RadioButton fifthOptionButton;

  @NonNull
  public final RadioButton sixthOptionButton;

  @NonNull
  public final RadioButton seventhOptionButton;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final Button backButton;

  @NonNull
  public final Button nextButton;

  @NonNull
  public final TextInputLayout inputLayout;

  /**
   * Set only through setViewModel. Binding reads it when a pass runs, not when it is assigned.
   */
  @Bindable
  protected SettingsViewModel mViewModel;

  /**
   * Parameter order must match the order in which the subclass passes bindings array slots, or
   * views land in the wrong fields. footerLayout, labelText and extraOptionButton are accepted but
   * not kept as fields, so they can only be reached through the root view.
   */
  protected ActivitySettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText inputEditText, RelativeLayout contentLayout, Button saveButton,
      ScrollView footerLayout, Button cancelButton, ImageView logoImage, Button resetButton,
      Button clearButton, RelativeLayout headerLayout, TextView titleText, TextView subtitleText,
      AVLoadingIndicatorView loadingIndicator, RelativeLayout buttonsLayout, TextView labelText,
      Button loginButton, RadioButton firstOptionButton, RadioButton secondOptionButton,
      RadioButton thirdOptionButton, RadioButton extraOptionButton, RadioGroup optionsGroup,
      RadioButton fourthOptionButton, RadioButton fifthOptionButton, RadioButton sixthOptionButton,
      RadioButton seventhOptionButton, TextView footerText, Button backButton, Button nextButton,
      TextInputLayout inputLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.inputEditText = inputEditText;
    this.contentLayout = contentLayout;
    this.saveButton = saveButton;
    this.cancelButton = cancelButton;
    this.logoImage = logoImage;
    this.resetButton = resetButton;
    this.clearButton = clearButton;
    this.headerLayout = headerLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.loadingIndicator = loadingIndicator;
    this.buttonsLayout = buttonsLayout;
    this.loginButton = loginButton;
    this.firstOptionButton = firstOptionButton;
    this.secondOptionButton = secondOptionButton;
    this.thirdOptionButton = thirdOptionButton;
    this.optionsGroup = optionsGroup;
    this.fourthOptionButton = fourthOptionButton;
    this.fifthOptionButton = fifthOptionButton;
    this.sixthOptionButton = sixthOptionButton;
    this.seventhOptionButton = seventhOptionButton;
    this.footerText = footerText;
    this.backButton = backButton;
    this.nextButton = nextButton;
    this.inputLayout = inputLayout;
  }

  /**
   * Passing null clears the model used by later binding passes.
   */
  public abstract void setViewModel(@Nullable SettingsViewModel viewModel);
}
