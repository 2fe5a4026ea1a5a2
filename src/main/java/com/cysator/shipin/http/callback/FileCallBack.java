/*
 * Streams a response body into a file and reports progress while it writes. parseNetworkResponse
 * creates the target folder if needed and copies the body in 8 KB chunks. After each chunk it
 * hands a progress update to OkHttpUtils.runOnMain. An existing file with the same name is
 * overwritten.
 */
package com.cysator.shipin.http.callback;

import com.cysator.shipin.http.OkHttpUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import okhttp3.Response;

/**
 * 下载文件到指定目录，并回调进度
 */
public abstract class FileCallBack extends Callback<File> {
    private final String destFileDir;
    private final String destFileName;

    public FileCallBack(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    @Override
    public File parseNetworkResponse(Response response, int id) throws Exception {
        File dir = new File(destFileDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, destFileName);
        // contentLength is -1 when the size is unknown, and the check below then reports a
        // progress of 0 instead of dividing by it.
        final long total = response.body().contentLength();
        long sum = 0;
        byte[] buf = new byte[8192];
        try (InputStream is = response.body().byteStream(); FileOutputStream fos = new FileOutputStream(file)) {
            int len;
            while ((len = is.read(buf)) != -1) {
                sum += len;
                fos.write(buf, 0, len);
                // For example, a total of 1000 and a sum of 250 give 0.25. The value is final so
                // that the lambda can capture it.
                final float progress = total > 0 ? sum * 1.0f / total : 0;
                OkHttpUtils.runOnMain(() -> inProgress(progress, total, id));
            }
        }
        return file;
    }
}
