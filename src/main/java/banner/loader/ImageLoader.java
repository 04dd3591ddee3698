package banner.loader;

import android.content.Context;
import android.widget.ImageView;

/**
 * Draws one banner page: the Banner asks for a view, then has the picture at path loaded into it.
 */
public abstract class ImageLoader {

    public ImageView createImageView(Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
