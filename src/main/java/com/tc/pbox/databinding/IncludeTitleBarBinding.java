package com.tc.pbox.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class IncludeTitleBarBinding extends ViewDataBinding {
  @NonNull
  public final TextView ivBack;

  @NonNull
  public final TextView tvRight;

  @NonNull
  public final TextView tvTitle1;

  protected IncludeTitleBarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView ivBack, TextView tvRight, TextView tvTitle1) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.tvRight = tvRight;
    this.tvTitle1 = tvTitle1;
  }
}
