/*
 * Base for pickers that select Contactor entries: it supplies the search rule and returns the
 * selected contactors as the activity result. Subclasses still provide the adapter, the data
 * loading and the selection handling, and onClick requires that adapter to be a
 * ChooseContactorAdapter.
 */
package cn.velnelix.ouyu.activity.contactor;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import butterknife.OnClick;

import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.activity.contactor.choose.ChooseContactorAdapter;
import cn.velnelix.ouyu.database.entity.Contactor;
import cn.velnelix.ouyu.util.ObjectHelper;
import cn.velnelix.ouyu.util.Utils;

import java.io.Serializable;
import java.util.List;

public abstract class ChooseContactorActivity extends ContactorsActivity<Contactor> {
	
	@Override
	public boolean checkFilterKey(Contactor entity, String key) {
		// User name matching is case-sensitive and display name matching is not; for example, key
		// "ann" matches display name "Anna" but not user name "Ann". An empty field never matches.
		boolean flag = false;
		if(!TextUtils.isEmpty(entity.user_name)) {
			flag |=  entity.user_name.contains(key);
		}
		if(!TextUtils.isEmpty(entity.display_name)) {
			flag |=  entity.display_name.toLowerCase().contains(ObjectHelper.requireNotNullString(key).toLowerCase());
		}
		return flag;
	}

	@OnClick({R.id.tvChooseConfirm})
    public void onClick(View v) {
    	List<Contactor> selectedContactors = ((ChooseContactorAdapter) mAdapter).getSelectedContactors();
		// With nothing selected the button does nothing and the screen stays open; otherwise the
		// list is returned under "datas" with RESULT_OK.
		if(!Utils.isListEmpty(selectedContactors)) {
			Intent intent = new Intent();
			intent.putExtra("datas", (Serializable) selectedContactors);
			setResult(RESULT_OK, intent);
			finish();
		}
    }
}
