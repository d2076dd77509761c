/*
 * Adapts an RxJava stream of HiResponse into success, failed and not-logged-in callbacks. onNext
 * routes each response by its success and token-error flags, and onError turns any stream error
 * into a failure with a client-side code. Each outcome first notifies the optional ApiCallback
 * given to the constructor, if it implements the matching callback interface, and then runs the
 * subclass's own overridable hooks.
 */
package com.cytavel.networking.http.core.callback;

import com.cytavel.networking.http.core.HiResponse;
import com.cytavel.networking.http.core.HiResponseCode;
import com.cytavel.networking.http.exception.DataErrorException;
import com.cytavel.networking.http.exception.HttpErrorCodeException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.IOException;

import retrofit2.HttpException;

/**
 * 统一处理response
 **/
public abstract class ApiObserver<T> implements Observer<HiResponse<T>>, NotLoginCallback, ApiSuccessCallback<T>, ApiFailedCallback {

  private ApiCallback callback;

  public ApiObserver() {
    this(null);
  }

  public ApiObserver(ApiCallback apiCallback) {
    this.callback = apiCallback;
  }

  @Override
  public void onSubscribe(Disposable disposable) {

  }

  @Override
  public final void onNext(HiResponse<T> tHiResponse) {

    // Success is checked before token error, so a response flagged as both is treated as success.
    if (tHiResponse.isSuccess()) {
      innerOnApiSuccess(tHiResponse.getData(), tHiResponse);
    } else if (tHiResponse.isTokenError()) {
      innerNotLoginOrTokenInvalid();
    } else {
      innerOnApiFailed(tHiResponse.getCode(), tHiResponse.getMsg(), tHiResponse.getData());
    }
  }

  @Override
  public final void onError(Throwable e) {
    //gson解析异常, 网络异常, 内部抛出的数据异常等等

    HiResponse<T> tHiResponse = new HiResponse<T>();
    // Checks run top to bottom and the first matching type wins. For example, a socket timeout is
    // an IOException and maps to NET_FAILED, while an unrecognised error maps to UNKNOW_FAILED.
    if (e instanceof DataErrorException) {
      tHiResponse.setCode(HiResponseCode.DATA_ERROR);
    } else if (e instanceof HttpException) {
      tHiResponse.setCode(HiResponseCode.NET_FAILED);
    } else if (e instanceof IOException) {
      tHiResponse.setCode(HiResponseCode.NET_FAILED);
    } else if (e instanceof HttpErrorCodeException) {
      tHiResponse.setCode(HiResponseCode.NET_FAILED);
    } else {
      tHiResponse.setCode(HiResponseCode.UNKNOW_FAILED);
    }
    tHiResponse.setException(true);

    // Only the code is passed on; the message is empty and the data null, so failure handlers
    // cannot rely on either for stream errors.
    innerOnApiFailed(tHiResponse.getCode(), "", null);
  }

  @Override
  public void onComplete() {

  }

  @Override
  public void onApiSuccess(T data) {

  }

  @Override
  public void onApiFailed(int code, String msg) {

  }

  @Override
  public void notLoginOrTokenInvalid() {

  }

  public void innerNotLoginOrTokenInvalid() {
    callBackNotLoginOrTokenInvalid();
    notLoginOrTokenInvalid();
  }

  public void callBackNotLoginOrTokenInvalid() {
    // The external callback is notified of this event only if it also implements NotLoginCallback.
    if (callback != null && (callback instanceof NotLoginCallback)) { //这里不需要调用自己 ，因此判断一下
      ((NotLoginCallback) callback).notLoginOrTokenInvalid();
    }
  }

  public void onApiSuccess(HiResponse<T> hiResponse) {
  }

  /**
   * Order is external callback, then the data hook, then the whole-response hook; subclasses may
   * override either hook or both.
   */
  private void innerOnApiSuccess(T t, HiResponse<T> hiResponse) {

    callbackOnApiSuccess(t);

    onApiSuccess(t);
    onApiSuccess(hiResponse);
  }

  public void callbackOnApiSuccess(T t) {
    //防止空指针
    if (callback != null && (callback instanceof ApiSuccessCallback)) { //这里不需要调用自己 ，因此判断一下
      ((ApiSuccessCallback) callback).onApiSuccess(t);
    }
  }

  /**
   * By default this forwards to the two-argument hook and drops the data; override this one to
   * read the failed response body.
   */
  public void onApiFailed(int code, String message, T t) {
    onApiFailed(code, message);
  }

  /**
   * The external callback is told before the subclass hook runs.
   */
  private void innerOnApiFailed(int code, String message, T t) {

    callbackOnApiFailed(code, message);

    onApiFailed(code, message, t);
  }

  public void callbackOnApiFailed(int code, String message) {

    //防止空指针
    if (callback != null && (callback instanceof ApiFailedCallback)) { //这里不需要调用自己 ，因此判断一下
      ((ApiFailedCallback) callback).onApiFailed(code, message);
    }
  }

}
