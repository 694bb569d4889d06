/*
 * Single callback that reports which View had its checked state changed.
 */
package cn.velnelix.ouyu.view.listener;

import android.view.View;

public interface ILRadioButtonOnCheckedChangeListener {
  void onCheckedChanged(View view);
}
