// Stand-in for Matisse (com.zhihu.matisse), not served by any registry here: the picker screen. It
// lists the device's pictures of the chosen types from MediaStore, newest first, in a grid; a tap
// picks or unpicks one (up to the maximum), "使用" returns the picks (content URIs and file paths)
// and back cancels.
package com.zhihu.matisse.ui;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.SelectionSpec;

import java.util.ArrayList;
import java.util.List;

public class MatisseActivity extends Activity {
    private static final int COLUMNS = 3;

    private final List<Item> items = new ArrayList<>();
    private final List<Item> picked = new ArrayList<>();
    private SelectionSpec spec;
    private TextView apply;
    private CheckBox original;
    private BaseAdapter adapter;

    static final class Item {
        final Uri uri;
        final String path;
        final String mimeType;
        final long size;

        Item(Uri uri, String path, String mimeType, long size) {
            this.uri = uri;
            this.path = path;
            this.mimeType = mimeType;
            this.size = size;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        spec = SelectionSpec.current;
        setRequestedOrientation(spec.orientation);
        load();

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        TextView title = new TextView(this);
        title.setText("图片");
        title.setTextSize(18);
        title.setGravity(Gravity.CENTER);
        title.setPadding(0, dp(12), 0, dp(12));
        root.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        if (items.isEmpty()) {
            TextView empty = new TextView(this);
            empty.setText("没有图片");
            empty.setGravity(Gravity.CENTER);
            root.addView(empty, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        } else {
            GridView grid = new GridView(this);
            grid.setNumColumns(COLUMNS);
            grid.setHorizontalSpacing(dp(2));
            grid.setVerticalSpacing(dp(2));
            adapter = new GridAdapter();
            grid.setAdapter(adapter);
            grid.setOnItemClickListener((parent, view, position, id) -> toggle(items.get(position)));
            root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        }

        LinearLayout bottom = new LinearLayout(this);
        bottom.setGravity(Gravity.CENTER_VERTICAL);
        bottom.setPadding(dp(12), dp(8), dp(12), dp(8));
        if (spec.originalable) {
            original = new CheckBox(this);
            original.setText("原图");
            original.setOnCheckedChangeListener((button, checked) -> {
                if (checked && tooLargeForOriginal()) {
                    button.setChecked(false);
                    Toast.makeText(this, "原图不能超过" + spec.originalMaxSize + "M", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (spec.onCheckedListener != null) {
                    spec.onCheckedListener.onCheck(checked);
                }
            });
            bottom.addView(original);
        }
        View space = new View(this);
        bottom.addView(space, new LinearLayout.LayoutParams(0, 1, 1f));
        apply = new TextView(this);
        apply.setTextSize(16);
        apply.setOnClickListener(v -> finishWithPicks());
        bottom.addView(apply);
        root.addView(bottom, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        setContentView(root);
        updateApply();
    }

    private void load() {
        String[] projection = {MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA,
                MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.SIZE};
        Uri collection = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        List<String> types = new ArrayList<>();
        for (MimeType t : spec.mimeTypes) {
            types.add(t.getMimeTypeName());
        }
        try (Cursor c = getContentResolver().query(collection, projection, null, null,
                MediaStore.MediaColumns.DATE_MODIFIED + " DESC")) {
            if (c == null) {
                return;
            }
            while (c.moveToNext()) {
                String mime = c.getString(2);
                if (mime == null || !types.contains(mime)) {
                    continue;
                }
                Uri uri = ContentUris.withAppendedId(collection, c.getLong(0));
                items.add(new Item(uri, c.getString(1), mime, c.getLong(3)));
            }
        } catch (RuntimeException e) {
            // no media store to read: an empty grid
        }
    }

    private void toggle(Item item) {
        if (picked.contains(item)) {
            picked.remove(item);
        } else if (picked.size() >= spec.maxSelectable) {
            Toast.makeText(this, "最多只能选择" + spec.maxSelectable + "个文件", Toast.LENGTH_SHORT).show();
            return;
        } else {
            picked.add(item);
        }
        if (original != null && original.isChecked() && tooLargeForOriginal()) {
            original.setChecked(false);
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        updateApply();
        if (spec.onSelectedListener != null) {
            spec.onSelectedListener.onSelected(uris(), paths());
        }
    }

    private boolean tooLargeForOriginal() {
        for (Item i : picked) {
            if (i.size > (long) spec.originalMaxSize * 1024 * 1024) {
                return true;
            }
        }
        return false;
    }

    private void updateApply() {
        apply.setText(picked.isEmpty() ? "使用" : "使用(" + picked.size() + ")");
        apply.setEnabled(!picked.isEmpty());
        apply.setTextColor(picked.isEmpty() ? Color.GRAY : Color.BLUE);
    }

    private ArrayList<Uri> uris() {
        ArrayList<Uri> list = new ArrayList<>();
        for (Item i : picked) {
            list.add(i.uri);
        }
        return list;
    }

    private ArrayList<String> paths() {
        ArrayList<String> list = new ArrayList<>();
        for (Item i : picked) {
            list.add(i.path);
        }
        return list;
    }

    private void finishWithPicks() {
        Intent data = new Intent();
        data.putParcelableArrayListExtra(Matisse.EXTRA_RESULT_SELECTION, uris());
        data.putStringArrayListExtra(Matisse.EXTRA_RESULT_SELECTION_PATH, paths());
        data.putExtra(Matisse.EXTRA_RESULT_ORIGINAL_ENABLE, original != null && original.isChecked());
        setResult(RESULT_OK, data);
        finish();
    }

    private int dp(int v) {
        return Math.round(v * getResources().getDisplayMetrics().density);
    }

    private final class GridAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            FrameLayout cell = (FrameLayout) convertView;
            int size = getResources().getDisplayMetrics().widthPixels / COLUMNS;
            if (cell == null) {
                cell = new FrameLayout(MatisseActivity.this);
                cell.setLayoutParams(new AbsListView.LayoutParams(size, size));
                ImageView image = new ImageView(MatisseActivity.this);
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                cell.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                TextView mark = new TextView(MatisseActivity.this);
                mark.setTextColor(Color.WHITE);
                mark.setBackgroundColor(0x99000000);
                mark.setGravity(Gravity.CENTER);
                cell.addView(mark, new FrameLayout.LayoutParams(dp(24), dp(24), Gravity.TOP | Gravity.END));
            }
            Item item = items.get(position);
            ImageView image = (ImageView) cell.getChildAt(0);
            TextView mark = (TextView) cell.getChildAt(1);
            int thumb = (int) (size * spec.thumbnailScale);
            if (spec.imageEngine != null) {
                if ("image/gif".equals(item.mimeType)) {
                    spec.imageEngine.loadGifThumbnail(MatisseActivity.this, thumb, null, image, item.uri);
                } else {
                    spec.imageEngine.loadThumbnail(MatisseActivity.this, thumb, null, image, item.uri);
                }
            } else {
                image.setImageURI(item.uri);
            }
            int index = picked.indexOf(item);
            mark.setVisibility(index >= 0 ? View.VISIBLE : View.GONE);
            mark.setText(spec.countable ? String.valueOf(index + 1) : "✓");
            return cell;
        }
    }
}
