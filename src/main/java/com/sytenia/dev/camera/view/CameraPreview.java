/*
 * Shows the camera preview on a surface, streams it to the accessory service as Base64 JPEG
 * frames, and handles focusing on a tapped point. Surface callbacks drive the preview:
 * surfaceCreated starts it, and surfaceChanged calls refreshCamera. refreshCamera picks the
 * preview size and frame rate and installs a callback that compresses, rotates, mirrors and sends
 * frames at most once every 125 ms. The rotation and mirroring follow rotate and isFrontCamera,
 * which callers set. focusCamera turns normalised 0..1 coordinates into a camera focus area,
 * starts auto focus and reports the result, and an optional DrawingView shows the touched square
 * for 1.5 seconds. All outgoing data goes out as local broadcasts on the action the accessory
 * service listens for.
 */
package com.sytenia.dev.camera.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Base64;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.sytenia.dev.camera.Utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * A basic Camera preview class to implement preview camera image to phone
 * screen. Sends preview frames and focus results to the service.
 *
 */
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {
    private SurfaceHolder mHolder;
    private Camera mCamera;
    private Camera.Parameters parameters;
    private DrawingView drawingView;
    private boolean drawingViewSet = false;
    /**
     * Preview size chosen by the refresh methods.
     */
    private int widthPreivew, heigthPreview;
    /**
     * Half the side, in view pixels, of the square focus region around the touch point.
     */
    private final int RECT_FOCUS = 100;
    /**
     * Rotation index read by rotateMatrix: 0, 1 and 2 rotate the frame, while other values only
     * mirror it for a front camera or leave it as is.
     */
    private int rotate;
    private boolean isFrontCamera;
    /**
     * Holds the last auto-focus result; callers can also set it.
     */
    private boolean isFocused;


    public CameraPreview(Context context, Camera camera) {
        super(context);
        // The camera may be null here, in which case surfaceCreated skips starting the preview.
        mCamera = camera;
        mHolder = getHolder();
        mHolder.addCallback(this);
    }

    public void surfaceCreated(SurfaceHolder holder) {
        try {
            if (mCamera != null) {
                mCamera.setPreviewDisplay(holder);
                mCamera.startPreview();
            }
        } catch (IOException e) {
            Log.d(VIEW_LOG_TAG, "Error setting camera preview: " + e.getMessage());
        }
    }

    /*
     * Refresh the preview with new Camera.
     */
    public void refreshCamera(Camera camera) {
        // Without a surface there is nothing to preview into, so nothing changes, not even the
        // camera field.
        if (mHolder.getSurface() == null) {
            // preview surface does not exist
            return;
        }

        setCamera(camera);

        try {
            // The preview may already run (surfaceCreated starts it), and its size can only
            // change while it is stopped.
            mCamera.stopPreview();
            // set preview size and make any resize, rotate or
            // reformatting changes here start preview with new camera
            parameters = mCamera.getParameters();
            List<Camera.Size> supportPreviewSize = parameters
                    .getSupportedPreviewSizes();
            // Picks the second-to-last size in the camera's own list; with fewer than two entries
            // this throws, and the catch below only logs it.
            widthPreivew = supportPreviewSize.get(supportPreviewSize.size() - 2).width;
            heigthPreview = supportPreviewSize.get(supportPreviewSize.size() - 2).height;
            parameters.setJpegQuality(90);
            parameters.setPreviewSize(widthPreivew, heigthPreview);

            List<int[]> supportPreviewFps = parameters.getSupportedPreviewFpsRange();
            // The first supported range, as given: a range the camera does not list is refused.
            parameters.setPreviewFpsRange(supportPreviewFps.get(0)[0], supportPreviewFps.get(0)[1]);

            mCamera.setParameters(parameters);
            mCamera.setPreviewDisplay(mHolder);
            mCamera.startPreview();
            mCamera.setPreviewCallback(new Camera.PreviewCallback() {
                ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream();
                // Captured once when the callback is installed, so it matches the size set above;
                // each YUV buffer must have this size.
                Rect previewRect = new Rect(0, 0, parameters.getPreviewSize().width, parameters.getPreviewSize().height);
                Camera.Parameters localParameters;
                YuvImage localYuvImage;
                String encodedImage;
                // Starts at install time, so frames arriving within 125 ms of the refresh are
                // dropped too.
                long preTime = System.currentTimeMillis();
                long curTime;

                @Override
                public void onPreviewFrame(byte[] data, Camera camera) {
                    // send at most one frame every 125 ms
                    curTime = System.currentTimeMillis();
                    // At about 30 fps, with frames every 33 ms, roughly one in four is sent: with
                    // preTime at 0, frames at 33, 66 and 99 ms return early and the one at 132 ms
                    // is sent.
                    if (curTime - preTime < 125) {
                        return;
                    }
                    localParameters = camera.getParameters();
                    localYuvImage = new YuvImage(data,
                            localParameters.getPreviewFormat(),
                            previewRect.width(), previewRect.height(),
                            null);
                    // First compression at quality 50; encodeTo64 then decodes the JPEG, rotates
                    // it and compresses it again.
                    localYuvImage.compressToJpeg(previewRect, 50,
                            localByteArrayOutputStream);
                    encodedImage = encodeTo64(
                            localByteArrayOutputStream.toByteArray(),
                            previewRect.width(), previewRect.height());
                    sendMessage("preview_frame", encodedImage);
                    // Emptied after each send so the shared stream holds only the next frame's
                    // bytes.
                    localByteArrayOutputStream.reset();
                    preTime = curTime;
                }
            });
        } catch (Exception e) {
            Log.d(VIEW_LOG_TAG, "Error starting camera preview: "
                    + e.getMessage());
        }
    }

    /**
     * Works like refreshCamera, but it picks the seventh-from-last size, neither checks the
     * surface nor stops the preview first, and sends every frame without throttling.
     */
    public void refreshCamera2(Camera camera) {

        setCamera(camera);

        try {
            parameters = mCamera.getParameters();
            List<Camera.Size> supportPreviewSize = parameters
                    .getSupportedPreviewSizes();

            // Needs at least seven supported sizes; otherwise the exception is logged and no frame
            // callback is installed.
            widthPreivew = supportPreviewSize.get(supportPreviewSize.size() - 7).width;
            heigthPreview = supportPreviewSize.get(supportPreviewSize.size() - 7).height;

            parameters.setJpegQuality(50);
            parameters.setPreviewSize(widthPreivew, heigthPreview);

            List<int[]> supportPreviewFps = parameters
                    .getSupportedPreviewFpsRange();
            parameters.setPreviewFpsRange(supportPreviewFps.get(0)[0],
                    supportPreviewFps.get(0)[1]);

            mCamera.setParameters(parameters);
            mCamera.setPreviewDisplay(mHolder);
            mCamera.startPreview();
            mCamera.setPreviewCallback(new Camera.PreviewCallback() {
                ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream();
                Rect previewRect = new Rect(0, 0, parameters.getPreviewSize().width,
                        parameters.getPreviewSize().height);
                Camera.Parameters localParameters;
                YuvImage localYuvImage;
                String encodeImage;

                @Override
                public void onPreviewFrame(byte[] data, Camera camera) {

                    localParameters = camera.getParameters();
                    localYuvImage = new YuvImage(data,
                            localParameters.getPreviewFormat(),
                            previewRect.width(), previewRect.height(),
                            null);
                    localYuvImage.compressToJpeg(previewRect, 50, localByteArrayOutputStream);
                    encodeImage = encodeTo64(
                            localByteArrayOutputStream.toByteArray(),
                            previewRect.width(), previewRect.height());
                    sendMessage("preview_frame", encodeImage);
                    localByteArrayOutputStream.reset();
                }
            });
        } catch (Exception e) {
            Log.d(VIEW_LOG_TAG, "Error starting camera preview: "
                    + e.getMessage());
        }
    }

    /**
     * Decodes the JPEG back into a bitmap, applies rotateMatrix over the full width by height, and
     * re-encodes it at quality 80 as Base64 with line breaks (Base64.DEFAULT). Both bitmaps are
     * recycled before the string is returned.
     */
    private String encodeTo64(byte[] data, int widthOrignal, int heightOrginall) {
        Bitmap bitmapPicture = BitmapFactory.decodeByteArray(data, 0,
                data.length);
        ByteArrayOutputStream byteArrayBitmapStream = new ByteArrayOutputStream();

        Matrix matrix = new Matrix();
        matrix = rotateMatrix(matrix, rotate);
        Bitmap bm = Bitmap.createBitmap(bitmapPicture, 0, 0, widthOrignal,
                heightOrginall, matrix, false);
        bm.compress(Bitmap.CompressFormat.JPEG, 80, byteArrayBitmapStream);
        byte[] b = byteArrayBitmapStream.toByteArray();
        String encodedImage = Base64.encodeToString(b, Base64.DEFAULT);
        bitmapPicture.recycle();
        bm.recycle();

        return encodedImage;
    }

    /**
     * For a back camera, index 0 rotates by 90°, 1 by 180° and 2 by 270°; a front camera uses
     * 270°, 180° and 90°, then is mirrored horizontally by postScale(-1, 1), which is applied
     * after the rotation.
     */
    private Matrix rotateMatrix(Matrix matrix, int rotate) {
        switch (rotate) {
            case 0:
                if (isFrontCamera) {
                    matrix.postRotate(270);
                } else {
                    matrix.postRotate(90);
                }
                break;

            case 1:
                matrix.postRotate(180);
                break;

            case 2:
                if (isFrontCamera) {
                    matrix.postRotate(90);
                } else {
                    matrix.postRotate(270);
                }
                break;
        }
        if (isFrontCamera) {
            matrix.postScale(-1, 1);
        }
        return matrix;
    }

    /**
     * Wraps key and value with Utils.createJSONObject and broadcasts the result with the action
     * and extra the accessory service registers, which forwards it to the peer.
     */
    public void sendMessage(String key, String message) {
        String respone = Utils.createJSONObject(key, message);
        Intent i = new Intent("com.sytenia.dev.camera.camera.to.service");
        i.putExtra("from_camera_activity", respone);
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(i);
    }

    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
        // Any change of size or format reapplies the full preview setup.
        refreshCamera(mCamera);
    }

    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    /**
     * x and y are fractions of the view, swapped and flipped to suit the rotation. For example, at
     * ROTATION_0 on a 1080×1920 view with x = 0.25 and y = 0.5, focusX = 540 and focusY = 1440.
     * Any other rotation value leaves both at 0.
     */
    public void focusCamera(double x, double y, int rotationOrientation) {
        double focusX = 0, focusY = 0;
        int height = getHeight();
        int width = getWidth();

        switch (rotationOrientation) {
            case Surface.ROTATION_0:
                focusX = width * y;
                focusY = height * (1 - x);
                break;
            case Surface.ROTATION_90:
                focusX = width * (1 - x);
                focusY = height * (1 - y);
                break;
            case Surface.ROTATION_180:
                focusX = width * (1 - y);
                focusY = height * x;
                break;
            case Surface.ROTATION_270:
                focusX = width * x;
                focusY = height * y;
                break;
        }

        // The square spans RECT_FOCUS on each side; in the example it covers 440..640 horizontally
        // and 1340..1540 vertically.
        Rect touchRect = new Rect(
                (int) (focusX - RECT_FOCUS),
                (int) (focusY - RECT_FOCUS),
                (int) (focusX + RECT_FOCUS),
                (int) (focusY + RECT_FOCUS));

        // map to the camera's focus coordinate space (-1000..1000)
        final Rect targetFocusRect = new Rect(
                touchRect.left * 2000 / this.getWidth() - 1000,
                touchRect.top * 2000 / this.getHeight() - 1000,
                touchRect.right * 2000 / this.getWidth() - 1000,
                touchRect.bottom * 2000 / this.getHeight() - 1000);
        // A square near an edge reaches past it; the camera takes only areas inside -1000..1000.
        targetFocusRect.intersect(-1000, -1000, 1000, 1000);

        // Continuing the example with integer division, the target area becomes (-186, 395) to
        // (185, 604), for example 440 * 2000 / 1080 - 1000 = -186.
        doTouchFocus(targetFocusRect);

        // Runs only if a DrawingView was supplied; new Handler() below needs a Looper on the
        // calling thread.
        if (drawingViewSet) {
            drawingView.setHaveTouch(true, touchRect);
            drawingView.invalidate();

            // Remove the square indicator after 1500 msec
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    drawingView.setHaveTouch(false, new Rect(0, 0, 0, 0));
                    drawingView.invalidate();
                }
            }, 1500);
        }


    }

    // CallBack Focus
    Camera.AutoFocusCallback myAutoFocusCallback = new Camera.AutoFocusCallback() {

        @Override
        public void onAutoFocus(boolean success, Camera camera) {
            // On success it reports true to the peer and calls cancelAutoFocus; on failure it
            // reports false.
            if (success) {
                isFocused = true;
                sendMessage("result_focus", "true");
                mCamera.cancelAutoFocus();
            } else {
                isFocused = false;
                sendMessage("result_focus", "false");
            }
        }
    };

    /**
     * Sets the focus and metering area and starts auto focus.
     */
    public void doTouchFocus(final Rect tfocusRect) {
        // One area with weight 800 serves for both focus and metering, and the focus mode is set
        // to auto before autoFocus. Any failure, such as a null camera or areas the camera
        // refuses, is only logged.
        try {
            final List<Camera.Area> focusList = new ArrayList<Camera.Area>();
            Camera.Area focusArea = new Camera.Area(tfocusRect, 800);
            focusList.add(focusArea);

            Camera.Parameters para = mCamera.getParameters();
            para.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
            para.setFocusAreas(focusList);
            para.setMeteringAreas(focusList);
            mCamera.setParameters(para);

            mCamera.autoFocus(myAutoFocusCallback);


        } catch (Exception e) {
            e.printStackTrace();
            Log.i("CameraPreview", "Unable to autofocus");
        }
    }

    /**
     * The drawingViewSet flag, not a null check, decides whether the touch square is drawn.
     */
    public void setDrawingView(DrawingView drawingView) {
        this.drawingView = drawingView;
        drawingViewSet = true;
    }

    /**
     * Only replaces the reference; the preview keeps its old setup until a refresh method runs.
     */
    public void setCamera(Camera camera) {
        mCamera = camera;
    }

    public int getRotate() {
        return rotate;
    }

    public void setRotate(int rotate) {
        this.rotate = rotate;
    }

    public boolean isFrontCamera() {
        return isFrontCamera;
    }

    public void setFrontCamera(boolean isFrontCamera) {
        this.isFrontCamera = isFrontCamera;
    }

    /**
     * Overrides View.isFocused, so for this view it returns the auto-focus result rather than
     * input focus.
     */
    @Override
    public boolean isFocused() {
        return isFocused;
    }

    public void setFocused(boolean isFocused) {
        this.isFocused = isFocused;
    }
}
