package com.tc.pbox.moudel.prefile.sms;

import android.app.Activity;

/**
 * Placeholder activity for composing SMS messages. It has no behaviour of its own.
 */
public class ComposeSmsActivity extends Activity {
}
