package com.tc.pbox.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tc.pbox.R;

public class ActivityBoxHotPointBindingImpl extends ActivityBoxHotPointBinding  {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(4);
    sIncludes.setIncludes(0,
        new String[] {"include_title_bar", "layout_item_input_clear", "layout_item_input_clear"},
        new int[] {1, 2, 3},
        new int[] {com.tc.pbox.R.layout.include_title_bar,
            com.tc.pbox.R.layout.layout_item_input_clear,
            com.tc.pbox.R.layout.layout_item_input_clear});
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.cl_top, 1);
    sViewsWithIds.put(R.id.cl_input1, 2);
    sViewsWithIds.put(R.id.cl_input2, 3);
  }
  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;
  // variables
  // values
  // listeners
  // Inverse Binding Event Handlers

  public ActivityBoxHotPointBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private ActivityBoxHotPointBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 3
        , (com.tc.pbox.databinding.LayoutItemInputClearBinding) bindings[2]
        , (com.tc.pbox.databinding.LayoutItemInputClearBinding) bindings[3]
        , (com.tc.pbox.databinding.IncludeTitleBarBinding) bindings[1]
        );
    setContainedBinding(this.clInput1);
    setContainedBinding(this.clInput2);
    setContainedBinding(this.clTop);
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // listeners
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x8L;
    }
    clTop.invalidateAll();
    clInput1.invalidateAll();
    clInput2.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    if (clTop.hasPendingBindings()) {
      return true;
    }
    if (clInput1.hasPendingBindings()) {
      return true;
    }
    if (clInput2.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    clTop.setLifecycleOwner(lifecycleOwner);
    clInput1.setLifecycleOwner(lifecycleOwner);
    clInput2.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeClInput2((com.tc.pbox.databinding.LayoutItemInputClearBinding) object, fieldId);
      case 1 :
        return onChangeClInput1((com.tc.pbox.databinding.LayoutItemInputClearBinding) object, fieldId);
      case 2 :
        return onChangeClTop((com.tc.pbox.databinding.IncludeTitleBarBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeClInput2(com.tc.pbox.databinding.LayoutItemInputClearBinding ClInput2, int fieldId) {
    if (fieldId == com.tc.pbox.BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeClInput1(com.tc.pbox.databinding.LayoutItemInputClearBinding ClInput1, int fieldId) {
    if (fieldId == com.tc.pbox.BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeClTop(com.tc.pbox.databinding.IncludeTitleBarBinding ClTop, int fieldId) {
    if (fieldId == com.tc.pbox.BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    executeBindingsOn(clTop);
    executeBindingsOn(clInput1);
    executeBindingsOn(clInput2);
  }
  // Listener Stub Implementations
  // callback impls
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): clInput2
      flag 1 (0x2L): clInput1
      flag 2 (0x4L): clTop
      flag 3 (0x8L): null
  flag mapping end*/
  //end
}
