/*
 * Queries the media store for every external audio file and turns each row into an Audio. Each
 * row's selected columns are copied into a Bundle keyed by column name, and the Audio is built
 * from that Bundle. Any exception ends the scan and returns the entries read so far.
 */
package cn.velnelix.ouyu.dbrequestor;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;

import cn.velnelix.ouyu.OuYuBaseApplication;
import cn.velnelix.ouyu.entity.ringtone.Audio;

import java.util.ArrayList;
import java.util.List;

public class LoadMusicRingtoneRequestor extends LoadDbRequestor<List<Audio>> {

	@Override
	protected List<Audio> getObservableT() {

		// These names are both the query projection and the Bundle keys, so the Audio constructor
		// reads values under these same column names.
		final String[] projectoins = new String[] { MediaStore.Audio.AudioColumns.TITLE,
				MediaStore.Audio.AudioColumns.TITLE_KEY, MediaStore.Audio.AudioColumns.ARTIST,
				MediaStore.Audio.AudioColumns.ARTIST_KEY, MediaStore.Audio.AudioColumns.COMPOSER,
				MediaStore.Audio.AudioColumns.ALBUM, MediaStore.Audio.AudioColumns.ALBUM_KEY,
				MediaStore.Audio.AudioColumns.DISPLAY_NAME, MediaStore.Audio.AudioColumns.MIME_TYPE,
				MediaStore.Audio.AudioColumns.DATA, MediaStore.Audio.AudioColumns._ID,
				MediaStore.Audio.AudioColumns.ARTIST_ID, MediaStore.Audio.AudioColumns.ALBUM_ID,
				MediaStore.Audio.AudioColumns.YEAR, MediaStore.Audio.AudioColumns.TRACK,
				MediaStore.Audio.AudioColumns.DURATION, MediaStore.Audio.AudioColumns.SIZE,
				MediaStore.Audio.AudioColumns.IS_RINGTONE, MediaStore.Audio.AudioColumns.IS_PODCAST,
				MediaStore.Audio.AudioColumns.IS_ALARM, MediaStore.Audio.AudioColumns.IS_MUSIC,
				MediaStore.Audio.AudioColumns.IS_NOTIFICATION };

		ArrayList<Audio> auios = new ArrayList<Audio>();
		Cursor cursor = null;
		try {
			cursor = OuYuBaseApplication.getInstance().getContentResolver()
					.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projectoins, null, null, null);

			// On an empty result the cursor is already after the last row, so the loop body never
			// runs and the list stays empty.
			cursor.moveToFirst();

			while (!cursor.isAfterLast()) {
				Bundle b = new Bundle();
				for (int i = 0; i < projectoins.length; i++) {
					String key = projectoins[i];
					// Each column's stored type decides the Bundle method. A string, integer or
					// float column is copied, and any other type, such as null or blob, is left
					// out of the Bundle.
					int type = cursor.getType(cursor.getColumnIndex(key));
					switch (type) {
					case Cursor.FIELD_TYPE_STRING:
						b.putString(key, cursor.getString(cursor.getColumnIndex(key)));
						break;
					case Cursor.FIELD_TYPE_INTEGER:
						b.putInt(key, cursor.getInt(cursor.getColumnIndex(key)));
						break;
					case Cursor.FIELD_TYPE_FLOAT:
						b.putFloat(key, cursor.getFloat(cursor.getColumnIndex(key)));
						break;
					default:
						break;
					}
				}
				// A new Bundle per row keeps values from one track from leaking into the next.
				auios.add(new Audio(b));
				cursor.moveToNext();
			}
		} catch (Exception e) {
		} finally {
			// The cursor is closed on both normal and failed paths.
			if (cursor != null) {
				cursor.close();
			}
		}
		return auios;
	}
}
