/*
 * Binds FragmentMeeting's views from an inflated layout and routes both create buttons to its
 * onClick; unbind reverses this. slLayout and rvList are optional lookups, and flHolder comes from
 * a plain findViewById, so all three stay null when absent. The two buttons are required, and each
 * gets a debouncing listener that passes the clicked view to onClick, which tells voice from video
 * by its id.
 */
package cn.velnelix.ouyu.activity.main.contact.meeting;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.velnelix.ouyu.R;

public class FragmentMeeting_ViewBinding implements Unbinder {
  private FragmentMeeting target;

  /**
   * Kept so unbind can detach the listeners after the target's fields are cleared.
   */
  private View voiceMeetingView;
  private View videoMeetingView;

  @UiThread
  public FragmentMeeting_ViewBinding(final FragmentMeeting target, View source) {
    this.target = target;

    target.slLayout = Utils.findOptionalViewAsType(source, R.id.srLayout, "field 'slLayout'", SwipeRefreshLayout.class);
    target.rvList = Utils.findOptionalViewAsType(source, R.id.rvList, "field 'rvList'", RecyclerView.class);
    target.flHolder = source.findViewById(R.id.flHolder);

    View view;
    view = Utils.findRequiredView(source, R.id.llCreateVoiceMeeting, "method 'onClick'");
    voiceMeetingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    view = Utils.findRequiredView(source, R.id.llCreateVideoMeeting, "method 'onClick'");
    videoMeetingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentMeeting target = this.target;
    // Clearing target first makes a second unbind throw rather than act twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.slLayout = null;
    target.rvList = null;
    target.flHolder = null;

    voiceMeetingView.setOnClickListener(null);
    voiceMeetingView = null;

    videoMeetingView.setOnClickListener(null);
    videoMeetingView = null;
  }
}
