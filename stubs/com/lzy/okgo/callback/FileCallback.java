/*
 * Only the two-argument constructor is given. A null folder or file name is not filled in here, as
 * OkGo's own FileCallback does from its default download folder and the response. Here a null
 * folder or name throws in convertResponse instead.
 */
package com.lzy.okgo.callback;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.model.Progress;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Stand-in for OkGo's file download callback (OkGo is not served here): streams the body into
 * destFileDir/destFileName, making the folders, and reports progress on the main thread.
 */
public abstract class FileCallback extends AbsCallback<File>
    {
        private final String destFileDir;
        private final String destFileName;

        public FileCallback(String destFileDir, String destFileName)
            {
                this.destFileDir = destFileDir;
                this.destFileName = destFileName;
            }

        @Override
        public File convertResponse(Response response) throws Throwable
            {
                File dir = new File(destFileDir);
                dir.mkdirs();
                File file = new File(dir, destFileName);
                Handler main = new Handler(Looper.getMainLooper());
                ResponseBody body = response.body();
                long total = body.contentLength();
                long done = 0;
                byte[] buffer = new byte[8192];
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file))
                    {
                        for (int n; (n = in.read(buffer)) != -1; )
                            {
                                out.write(buffer, 0, n);
                                done += n;
                                Progress progress = new Progress();
                                progress.fraction = total > 0 ? (float) done / total : 0;
                                main.post(() -> downloadProgress(progress));
                            }
                    }
                return file;
            }
    }
