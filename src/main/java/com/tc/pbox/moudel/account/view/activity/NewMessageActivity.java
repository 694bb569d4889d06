/*
 * Lets the user toggle sound and vibration alerts for new messages. Each switch change sends the
 * combined pair, encoded by getSetting, to the server. On success the current user's sound or
 * vibrance flag is updated, and on failure the switch is flipped back, with the reverting flags
 * stopping that flip from firing another request. Both paths also record a local preference, true
 * on success and false on failure.
 */
package com.tc.pbox.moudel.account.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import cn.velnelix.ouyu.util.SpUtil;

import com.mvvm.base.BaseActivity;
import com.tc.pbox.PboxApplication;
import com.tc.pbox.R;
import com.tc.pbox.utils.ClientPersonUtils;
import com.tc.pbox.utils.ToastUtils;
import com.tc.pbox.utils.UserUtils;

public class NewMessageActivity extends BaseActivity {

  TextView tvTitle1;
  Switch   swVoice, swVibration;
  /**
   * Set only while a failed change is being undone, so the listener skips the setChecked call it
   * triggers.
   */
  private boolean revertingVibration, revertingVoice;

  @Override
  protected void onCreate() {
    tvTitle1 = findViewById(R.id.tv_title_1);
    swVoice = findViewById(R.id.sw_voice);
    swVibration = findViewById(R.id.sw_vibration);

    findViewById(R.id.iv_back).setOnClickListener(view -> onViewClicked(view));
  }

  @Override
  public void initViews(Bundle bundle) {
    tvTitle1.setText(getResources().getString(R.string.setting_new_message_alert));
    // Switches start from the current user's stored flags, where 1 means on; they are set before
    // the listeners are attached, so no request is sent at start.
    swVibration.setChecked(UserUtils.getCurrentUser().vibrance == 1);
    swVoice.setChecked(UserUtils.getCurrentUser().sound == 1);
    swVibration.setOnCheckedChangeListener((compoundButton, b) -> {
      if (revertingVibration) {
        return;
      }
      // Sends the new vibration value b together with the voice switch's current state.
      ClientPersonUtils.getInstance().setNoticeSetting(getSetting(swVoice.isChecked(), b),
          (requestCode, status, message, body) -> {
            if (status == 0) {
              UserUtils.getCurrentUser().vibrance = b ? 1 : 0;
              SpUtil.saveBoolean("enable_message_vibrate", true);
            } else {
              SpUtil.saveBoolean("enable_message_vibrate", false);
              runOnUiThread(() -> {
                // The flag wraps setChecked so the resulting callback returns early instead of
                // sending the reverted value.
                revertingVibration = true;
                swVibration.setChecked(!b);
                revertingVibration = false;
              });
              ToastUtils.showShortToast(PboxApplication.instance(), message);
            }
          });

    });
    swVoice.setOnCheckedChangeListener((compoundButton, b) -> {
      if (revertingVoice) {
        return;
      }
      // Sends the new sound value b together with the vibration switch's current state.
      ClientPersonUtils.getInstance().setNoticeSetting(getSetting(b, swVibration.isChecked()), (requestCode, status, message, body) -> {
        if (status == 0) {
          SpUtil.saveBoolean("enable_message_ring", true);
          UserUtils.getCurrentUser().sound = b ? 1 : 0;
        } else {
          SpUtil.saveBoolean("enable_message_ring", false);
          runOnUiThread(() -> {
            revertingVoice = true;
            swVoice.setChecked(!b);
            revertingVoice = false;
          });
          ToastUtils.showShortToast(PboxApplication.instance(), message);
        }

      });
    });
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_new_msg;
  }


  public void onViewClicked(View view) {
    int id = view.getId();
    if (id == R.id.iv_back) {
      finish();
    }
  }

  /**
   * Maps the pair to the server code: both on gives 4, sound only 3, vibrate only 1, both off 2.
   * The four branches cover every combination, so the final 0 is never returned.
   */
  public int getSetting(boolean sound, boolean vibrate) {
    if (sound && vibrate) {
      return 4;
    } else if (sound && !vibrate) {
      return 3;
    } else if (!sound && vibrate) {
      return 1;
    } else if (!sound && !vibrate) {
      return 2;
    }else{
    return 0;}
  }
}
