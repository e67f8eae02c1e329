/*
 * Calls SeriesRepository over real HTTP against the content server, and hands DefaultObserver
 * built exceptions to see which toast each kind of failure gives. Recorder keeps the success value
 * and the HTTP error code and message, and counts onFinished calls so each path can be checked to
 * finish exactly once.
 */
package com.lorvorio.comicvid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.JsonParseException;
import com.lorvorio.comicvid.bean.V3SeriesBean;
import com.lorvorio.comicvid.http.DefaultObserver;
import com.lorvorio.comicvid.repository.RegionManager;
import com.lorvorio.comicvid.repository.SeriesRepository;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import retrofit2.HttpException;
import retrofit2.Response;

/** The Retrofit repository against the content API replacement, and DefaultObserver's error branches. */
public class ContentApiTest extends AppTestBase {

    /** Records what reaches the observer; HTTP errors still go on to the app's own toast. */
    static class Recorder<T> extends DefaultObserver<T> {
        T value;
        int code;
        String message;
        /**
         * A count rather than a flag, so a second onFinished call would show as 2.
         */
        int finished;

        @Override public void onSuccess(T t) { value = t; }
        @Override public void onHttpError(int code, String msg) {
            this.code = code;
            this.message = msg;
            // Calling super keeps the app's own handling, whose toast the tests read back as
            // "code:message".
            super.onHttpError(code, msg);
        }
        @Override public void onFinished() { finished++; }
    }

    @Test
    public void seriesRequestReturnsDataAndAnErrorStatusReachesTheErrorPath() {
        Recorder<V3SeriesBean> ok = new Recorder<>();
        // blockingSubscribe delivers every callback on this thread before returning, so the fields
        // can be read right after.
        new SeriesRepository().getSeriesByRegion("sr-moonblade").blockingSubscribe(ok);
        assertEquals("Moonblade", ok.value.getTitle());
        assertEquals(1, ok.finished);

        // The region goes with the request: Night Shift is not offered in IDN.
        RegionManager.getInstance().region = "IDN";
        Recorder<V3SeriesBean> missing = new Recorder<>();
        new SeriesRepository().getSeriesByRegion("sr-night-shift").blockingSubscribe(missing);
        assertNull(missing.value);
        assertEquals(404, missing.code);
        assertEquals("Series does not exist", missing.message);
        assertEquals(1, missing.finished);
        // The HTTP error toast joins status and message with a colon.
        assertEquals("404:Series does not exist", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void eachKindOfFailureShowsItsMessage() {
        assertEquals("NO_NETWORK", failWith(new ConnectException("refused")));
        assertEquals("CONNECT_TIMEOUT", failWith(new SocketTimeoutException("slow")));
        assertEquals("PARSE_ERROR", failWith(new JsonParseException("bad json")));
        // An exception type with no branch of its own shows its message unchanged.
        assertEquals("boom", failWith(new IllegalStateException("boom")));
        // A body that is not JSON is shown as it is.
        assertEquals("502:Bad gateway", failWith(new HttpException(Response.error(502,
                ResponseBody.create(MediaType.parse("text/plain"), "Bad gateway")))));
    }

    private static String failWith(Throwable error) {
        Recorder<String> observer = new Recorder<>();
        // onError is called directly with no request, so only the observer's branch for that
        // exception type runs.
        observer.onError(error);
        assertEquals(1, observer.finished);
        return ShadowToast.getTextOfLatestToast();
    }
}
