/*
 * Shows a paged banner of images built from a list of GalleryDataBean entries, followed by one
 * extra trailing page that acts as a pull-to-jump panel, with a choice of three page indicators.
 * setImageResources builds the dot views and the adapter. The adapter supplies one image page per
 * entry plus the extra page, and passes image loading and clicks back to the caller's
 * ImageCycleViewListener. GuidePageChangeListener keeps the indicators in step with the selected
 * page; when the user drags into the extra page, it rotates that page's arrow, swaps its text and
 * calls jumpDetail. setImageResources must run before any paging, because the listener reads the
 * adapter's list.
 */
package cn.dalvotix.hyd.lib.style.widget.view.gallery;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dalvotix.hyd.appframe.R;
import cn.zenviro.android.coreui.widget.imageloader.ImageLoaderView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;

import java.util.ArrayList;

import org.jetbrains.annotations.Nullable;

public class ImageCycleView extends LinearLayout {
    public static final int INDICATOR_TYPE_DOT = 0;
    public static final int INDICATOR_TYPE_NUM = 1;
    public static final int INDICATOR_TYPE_SQUARE = 2;
    private Context context;
    private ViewPager viewPager = null;
    private ViewGroup dotContainer;
    private ImageView dotImage = null;
    private ImageView[] dotImages = null;
    private ImageCycleAdapter adapter;
    /**
     * Overwritten by onPageSelected with the 0-based index of the selected image page.
     */
    private int currentIndex = 1;
    private ImageCycleViewListener listener;
    private ViewGroup numIndicator;
    private TextView currentPageText;
    private TextView totalPageText;
    private ViewGroup squareIndicator;
    private TextView currentPageSquareText;
    private TextView totalPageSquareText;
    private float density;
    /**
     * Created on the thread that builds the view, and used to run the snap-back to the last image
     * after the current scroll callback returns.
     */
    private Handler handler = new Handler();

    public ImageCycleView(Context context) {
        this(context, null);
    }

    public ImageCycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        density = context.getResources().getDisplayMetrics().density;
        LayoutInflater.from(context).inflate(R.layout.gallery_banner, this);
        viewPager = (ViewPager) findViewById(R.id.pager_banner);
        // Keeps up to five pages on each side of the current page attached, so nearby banner pages
        // are not rebuilt while paging back and forth.
        viewPager.setOffscreenPageLimit(5);
        viewPager.setOnPageChangeListener(new GuidePageChangeListener());
        dotContainer = (ViewGroup) findViewById(R.id.viewGroup);
        numIndicator = (ViewGroup) findViewById(R.id.ll_num_indicator);
        currentPageText = (TextView) findViewById(R.id.txt_current_page);
        totalPageText = (TextView) findViewById(R.id.txt_total_page);
        squareIndicator = (ViewGroup) findViewById(R.id.ll_num_indicator_square);
        currentPageSquareText = (TextView) findViewById(R.id.txt_current_page_square);
        totalPageSquareText = (TextView) findViewById(R.id.txt_total_page_square);
    }


    /**
     * Rebuilds the dots, the page counts and the adapter from the list. A null list leaves the
     * view unchanged. An empty list gives no dots, a count of 0 and an adapter that holds only the
     * extra page.
     */
    public void setImageResources(ArrayList<GalleryDataBean> imageUrlAndLinks, ImageCycleViewListener cycleListener) {
        if (imageUrlAndLinks == null) {
            return;
        }
        listener = cycleListener;
        dotContainer.removeAllViews();
        int dotCount = imageUrlAndLinks.size();
        // One dot per entry. onPageSelected indexes this array by page index, so its length must
        // match the adapter's list.
        dotImages = new ImageView[dotCount];
        for (int i = 0; i < dotCount; i++) {
            dotImage = new ImageView(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // These margins are raw pixels and are not scaled by screen density.
            params.setMargins(9, 0, 9, 0);
            dotImage.setLayoutParams(params);
            dotImages[i] = dotImage;
            // The first dot starts highlighted to match page 0, which is shown once the adapter is
            // set.
            if (i == 0) {
                dotImages[i].setBackgroundResource(R.drawable.ic_gallery_indicator_hilight);
            } else {
                dotImages[i].setBackgroundResource(R.drawable.ic_gallery_indicator_normal);
            }
            dotContainer.addView(dotImages[i]);
        }

        // Both number indicators start at 1 of N, for example 1 / 4 for four entries, whichever
        // indicator is visible.
        currentPageText.setText(String.valueOf(1));
        totalPageText.setText(String.valueOf(dotCount));

        currentPageSquareText.setText(String.valueOf(1));
        totalPageSquareText.setText(String.valueOf(dotCount));

        adapter = new ImageCycleAdapter(context, imageUrlAndLinks, cycleListener);
        viewPager.setAdapter(adapter);
    }


    /**
     * Shows exactly one indicator: INDICATOR_TYPE_NUM shows the number, INDICATOR_TYPE_SQUARE
     * shows the square number, and any other value, including INDICATOR_TYPE_DOT, shows the dots.
     */
    public void setIndicatorType(int type) {
        if (type == INDICATOR_TYPE_NUM) {
            dotContainer.setVisibility(GONE);
            numIndicator.setVisibility(VISIBLE);
            squareIndicator.setVisibility(GONE);
        } else if (type == INDICATOR_TYPE_SQUARE) {
            dotContainer.setVisibility(GONE);
            numIndicator.setVisibility(GONE);
            squareIndicator.setVisibility(VISIBLE);
        } else {
            dotContainer.setVisibility(VISIBLE);
            numIndicator.setVisibility(GONE);
            squareIndicator.setVisibility(GONE);
        }
    }

    /**
     * 轮播监听
     */
    public interface ImageCycleViewListener {
        void displayImage(@Nullable String url, ImageLoaderView imageView, @Nullable String PlaceHolderUrl);

        void onImageClick(@Nullable GalleryDataBean info, int postion, View imageView, @Nullable String AttrValue);

        /**
         * Called when the user releases the pager after dragging more than 20% of the extra
         * trailing page into view.
         */
        void jumpDetail();
    }

    /**
     * 轮播切换监听类
     */
    private final class GuidePageChangeListener implements ViewPager.OnPageChangeListener {
        /**
         * Last index passed to onPageSelected, which can be the index of the extra page.
         */
        private int position = 0;
        /**
         * Set while the drag into the extra page is past 20%. It decides whether releasing the
         * pager calls jumpDetail.
         */
        private boolean jumpPending = false;
        /**
         * Set to false while the extra page is partly in view, that is, while the scroll's left
         * page is the last image.
         */
        private boolean notOnLastPage = true;
        /**
         * expandAllowed and expanded make each arrow animation run once per crossing of the 20%
         * mark. The forward turn clears expandAllowed and sets expanded when it ends; the backward
         * turn clears expanded and sets expandAllowed again when it ends.
         */
        private boolean expandAllowed = true;
        private boolean expanded = false;

        @Override
        public void onPageScrollStateChanged(int state) {
            // Acts only when the last selected page is the last image and the extra page is
            // showing, so ordinary swipes between images are ignored.
            if (position == adapter.mAdList.size() - 1 && !notOnLastPage) {
                // SETTLING: the finger has lifted and the pager is moving to its target.
                if (state == ViewPager.SCROLL_STATE_SETTLING) {
                    /*----------当图片滑到最后一帧，手指拖动整个ViewPager，使之左移或右移的情况----------*/
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            viewPager.setCurrentItem(adapter.mAdList.size() - 1, true);//这里相当于设置ViewPager的页数，设置后立即左移或右移
                        }
                    });
                    //执行跳转活动
                    if (jumpPending && listener != null) {
                        listener.jumpDetail();
                    }
                }
            }
        }

        @Override
        public void onPageScrolled(int pagePosition, float positionOffset, int positionOffsetPixels) {
            // pagePosition is the left page of the scroll and positionOffset its offset from 0 to
            // 1. pagePosition equal to the last image index means the extra page is coming into
            // view.
            if (pagePosition == adapter.mAdList.size() - 1) {
                notOnLastPage = false;
                if (adapter != null && null != adapter.arrowImage && null != adapter.slideText) {
                    // Example: with 3 images, pagePosition 2 and an offset of 0.3 mean 30% of the
                    // extra page is showing. That is past the 0.2 threshold, so releasing now
                    // would jump.
                    if (positionOffset > 0.2) {
                        jumpPending = true;
                        if (expandAllowed) {
                            expandAllowed = false;
                            // Turns the arrow half a turn over 500 ms, then switches the text to
                            // the jump prompt.
                            ObjectAnimator animator = ObjectAnimator.ofFloat(adapter.arrowImage, "rotation", 0, 180);
                            animator.addListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    super.onAnimationEnd(animation);
                                    adapter.slideText.setText(context.getResources().getString(R.string.product_detail_jump));
                                    expanded = true;
                                }
                            });
                            animator.setDuration(500).start();
                        }
                    } else if (positionOffset <= 0.2 && positionOffset > 0.0) {
                        jumpPending = false;
                        if (expanded) {
                            expanded = false;
                            // Turns from 180 to 360 degrees, so the arrow keeps rotating the same
                            // way and ends pointing as it started. It then restores the first
                            // text.
                            ObjectAnimator animator = ObjectAnimator.ofFloat(adapter.arrowImage, "rotation", 180, 360);
                            animator.addListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    super.onAnimationEnd(animation);
                                    adapter.slideText.setText(context.getResources().getString(R.string.product_detail_jump2));
                                    expandAllowed = true;
                                }
                            });
                            animator.setDuration(500).start();
                        }
                    }
                }
            } else {
                notOnLastPage = true;
            }
        }

        @Override
        public void onPageSelected(int index) {
            position = index;
            // The extra page has no dot, so selecting it changes no indicator. For example, with 3
            // images, index 3 returns here.
            if (index >= adapter.mAdList.size()) {
                return;
            }
            currentIndex = index;
            dotImages[index].setBackgroundResource(R.drawable.ic_gallery_indicator_hilight);
            for (int i = 0; i < dotImages.length; i++) {
                if (index != i) {
                    dotImages[i].setBackgroundResource(R.drawable.ic_gallery_indicator_normal);
                }
            }
            // page numbers shown to the user start at 1
            currentPageText.setText(String.valueOf(currentIndex + 1));
            currentPageSquareText.setText(String.valueOf(currentIndex + 1));
        }

    }

    /**
     * Pages are the list entries followed by one extra page inflated from more_view. arrowImage
     * and slideText point to that extra page's views once it has been instantiated, and are null
     * before then.
     */
    private class ImageCycleAdapter extends PagerAdapter {
        public ArrayList<GalleryDataBean> mAdList = null;
        private LayoutInflater inflater;
        private Context context;
        private ImageCycleViewListener listener;
        public ImageView arrowImage;
        public TextView slideText;

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // Positions below the list size are image pages. The one position equal to the size is
            // the extra page.
            if (position < mAdList.size()) {
                String imageUrl = mAdList.get(position).imgurl;
                ImageLoaderView imageView = new ImageLoaderView(context);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                imageView.setLayoutParams(params);
                imageView.setPlaceHolderImage(R.drawable.remoteimage_default, ScalingUtils.ScaleType.CENTER_CROP);
                ((GenericDraweeHierarchy) imageView.getHierarchy())
                        .setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
                imageView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A click is forwarded only when the entry has a non-empty action.
                        // position is the page index captured when this page was created.
                        if (listener != null && null != mAdList && mAdList.size() > 0 && null != mAdList.get(position) && !TextUtils.isEmpty(mAdList.get(position).action)) {
                            listener.onImageClick(mAdList.get(position), position, v, mAdList.get(position).action);
                        }
                    }
                });
                // The view is tagged with the image URL it loads.
                imageView.setTag(imageUrl);
                container.addView(imageView);
                // Loading is left to the caller's listener, which gets the entry's imgurl as both
                // the image address and the placeholder address. The listener must not be null at
                // this point, since only the click handler checks it.
                listener.displayImage(imageUrl,imageView, mAdList.get(position).imgurl);
                return imageView;
            } else {
                // Each time the extra page is rebuilt, arrowImage and slideText are repointed to
                // the new views.
                View view = inflater.inflate(R.layout.more_view, container, false);
                slideText = (TextView) view.findViewById(R.id.tv);
                arrowImage = (ImageView) view.findViewById(R.id.iv);
                container.addView(view);
                return view;
            }
        }

        @Override
        public int getCount() {
            // One more than the list size, for the extra page. For example, three entries give
            // four pages.
            return mAdList.size() + 1;
        }

        public ImageCycleAdapter(Context context, ArrayList<GalleryDataBean> mAdList, ImageCycleViewListener listener) {
            this.context = context;
            this.inflater = LayoutInflater.from(this.context);
            this.mAdList = mAdList;
            this.listener = listener;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page is identified by its view, because instantiateItem returns the view it
            // added.
            return view == object;
        }

    }

}
