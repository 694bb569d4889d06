/*
 * Decodes a video frame into a Glide Bitmap resource from a ParcelFileDescriptor. It first tries
 * the platform MediaMetadataRetriever path in the base VideoDecoder. If that throws IOException or
 * gives null, it resolves the descriptor to a file path through /proc/self/fd and opens the file
 * with FFmpegMediaMetadataRetriever. Frame time, frame option and downsample strategy come from
 * the same Options the base class reads. A scaled frame is tried on API 27 and above when a
 * concrete target size is given; otherwise, or when that fails, the full-size frame is taken.
 */
package com.bumptech.glide.load.resource.bitmap;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.system.ErrnoException;
import android.system.Os;
import android.system.OsConstants;
import android.system.StructStat;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import cn.velnelix.ouyu.util.FileUtil;
import cn.velnelix.ouyu.util.LogUtil;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.request.target.Target;

import java.io.IOException;

import wseemann.media.FFmpegMediaMetadataRetriever;

public class FFmpegVideoDecoder extends VideoDecoder<ParcelFileDescriptor> {
    /**
     * One static factory is shared by every instance and handed to the base class.
     */
    private static MediaMetadataRetrieverFactory factory = new MediaMetadataRetrieverFactory();
    private BitmapPool bitmapPool;

    public FFmpegVideoDecoder(BitmapPool bitmapPool) {
        // Points the platform retriever at the raw descriptor; the FFmpeg fallback below uses a
        // path instead.
        super(bitmapPool, new MediaMetadataRetrieverInitializer<ParcelFileDescriptor>() {
            @Override
            public void initialize(MediaMetadataRetriever retriever, ParcelFileDescriptor resource) {
                retriever.setDataSource(resource.getFileDescriptor());
            }
        }, factory);
        this.bitmapPool = bitmapPool;
    }

    @Override
    public Resource<Bitmap> decode(@NonNull ParcelFileDescriptor resource, int outWidth, int outHeight,
            @NonNull Options options) {

        // A null result means the base decoder failed or threw IOException, which triggers the
        // FFmpeg fallback.
        Resource<Bitmap> bitmapResource = decodeFromSuper(resource, outWidth, outHeight, options);
        if (bitmapResource != null) {
            return bitmapResource;
        }
        String path = "";
        // Os.readlink and Os.stat need API 21, so the path is only resolved from that level up.
        if (Build.VERSION.SDK_INT >= 21) {
            path = getPathByParcelFileDescriptor(resource);
        }
        if (FileUtil.isFileExists(path)) {
            FFmpegMediaMetadataRetriever retriever = new FFmpegMediaMetadataRetriever();
            retriever.setDataSource(path);
            long frameTimeMicros = options.get(TARGET_FRAME);
            // DEFAULT_FRAME is the only negative frame time that is accepted; any other negative
            // value throws before a frame is read.
            if (frameTimeMicros < 0 && frameTimeMicros != DEFAULT_FRAME) {
                throw new IllegalArgumentException(
                        "Requested frame must be non-negative, or DEFAULT_FRAME, given: " + frameTimeMicros);
            }
            Integer frameOption = options.get(FRAME_OPTION);
            if (frameOption == null) {
                // With no frame option given, the nearest sync (key) frame is used.
                frameOption = MediaMetadataRetriever.OPTION_CLOSEST_SYNC;
            }
            DownsampleStrategy strategy = options.get(DownsampleStrategy.OPTION);
            if (strategy == null) {
                strategy = DownsampleStrategy.DEFAULT;
            }
            Bitmap result = decodeFrame(retriever, frameTimeMicros, frameOption, outWidth, outHeight,
                    strategy);
            // The native retriever is released once the frame has been taken.
            retriever.release();
            return BitmapResource.obtain(result, bitmapPool);
        }
        return BitmapResource.obtain(null, bitmapPool);
    }

    private Resource<Bitmap> decodeFromSuper(@NonNull ParcelFileDescriptor resource, int outWidth, int outHeight,
            @NonNull Options options) {
        Resource<Bitmap> decode = null;
        try {
            // Only IOException is caught here, so any other exception from the base decode reaches
            // the caller.
            decode = super.decode(resource, outWidth, outHeight, options);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return decode;
    }

    /**
     * 通过文件描述器获取文件路径地址
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private static String getPathByParcelFileDescriptor(ParcelFileDescriptor parcelFileDescriptor) {
        String dataPath = "";
        try {
            //通过文件描述器获取文件绝对路径
            String fdPath = "/proc/self/fd/" + parcelFileDescriptor.getFd();
            dataPath = Os.readlink(fdPath);


            //判断是否是普通文件
            StructStat st_fdStat = Os.stat(dataPath);
            // Pipes, sockets and other non-regular targets give an empty path, so only regular
            // files reach the FFmpeg retriever.
            if (!OsConstants.S_ISREG(st_fdStat.st_mode)) {
                //不是普通文件
                dataPath = "";
            }

        } catch (ErrnoException e) {
            // ErrnoException from readlink or stat also leaves the path empty.
            e.printStackTrace();
            dataPath = "";
        }
        return dataPath;
    }


    /**
     * Attempt to decode a primitive frame and return null if the decode fails.
     */
    @Nullable
    private static Bitmap decodeFrame(FFmpegMediaMetadataRetriever mediaMetadataRetriever,
            long frameTimeMicros, int frameOption, int outWidth, int outHeight, DownsampleStrategy strategy) {
        Bitmap result = null;
        // Scaling is tried only on API 27 or higher, with both sizes concrete rather than
        // SIZE_ORIGINAL, and with a strategy other than NONE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1 && outWidth != Target.SIZE_ORIGINAL
                && outHeight != Target.SIZE_ORIGINAL && !strategy.equals(DownsampleStrategy.NONE)) {
            result = decodeScaledFrame(mediaMetadataRetriever, frameTimeMicros, frameOption, outWidth,
                    outHeight, strategy);
        }

        // Runs when scaling was skipped or gave null.
        if (result == null) {
            result = decodeOriginalFrame(mediaMetadataRetriever, frameTimeMicros, frameOption);
        }
        return result;
    }

    private static Bitmap decodeScaledFrame(FFmpegMediaMetadataRetriever mediaMetadataRetriever,
            long frameTimeMicros, int frameOption, int outWidth, int outHeight, DownsampleStrategy strategy) {
        Bitmap result = null;
        try {
            int originalWidth = Integer.parseInt(mediaMetadataRetriever.extractMetadata("video_width"));
            int originalHeight = Integer.parseInt(mediaMetadataRetriever.extractMetadata("video_height"));
            int orientation = Integer.parseInt(mediaMetadataRetriever.extractMetadata("rotate"));
            // With a 90 or 270 degree rotation, width and height swap: a 1920x1080 video tagged 90
            // is treated as 1080x1920.
            if (orientation == 90 || orientation == 270) {
                int tmp = originalWidth;
                originalWidth = originalHeight;
                originalHeight = tmp;
            }
            // If the strategy gives 0.5 for that 1080x1920 size, the frame is requested at
            // 540x960.
            float scaleFactor = strategy.getScaleFactor(originalWidth, originalHeight, outWidth, outHeight);
            result = mediaMetadataRetriever.getScaledFrameAtTime(frameTimeMicros, frameOption,
                    Math.round(originalWidth * scaleFactor),
                    Math.round(originalHeight * scaleFactor));
        } catch (Throwable t) {
            LogUtil.d("Exception trying to decode frame on oreo+");
        }
        return result;
    }

    private static Bitmap decodeOriginalFrame(FFmpegMediaMetadataRetriever mediaMetadataRetriever,
            long frameTimeMicros, int frameOption) {
        return mediaMetadataRetriever.getFrameAtTime(frameTimeMicros, frameOption);
    }
}
