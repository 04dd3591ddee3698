// Stand-in for crazycodeboy's TakePhoto library (not served by any registry): starts the system
// gallery or camera from the fragment, then crops the returned picture to the asked aspect ratio,
// compresses it as JPEG under the configured size and writes it to the output file, whose path
// reaches takeSuccess as the compressed path.
package com.jph.takephoto.app;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.model.TakePhotoOptions;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * Only a support fragment can host the picker in this stub, while the library also has a
 * constructor that takes an activity.
 */
public class TakePhotoImpl implements TakePhoto {
    private static final int REQUEST_GALLERY = 1001;
    private static final int REQUEST_CAPTURE = 1002;
    private static final String KEY_OUT = "takephoto_out_uri";
    private static final String KEY_CROP = "takephoto_crop";

    private final Fragment fragment;
    private final TakeResultListener listener;
    private Uri outPutUri;
    private CropOptions cropOptions;
    private CompressConfig compressConfig;

    public TakePhotoImpl(Fragment fragment, TakeResultListener listener) {
        this.fragment = fragment;
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            outPutUri = savedInstanceState.getParcelable(KEY_OUT);
            cropOptions = (CropOptions) savedInstanceState.getSerializable(KEY_CROP);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelable(KEY_OUT, outPutUri);
        outState.putSerializable(KEY_CROP, cropOptions);
    }

    @Override
    public void onPickFromCaptureWithCrop(Uri outPutUri, CropOptions options) {
        this.outPutUri = outPutUri;
        this.cropOptions = options;
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outPutUri);
        fragment.startActivityForResult(intent, REQUEST_CAPTURE);
    }

    @Override
    public void onPickFromGalleryWithCrop(Uri outPutUri, CropOptions options) {
        this.outPutUri = outPutUri;
        this.cropOptions = options;
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        fragment.startActivityForResult(intent, REQUEST_GALLERY);
    }

    /**
     * showCompressDialog is ignored here, so no progress dialog appears; the library shows one
     * while it compresses when this is true.
     */
    @Override
    public void onEnableCompress(CompressConfig config, boolean showCompressDialog) {
        this.compressConfig = config;
    }

    @Override
    public void setTakePhotoOptions(TakePhotoOptions options) {
        // Only the system gallery is offered here, whatever the option says.
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_GALLERY && requestCode != REQUEST_CAPTURE) {
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            listener.takeCancel();
            return;
        }
        Uri source = requestCode == REQUEST_GALLERY ? (data == null ? null : data.getData()) : outPutUri;
        TImage image = TImage.of(source == null ? "" : source.toString());
        if (source == null || outPutUri == null) {
            listener.takeFail(TResult.of(image), "没有获取到图片");
            return;
        }
        try {
            Bitmap bitmap;
            try (InputStream in = fragment.getActivity().getContentResolver().openInputStream(source)) {
                bitmap = BitmapFactory.decodeStream(in);
            }
            if (bitmap == null) {
                listener.takeFail(TResult.of(image), "图片无法读取");
                return;
            }
            // The crop is made at once without any crop screen, so the user cannot choose the
            // area, while the library opens a crop activity for it.
            bitmap = crop(bitmap);
            File out = new File(outPutUri.getPath());
            if (out.getParentFile() != null) out.getParentFile().mkdirs();
            try (FileOutputStream os = new FileOutputStream(out)) {
                os.write(compress(bitmap));
            }
            image.setCompressPath(out.getAbsolutePath());
            listener.takeSuccess(TResult.of(image));
        } catch (Exception e) {
            listener.takeFail(TResult.of(image), e.toString());
        }
    }

    /** Cuts the largest centred part that has the crop options' aspect ratio. */
    private Bitmap crop(Bitmap bitmap) {
        if (cropOptions == null || cropOptions.getAspectX() <= 0 || cropOptions.getAspectY() <= 0) {
            return bitmap;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int cropW = w;
        int cropH = w * cropOptions.getAspectY() / cropOptions.getAspectX();
        if (cropH > h) {
            cropH = h;
            cropW = h * cropOptions.getAspectX() / cropOptions.getAspectY();
        }
        return Bitmap.createBitmap(bitmap, (w - cropW) / 2, (h - cropH) / 2, Math.max(1, cropW), Math.max(1, cropH));
    }

    /** JPEG at falling quality, then at half the size, until it fits under the maximum. */
    private byte[] compress(Bitmap bitmap) {
        // Only the byte limit of the Luban options is used here, met by a JPEG quality and halving
        // loop, while the library hands the options to its Luban compressor.
        int maxSize = compressConfig == null ? Integer.MAX_VALUE : compressConfig.getMaxSize();
        int quality = 90;
        byte[] bytes = encode(bitmap, quality);
        while (bytes.length > maxSize) {
            if (quality > 10) {
                quality -= 10;
            } else if (bitmap.getWidth() > 1 && bitmap.getHeight() > 1) {
                bitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() / 2, bitmap.getHeight() / 2, true);
            } else {
                break;
            }
            bytes = encode(bitmap, quality);
        }
        return bytes;
    }

    private static byte[] encode(Bitmap bitmap, int quality) {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, os);
        return os.toByteArray();
    }
}
