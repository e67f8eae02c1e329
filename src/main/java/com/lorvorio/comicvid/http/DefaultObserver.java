/*
 * Adapts RxJava's Observer into a callback whose subclasses implement onSuccess and may override
 * the error hooks. Each emitted item goes to onSuccess followed by onFinished. An error is logged,
 * then routed by exception type to onHttpError with the parsed server message, to a fixed toast,
 * or to onOtherError, and again followed by onFinished. onComplete does nothing, so onFinished is
 * the end-of-request hook for both outcomes.
 */
package com.lorvorio.comicvid.http;

import com.google.gson.JsonParseException;
import com.lorvorio.comicvid.utils.ErrorMessageParser;
import com.lorvorio.comicvid.utils.Logger;
import com.lorvorio.comicvid.utils.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.UnknownHostException;
import java.text.ParseException;

import org.json.JSONException;

import retrofit2.HttpException;

public abstract class DefaultObserver<T> implements Observer<T> {
    /**
     * Hook that receives the Disposable, for subclasses that need to cancel the request.
     */
    public void onSubscribed(Disposable d) {
    }

    public void onFinished() {
    }


    public abstract void onSuccess(T t);

    @Override
    public void onSubscribe(Disposable d) {
        onSubscribed(d);
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
        // Runs once per item, so a source emitting several items calls onFinished several times.
        onFinished();
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onError(Throwable e) {
        Logger.logErrorTagged("Retrofit", e.getMessage());
        // The checks run in order and stop at the first match; SocketTimeoutException is an
        // InterruptedIOException, so connect and read timeouts land in the timeout branch.
        if (e instanceof HttpException) {
            // ErrorMessageParser reads the error body here, so the body is consumed before
            // onHttpError sees it.
            onHttpError(((HttpException) e).code(), ErrorMessageParser.parseErrorMessage(e));
        } else if (e instanceof ConnectException || e instanceof UnknownHostException) {
            // A refused connection and a failed DNS lookup both show the same "NO_NETWORK" toast.
            showNetworkError(ExceptionReason.CONNECT_ERROR);
        } else if (e instanceof InterruptedIOException) {
            //  连接超时
            showNetworkError(ExceptionReason.CONNECT_TIMEOUT);
        } else if (e instanceof JsonParseException
                || e instanceof JSONException
                || e instanceof ParseException) {
            //解析错误
            showNetworkError(ExceptionReason.PARSE_ERROR);
        } else {
            onOtherError(e);
        }
        // Reached after every branch, so onFinished also follows an error.
        onFinished();
    }

    /**
     * 请求网络失败原因
     */
    enum ExceptionReason {
        PARSE_ERROR,
        BAD_NETWORK,
        CONNECT_ERROR,
        CONNECT_TIMEOUT,
        UNKNOWN_ERROR,
    }

    /**
     * 返回具体错误信息
     */
    public void onHttpError(int code, String msg) {
        // Default shows a long toast joining code and message, e.g. 404 with "Not found" shows
        // "404:Not found"; subclasses override this to handle status codes themselves.
        ToastUtils.showLongToast(code + ":" + msg);
    }

    public void onOtherError(Throwable throwable) {
        ToastUtils.showLongToast(throwable.getMessage());
    }


    /**
     * Only the four named reasons show a toast; any other reason reaches the default branch and
     * shows nothing.
     */
    private void showNetworkError(ExceptionReason error) {
        switch (error) {
            case BAD_NETWORK:
                ToastUtils.showLongToast("BAD_NETWORK");
                break;
            case CONNECT_ERROR:
                ToastUtils.showLongToast("NO_NETWORK");
                break;
            case CONNECT_TIMEOUT:
                ToastUtils.showLongToast("CONNECT_TIMEOUT");
                break;
            case PARSE_ERROR:
                ToastUtils.showLongToast("PARSE_ERROR");
                break;
            default:
                break;
        }
    }
}
