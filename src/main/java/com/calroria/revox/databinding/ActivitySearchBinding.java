/*
 * Abstract binding for the search screen that keeps the root layout, the results grid, the close
 * icon and the search field as public final fields. The TextInputLayout passed to the constructor
 * is not stored, so it can be reached only through the root view.
 */
package com.calroria.revox.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;

public abstract class ActivitySearchBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final GridView resultsListView;

  @NonNull
  public final ImageView closeImageView;

  @NonNull
  public final EditText searchEditText;

  protected ActivitySearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout rootLayout, GridView resultsListView, ImageView closeImageView,
      EditText searchEditText, TextInputLayout textInputLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.resultsListView = resultsListView;
    this.closeImageView = closeImageView;
    this.searchEditText = searchEditText;
  }
}
