/*
 * Plays back recorded camera video for the monitor passed in the launching intent, with a timeline
 * bar and start/end pickers to choose a replay range. initData reads the MonitorInfo extra and
 * posts a token request. On success the EZUIKit SDK gets the access token, and setPlayer wires the
 * player callbacks and sets the replay URL. Once the player is prepared, its record files fill the
 * timeline and play starts; play-time callbacks move the bar, and dragging the bar seeks the
 * player. Confirming a picked range calls setPlayer again with begin/end query parameters, while
 * lifecycle methods start, pause, stop and release the player.
 */
package net.nordazo.kitchen.activity;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.ezvizuikit.open.EZUIError;
import com.ezvizuikit.open.EZUIKit;
import com.ezvizuikit.open.EZUIPlayer;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hjq.toast.ToastUtils;
import com.jaeger.library.StatusBarUtil;
import com.videogo.openapi.bean.EZRecordFile;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;

import net.nordazo.kitchen.R;
import net.nordazo.kitchen.model.HttpResponse;
import net.nordazo.kitchen.model.MonitorInfo;
import net.nordazo.kitchen.utils.BaseActivity;
import net.nordazo.kitchen.utils.Logger;
import net.nordazo.kitchen.utils.OkHttpUtils;
import net.nordazo.kitchen.utils.ScreenSizeUtils;
import net.nordazo.kitchen.utils.TimerShaftBar;
import net.nordazo.kitchen.utils.TimerShaftRegionItem;

public class PlayBackActivity extends BaseActivity {

    @BindView(R.id.player)
    EZUIPlayer player;
    @BindView(R.id.iv_full)
    ImageView ivFull;
    @BindView(R.id.timer_bar)
    TimerShaftBar timerBar;
    @BindView(R.id.tv_start)
    TextView tvStart;
    @BindView(R.id.tv_end)
    TextView tvEnd;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.default_bar)
    FrameLayout defaultBar;
    @BindView(R.id.activity_title)
    TextView activityTitle;

    /**
     * Monitor read from the intent extra "info". When it is null the title stays unset and
     * setPlayer does nothing, so no video is ever loaded.
     */
    private MonitorInfo info;

    /**
     * Date chosen in the start picker. selectEndTime compares against it, which relies on onClick
     * refusing the end picker until tvStart has text.
     */
    private Date startDate;

    /**
     * Screen size read once in initEvent, in whatever orientation was current then.
     * onConfigurationChanged compares the two values instead of trusting which one is the width.
     */
    private int width;
    private int height;

    /**
     * Range bounds in yyyyMMddHHmmss form, set by the pickers and appended to the replay URL.
     * Because the form is fixed-width and all digits, string order matches time order, so confirm
     * can compare them as strings.
     */
    private String startTime, endTime;

    /**
     * Timeline regions, rebuilt from the player's record list each time a URL is prepared.
     */
    private ArrayList<TimerShaftRegionItem> mTimeShaftItems;

    @Override
    public int bindLayout() {
        return R.layout.activity_play_back;
    }

    @Override
    public void initUI() {
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
    }

    @Override
    public void initEvent() {
        width = ScreenSizeUtils.getInstance(this).getScreenWidth();
        height = ScreenSizeUtils.getInstance(this).getScreenHeight();

        Logger.e(width + "height: " + height);

        // Dragging the timeline reports the new position as a Calendar, which is forwarded as a
        // seek; the press-down event is ignored.
        timerBar.setTimerShaftLayoutListener(new TimerShaftBar.TimerShaftBarListener() {
            @Override
            public void onTimerShaftBarDown() {

            }

            @Override
            public void onTimerShaftBarPosChanged(Calendar playbackTime) {
                // unbind sets player to null, so a bar event arriving after that skips the seek.
                if (player != null) {
                    player.seekPlayback(playbackTime);
                }
            }
        });
    }

    @Override
    public void initData() {
        EZUIKit.setDebug(true);
        info = (MonitorInfo) getIntent().getSerializableExtra("info");
        if (info != null) {
            activityTitle.setText(info.getMonitorName());
        }
        // setPlayer runs only from this request's callback, so nothing plays until the token
        // arrives.
        getToken();
    }

    private void getToken() {
        // The request carries no parameters; the empty map is still required by OkHttpUtils.
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        new OkHttpUtils(map, "api/dining/getMonitorAccessToken", t -> {
            // The anonymous TypeToken subclass keeps the generic HttpResponse<MonitorInfo> type
            // for Gson, so getData comes back as a MonitorInfo.
            HttpResponse<MonitorInfo> response = new Gson().fromJson(t, new TypeToken<HttpResponse<MonitorInfo>>() {
            }.getType());
            // Code 1 is success. Any other code shows the server message. A success with null data
            // does nothing.
            if (response.getCode() == 1) {
                if (response.getData() != null) {
                    // The SDK is initialised and given the token before setPlayer sets a URL. Null
                    // bounds are passed so the first load uses the plain replay URL.
                    EZUIKit.initWithAppKey(getApplication(), "YOUR_EZVIZ_APP_KEY");
                    EZUIKit.setAccessToken(response.getData().getAccessToken());
                    setPlayer(null, null);
                }
            } else {
                ToastUtils.show(response.getMsg());
            }
        }).post();
    }

    /**
     * Configures the player and loads the monitor's replay URL, optionally limited to begin..end
     * in yyyyMMddHHmmss. Each call installs a fresh loading view and callback before setUrl, so a
     * confirmed range reuses the same player with new bounds.
     */
    private void setPlayer(String begin, String end) {
        if (info != null) {
            // 16 / 9F is float division, about 1.78; with both operands as ints it would be 1.
            player.setRatio(16 / 9F);
            ProgressBar progressBar = new ProgressBar(this);
            // A spinner centred in the player is shown while the stream loads.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            progressBar.setLayoutParams(params);
            player.setLoadingView(progressBar);
            player.setCallBack(new EZUIPlayer.EZUIPlayerCallBack() {
                @Override
                public void onPlaySuccess() {
                    // The fullscreen toggle appears only once something plays, and the timeline is
                    // told to follow the player's play time.
                    ivFull.setVisibility(View.VISIBLE);
                    timerBar.setRefereshPlayTimeWithPlayer();
                }

                @Override
                public void onPlayFail(EZUIError ezError) {
                    // Maps each known SDK error string to a Chinese toast. Unknown strings get a
                    // generic failure message, and the internal code is logged in every case.
                    if ("UE001".equals(ezError.getErrorString())) {
                        ToastUtils.show("token异常或失效");
                    } else if ("UE002".equals(ezError.getErrorString())) {
                        ToastUtils.show("appKey和token不匹配");
                    } else if ("UE004".equals(ezError.getErrorString())) {
                        ToastUtils.show("通道不存在,设备参数错误");
                    } else if ("UE005".equals(ezError.getErrorString())) {
                        ToastUtils.show("设备不存在,设备参数错误");
                    } else if ("UE006".equals(ezError.getErrorString())) {
                        ToastUtils.show("参数错误");
                    } else if ("UE007".equals(ezError.getErrorString())) {
                        ToastUtils.show("播放地址错误");
                    } else if ("UE101".equals(ezError.getErrorString())) {
                        ToastUtils.show("设备连接数过大");
                    } else if ("UE102".equals(ezError.getErrorString())) {
                        ToastUtils.show("设备不在线");
                    } else if ("UE103".equals(ezError.getErrorString())) {
                        ToastUtils.show("播放失败，请求连接设备超时");
                    } else if ("UE104".equals(ezError.getErrorString())) {
                        ToastUtils.show("视频验证码错误");
                    } else if ("UE105".equals(ezError.getErrorString())) {
                        ToastUtils.show("视频播放失败");
                    } else if ("UE106".equals(ezError.getErrorString())) {
                        ToastUtils.show("当前账号开启了终端绑定，只允许指定设备登录操作");
                    } else if ("UE107".equals(ezError.getErrorString())) {
                        ToastUtils.show("设备信息异常为空");
                    } else if ("UE108".equals(ezError.getErrorString())) {
                        ToastUtils.show("未查找到录像文件");
                    } else if ("UE109".equals(ezError.getErrorString())) {
                        ToastUtils.show("取流并发路数限制");
                    } else if ("UE110".equals(ezError.getErrorString())) {
                        ToastUtils.show("设备不支持的清晰度类型, 请根据设备预览能力级选择");
                    } else {
                        ToastUtils.show("播放失败,未知错误");
                    }
                    Logger.e(ezError.getInternalErrorCode() + "-" + ezError.getErrorString());
                }

                @Override
                public void onPrepared() {
                    // Each record file of the prepared URL becomes one timeline region with its
                    // start, end and record type. With an empty or null list, the bar keeps
                    // whatever items it had before.
                    ArrayList<EZRecordFile> recordFiles = (ArrayList<EZRecordFile>) player.getPlayList();
                    if (recordFiles != null && recordFiles.size() > 0) {
                        mTimeShaftItems = new ArrayList<TimerShaftRegionItem>();
                        //拿到录像文件，传给TimerShaftBar即可
                        for (int i = 0; i < recordFiles.size(); i++) {
                            TimerShaftRegionItem item = new TimerShaftRegionItem(recordFiles.get(i).getStartTime(), recordFiles.get(i).getEndTime(), recordFiles.get(i).getRecType());
                            mTimeShaftItems.add(item);
                        }
                        timerBar.setTimeShaftItems(mTimeShaftItems);
                    }

                    // Play starts here whether or not any record files were found.
                    player.startPlay();
                }

                @Override
                public void onVideoSizeChange(int width, int height) {
                }

                @Override
                public void onPlayTime(Calendar calendar) {
                    // Each reported play time moves the timeline cursor, keeping it in step with
                    // the video.
                    timerBar.setPlayCalendar(calendar);
                }

                @Override
                public void onPlayFinish() {
                }
            });
            // Both bounds must be non-null to restrict the range. With only one set, the full
            // replay URL is loaded.
            String playUrl = info.getMonitorReplay();
            if (begin != null && end != null) {
                playUrl = playUrl + "?begin=" + begin + "&end=" + end;
            }
            Logger.e(playUrl);
            player.setUrl(playUrl);
        }
    }

    /**
     * One handler serves all five clickable views and dispatches on the view id.
     */
    @OnClick({R.id.activity_back, R.id.iv_full, R.id.fl_start, R.id.fl_end, R.id.btn_confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_back:
                finish();
                break;
            case R.id.iv_full:
                // Changing the requested orientation is what reaches onConfigurationChanged, where
                // the icon, the visible bars and the surface size are switched.
                if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {//当屏幕是横屏的时候，动态把屏幕设置为竖屏
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else {//否则动态把屏幕设置为横屏
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
                break;
            case R.id.fl_start:
                selectTime();
                break;
            case R.id.fl_end:
                // The end picker compares against startDate, so it stays closed until a start has
                // been chosen.
                if (tvStart.getText().toString().trim().isEmpty()) {
                    ToastUtils.show("请选择开始时间！");
                    return;
                }
                selectEndTime();
                break;
            case R.id.btn_confirm:
                if (tvStart.getText().toString().trim().isEmpty()) {
                    ToastUtils.show("请选择开始时间！");
                    return;
                }
                if (tvEnd.getText().toString().trim().isEmpty()) {
                    ToastUtils.show("请选择结束时间！");
                    return;
                }
                // A start picked again after the end may lie past it; both are yyyyMMddHHmmss.
                if (startTime.compareTo(endTime) > 0) {
                    ToastUtils.show("结束时间不能早于开始时间!");
                    return;
                }
                // Reloads the same player with the chosen range.
                setPlayer(startTime, endTime);
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Logger.e(width + "onConfigurationChanged: " + height);
        // Portrait sizes the surface to the shorter screen side at 16:9. For example, a 1080x1920
        // screen gives 1080 x (1080*9/16) = 1080x607 after integer division.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            //竖屏下要做的操作
            ivFull.setImageResource(R.mipmap.monitor_full);
            defaultBar.setVisibility(View.VISIBLE);
            llBottom.setVisibility(View.VISIBLE);
            if (width > height) {
                player.setSurfaceSize(height, height * 9 / 16);
            } else {
                player.setSurfaceSize(width, width * 9 / 16);
            }
        } else {
            //横屏下要做的操作
            defaultBar.setVisibility(View.GONE);
            llBottom.setVisibility(View.GONE);
            ivFull.setImageResource(R.mipmap.monitor_small);
            // Landscape fills the screen with the longer side as width. A 1080x1920 screen gives
            // 1920x1080, whichever orientation the size was read in.
            if (width > height) {
                player.setSurfaceSize(width, height);
            } else {
                player.setSurfaceSize(height, width);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts play when the activity returns to the foreground, pairing with pausePlay in
        // onPause.
        if (player != null) {
            player.startPlay();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (player != null) {
            player.pausePlay();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (player != null) {
            // Stopping when the activity is no longer visible ends the stream, not just pauses it.
            player.stopPlay();
        }
    }

    @Override
    protected void onDestroy() {
        // Frees the player's resources. The null check covers a field already cleared by unbind.
        if (player != null) {
            player.releasePlayer();
        }
        super.onDestroy();
    }

    /**
     * Opens a wheel picker from year to second. On submit it keeps the Date in startDate, the
     * yyyyMMddHHmmss form in startTime, and shows yyyy-MM-dd HH:mm:ss in tvStart. A new start does
     * not clear an earlier end, which is why confirm compares the two again.
     */
    private void selectTime() {
        TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                startDate = date;
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                SimpleDateFormat ef = new SimpleDateFormat("yyyyMMddHHmmss");
                String result = sdf.format(date);
                // This local shadows the field, so the field is written through
                // PlayBackActivity.this below.
                String startTime = ef.format(date);
                Logger.e(startTime);
                tvStart.setText(result);
                PlayBackActivity.this.startTime = startTime;
            }
        }).setDecorView(getWindow().getDecorView().findViewById(android.R.id.content)).setType(new boolean[]{true, true, true, true, true, true})
                .setCancelText("取消")//取消按钮文字
                .setSubmitText("确定")//确认按钮文字
                .setContentTextSize(12)//滚轮文字大小
                .setTitleSize(12)//标题文字大小
                .setTitleText("选择开始时间")//标题文字
                .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
                .isCyclic(false)//是否循环滚动
                .setTitleColor(Color.parseColor("#FF666666"))//标题文字颜色
                .setSubmitColor(Color.parseColor("#FF3487FF"))//确定按钮文字颜色
                .setCancelColor(Color.parseColor("#FF333333"))//取消按钮文字颜色
                .setTitleBgColor(Color.parseColor("#FFF6F6F6"))//标题背景颜色
                .setBgColor(Color.parseColor("#FFFFFFFF"))//滚轮背景颜色
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(false)
                .isDialog(false)//是否显示为对话框样式
                .setLineSpacingMultiplier(2)
                .build();
        // The picker is attached to the content view (setDecorView) rather than shown as a dialog
        // (isDialog false).
        pvTime.show();
    }

    /**
     * Same picker, but for the end time. A date before startDate is refused with a toast and
     * leaves tvEnd and endTime unchanged. Equal times are accepted, because after() is strict.
     */
    private void selectEndTime() {
        TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                if (startDate.after(date)) {
                    ToastUtils.show("结束时间不能早于开始时间!");
                    return;
                }
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                SimpleDateFormat ef = new SimpleDateFormat("yyyyMMddHHmmss");
                String time = sdf.format(date);
                // This local shadows the field, so the field is written through
                // PlayBackActivity.this below.
                String endTime = ef.format(date);
                Logger.e(endTime);
                tvEnd.setText(time);
                PlayBackActivity.this.endTime = endTime;
            }
        }).setDecorView(getWindow().getDecorView().findViewById(android.R.id.content)).setType(new boolean[]{true, true, true, true, true, true})
                .setCancelText("取消")//取消按钮文字
                .setSubmitText("确定")//确认按钮文字
                .setContentTextSize(12)//滚轮文字大小
                .setTitleSize(12)//标题文字大小
                .setTitleText("选择结束时间")//标题文字
                .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
                .isCyclic(false)//是否循环滚动
                .setTitleColor(Color.parseColor("#FF666666"))//标题文字颜色
                .setSubmitColor(Color.parseColor("#FF3487FF"))//确定按钮文字颜色
                .setCancelColor(Color.parseColor("#FF333333"))//取消按钮文字颜色
                .setTitleBgColor(Color.parseColor("#FFF6F6F6"))//标题背景颜色
                .setBgColor(Color.parseColor("#FFFFFFFF"))//滚轮背景颜色
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(false)
                .isDialog(false)//是否显示为对话框样式
                .setLineSpacingMultiplier(2)
                .build();
        pvTime.show();
    }
}
