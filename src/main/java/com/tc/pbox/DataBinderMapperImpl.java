/*
 * Maps the app's three data-binding layouts to their generated binding classes. A layout resource
 * id is first turned into a small local code through a sparse table, and that code picks the
 * binding. The root view's tag must then match the expected "layout/<name>_0" string, or the call
 * fails. getLayoutId goes the other way, from tag to resource id. collectDependencies adds the
 * library mapper so that its layouts resolve too.
 */
package com.tc.pbox;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tc.pbox.databinding.ActivityBoxHotPointBindingImpl;
import com.tc.pbox.databinding.IncludeTitleBarBindingImpl;
import com.tc.pbox.databinding.LayoutItemInputClearBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_ACTIVITYBOXHOTPOINT = 1;

  private static final int LAYOUT_INCLUDETITLEBAR = 2;

  private static final int LAYOUT_LAYOUTITEMINPUTCLEAR = 3;

  /**
   * Maps a resource id to a local code; the capacity of 3 matches the three entries added below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(3);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_box_hot_point, LAYOUT_ACTIVITYBOXHOTPOINT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_title_bar, LAYOUT_INCLUDETITLEBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_item_input_clear, LAYOUT_LAYOUTITEMINPUTCLEAR);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for an absent key, so a layout that is not in the table falls
    // through to the final null return.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // A view with no tag was not inflated from a binding layout, and that is treated as an error
      // rather than as a null result.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYBOXHOTPOINT: {
          // Only the _0 tag is accepted; a tag for any other variant of this layout reaches the
          // throw below.
          if ("layout/activity_box_hot_point_0".equals(tag)) {
            return new ActivityBoxHotPointBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_box_hot_point is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDETITLEBAR: {
          if ("layout/include_title_bar_0".equals(tag)) {
            return new IncludeTitleBarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_title_bar is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTITEMINPUTCLEAR: {
          if ("layout/layout_item_input_clear_0".equals(tag)) {
            return new LayoutItemInputClearBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_item_input_clear is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // For multi-root layouts the first view's tag is checked, but no layout here has a case in the
    // switch. Any known id with a tagged first view therefore still returns null.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // An unknown tag maps to 0, the same "not found" value that the sparse lookup uses.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 is registered, so any other id gives null from SparseArray.get.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // Lets the framework also search the base adapters mapper for bindings that this class does
    // not cover.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder classes: their static tables are built only when they are first accessed.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(0, "_all");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(3);

    static {
      sKeys.put("layout/activity_box_hot_point_0", R.layout.activity_box_hot_point);
      sKeys.put("layout/include_title_bar_0", R.layout.include_title_bar);
      sKeys.put("layout/layout_item_input_clear_0", R.layout.layout_item_input_clear);
    }
  }
}
