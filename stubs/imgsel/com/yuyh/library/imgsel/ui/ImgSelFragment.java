// Stand-in for ImageSelector's com.yuyh.library.imgsel.ui.ImgSelFragment: a grid of the device's
// images (MediaStore, newest first) drawn with Constant.config's loader. A tap selects or unselects
// an image (up to maxNum, kept in Constant.imageList) and tells the activity through Callback; in
// single-select mode a tap picks the image at once.
package com.yuyh.library.imgsel.ui;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.yuyh.library.imgsel.ImgSelConfig;
import com.yuyh.library.imgsel.common.Callback;
import com.yuyh.library.imgsel.common.Constant;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImgSelFragment extends Fragment {

    private static final int COLUMNS = 3;
    private final List<String> mImages = new ArrayList<>();
    private RecyclerView mGrid;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mGrid = new RecyclerView(requireContext());
        mGrid.setLayoutManager(new GridLayoutManager(requireContext(), COLUMNS));
        mGrid.setAdapter(new GridAdapter());
        return mGrid;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ImgSelConfig config = Constant.config;
        if (config != null && config.statusBarColor != 0 && getActivity() != null) {
            getActivity().getWindow().setStatusBarColor(config.statusBarColor);
        }
        mImages.clear();
        mImages.addAll(queryImages(requireContext()));
        mGrid.getAdapter().notifyDataSetChanged();
    }

    private static List<String> queryImages(Context context) {
        List<String> paths = new ArrayList<>();
        String[] projection = {MediaStore.Images.Media.DATA};
        try (Cursor c = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                MediaStore.Images.Media.SIZE + ">0", null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (c != null && c.moveToNext()) {
                String path = c.getString(0);
                if (path != null && new File(path).isFile()) {
                    paths.add(path);
                }
            }
        } catch (SecurityException e) {
            // No storage permission: nothing to show.
        }
        return paths;
    }

    private void onImageClicked(String path) {
        ImgSelConfig config = Constant.config;
        Callback callback = getActivity() instanceof Callback ? (Callback) getActivity() : null;
        if (config != null && !config.multiSelect) {
            if (callback != null) {
                callback.onSingleImageSelected(path);
            }
            return;
        }
        if (Constant.imageList.contains(path)) {
            Constant.imageList.remove(path);
            if (callback != null) {
                callback.onImageUnselected(path);
            }
        } else {
            int max = config == null ? Integer.MAX_VALUE : config.maxNum;
            if (Constant.imageList.size() >= max) {
                Toast.makeText(getContext(), "最多选择" + max + "张图片", Toast.LENGTH_SHORT).show();
                return;
            }
            Constant.imageList.add(path);
            if (callback != null) {
                callback.onImageSelected(path);
            }
        }
        // Every selected cell shows its order, so all of them are redrawn.
        mGrid.getAdapter().notifyDataSetChanged();
    }

    private final class GridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            int size = parent.getResources().getDisplayMetrics().widthPixels / COLUMNS;
            FrameLayout cell = new FrameLayout(parent.getContext());
            cell.setLayoutParams(new RecyclerView.LayoutParams(size, size));
            ImageView image = new ImageView(parent.getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            cell.addView(image, new FrameLayout.LayoutParams(size, size));
            TextView mark = new TextView(parent.getContext());
            mark.setGravity(Gravity.CENTER);
            mark.setTextColor(Constant.config != null && Constant.config.btnTextColor != 0 ? Constant.config.btnTextColor : Color.WHITE);
            int markSize = size / 5;
            cell.addView(mark, new FrameLayout.LayoutParams(markSize, markSize, Gravity.TOP | Gravity.END));
            return new RecyclerView.ViewHolder(cell) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
            final String path = mImages.get(position);
            FrameLayout cell = (FrameLayout) holder.itemView;
            ImageView image = (ImageView) cell.getChildAt(0);
            TextView mark = (TextView) cell.getChildAt(1);
            ImgSelConfig config = Constant.config;
            if (config != null && config.loader != null) {
                if (path.toLowerCase().endsWith(".gif")) {
                    config.loader.displayGIF(cell.getContext(), path, image);
                } else {
                    config.loader.displayImage(cell.getContext(), path, image);
                }
            }
            int selected = Constant.imageList.indexOf(path);
            boolean multi = config == null || config.multiSelect;
            mark.setVisibility(multi ? View.VISIBLE : View.GONE);
            mark.setText(selected >= 0 ? String.valueOf(selected + 1) : "");
            mark.setBackgroundColor(selected >= 0 ? 0xff1aad19 : 0x66000000);
            cell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int current = holder.getAdapterPosition();
                    if (current >= 0) {
                        onImageClicked(mImages.get(current));
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return mImages.size();
        }
    }
}
