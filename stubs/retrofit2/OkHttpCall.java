package retrofit2;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Timeout;

/**
 * Stand-in for the in-house Retrofit fork's OkHttpCall, in place of the one in retrofit 2.9.0 (it
 * comes first on the class path). The fork makes ExceptionCatchingResponseBody public and lets a
 * converter reach the raw OkHttp response, and its headers, through getResponse(). Otherwise it
 * is the Call that Retrofit's service methods create: one OkHttp call per execute or enqueue;
 * a 2xx body goes through the converter, 204 and 205 give a null body, and any other code gives
 * Response.error with the body read into memory.
 */
public final class OkHttpCall<T> implements Call<T> {
    private final RequestFactory requestFactory;
    private final Object[] args;
    private final okhttp3.Call.Factory callFactory;
    private final Converter<ResponseBody, T> responseConverter;

    private volatile boolean canceled;
    private okhttp3.Call rawCall;
    private Throwable creationFailure;
    private boolean executed;

    OkHttpCall(RequestFactory requestFactory, Object[] args, okhttp3.Call.Factory callFactory,
        Converter<ResponseBody, T> responseConverter) {
        this.requestFactory = requestFactory;
        this.args = args;
        this.callFactory = callFactory;
        this.responseConverter = responseConverter;
    }

    @SuppressWarnings("CloneDoesntCallSuperClone")
    @Override
    public OkHttpCall<T> clone() {
        return new OkHttpCall<>(requestFactory, args, callFactory, responseConverter);
    }

    @Override
    public synchronized Request request() {
        try {
            return getRawCall().request();
        } catch (IOException e) {
            throw new RuntimeException("Unable to create request.", e);
        }
    }

    @Override
    public synchronized Timeout timeout() {
        try {
            return getRawCall().timeout();
        } catch (IOException e) {
            throw new RuntimeException("Unable to create call.", e);
        }
    }

    /** The OkHttp call, created once; a failure to create it is kept and thrown again. */
    private okhttp3.Call getRawCall() throws IOException {
        if (rawCall != null) {
            return rawCall;
        }
        if (creationFailure != null) {
            if (creationFailure instanceof IOException) {
                throw (IOException) creationFailure;
            } else if (creationFailure instanceof RuntimeException) {
                throw (RuntimeException) creationFailure;
            }
            throw (Error) creationFailure;
        }
        try {
            // A Call.Factory that returns null is stored as is here; Retrofit throws a
            // NullPointerException at this point, and it also keeps fatal VM errors out of
            // creationFailure.
            rawCall = callFactory.newCall(requestFactory.create(args));
            return rawCall;
        } catch (IOException | RuntimeException | Error e) {
            creationFailure = e;
            throw e;
        }
    }

    @Override
    public void enqueue(final Callback<T> callback) {
        okhttp3.Call call;
        synchronized (this) {
            if (executed) {
                throw new IllegalStateException("Already executed.");
            }
            executed = true;
            try {
                call = getRawCall();
            } catch (Throwable t) {
                // Any Throwable reaches onFailure here, still under the lock; Retrofit rethrows
                // fatal VM errors and calls onFailure only after leaving the synchronized block.
                callback.onFailure(this, t);
                return;
            }
        }
        if (canceled) {
            call.cancel();
        }
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onResponse(okhttp3.Call call, okhttp3.Response rawResponse) {
                Response<T> response;
                try {
                    response = parseResponse(rawResponse);
                } catch (Throwable e) {
                    callback.onFailure(OkHttpCall.this, e);
                    return;
                }
                // An exception thrown by callback.onResponse or onFailure escapes onto OkHttp's
                // thread here, while Retrofit catches it, rethrows only fatal VM errors and prints
                // the stack trace of the rest.
                callback.onResponse(OkHttpCall.this, response);
            }

            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                callback.onFailure(OkHttpCall.this, e);
            }
        });
    }

    @Override
    public synchronized boolean isExecuted() {
        return executed;
    }

    @Override
    public Response<T> execute() throws IOException {
        okhttp3.Call call;
        synchronized (this) {
            if (executed) {
                throw new IllegalStateException("Already executed.");
            }
            executed = true;
            call = getRawCall();
        }
        if (canceled) {
            call.cancel();
        }
        return parseResponse(call.execute());
    }

    Response<T> parseResponse(okhttp3.Response rawResponse) throws IOException {
        ResponseBody rawBody = rawResponse.body();
        // The body can be read only once, by the converter, so the response handed on has none.
        okhttp3.Response bodiless = rawResponse.newBuilder()
            .body(new NoContentResponseBody(rawBody.contentType(), rawBody.contentLength()))
            .build();
        int code = bodiless.code();
        if (code < 200 || code >= 300) {
            try {
                Buffer buffer = new Buffer();
                rawBody.source().readAll(buffer);
                return Response.error(
                    ResponseBody.create(rawBody.contentType(), rawBody.contentLength(), buffer), bodiless);
            } finally {
                rawBody.close();
            }
        }
        if (code == 204 || code == 205) {
            rawBody.close();
            return Response.success(null, bodiless);
        }
        ExceptionCatchingResponseBody catchingBody = new ExceptionCatchingResponseBody(rawBody, rawResponse);
        try {
            return Response.success(responseConverter.convert(catchingBody), bodiless);
        } catch (RuntimeException e) {
            // A converter may wrap an IOException of the stream; that one is the real failure.
            catchingBody.throwIfCaught();
            throw e;
        }
    }

    @Override
    public void cancel() {
        canceled = true;
        okhttp3.Call call;
        synchronized (this) {
            call = rawCall;
        }
        if (call != null) {
            call.cancel();
        }
    }

    @Override
    public boolean isCanceled() {
        if (canceled) {
            return true;
        }
        synchronized (this) {
            return rawCall != null && rawCall.isCanceled();
        }
    }

    /** Stands for a body that was already handed to the converter. */
    static final class NoContentResponseBody extends ResponseBody {
        private final MediaType contentType;
        private final long contentLength;

        NoContentResponseBody(MediaType contentType, long contentLength) {
            this.contentType = contentType;
            this.contentLength = contentLength;
        }

        @Override
        public MediaType contentType() {
            return contentType;
        }

        @Override
        public long contentLength() {
            return contentLength;
        }

        @Override
        public BufferedSource source() {
            throw new IllegalStateException("Cannot read raw response body of a converted body.");
        }
    }

    /**
     * The body a converter reads. It keeps an IOException of the underlying stream, and the raw
     * OkHttp response the body came with.
     */
    public static final class ExceptionCatchingResponseBody extends ResponseBody {
        private final ResponseBody delegate;
        private final BufferedSource delegateSource;
        private final okhttp3.Response response;
        IOException thrownException;

        ExceptionCatchingResponseBody(ResponseBody delegate, okhttp3.Response response) {
            this.delegate = delegate;
            this.response = response;
            this.delegateSource = Okio.buffer(new ForwardingSource(delegate.source()) {
                @Override
                public long read(Buffer sink, long byteCount) throws IOException {
                    try {
                        return super.read(sink, byteCount);
                    } catch (IOException e) {
                        thrownException = e;
                        throw e;
                    }
                }
            });
        }

        public okhttp3.Response getResponse() {
            return response;
        }

        @Override
        public MediaType contentType() {
            return delegate.contentType();
        }

        @Override
        public long contentLength() {
            return delegate.contentLength();
        }

        @Override
        public BufferedSource source() {
            return delegateSource;
        }

        @Override
        public void close() {
            delegate.close();
        }

        void throwIfCaught() throws IOException {
            if (thrownException != null) {
                throw thrownException;
            }
        }
    }
}
