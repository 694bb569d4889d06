/*
 * Defers a refresh of one child row in the grouped download list. The constructor captures the
 * row's views, its holder and its task. run passes them unchanged to
 * NewFileDownLoadActivity.GroupedListAdapter.updateChildTaskView, so the update can be handed to
 * anything that accepts a Runnable.
 */
package com.tc.pbox.moudel.cloud.view.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.tc.pbox.upload.DownOrUploadTask;

public final  class GroupedTaskRunnable implements Runnable
{
  private final TextView textView;
  private final DownOrUploadTask task;
  private final ImageView imageView;
  private final BaseViewHolder holder;
  private final View view;
  private final ProgressBar progressBar;
  private final CheckBox checkBox;

  public GroupedTaskRunnable(TextView textView, DownOrUploadTask task, ImageView imageView, BaseViewHolder holder, View view, ProgressBar progressBar, CheckBox checkBox)
  {
    this.textView=textView;
    this.task=task;
    this.imageView=imageView;
    this.holder=holder;
    this.view=view;
    this.progressBar=progressBar;
    this.checkBox=checkBox;
  }

  @Override
  public final void run()
  {
    // The references are fixed at construction, so this call always refreshes these captured views
    // for the captured task, whatever row the holder shows by the time it runs.
    NewFileDownLoadActivity.GroupedListAdapter.updateChildTaskView(textView, task, imageView, holder, view, progressBar, checkBox);
  }
}
