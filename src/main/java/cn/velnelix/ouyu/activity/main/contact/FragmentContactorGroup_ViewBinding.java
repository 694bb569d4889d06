/*
 * Connects FragmentContactorGroup's annotated fields to views in an inflated layout and wires the
 * PC status strip's click to the fragment's onClick. The constructor looks each view up by id.
 * Every field uses an optional lookup except ilPcState, which is required; its view is also kept
 * so the listener can be removed later. unbind may be called at most once, and afterward every
 * bound field of the fragment is null.
 */
package cn.velnelix.ouyu.activity.main.contact;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.view.LRadioGroup;
import cn.velnelix.ouyu.view.NumberTextView;
import cn.velnelix.ouyu.view.PCStatusView;
import cn.velnelix.ouyu.view.PointTextView;
import cn.velnelix.ouyu.view.SearchBarReady;

public class FragmentContactorGroup_ViewBinding implements Unbinder {
  private FragmentContactorGroup target;

  /**
   * Held only so unbind can clear the click listener set on it.
   */
  private View viewIlPcState;

  @UiThread
  public FragmentContactorGroup_ViewBinding(final FragmentContactorGroup target, View source) {
    this.target = target;

    View view;
    target.sbTitle = Utils.findOptionalViewAsType(source, R.id.sbTitle, "field 'sbTitle'", SearchBarReady.class);
    target.lrgTitle = Utils.findOptionalViewAsType(source, R.id.lrgTitle, "field 'lrgTitle'", LRadioGroup.class);
    target.tvCompanyContactor = Utils.findOptionalViewAsType(source, R.id.tvCompanyContactor, "field 'tvCompanyContactor'", NumberTextView.class);
    target.tvFriendContactor = Utils.findOptionalViewAsType(source, R.id.tvFriendContactor, "field 'tvFriendContactor'", PointTextView.class);
    target.tvGroup = Utils.findOptionalViewAsType(source, R.id.tvGroup, "field 'tvGroup'", NumberTextView.class);
    target.tvMeeting = Utils.findOptionalViewAsType(source, R.id.tvMeeting, "field 'tvMeeting'", PointTextView.class);
    // Required lookup: ButterKnife throws if the layout lacks this id, unlike the optional
    // lookups, which just yield null.
    view = Utils.findRequiredView(source, R.id.ilPcState, "method 'onClick'");
    target.ilPcState = Utils.castView(view, R.id.ilPcState, "field 'ilPcState'", PCStatusView.class);
    viewIlPcState = view;
    // The debouncing listener collapses rapid repeat taps before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.vpContactor = Utils.findOptionalViewAsType(source, R.id.vpContactor, "field 'vpContactor'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentContactorGroup target = this.target;
    // A second unbind fails fast with an exception instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sbTitle = null;
    target.lrgTitle = null;
    target.tvCompanyContactor = null;
    target.tvFriendContactor = null;
    target.tvGroup = null;
    target.tvMeeting = null;
    target.ilPcState = null;
    target.vpContactor = null;

    viewIlPcState.setOnClickListener(null);
    viewIlPcState = null;
  }
}
