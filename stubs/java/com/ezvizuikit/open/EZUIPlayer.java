package com.ezvizuikit.open;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.videogo.openapi.bean.EZRecordFile;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Stand-in for the camera video SDK's player (a device, not here): no video. It checks the token
 * (UE001) and the ezopen URL (UE007), reports prepared, then success and a play time that moves
 * one second a second while playing. A replay URL lists one record file for its range (the
 * "begin"/"end" query, yyyyMMddHHmmss) or, without one, for the day so far.
 */
public class EZUIPlayer extends RelativeLayout {
    private static final Pattern URL = Pattern.compile("ezopen://open\\.ys7\\.com/[A-Za-z0-9]+/\\d+(\\.hd)?\\.(live|rec|cloud\\.rec)");

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            playTime.add(Calendar.SECOND, 1);
            callBack.onPlayTime((Calendar) playTime.clone());
            handler.postDelayed(this, 1000);
        }
    };
    private EZUIPlayerCallBack callBack;
    private View loadingView;
    private float ratio;
    private boolean prepared;
    private boolean playing;
    private Calendar playTime = Calendar.getInstance();
    private final List<EZRecordFile> playList = new ArrayList<>();

    public interface EZUIPlayerCallBack {
        void onPlaySuccess();

        void onPlayFail(EZUIError error);

        void onVideoSizeChange(int width, int height);

        void onPrepared();

        void onPlayTime(Calendar calendar);

        void onPlayFinish();
    }

    public EZUIPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFF000000);
    }

    /**
     * Width to height; the height follows the width.
     */
    public void setRatio(float ratio) {
        this.ratio = ratio;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (ratio > 0 && getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (width / ratio), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setLoadingView(View view) {
        if (loadingView != null) removeView(loadingView);
        loadingView = view;
        addView(view);
    }

    public void setCallBack(EZUIPlayerCallBack callBack) {
        this.callBack = callBack;
    }

    public void setUrl(String url) {
        stopPlay();
        prepared = false;
        playList.clear();
        Uri uri = Uri.parse(url);
        String path = url.contains("?") ? url.substring(0, url.indexOf('?')) : url;
        if (EZUIKit.accessToken == null || EZUIKit.accessToken.isEmpty()) {
            fail("UE001", 110002);
            return;
        }
        if (!URL.matcher(path).matches()) {
            fail("UE007", 400035);
            return;
        }
        Calendar begin = parse(uri.getQueryParameter("begin"));
        Calendar end = parse(uri.getQueryParameter("end"));
        if (begin == null || end == null) {
            begin = Calendar.getInstance();
            begin.set(Calendar.HOUR_OF_DAY, 0);
            begin.set(Calendar.MINUTE, 0);
            begin.set(Calendar.SECOND, 0);
            end = Calendar.getInstance();
        }
        if (path.endsWith(".rec")) {
            playList.add(new EZRecordFile(begin, end, 1));
            playTime = (Calendar) begin.clone();
        } else {
            playTime = Calendar.getInstance();
        }
        prepared = true;
        handler.post(() -> callBack.onPrepared());
    }

    private void fail(String error, int code) {
        handler.post(() -> callBack.onPlayFail(new EZUIError(error, code)));
    }

    private static Calendar parse(String time) {
        if (time == null) return null;
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).parse(time));
            return calendar;
        } catch (ParseException e) {
            return null;
        }
    }

    public List<EZRecordFile> getPlayList() {
        return playList;
    }

    public void startPlay() {
        if (!prepared || playing) return;
        playing = true;
        if (loadingView != null) loadingView.setVisibility(GONE);
        callBack.onPlaySuccess();
        callBack.onPlayTime((Calendar) playTime.clone());
        handler.postDelayed(tick, 1000);
    }

    public void seekPlayback(Calendar calendar) {
        playTime = (Calendar) calendar.clone();
        if (playing) {
            callBack.onPlaySuccess();
            callBack.onPlayTime((Calendar) playTime.clone());
        }
    }

    public void pausePlay() {
        playing = false;
        handler.removeCallbacks(tick);
    }

    public void stopPlay() {
        pausePlay();
    }

    public void releasePlayer() {
        stopPlay();
        prepared = false;
    }

    public void setSurfaceSize(int width, int height) {
        ViewGroup.LayoutParams params = getLayoutParams();
        params.width = width;
        params.height = height;
        setLayoutParams(params);
    }
}
