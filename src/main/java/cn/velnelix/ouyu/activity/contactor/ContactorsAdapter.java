/*
 * Abstract IndexAdapter for indexed contact entries that inflates item_contactor for every row
 * whatever its view type, leaving the remaining adapter work to subclasses.
 */
package cn.velnelix.ouyu.activity.contactor;

import android.app.Activity;

import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.adapter.IndexAdapter;
import cn.velnelix.ouyu.database.entity.IIndextor;

/**
 * 联系人的通讯录适配器
 */
public abstract class ContactorsAdapter<T extends IIndextor> extends IndexAdapter<T> {
    public ContactorsAdapter(Activity context) {
        super(context);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_contactor;
    }
}
