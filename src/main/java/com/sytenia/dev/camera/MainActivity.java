/*
 * Runs a camera screen that is driven remotely. JSON commands of the form {type, data} arrive as
 * local broadcasts on SERVICE_CAMERA_ACTION, and updateCamera hands each one to the
 * CameraController and CameraView. Replies go back through the controller's sendMessage or as
 * CAMERA_SERVICE_ACTION broadcasts. onCreate builds the CameraItem from the launch intent, then
 * the controller and view, then wires the orientation listener, preview views and receiver;
 * onStart registers that receiver and onStop unregisters it. Each onResume opens the camera and
 * shows a thumbnail of the last saved file, while onPause reports the app inactive, ends any
 * recording and releases the camera. Static flags such as creatStatus, isExitApp and
 * FLAGCLICKVIEWDATA carry state between these callbacks and decide which messages are sent.
 */
package com.sytenia.dev.camera;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.hardware.SensorManager;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.sytenia.dev.camera.view.CameraView;
import com.sytenia.dev.camera.view.DrawingView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("deprecation")
public class MainActivity extends Activity {

    private static final String TAG = "MainActivity";

    /**
     * Action for broadcasts this activity sends out; SERVICE_CAMERA_ACTION below is the action its
     * receiver listens for.
     */
    public final static String CAMERA_SERVICE_ACTION = "com.sytenia.dev.camera.camera.to.service";
    public final static String SERVICE_CAMERA_ACTION = "com.sytenia.dev.camera.service.to.camera";
    /**
     * Extra key that holds outgoing JSON in sendConfig and sendConfigListResolution; incoming JSON
     * is read from RECEIVER_MESSAGE_KEY instead.
     */
    public final static String SEND_MESSAGE_KEY = "from_camera_activity";
    public final static String RECEIVER_MESSAGE_KEY = "send_to_camera_activity";
    /**
     * Preference key naming the last saved photo or video, which onResume loads to build the
     * preview thumbnail.
     */
    public final static String PREVIEW_IMAGE_FILE_KEY = "preview_image_file";

    /**
     * Preference fallback meaning no file has been saved yet; onResume then sends an empty path
     * instead of a thumbnail.
     */
    public final static String PREVIEW_IMAGE_FILE_DEFAULT = "no_file";

    public final static String CAMERA_ITEM_KEY = "camera_item";
    public final static String CAMERA_ITEM_FLASHMODE = "flash_mode";
    public final static String CAMERA_ITEM_CAMERAMODE = "camera_mode";
    public final static String CAMERA_ITEM_ISFRONTCAMERA = "front_camera";
    public final static String CAMERA_ITEM_ISCAMERA = "is_camera";
    public final static String PATH_RESPON = "path_feedback";

    public final static String TYPE_LAST = "type_videoorcamera";

    /**
     * The RESPONE_KEY_* and RESPONE_VALUE_* constants are passed in pairs to
     * cameraController.sendMessage, e.g. RESPONE_KEY_SETTING with RESPONE_VALUE_SETTING after a
     * command has been applied.
     */
    public final static String RESPONE_KEY_INIT = "initialResult";

    public final static String RESPONE_KEY_SETTING = "settingresult";

    public final static String RESPONE_KEY_INACTIVE = "app_state";

    public final static String RESPONE_KEY_CONFIG = "config";

    public final static String RESPONE_KEY_STOPVIDEO = "stopvideo";

    public final static String RESPONE_KEY_EXIT = "exitappfromandroid";

    public final static String RESPONE_VALUE_STOPVIDEO = "";

    public final static String RESPONE_VALUE_SETTING = "success";

    public final static String RESPONE_VALUE_SETTING_FAILE = "failed";

    public final static String RESPONE_VALUE_INACTIVE = "inactive";

    public final static String RESPONE_VALUE_INIT = "success";

    public final static String RESPONE_VALUE_EXIT = "exit";

    public final static String PREFERENCE_NAME = "camera_controller";

    /**
     * Width and height in pixels requested when photo thumbnails are decoded in onResume; video
     * thumbnails use the MINI_KIND size instead.
     */
    private final static int THUMB_SIZE = 128;

    private CameraController cameraController;

    /**
     * True while the user is viewing a saved file opened from this screen, so onUserLeaveHint does
     * not treat leaving as an exit; onResume resets it to false.
     */
    public static boolean FLAGCLICKVIEWDATA = false;

    private Context mContext;

    private OrientationEventListener mOrientationListener;

    private CameraView cameraView;

    private ImageView imgOff;
    private ImageView imgScreen;

    /**
     * True from a startVideo command until the recording is stopped; each stop path checks it, so
     * the recorder and the clock are stopped once per start.
     */
    public boolean FLAG_VIDEO = false;
    public static boolean FLAG_INSTALL_BEGIN = false;

    /**
     * Elapsed recording clock, advanced once a second by the timer task in countTimeRecordVideo.
     */
    private int second, minute, hours;
    private Timer myTimer, myTimerBegin;
    private TimerTask myTimerTask, myTimerTaskBegin;
    private String hoursString, secondString, minuteString, count;
    /**
     * Holds whole megabytes while recording (integer division by 1024 twice), but a raw byte count
     * after onResume or a thumbnail click.
     */
    private long length;
    /**
     * Path of the video being recorded; the timer reads its size and the stop handlers build the
     * thumbnail from it.
     */
    public static String url = "";
    /**
     * Set when the user leaves through onUserLeaveHint; onPause then skips its second inactive
     * message and the isTakingPhoto reset.
     */
    public static boolean isExitApp = false;
    public static boolean isExitAppFromGear = false;

    /**
     * False until the first onPause. While false, onResume sends the thumbnail and camera
     * configuration; after that it only updates the screen.
     */
    public static boolean creatStatus = false;
    private BroadcastReceiver mReceiver;

    public static String stringFlag = "camera";
    /**
     * Number of switchCamera commands since onCreate; only the first one sends the resolution
     * list.
     */
    public static int indexSwitch = 0;
    public static boolean isRunning = false;
    /**
     * True when onResume found a readable thumbnail; the preview click opens a file only when this
     * is set.
     */
    public static boolean isHaveData = false;
    //Ad
    private AdView av;

    //Permeissons
    private final int REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS = 124;

    /**
     * Order matters here. The controller must exist before init(), which reads cameraController
     * for the preview, receiver and settings. init() must also run before onStart registers
     * mReceiver. On API 23 and above permissions are requested without waiting for the answer.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        if (Build.VERSION.SDK_INT >= 23) {
            requesPermissons();
        }

        mContext = this;
        CameraItem cameraItem;

        // The flag is static, so it is cleared on each creation; otherwise a finish request from
        // an earlier instance would close this one in onResume.
        isExitAppFromGear = false;

        FLAG_INSTALL_BEGIN = true;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        cameraItem = initCameraItem(getIntent().getStringExtra("data"));

        cameraView = new CameraView(this);
        cameraController = new CameraController(mContext, cameraItem, cameraView);
        // videoiconPlay is a static view on CameraView; it stays hidden until onResume shows a
        // video thumbnail.
        CameraView.videoiconPlay.setVisibility(View.INVISIBLE);
        init();

        // Resets the switch count, so the first switchCamera after creation sends the resolution
        // list again.
        indexSwitch = 0;

        imgOff = findViewById(R.id.screen_off);
        imgScreen = findViewById(R.id.screenBlack);
        imgScreen.setVisibility(View.INVISIBLE);
        //Ads
        av = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        av.loadAd(adRequest);

    }


    /**
     * Registers the receiver built in initReceive, so remote commands are handled only between
     * onStart and onStop. It then reports the settings state, and any exception from that send is
     * ignored.
     */
    @Override
    protected void onStart() {
        super.onStart();

        LocalBroadcastManager
                .getInstance(this)
                .registerReceiver(
                        mReceiver,
                        new IntentFilter(
                                SERVICE_CAMERA_ACTION));

        try {
            cameraController.sendMessage(MainActivity.RESPONE_KEY_SETTING,
                    MainActivity.RESPONE_VALUE_SETTING);
        } catch (Exception ex) {
        }

    }

    /**
     * Treats any path that contains .mp4 as a video, e.g. /x/clip.mp4 gives true and /x/shot.jpg
     * gives false.
     */
    private boolean isVideoFromFile(String path) {
        return path.contains(".mp4");
    }

    /**
     * Reloads the last saved file from preferences on every resume and refreshes the preview
     * thumbnail; the rest of the configuration is sent only before the first pause (creatStatus
     * false).
     */
    @Override
    protected void onResume() {

        Utils.getPreference(mContext, TYPE_LAST, PREVIEW_IMAGE_FILE_DEFAULT);

        String previewFile = Utils.getPreference(mContext,
                PREVIEW_IMAGE_FILE_KEY, PREVIEW_IMAGE_FILE_DEFAULT);

        File file = new File(previewFile);
        length = file.length();

        FLAGCLICKVIEWDATA = false;

        // The camera is reopened on each resume because onPause releases it.
        cameraController.openCamera();

        // finish() does not end this method, so the rest of onResume still runs before the
        // activity closes.
        if (isExitAppFromGear) {
            finish();
        }

        // isInitial is an instance field that starts true, so the init reply is sent once per
        // activity instance, on its first resume.
        if (isInitial) {
            cameraController.sendMessage(MainActivity.RESPONE_KEY_INIT,
                    MainActivity.RESPONE_VALUE_INIT);
            isInitial = false;
        }

        // A recorded file becomes the controller's lastFilePath, which the thumbnail click and
        // showVideo later open.
        if (previewFile != PREVIEW_IMAGE_FILE_DEFAULT) {
            cameraController.lastFilePath = previewFile;
            boolean isVideoFromFile = isVideoFromFile(previewFile);

            Bitmap ThumbImage;
            // Videos get a MINI_KIND frame from the file; createVideoThumbnail returns null when
            // no frame can be read, and that skips the block below.
            if (isVideoFromFile) {
                ThumbImage = ThumbnailUtils.createVideoThumbnail(previewFile,
                        MediaStore.Video.Thumbnails.MINI_KIND);

            } else {

                // Photo thumbnails are decoded through the controller with THUMB_SIZE as the
                // requested width and height rather than at full size.
                ThumbImage = cameraController.decodeScaledBitmapFromSdCard(
                        previewFile, THUMB_SIZE, THUMB_SIZE);
            }


            if (ThumbImage != null) {
                isHaveData = true;
                // The thumbnail is turned by the controller's current rotation step before it is
                // shown and sent.
                ThumbImage = cameraController.rotateImage(ThumbImage,
                        cameraController.rotation);
                cameraView.getmPreviewImage().setImageBitmap(ThumbImage);
                ByteArrayOutputStream stream = new ByteArrayOutputStream();

                // PNG ignores the quality argument; these bytes are what sendImage2Gear or
                // sendImageVideo2Gear receives.
                ThumbImage.compress(Bitmap.CompressFormat.PNG, 100, stream);
                byte[] byteArray = stream.toByteArray();
                // Only before the first pause: later resumes update the on-screen thumbnail but
                // send nothing.
                if (!creatStatus) {
                    if (!isVideoFromFile) {
                        CameraView.videoiconPlay.setVisibility(View.INVISIBLE);
                        cameraController.sendImage2Gear(byteArray);
                    } else {
                        CameraView.videoiconPlay.setVisibility(View.VISIBLE);
                        cameraController.sendImageVideo2Gear(byteArray);
                    }

                }
            }

        } else {
            // With no saved file, the preview click shows No Data and the remote side gets an
            // empty path.
            isHaveData = false;
            CameraView.videoiconPlay.setVisibility(View.INVISIBLE);
            cameraController.sendMessage(PATH_RESPON, "");
        }

        if (!FLAG_INSTALL_BEGIN) {

        }

        // Sends the scene modes, the resolution list and the flash setting once, then resets the
        // view to photo mode with a zeroed clock label.
        if (!creatStatus) {
            sendConfig(RESPONE_KEY_CONFIG,
                    cameraController.getSupportedSceneModes());
            sendConfigListResolution("configResolution",
                    cameraController.setConfigListResolution());
            cameraController.setConfigFlasStart();
            cameraView.changeVideoOrCamera("camera");
            cameraView.getTxtView().setText("00:00:00     0 MB");
        }

        // isRunning is true between onResume and onPause.
        isRunning = true;
        super.onResume();
    }

    /**
     * Reports the app inactive, ends any recording and releases the camera, which onResume
     * reopens. creatStatus becomes true here, so later resumes skip the config and thumbnail
     * sends.
     */
    @Override
    protected void onPause() {

        cameraController.sendMessage(MainActivity.RESPONE_KEY_INACTIVE,
                MainActivity.RESPONE_VALUE_INACTIVE);
        creatStatus = true;
        isRunning = false;

        // The steps run in order: the service is told to stop, the clock stops, the recording
        // stops, and only then is the thumbnail built from url. All of this happens before the
        // camera is released below.
        if (FLAG_VIDEO) {
            cameraController.sendMessage(RESPONE_KEY_STOPVIDEO, RESPONE_VALUE_STOPVIDEO);
            stopcountTimeRecordVideo();
            cameraController.stopRecordingVideo();
            handleStopvideoWhilePause();
            FLAG_VIDEO = false;
        }

        // Unless the user left through onUserLeaveHint, inactive is sent a second time and
        // isTakingPhoto is cleared, so capture is not left marked as in progress.
        if (!isExitApp) {
            cameraController.sendMessage(MainActivity.RESPONE_KEY_INACTIVE,
                    MainActivity.RESPONE_VALUE_INACTIVE);
            cameraController.cameraItem.isTakingPhoto = false;
        }

        // Released last, after any recording has stopped; onResume opens it again.
        cameraController.releaseCamera();

        Log.d(TAG, "onPause");

        super.onPause();
    }

    @Override
    protected void onStop() {
        // After this, no broadcast reaches updateCamera until onStart registers the receiver
        // again.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(
                mReceiver);
        super.onStop();

    }

    /**
     * Drops the preview image, stops orientation events and tells the remote side the app exited.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        cameraView.setmPreviewImage(null);
        mOrientationListener.disable();
        cameraController.sendMessage(MainActivity.RESPONE_KEY_EXIT,
                MainActivity.RESPONE_VALUE_EXIT);
    }

    /**
     * Sends exit and stops a running recording and its clock before the default back handling
     * closes the activity; unlike stopVideo, no thumbnail is sent.
     */
    @Override
    public void onBackPressed() {
        cameraController.sendMessage(MainActivity.RESPONE_KEY_EXIT,
                MainActivity.RESPONE_VALUE_EXIT);
        if (FLAG_VIDEO) {
            cameraController.stopRecordingVideo();
            stopcountTimeRecordVideo();
            FLAG_VIDEO = false;
        }

        super.onBackPressed();
    }

   // Maps the sensor orientation in degrees to a rotation step 0-3, or -1 when between steps
   private int checkOrientation(int orientation) {
       int step = -1;
       // Each step is a 40-degree window around 0, 90, 180 or 270, e.g. 350 gives 0, 95 gives 1
       // and 45 gives -1; exactly 20 also gives -1 because the bounds are strict.
       if (orientation < 20 || orientation > 340) {
           step = 0;
       } else if (orientation < 110 && orientation > 70) {
           step = 1;
       } else if (orientation < 200 && orientation > 160) {
           step = 2;
       } else if (orientation < 290 && orientation > 250) {
           step = 3;
       }
       return step;
   }

    /**
     * Starts a new Timer whose task runs at once and then every 1000 ms, so the label reads
     * 00:00:01 right after start. Each tick reads the size of url, advances the clock and posts
     * the label update to the UI thread. It must be paired with stopcountTimeRecordVideo.
     */
    private void countTimeRecordVideo() {
        second = 0;
        minute = 0;
        hours = 0;
        secondString = "";
        minuteString = "";
        hoursString = "";
        myTimer = new Timer();
        myTimerTask = new TimerTask() {

            @Override
            public void run() {

                try {
                    File f = new File(url);
                    length = f.length();
                    // Two integer divisions give whole megabytes: 5,500,000 bytes becomes 5371 KB
                    // and then 5 MB.
                    length = length / 1024;
                    length = length / 1024;
                    // Once the rounded size reaches 2 MB, every tick sends a settings reply.
                    if (length > 1) {
                        cameraController.sendMessage(
                                MainActivity.RESPONE_KEY_SETTING,
                                MainActivity.RESPONE_VALUE_SETTING);
                    }
                } catch (Exception e) {
                    System.out.println("File not found : " + e.getMessage() + e);
                }

                // Carries over like a clock: second 59 becomes 60, resets to 0 and minute goes up,
                // so 00:00:59 is followed by 00:01:00.
                second++;
                if (second >= 60) {
                    second = 0;
                    minute++;
                }

                if (minute >= 60) {
                    minute = 0;
                    hours++;
                }

                // Pads each part to two digits, e.g. hours 0, minute 5 and second 7 give 00:05:07;
                // hours past 99 print three digits.
                if (second < 10) {
                    secondString = "0" + second;

                } else {
                    secondString = "" + second;
                }
                if (minute < 10) {
                    minuteString = "0" + minute;

                } else {
                    minuteString = "" + minute;
                }
                if (hours < 10) {
                    hoursString = "0" + hours;
                } else {
                    hoursString = "" + hours;
                }
                count = hoursString + ":" + minuteString + ":" + secondString;

                // Views may be touched only on the UI thread, while this task runs on the Timer's
                // thread; the posted runnable reads count and length at the moment it runs.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        cameraView.getTxtView().setText((count) + "     "
                                + length + " MB");

                    }
                });
            }

        };
        myTimer.schedule(myTimerTask, 0, 1000);
    }

    /**
     * Cancels the task and its Timer. myTimerTask is set to null, so this must follow a
     * countTimeRecordVideo call and run once per start; each caller ensures this by checking
     * FLAG_VIDEO first.
     */
    private void stopcountTimeRecordVideo() {
        myTimerTask.cancel();
        myTimerTask = null;
        myTimer.cancel();
    }

    /**
     * Runs from onCreate once the controller exists. initReceive must run before onStart registers
     * mReceiver, and initSetting shows the flash and mode loaded from the intent.
     */
    public void init() {
        initOrientationListener();
        initView();
        initReceive();
        initSetting(cameraController.cameraItem);

    }

    /**
     * Builds a {type, data} JSON string, the same shape updateCamera parses; a JSONException is
     * only printed, and the object keeps whatever was put before it.
     */
    public static String createJSONObject(String type, String data) {

        JSONObject obj = new JSONObject();
        try {

            obj.put("type", type);
            obj.put("data", data);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj.toString();
    }

    /**
     * True until the first onResume of this instance sends the init reply.
     */
    private boolean isInitial = true;
    /**
     * Listens at the fastest sensor rate but acts only when the angle enters a new rotation step;
     * angles between steps and repeats of the current step return early. If the device cannot
     * report orientation, the listener stays disabled and cameraController.rotation is never
     * changed here.
     */
    public void initOrientationListener() {

        mOrientationListener = new OrientationEventListener(this,
                SensorManager.SENSOR_DELAY_FASTEST) {

            @Override
            public void onOrientationChanged(int orientation) {
               int rotationAngle = checkOrientation(orientation);

                if(rotationAngle < 0)
                {
                    return;
                }

                if(rotationAngle == cameraController.rotation)
                {
                    return;
                }
                // The preview receives the new step and the current front or back camera choice
                // before the new rotation is stored.
                cameraController.getCameraPreview().setRotate(rotationAngle);
                cameraController.getCameraPreview().setFrontCamera(cameraController.getCameraItem().isFrontCamera);
                // setAnimationItem gets both the new step and the previous one, so it has to run
                // before cameraController.rotation is overwritten with the new value.
                cameraView.setAnimationItem(rotationAngle, cameraController.rotation);

                cameraController.rotation = rotationAngle;
                cameraController.setOrientationCamera(rotationAngle);

            }

        };

        if (mOrientationListener.canDetectOrientation()) {
            mOrientationListener.enable();
        } else {
            mOrientationListener.disable();
        }

    }

    /**
     * Creates the receiver but does not register it; onStart does that. Each broadcast's
     * RECEIVER_MESSAGE_KEY extra goes to updateCamera, and a malformed or incomplete message is
     * printed and dropped.
     */
    public void initReceive() {
        mReceiver = new BroadcastReceiver() {
            public void onReceive(Context context, Intent intent) {
                String message = intent.getStringExtra(RECEIVER_MESSAGE_KEY);
                try {
                    updateCamera(message);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
    }

    /**
     * Marks the last capture as video, shows a thumbnail of the finished recording at url and
     * sends its PNG bytes through sendImageVideo2Gear. A null thumbnail clears the preview image.
     */
    public void handleStopvideo() {

        stringFlag = "video";
        Bitmap ThumbImage = ThumbnailUtils.createVideoThumbnail(url,
                MediaStore.Video.Thumbnails.MINI_KIND);
        cameraView.getmPreviewImage().setImageBitmap(ThumbImage);
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // No thumbnail (a short or unreadable recording) sends an empty one.
        if (ThumbImage != null) {
            ThumbImage.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        byte[] byteArray = stream.toByteArray();
        cameraController.sendImageVideo2Gear(byteArray);
    }

    /**
     * Same steps as handleStopvideo, but sends through sendImageVideo2GearWhilePause; onPause
     * calls it.
     */
    public void handleStopvideoWhilePause() {
        stringFlag = "video";
        Bitmap ThumbImage = ThumbnailUtils.createVideoThumbnail(url,
                MediaStore.Video.Thumbnails.MINI_KIND);
        cameraView.getmPreviewImage().setImageBitmap(ThumbImage);
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // No thumbnail (a short or unreadable recording) sends an empty one.
        if (ThumbImage != null) {
            ThumbImage.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        byte[] byteArray = stream.toByteArray();
        cameraController.sendImageVideo2GearWhilePause(byteArray);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

    }

    /**
     * Opens the last saved file in an external viewer as video/mp4. FLAGCLICKVIEWDATA is set
     * first, so the resulting onUserLeaveHint does not finish the activity. A missing or empty
     * file has length 0, so it only shows a toast and sends a settings reply.
     */
    public void showVideo() {
        FLAGCLICKVIEWDATA = true;

        String path = cameraController.lastFilePath;
        File file = new File(path);
        long file_size = file.length();

        if (file_size > 0) {
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setDataAndType(Uri.fromFile(file), "video/mp4");
            startActivity(i);
        } else {
            Toast.makeText(getApplicationContext(), "No Data 1",
                    Toast.LENGTH_LONG).show();
            cameraController.sendMessage(MainActivity.RESPONE_KEY_SETTING,
                    MainActivity.RESPONE_VALUE_SETTING);
        }
    }

    /**
     * Dispatches one remote command by its type field, and unknown types are ignored. flash,
     * timer, multishoot, changeVideo, switchCamera and mode reply with RESPONE_VALUE_SETTING
     * (flash only when setFlash succeeds), and showVideo replies only when the file is empty. A
     * missing field throws JSONException back to the receiver.
     */
    public void updateCamera(String message) throws JSONException {

        JSONObject objJSON = new JSONObject(message);
        String data, type = objJSON.getString("type");
        boolean isSucces;
        int timer;

        switch (type) {
            case "flash":
                data = objJSON.getString("data");
                // The view is updated and the reply sent only when the controller accepts the
                // flash mode.
                isSucces = cameraController.setFlash(data);
                if (isSucces) {
                    cameraView.updateFlash(data);
                    cameraController.sendMessage(
                            MainActivity.RESPONE_KEY_SETTING,
                            MainActivity.RESPONE_VALUE_SETTING);
                }
                break;
            case "timer":
                timer = objJSON.getInt("data");
                cameraController.cameraItem.setTimer(timer);
                cameraController.sendMessage(MainActivity.RESPONE_KEY_SETTING,
                        MainActivity.RESPONE_VALUE_SETTING);
                break;
            case "multishoot":
                cameraController.setSingleOrMultiShoot();
                cameraController.sendMessage(MainActivity.RESPONE_KEY_SETTING,
                        MainActivity.RESPONE_VALUE_SETTING);
                break;
            case "changeVideo":
                data = objJSON.getString("data");
                cameraView.changeVideoOrCamera(data);
                if (data.equals("video")) {
                    cameraController.sendMessage(
                            MainActivity.RESPONE_KEY_SETTING,
                            MainActivity.RESPONE_VALUE_SETTING);
                } else {
                    cameraController.sendMessage(
                            MainActivity.RESPONE_KEY_SETTING,
                            MainActivity.RESPONE_VALUE_SETTING);
                }
                break;
            case "startVideo":
                // A start while recording is ignored, so only one recorder and one clock run.
                if (!FLAG_VIDEO) {
                    FLAG_VIDEO = true;
                    cameraController.startRecordingVideo();
                    countTimeRecordVideo();
                }
                break;
            case "showVideo":
                showVideo();
                break;
            case "stopVideo":
                // Recording stops before the thumbnail is taken from url, so the thumbnail is read
                // from the finished file. A stop with no recording running is ignored.
                if (FLAG_VIDEO) {
                    FLAG_VIDEO = false;
                    cameraController.stopRecordingVideo();
                    stopcountTimeRecordVideo();
                    handleStopvideo();
                }
                break;
            case "switchCamera":
                // The first switch since onCreate sends the new camera's resolution list; later
                // switches send switchseconds instead.
                indexSwitch = indexSwitch + 1;
                cameraController.switchCamera();
                cameraController.setConfigFlasStart();

                if (indexSwitch <= 1) {
                    sendConfigListResolution("configResolution",
                            cameraController.setConfigListResolution());
                } else {
                    cameraController.sendMessage("switchseconds", "");
                }

                sendConfig(RESPONE_KEY_CONFIG,
                        cameraController.getSupportedSceneModes());

                cameraController.sendMessage(MainActivity.RESPONE_KEY_SETTING,
                        MainActivity.RESPONE_VALUE_SETTING);
                break;
            case "mode":
                data = objJSON.getString("data");
                cameraView.updateMode(data);

                cameraController.sendMessage(MainActivity.RESPONE_KEY_SETTING,
                        MainActivity.RESPONE_VALUE_SETTING);

                break;
            case "setResolution":

                data = objJSON.getString("data");
                cameraController.setResolution(data);

                break;
            case "takePhotoVideo":
                // Ignored while a multi-shot burst is in progress; in multi-shoot mode the burst
                // is marked as started before capture.
                if (!cameraController.isCapturingMulti()) {
                    if (cameraController.cameraItem.isMultiShoot) {
                        cameraController.setCapturingMulti(true);
                    }

                    // The back camera captures only once the preview reports focus and otherwise
                    // starts autofocus instead; the front camera captures right away.
                    if (!cameraController.cameraItem.isFrontCamera) {

                        if (cameraController.cameraPreview.isFocused()) {
                            cameraController.captureImage();
                        } else {
                            cameraController.setAutoFocus();
                        }
                    } else {
                        cameraController.captureImage();
                    }
                }
                break;

            case "takeFastPicture":
                cameraController.captureImage();
                break;
            case "exitappfromgear":
                // Stops any recording without sending a thumbnail, then closes the activity.
                if (FLAG_VIDEO) {
                    cameraController.stopRecordingVideo();
                    stopcountTimeRecordVideo();
                    FLAG_VIDEO = false;
                }
                finish();
                break;
            case "focus":

                // focusCamera
                if (!cameraController.getCameraItem().isFrontCamera) {
                    // data is an object with scale_x and scale_y read as doubles; the front camera
                    // ignores focus requests.
                    JSONObject focusData = objJSON.getJSONObject("data");
                    double scaleX = focusData.getDouble("scale_x");
                    double scaleY = focusData.getDouble("scale_y");
                    cameraController.focusCamera(scaleX, scaleY);
                }

                break;
            case "power":
                data = objJSON.getString("data");
                setScreenStatus(data);
                break;
        }
    }

    /**
     * on hides the black overlay and off shows it over the preview; any other value changes
     * nothing.
     */
    public void setScreenStatus(String status) {
        switch (status) {
            case "on":
                imgScreen.setVisibility(View.INVISIBLE);
                break;
            case "off":
                imgScreen.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Shows the flash and mode held in the CameraItem on the view's controls.
     */
    public void initSetting(CameraItem cameraItem) {

        cameraView.updateFlash(cameraItem.flashMode);
        cameraView.updateMode(cameraItem.cameraMode);
    }

    /**
     * When the user navigates away, the app exits: exit is sent, isExitApp is set so onPause skips
     * its second inactive message, and the activity finishes. Leaving to view a file from this
     * screen (FLAGCLICKVIEWDATA) keeps it alive.
     */
    @Override
    protected void onUserLeaveHint() {
        if (!FLAGCLICKVIEWDATA) {
            cameraController.sendMessage(MainActivity.RESPONE_KEY_EXIT,
                    MainActivity.RESPONE_VALUE_EXIT);
            isExitApp = true;
            finish();
        }
        super.onUserLeaveHint();
    }

    private void initView() {

        LinearLayout mCameraPreview;
        DrawingView drawingView;
        mCameraPreview = findViewById(R.id.camera_preview);
        drawingView = findViewById(R.id.drawing_surface);
        cameraController.getCameraPreview().setDrawingView(drawingView);
        mCameraPreview.addView(cameraController.cameraPreview);

        cameraView.getmPreviewImage().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                String path = cameraController.lastFilePath;
                File file = new File(path);
                length = file.length();

                if (isHaveData && length > 0) {

                        // Set before startActivity, so onUserLeaveHint keeps the activity alive.
                        FLAGCLICKVIEWDATA = true;
                        boolean isVideo = isVideoFromFile(cameraController.lastFilePath);

                        if (!isVideo) {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setDataAndType(Uri.fromFile(file), "image/*");
                            startActivity(intent);
                        } else {
                            showVideo();
                        }

                } else {
                    Toast.makeText(getApplicationContext(), "No Data",
                            Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Parses the launch intent's data extra. switchCamera 1 means the front camera, videoOrCamera
     * "camera" means photo mode, and multishoot "multi" in any letter case means burst. If parsing
     * throws a JSONException or NullPointerException, the default CameraItem is returned and none
     * of the parsed values apply.
     */
    public CameraItem initCameraItem(String data) {
        CameraItem cameraItem = new CameraItem();
        try {
            JSONObject objJSON = new JSONObject(
                    getIntent().getStringExtra("data"));
            boolean isFrontCamera = objJSON.getInt("switchCamera") == 1;
            boolean isCamera = "camera".equals(objJSON.getString("videoOrCamera"));
            boolean isMultiShoot = objJSON.getString("multishoot")
                    .equalsIgnoreCase("multi");
            int timer = objJSON.getInt("timer");
            String cameraMode = objJSON.getString("mode");
            String flashMode = objJSON.getString("flash");
            cameraItem = new CameraItem(flashMode, cameraMode, timer,
                    isFrontCamera, isCamera, isMultiShoot);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        return cameraItem;
    }

    /**
     * Broadcasts a JSON list built by Utils under the given key, e.g. RESPONE_KEY_CONFIG with the
     * supported scene modes, as the SEND_MESSAGE_KEY extra of a CAMERA_SERVICE_ACTION intent.
     */
    private void sendConfig(String key, List<String> data) {
        Intent intent = new Intent(CAMERA_SERVICE_ACTION);
        String respone = Utils.createJSONConfigObject(key, data);
        intent.putExtra(SEND_MESSAGE_KEY, respone);
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }

    /**
     * Uses the same channel as sendConfig, but Utils.createJSONResolution builds the JSON for the
     * resolution list.
     */
    private void sendConfigListResolution(String key, List data) {
        String respone = Utils.createJSONResolution(key, data);
        Intent intent = new Intent(CAMERA_SERVICE_ACTION);
        intent.putExtra(SEND_MESSAGE_KEY, respone);
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }

    //Permeissons
    private void requesPermissons() {
        // Collects the missing permissions among the three. A name goes into permissionsNeeded
        // only when its rationale should not be shown. If any such name exists, a dialog lists
        // them, e.g. "You need to grant access to Record Audio, Camera", and requests on OK;
        // otherwise the missing ones are requested directly.
        List<String> permissionsNeeded = new ArrayList<String>();

        final List<String> permissionsList = new ArrayList<String>();
        if (!addPermission(permissionsList, Manifest.permission.RECORD_AUDIO))
            permissionsNeeded.add("Record Audio");
        if (!addPermission(permissionsList, Manifest.permission.CAMERA))
            permissionsNeeded.add("Camera");
        if (!addPermission(permissionsList, Manifest.permission.WRITE_EXTERNAL_STORAGE))
            permissionsNeeded.add("Write video");

        if (permissionsList.size() > 0) {
            if (permissionsNeeded.size() > 0) {

                String message = "You need to grant access to " + permissionsNeeded.get(0);
                for (int i = 1; i < permissionsNeeded.size(); i++)
                    message = message + ", " + permissionsNeeded.get(i);
                showMessageOKCancel(message,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                requestPermissions(permissionsList.toArray(new String[permissionsList.size()]),
                                        REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS);
                            }
                        });
                return;
            }
            requestPermissions(permissionsList.toArray(new String[permissionsList.size()]),
                    REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS);
            return;
        }

    }

    /**
     * Adds a denied permission to the list. It returns false only when the permission is denied
     * and no rationale should be shown; a granted permission returns true and is not added.
     */
    private boolean addPermission(List<String> permissionsList, String permission) {
        if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
            permissionsList.add(permission);
            // Check for Rationale Option
            if (!shouldShowRequestPermissionRationale(permission))
                return false;
        }
        return true;
    }

    /**
     * Cancel has no listener, so it only closes the dialog and nothing is requested.
     */
    private void showMessageOKCancel(String message,
                                     DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(MainActivity.this)
                .setMessage(message)
                .setPositiveButton("OK", okListener)
                .setNegativeButton("Cancel", null)
                .create()
                .show();
    }

    /**
     * Starts each of the three permissions as granted and overwrites them with the returned
     * results, so one left out of the request because it was already granted counts as granted. If
     * any result is denied, a toast points to the app settings.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS: {
                Map<String, Integer> perms = new HashMap<String, Integer>();
                // Initial
                perms.put(Manifest.permission.RECORD_AUDIO, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.CAMERA, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);

                // Fill with results
                for (int i = 0; i < permissions.length; i++)
                    perms.put(permissions[i], grantResults[i]);
                // Check that all requested permissions were granted
                if (perms.get(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED
                        && perms.get(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                        && perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)

                {

                } else {
                    Toast.makeText(this, "Some Permission is Denied. Plese check on App Setting", Toast.LENGTH_SHORT).show();
                }
                break;
            }
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        }
    }

}
