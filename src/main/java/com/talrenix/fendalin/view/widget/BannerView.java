/*
 * setCount builds one ImageView per banner, each with its click handler, and replaces the adapter.
 * setBannerImage then fills slots by index as bitmaps arrive. The adapter holds the slot array it
 * was created with, so a later setCount brings a new adapter over new slots rather than changing
 * the old one. Page changes go to onBannerSelected on the same listener.
 */
package com.talrenix.fendalin.view.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Swipeable row of banner images. The page sets the number of banners first, then hands each
 * banner's bitmap to its slot as it loads; taps report the banner's position.
 */
public class BannerView extends ViewPager {

    public interface OnBannerClickListener {
        void onBannerClick(int position);

        /**
         * Called from the pager's page change listener whenever a page becomes selected, not only
         * after taps.
         */
        void onBannerSelected(int position);
    }

    private ImageView[] slots = new ImageView[0];
    private OnBannerClickListener bannerClickListener;

    public BannerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (bannerClickListener != null) {
                    bannerClickListener.onBannerSelected(position);
                }
            }
        });
    }

    /** Without an exact height the banner keeps the 320:75 shape its images are loaded at. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // Example: a width of 1080 gives 1080 * 75 / 320 = 253 after integer division. An
            // exact height from the layout is kept as it is.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(width * 75 / 320, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setOnBannerClickListener(OnBannerClickListener listener) {
        this.bannerClickListener = listener;
    }

    /** Makes count empty slots; images already set are dropped. */
    public void setCount(int count) {
        slots = new ImageView[count];
        for (int i = 0; i < count; i++) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            final int position = i;
            // Each slot captures its own index, so a tap reports the position the slot was created
            // for, through whatever listener is set at tap time.
            imageView.setOnClickListener(v -> {
                if (bannerClickListener != null) {
                    bannerClickListener.onBannerClick(position);
                }
            });
            slots[i] = imageView;
        }
        setAdapter(new SlotAdapter());
    }

    public void setBannerImage(int index, Bitmap bitmap) {
        // An index outside 0..count-1 of the latest setCount is ignored, so a late bitmap for a
        // dropped slot does nothing.
        if (index >= 0 && index < slots.length) {
            slots[index].setImageBitmap(bitmap);
        }
    }

    private class SlotAdapter extends PagerAdapter {
        private final ImageView[] pages = slots;

        @Override
        public int getCount() {
            return pages.length;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // The pages are the ImageViews themselves, so instantiateItem returns the view it adds
            // and an identity check is enough.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            container.addView(pages[position]);
            return pages[position];
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
