/*
 * Horizontal tab strip that scrolls when its tabs do not fit. Titles come from a
 * semicolon-separated XML attribute or from setters, and the first onMeasure turns them into one
 * RelativeLayout per tab inside a single LinearLayout child. With five or fewer tabs each tab gets
 * an equal share of the measured width; with more, each tab is sized to its text and the strip
 * scrolls. A click reads the tab's index tag, selectTab recolors every tab and scrolls the chosen
 * one into view, and then the listener is told. Scrolls that need laid-out sizes are retried
 * through runnables posted 50 ms later.
 */
package com.android.sdk.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nineoldandroids.animation.ObjectAnimator;
import com.android.sdk.Colors;
import com.android.sdk.Drawables;
import com.android.sdk.Styleable;

import java.util.ArrayList;

public class TabScrollButton extends HorizontalScrollView implements
        View.OnClickListener {

    /**
     * Equal tab width in px when five or fewer tabs were built. It stays 0 in the wide layout
     * unless set, and selectTab scrolls only while it is 0.
     */
    private float buttonWidth;

    /**
     * Set after the first onMeasure even when buildTabs returned early for lack of items, so tabs
     * are built at most once.
     */
    private boolean contentBuilt;

    /**
     * Tab data in display order: index i matches tabLayouts index i and the tag on tab i. After
     * setContentArray this is the caller's own list.
     */
    private ArrayList<TabItem> items;

    /**
     * Defaults to a no-op so onClick can always call it; setOnCheckedChangeListener replaces it.
     */
    public OnTabCheckedListener checkedListener = new EmptyCheckedListener(
            this);

    private Context context;

    private int measuredHeight;

    /**
     * Width from the latest onMeasure. While it is 0, centerOnTabWhenReady does nothing.
     */
    private int measuredWidth;

    /**
     * The colors, stroke and text size below are read only by buildTabs and the drawables it
     * creates. Their setters therefore shape tabs only when called before the first measure.
     */
    private int normalFillColor;

    private int pressFillColor;

    /**
     * Index of the selected tab. buildTabs uses it for the initial selection, and selectTab
     * updates it only for an index it finds.
     */
    private int position = 0;

    /**
     * When true, selection scrolls the tab to the middle of the view instead of just bringing it
     * into view.
     */
    private boolean shouldCenter;

    private int strokeColor;

    private int strokeWidth;

    private int textNormalColor;

    private int textPressColor;

    private float textSize;

    /**
     * One container per tab. Child 0 is always the title TextView, which selectTab relies on, and
     * any badge is added after it.
     */
    private ArrayList<RelativeLayout> tabLayouts;

    public TabScrollButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        // Attributes missing from XML fall back to the defaults given here. textSize is read as a
        // plain float and applied in dip units by buildTabs.
        TypedArray ta = context.obtainStyledAttributes(attrs, Styleable.TabScrollButton);
        textPressColor = ta.getColor(Styleable.TabScrollButton_textPressColor, Color.WHITE);
        textNormalColor = ta.getColor(Styleable.TabScrollButton_textNormalColor, Color.GRAY);
        strokeColor = ta.getColor(Styleable.TabScrollButton_strokeColor, Color.BLUE);
        normalFillColor = ta.getColor(Styleable.TabScrollButton_normalFillColor, Color.TRANSPARENT);
        pressFillColor = ta.getColor(Styleable.TabScrollButton_pressFillColor, Color.BLUE);
        textSize = ta.getFloat(Styleable.TabScrollButton_textSize, 16);
        // Stroke width is fixed at 1dp, e.g. 3 px at 480 dpi.
        strokeWidth = (int) dpToPx(1);
        setHorizontalScrollBarEnabled(false);
        String str = ta.getString(Styleable.TabScrollButton_content);
        items = new ArrayList<>();
        if (str != null) {
            if (!"".equals(str)) {
                // For example, "News;Sports;Tech" gives three tabs. String.split drops trailing
                // empty strings, so "A;B;" gives two tabs, while "A;;B" gives an empty middle
                // title.
                String[] strArray = str.split(";");
                for (int i = 0; i < strArray.length; i++) {
                    TabItem item = new TabItem();
                    item.title = strArray[i];
                    items.add(item);
                }
            }
        }
        ta.recycle();// 回收属性数组
    }

    /**
     * Scales by densityDpi / 160, e.g. 24dp at 480 dpi is 3.0 * 24 = 72 px; callers truncate the
     * result to int.
     */
    private float dpToPx(float dp) {
        return context.getResources().getDisplayMetrics().densityDpi
                / 160.0F * dp;
    }

    /**
     * Width of the tight pixel bounds of text drawn with tv's current paint, so the text size must
     * already be set on tv; padding is not included.
     */
    private int measureTextWidth(String text, TextView tv) {
        Rect bounds = new Rect();
        tv.getPaint().getTextBounds(text, 0, text.length(), bounds);
        return bounds.width();
    }

    /**
     * Builds the background for one state: a stroked rectangle wrapped in a LayerDrawable so that
     * insets can push chosen edges outside the tab. stat 0 is normal and 1 is selected; any other
     * value gets no fill and no insets.
     */
    private Drawable createTabBackground(int stat) {
        GradientDrawable bg = new GradientDrawable();
        LayerDrawable layer;
        bg.setStroke(strokeWidth, strokeColor);
        layer = new LayerDrawable(new Drawable[]
        {
            bg
        });
        switch (stat) {
            // Negative insets of twice the stroke, e.g. -6 px for a 3 px stroke, place every
            // stroked edge beyond the tab's bounds.
            case 0:
                bg.setColor(normalFillColor);
                // 四边边框都去掉
                layer.setLayerInset(0, -strokeWidth * 2, -strokeWidth * 2,
                        -strokeWidth * 2,
                        -strokeWidth * 2);
                break;
            // The positive bottom inset lifts the bottom edge two stroke widths inside the tab,
            // while the other three edges move out.
            case 1:
                bg.setColor(pressFillColor);
                // 只保留底部边框
                layer.setLayerInset(0,
                        -strokeWidth * 2,
                        -strokeWidth * 2,
                        -strokeWidth * 2,
                        strokeWidth * 2);
                break;
        }
        return layer;
    }

    /**
     * Replaces the scroll view's child with a fresh strip built from items. It uses measuredWidth
     * for the equal widths, so it must run after a measure; onMeasure calls it once. A null or
     * empty items list leaves the current children in place.
     */
    private void buildTabs() {
        if (items == null || items.size() == 0)
            return;
        LinearLayout ll_tab = new LinearLayout(context);
        ll_tab.setOrientation(LinearLayout.HORIZONTAL);
        ll_tab.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.MATCH_PARENT));
        // HorizontalScrollView accepts only one direct child, so the previous strip is removed
        // before the new one is added.
        removeAllViews();
        if (tabLayouts == null)
            tabLayouts = new ArrayList<>();
        else
            tabLayouts.clear();
        final int count = items.size();
        for (int i = 0; i < count; i++) {
            // Each tab is a RelativeLayout holding the title TextView first and an optional 9dp
            // badge after it. Each tab gets its own selector from getSelector. The text size is
            // set before measureTextWidth runs, so the measured width uses the dip size.
            RelativeLayout rl = new RelativeLayout(context);
            // 先添加文字属性
            TextView text = new TextView(context);
            // 各种填充
            text.setBackgroundDrawable(getSelector());
            // 文字属性
            text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
            // 文字内容
            text.setText(items.get(i).title);
            // 根据当前位置初始化选中状态
            if (i == position) {
                // setSelected switches the selector to the selected background. Text color is not
                // state-based, so it is set here and again in selectTab.
                text.setSelected(true);
                text.setTextColor(textPressColor);
            } else {
                text.setSelected(false);
                text.setTextColor(textNormalColor);
            }
            //判断是不是超过了5个
            if (items.size() > 5) {
                // More than five tabs: each tab is the text width plus 24dp, e.g. 100 px of text
                // at 480 dpi gives 100 + 72 = 172 px. The row can exceed the view's width, so it
                // scrolls.
                int width = measureTextWidth(text.getText().toString(), text);
                //按文字宽度设置每个RelativeLayout的宽度
                rl.setLayoutParams(new LinearLayout.LayoutParams((int) (width + dpToPx(24)),
                        LayoutParams.MATCH_PARENT));
                //文字居中
                text.setGravity(Gravity.CENTER);
                text.setPadding(0, 0, 0, 0);
                // The TextView is the text width plus 16dp and is centered, which leaves 4dp of
                // tab on each side in this branch.
                RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams((int) (width + dpToPx(16)),
                        LayoutParams.MATCH_PARENT);
                // 居中
                layoutParam.addRule(RelativeLayout.CENTER_IN_PARENT,
                        RelativeLayout.TRUE);
                //把text添加到父RelativeLayout中
                text.setLayoutParams(layoutParam);
                rl.addView(text);
                // The badge is a 9dp square in the tab's top-right corner, 3dp in from the top and
                // the right.
                if (items.get(i).badge == 1) {
                    RelativeLayout.LayoutParams badgeParams = new RelativeLayout.LayoutParams((int) dpToPx(9), (int) dpToPx(9));
                    badgeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                    badgeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
                    badgeParams.setMargins(0, (int) dpToPx(3), (int) dpToPx(3), 0);
                    TextView tv_badge = new TextView(context);
                    tv_badge.setLayoutParams(badgeParams);
                    tv_badge.setBackgroundDrawable(context.getResources().getDrawable(Drawables.tabBadge));
                    tv_badge.setTextColor(context.getResources().getColor(Colors.tabBadgeText));
                    tv_badge.setGravity(Gravity.CENTER);
                    rl.addView(tv_badge);
                }
            } else {
                // 计算每个tab的宽度
                buttonWidth = measuredWidth / items.size();
                int width = measureTextWidth(text.getText().toString(), text); //计算字的宽度
                // buttonWidth, set just above, is measuredWidth / count in integer division. For
                // example, 1000 px over 3 tabs gives 333 px each and leaves 1 px unused, and a
                // measuredWidth of 0 makes every tab 0 wide.
                rl.setLayoutParams(new LinearLayout.LayoutParams((int) buttonWidth,
                        LayoutParams.MATCH_PARENT));
                text.setGravity(Gravity.CENTER);// 此处控制文字居中
                text.setPadding(0, 0, 0, 0);
                RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams((int) (width + dpToPx(16)),
                        LayoutParams.MATCH_PARENT);
                // 居中
                layoutParam.addRule(RelativeLayout.CENTER_IN_PARENT,
                        RelativeLayout.TRUE);
                text.setLayoutParams(layoutParam);
                rl.addView(text);
                if (items.get(i).badge == 1) {
                    float diff = buttonWidth - width;
                    // The right margin puts the badge's left edge at the text's right edge.
                    // Example: buttonWidth 270, text 100 px and 9dp = 27 px give a margin of 85 -
                    // 27 = 58, so the badge spans 185 to 212 from the tab's left, where the text
                    // ends at (270 + 100) / 2 = 185. The margin turns negative when the text
                    // leaves less than 9dp on each side.
                    int margin = (int) (diff / 2 - dpToPx(9));
                    RelativeLayout.LayoutParams badgeParams = new RelativeLayout.LayoutParams((int) dpToPx(9), (int) dpToPx(9));
                    badgeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                    badgeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
                    badgeParams.setMargins(0, (int) dpToPx(3), margin, 0);
                    TextView tv_badge = new TextView(context);
                    tv_badge.setLayoutParams(badgeParams);
                    tv_badge.setBackgroundDrawable(context.getResources().getDrawable(Drawables.tabBadge));
                    tv_badge.setTextColor(context.getResources().getColor(Colors.tabBadgeText));
                    tv_badge.setGravity(Gravity.CENTER);
                    rl.addView(tv_badge);
                }
            }
            // 为创建的控件设置tag,这样就不用一一监听每一个控件，用一个监听器即可
            rl.setTag(i);
            ll_tab.addView(rl);
            // onClick casts the tag set above back to Integer to get the index.
            rl.setOnClickListener(this);
            // 将按钮放入到列表里面,这样便于一一控制它们的选中状态
            tabLayouts.add(rl);
        }
        // In the equal layout the strip's width is count * (measuredWidth / count), which is at
        // most measuredWidth, so there is nothing to scroll.
        addView(ll_tab);
        // This runs inside onMeasure before the tabs are laid out. Their width is still 0, so
        // centerOnTabWhenReady posts a retry for 50 ms later.
        if (shouldCenter) {
            centerOnTabWhenReady(position);
        }
    }

    /**
     * Marks one tab selected and all others unselected, recoloring their text, then scrolls the
     * selected tab into view. It does nothing before the tabs are built. position must index a
     * built tab, and items must keep the size it had at build time, because both lists are walked
     * using items.size().
     */
    void selectTab(int position, boolean isSmooth) {
        if (tabLayouts == null || tabLayouts.size() == 0)
            return;
        for (int i = 0; i < items.size(); i++) {
            if (position == i) {
                tabLayouts.get(i).getChildAt(0).setSelected(true);
                // 如果被选中，就设置文字为选中颜色
                ((TextView) tabLayouts.get(i).getChildAt(0))
                        .setTextColor(textPressColor);
                // The field changes only when a tab matches, so an index outside the tabs leaves
                // it unchanged.
                this.position = i;
            } else {
                tabLayouts.get(i).getChildAt(0).setSelected(false);
                // 未选中则设置文字为普通颜色
                ((TextView) tabLayouts.get(i).getChildAt(0)).setTextColor(textNormalColor);
            }
        }
        // 这里判断是否进行滚动
        if (buttonWidth == 0) {
            // Scrolling happens only while buttonWidth is 0, which is the wide layout; in the
            // equal layout all tabs already fit. From here on, position is the parameter, which
            // shadows the field.
            if (shouldCenter) {
                centerOnTab(position);
            } else {
                int tabRightEdge = tabLayouts.get(position).getRight();
                // A right edge of 0 means the tab has not been laid out yet. Selection is retried
                // 50 ms later through ScrollToRunnable, and the checks below still run with the
                // current values.
                if (tabRightEdge == 0) {
                    new Handler().postDelayed(new ScrollToRunnable(this,
                            position,
                            isSmooth), 50L);
                }
                // If the tab sticks out past the viewport's right side, scroll so its right edge
                // meets the view's right edge. For example, width 1000, scrollX 0 and right edge
                // 1200 give scrollX 200.
                if (tabRightEdge - getScrollX() > measuredWidth) {
                    scrollHorizontally(tabRightEdge - measuredWidth,
                            isSmooth);
                }
                int tabLeftEdge = tabLayouts.get(position).getLeft();
                // offset > 0 means the tab starts left of the visible area. Scrolling to
                // getScrollX() - offset is the same as scrolling to tabLeftEdge.
                int offset = getScrollX() - tabLeftEdge;
                if (offset > 0) {
                    scrollHorizontally(getScrollX() - offset, isSmooth);
                }
            }
        }
    }

    /**
     * Animates so the tab's center meets the view's center. For example, right edge 900, tab width
     * 200 and view width 1000 give 900 - 600 = 300, which puts the tab center 800 at 300 + 500.
     */
    private void centerOnTab(int index) {
        animateScrollTo(tabLayouts.get(index).getRight()
                - (tabLayouts.get(index).getWidth() + measuredWidth) / 2);
    }

    /**
     * amount is an absolute scrollX, not a delta. Below HONEYCOMB the scroll view's own
     * smoothScrollTo animates; from HONEYCOMB on, an ObjectAnimator animates "scrollX" to amount
     * over 300 ms. Non-smooth scrolls jump with scrollTo.
     */
    private void scrollHorizontally(int amount, boolean smooth) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            if (smooth) {
                smoothScrollTo(amount, 0);
            } else {
                scrollTo(amount, 0);
            }
        } else {
            if (smooth) {
                ObjectAnimator animator = ObjectAnimator.ofInt(this, "scrollX", amount);
                animator.setDuration(300L);
                animator.start();
            } else {
                scrollTo(amount, 0);
            }
        }
    }

    /**
     * Centers a tab without animation, using the same formula as centerOnTab. It does nothing
     * before the first measure. While the tab's width is still 0, it reposts itself through
     * CenterTabRunnable 50 ms later, again each time the width stays 0.
     */
    final void centerOnTabWhenReady(int position) {
        if (measuredWidth == 0) {
            return;
        }
        int tabRightEdge = tabLayouts.get(position).getRight();
        int tabWidth = tabLayouts.get(position).getWidth();
        if (tabWidth == 0) {
            // new Handler() binds to the calling thread's Looper, so this must run on a thread
            // that has one, such as the UI thread.
            new Handler().postDelayed(new CenterTabRunnable(this, position), 50L);
        } else {
            scrollHorizontally((tabRightEdge - (tabWidth + measuredWidth) / 2), false);
        }
    }

    private void animateScrollTo(int x) {
        scrollHorizontally(x, true);
    }

    /**
     * 通过代码创建selector
     */
    private Drawable getSelector() {
        // The selected entry must be added first. A StateListDrawable uses the first state set
        // that matches, and the empty set matches every state, so putting the empty set first
        // would hide the selected background.
        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[]{
                android.R.attr.state_selected
        },
                createTabBackground(1));// 表示选中状态
        stateListDrawable
                .addState(new int[]{},
                        createTabBackground(0));// 正常状态
        return stateListDrawable;
    }

    /**
     * Returns 0 in the wide layout and before the first build.
     */
    public float getButtonWidth() {
        return buttonWidth;
    }

    public int getNormalFillColor() {
        return normalFillColor;
    }

    public int getPosition() {
        return position;
    }

    public int getPressFillColor() {
        return pressFillColor;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public int getStrokeWidth() {
        return strokeWidth;
    }

    public int getTextNormalColor() {
        return textNormalColor;
    }

    public int getTextPressColor() {
        return textPressColor;
    }

    public float getTextSize() {
        return textSize;
    }

    /**
     * Only tab containers register this view as their click listener, so the tag is always the
     * Integer index set in buildTabs. The selection scroll animates, and then the listener gets
     * the index and the clicked container.
     */
    @Override
    public void onClick(View view) {
        int index = ((Integer) view.getTag()).intValue();
        selectTab(index, true);
        checkedListener.onTabChecked(index, (RelativeLayout) view);
    }

    /**
     * The measured size is stored on every pass, but tabs are built only on the first. Equal tab
     * widths therefore use the first pass's width and are not recomputed later.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measuredWidth = getMeasuredWidth();
        measuredHeight = getMeasuredHeight();
        if (!contentBuilt) {
            buildTabs();
            contentBuilt = true;
        }
    }

    /**
     * A nonzero value stops selectTab from scrolling; it does not resize tabs that are already
     * built.
     */
    public void setButtonWidth(float buttonWidth) {
        this.buttonWidth = buttonWidth;
    }

    /**
     * Stores the list itself, not a copy, so a later setContentStr clears the caller's list. It
     * takes effect only if called before the first measure builds the tabs.
     */
    public void setContentArray(ArrayList<TabItem> tabItems) {
        items = tabItems;
    }

    /**
     * Replaces the titles with new TabItems whose badge is 0; the same timing rule as
     * setContentArray applies.
     */
    public void setContentStr(String[] titles) {
        items.clear();
        for (int i = 0; i < titles.length; i++) {
            TabItem item = new TabItem();
            item.title = titles[i];
            items.add(item);
        }
    }

    public void setNormalFillColor(int normalFillColor) {
        this.normalFillColor = normalFillColor;
    }

    /**
     * Passing null makes the next tab click throw, since onClick calls the listener directly.
     */
    public void setOnCheckedChangeListener(
            OnTabCheckedListener onTabCheckedListener) {
        checkedListener = onTabCheckedListener;
    }

    /**
     * The index is stored before selectTab runs. A call made before the tabs exist still decides
     * which tab buildTabs selects, and a later call selects the tab and animates the scroll.
     */
    public void setPosition(int position) {
        this.position = position;
        selectTab(position, true);
    }

    public void setPressFillColor(int pressFillColor) {
        this.pressFillColor = pressFillColor;
    }

    /**
     * Read by buildTabs and selectTab. Set it before the first measure for the initial tab to be
     * centered.
     */
    public void setShouldCenter(boolean shouldCenter) {
        this.shouldCenter = shouldCenter;
    }

    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
    }

    /**
     * The value is in px, unlike the 1dp default from the constructor, and is read only when
     * backgrounds are built.
     */
    public void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    public void setTextNormalColor(int textNormalColor) {
        this.textNormalColor = textNormalColor;
    }

    public void setTextPressColor(int textPressColor) {
        this.textPressColor = textPressColor;
    }

    /**
     * The value is in dip, because buildTabs applies it with COMPLEX_UNIT_DIP.
     */
    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }
}
