/*
 * Shows a list of images full screen in a swipeable pager, opened through start() or an intent
 * carrying the same two extras. onCreate reads the image list and start index, then attaches an
 * adapter that builds one zoomable PhotoView per page and loads it with Glide, using a thumbnail
 * request when one is given. One Glide listener hides the shared loading bar and records the
 * positions whose main image failed, and the page listener uses that set to update the "n/total"
 * counter and to repeat the failure toast. Tapping any image closes the activity.
 */
package com.yy.wanwu.android.activitys;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.ViewTarget;
import com.bumptech.glide.request.target.Target;
import com.yy.wanwu.android.widget.HackyViewPager;
import com.yysec.shell.StartShell;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 查看图片
 */

public class ImagesViewActivity extends BaseActivity {
    /**
     * Extra keys carry the package name as a prefix so they cannot collide with extras from other
     * components.
     */
    public static final String EXTRA_IMAGE_URLS = ImagesViewActivity.class.getPackage().getName() + ".ImageUrls";
    public static final String EXTRA_SELECTED = ImagesViewActivity.class.getPackage().getName() + ".Selected";

    private TextView pageCounter;
    private ProgressBar loadingBar;

    /**
     * Stays null when the asset cannot be opened, and is then passed to Glide as the error
     * drawable as it is.
     */
    private BitmapDrawable errorDrawable;

    private ArrayList<ImageUrl> imageUrls;
    private int startIndex;

    /**
     * Positions whose main image load reported an exception. It is a set, so a position that fails
     * again is recorded only once.
     */
    private Set<Integer> failedIndexes = new HashSet<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content, so this call comes
        // first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (getSupportActionBar() != null)
            getSupportActionBar().hide();

        setContentView(StartShell.E(2044));

        Intent intent = getIntent();
        imageUrls = (ArrayList<ImageUrl>) intent.getSerializableExtra(EXTRA_IMAGE_URLS);
        startIndex = intent.getIntExtra(EXTRA_SELECTED, 0);

        pageCounter = (TextView) findViewById(StartShell.E(2045));
        // The counter is 1-based: startIndex 0 with 5 URLs shows "1/5".
        pageCounter.setText(startIndex + 1 + "/" + imageUrls.size());
        loadingBar = (ProgressBar) findViewById(StartShell.E(2046));

        try {
            errorDrawable = new BitmapDrawable(getResources(), getAssets().open("server_err.png"));
        } catch (IOException e) {
            // drawable do not set
        }

        HackyViewPager viewPager = (HackyViewPager) findViewById(StartShell.E(2047));
        viewPager.setAdapter(new ImagePagerAdapter());
        // Keeps the counter in step with swipes and repeats the failure toast when the user lands
        // on a page whose image already failed.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                pageCounter.setText(position + 1 + "/" + imageUrls.size());
                if (failedIndexes.contains(position))
                    Toast.makeText(getApplicationContext(), "下载图片失败", Toast.LENGTH_SHORT).show();
            }
        });
        viewPager.setCurrentItem(startIndex);
    }

    /**
     * urls must not be null, because onCreate calls size() on it. selected is a zero-based index
     * into urls.
     */
    public static void start(Context context, ArrayList<ImageUrl> urls, int selected) {
        Intent intent = new Intent(context, ImagesViewActivity.class);
        intent.putExtra(EXTRA_IMAGE_URLS, urls);
        intent.putExtra(EXTRA_SELECTED, selected);
        context.startActivity(intent);
    }

    /**
     * Each page's view is also the key object that the pager tracks, so isViewFromObject compares
     * by identity and destroyItem removes that same view.
     */
    private class ImagePagerAdapter extends PagerAdapter {

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return createPhotoView(container, position);
        }

        @Override
        public int getCount() {
            return imageUrls.size();
        }

        public View createPhotoView(ViewGroup container, int position) {
            // The single loading bar is shown for every page the pager creates, and glideListener
            // hides it on the first result or failure of any request.
            loadingBar.setVisibility(View.VISIBLE);

            ImageUrl imageUrl = imageUrls.get(position);
            PhotoView photoView = new PhotoView(container.getContext());
            photoView.setOnViewTapListener(tapListener);

            DrawableRequestBuilder<String> drawableRequestBuilder = Glide.with(ImagesViewActivity.this).load(imageUrl.url)
                    .listener(glideListener).error(errorDrawable);
            // A thumbnail request is chained only for a non-empty thumbUrl. Glide loads it
            // alongside the main image and shows it until the full image is ready.
            if (imageUrl.thumbUrl != null && imageUrl.thumbUrl.length() != 0) {
                drawableRequestBuilder = drawableRequestBuilder
                        .thumbnail(Glide.with(ImagesViewActivity.this).load(imageUrl.thumbUrl));
            }
            drawableRequestBuilder.into(photoView);

            // The view must be added to the container before it is returned, as PagerAdapter
            // expects from instantiateItem.
            container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /**
     * Shared by every page. Both callbacks return false so Glide still applies its own handling to
     * the target: the error drawable on failure, or the loaded image on success.
     */
    private RequestListener<String, GlideDrawable> glideListener = new RequestListener<String, GlideDrawable>() {
        @Override
        public boolean onException(Exception e, String url, Target<GlideDrawable> target, boolean isFirstResource) {
            loadingBar.setVisibility(View.GONE);
            // add() returns true only the first time a position fails. The toast shows here only
            // for the opening page; other pages get their toast from onPageSelected when they are
            // shown.
            int index = indexOfUrl(url);
            boolean failed = failedIndexes.add(index);
            if (index == startIndex && failed)
                Toast.makeText(getApplicationContext(), "下载图片失败", Toast.LENGTH_SHORT).show();

            // CENTER draws the error drawable at its own size instead of scaling it to fill the
            // PhotoView.
            if (target instanceof ViewTarget) {
                ImageView imageView = (ImageView) ((ViewTarget) target).getView();
                imageView.setScaleType(ImageView.ScaleType.CENTER);
            }
            return false;
        }

        @Override
        public boolean onResourceReady(GlideDrawable resource, String url, Target<GlideDrawable> target, boolean isFirstResource, boolean
                isFromMemoryCache) {
            loadingBar.setVisibility(View.GONE);
            return false;
        }

        // Linear scan over the list. It returns the first position for which StartShell.A(1153,
        // url, entry.url) holds, so duplicate URLs map to their first position, and it returns -1
        // when no entry matches.
        private int indexOfUrl(String url) {
            int index = 0;
            for (ImageUrl imageUrl : imageUrls) {
                if (StartShell.A(1153, url, imageUrl.url))
                    return index;
                else
                    ++index;
            }
            return -1;
        }
    };

    /**
     * A tap anywhere on an image closes the viewer.
     */
    private PhotoViewAttacher.OnViewTapListener tapListener = new PhotoViewAttacher.OnViewTapListener() {
        @Override
        public void onViewTap(View view, float x, float y) {
            finish();
        }
    };

    /**
     * Serializable so that an ArrayList of these can travel as an intent extra. thumbUrl is
     * optional: null or empty means no thumbnail request is made.
     */
    public static class ImageUrl implements Serializable {
        public String url;
        public String thumbUrl;

        public ImageUrl() {
        }

        public ImageUrl(String url, String thumbUrl) {
            this.url = url;
            this.thumbUrl = thumbUrl;
        }
    }
}
