package com.tc.pbox.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityBoxHotPointBinding extends ViewDataBinding {
  @NonNull
  public final LayoutItemInputClearBinding clInput1;

  @NonNull
  public final LayoutItemInputClearBinding clInput2;

  @NonNull
  public final IncludeTitleBarBinding clTop;

  protected ActivityBoxHotPointBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LayoutItemInputClearBinding clInput1, LayoutItemInputClearBinding clInput2,
      IncludeTitleBarBinding clTop) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clInput1 = clInput1;
    this.clInput2 = clInput2;
    this.clTop = clTop;
  }
}
