// Stand-in for RxHttp 1.x (not served): written from this app's calls.
// A request builder that sends through OkHttp 3 and parses with Gson, returning RxJava 2
// Observables. get → query params; postForm / deleteForm → form body (POST / DELETE);
// postJson → JSON object body; postJsonArray → JSON array body. Relative paths get the base URL.
// Each subscription runs the call on Schedulers.io() unless subscribeOn(...) / subscribeOnCurrent()
// changed it; a non-2xx answer or a failed parse is onError; disposing cancels the call.
// Before sending, the hook given to setOnParamAssembly sees the request (as a Param) unless
// setAssemblyEnabled(false).
package rxhttp.wrapper.param;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Scheduler;
import io.reactivex.functions.Cancellable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;
import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import rxhttp.wrapper.entity.Progress;

public abstract class RxHttp<R extends RxHttp<R>> implements Param {

    static final Gson GSON = new Gson();

    private static volatile OkHttpClient sClient;
    private static volatile String sBaseUrl = "";
    private static volatile Function<Param, Param> sOnParamAssembly;

    private final String method;
    private final String url;
    final List<Map.Entry<String, Object>> params = new ArrayList<>();
    private Headers.Builder headers = new Headers.Builder();
    private Object tag;
    private boolean assemblyEnabled = true;
    private Scheduler scheduler = Schedulers.io();

    RxHttp(String method, String url) {
        this.method = method;
        this.url = url;
    }

    // ---- configuration ----

    public static void init(OkHttpClient client) {
        sClient = client;
    }

    public static void setBaseUrl(String url) {
        sBaseUrl = url == null ? "" : url;
    }

    public static void setOnParamAssembly(Function<Param, Param> hook) {
        sOnParamAssembly = hook;
    }

    private static OkHttpClient client() {
        if (sClient == null) {
            synchronized (RxHttp.class) {
                if (sClient == null) {
                    sClient = new OkHttpClient();
                }
            }
        }
        return sClient;
    }

    // ---- requests ----

    public static RxHttp$NoBodyParam get(String url) {
        return new RxHttp$NoBodyParam("GET", url);
    }

    public static RxHttp$FormParam postForm(String url) {
        return new RxHttp$FormParam("POST", url);
    }

    public static RxHttp$FormParam deleteForm(String url) {
        return new RxHttp$FormParam("DELETE", url);
    }

    public static RxHttp$JsonParam postJson(String url) {
        return new RxHttp$JsonParam("POST", url);
    }

    public static RxHttp$JsonArrayParam postJsonArray(String url) {
        return new RxHttp$JsonArrayParam("POST", url);
    }

    // ---- parameters ----

    public R add(String key, Object value) {
        params.add(new AbstractMap.SimpleEntry<>(key, value));
        return self();
    }

    public R addAll(Map<? extends String, ?> map) {
        for (Map.Entry<? extends String, ?> entry : map.entrySet()) {
            add(entry.getKey(), entry.getValue());
        }
        return self();
    }

    @Override
    public R addHeader(String name, String value) {
        headers.add(name, value);
        return self();
    }

    public R tag(Object tag) {
        this.tag = tag;
        return self();
    }

    public R setAssemblyEnabled(boolean enabled) {
        this.assemblyEnabled = enabled;
        return self();
    }

    public R subscribeOn(Scheduler scheduler) {
        this.scheduler = scheduler;
        return self();
    }

    public R subscribeOnCurrent() {
        this.scheduler = null;
        return self();
    }

    @SuppressWarnings("unchecked")
    private R self() {
        return (R) this;
    }

    /** GET puts the parameters in the query; the others leave the URL as it is. */
    HttpUrl url(HttpUrl url) {
        return url;
    }

    /** null for GET. */
    abstract RequestBody body();

    // ---- answers ----

    public <T> Observable<T> asObject(final Class<T> type) {
        return call(new Handler<T>() {
            @Override
            public void handle(Response response, ObservableEmitter<T> emitter) throws Exception {
                String body = response.body().string();
                T value;
                if (type == String.class) {
                    value = type.cast(body);
                } else {
                    value = GSON.fromJson(body, type);
                }
                if (value == null) {
                    throw new JsonParseException("empty answer from " + response.request().url());
                }
                emitter.onNext(value);
            }
        });
    }

    public Observable<Bitmap> asBitmap() {
        return call(new Handler<Bitmap>() {
            @Override
            public void handle(Response response, ObservableEmitter<Bitmap> emitter) throws Exception {
                Bitmap bitmap = BitmapFactory.decodeStream(response.body().byteStream());
                if (bitmap == null) {
                    throw new IOException("not an image: " + response.request().url());
                }
                emitter.onNext(bitmap);
            }
        });
    }

    public Observable<String> asDownload(String destPath) {
        return asDownload(destPath, null, null);
    }

    /** Progress goes to progressConsumer, and the saved path to the subscriber, both on observeOn (if given). */
    public Observable<String> asDownload(final String destPath, final Consumer<Progress> progressConsumer, Scheduler observeOn) {
        Observable<Object> observable = call(new Handler<Object>() {
            @Override
            public void handle(Response response, ObservableEmitter<Object> emitter) throws Exception {
                ResponseBody body = response.body();
                long total = body.contentLength();
                File file = new File(destPath);
                File parent = file.getParentFile();
                if (parent != null && !parent.exists()) {
                    parent.mkdirs();
                }
                long done = 0;
                int last = -1;
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        if (emitter.isDisposed()) {
                            return;
                        }
                        out.write(buffer, 0, n);
                        done += n;
                        if (total > 0) {
                            int percent = (int) (done * 100 / total);
                            if (percent != last) {
                                last = percent;
                                emitter.onNext(new Progress(percent, done, total));
                            }
                        }
                    }
                }
                if (last != 100) {
                    emitter.onNext(new Progress(100, done, total > 0 ? total : done));
                }
                emitter.onNext(destPath);
            }
        });
        if (observeOn != null) {
            observable = observable.observeOn(observeOn);
        }
        return observable
                .filter(new Predicate<Object>() {
                    @Override
                    public boolean test(Object o) throws Exception {
                        if (o instanceof Progress) {
                            if (progressConsumer != null) {
                                progressConsumer.accept((Progress) o);
                            }
                            return false;
                        }
                        return true;
                    }
                })
                .map(new Function<Object, String>() {
                    @Override
                    public String apply(Object o) {
                        return (String) o;
                    }
                });
    }

    // ---- sending ----

    private interface Handler<T> {
        void handle(Response response, ObservableEmitter<T> emitter) throws Exception;
    }

    private <T> Observable<T> call(final Handler<T> handler) {
        Observable<T> observable = Observable.create(new ObservableOnSubscribe<T>() {
            @Override
            public void subscribe(ObservableEmitter<T> emitter) {
                try {
                    final Call call = client().newCall(buildRequest());
                    emitter.setCancellable(new Cancellable() {
                        @Override
                        public void cancel() {
                            call.cancel();
                        }
                    });
                    try (Response response = call.execute()) {
                        if (!response.isSuccessful()) {
                            ResponseBody body = response.body();
                            throw new IOException("HTTP " + response.code() + " " + response.message()
                                    + " from " + response.request().url() + (body == null ? "" : ": " + body.string()));
                        }
                        handler.handle(response, emitter);
                    }
                    emitter.onComplete();
                } catch (Throwable e) {
                    emitter.tryOnError(e);
                }
            }
        });
        return scheduler == null ? observable : observable.subscribeOn(scheduler);
    }

    private synchronized Request buildRequest() throws Exception {
        Headers before = headers.build();
        try {
            RxHttp<?> param = this;
            Function<Param, Param> hook = sOnParamAssembly;
            if (assemblyEnabled && hook != null) {
                Param out = hook.apply(this);
                if (out instanceof RxHttp) {
                    param = (RxHttp<?>) out;
                }
            }
            return param.toRequest();
        } finally {
            headers = before.newBuilder();
        }
    }

    private Request toRequest() {
        String full = fullUrl(url);
        HttpUrl httpUrl = HttpUrl.parse(full);
        if (httpUrl == null) {
            throw new IllegalArgumentException("not an http(s) URL: " + full);
        }
        return new Request.Builder()
                .url(url(httpUrl))
                .headers(headers.build())
                .method(method, body())
                .tag(tag)
                .build();
    }

    private static String fullUrl(String url) {
        if (url.startsWith("http") || sBaseUrl.isEmpty()) {
            return url;
        }
        boolean baseSlash = sBaseUrl.endsWith("/");
        boolean pathSlash = url.startsWith("/");
        if (baseSlash && pathSlash) {
            return sBaseUrl + url.substring(1);
        }
        if (!baseSlash && !pathSlash) {
            return sBaseUrl + "/" + url;
        }
        return sBaseUrl + url;
    }
}
