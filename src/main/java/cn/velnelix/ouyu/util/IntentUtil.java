/*
 * Starts activities either from an Activity or from the application context, optionally filling
 * the Intent with extras collected by IntentBuilder. The builder keeps one value per slot and
 * writes each under a fixed key: data, yes_no, integer, long, serializable, serializable1 or
 * datas. The receiving screen must read those keys.
 */
package cn.velnelix.ouyu.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cn.velnelix.ouyu.BaseApplication;

import java.io.Serializable;

/**
 * Intent跳转工具类
 */
public class IntentUtil {

    /**
     * @param from
     * @param intent
     */
    public static void startActivityIntent(Activity from, Intent intent) {
        from.startActivity(intent);
    }

    public static void startActivityIntent(Activity from, Class<?> cls, String boxID) {
        Intent intent = new Intent(from, cls);

        // The target reads this under the key boxID.
        intent.putExtra("boxID", boxID);

        startActivityIntent(from, intent);
    }


    /**
     * @param from
     * @param cls  非from开头的，尾部的from是来源的意思
     */
    public static void startActivityIntent(Activity from, Class<?> cls) {
        Intent intent = new Intent(from, cls);
        startActivityIntent(from, intent);
    }

    /**
     * 同 startActivityIntent
     * @param from
     * @param cls
     */
    public static void startActivityForResult(Activity from, Class<?> cls, int requestCode) {
        Intent intent = new Intent(from, cls);
        // The result comes back to from's onActivityResult with this requestCode.
        from.startActivityForResult(intent, requestCode);
    }

    public static void startActivityForResult(Activity from, Intent intent, int requestCode) {
        from.startActivityForResult(intent, requestCode);
    }

    public static Intent builder(Activity activity, Class<?> cls) {
        return new Intent(activity, cls);
    }

    /**
     * {@link IntentBuilder}
     * @param cls
     * @param builder
     * @param <T>
     */
    public static <T extends Serializable> void startActivity(Class<?> cls, IntentBuilder builder) {
        // Starting from the application context rather than an activity requires
        // FLAG_ACTIVITY_NEW_TASK, added below.
        Context context = BaseApplication.getBaseApplication();
        Intent intent = new Intent();
        intent.setClass(context, cls);
        // A null builder starts the activity with no extras.
        if (builder != null) {
            builder.build(intent);
        }
        // Brings an existing instance of cls in the task to the front instead of creating another.
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        //使activity显示在窗口的最前面
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(1048576);
        context.startActivity(intent);
    }


    /**
     * Each add call replaces the earlier value in its slot and returns this for chaining, so
     * calling addIntExtra twice keeps only the second value. build copies the filled slots onto an
     * Intent.
     */
    public static class IntentBuilder {

        private IntentKeyValue<Boolean> booleanValue;
        private IntentKeyValue<Serializable> objectValue;
        private IntentKeyValue<Serializable> objectValue1;
        private IntentKeyValue<Serializable> listValue;
        private IntentKeyValue<Long> longValue;
        private IntentKeyValue<Integer> intValue;
        private IntentKeyValue<String> stringValue;

        public IntentBuilder addStringExtra(String value) {
            this.stringValue = new IntentKeyValue<String>(value);
            return this;
        }

        public IntentBuilder addBooleanExtra(boolean value) {
            this.booleanValue = new IntentKeyValue<Boolean>(value);
            return this;
        }

        public IntentBuilder addIntExtra(int value) {
            this.intValue = new IntentKeyValue<Integer>(value);
            return this;
        }

        public IntentBuilder addLongExtra(long value) {
            this.longValue = new IntentKeyValue<Long>(value);
            return this;
        }

        public IntentBuilder addObjectExtra(Serializable value) {
            this.objectValue = new IntentKeyValue<Serializable>(value);
            return this;
        }

        public IntentBuilder addObjectExtra1(Serializable value) {
            this.objectValue1 = new IntentKeyValue<Serializable>(value);
            return this;
        }

        public IntentBuilder addListExtra(Serializable value) {
            this.listValue = new IntentKeyValue<Serializable>(value);
            return this;
        }

        public Intent build(Context context, Class<?> cls) {
            Intent intent = new Intent();
            intent.setClass(context, cls);
            return this.build(intent);
        }

        public Intent build(Activity context, Class<?> cls) {
            // A null activity yields an Intent with no component, so cls is ignored and only the
            // extras are set.
            Intent intent = context == null ? new Intent() : new Intent(context, cls);
            return this.build(intent);
        }

        /**
         * Only slots that were filled become extras; empty ones are left off rather than written
         * as defaults.
         */
        private Intent build(Intent intent) {

            if (this.stringValue != null) {
                intent.putExtra("data", this.stringValue.value);
            }

            if (this.booleanValue != null) {
                intent.putExtra("yes_no", this.booleanValue.value);
            }
            if (this.intValue != null) {
                intent.putExtra("integer", this.intValue.value);
            }

            if (this.longValue != null) {
                intent.putExtra("long", this.longValue.value);
            }

            if (this.objectValue != null) {
                intent.putExtra("serializable", this.objectValue.value);
            }
            if (this.objectValue1 != null) {
                intent.putExtra("serializable1", this.objectValue1.value);
            }
            if (this.listValue != null) {
                intent.putExtra("datas", this.listValue.value);
            }
            return intent;
        }
    }

    /**
     * A non-null holder marks a slot as filled, so build can tell an unset value from one set to
     * false, zero or null.
     */
    public static class IntentKeyValue<T> {

        T value;

        public IntentKeyValue(T value) {
            this.value = value;
        }
    }

}
