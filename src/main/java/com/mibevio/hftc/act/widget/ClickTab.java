/*
 * A tab bar built in code from a row of equal-width buttons centered in the layout, a bottom
 * divider and a 2 dp indicator line on the bottom edge. initSecondUI must run before updateUI or
 * performChangeTab, because it stores the page bean, fixes the tab count and creates the buttons.
 * updateUI reads the current index from the bean, moves and sizes the indicator under that tab,
 * and colors the chosen tab's text. Clicks go to the listener passed to initSecondUI, which can
 * read the tab index from the button tag.
 */
package com.mibevio.hftc.act.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.mibevio.hftc.R;
import com.mibevio.hftc.dao.dominother.PersonPageBean;
import com.mibevio.hftc.util.DensityUtil;

public class ClickTab extends RelativeLayout {

    public ClickTab(Context context) {
        super(context);
        orginInit();
    }

    public ClickTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        orginInit();
    }

    int mTabWidth;
    int tabHeight;
    int moveHeight;
    LinearLayout llTab;
    ImageView ivMove;
    LinearLayout llContent;

    /**
     * This runs from the constructors after the field initializers, so backgroundResId and the
     * divider fields already hold their values here.
     */
    private void orginInit() {
        // The bar spans DensityUtil.getWidth(), and every tab width is derived from it.
        mTabWidth = DensityUtil.getWidth();
        tabHeight = DensityUtil.dip2px(48.f);
        moveHeight = DensityUtil.dip2px(2.f);
        setBackgroundResource(backgroundResId);

        llTab = new LinearLayout(getContext());
        LayoutParams lp = new LayoutParams(mTabWidth, tabHeight);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(llTab, lp);

        // The divider spans the parent width and is bottomDivierHeiht pixels high, which is 1 px
        // rather than 1 dp.
        lp = new LayoutParams(LayoutParams.MATCH_PARENT, bottomDivierHeiht);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        ImageView llDivide = new ImageView(getContext());
        llDivide.setBackgroundResource(bottomDividerColorResId);
        addView(llDivide, lp);

        ivMove = new ImageView(getContext());
        ivMove.setBackgroundResource(R.color.orange);
        // The indicator starts as wide as the whole bar, and updateUI narrows it to one tab.
        lp = new LayoutParams(mTabWidth, moveHeight);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        addView(ivMove, lp);
    }

    int tabButtonBackgroundResId = R.drawable.background_tab;
    int moveLineColorResId = R.color.blue;
    int backgroundResId = R.color.bg_yellow;
    /**
     * tab字体大小
     */
    int indicatorTextSize = 16;
    int indicatorTextUnchooseColorResId = R.color.fzd_grey;
    int indicatorTextChoosedColorResId = R.color.dark_blue;
    int bottomDividerColorResId = R.color.fzd_grey;
    int bottomDivierHeiht = 1;

    private PersonPageBean personPageBean;
    private int count;

    /**
     * 初始化界面
     *
     * @param personPageBean
     * @param onTabClickListener
     */
    public void initSecondUI(PersonPageBean personPageBean, OnClickListener onTabClickListener) {
        this.personPageBean = personPageBean;
        // updateUI divides by this count, so it expects at least one tab string.
        this.count = personPageBean.getTabData().getTabStringList().length;
        for (int i = 0; i < count; i++) {
            Button btn = new Button(getContext());
            // The tag holds the tab index for the shared click listener.
            btn.setTag(i);
            btn.setOnClickListener(onTabClickListener);
            btn.setBackgroundResource(tabButtonBackgroundResId);
            btn.setText(personPageBean.getTabData().getTabStringList()[i]);
            btn.setTextSize(TypedValue.COMPLEX_UNIT_SP, indicatorTextSize);
            // This uses integer division: a width of 1080 with 7 tabs gives 154 px each and leaves
            // 2 px unused.
            llTab.addView(btn, mTabWidth / count, tabHeight);
        }
    }

    public void updateUI() {
        int currentPage = personPageBean.getTabData().getTabIndex();

        LayoutParams lpMove = (LayoutParams) ivMove.getLayoutParams();
        int width = mTabWidth / count;
        lpMove.width = width;
        // For example, 360 px tabs and page 2 put the indicator at left margin 720.
        lpMove.leftMargin = width * currentPage;
        ivMove.setLayoutParams(lpMove);

        for (int i = 0; i < count; i++) {
            Button btn = (Button) llTab.getChildAt(i);
            if (i == currentPage) {
                btn.setTextColor(getResources().getColor(indicatorTextChoosedColorResId));
            } else {
                btn.setTextColor(getResources().getColor(indicatorTextUnchooseColorResId));
            }
        }

    }

    public void performChangeTab(int page) {
        // This simulates a tap, so the same listener path runs as for a user click. page must be a
        // valid button index.
        llTab.getChildAt(page).performClick();
    }
}
