/*
 * Shows one randomly chosen series and loads another whenever the device is shaken. initViews
 * requests the first series; showRandom fills in the thumbnail and title and keeps the series for
 * the thumbnail tap, which opens its detail page. The accelerometer listener is registered in
 * onResume and removed in onPause. A detected shake vibrates, reloads and blocks further shakes
 * for two seconds.
 */
package com.lorvorio.comicvid.fragment.search;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Vibrator;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvorio.comicvid.Common.BaseSupportFragment;
import com.lorvorio.comicvid.R;
import com.lorvorio.comicvid.bean.ImageBean;
import com.lorvorio.comicvid.bean.RandomResp;
import com.lorvorio.comicvid.bean.V3SeriesBean;
import com.lorvorio.comicvid.presenter.RandomPresenter;
import com.lorvorio.comicvid.utils.GlideUtils;
import com.lorvorio.comicvid.view.RandomView;

public class RandomSearchFragment extends BaseSupportFragment<RandomPresenter> implements RandomView, SensorEventListener {

    ImageView mBackIv;
    ImageView mThumbIv;
    TextView mTitleTv;
    ImageView mDiceIv;

    private Vibrator vibrator;
    private SensorManager sensorManager;
    private V3SeriesBean currentSeries;
    /**
     * True for 2000 ms after a shake; onSensorChanged ignores readings while it is set, so one
     * shake's burst of samples triggers only one reload.
     */
    private boolean shakeCooling = false;
    private Handler handler = new Handler();

    @Override
    protected RandomPresenter createPresenter() {
        return new RandomPresenter(context, this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_random_search;
    }

    @Override
    protected void initViews() {
        presenter.loadRandom();
    }

    private void onShakeDetected() {
        // Uses the vibrator obtained in initArgs, which must have run before a sensor event
        // arrives.
        vibrator.vibrate(300);
        shakeCooling = true;
        presenter.loadRandom();
        // The cooldown ends 2000 ms after the shake, whether or not the reload has finished by
        // then.
        handler.postDelayed(() -> shakeCooling = false, 2000);
    }

    @Override
    protected void initData() {
        mBackIv.setOnClickListener(v -> handleBackPressed());
        mThumbIv.setOnClickListener(v -> {
            if (currentSeries != null) {
                // currentSeries stays null until a response with results arrives, and taps do
                // nothing until then.
                currentSeries.jumpToSeriesDetailFragment(RandomSearchFragment.this);
            }
        });
    }

    @Override
    protected void initArgs() {
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
    }

    @Override
    public void showRandom(RandomResp resp) {
        if (resp != null) {
            // A response without results sets currentSeries to null, so thumbnail taps stop
            // working while the previous image and title stay on screen.
            currentSeries = resp.getResults();
            if (currentSeries != null) {
                ImageBean images = currentSeries.getImages();
                // Without images the URL stays empty, and the default thumbnail resource is passed
                // in either case.
                String imageUrl = "";
                if (images != null) {
                    imageUrl = images.getSmallImageUrl();
                }
                GlideUtils.loadImage(mThumbIv, R.mipmap.default_comic_thumbnail, imageUrl, new com.bumptech.glide.load.resource.bitmap.CenterCrop());
                mTitleTv.setText(currentSeries.getTitle());
            }
        }
    }

    @Override
    public void onResume() {
        // Looked up on every resume; registration is skipped on a device without an accelerometer,
        // and onPause checks for a missing sensor service.
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager != null) {
            Sensor accelerometerSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            if (accelerometerSensor != null) {
                sensorManager.registerListener(this, accelerometerSensor, SensorManager.SENSOR_DELAY_UI);
            }
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
        super.onPause();
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            float x = event.values[0];
            float y = event.values[1];
            float z = event.values[2];
            // Readings are in m/s² and include gravity, so a phone lying still reads about 9.8 on
            // one axis and stays under 17; a reading of 18 on any single axis counts as a shake.
            float threshold = 17;
            if ((Math.abs(x) > threshold || Math.abs(y) > threshold || Math.abs(z) > threshold) && !shakeCooling) {
                onShakeDetected();
            }
        }

    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }
}
