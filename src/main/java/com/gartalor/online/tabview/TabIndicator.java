/*
 * Draws a scrollable row of tab labels, one per ViewPager page, with an indicator view stacked
 * under them in one FrameLayout so both scroll together. The caller must call setup once, before
 * the first layout: it builds the containers, the indicator and the labels, then installs a page
 * listener. While a page is dragged, the listener moves a head point and a foot point from the
 * current label toward the next along two arctan easing curves. The head arrives early and the
 * foot leaves late, and the row scrolls to keep the label centered. When its layout changes, both
 * points snap under the current label and the labels are recolored.
 */
package com.gartalor.online.tabview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.gartalor.online.R;

import java.util.ArrayList;
import java.util.List;

public class TabIndicator extends HorizontalScrollView {
	
	/** 移动曲线陡度 */
	private float curveSharpness = 0.5f;
	/** 头部速度阀值 1~0 */
	private float headThreshold = 0.60f;
	/** 尾部速度阀值 1~0*/
	private float footThreshold = 1f - headThreshold;
	/** tab未选中时文字颜色 */
	private int normalColorRes;
	/** tab选中时文字颜色 */
	private int selectedColorRes;
	/** tab文字大小 */
	private float tabTextSize;
	/** tab布局背景资源id */
	private int tabBackgroundRes;
	/** Indicator颜色 */
	private int indicatorColorRes;
	/** 包裹Indicator和tab布局容器 */
	private FrameLayout indicatorContainer;
	/** 包裹tab容器 */
	private LinearLayout tabContainer;
	/** Indicator容器 */
	private TabView indicatorView;
	/** tab列表 */
	private List<TextView> tabViews;
	private ViewPager viewPager;
	/** 固定位置文字 */
	private TextView fixedTextView;
	/** tab间距 */
	private int tabMargin;
	/** Tab等宽,是否均分屏幕*/
	private boolean fillWidth;
	private Context context;

	public TabIndicator(Context context) {
		this(context, null);
		this.context=context;
	}

	public TabIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		readAttributes(attrs);
		this.context=context;
	}

	/**
	 * 顶级容器,用户包裹IndicatorView和TextView布局,需要统一滚动
	 */
	private void initIndicator() {
		// Stretches the single child to at least the viewport width, so a short row still fills
		// the view.
		setFillViewport(true);
		indicatorContainer = new FrameLayout(getContext());
		FrameLayout.LayoutParams containerLayoutParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT);
		// Only with no fixed label and fillWidth set does the container match this view's width;
		// otherwise it wraps its content and can grow wider than the view, which is what lets the
		// row scroll.
		if (fixedTextView == null&&fillWidth) {
			// 自身宽度
			containerLayoutParams = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		}
		indicatorContainer.setLayoutParams(containerLayoutParams);
		// indicator容器
		indicatorView = new TabView(getContext());
		if (indicatorColorRes != 0) {
			indicatorView.setIndicatorColor(getResources().getColor(indicatorColorRes));
		}
		// Added before the tab container, so the FrameLayout draws the indicator beneath the
		// labels.
		indicatorContainer.addView(indicatorView);
	}

	/**
	 * 承载TextView列表容器
	 */
	private void initTabContainer() {
		tabContainer = new LinearLayout(getContext());
		LinearLayout.LayoutParams tabContainerLayoutParams = new LinearLayout.LayoutParams(  
				                     LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
		if (fixedTextView == null&&fillWidth) {
			// 自身宽度
			tabContainerLayoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		}
		tabContainer.setLayoutParams(tabContainerLayoutParams);
		tabContainer.setOrientation(LinearLayout.HORIZONTAL);
		tabContainer.setGravity(Gravity.CENTER);
		indicatorContainer.addView(tabContainer);
		// A HorizontalScrollView takes only one direct child, so this path must run once per
		// instance.
		addView(indicatorContainer);
	}

	/**
	 * 创建 TextView列表
	 */
	private void createTabs() {
		tabViews = new ArrayList<>();
		// Requires the pager to already have an adapter.
		int tabCount = viewPager.getAdapter().getCount();
		for (int i = 0; i < tabCount; i++) {
			final TextView textView = new TextView(getContext());
			if (viewPager.getAdapter().getPageTitle(i) != null) {
				textView.setText(viewPager.getAdapter().getPageTitle(i));
			}
			textView.setGravity(Gravity.CENTER);
			LinearLayout.LayoutParams tabLayoutParams = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1);
			
			// The else-if hangs off this test, so with a fixed label present every index except 1
			// still gets tabMargin margins when fillWidth is false; with fillWidth true the other
			// labels get no margins.
			if (fixedTextView != null&&i==1) {
				tabLayoutParams.setMargins(15, 0, 0, 0);
				setTabTextX(textView);
			}else if(!fillWidth){
				//超过4个tab时,最后一个右边也预留Margin
				if (i>3&&i==tabCount-1) {
					tabLayoutParams.setMargins(tabMargin, 0, tabMargin, 0);
				}else {
					tabLayoutParams.setMargins(tabMargin, 0, 0, 0);
				}
			}
			textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabTextSize);
			textView.setTextColor(getResources().getColor(normalColorRes));
			if (tabBackgroundRes != 0) {
				textView.setBackgroundResource(tabBackgroundRes);
			}
			textView.setLayoutParams(tabLayoutParams);
			final int index = i;
			textView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					viewPager.setCurrentItem(index, false);
				}
			});
			tabViews.add(textView);
			tabContainer.addView(textView);
		}
	}

	/**
	 * 更新Indicator位置
	 */
	private void updateIndicatorPosition() {
		// Called from onLayout, once label positions and widths are known. Both points start at
		// the same x, the left edge of a tabMargin-wide segment centered under the current label,
		// at the label's bottom edge.
		View currentTabView = tabViews.get(viewPager.getCurrentItem());
		
		setTabTextX(tabViews.get(0));
		
		indicatorView.getHeadPoint().setX(currentTabView.getX() + currentTabView.getWidth() / 2-tabMargin/2);
		indicatorView.getHeadPoint().setY(currentTabView.getY() + currentTabView.getHeight());
		indicatorView.getHeadPoint().setWidth(tabMargin);

		indicatorView.getFootPoint().setX(currentTabView.getX() + currentTabView.getWidth() / 2-tabMargin/2);
		indicatorView.getFootPoint().setY(currentTabView.getY() + currentTabView.getHeight());

		indicatorView.refreshIndicator();
	}

	/**
	 * 获取两个tab距离
	 * 
	 * @param currentPosition 当前位置
	 * @return 移动距离
	 */
	private float getTabDistance(int currentPosition) {
		// Current label's x minus the next label's x, so it is negative when the next lies to the
		// right: labels at x 0 and 200 give -200. currentPosition + 1 must be a valid index.
		return tabViews.get(currentPosition).getX() - tabViews.get(currentPosition + 1).getX();
	}

	private float getTabCenterX(int currentPosition) {
		// width/2 and tabMargin/2 are integer divisions. For x 100, width 120 and margin 30: 100 +
		// 60 - 15 = 145, so a 30-wide segment spans 145 to 175 around the center, 160.
		return tabViews.get(currentPosition).getX() + tabViews.get(currentPosition).getWidth() / 2-tabMargin/2;
	}

	/**
	 * 获取记录读取设置参数
	 */
	private void readAttributes(AttributeSet attrs) {
		// Attributes are read by position in the styleable array; any attribute that is absent
		// leaves its field at 0.
		TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.TabIndicator);
		normalColorRes = typedArray.getResourceId(5, normalColorRes);
		selectedColorRes = typedArray.getResourceId(3, selectedColorRes);
		tabTextSize = typedArray.getDimension(6, tabTextSize);
		tabBackgroundRes = typedArray.getResourceId(4, 0);
		indicatorColorRes = typedArray.getResourceId(0, indicatorColorRes);
		typedArray.recycle();
	}

	private void setupViews() {
		// The indicator container must exist before the tab container is added into it, and
		// createTabs fills the tab container.
		initIndicator();
		initTabContainer();
		createTabs();
	}
	
	private void bindPageListener() {
		// setOnPageChangeListener holds a single listener and replaces any listener set the same
		// way before.
		viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {
				// Only a label with a successor can be interpolated toward; on the last page both
				// points sit on that label's segment.
				if (position < tabViews.size() - 1) {
					// With sharpness 0.5 and threshold 0.6, offset 0 gives (atan(-0.5) +
					// atan(0.5)) / (2·atan(0.5)) = 0, offset 0.3 gives 0.5 and offset 0.6 gives 1;
					// past the threshold the head stays at 1.
					float headOffset = positionOffset < headThreshold
							? (float) ((Math.atan(positionOffset / headThreshold * curveSharpness * 2 - curveSharpness) + Math
							.atan(curveSharpness)) / (Math.atan(curveSharpness) * 2)) : 1;
					// Subtracting a fraction of a negative distance moves right: distance -200 and
					// head offset 0.5 give the center plus 100.
					indicatorView.getHeadPoint().setX(getTabCenterX(position) - headOffset * (getTabDistance(position)));

					// The foot stays at 0 until 0.4, then follows the same curve over the rest:
					// offset 0.7 is (0.7 - 0.4) / 0.6 = 0.5 of that range and gives 0.5. The
					// head-to-foot gap therefore widens mid-swipe and closes at both ends.
					float footOffset = positionOffset > footThreshold
							? (float) ((Math.atan((positionOffset - footThreshold) / (1 - footThreshold) *
              			 curveSharpness * 2 - curveSharpness) +
							Math.atan(curveSharpness)) / (Math.atan(curveSharpness) * 2)) : 0;
					indicatorView.getFootPoint().setX(getTabCenterX(position) - footOffset * (getTabDistance(position)));
				} else {
					indicatorView.getHeadPoint().setX(getTabCenterX(position));
					indicatorView.getFootPoint().setX(getTabCenterX(position));
				}
				indicatorView.postInvalidate();
				
				DisplayMetrics dm = context.getResources().getDisplayMetrics();  
				float density = dm.density;
				// Centers the label on the display width, not this view's width: left 600, width
				// 100 and a 1080-pixel display give 600 - (540 - 50) = 110.
				smoothScrollTo(tabViews.get(position).getLeft() - (dm.widthPixels/2-tabViews.get(position).getWidth()/2), 0);

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
				super.onPageScrollStateChanged(arg0);
			}

			@Override
			public void onPageSelected(int position) {
				super.onPageSelected(position);
				// Text color changes only on selection, not during the drag.
				setSelectedTextColor(position);
			}
		});
	}

	private void setSelectedTextColor(int currentPosition) {
		// Every label is reset before one is highlighted, so only the selected index keeps the
		// selected color.
		for (TextView tv : tabViews) {
			tv.setTextColor(getResources().getColor(normalColorRes));
		}
		tabViews.get(currentPosition).setTextColor(getResources().getColor(selectedColorRes));
	}
	
	private void setTabTextX(TextView lastTextView){
		// Does nothing without a fixed label; otherwise it replaces that label's layout params
		// with a left margin equal to the given label's current width.
		if (fixedTextView != null) {
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
			params.setMargins(lastTextView.getWidth(), 0, 0, 0);
			fixedTextView.setLayoutParams(params);
			fixedTextView.setGravity(Gravity.CENTER_VERTICAL);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// Reads the pager and the label list, so setup must have run before the first layout.
		if (changed) {
			updateIndicatorPosition();
			setSelectedTextColor(viewPager.getCurrentItem());
		}
	}
	
	/**
	 * 控件初始化依赖于ViewPager
	 */
	public void setup(ViewPager viewPager, int margin, TextView textView, boolean fill) {
		// Fields are set before setupViews because the containers read fixedTextView and fillWidth
		// and tab creation reads the pager and tabMargin; the listener is bound last because it
		// reads the label list.
		this.viewPager = viewPager;
		fixedTextView = textView;
		tabMargin = margin;
		fillWidth = fill;
		setupViews();
		bindPageListener();
	}
	
}
