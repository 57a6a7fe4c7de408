/*
 * Receives frames from an ImageReader during a screen capture, passes over the first four, and
 * turns the fifth into a bitmap saved as a screenshot file. On success it sets the capture
 * activity's result to OK. When the count reaches five it calls onCaptureFinished with the saved
 * file, or with null if saving threw. Each frame is handled inside a synchronized method while
 * holding the capture's imageLock, so the count moves one frame at a time.
 */
package com.tools.screenshot.ui.activities;

import android.app.Activity;
import android.graphics.Bitmap;
import android.media.Image;
import android.media.ImageReader;

import com.tools.screenshot.util.BitmapSaver;
import com.tools.screenshot.util.ScreenshotManager;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

class ImageSaveListener implements ImageReader.OnImageAvailableListener
{
    final ScreenCaptureLollipopAndAbove capture;

    private Image image;

    /**
     * Counts the non-null frames acquired. Only the frame that brings it to exactly five is saved.
     */
    private int imageCount;

    public ImageSaveListener(ScreenCaptureLollipopAndAbove screenCaptureLollipopAndAbove)
    {
        capture = screenCaptureLollipopAndAbove;
        image = null;
        imageCount = 0;
    }

    /**
     * Uses only the first plane's buffer and geometry, and sizes the bitmap from the display
     * metrics held by the capture. The file format comes from ScreenshotManager. Each null check
     * throws, and onImageAvailable catches and logs the failure.
     */
    private File saveImage(Image image) throws IOException
    {
        if (image == null) {
            throw new NullPointerException("image is null");
        }

        Image.Plane[] planes = image.getPlanes();
        if (planes == null) {
            throw new RuntimeException(String.format(
                    "image=%s, does not have planes",
                    image
            ));
        }
        ByteBuffer buffer = planes[0].getBuffer();
        if (buffer == null) {
            throw new RuntimeException(String.format(
                    "image=%s, planes[0], buffer is null",
                    image
            ));
        }
        int pixelStride = planes[0].getPixelStride();
        int rowStride = planes[0].getRowStride();
        // Row stride can exceed pixelStride times width when the buffer pads its rows. Example:
        // width 1080, pixelStride 4 and rowStride 4352 give rowPadding 32, which is 8 extra pixels
        // per row.
        int rowPadding = rowStride - pixelStride * capture.projectionMetrics.displayMetrics.widthPixels;

        // create bitmap
        Bitmap bitmap = Bitmap.createBitmap(
                capture.projectionMetrics.displayMetrics,
                capture.projectionMetrics.displayMetrics.widthPixels + rowPadding / pixelStride,
                capture.projectionMetrics.displayMetrics.heightPixels,
                Bitmap.Config.ARGB_8888
        );
        if (bitmap == null) {
            throw new NullPointerException(
                    String.format(
                            "image=%s, bitmap is null for projectionMetrics.width=%d, rowPadding=%d, pixelStride=%d",
                            image,
                            capture.projectionMetrics.displayMetrics.widthPixels,
                            rowPadding,
                            pixelStride
                    )
            );
        }
        // The bitmap was widened by rowPadding / pixelStride pixels so that each bitmap row lines
        // up with one padded buffer row. In the example above it is 1088 pixels wide, and the
        // padding columns stay in the bitmap.
        bitmap.copyPixelsFromBuffer(buffer);

        // write bitmap to a file
        File outputFile = ScreenshotManager.createScreenshotFile(capture);
        BitmapSaver.save(
                capture,
                bitmap,
                outputFile,
                ScreenshotManager.getImageFormat(capture)
        );

        ScreenCaptureLollipopAndAbove.logger.info("image saved successfully to %s", outputFile.getAbsolutePath());
        return outputFile;
    }

    @Override
    public synchronized void onImageAvailable(ImageReader imageReader)
    {
        capture.imageLock.lock();
        File outputFile = null;
        try {
            // acquireLatestImage drops older queued frames and returns null when none is ready. In
            // that case nothing is counted, and the finally block still unlocks.
            image = imageReader.acquireLatestImage();
            if (image == null) {
                return;
            }

            imageCount++;

            if (imageCount == 5) {
                outputFile = saveImage(image);
                capture.setResult(Activity.RESULT_OK);
            }
        } catch (IllegalStateException e) {
            // acquireLatestImage throws IllegalStateException when the reader already has its
            // maximum number of images acquired. That case is only logged and is not treated as a
            // save failure.
            ScreenCaptureLollipopAndAbove.logger.info("acquired %d images", 5);
        } catch (Throwable throwable) {
            // Any other failure, including one from saveImage, is reported. The result is not set
            // to OK, and outputFile stays null.
            ScreenCaptureLollipopAndAbove.logger.logError(
                    capture,
                    throwable,
                    true,
                    "Failed to save screenshot"
            );
        } finally {
            // The lock is released before the image is closed and the capture is finished, so
            // onCaptureFinished runs without holding imageLock.
            capture.imageLock.unlock();

            // Closing each acquired frame hands its buffer back to the reader. Without this the
            // reader runs out of images and starts throwing IllegalStateException.
            if (image != null) {
                image.close();
            }

            // Finishing depends on the count being five, not on whether the save worked, so a
            // failed save still ends the capture with a null file.
            if (imageCount == 5) {
                capture.onCaptureFinished(outputFile);
            }
        }
    }
}
