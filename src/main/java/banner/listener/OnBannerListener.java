package banner.listener;

/**
 * Told which page of a Banner was tapped.
 */
public interface OnBannerListener {
    void OnBannerClick(int position);
}
