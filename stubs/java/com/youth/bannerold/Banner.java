/*
 * Stand-in for com.youth.bannerold.Banner (not served by the registry): pages through the list
 * given to setImages, each page made and filled by the image loader or holder creator. Paging
 * wraps around: with more than one item the pager holds a copy of the last item before the first
 * and of the first after the last, so pager item i + 1 shows list item i (setCurrentItem takes
 * pager items), while the page listener and OnBannerListener get list positions. startAutoPlay
 * turns the page every few seconds; a finger on the banner holds it.
 */
package com.youth.bannerold;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.youth.bannerold.holder.HolderCreator;
import com.youth.bannerold.listener.OnBannerListener;
import com.youth.bannerold.loader.ImageLoaderInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * This stub draws no indicator dots or titles, which the library shows. Its start() never begins
 * auto-play, while the library's start() does so whenever auto-play is on, as it is by default;
 * here auto-play runs only after startAutoPlay().
 */
public class Banner extends FrameLayout {

    private static final long AUTO_PLAY_DELAY = 3000;

    private final ViewPager viewPager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ImageLoaderInterface imageLoader;
    private HolderCreator holderCreator;
    private List<?> images = new ArrayList<>();
    private OnBannerListener bannerListener;
    private ViewPager.OnPageChangeListener pageChangeListener;
    private boolean autoPlay;

    private final Runnable autoPlayTask = new Runnable() {
        @Override
        public void run() {
            if (images.size() > 1) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                handler.postDelayed(this, AUTO_PLAY_DELAY);
            }
        }
    };

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (pageChangeListener != null) {
                    pageChangeListener.onPageScrolled(toRealPosition(position), positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                if (pageChangeListener != null) {
                    pageChangeListener.onPageSelected(toRealPosition(position));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Once a move onto one of the two copies has settled, jump to the real page.
                int count = images.size();
                if (state == ViewPager.SCROLL_STATE_IDLE && count > 1) {
                    if (viewPager.getCurrentItem() == 0) {
                        viewPager.setCurrentItem(count, false);
                    } else if (viewPager.getCurrentItem() == count + 1) {
                        viewPager.setCurrentItem(1, false);
                    }
                }
                if (pageChangeListener != null) {
                    pageChangeListener.onPageScrollStateChanged(state);
                }
            }
        });
    }

    public Banner setImageLoader(ImageLoaderInterface imageLoader) {
        this.imageLoader = imageLoader;
        this.holderCreator = null;
        return this;
    }

    public Banner setImageLoader(HolderCreator holderCreator) {
        this.holderCreator = holderCreator;
        this.imageLoader = null;
        return this;
    }

    public Banner setImages(List<?> imageUrls) {
        this.images = imageUrls;
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener listener) {
        this.bannerListener = listener;
        return this;
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener onPageChangeListener) {
        this.pageChangeListener = onPageChangeListener;
    }

    /** Stops auto-play and empties the banner, ready for setImages(...).start(). */
    public Banner reset() {
        stopAutoPlayTask();
        autoPlay = false;
        images = new ArrayList<>();
        if (viewPager.getAdapter() != null) {
            viewPager.getAdapter().notifyDataSetChanged();
        }
        return this;
    }

    /** Builds the pages for the current list and shows the first item. */
    public Banner start() {
        viewPager.setAdapter(new BannerPagerAdapter());
        viewPager.setCurrentItem(images.size() > 1 ? 1 : 0, false);
        return this;
    }

    public void startAutoPlay() {
        autoPlay = true;
        stopAutoPlayTask();
        handler.postDelayed(autoPlayTask, AUTO_PLAY_DELAY);
    }

    public void setCurrentItem(int item) {
        viewPager.setCurrentItem(item);
    }

    private void stopAutoPlayTask() {
        handler.removeCallbacks(autoPlayTask);
    }

    private int toRealPosition(int position) {
        int count = images.size();
        if (count <= 1) {
            return position;
        }
        return (position - 1 + count) % count;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (autoPlay) {
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                stopAutoPlayTask();
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                startAutoPlay();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAutoPlayTask();
        super.onDetachedFromWindow();
    }

    private class BannerPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            int count = images.size();
            return count > 1 ? count + 2 : count;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @SuppressWarnings("unchecked")
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final int realPosition = toRealPosition(position);
            View page;
            if (holderCreator != null) {
                page = holderCreator.createHolder();
                holderCreator.bindHolder(getContext(), realPosition, page);
            } else {
                page = imageLoader.createImageView(getContext());
                imageLoader.displayImage(getContext(), images.get(realPosition), page);
            }
            if (bannerListener != null) {
                page.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        bannerListener.OnBannerClick(realPosition);
                    }
                });
            }
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
            if (imageLoader != null && object instanceof ImageView) {
                imageLoader.clearImage(getContext(), (ImageView) object);
            }
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }
}
