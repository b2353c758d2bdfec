/*
 * Wraps an OkHttp ResponseBody so that reading it reports progress. The wrapping source counts
 * bytes as the consumer reads and calls the listener on the reading thread. Content type and
 * length come from the wrapped body unchanged.
 */
package com.ixvaza.xtraditionpos.component.util.downdialog;

import com.ixvaza.xtraditionpos.component.util.downdialog.listener.DownloadListener;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;

/**
 * Passes a response body through, telling the listener the bytes read so far and the end of the
 * body.
 */
public class ProgressResponseBody extends ResponseBody {
    private final ResponseBody body;
    private final DownloadListener listener;
    /**
     * Built on the first source() call and reused, so every read goes through one counter.
     */
    private BufferedSource source;

    public ProgressResponseBody(ResponseBody body, DownloadListener listener) {
        this.body = body;
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        return body.contentType();
    }

    @Override
    public long contentLength() {
        return body.contentLength();
    }

    @Override
    public BufferedSource source() {
        if (source == null) {
            source = Okio.buffer(new ForwardingSource(body.source()) {
                // The running byte count across all reads of this source.
                private long total;

                @Override
                public long read(Buffer sink, long byteCount) throws IOException {
                    long read = super.read(sink, byteCount);
                    // A read of -1 marks the end of the body, and onComplete is called from that
                    // read.
                    if (read == -1) {
                        listener.onComplete();
                    } else {
                        total += read;
                        // The long total is narrowed to int for the listener, so above
                        // 2,147,483,647 bytes the value wraps.
                        listener.onProgress((int) total);
                    }
                    return read;
                }
            });
        }
        return source;
    }
}
