/*
 * Runs the back camera through camera2 for a preview and for still pictures. Both the activity
 * lifecycle and the TextureView call open(), which proceeds only once the activity is resumed, the
 * surface exists and no device is open. The opened device starts one session that feeds both the
 * preview surface and a JPEG ImageReader. takePicture sends a still capture to the reader, whose
 * listener writes the JPEG to the cache directory and hands its path to the callback. focusAt runs
 * a one-shot autofocus on a tapped region, errors go to onCameraError, and pausing closes
 * everything.
 */
package com.prilaria.word.view.camera2;

import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureFailure;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;
import android.hardware.camera2.params.MeteringRectangle;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.Image;
import android.media.ImageReader;
import android.util.Size;
import android.view.Surface;
import android.view.TextureView;

import androidx.activity.ComponentActivity;
import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.util.Arrays;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** Back camera (camera2) previewed on a TextureView while the activity is resumed; JPEG pictures go to the cache folder. */
public final class CameraHelper implements TextureView.SurfaceTextureListener {

    public interface Callback {
        void onCameraError();

        void onPathSelected(@NonNull String path);
    }

    private final ComponentActivity activity;
    private final TextureView textureView;
    /**
     * Must be set before the camera reports anything, because error() and save() call it without a
     * null check.
     */
    private Callback callback;
    private boolean resumed;
    private CameraDevice device;
    private CameraCaptureSession session;
    /**
     * This builder is kept and changed in place: focusAt sets its AF mode, regions and trigger,
     * and takePicture copies the AF settings from it.
     */
    private CaptureRequest.Builder preview;
    private ImageReader reader;
    private Size previewSize;
    private Rect sensorRect;
    private int sensorOrientation;

    public CameraHelper(ComponentActivity activity, TextureView textureView) {
        this.activity = activity;
        this.textureView = textureView;
        textureView.setSurfaceTextureListener(this);
        // Resume opens the camera and pause closes it. Together with onSurfaceTextureAvailable,
        // this makes whichever comes last, resume or surface readiness, start the camera.
        activity.getLifecycle().addObserver((LifecycleEventObserver) (owner, event) -> {
            if (event == Lifecycle.Event.ON_RESUME) {
                resumed = true;
                open();
            } else if (event == Lifecycle.Event.ON_PAUSE) {
                resumed = false;
                close();
            }
        });
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    private void open() {
        // Skips a second open while a device is held, and waits while paused or before the
        // TextureView has its surface.
        if (!resumed || device != null || !textureView.isAvailable()) return;
        try {
            CameraManager manager = (CameraManager) activity.getSystemService(Context.CAMERA_SERVICE);
            String[] ids = manager.getCameraIdList();
            // Starts from the first listed camera and lets the last back-facing one win; an empty
            // list throws here and ends in error().
            String id = ids[0];
            for (String c : ids) {
                Integer facing = manager.getCameraCharacteristics(c).get(CameraCharacteristics.LENS_FACING);
                if (facing != null && facing == CameraCharacteristics.LENS_FACING_BACK) id = c;
            }
            CameraCharacteristics ch = manager.getCameraCharacteristics(id);
            StreamConfigurationMap map = ch.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
            // JPEG uses the largest output size, while the preview is capped at 1920×1080 of area,
            // which is 2,073,600 pixels.
            Size jpeg = largest(map.getOutputSizes(ImageFormat.JPEG), Integer.MAX_VALUE);
            previewSize = largest(map.getOutputSizes(SurfaceTexture.class), 1920 * 1080);
            sensorRect = ch.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
            sensorOrientation = ch.get(CameraCharacteristics.SENSOR_ORIENTATION);
            reader = ImageReader.newInstance(jpeg.getWidth(), jpeg.getHeight(), ImageFormat.JPEG, 1);
            reader.setOnImageAvailableListener(r -> save(r.acquireLatestImage()), null);
            manager.openCamera(id, new CameraDevice.StateCallback() {
                @Override
                public void onOpened(@NonNull CameraDevice camera) {
                    // The activity may have paused while the camera was opening, so the late
                    // device is closed instead of kept.
                    if (!resumed) {
                        camera.close();
                        return;
                    }
                    device = camera;
                    startPreview();
                }

                @Override
                public void onDisconnected(@NonNull CameraDevice camera) {
                    close();
                }

                @Override
                public void onError(@NonNull CameraDevice camera, int error) {
                    // device may not be set yet if the error comes before onOpened, so the given
                    // camera is closed directly before close() releases the rest.
                    camera.close();
                    close();
                    error();
                }
            }, null);
        } catch (Exception e) {
            error();
        }
    }

    /**
     * Returns the largest size whose area is at most maxArea, starting from the first entry. For
     * example, {640×480, 1920×1080, 3840×2160} with the preview cap picks 1920×1080, because
     * 3840×2160 (8,294,400) is over 2,073,600.
     */
    private static Size largest(Size[] sizes, int maxArea) {
        Size best = sizes[0];
        for (Size s : sizes) {
            int area = s.getWidth() * s.getHeight();
            if (area <= maxArea && area > best.getWidth() * best.getHeight()) best = s;
        }
        return best;
    }

    private void startPreview() {
        try {
            SurfaceTexture texture = textureView.getSurfaceTexture();
            texture.setDefaultBufferSize(previewSize.getWidth(), previewSize.getHeight());
            Surface surface = new Surface(texture);
            preview = device.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
            preview.addTarget(surface);
            preview.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
            // Both surfaces must be session outputs: the preview's target and the reader's, which
            // takePicture later targets.
            device.createCaptureSession(Arrays.asList(surface, reader.getSurface()), new CameraCaptureSession.StateCallback() {
                @Override
                public void onConfigured(@NonNull CameraCaptureSession s) {
                    session = s;
                    repeat(null);
                }

                @Override
                public void onConfigureFailed(@NonNull CameraCaptureSession s) {
                    error();
                }
            }, null);
        } catch (Exception e) {
            error();
        }
    }

    private void repeat(CameraCaptureSession.CaptureCallback listener) {
        try {
            session.setRepeatingRequest(preview.build(), listener, null);
        } catch (Exception e) {
            error();
        }
    }

    private void close() {
        if (session != null) session.close();
        if (device != null) device.close();
        if (reader != null) reader.close();
        session = null;
        device = null;
        reader = null;
    }

    /**
     * Gives the JPEG_ORIENTATION degrees as sensor orientation minus display rotation, with 360
     * added to keep the result non-negative. Sensor 90 with ROTATION_90 gives (90 - 90 + 360) %
     * 360 = 0, and sensor 0 with ROTATION_270 gives (0 - 270 + 360) % 360 = 90.
     */
    private int jpegOrientation() {
        return (sensorOrientation - activity.getWindowManager().getDefaultDisplay().getRotation() * 90 + 360) % 360;
    }

    public void takePicture() {
        if (session == null) {
            error();
            return;
        }
        try {
            CaptureRequest.Builder b = device.createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE);
            b.addTarget(reader.getSurface());
            // Copying the AF mode and regions keeps a point chosen by focusAt for the still shot.
            b.set(CaptureRequest.CONTROL_AF_MODE, preview.get(CaptureRequest.CONTROL_AF_MODE));
            b.set(CaptureRequest.CONTROL_AF_REGIONS, preview.get(CaptureRequest.CONTROL_AF_REGIONS));
            b.set(CaptureRequest.JPEG_ORIENTATION, jpegOrientation());
            session.capture(b.build(), new CameraCaptureSession.CaptureCallback() {
                @Override
                public void onCaptureFailed(@NonNull CameraCaptureSession s, @NonNull CaptureRequest r, @NonNull CaptureFailure f) {
                    error();
                }
            }, null);
        } catch (Exception e) {
            error();
        }
    }

    private void save(Image image) {
        File file = new File(activity.getCacheDir(), "scan_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            ByteBuffer buffer = image.getPlanes()[0].getBuffer();
            byte[] bytes = new byte[buffer.remaining()];
            buffer.get(bytes);
            // The image is closed as soon as its bytes are copied, which frees the reader's single
            // buffer before the file is written.
            image.close();
            out.write(bytes);
        } catch (Exception e) {
            error();
            return;
        }
        callback.onPathSelected(file.getPath());
    }

    /** Focuses on the view point (x, y); done is called once focusing has ended. */
    public void focusAt(float x, float y, Function0<Unit> done) {
        // Without a session there is nothing to focus, so done runs at once and the caller can
        // still finish its focus UI.
        if (session == null) {
            done.invoke();
            return;
        }
        // Turns the tap point into a 0..1 fraction of the view, then rotates it about the centre
        // by the negative JPEG orientation into sensor axes; the centre (0.5, 0.5) stays put.
        float[] p = {x / textureView.getWidth(), y / textureView.getHeight()};
        Matrix m = new Matrix();
        m.setRotate(-jpegOrientation(), 0.5f, 0.5f);
        m.mapPoints(p);
        // Scales the point into the active array and centres a box there a tenth of the array's
        // width and height. A 4000×3000 array with left and top 0 and a centre tap gives cx 2000
        // and cy 1500 with half-sizes 200 and 150, so the box spans 1800..2200 by 1350..1650.
        int cx = sensorRect.left + (int) (p[0] * sensorRect.width()), cy = sensorRect.top + (int) (p[1] * sensorRect.height());
        int w = sensorRect.width() / 20, h = sensorRect.height() / 20;
        Rect r = new Rect(cx - w, cy - h, cx + w, cy + h);
        r.intersect(sensorRect);
        MeteringRectangle[] area = {new MeteringRectangle(r, MeteringRectangle.METERING_WEIGHT_MAX - 1)};
        preview.set(CaptureRequest.CONTROL_AF_REGIONS, area);
        // AUTO mode makes the trigger run one focus scan that then locks. The mode stays AUTO with
        // this region for later preview frames and pictures.
        preview.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_AUTO);
        preview.set(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_START);
        try {
            // The START trigger goes in a single capture; if it were left in the repeating
            // request, every frame would restart the scan.
            session.capture(preview.build(), null, null);
        } catch (Exception e) {
            error();
            done.invoke();
            return;
        }
        preview.set(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_IDLE);
        repeat(new CameraCaptureSession.CaptureCallback() {
            private boolean called;

            @Override
            public void onCaptureCompleted(@NonNull CameraCaptureSession s, @NonNull CaptureRequest request, @NonNull TotalCaptureResult result) {
                Integer state = result.get(CaptureResult.CONTROL_AF_STATE);
                // Either locked state ends the scan, and a missing state also counts so done is
                // not left waiting. called limits done to one call, although this callback runs on
                // every repeating frame.
                if (!called && (state == null || state == CaptureResult.CONTROL_AF_STATE_FOCUSED_LOCKED
                        || state == CaptureResult.CONTROL_AF_STATE_NOT_FOCUSED_LOCKED)) {
                    called = true;
                    done.invoke();
                }
            }
        });
    }

    private void error() {
        callback.onCameraError();
    }

    @Override
    public void onSurfaceTextureAvailable(@NonNull SurfaceTexture surface, int width, int height) {
        open();
    }

    @Override
    public void onSurfaceTextureSizeChanged(@NonNull SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(@NonNull SurfaceTexture surface) {
        // Returning true lets the TextureView release the SurfaceTexture; the camera itself is
        // closed on ON_PAUSE.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(@NonNull SurfaceTexture surface) {
    }
}

