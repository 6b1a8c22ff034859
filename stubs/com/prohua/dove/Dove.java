// Stand-in for com.prohua.dove.Dove (not served): Retrofit (Gson, RxJava2) over OkHttp, only the members this app calls.
package com.prohua.dove;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.prohua.dove.base.Nest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import io.reactivex.schedulers.Schedulers;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public final class Dove {
    private static Object service;
    private static final Map<String, String> headers = new ConcurrentHashMap<>();
    private static final Map<String, String> params = new ConcurrentHashMap<>();
    /** Calls of the current screen host; disposed when it is destroyed. */
    private static CompositeDisposable calls = new CompositeDisposable();
    private static final Handler main = new Handler(Looper.getMainLooper());

    public interface DownloadListener {
        void onStart();

        void onProgress(int progress);

        void onFinish(String path);

        void onFail(String errorInfo);
    }

    private Dove() {
    }

    /** Builds the client for nest's interface once; later calls return the same proxy. */
    @SuppressWarnings("unchecked")
    public static synchronized <T> T birth(Context context, Nest nest) {
        if (service == null) {
            headers.putAll(nest.headers);
            params.putAll(nest.globalParams);
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(nest.connectTime, TimeUnit.SECONDS)
                    .readTimeout(nest.disconnectTime, TimeUnit.SECONDS)
                    .writeTimeout(nest.disconnectTime, TimeUnit.SECONDS)
                    .addInterceptor(chain -> {
                        Request request = chain.request();
                        HttpUrl.Builder url = request.url().newBuilder();
                        for (Map.Entry<String, String> e : params.entrySet()) url.addQueryParameter(e.getKey(), e.getValue());
                        Request.Builder builder = request.newBuilder().url(url.build());
                        for (Map.Entry<String, String> e : headers.entrySet()) {
                            if (request.header(e.getKey()) == null) builder.header(e.getKey(), e.getValue());
                        }
                        return chain.proceed(builder.build());
                    })
                    .build();
            service = new Retrofit.Builder()
                    .baseUrl(nest.baseUrl)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(nest.interfaceClass);
        }
        return (T) service;
    }

    /** Ties the calls started from now on to this host's life: they are disposed when it is destroyed. */
    public static void workInit(Activity activity) {
        if (service == null || !(activity instanceof LifecycleOwner)) return;
        CompositeDisposable own = new CompositeDisposable();
        calls = own;
        ((LifecycleOwner) activity).getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
            if (event == Lifecycle.Event.ON_DESTROY) own.dispose();
        });
    }

    /** Later requests carry this header (a header the call sets itself wins). */
    public static void addGlobalHeader(String key, String value) {
        headers.put(key, value);
    }

    /**
     * Runs the call off the main thread and hands its result or error to dover on the main thread.
     * dover is raw: callers' Dovers differ from their calls' types in nullability only.
     */
    public static <T> void flyLifeOnlyNet(Observable<T> observable, Dover dover) {
        CompositeDisposable own = calls;
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<T>() {
                    private Disposable d;

                    @Override
                    public void onSubscribe(Disposable d) {
                        this.d = d;
                        own.add(d);
                    }

                    @SuppressWarnings("unchecked")
                    @Override
                    public void onNext(T t) {
                        dover.don(d, t);
                    }

                    @Override
                    public void onError(Throwable e) {
                        own.delete(d);
                        dover.die(d, e);
                    }

                    @Override
                    public void onComplete() {
                        own.delete(d);
                    }
                });
    }

    /** Streams the body of call into the file at path off the main thread; listener is told on the main thread. */
    public static void flyLifeDownload(Call<ResponseBody> call, String path, DownloadListener listener) {
        CompositeDisposable own = calls;
        Disposable cancel = Disposables.fromAction(call::cancel);
        own.add(cancel);
        main.post(listener::onStart);
        Schedulers.io().scheduleDirect(() -> {
            File file = new File(path);
            try {
                Response<ResponseBody> response = call.execute();
                ResponseBody body = response.body();
                if (!response.isSuccessful() || body == null) throw new IOException("HTTP " + response.code());
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                    long total = body.contentLength(), done = 0;
                    int last = -1;
                    byte[] buf = new byte[8192];
                    for (int n; (n = in.read(buf)) != -1; ) {
                        out.write(buf, 0, n);
                        done += n;
                        int p = total > 0 ? (int) (done * 100 / total) : 0;
                        if (p != last) {
                            last = p;
                            main.post(() -> listener.onProgress(p));
                        }
                    }
                }
                main.post(() -> listener.onFinish(path));
            } catch (Exception e) {
                file.delete();
                if (!call.isCanceled()) main.post(() -> listener.onFail(String.valueOf(e.getMessage())));
            }
            own.delete(cancel);
        });
    }

    /** A multipart part holding the file at path under key. */
    public static MultipartBody.Part filePart(String key, String path) {
        File file = new File(path);
        return MultipartBody.Part.createFormData(key, file.getName(),
                RequestBody.create(file, MediaType.parse("application/octet-stream")));
    }

    /** A multipart form field key=value. */
    public static MultipartBody.Part paramPart(String key, String value) {
        return MultipartBody.Part.createFormData(key, value);
    }
}
