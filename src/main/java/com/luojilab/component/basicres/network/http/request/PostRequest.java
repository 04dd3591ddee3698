/*
 * Builds the body of a POST from the shared params and any added files, then hands it to
 * HttpApi.post. Because BaseRequest defers generateRequest, the multipart or form body is rebuilt
 * on every try from the same params and files, while a body set with requestBody() is sent again
 * as is. File parts with a callback are wrapped in ProgressRequestBody, which reports each chunk
 * as it passes to the connection.
 */
package com.luojilab.component.basicres.network.http.request;

import com.luojilab.component.basicres.network.http.body.ProgressResponseCallBack;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * A POST. Its body is, in this order of precedence: the body set with requestBody(); a
 * multipart form of the params and files when a file was added; otherwise the params as a
 * url-encoded form.
 */
public class PostRequest extends BaseRequest<PostRequest> {

    private RequestBody requestBody;
    private final List<FileParam> files = new ArrayList<>();

    public PostRequest(String url) {
        super(url);
    }

    /**
     * Sends this body as it is, instead of the params.
     */
    public PostRequest requestBody(RequestBody requestBody) {
        this.requestBody = requestBody;
        return this;
    }

    /**
     * Adds a file part under key; the upload's progress goes to callBack.
     */
    public PostRequest params(String key, File file, String fileName, ProgressResponseCallBack callBack) {
        files.add(new FileParam(key, file, fileName, callBack));
        return this;
    }

    @Override
    protected Observable<ResponseBody> generateRequest(HttpApi api, Map<String, String> headers) {
        RequestBody body;
        // A caller-set body wins outright: params and added files are both ignored.
        if (requestBody != null) {
            body = requestBody;
        } else if (!files.isEmpty()) {
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            // Text fields come before all file parts, in the order they were added, since params
            // is a LinkedHashMap.
            for (Map.Entry<String, String> entry : params.entrySet()) {
                builder.addFormDataPart(entry.getKey(), entry.getValue());
            }
            for (FileParam fileParam : files) {
                // The type is guessed from fileName, not the file's path: "a.png" gives image/png,
                // and an unknown extension falls back to application/octet-stream.
                String contentType = URLConnection.guessContentTypeFromName(fileParam.fileName);
                MediaType mediaType = MediaType.parse(contentType == null ? "application/octet-stream" : contentType);
                RequestBody fileBody = RequestBody.create(mediaType, fileParam.file);
                // Only parts given a callback are wrapped; the others upload without progress
                // reports.
                if (fileParam.callBack != null) {
                    fileBody = new ProgressRequestBody(fileBody, fileParam.callBack);
                }
                // fileName is the name the server sees in the part header, whatever the file on
                // disk is called.
                builder.addFormDataPart(fileParam.key, fileParam.fileName, fileBody);
            }
            body = builder.build();
        } else {
            FormBody.Builder builder = new FormBody.Builder();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                builder.add(entry.getKey(), entry.getValue());
            }
            body = builder.build();
        }
        return api.post(url, body, headers);
    }

    private static final class FileParam {
        final String key;
        final File file;
        final String fileName;
        final ProgressResponseCallBack callBack;

        FileParam(String key, File file, String fileName, ProgressResponseCallBack callBack) {
            this.key = key;
            this.file = file;
            this.fileName = fileName;
            this.callBack = callBack;
        }
    }

    /**
     * Passes a body through, telling the callback how many bytes have been written.
     */
    private static final class ProgressRequestBody extends RequestBody {
        private final RequestBody delegate;
        private final ProgressResponseCallBack callBack;

        ProgressRequestBody(RequestBody delegate, ProgressResponseCallBack callBack) {
            this.delegate = delegate;
            this.callBack = callBack;
        }

        @Override
        public MediaType contentType() {
            return delegate.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return delegate.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            // The total is read once, before writing; if the delegate reports -1 for an unknown
            // length, written never equals it and the done flag stays false.
            final long total = contentLength();
            BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                private long written;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    // Bytes are counted after the underlying write succeeds, so with a total of
                    // 10000, only the write that brings written to 10000 reports done as true.
                    super.write(source, byteCount);
                    written += byteCount;
                    callBack.onResponseProgress(written, total, written == total);
                }
            });
            delegate.writeTo(counting);
            // counting is a buffered wrapper; without this flush its last bytes would stay in its
            // buffer, never reaching the sink or the callback.
            counting.flush();
        }
    }
}
