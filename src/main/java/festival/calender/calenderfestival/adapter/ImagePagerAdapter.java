/*
 * Pages through a list of ContentData entries and shows each one either as a zoomable image or as
 * HTML in a WebView. An image is read from a file in SupportUtil's storage directory through a
 * FileProvider content URI. instantiateItem inflates a fresh view for each page, picks the display
 * by item type, tags the view with its position and adds it to the container, and destroyItem
 * removes it again. The list is kept by reference, so getCount reflects whatever list the caller
 * passed in. When an image finishes loading, the optional OnImageLoad listener receives the image
 * view.
 */
package festival.calender.calenderfestival.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.core.content.FileProvider;
import androidx.viewpager.widget.PagerAdapter;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import festival.calender.calenderfestival.R;
import festival.calender.calenderfestival.model.ContentData;
import festival.calender.calenderfestival.util.SupportUtil;

import java.io.File;
import java.util.List;

public class ImagePagerAdapter extends PagerAdapter {
    private List<ContentData> homeImageData;
    private Context context;
    private LayoutInflater inflater;
    private OnImageLoad onImageLoad;

    public ImagePagerAdapter(List<ContentData> listData, Context mContext, OnImageLoad onImageLoad) {
        this.homeImageData = listData;
        context = mContext;
        this.onImageLoad = onImageLoad;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return homeImageData.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // Each page is keyed by its own root view, because instantiateItem returns the inflated
        // view itself.
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The view is inflated without a parent so that container.addView below attaches it
        // exactly once.
        final View itemView = inflater.inflate(R.layout.adapter_image, null, false);
        // Item type 11 holds an image file name; other types hold HTML content
        if (homeImageData.get(position).getItemType() == 11) {
            loadImage(itemView.findViewById(R.id.iv_image), position);
            itemView.findViewById(R.id.iv_image).setVisibility(View.VISIBLE);
            itemView.findViewById(R.id.cv_pager).setVisibility(View.GONE);
        } else {
            itemView.findViewById(R.id.iv_image).setVisibility(View.GONE);
            itemView.findViewById(R.id.cv_pager).setVisibility(View.VISIBLE);
            loadWebView(itemView.findViewById(R.id.webView), position);
        }

        // The tag is the position as a string, e.g. "3", which lets the page be looked up by that
        // string.
        itemView.setTag("" + position);
        container.addView(itemView);
        return itemView;
    }

    private Uri getImageUri(String name) {
        // The name is resolved against SupportUtil.getFilePath(). The authority must match a
        // provider declared for the app, or getUriForFile throws IllegalArgumentException.
        File file = new File(SupportUtil.getFilePath(), name);
        return FileProvider.getUriForFile(context, "urdu.calendar.latest.yearcalendar.provider", file);
    }

    private void loadWebView(WebView webView, int position) {
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(true);
        // The description is raw HTML here, and the localhost base URL gives its relative
        // references a base to resolve against.
        webView.loadDataWithBaseURL("http://localhost", homeImageData.get(position).getDescription(), "text/html",
                "UTF-8", null);
    }

    private void loadImage(SubsamplingScaleImageView imageView, int position) {
        // For these items the description is a file name, not HTML.
        imageView.setImage(ImageSource.uri(getImageUri(homeImageData.get(position).getDescription())));
        imageView.setMaxScale(2.5f);
        imageView.setMinScale(0.7290168f);
        imageView.setOnImageEventListener(new SubsamplingScaleImageView.OnImageEventListener() {
            @Override
            public void onReady() {

            }

            @Override
            public void onImageLoaded() {
                // The listener may be null, so reporting the load is optional.
                if (imageView != null && onImageLoad != null) {
                    onImageLoad.OnImageLoad(imageView);
                }
            }

            @Override
            public void onPreviewLoadError(Exception e) {

            }

            @Override
            public void onImageLoadError(Exception e) {

            }

            @Override
            public void onTileLoadError(Exception e) {

            }

            @Override
            public void onPreviewReleased() {

            }
        });
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The page view is removed here because instantiateItem added it to the container.
        container.removeView((View) object);
    }

    /**
     * Called from onImageLoaded with the view whose image has just finished loading.
     */
    public interface OnImageLoad {
        void OnImageLoad(SubsamplingScaleImageView imageView);
    }
}
