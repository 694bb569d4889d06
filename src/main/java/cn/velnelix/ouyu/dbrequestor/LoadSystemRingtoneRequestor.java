/*
 * Lists the device's ringtone-type sounds through RingtoneManager. It creates a Ring for each
 * cursor position, keeps only those with a URI, and fills in each ring's title.
 */
package cn.velnelix.ouyu.dbrequestor;

import android.database.Cursor;
import android.database.StaleDataException;
import android.media.RingtoneManager;
import android.net.Uri;

import cn.velnelix.ouyu.OuYuBaseApplication;
import cn.velnelix.ouyu.entity.ringtone.Ring;

import java.util.ArrayList;
import java.util.List;

public class LoadSystemRingtoneRequestor extends LoadDbRequestor<List<Ring>> {

	@Override
	protected List<Ring> getObservableT() {
		List<Ring> ringList = new ArrayList<Ring>();
		RingtoneManager ringtoneManager = new RingtoneManager(OuYuBaseApplication.getInstance());
		// The type must be set before getCursor so that the cursor covers ringtones only.
		ringtoneManager.setType(RingtoneManager.TYPE_RINGTONE);
		Cursor cursor = ringtoneManager.getCursor();
		// The count is read once, so positions 0 to count-1 are walked even if the cursor closes
		// midway; closed-cursor positions are skipped by the check below.
		int count = cursor.getCount();
		for (int i = 0; i < count; i++) {
			try {
				if (cursor != null && !cursor.isClosed()) {
					Ring ring = new Ring();
					ring.setRingtone(ringtoneManager.getRingtone(i));
					Uri uri = ringtoneManager.getRingtoneUri(i);
					if (uri != null) {
						ring.setUri(uri.toString());
						// Only rings with a non-null URI are kept; others are built and then
						// dropped.
						ringList.add(ring);
					}
					// The title is set after the add, but the list holds the same object, so the
					// kept entry gets the title too.
					ring.title = ring.getRingtone().getTitle(OuYuBaseApplication.getInstance());
				}
			} catch (StaleDataException e) {
			}
		}
		return ringList;
	}

}
