/*
 * Robolectric tests that drive ImagePagerAdapter inside a ViewPager on a plain Activity. show()
 * builds the pager and installs the adapter with a callback that appends image views to the shared
 * loaded list. It then idles the main looper so that pages exist before lookups. One test checks
 * how HTML items are paged and tagged. The other writes a real PNG and waits for its background
 * decode.
 */
package festival.calender.calenderfestival.adapter;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.view.View;
import android.webkit.WebView;
import androidx.viewpager.widget.ViewPager;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import festival.calender.calenderfestival.R;
import festival.calender.calenderfestival.model.ContentData;
import festival.calender.calenderfestival.util.SupportUtil;
import java.io.File;
import java.io.FileOutputStream;
import java.util.*;
import java.util.concurrent.ThreadPoolExecutor;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ImagePagerAdapterTest {
    /**
     * Gets each view the adapter reports through its callback; the image test expects exactly one
     * entry.
     */
    private final List<SubsamplingScaleImageView> loaded = new ArrayList<>();
    private ViewPager pager;

    /**
     * Call this before using pager; idling the looper runs queued main-thread work such as layout,
     * which creates the pages.
     */
    private ImagePagerAdapter show(List<ContentData> items) {
        Activity activity = Robolectric.setupActivity(Activity.class);
        pager = new ViewPager(activity);
        activity.setContentView(pager);
        ImagePagerAdapter adapter = new ImagePagerAdapter(items, activity, loaded::add);
        pager.setAdapter(adapter);
        shadowOf(getMainLooper()).idle();
        return adapter;
    }

    @Test
    public void htmlItemsArePagedInWebViews() {
        List<ContentData> items = new ArrayList<>(Arrays.asList(new ContentData(1, "<p>1</p>"), new ContentData(2, "<p>2</p>")));
        ImagePagerAdapter adapter = show(items);
        // Pages are tagged with their position as a string; position 1 holds the second item, so
        // its WebView got "<p>2</p>".
        View page = pager.findViewWithTag("1");
        assertEquals(View.VISIBLE, page.findViewById(R.id.cv_pager).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.iv_image).getVisibility());
        assertEquals("<p>2</p>", shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data);
        // ViewPager also keeps the neighbouring page, so position 0 is instantiated too.
        assertNotNull(pager.findViewWithTag("0"));
        // Appending a duplicate reference raises the count from 2 to 3 once notifyDataSetChanged
        // runs.
        items.add(items.get(0));
        adapter.notifyDataSetChanged();
        assertEquals(3, adapter.getCount());
        // destroyItem has to remove the page from the pager, so the tag lookup then returns null.
        adapter.destroyItem(pager, 1, page);
        assertNull(pager.findViewWithTag("1"));
    }

    @Test
    public void imageItemLoadsItsFileAndAMissingFileIsIgnored() throws Exception {
        File folder = new File(SupportUtil.getFilePath());
        folder.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(folder, "day.png"))) {
            // The 40 by 30 size drawn here is what getSWidth and getSHeight must report below.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Both items use type 11, but only day.png exists, so the second load must add nothing to
        // loaded.
        show(Arrays.asList(new ContentData(11, "day.png"), new ContentData(11, "missing.png")));
        View page = pager.findViewWithTag("0");
        SubsamplingScaleImageView image = page.findViewById(R.id.iv_image);
        assertEquals(View.VISIBLE, image.getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.cv_pager).getVisibility());

        // The full decode starts from onDraw, which nothing calls here; wait out the missing file's task too.
        ThreadPoolExecutor decoders = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        Canvas canvas = new Canvas(Bitmap.createBitmap(800, 800, Bitmap.Config.ARGB_8888));
        // Runs up to 300 rounds of 10 ms each, about 3 s, while nothing is loaded or any decoder
        // thread is active, drawing each round to start the decode.
        for (int i = 0; i < 300 && (loaded.isEmpty() || decoders.getActiveCount() > 0); i++) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
            pager.draw(canvas);
        }
        shadowOf(getMainLooper()).idle();
        assertEquals(Collections.singletonList(image), loaded);
        assertEquals(40, image.getSWidth());
        assertEquals(30, image.getSHeight());
    }
}
