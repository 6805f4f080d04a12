package com.app.tracker.service.api.models;

import com.app.tracker.service.api.DownloadListener;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

/**
 * A download body that tells the listener how much of it has been read (in percent) and when
 * it has been read to the end.
 */
public class ProgressResponseBody extends ResponseBody {
    private final ResponseBody responseBody;
    private final DownloadListener listener;
    private BufferedSource bufferedSource;

    public ProgressResponseBody(ResponseBody responseBody, DownloadListener listener) {
        this.responseBody = responseBody;
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        return responseBody.contentType();
    }

    @Override
    public long contentLength() {
        return responseBody.contentLength();
    }

    @Override
    public BufferedSource source() {
        if (bufferedSource == null) {
            bufferedSource = Okio.buffer(progress(responseBody.source()));
        }
        return bufferedSource;
    }

    private Source progress(Source source) {
        return new ForwardingSource(source) {
            private long totalRead = 0L;
            private int lastPercent = -1;
            private boolean finished = false;

            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                long read = super.read(sink, byteCount);
                if (read == -1) {
                    if (!finished) {
                        finished = true;
                        listener.DownloadedFinished();
                    }
                    return read;
                }
                totalRead += read;
                long length = contentLength();
                if (length > 0) {
                    int percent = (int) (totalRead * 100 / length);
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        listener.DownloadUpdate(percent);
                    }
                }
                return read;
            }
        };
    }
}
