package com.tc.pbox.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class LayoutItemInputClearBinding extends ViewDataBinding {
  @NonNull
  public final TextView delText;

  @NonNull
  public final EditText etName;

  @NonNull
  public final View line1;

  @NonNull
  public final TextView tvMsg;

  @NonNull
  public final TextView tvTitle;

  protected LayoutItemInputClearBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView delText, EditText etName, View line1, TextView tvMsg, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.delText = delText;
    this.etName = etName;
    this.line1 = line1;
    this.tvMsg = tvMsg;
    this.tvTitle = tvTitle;
  }
}
