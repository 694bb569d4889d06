package com.tc.pbox.moudel.cloud.view.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.tc.pbox.upload.DownOrUploadTask;

/**
 * This keeps one row's views together with its task, so a task state change is forwarded to the
 * adapter's static handler with exactly those views.
 */
public final  class UpOrDownStateListener implements DownOrUploadTask.TaskStateListener
{
  private final FileDownLoadSearchActivity.UpOrDownAdapter adapter;
  private final TextView textView;
  private final DownOrUploadTask task;
  private final ImageView imageView;
  private final BaseViewHolder holder;
  private final View view;
  private final ProgressBar progressBar;
  private final CheckBox checkBox;

  public UpOrDownStateListener(FileDownLoadSearchActivity.UpOrDownAdapter adapter, TextView textView, DownOrUploadTask task, ImageView imageView, BaseViewHolder holder, View view, ProgressBar progressBar, CheckBox checkBox)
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
  public final void onState(int state)
  {
    // The state value is passed on unchanged. Interpreting it is left to onTaskStateChanged.
    FileDownLoadSearchActivity.UpOrDownAdapter.onTaskStateChanged(adapter, textView, task, imageView, holder, view, progressBar, checkBox, state);
  }
}
