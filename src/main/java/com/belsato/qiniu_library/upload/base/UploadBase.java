/*
 * Base for file uploaders built on the Qiniu Android SDK. The constructor builds one UploadManager
 * with fixed timeouts and a custom DNS, and upload passes each file to it with a completion
 * callback that reports to the shared IUploadHandler. Subclasses inherit upload and the size
 * check, and the path overload of allowedToUpload delegates to the File overload.
 */
package com.belsato.qiniu_library.upload.base;

import android.util.Log;

import com.belsato.qiniu_library.upload.handler.UploadCompleteHandler;
import com.qiniu.android.dns.DnsManager;
import com.qiniu.android.dns.Domain;
import com.qiniu.android.dns.IResolver;
import com.qiniu.android.dns.NetworkInfo;
import com.qiniu.android.dns.local.AndroidDnsServer;
import com.qiniu.android.dns.local.Resolver;
import com.qiniu.android.http.Dns;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class UploadBase implements IUploadFile {
  protected IUploadHandler _uploadHandler;
  protected UploadManager uploadManager;


  public UploadBase(IUploadHandler handler) {
    _uploadHandler = handler;
    uploadManager = initUploadManager();
  }

  /**
   * Returns null when building the configuration or the manager throws, and upload then does
   * nothing.
   */
  private UploadManager initUploadManager() {
    UploadManager uploadManager = null;
    try {
      Configuration config = new Configuration.Builder()
        .connectTimeout(10)           // 链接超时（秒）
        .dns(buildDefaultDns())             // 使用自定义 DNS 解析
        .responseTimeout(60)          // 服务器响应超时（秒）
        .build();
      uploadManager = new UploadManager(config, 3);
    } catch (Exception ex) {
      Log.e("Upload init", ex.getMessage());
    }

    return uploadManager;
  }

  private Dns buildDefaultDns() {
    // Collects up to three resolvers, each added in its own try so that one failing address does
    // not drop the others; the first two can be overridden through the system properties
    // qiniu.dns1 and qiniu.dns2.
    ArrayList<IResolver> rs = new ArrayList<IResolver>(3);
    try {
      rs.add(new Resolver(InetAddress.getByName(System.getProperty("qiniu.dns1", "119.29.29.29"))));  //DNS,腾讯
    } catch (Exception ex) {
      ex.printStackTrace();
    }
    try {
      rs.add(new Resolver(InetAddress.getByName(System.getProperty("qiniu.dns2", "114.114.114.114"))));
    } catch (Exception ex) {
      ex.printStackTrace();
    }
    try {
      rs.add(AndroidDnsServer.defaultResolver());
    } catch (Exception ex) {
      ex.printStackTrace();
    }
    // With no resolver at all, null is returned, so no custom Dns object is passed to the
    // configuration.
    if (rs.size() == 0) {
      return null;
    }
    DnsManager happyDns = new DnsManager(NetworkInfo.normal, rs.toArray(new IResolver[rs.size()]));
    return new Dns() {
      @Override
      public List<InetAddress> lookup(final String hostname) throws UnknownHostException {
        InetAddress[] hi;
        try {
          hi = happyDns.queryInetAdress(new Domain(hostname));
        } catch (IOException e) {
          e.printStackTrace();
          throw new UnknownHostException(e.getMessage());
        }
        if (hi == null || hi.length == 0) {
          throw new UnknownHostException(hostname + " resolve failed.");
        }
        ArrayList<InetAddress> r = new ArrayList<InetAddress>();
        Collections.addAll(r, hi);
        return r;
      }
    };
  }

  @Override
  public void upload(String key, final File file, String token) {
    // If the manager failed to initialise, the file is skipped and the upload handler is never
    // told.
    if (uploadManager == null) {
      return;
    }

    UploadOptions opt = new UploadOptions(null, null, true,
      new UpProgressHandler() {
        @Override
        public void progress(String key, double percent) {
          Log.i("qiniu_upload","percent:" + percent);
        }
      }, null);

    // startTime builds the fallback key and is handed on for measuring upload duration.
    String fileKey;
    long startTime = System.currentTimeMillis();
    // key must not be null; an empty key becomes "test_" followed by the start time in
    // milliseconds.
    if (key.equals("")) {
      fileKey = "test_" + startTime;
    } else {
      fileKey = key;
    }
    uploadManager.put(file, fileKey, token, new UploadCompleteHandler(file, startTime, _uploadHandler), opt);
  }

  @Override
  public boolean allowedToUpload(String path, long maxSize) {
    if (path == null || path.isEmpty()) {
      return false;
    }
    File file = new File(path);
    return allowedToUpload(file, maxSize);
  }

  @Override
  public boolean allowedToUpload(File file, long maxSize) {
    // A missing file, a directory or a file larger than maxSize bytes is refused, while a file of
    // exactly maxSize passes.
    return file.exists() && file.isFile() && file.length() <= maxSize;
  }
}
