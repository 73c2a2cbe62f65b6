/*
 * Scans QR codes through the camera and turns a valid code into a visit to a doctor's page.
 * initViews sets up CameraManager, the viewfinder and a CaptureController. onResume opens the
 * camera once the preview surface exists, either directly or through surfaceCreated, and builds a
 * CaptureHandler; onPause quits that handler and closes the camera. handleDecodeResult beeps and
 * vibrates, then parses the text into parameters. It either shows an error and restarts decoding
 * after 3.5 seconds, or opens the doctor page, first sending an invitation acceptance when an
 * inviter account is present.
 */
package com.melnovik.cimp.ui.outpatient.activitys;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.baidu.mobstat.StatService;
import com.google.zxing.Result;
import com.melnovik.cimp.R;
import com.melnovik.cimp.session.UserPrefs;
import com.melnovik.cimp.ui.BaseActivity;
import com.melnovik.cimp.ui.doctor.activitys.PersonalInformationToDoctorActivity;
import com.melnovik.cimp.ui.outpatient.activitys.presenter.AcceptInvitedRequest;
import com.melnovik.cimp.ui.outpatient.beans.UserInfo;
import com.melnovik.cimp.ui.outpatient.beans.request.AcceptInvitedForPatReqBean;
import com.melnovik.cimp.ui.outpatient.dao.UserInfoDao;
import com.melnovik.cimp.utils.QRCode.camera.CameraManager;
import com.melnovik.cimp.utils.QRCode.decoding.CaptureController;
import com.melnovik.cimp.utils.QRCode.decoding.CaptureHandler;
import com.melnovik.cimp.utils.QRCode.view.ViewfinderView;
import com.melnovik.cimp.utils.UserUtils;
import com.melnovik.common.util.StringUtil;
import com.melnovik.common.util.alert.Alert;

import java.io.IOException;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

/**
 * 二维码扫描
 */

public class QRCodeScanActivity extends BaseActivity implements SurfaceHolder.Callback {

    private static final String logTag = QRCodeScanActivity.class.getSimpleName();

    /**
     * Vibration length in milliseconds, passed to Vibrator.vibrate.
     */
    private static final long VIBRATE_DURATION = 200L;
    /**
     * True between surfaceCreated and surfaceDestroyed; decides whether onResume opens the camera
     * now or waits for the surface callback.
     */
    private boolean hasSurface;
    /**
     * Set in onResume from the ringer mode; when false it also stops initBeepSound from creating
     * the player.
     */
    private boolean playBeep;
    private boolean vibrate;
    /**
     * Exists only while resumed with an open camera: created in initCamera, quit and cleared in
     * onPause, so it is null after a pause or a failed camera open.
     */
    private CaptureHandler captureHandler;
    private Vector<com.google.zxing.BarcodeFormat> decodeFormats;
    private String characterSet;
    private CaptureController captureController;
    private ViewfinderView viewfinderView;

    /**
     * Holds values taken from the scanned code's parameters. docCid gives the helping cid; ia, ic,
     * iN and it give the inviter account, cid, name and type. Every field except the helping cid
     * may stay null.
     */
    class InviteInfo {
        private String helpingCid;
        public String inviterCid;
        public String inviterName;    //邀请者的名字
        public String inviterType;    //邀请者类型
        public String inviterAccount; //邀请者的账号


        public String getHelpingCid() {
            return helpingCid;
        }

        public void setHelpingCid(String helpingCid) {
            this.helpingCid = helpingCid;
        }

        public String getInviterCid() {
            return inviterCid;
        }

        public void setInviterCid(String inviterCid) {
            this.inviterCid = inviterCid;
        }

        public void setInviterName(String inviterName) {
            this.inviterName = inviterName;
        }

        public String getInviterType() {
            return inviterType;
        }

        public void setInviterType(String inviterType) {
            this.inviterType = inviterType;
        }

        public String getInviterAccount() {
            return inviterAccount;
        }

        public void setInviterAccount(String inviterAccount) {
            this.inviterAccount = inviterAccount;
        }
    }

    //获取用户信息
    UserInfo userInfo = null;
    /**
     * Local user store, used in onCreate to look up the current user's record by cid.
     */
    UserInfoDao presenter = null;

    Context context = null;

    /**
     * Created while the activity is constructed, so messages sent from the Timer thread in
     * scheduleRestart run restartPreviewAndDecode on this handler's thread. If onPause cleared the
     * capture handler in the meantime, the message does nothing.
     */
    Handler restartHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (captureHandler != null)
                captureHandler.restartPreviewAndDecode();
        }
    };

    /**
     * When the beep has finished playing, rewind to queue up another one.
     */
    private final MediaPlayer.OnCompletionListener beepListener = new MediaPlayer.OnCompletionListener() {
        public void onCompletion(MediaPlayer mediaPlayer) {
            mediaPlayer.seekTo(0);
        }
    };


    private MediaPlayer beepPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        presenter = new UserInfoDao(this);
        userInfo = presenter.findByCid(UserUtils.getUserCid(activityContext));
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onPageStart(this, "扫一扫");
        // The preview surface may still exist from before a pause. If it does not, this activity
        // registers as its callback and the camera opens in surfaceCreated.
        SurfaceHolder surfaceHolder = ((SurfaceView) findViewById(R.id.preview_view)).getHolder();
        if (hasSurface) {
            initCamera(surfaceHolder);
        } else {
            surfaceHolder.addCallback(this);
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
        decodeFormats = null;
        characterSet = null;
        playBeep = true;
        AudioManager audioService = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Any ringer mode other than normal, such as silent or vibrate, turns the beep off for
        // this resume.
        if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            playBeep = false;
        }
        // Called after playBeep is set, because it builds the player only when the beep is on and
        // no player exists yet.
        initBeepSound();
        vibrate = true;

    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "扫一扫");
        if (captureHandler != null) {
            // Stops the capture handler before the camera driver closes; clearing the field lets
            // the next initCamera build a new handler.
            captureHandler.quitSynchronously();
            captureHandler = null;
        }
        CameraManager.getInstance().closeDriver();
    }

    @Override
    protected void onDestroy() {
        // captureController is created in initViews; the beep player is released here because it
        // is kept across pauses.
        captureController.shutdown();
        if (beepPlayer != null) {
            beepPlayer.release();
            beepPlayer = null;
        }
        super.onDestroy();
    }

    /**
     * A barcode has been decoded, so give an indication and handle the
     * result.
     *
     * @param rawResult The contents of the barcode.
     * @param barcode   The decoded image
     */
    public void handleDecodeResult(Result rawResult, Bitmap barcode) {
        // Feedback comes before the text is checked, so even an unusable code beeps and vibrates.
        captureController.onActivity();
        playBeepAndVibrate();
        final String resultString = rawResult.getText();

        // An empty text and a text without a docCid parameter are rejected the same way: an alert,
        // then a decoding restart 3.5 s later.
        if ("".equals(resultString)) {
            Alert.getInstance(activityContext).showFailure(getString(R.string.outpatient_qr_scan_error_string));
            scheduleRestart(3.5);
        } else {

            // For example, text carrying docCid=7 and ia=x fills the helping cid and inviter
            // account, so an acceptance request is sent before the page opens.
            Map<String, String> argsMap = StringUtil.getParams(resultString);
            if (!argsMap.containsKey("docCid")) {
                Alert.getInstance(activityContext).showFailure(getString(R.string.outpatient_qr_scan_error_string));
                scheduleRestart(3.5);
            } else {
                InviteInfo inviteInfo = new InviteInfo();
                inviteInfo.setHelpingCid(argsMap.get("docCid"));
                if (argsMap.containsKey("ia"))
                    inviteInfo.setInviterAccount(argsMap.get("ia"));
                if (argsMap.containsKey("ic"))
                    inviteInfo.setInviterCid(argsMap.get("ic"));
                if (argsMap.containsKey("iN"))
                    inviteInfo.setInviterName(argsMap.get("iN"));
                if (argsMap.containsKey("it"))
                    inviteInfo.setInviterType(argsMap.get("it"));
                openDoctorPage(inviteInfo);
            }
        }
    }


    /**
     * Converts seconds to milliseconds, so 3.5 becomes a 3500 ms delay; the one-shot Timer cancels
     * itself after posting, which ends its thread.
     */
    private void scheduleRestart(double second) {
        final Timer scheduleTimer = new Timer();
        scheduleTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                restartHandler.sendEmptyMessage(0);
                scheduleTimer.cancel();
            }
        }, (long) (second * 1000));
    }

    /**
     * The acceptance runs only for a non-empty inviter account. The doctor page opens in every
     * case, including when acceptInvitation returns early on a non-numeric inviter type.
     */
    void openDoctorPage(InviteInfo inviteInfo) {
        if (inviteInfo.getInviterAccount() != null && !TextUtils.isEmpty(inviteInfo.getInviterAccount())) {
            acceptInvitation(inviteInfo);
        }
        // 跳转到医生主页
        Intent intent = new Intent(activityContext, PersonalInformationToDoctorActivity.class);
        intent.putExtra("doctorCid", inviteInfo.getHelpingCid());
        intent.putExtra("come_from_qr_scan", true);
        startActivity(intent);
    }

    /**
     * If opening the driver throws an IOException or RuntimeException, the method returns before
     * creating a capture handler, so no decoding runs for this resume.
     */
    private void initCamera(SurfaceHolder surfaceHolder) {
        try {
            CameraManager.getInstance().openDriver(surfaceHolder);
        } catch (IOException ioe) {
            return;
        } catch (RuntimeException e) {
            return;
        }
        if (captureHandler == null) {
            // decodeFormats and characterSet are passed as they are at this moment; onResume sets
            // both to null.
            captureHandler = new CaptureHandler(this, decodeFormats, characterSet);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Guarded so a repeated surfaceCreated without a surfaceDestroyed in between does not open
        // the camera twice.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
    }

    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    /**
     * Returns the capture handler, which is null while paused or after a failed camera open.
     */
    public Handler getHandler() {
        return captureHandler;
    }

    public void drawViewfinder() {
        viewfinderView.drawViewfinder();
    }

    private void initBeepSound() {
        // Runs only when the beep is allowed and no player exists yet, so later resumes reuse the
        // same player.
        if (playBeep && beepPlayer == null) {
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
            beepPlayer = new MediaPlayer();
            beepPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            beepPlayer.setOnCompletionListener(beepListener);

            // The raw beep resource is read through a file descriptor with its offset and length.
            // On IOException the player is set to null, and playBeepAndVibrate then skips the
            // sound.
            AssetFileDescriptor file = getResources().openRawResourceFd(R.raw.beep);
            try {
                beepPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
                file.close();
                // Both channels play at a tenth of the stream volume.
                beepPlayer.setVolume(0.10f, 0.10f);
                beepPlayer.prepare();
            } catch (IOException e) {
                beepPlayer = null;
            }
        }
    }

    private void playBeepAndVibrate() {
        if (playBeep && beepPlayer != null) {
            beepPlayer.start();
        }
        if (vibrate) {
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            vibrator.vibrate(VIBRATE_DURATION);
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_workbench_qrcode;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        setTitleText(getString(R.string.qr_scan_string));
        setBackVisibility(View.VISIBLE);

        //初始化 CameraManager
        CameraManager.init(getApplication());
        viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
        // Starts false, so the first onResume waits for surfaceCreated.
        hasSurface = false;

        captureController = new CaptureController(this);

    }

    @Override
    protected void exitActivity() {
        finish();
    }

    /**
     * 确认处理邀请
     */
    public void acceptInvitation(InviteInfo inviteInfo) {
        // The inviter fields come from the scanned code, and the be-inviter fields from the
        // signed-in user's stored account and cid. The helping type 1 and be-inviter type 2 are
        // fixed.
        AcceptInvitedForPatReqBean reqBean = new AcceptInvitedForPatReqBean();
        AcceptInvitedForPatReqBean.JsonData jsonData = new AcceptInvitedForPatReqBean.JsonData();

        jsonData.setInviterAccount(inviteInfo.getInviterAccount());
        jsonData.setInviterCid(inviteInfo.getInviterCid());
        if (inviteInfo.getInviterType() != null) {
            // "it" must be a decimal integer; any other text is reported as a bad code and the
            // invitation is not sent. When the key is absent, the inviter type is left unset.
            try {
                jsonData.setInviterType(Integer.valueOf(inviteInfo.getInviterType()));
            } catch (NumberFormatException e) {
                Alert.getInstance(activityContext).showFailure(getString(R.string.outpatient_qr_scan_error_string));
                return;
            }
        }
        jsonData.setHelpingCid(inviteInfo.getHelpingCid());  //被帮助人
        jsonData.setHelpingType(Integer.valueOf(1)); //被帮助人类型
        jsonData.setBeInviterAccount(new UserPrefs(activityContext).getUserAccount());
        jsonData.setBeInviterCid(new UserPrefs(activityContext).getCid());
        jsonData.setBeInviterType(2);
        reqBean.setJsonData(jsonData);
        // No callback object is supplied to the request, and the caller opens the doctor page
        // without waiting for it.
        new AcceptInvitedRequest(context, null).acceptInvited(logTag, reqBean);
    }
}
