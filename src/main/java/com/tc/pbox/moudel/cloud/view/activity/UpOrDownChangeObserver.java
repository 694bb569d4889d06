package com.tc.pbox.moudel.cloud.view.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.chad.library.adapter.base.BaseViewHolder;
import com.tc.pbox.upload.DownOrUploadTask;

/**
 * This is a raw Observer. onChanged casts every value to Boolean, so the observed source must emit
 * only Boolean values, or a ClassCastException follows. A null value passes the cast.
 */
public final  class UpOrDownChangeObserver implements Observer
{
  private final FileDownLoadSearchActivity.UpOrDownAdapter adapter;
  private final DownOrUploadTask task;
  private final TextView textView;
  private final ImageView imageView;
  private final BaseViewHolder holder;
  private final View view;
  private final ProgressBar progressBar;
  private final CheckBox checkBox;

  public UpOrDownChangeObserver(FileDownLoadSearchActivity.UpOrDownAdapter adapter, DownOrUploadTask task, TextView textView, ImageView imageView, BaseViewHolder holder, View view, ProgressBar progressBar, CheckBox checkBox)
  {
    this.adapter=adapter;
    this.task=task;
    this.textView=textView;
    this.imageView=imageView;
    this.holder=holder;
    this.view=view;
    this.progressBar=progressBar;
    this.checkBox=checkBox;
  }

  @Override
  public final void onChanged(Object obj)
  {
    // Every value is forwarded with the captured row views, even if the row has since been
    // rebound.
    FileDownLoadSearchActivity.UpOrDownAdapter.onTaskFlagChanged(adapter, task, textView, imageView, holder, view, progressBar, checkBox, (Boolean) obj);
  }
}
