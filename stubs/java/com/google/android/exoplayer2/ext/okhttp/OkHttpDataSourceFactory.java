// Stand-in for ExoPlayer's OkHttp extension, com.google.android.exoplayer2.ext.okhttp (extension-okhttp is not served by any registry): only the members this app calls.
package com.google.android.exoplayer2.ext.okhttp;

import android.net.Uri;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.upstream.BaseDataSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.HttpDataSource.HttpDataSourceException;
import com.google.android.exoplayer2.upstream.HttpDataSource.InvalidResponseCodeException;
import com.google.android.exoplayer2.upstream.HttpUtil;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Makes data sources that load http(s) media through the given OkHttp client, sending the given
 * User-Agent.
 */
public final class OkHttpDataSourceFactory implements DataSource.Factory {
    private final Call.Factory callFactory;
    private final String userAgent;

    public OkHttpDataSourceFactory(Call.Factory callFactory, String userAgent) {
        this.callFactory = callFactory;
        this.userAgent = userAgent;
    }

    @Override
    public DataSource createDataSource() {
        return new OkHttpDataSource(callFactory, userAgent);
    }

    /** One request at a time: open sends it, read streams the body, close ends it. */
    private static final class OkHttpDataSource extends BaseDataSource {
        private final Call.Factory callFactory;
        private final String userAgent;
        private DataSpec dataSpec;
        private Response response;
        private InputStream stream;
        private boolean opened;
        private long bytesToRead;
        private long bytesRead;

        OkHttpDataSource(Call.Factory callFactory, String userAgent) {
            super(/* isNetwork= */ true);
            this.callFactory = callFactory;
            this.userAgent = userAgent;
        }

        @Override
        public long open(DataSpec dataSpec) throws IOException {
            this.dataSpec = dataSpec;
            bytesRead = 0;
            transferInitializing(dataSpec);

            Request.Builder request = new Request.Builder().url(dataSpec.uri.toString());
            for (Map.Entry<String, String> header : dataSpec.httpRequestHeaders.entrySet()) {
                request.header(header.getKey(), header.getValue());
            }
            String range = HttpUtil.buildRangeRequestHeader(dataSpec.position, dataSpec.length);
            if (range != null) {
                request.header("Range", range);
            }
            if (userAgent != null) {
                request.header("User-Agent", userAgent);
            }
            // This stub never adds an Accept-Encoding: identity header. ExoPlayer's
            // OkHttpDataSource sends that header unless the DataSpec sets FLAG_ALLOW_GZIP. Here
            // OkHttp is free to ask for gzip and unzip the body itself, and the body's content
            // length then comes back as -1.
            request.method(dataSpec.getHttpMethodString(),
                    dataSpec.httpBody == null ? null : RequestBody.create(null, dataSpec.httpBody));
            try {
                response = callFactory.newCall(request.build()).execute();
            } catch (IOException e) {
                throw new HttpDataSourceException("Unable to connect", e, dataSpec, HttpDataSourceException.TYPE_OPEN);
            }

            if (!response.isSuccessful()) {
                byte[] errorBody = response.body().bytes();
                Map<String, List<String>> headers = response.headers().toMultimap();
                int code = response.code();
                String message = response.message();
                closeResponse();
                throw new InvalidResponseCodeException(code, message, headers, dataSpec, errorBody);
            }
            stream = response.body().byteStream();

            // A 200 to a request from a later position carries the whole resource: skip to it.
            long skip = response.code() == 200 && dataSpec.position != 0 ? dataSpec.position : 0;
            if (dataSpec.length != C.LENGTH_UNSET) {
                bytesToRead = dataSpec.length;
            } else {
                long contentLength = response.body().contentLength();
                bytesToRead = contentLength != -1 ? contentLength - skip : C.LENGTH_UNSET;
            }
            opened = true;
            transferStarted(dataSpec);

            byte[] skipBuffer = new byte[4096];
            while (skip > 0) {
                int read = stream.read(skipBuffer, 0, (int) Math.min(skip, skipBuffer.length));
                if (read == -1) {
                    throw new EOFException();
                }
                skip -= read;
                bytesTransferred(read);
            }
            return bytesToRead;
        }

        @Override
        public int read(byte[] buffer, int offset, int readLength) throws IOException {
            if (readLength == 0) {
                return 0;
            }
            if (bytesToRead != C.LENGTH_UNSET) {
                long remaining = bytesToRead - bytesRead;
                if (remaining == 0) {
                    return C.RESULT_END_OF_INPUT;
                }
                readLength = (int) Math.min(readLength, remaining);
            }
            int read;
            try {
                read = stream.read(buffer, offset, readLength);
            } catch (IOException e) {
                throw new HttpDataSourceException(e, dataSpec, HttpDataSourceException.TYPE_READ);
            }
            // End of stream always gives RESULT_END_OF_INPUT here, even when a known length is
            // still unread. For example, with bytesToRead 1000 and the stream ending after 600
            // bytes, this stub returns end of input, whereas ExoPlayer's OkHttpDataSource throws
            // an EOFException in that case.
            if (read == -1) {
                return C.RESULT_END_OF_INPUT;
            }
            bytesRead += read;
            bytesTransferred(read);
            return read;
        }

        @Override
        public Uri getUri() {
            return response == null ? null : Uri.parse(response.request().url().toString());
        }

        @Override
        public void close() {
            if (opened) {
                opened = false;
                transferEnded();
            }
            closeResponse();
        }

        private void closeResponse() {
            if (response != null) {
                response.close();
                response = null;
            }
            stream = null;
        }
    }
}
