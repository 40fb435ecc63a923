/*
 * Issues the app's HTTP requests for a view and ties them to that view's lifecycle. Each helper
 * builds a Retrofit call through HttpManager and ApiService, composes it with a
 * LifecycleTransformer fed by the view's lifecycle subject, subscribes a RequestObserver that
 * reports to the caller's RequestCallback, and records that observer in subscribes. Most helpers
 * first pass canAddRequest, which fails fast without network and consults RequestGuard. The
 * DataEnum overloads of get choose cached data, network data or both, and getFromNet writes each
 * network reply into CacheManager. At ON_DESTROY the view is dropped and the recorded
 * subscriptions are disposed.
 */
package com.fendalin.baselibrary.base;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import c0.ApiService;
import c0.HttpManager;
import c0.LifecycleTransformer;
import c0.RequestCallback;
import c0.RequestGuard;
import c0.RequestObserver;

import com.fendalin.baselibrary.request.ApiException;
import com.fendalin.baselibrary.request.DataEnum;

import common.AppContextHolder;
import e0.JsonUtils;
import util.ListUtils;
import util.NetworkUtils2;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.functions.Function;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import log.Logger;
import retrofit2.Response;
import u.CacheManager;

public abstract class BasePresenter<V extends BaseView> implements LifecycleObserver {
    /**
     * Each helper appends its observer here so disposeAllSubscribe can cancel it; only entries
     * whose Disposable is set get disposed.
     */
    private List<RequestObserver> subscribes = new ArrayList<>();
    /**
     * Null until attachView or the one-argument constructor sets it, and null again after
     * onDestroy; each helper checks it and passes a null lifecycle subject when it is missing.
     */
    public V mView;

    /**
     * This no-argument constructor is the one BaseActivity's newInstance uses; the view is
     * attached afterwards.
     */
    public BasePresenter() {
    }

    public BasePresenter(V view) {
        mView = view;
    }

    /**
     * Returns false in two cases. With a known context and no network, the callback gets onError
     * with code -10001 first; with no context, the network check is skipped. When RequestGuard
     * refuses, false comes back with no callback at all, so the caller silently drops the request.
     */
    private boolean canAddRequest(String cmd, Map<String, Object> obj, RequestCallback callback) {
        if (AppContextHolder.getContext() != null
                && !NetworkUtils2.isAvailable(AppContextHolder.getContext())) {
            callback.onError(new ApiException(-10001, "Net Available."));
            return false;
        }

        // The view's hashCode as text, or an empty string when there is no view, goes to the guard
        // together with cmd and obj.
        String decor = mView != null ? mView.hashCode() + "" : "";
        if (!RequestGuard.getInstance().canRequest(cmd, obj, decor)) {
            return false;
        }
        return true;
    }

    public void attachView(@NonNull V view) {
        mView = view;
    }

    private void detachView() {
        // The view is cleared first, then the subscriptions are disposed; requests made after this
        // run with a null view.
        mView = null;
        disposeAllSubscribe();
    }

    /**
     * Runs when the owning lifecycle reaches ON_DESTROY, because BaseActivity registers the
     * presenter with addObserver.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        detachView();
    }

    private void disposeAllSubscribe() {
        if (ListUtils.isNotEmpty(subscribes)) {
            for (int i = 0; i < subscribes.size(); i++) {
                if (subscribes.get(i).getDisposable() != null) {
                    subscribes.get(i).getDisposable().dispose();
                }
            }
        }
    }


    /**
     * 获取缓存数据 Observable
     */
    private Observable<Response<ResponseBody>> getFromCache(final String cacheKey) {
        // An empty key yields null rather than an observable; the DataEnum overloads of get read
        // null as no cache and go to the network.
        if (TextUtils.isEmpty(cacheKey)) {
            return null;
        }

        // Emits exactly one success response and then completes, so a network call concatenated
        // behind it starts right away.
        return Observable.create(new ObservableOnSubscribe<Response<ResponseBody>>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<Response<ResponseBody>> emitter) throws Exception {
                emitter.onNext(Response.success(okhttp3.ResponseBody.create(cacheKey, null)));
                emitter.onComplete();
            }
        });

    }

    @SuppressWarnings("unchecked")
    public void concatRequest(Iterable<ObservableSource<Response<ResponseBody>>> sources, boolean showLoading, RequestCallback cb) {
        // concat subscribes to the sources one after another, and all of them share one
        // RequestObserver, so cb sees the results in source order. The raw Iterable cast lets the
        // generic types line up for Observable.concat.
        Observable concat = Observable.concat((Iterable) sources)
                .compose(new LifecycleTransformer<>(mView == null ? null : mView.getLifecycleSubject()));

        // This constructor takes no cmd or params, only the view, the loading flag and the
        // callback.
        RequestObserver subscribe = new RequestObserver(mView, showLoading, cb);
        concat.subscribe(subscribe);

        // Recorded so onDestroy can dispose it; every helper below ends the same way.
        subscribes.add(subscribe);
    }

    //get
    protected void get(String cmd, RequestCallback cb) {
        // Every GET and POST helper follows the same order: guard with canAddRequest, build the
        // ApiService call, compose it with the view's lifecycle subject, subscribe a
        // RequestObserver, then record it.
        if (!canAddRequest(cmd, null, cb)) {
            return;
        }

        Observable<Response<ResponseBody>> observable = HttpManager.getInstance().create(ApiService.class)
                .get(cmd).compose(new LifecycleTransformer<>(mView == null ? null : mView.getLifecycleSubject()));

        // The four-argument RequestObserver; the WithLoading variants add true in the loading-flag
        // position that post with showLoading fills.
        RequestObserver subscribe = new RequestObserver(cmd, null, mView, cb);
        observable.subscribe(subscribe);

        subscribes.add(subscribe);
    }

    protected void getWithLoading(String cmd, RequestCallback cb) {
        if (!canAddRequest(cmd, null, cb)) {
            return;
        }

        Observable<Response<ResponseBody>> observable = HttpManager.getInstance().create(ApiService.class)
                .get(cmd).compose(new LifecycleTransformer<>(mView == null ? null : mView.getLifecycleSubject()));

        RequestObserver subscribe = new RequestObserver(cmd, null, mView, true, cb);
        observable.subscribe(subscribe);

        subscribes.add(subscribe);
    }

    protected void get(String cmd, Map<String, Object> params, RequestCallback cb) {
        if (!canAddRequest(cmd, params, cb)) {
            return;
        }
        // params goes to getWithMap exactly as given; a null map reaches both canAddRequest and
        // the call.
        Observable<Response<ResponseBody>> observable = HttpManager.getInstance().create(ApiService.class)
                .getWithMap(cmd, params).compose(new LifecycleTransformer<>(mView == null ? null : mView.getLifecycleSubject()));

        RequestObserver subscribe = new RequestObserver(cmd, params, mView, cb);
        observable.subscribe(subscribe);

        subscribes.add(subscribe);
    }

    protected void getWithLoading(String cmd, Map<String, Object> params, RequestCallback cb) {
        if (!canAddRequest(cmd, params, cb)) {
            return;
        }
        Observable<Response<ResponseBody>> observable = HttpManager.getInstance().create(ApiService.class)
                .getWithMap(cmd, params).compose(new LifecycleTransformer<>(mView == null ? null : mView.getLifecycleSubject()));

        RequestObserver subscribe = new RequestObserver(cmd, params, mView, true, cb);
        observable.subscribe(subscribe);

        subscribes.add(subscribe);
    }


    //post
    protected void post(String cmd, RequestCallback cb) {
        if (!canAddRequest(cmd, null, cb)) {
            return;
        }

        // postEmpty sends no params, and the guard sees null params.
        Observable<Response<ResponseBody>> observable = HttpManager.getInstance().create(ApiService.class)
                .postEmpty(cmd).compose(new LifecycleTransformer<>(mView == null ? null : mView.getLifecycleSubject()));

        RequestObserver subscribe = new RequestObserver(cmd, null, mView, cb);
        observable.subscribe(subscribe);

        subscribes.add(subscribe);
    }

    protected void postWithLoading(String cmd, RequestCallback cb) {
        if (!canAddRequest(cmd, null, cb)) {
            return;
        }

        Observable<Response<ResponseBody>> observable = HttpManager.getInstance().create(ApiService.class)
                .postEmpty(cmd).compose(new LifecycleTransformer<>(mView == null ? null : mView.getLifecycleSubject()));

        RequestObserver subscribe = new RequestObserver(cmd, null, mView, true, cb);
        observable.subscribe(subscribe);

        subscribes.add(subscribe);
    }

    protected void postJson(String cmd, okhttp3.RequestBody requestBody, RequestCallback cb) {
        // The guard receives null params, so requestBody plays no part in its decision.
        if (!canAddRequest(cmd, null, cb)) {
            return;
        }

        Observable<Response<ResponseBody>> observable = HttpManager.getInstance().create(ApiService.class)
                .postJson(cmd, requestBody).compose(new LifecycleTransformer<>(mView == null ? null : mView.getLifecycleSubject()));

        RequestObserver subscribe = new RequestObserver(cmd, null, mView, cb);
        observable.subscribe(subscribe);

        subscribes.add(subscribe);
    }

    protected void postJsonWithLoading(String cmd, okhttp3.RequestBody requestBody, RequestCallback cb) {
        Observable<Response<ResponseBody>> observable = HttpManager.getInstance().create(ApiService.class)
                .postJson(cmd, requestBody).compose(new LifecycleTransformer<>(mView == null ? null : mView.getLifecycleSubject()));

        RequestObserver subscribe = new RequestObserver(cmd, null, mView, true, cb);
        observable.subscribe(subscribe);

        subscribes.add(subscribe);
    }

    protected void post(String cmd, Map<String, Object> params, RequestCallback cb) {
        if (!canAddRequest(cmd, params, cb)) {
            return;
        }
        // getFromNet uses this same postForm call, so the DataEnum overloads of get also send a
        // form POST.
        Observable<Response<ResponseBody>> observable = HttpManager.getInstance().create(ApiService.class)
                .postForm(cmd, params).compose(new LifecycleTransformer<>(mView == null ? null : mView.getLifecycleSubject()));

        RequestObserver subscribe = new RequestObserver(cmd, params, mView, cb);
        observable.subscribe(subscribe);

        subscribes.add(subscribe);
    }

    protected void postWithLoading(String cmd, Map<String, Object> params, RequestCallback cb) {
        if (!canAddRequest(cmd, params, cb)) {
            return;
        }
        Observable<Response<ResponseBody>> observable = HttpManager.getInstance().create(ApiService.class)
                .postForm(cmd, params).compose(new LifecycleTransformer<>(mView == null ? null : mView.getLifecycleSubject()));

        RequestObserver subscribe = new RequestObserver(cmd, params, mView, true, cb);
        observable.subscribe(subscribe);

        subscribes.add(subscribe);
    }

    /**
     * Same as post and postWithLoading, except that the caller chooses the loading flag.
     */
    protected void post(String cmd, Map<String, Object> params, boolean showLoading, RequestCallback cb) {
        if (!canAddRequest(cmd, params, cb)) {
            return;
        }
        Observable<Response<ResponseBody>> observable = HttpManager.getInstance().create(ApiService.class)
                .postForm(cmd, params).compose(new LifecycleTransformer<>(mView == null ? null : mView.getLifecycleSubject()));

        RequestObserver subscribe = new RequestObserver(cmd, params, mView, showLoading, cb);
        observable.subscribe(subscribe);

        subscribes.add(subscribe);
    }


    //delete
    protected void deleteWithLoading(String cmd, RequestCallback cb) {
        Observable<Response<ResponseBody>> delete = HttpManager.getInstance().create(ApiService.class)
                .delete(cmd).compose(new LifecycleTransformer<>(mView == null ? null : mView.getLifecycleSubject()));

        RequestObserver subscribe = new RequestObserver(cmd, null, mView, true, cb);
        delete.subscribe(subscribe);

        subscribes.add(subscribe);
    }

    protected void deleteWithLoading(String cmd, Map<String, Object> params, RequestCallback cb) {
        Observable<Response<ResponseBody>> delete = HttpManager.getInstance().create(ApiService.class)
                .deleteWithMap(cmd, params).compose(new LifecycleTransformer<>(mView == null ? null : mView.getLifecycleSubject()));

        RequestObserver subscribe = new RequestObserver(cmd, params, mView, true, cb);
        delete.subscribe(subscribe);

        subscribes.add(subscribe);
    }

    /**
     * Picks the data sources by dataEnum and delivers everything to the one callback. Example: in
     * CACHE_NET with a cache key and the network up, cache and network are concatenated, so cb
     * gets the cached response first and the network one second, with no loading indicator.
     */
    protected void get(String cmd, Map<String, Object> params, boolean showLoading, DataEnum dataEnum, RequestCallback cb) {
        // A null map becomes empty, so buildKey, save and the form call always receive a map.
        if (params == null) {
            params = new HashMap<>();
        }

        Observable<Response<ResponseBody>> localRequest = null;
        Observable<Response<ResponseBody>> netRequest = null;
        RequestObserver localObserver = null;

        //只缓存
        if (dataEnum == DataEnum.CACHE_ONLY) {
            // getFromCache returns null only for an empty key, and only then does CACHE_ONLY fall
            // through to the network branch below.
            String key = CacheManager.Key.buildKey(cmd, params);
            Logger.info(key);
            localRequest = getFromCache(key);
            // The cached path skips canAddRequest: there is no network check and no RequestGuard
            // call.
            if (localRequest != null) {
                Observable observable = localRequest.compose(new LifecycleTransformer<>(mView == null ? null : mView.getLifecycleSubject()));
                localObserver = new RequestObserver(cmd, params, mView, showLoading, cb);
                observable.subscribe(localObserver);
            }
        }

        //只请求网络数据
        RequestObserver netObserver = null;
        if (dataEnum == DataEnum.NET_ONLY
                || (dataEnum == DataEnum.CACHE_ONLY && localRequest == null)) { //缓存请求失败才请求
            Logger.debug("fromNet====");

            // This branch consults RequestGuard directly, without canAddRequest's network check; a
            // refusal returns at once, before anything is recorded.
            String decor = "";
            if (mView != null) {
                decor = mView.hashCode() + "";
            }
            if (!RequestGuard.getInstance().canRequest(cmd, params, decor)) return;

            // 没有缓存时，就请求网络
            Observable observable = getFromNet(cmd, params).compose(
                    new LifecycleTransformer<>(mView == null ? null : mView.getLifecycleSubject()));

            netObserver = new RequestObserver(cmd, params, mView, showLoading, cb);
            observable.subscribe(netObserver);
        }

        //自定义请求缓存和网络请求
        if (dataEnum == DataEnum.CACHE_NET) {
            String key = CacheManager.Key.buildKey(cmd, params);
            Logger.info(key);
            localRequest = getFromCache(key);
            netRequest = getFromNet(cmd, params);

            // With no cache, the network call runs only if canAddRequest allows it, and when
            // offline that check sends onError to cb.
            if (localRequest == null) {
                // 没有缓存时，就请求网络
                if (canAddRequest(cmd, params, cb)) {
                    Observable observable = netRequest.compose(
                            new LifecycleTransformer<>(mView == null ? null : mView.getLifecycleSubject()));

                    netObserver = new RequestObserver(cmd, params, mView, showLoading, cb);
                    observable.subscribe(netObserver);
                }
            } else {
                //检查网络
                if (!NetworkUtils2.isAvailable(AppContextHolder.getContext())) {
                    // Offline with a cache: only the cached response is delivered, using the
                    // caller's loading flag.
                    Observable observable = localRequest.compose(
                            new LifecycleTransformer<>(mView == null ? null : mView.getLifecycleSubject()));

                    localObserver = new RequestObserver(cmd, params, mView, showLoading, cb);
                    observable.subscribe(localObserver);
                } else {//真正的先缓存再网络请求处理
                    // Online, the guard decides: if it allows the request, cache then network run
                    // through one concat; if it refuses, only the cache is delivered.
                    if (canAddRequest(cmd, params, cb)) {
                        Observable observable = Observable.concat(localRequest, netRequest)
                                .compose(new LifecycleTransformer<>(mView == null ? null : mView.getLifecycleSubject()));

                        // The loading flag is false here whatever showLoading says.
                        netObserver = new RequestObserver(cmd, params, mView, false, cb);
                        observable.subscribe(netObserver);
                    } else {
                        Observable observable = localRequest.compose(
                                new LifecycleTransformer<>(mView == null ? null : mView.getLifecycleSubject()));

                        localObserver = new RequestObserver(cmd, params, mView, showLoading, cb);
                        observable.subscribe(localObserver);
                    }
                }
            }
        }

        //添加到订阅集合
        if (localObserver != null) {
            subscribes.add(localObserver);
        }
        if (netObserver != null) {
            subscribes.add(netObserver);
        }
    }

    //请求先缓存，后网络
    protected void get(String cmd, Map<String, Object> params, boolean showLoading, DataEnum dataEnum
            , RequestCallback cacheCallback, RequestCallback netCallback) {
        if (params == null) {
            params = new HashMap<>();
        }

        Observable<Response<ResponseBody>> localRequest = null;
        Observable<Response<ResponseBody>> netRequest = null;
        RequestObserver localObserver = null;

        if (dataEnum == DataEnum.CACHE_ONLY) {
            String key = CacheManager.Key.buildKey(cmd, params);
            Logger.info(key);
            localRequest = getFromCache(key);
            if (localRequest != null) {
                Observable observable = localRequest.compose(
                        new LifecycleTransformer<>(mView == null ? null : mView.getLifecycleSubject()));

                localObserver = new RequestObserver(cmd, params, mView, showLoading, cacheCallback);
                observable.subscribe(localObserver);
            }
        }

        //只请求网络数据
        RequestObserver netObserver = null;
        // NET_ONLY, or CACHE_ONLY with an empty key, goes straight to the network and reports to
        // netCallback.
        if (dataEnum == DataEnum.NET_ONLY
                || (dataEnum == DataEnum.CACHE_ONLY && localRequest == null)) {
            Logger.debug("fromNet====");

            Observable observable = getFromNet(cmd, params).compose(
                    new LifecycleTransformer<>(mView == null ? null : mView.getLifecycleSubject()));

            netObserver = new RequestObserver(cmd, params, mView, showLoading, netCallback);
            observable.subscribe(netObserver);
        }

        if (dataEnum == DataEnum.CACHE_NET) {
            String key = CacheManager.Key.buildKey(cmd, params);
            Logger.info(key);
            localRequest = getFromCache(key);
            netRequest = getFromNet(cmd, params);

            if (localRequest == null) {
                // 没有缓存时，就请求网络
                if (canAddRequest(cmd, params, netCallback)) {
                    Observable observable = netRequest.compose(
                            new LifecycleTransformer<>(mView == null ? null : mView.getLifecycleSubject()));

                    netObserver = new RequestObserver(cmd, params, mView, showLoading, netCallback);
                    observable.subscribe(netObserver);
                }
            } else {
                // Offline: only cached data, delivered to cacheCallback.
                if (!NetworkUtils2.isAvailable(AppContextHolder.getContext())) {//检查网络
                    Observable observable = localRequest.compose(
                            new LifecycleTransformer<>(mView == null ? null : mView.getLifecycleSubject()));

                    localObserver = new RequestObserver(cmd, params, mView, showLoading, cacheCallback);
                    observable.subscribe(localObserver);
                } else {//有网络时先取缓存，再请求网络
                    // Online: cache and network are two separate subscriptions with no concat
                    // ordering them, and the network one is subscribed right after the cache one;
                    // both use false as the loading flag.
                    Observable observable = localRequest.compose(
                            new LifecycleTransformer<>(mView == null ? null : mView.getLifecycleSubject()));

                    localObserver = new RequestObserver(cmd, params, mView, false, cacheCallback);
                    observable.subscribe(localObserver);

                    // If canAddRequest refuses here, the cached response has still been delivered.
                    if (canAddRequest(cmd, params, netCallback)) {
                        observable = netRequest.compose(
                                new LifecycleTransformer<>(mView == null ? null : mView.getLifecycleSubject()));

                        netObserver = new RequestObserver(cmd, params, mView, false, netCallback);
                        observable.subscribe(netObserver);
                    }
                }
            }
        }

        //添加到订阅集合
        if (localObserver != null) {
            subscribes.add(localObserver);
        }
        if (netObserver != null) {
            subscribes.add(netObserver);
        }
    }

    /**
     * 获取网络数据Observable
     */
    private Observable<Response<ResponseBody>> getFromNet(String cmd, Map<String, Object> params) {
        Observable<Response<ResponseBody>> netObservable = HttpManager.getInstance().create(ApiService.class)
                .postForm(cmd, params)
                .map(new Function<Response<ResponseBody>, Response<ResponseBody>>() {
                    @Override
                    public Response<ResponseBody> apply(Response<ResponseBody> responseBodyResponse) {
                        // string() reads the body stream once, so the original response can't be
                        // passed on; a new success response wraps the text instead.
                        try {
                            String json = "";
                            // A null body leaves json empty.
                            if (responseBodyResponse.body() != null) {
                                json = responseBodyResponse.body().string();
                            }

                            //写入缓存
                            if (!TextUtils.isEmpty(json)) {
                                CacheManager.Key.save(cmd, params, json);
                            }

                            okhttp3.MediaType mediaType = MediaType.parse("application/json");
                            return Response.success(okhttp3.ResponseBody.create(json, mediaType));
                        } catch (Exception e) {
                            // Any failure while reading or saving is logged and turned into a JSON
                            // map with code -1 and msg set to the exception message, or to
                            // "unKnown error" when that message is empty.
                            Logger.warn(e);
                            Map<String, Object> map = new HashMap<>();
                            map.put("code", -1);
                            map.put("msg", TextUtils.isEmpty(e.getMessage()) ? "unKnown error" : e.getMessage());

                            return Response.error(-1,
                                    okhttp3.ResponseBody.create(JsonUtils.toJson(map), MediaType.parse("application/json")));
                        }
                    }
                });

        return netObservable;
    }

}
