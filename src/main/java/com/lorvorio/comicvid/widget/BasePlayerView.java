/*
 * Plays one PlayBackBean at a time in an ExoPlayer-backed view. play builds a Widevine DRM manager
 * from the bean's license unless the URL is HLS, builds a source that prefers a download known to
 * the app's tracker over streaming, releases any previous player and creates a new one with the
 * shared track selector. retry replays the same bean from the current position, alternating
 * between primary and backup URLs. Seeking, play/pause and track listing act on the current player
 * or selector and do nothing or return empty when none exists.
 */
package com.lorvorio.comicvid.widget;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.drm.DefaultDrmSessionManager;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.drm.FrameworkMediaDrm;
import com.google.android.exoplayer2.drm.HttpMediaDrmCallback;
import com.google.android.exoplayer2.drm.MediaDrmCallback;
import com.google.android.exoplayer2.drm.UnsupportedDrmException;
import com.google.android.exoplayer2.PlayerMessage;
import com.google.android.exoplayer2.offline.DownloadRequest;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.ui.CaptionStyleCompat;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.ui.SubtitleView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.lorvorio.comicvid.MyApplication;
import com.lorvorio.comicvid.bean.PlayBackBean;
import com.lorvorio.comicvid.bean.SerializablePair;
import com.lorvorio.comicvid.bean.TrackBean;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BasePlayerView extends PlayerView {
     private Context context;
     private SimpleExoPlayer player;
     private DefaultTrackSelector trackSelector;
     private PlayerMessage playerMessage;
     private Player.EventListener eventListener;
     /**
      * Count of retries so far; odd values make play use the backup URL when the bean has one.
      * Nothing here resets it, so the alternation carries over to later beans.
      */
     private int retryCount;
     private PlayBackBean currentBean;

     public BasePlayerView(Context context) {
          this(context, null);
     }

     public BasePlayerView(Context context, AttributeSet attrs) {
          super(context, attrs);
          this.context = context;
     }

     public void play(boolean playWhenReady, PlayBackBean bean, long startWindowPosition) {

          // Created once and reused by every player built here, so parameters set on it persist
          // across plays.
          if (trackSelector == null) {
               trackSelector = new DefaultTrackSelector();
          }

          currentBean = bean;

          // Example: retryCount 0 plays getUrl(); after one retry it is 1 and the backup URL
          // plays; after two it is 2 and the primary plays again. Without a backup URL the primary
          // is always used.
          String playUrl = !TextUtils.isEmpty(bean.getBackupUrl()) && (retryCount % 2 != 0) ? bean.getBackupUrl() : bean.getUrl();
          // The DRM decision reads the bean's primary URL, even when the backup URL is the one
          // being played.
          DrmSessionManager drmSessionManager = createDrmManager(bean);
          MediaSource mediaSource = buildSource(playUrl, drmSessionManager);

          // The old player is released only after the new source is built; retry has already read
          // its position before calling play.
          release();

          if (drmSessionManager == null) {
               player = new SimpleExoPlayer.Builder(getContext()).setTrackSelector(trackSelector).build();
          } else {
               player = new SimpleExoPlayer.Builder(getContext(), new DefaultRenderersFactory(getContext())).setTrackSelector(trackSelector).build();
          }

          setPlayer(player);

          SubtitleView subtitleView = getSubtitleView();
          CaptionStyleCompat subtitleViewStyle = new CaptionStyleCompat(Color.WHITE, Color.TRANSPARENT, Color.TRANSPARENT, CaptionStyleCompat.EDGE_TYPE_NONE, Color.WHITE, null);
          // White text on a transparent background and window, with no edge effect.
          subtitleView.setStyle(subtitleViewStyle);

          if (eventListener != null) {
               // release() removed the stored listener from the old player, so it is added again
               // to each new one.
               player.addListener(eventListener);
          }

          // Prepares with resetPosition true and resetState false; the seek below then moves to
          // the requested start.
          player.prepare(mediaSource, true, false);
          player.setPlayWhenReady(playWhenReady);

          hideController();

          // A start of 0 or less leaves playback at the default position.
          if (startWindowPosition > 0)
               player.seekTo(startWindowPosition);
     }

     /**
      * Restarts from the current position, or from the start once the player has been released.
      */
     public void retry() {
          if (currentBean != null) {
               retryCount ++;
               play(true, currentBean, player != null ? player.getCurrentPosition() : 0);
          }
     }

     public List<TrackBean> getAudioLanguageTrack() {
          // Renderer index 1 in the current track mapping.
          return getTrackList(1);
     }

     public List<TrackBean> getSubtitleLanguageTrack() {
          // Renderer index 2 in the current track mapping.
          return getTrackList(2);
     }

     public void removeEventListener(Player.EventListener listener) {
          if (player != null)
               player.removeListener(listener);

     }

     public void setEventListener(Player.EventListener listener) {
          // Only stored; it is attached on the next play, not to a player already running.
          this.eventListener = listener;
     }

     public void setPlay(boolean playWhenReady) {
          if (player != null) {
               player.setPlayWhenReady(playWhenReady);
          }
     }


     /**
      * Detaches the stored listener before releasing, then clears the view's player, so later
      * calls see player as null and do nothing.
      */
     public void release() {
          if (playerMessage != null) {
               playerMessage.cancel();
          }

          if (eventListener != null) {
               removeEventListener(eventListener);
          }

          if (player != null) {
               player.release();
               player = null;
               setPlayer(null);
          }
     }

     private MediaSource buildSource(String firstUrl, DrmSessionManager drmSessionManager) {

          // A download request known to the tracker for the same URL takes precedence; streaming
          // is used only when the tracker has none.
          MediaSource source = buildDownloadedSource(firstUrl, drmSessionManager);
          if (source == null) {
               source = buildStreamingSource(firstUrl, drmSessionManager);
          }
          return source;
     }

     private MediaSource buildDownloadedSource(String firstUrl, DrmSessionManager drmSessionManager) {
          if (TextUtils.isEmpty(firstUrl)) return null;

          // Requires the view's context to be an AppCompatActivity whose application is
          // MyApplication; otherwise this cast throws ClassCastException.
          MyApplication myApplication = (MyApplication) ((AppCompatActivity) context).getApplication();
          DataSource.Factory dataSourceFactory = myApplication.getDataSourceFactory();
          DownloadRequest downloadRequest = myApplication.getDownloadTracker().getDownloadRequest(Uri.parse(firstUrl));

          // Uses the application's data source factory rather than the streaming one, with the
          // same DRM manager.
          return downloadRequest != null ? new com.google.android.exoplayer2.source.DefaultMediaSourceFactory(dataSourceFactory).setDrmSessionManager(drmSessionManager).createMediaSource(downloadRequest.toMediaItem()) : null;
     }

     private MediaSource buildStreamingSource(String firstUrl, DrmSessionManager drmSessionManager) {
          DataSource.Factory dataSourceFactory = createDataSourceFactory();
          MediaSource source;

          // A null or empty URL becomes an empty string, so the substring checks below cannot
          // throw and fall through to the progressive case.
          String mediaFilePath = TextUtils.isEmpty(firstUrl) ? "" : firstUrl;

          int type;
          // The type comes from substrings anywhere in the URL, so "video.m3u8?sig=x" counts as
          // HLS, and .m3u8 wins if both markers appear.
          boolean isM3U8 = mediaFilePath.contains(".m3u8");
          boolean isMPD = mediaFilePath.contains(".mpd");

          if (isM3U8) {
               type = C.TYPE_HLS;
          } else if (isMPD) {
               type = C.TYPE_DASH;
          } else {
               type = C.TYPE_OTHER;
          }

          switch (type) {
               case C.TYPE_HLS:
                    source = new HlsMediaSource.Factory(dataSourceFactory).setDrmSessionManager(drmSessionManager).createMediaSource(Uri.parse(mediaFilePath));
                    break;
               case C.TYPE_DASH:
                    source = new DashMediaSource.Factory(dataSourceFactory).setDrmSessionManager(drmSessionManager).createMediaSource(Uri.parse(mediaFilePath));
                    break;
               case C.TYPE_OTHER:
               default:
                    source = new com.google.android.exoplayer2.source.ProgressiveMediaSource.Factory(dataSourceFactory).setDrmSessionManager(drmSessionManager).createMediaSource(Uri.parse(mediaFilePath));
                    break;
          }
          return source;
     }

     private DataSource.Factory createDataSourceFactory() {
          // A default data source wrapping an HTTP factory, so both local and network URIs can be
          // opened.
          return new DefaultDataSourceFactory(context, new DefaultHttpDataSourceFactory(Util.getUserAgent(context, "StreamPlayer")));
     }

     private DrmSessionManager createDefaultDrmManager() {
          DrmSessionManager drmSessionManager = null;
          try {
               // Widevine with no license callback; returns null if the device does not support
               // Widevine.
               drmSessionManager = new DefaultDrmSessionManager(C.WIDEVINE_UUID, FrameworkMediaDrm.newInstance(C.WIDEVINE_UUID), (MediaDrmCallback) null, (HashMap) null);
          } catch (UnsupportedDrmException e) {
               e.printStackTrace();
          }
          return drmSessionManager;
     }

     private DrmSessionManager createHttpDrmManager(String drmLicenceUrl) {
          DefaultHttpDataSourceFactory httpDataSourceFactory = new DefaultHttpDataSourceFactory(Util.getUserAgent(getContext(), "StreamSdk"));
          // License requests are POSTed to the given URL through this callback.
          HttpMediaDrmCallback mediaDrmCallback = new HttpMediaDrmCallback(drmLicenceUrl, httpDataSourceFactory);
          DrmSessionManager drmSessionManager = null;
          try {
               drmSessionManager = new DefaultDrmSessionManager(C.WIDEVINE_UUID, FrameworkMediaDrm.newInstance(C.WIDEVINE_UUID), mediaDrmCallback, null);
          } catch (UnsupportedDrmException e) {
               e.printStackTrace();
          }
          return drmSessionManager;
     }

     private DrmSessionManager createDrmManager(PlayBackBean bean) {
          String drmLicense = bean.getLicenseLink();
          String playUrl = bean.getUrl();
          playUrl = TextUtils.isEmpty(playUrl) ? "" : playUrl;

          boolean isM3U8 = playUrl.contains(".m3u8");
          // HLS URLs always play without a DRM manager, whatever the license field holds.
          if (isM3U8) {
               return null;
          }
          DrmSessionManager drmSessionManager = null;
          if (!TextUtils.isEmpty(drmLicense)) {
               // A license starting with http is used as a license server URL; anything else is
               // treated as a local file path.
               if (drmLicense.startsWith("http")) {
                    drmSessionManager = createHttpDrmManager(drmLicense);
               } else {
                    drmSessionManager = createDefaultDrmManager();
                    byte[] data = new byte[12];
                    try {
                         BufferedInputStream bis = new BufferedInputStream(new FileInputStream(drmLicense));
                         // Reads up to 12 bytes of that file as the offline license key set id; a
                         // read error is only logged.
                         bis.read(data, 0, data.length);
                         bis.close();
                    } catch (Exception e) {
                         e.printStackTrace();
                    }
                    DefaultDrmSessionManager tempDrmSessionManager = (DefaultDrmSessionManager) drmSessionManager;
                    // Mode 0 is DefaultDrmSessionManager.MODE_PLAYBACK, which uses the given key
                    // set id instead of requesting a new license.
                    tempDrmSessionManager.setMode(0, data);
               }
          }
          return drmSessionManager;
     }

     /**
      * The amount is in seconds and is clamped to the duration reported by player.getDuration().
      */
     public void seekForward(int skipSeconds) {
          if (player != null) {
               long progress = player.getCurrentPosition();
               long duration = player.getDuration();
               // Example: at 50,000 ms with skipSeconds 10 the target is 60,000 ms; with a
               // duration of 55,000 ms it is clamped to 55,000.
               progress += skipSeconds * 1000;
               if (progress > duration) {
                    progress = duration;
               }
               player.seekTo(progress);
          }
     }

     public void seekBack(int rewindSeconds) {
          if (player != null) {
               long progress = player.getCurrentPosition();
               // Example: at 3,000 ms with rewindSeconds 5 the target is -2,000 ms, which is
               // clamped to 0.
               progress -= rewindSeconds * 1000;
               if (progress < 0) {
                    progress = 0L;
               }
               player.seekTo(progress);
          }
     }

     public List<TrackBean> getTrackList(int trackType) {
          List<TrackBean> trackBeanList = new ArrayList<>();
          // Empty when no track selector exists yet or no tracks have been mapped.
          MappingTrackSelector.MappedTrackInfo trackInfo = trackSelector != null ? trackSelector.getCurrentMappedTrackInfo() : null;
          if (trackInfo != null) {
               TrackGroupArray groups = trackInfo.getTrackGroups(trackType);
               // Each kept track records its group index i and track index j as a pair, locating
               // that exact track in the mapping.
               for (int i = 0; i < groups.length; i++) {
                    TrackGroup group = groups.get(i);
                    for (int j = 0; j < group.length; j++) {
                         Format format = group.getFormat(j);
                         // 4: the format is fully supported by the renderer
                         if (trackInfo.getTrackSupport(trackType, i, j) == C.FORMAT_HANDLED) {
                              TrackBean trackBean = new TrackBean();
                              SerializablePair<Integer, Integer> pair = SerializablePair.create(i, j);
                              trackBean.setPair(pair);
                              String language = format.language;
                              // Tracks without a language are skipped, so every list entry has a
                              // non-empty language for the comparison below.
                              if (!TextUtils.isEmpty(language)) {
                                   trackBean.setCode(language);
                                   trackBean.setLanguage(language);
                                   // Only adjacent duplicates collapse, keeping the later track:
                                   // languages en, en, fr give the second en and fr, while en, fr,
                                   // en keep all three.
                                   if (trackBeanList.size() > 0 && trackBeanList.get(trackBeanList.size() - 1).getLanguage().equals(trackBean.getLanguage())) {
                                        trackBeanList.remove(trackBeanList.size() - 1);
                                   }
                                   trackBeanList.add(trackBean);
                              }
                         }
                    }
               }
          }
          return trackBeanList;
     }

}
