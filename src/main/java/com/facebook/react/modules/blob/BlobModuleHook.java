/*
 * Extends BlobModule so React Native networking can turn file and content URIs into stored blobs,
 * send stored blobs as request bodies, and return blob-typed responses as blob references. Three
 * handler fields hold this logic, and addNetworkingHandler, callable from JavaScript, registers
 * all three on the NetworkingModuleHook native module, so none acts before that call. Paths that
 * produce data pass the bytes to store and answer with blobId, offset 0 and size. The request path
 * reads bytes back through resolve, using the blobId, offset and size it is given.
 */
package com.facebook.react.modules.blob;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.module.annotations.ReactModule;
import com.facebook.react.modules.network.NetworkingModule;
import com.facebook.react.modules.network.NetworkingModuleHook;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * 在rn的网络模块中增加blob相关的UriHandler、请求体和响应处理器
 */
@ReactModule(name = "BlobModule")
public class BlobModuleHook extends BlobModule {
    public BlobModuleHook(ReactApplicationContext reactContext) {
        super(reactContext);
    }
  private final NetworkingModule.UriHandler mNetworkingUriHandler =
      new NetworkingModule.UriHandler() {
        @Override
        public boolean supports(Uri uri, String scheme) {
          String parsedScheme = uri.getScheme();
          boolean isHttp =
              "http".equals(parsedScheme)
                  || "https".equals(parsedScheme);
          return !isHttp && "blob".equals(scheme);
        }

        @Override
        public WritableMap fetch(Uri uri) throws IOException {
          // Reads the whole content into memory before storing it, so offset is 0 and size is the
          // full byte count.
          byte[] dataBytes = getBytesFromUri(uri);
          WritableMap data = Arguments.createMap();
          data.putString("blobId", store(dataBytes));
          data.putInt("offset", 0);
          data.putInt("size", dataBytes.length);
          data.putString("type", getMimeTypeFromUri(uri));
          data.putString("name", getNameFromUri(uri));
          // Non-file URIs report 0 here because getLastModifiedFromUri handles only the file
          // scheme.
          data.putDouble("lastModified", getLastModifiedFromUri(uri));
          return data;
        }
      };

  /**
   * Copies the stream in 1024-byte chunks; a null stream from the resolver becomes
   * FileNotFoundException, and the finally block closes the stream even when a read throws.
   */
  private byte[] getBytesFromUri(Uri uri) throws IOException {
    ContentResolver contentResolver = getReactApplicationContext().getContentResolver();
    InputStream stream = contentResolver.openInputStream(uri);
    if (stream == null) {
      throw new FileNotFoundException("File not found for " + uri);
    }

    ByteArrayOutputStream buffer = new ByteArrayOutputStream();
    byte[] tmp = new byte[1024];
    int read;
    try {
      while ((read = stream.read(tmp)) != -1) {
        buffer.write(tmp, 0, read);
      }
    } finally {
      stream.close();
    }
    return buffer.toByteArray();
  }

  private String getNameFromUri(Uri uri) {
    if ("file".equals(uri.getScheme())) {
      return uri.getLastPathSegment();
    }

    // For non-file URIs, asks the resolver for the DISPLAY_NAME column and takes the first row; a
    // null cursor or an empty result falls through to the last path segment.
    Cursor cursor =
        getReactApplicationContext()
            .getContentResolver()
            .query(uri, new String[] {MediaStore.Images.ImageColumns.DISPLAY_NAME}, null, null, null);
    if (cursor != null) {
      try {
        if (cursor.moveToFirst()) {
          return cursor.getString(0);
        }
      } finally {
        cursor.close();
      }
    }

    return uri.getLastPathSegment();
  }

  /**
   * Tries the resolver's type first, then the MIME type for the path's file extension, and returns
   * an empty string instead of null when both fail.
   */
  private String getMimeTypeFromUri(Uri uri) {
    String result =
        getReactApplicationContext().getContentResolver().getType(uri);

    if (result == null) {
      String extension = MimeTypeMap.getFileExtensionFromUrl(uri.getPath());

      if (extension != null) {
        MimeTypeMap mime = MimeTypeMap.getSingleton();
        result = mime.getMimeTypeFromExtension(extension);
      }
    }

    return result != null ? result : "";
  }

  /**
   * Returns File.lastModified, in milliseconds, for file URIs with a path; every other case gives
   * 0.
   */
  private long getLastModifiedFromUri(Uri uri) {
    if ("file".equals(uri.getScheme())) {
      String path = uri.getPath();
      if (path != null) {
        return new File(path).lastModified();
      }
    }

    return 0;
  }

  private final NetworkingModule.RequestBodyHandler mNetworkingRequestBodyHandler =
      new NetworkingModule.RequestBodyHandler() {
        @Override
        public boolean supports(ReadableMap map) {
          // Applies to any request body map that carries a "blob" key.
          return map.hasKey("blob");
        }

        @Override
        public RequestBody toRequestBody(ReadableMap map, String contentType) {
          // A non-empty "type" in the map overrides the given content type; if both are missing,
          // the type becomes application/octet-stream, e.g. type "" with contentType null.
          if (map.hasKey("type") && !map.getString("type").isEmpty()) {
            contentType = map.getString("type");
          }

          if (contentType == null) {
            contentType = "application/octet-stream";
          }

          ReadableMap blob = map.getMap("blob");
          // The body bytes come from the stored blob slice that blobId, offset and size name.
          return RequestBody.create(MediaType.parse(contentType), resolve(
                  blob.getString("blobId"),
                  blob.getInt("offset"),
                  blob.getInt("size")));
        }
      };

  private final NetworkingModule.ResponseHandler mNetworkingResponseHandler =
      new NetworkingModule.ResponseHandler() {
        @Override
        public boolean supports(String responseType) {
          // Applies only when JavaScript asked for the "blob" response type.
          return "blob".equals(responseType);
        }

        @Override
        public WritableMap toResponseData(ResponseBody body) throws IOException {
          // Buffers the whole response body in memory, then stores it as a new blob starting at
          // offset 0.
          byte[] data = body.bytes();
          WritableMap map = Arguments.createMap();
          map.putString("blobId", store(data));
          map.putInt("offset", 0);
          map.putInt("size", data.length);
          return map;
        }
      };

  @ReactMethod
  public void addNetworkingHandler() {
    NetworkingModuleHook module = getReactApplicationContext().getNativeModule(NetworkingModuleHook.class);
    module.addUriHandler(mNetworkingUriHandler);
    module.addRequestBodyHandler(mNetworkingRequestBodyHandler);
    module.addResponseHandler(mNetworkingResponseHandler);
  }
}
