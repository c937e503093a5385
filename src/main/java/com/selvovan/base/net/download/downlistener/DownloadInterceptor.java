/*
 * An OkHttp interceptor that reports download progress. It replaces each response body with a
 * ProgressBody whose source is wrapped in a counting ForwardingSource. Every read on that source
 * adds to a running byte total and calls the listener with the total, the body's declared length
 * and whether the end was reached. Progress is reported only as the caller reads the body.
 */
package com.selvovan.base.net.download.downlistener;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

/**
 * Wraps each response body so that reading it reports the bytes read so far to the listener.
 */
public class DownloadInterceptor implements Interceptor {
    private final DownloadProgressListener listener;

    public DownloadInterceptor(DownloadProgressListener listener) {
        this.listener = listener;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        // The rest of the response is kept as is; only the body is swapped, so the code and
        // headers reach the caller unchanged.
        return response.newBuilder().body(new ProgressBody(response.body(), listener)).build();
    }

    private static class ProgressBody extends ResponseBody {
        private final ResponseBody body;
        private final DownloadProgressListener listener;
        private BufferedSource source;

        ProgressBody(ResponseBody body, DownloadProgressListener listener) {
            this.body = body;
            this.listener = listener;
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() {
            // Passed straight through; OkHttp gives -1 when the length is unknown, and the
            // listener receives that value as is.
            return body.contentLength();
        }

        @Override
        public BufferedSource source() {
            // The wrapped source is built once and cached, so repeated source() calls share one
            // counter. Otherwise each call would start a new total at zero.
            if (source == null) {
                source = Okio.buffer(counting(body.source()));
            }
            return source;
        }

        private Source counting(Source source) {
            return new ForwardingSource(source) {
                // Counts only bytes of this response, from 0. For a ranged request it does not
                // include the offset the range started at.
                long total = 0;

                @Override
                public long read(Buffer sink, long byteCount) throws IOException {
                    long read = super.read(sink, byteCount);
                    // -1 marks the end of the stream and adds nothing. For example, reads of 8192,
                    // 4000 and then -1 give totals 8192, 12192 and 12192, with done true only on
                    // the last.
                    total += read != -1 ? read : 0;
                    if (listener != null) {
                        // Called on every read, including the final -1, so the listener always
                        // sees a done call once the stream is read to its end.
                        listener.update(total, body.contentLength(), read == -1);
                    }
                    return read;
                }
            };
        }
    }
}
