/*
 * Relays each value emitted to this lifecycle Observer to
 * PreFileUploadActivity.GroupedListAdapter.onChildTaskFlagChanged as a Boolean flag. It passes
 * along the adapter, the task and the child row's views that were captured when the observer was
 * built, so one observer instance serves exactly one row and task.
 */
package com.tc.pbox.moudel.cloud.view.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.tc.pbox.upload.DownOrUploadTask;

public final  class PreFileUploadChangeObserver implements Observer
{
  private final PreFileUploadActivity.GroupedListAdapter adapter;
  private final TextView textView;
  private final DownOrUploadTask task;
  private final ImageView imageView;
  private final BaseViewHolder holder;
  private final View view;
  private final ProgressBar progressBar;
  private final CheckBox checkBox;

  public PreFileUploadChangeObserver(PreFileUploadActivity.GroupedListAdapter adapter, TextView textView, DownOrUploadTask task, ImageView imageView, BaseViewHolder holder, View view, ProgressBar progressBar, CheckBox checkBox)
  {
    this.adapter=adapter;
    this.textView=textView;
    this.task=task;
    this.imageView=imageView;
    this.holder=holder;
    this.view=view;
    this.progressBar=progressBar;
    this.checkBox=checkBox;
  }

  @Override
  public final void onChanged(Object obj)
  {
    // The raw Observer type leaves the emitted type unchecked, so only Boolean values (or null)
    // may be emitted here; any other type throws ClassCastException before the adapter is reached.
    PreFileUploadActivity.GroupedListAdapter.onChildTaskFlagChanged(adapter, textView, task, imageView, holder, view, progressBar, checkBox, (Boolean) obj);
  }
}
