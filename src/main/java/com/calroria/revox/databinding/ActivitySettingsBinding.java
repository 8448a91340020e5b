/*
 * Abstract binding for the settings screen. A concrete subclass maps the inflated views and passes
 * them to the constructor, which copies each one into a public final field. The subclass also
 * implements setViewModel to store a SettingsViewModel in mViewModel. Because the fields are
 * final, a binding stays tied to the views it was built with, and other code reaches the settings
 * views through these fields rather than by id lookups.
 */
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
 * declared non-null. The language radio buttons are exposed together with the group that
 * contains them.
 */
public abstract class ActivitySettingsBinding extends ViewDataBinding {
  @NonNull
  public final EditText passwordEditText;

  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final Button firstSettingsItem;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final ImageView closeImageView;

  @NonNull
  public final Button applyLanguageButton;

  @NonNull
  public final Button clearButton;

  @NonNull
  public final RelativeLayout headerLayout;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final AVLoadingIndicatorView loadingIndicator;

  @NonNull
  public final RelativeLayout settingsMenuLayout;

  @NonNull
  public final Button loginButton;

  /**
   * The language choices are exposed as individual buttons as well as through their group, so code
   * can set or read a single language's button without looking it up by id.
   */
  @NonNull
  public final RadioButton arabicRadioButton;

  @NonNull
  public final RadioButton chineseRadioButton;

  @NonNull
  public final RadioButton englishRadioButton;

  @NonNull
  public final RadioGroup languageRadioGroup;

  @NonNull
  public final RadioButton dutchRadioButton;

  @NonNull
  public final RadioButton portugueseRadioButton;

  @NonNull
  public final RadioButton spanishRadioButton;

  @NonNull
  public final RadioButton vietnameseRadioButton;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final Button backButton;

  @NonNull
  public final Button subscribeButton;

  @NonNull
  public final TextInputLayout passwordInputLayout;

  @Bindable
  protected SettingsViewModel mViewModel;

  /**
   * Parameter order must match the order in which the subclass passes bindings array slots, or
   * views land in the wrong fields. changeLanguageLayout, messageTextBox and frenchRadioButton are
   * accepted but not kept as fields, so they can only be reached through the root view.
   */
  protected ActivitySettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText passwordEditText, RelativeLayout rootLayout, Button firstSettingsItem,
      ScrollView changeLanguageLayout, Button cancelButton, ImageView closeImageView, Button applyLanguageButton,
      Button clearButton, RelativeLayout headerLayout, TextView titleView, TextView subtitleText,
      AVLoadingIndicatorView loadingIndicator, RelativeLayout settingsMenuLayout, TextView messageTextBox,
      Button loginButton, RadioButton arabicRadioButton, RadioButton chineseRadioButton,
      RadioButton englishRadioButton, RadioButton frenchRadioButton, RadioGroup languageRadioGroup,
      RadioButton dutchRadioButton, RadioButton portugueseRadioButton, RadioButton spanishRadioButton,
      RadioButton vietnameseRadioButton, TextView footerText, Button backButton, Button subscribeButton,
      TextInputLayout passwordInputLayout) {
    // _localFieldCount sizes the base class's table of observed objects, one entry per observable
    // that the bindings watch.
    super(_bindingComponent, _root, _localFieldCount);
    // Each field is assigned exactly once from its matching argument, and since the fields are
    // final these views stay fixed for the binding's lifetime.
    this.passwordEditText = passwordEditText;
    this.rootLayout = rootLayout;
    this.firstSettingsItem = firstSettingsItem;
    this.cancelButton = cancelButton;
    this.closeImageView = closeImageView;
    this.applyLanguageButton = applyLanguageButton;
    this.clearButton = clearButton;
    this.headerLayout = headerLayout;
    this.titleView = titleView;
    this.subtitleText = subtitleText;
    this.loadingIndicator = loadingIndicator;
    this.settingsMenuLayout = settingsMenuLayout;
    this.loginButton = loginButton;
    this.arabicRadioButton = arabicRadioButton;
    this.chineseRadioButton = chineseRadioButton;
    this.englishRadioButton = englishRadioButton;
    this.languageRadioGroup = languageRadioGroup;
    this.dutchRadioButton = dutchRadioButton;
    this.portugueseRadioButton = portugueseRadioButton;
    this.spanishRadioButton = spanishRadioButton;
    this.vietnameseRadioButton = vietnameseRadioButton;
    this.footerText = footerText;
    this.backButton = backButton;
    this.subscribeButton = subscribeButton;
    this.passwordInputLayout = passwordInputLayout;
  }

  /**
   * Implemented by the concrete binding, which decides how a new model is stored and when the
   * views are rebound; null is allowed.
   */
  public abstract void setViewModel(@Nullable SettingsViewModel viewModel);
}
