/*
 * Builds the header of a person's profile page. It inflates a layout into itself, fills it from a
 * Person (background, avatar, nickname, badge, department and hometown), and sets up two buttons
 * and the background and avatar taps to report through an IOperateListener. updateUI chooses the
 * button setup by whether the person is the viewer, an isSTG person or an isORG person. onScroll
 * takes the list content's top offset and interpolates margins, sizes, alpha and rotation between
 * an expanded and a collapsed header. The click handlers call the listener stored by initSecondUI,
 * so that call must come before the user can tap.
 */
package com.mibevio.hftc.act.activity.user.homepage;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mibevio.hftc.R;
import com.mibevio.hftc.constants.UmengEvent;
import com.mibevio.hftc.dao.domin.DoObject;
import com.mibevio.hftc.dao.domin.Person;
import com.mibevio.hftc.util.DensityUtil;
import com.mibevio.hftc.util.ImageLoaderUtil;

/**
 * 个人主页顶部的View
 */
public class PPTopPanel extends RelativeLayout {

    // 控件
    public RelativeLayout headLayout;
    public ImageView ivHead;
    public ImageView ivBackground;
    public ImageView ivGender;
    public LinearLayout departHomeTownLayout;
    public TextView tvNick;
    public TextView tvDepart;
    public TextView tvXieGang;
    public TextView tvHomeTown;

    /**
     * Their text and actions are set per person type in updateUI; onScroll fades them and slides
     * them apart.
     */
    private Button btLeft, btRight;

    public PPTopPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating and looking up the children here means the view fields are filled once, at
        // construction.
        initOrginUI();
    }

    // 初始化顶部UI
    public void initOrginUI() {
        // 加载视图
        LayoutInflater.from(getContext()).inflate(R.layout.act_personpage_panel, this);

        // 加载空间
        headLayout = (RelativeLayout) findViewById(R.id.headLayout);
        ivHead = (ImageView) findViewById(R.id.ivHead);
        ivBackground = (ImageView) findViewById(R.id.ivBackground);
        ivGender = (ImageView) findViewById(R.id.ivGender);
        departHomeTownLayout = (LinearLayout) findViewById(R.id.departHomeTownLayout);
        tvNick = (TextView) findViewById(R.id.tvNick);
        tvDepart = (TextView) findViewById(R.id.tvDepart);
        tvXieGang = (TextView) findViewById(R.id.tvXieGang);
        tvHomeTown = (TextView) findViewById(R.id.tvHomeTown);
        // The buttons are private; only updateUI and onScroll touch them.
        btLeft = (Button) findViewById(R.id.btLeft);
        btRight = (Button) findViewById(R.id.btRight);
    }

    /**
     * Read inside every click handler that updateUI installs.
     */
    private IOperateListener operateListener;

    // 确定了事件的顶部UI
    public void initSecondUI(IOperateListener operateListener) {
        this.operateListener = operateListener;
    }

    private Person personData;

    // 刷新数据
    public void updateUI(Person person) {
        // The person must be non-null, because every later step dereferences it.
        this.personData = person;
        // 设置背景
        ImageLoaderUtil.getImageLoader(getContext())
                .displayImage(personData.getBackground(), ivBackground, ImageLoaderUtil.getDioPersonBg());
        // 设置头像
        ImageLoaderUtil.getImageLoader(getContext())
                .displayImage(personData.getHeadUrl(), ivHead, ImageLoaderUtil.getDioRound());

        // 设置昵称
        tvNick.setText(DoObject.getDefaultSmartString(personData.getNickName()));

        // 男女
        if (personData.getPersonType() == Person.PersonType.orgnization) {
            // Organisation accounts get the VIP icon whatever their teacher flag or sex.
            ivGender.setImageResource(R.drawable.icon_vip);
        } else {
            // Teacher takes precedence over sex; only non-teachers reach the sex check.
            if (personData.isTeacher()) {
                ivGender.setImageResource(R.drawable.icon_teacher);
            } else if(personData.getSex() != null) {
                // Sex is matched against two literal strings, and any other value gets a
                // transparent icon. When getSex() is null, no image is set, so the icon from an
                // earlier updateUI call remains.
                if (personData.getSex().equals("男")) {
                    ivGender.setImageResource(R.drawable.icon_sex_boy);
                } else if (personData.getSex().equals("女")) {
                    ivGender.setImageResource(R.drawable.icon_sex_girl);
                } else {
                    ivGender.setImageResource(R.drawable.transparent);
                }
            }
        }

        // 设置院系 家乡
        if (personData.isSTG()) {
            // Department and hometown show only for isSTG persons; GONE otherwise removes their
            // space from the layout.
            tvHomeTown.setVisibility(VISIBLE);
            tvXieGang.setVisibility(VISIBLE);
            tvDepart.setVisibility(VISIBLE);
            tvHomeTown.setText(DoObject.getDefaultSmartString(personData.getHometown()));
            tvDepart.setText(DoObject.getDefaultSmartString(personData.getDepName()));
        } else {
            tvHomeTown.setVisibility(GONE);
            tvXieGang.setVisibility(GONE);
            tvDepart.setVisibility(GONE);
        }

        // 按钮处理
        if (personData.isMySelf()) {
            // On the viewer's own page, tapping the background or the avatar logs an event and
            // asks the listener for the change.
            ivBackground.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    UmengEvent.onEvent("homepage_changebg_bybutton_v2_v2");
                    operateListener.onChangeBack();
                }
            });

            ivHead.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    UmengEvent.onEvent("homepage_changehead_bybutton_v2");
                    operateListener.onChangeHead();
                }
            });

            // INVISIBLE hides the buttons but keeps their layout space.
            btLeft.setVisibility(INVISIBLE);
            btRight.setVisibility(INVISIBLE);
        } else if (personData.isSTG()) {
            // For an isSTG person, the left button opens a chat and the right button toggles
            // friendship.
            btLeft.setVisibility(VISIBLE);
            btRight.setVisibility(VISIBLE);
            btLeft.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    operateListener.onHaveChat();
                }
            });

            // The right button's label and action follow the current friendship: a friend is
            // offered removal, anyone else is offered adding.
            if (personData.isMyFriend()) {
                btRight.setText("已是好友");
                btRight.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        operateListener.onDeleteFriend();
                    }
                });
            } else {
                btRight.setText("加好友");
                btRight.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        operateListener.onAddFriend();
                    }
                });
            }
        } else if (personData.isORG()) {
            btLeft.setVisibility(VISIBLE);
            btRight.setVisibility(VISIBLE);
            // The left button's text is set only in this branch; the isSTG branch keeps whatever
            // text the layout or an earlier call left.
            btLeft.setText("联系我们");
            btLeft.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    operateListener.onHaveChat();
                }
            });

            // Only the value 1 counts as followed; any other value shows the follow action.
            if (personData.getIsFollowHim() == 1) {
                btRight.setText("已关注");
                btRight.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        operateListener.onCancelFollow();
                    }
                });
            } else {
                btRight.setText("添加关注");
                btRight.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        operateListener.onFollow();
                    }
                });
            }
        }
    }

    private int dp2px(int dp) {
        return DensityUtil.dip2px(dp);
    }

    // 滚动
    void onScroll(int contentTop) {
        Log.v("height=" + contentTop, "height");
        // The expanded background height is 220dp, the collapsed height is 48dp (ori), and 148dp
        // (fin) is where the department row finishes its move.
        int headHeight = dp2px(220);
        int ori = dp2px(48);
        int fin = dp2px(148);

        // A negative offset is treated as fully collapsed.
        if (contentTop < 0)
            contentTop = ori;

        // Offsets between 0 and ori change nothing, so the header keeps its last state. percent =
        // (220 - top) / 172: for example, top=220 gives 0, top=134 gives 0.5 and top=48 gives 1.
        // It is not clamped, so top above 220 gives a negative value.
        if (contentTop >= ori) { // 背景图的高度变化
            float percent = countPercent(headHeight, ori, contentTop);
            // 昵称字体的变化
            RelativeLayout.LayoutParams lpNick = (LayoutParams) tvNick.getLayoutParams();
            // The nickname's top margin runs from 130dp down to 0; at percent 0.5 it is 65dp. The
            // gender icon reuses the same margin so the two move together.
            float now = (int) contNow(percent, dp2px(130), 0);
            lpNick.topMargin = (int) now;
            tvNick.setLayoutParams(lpNick);
            // 变化时跟着昵称一起变化
            RelativeLayout.LayoutParams lpGender = (LayoutParams) ivGender.getLayoutParams();
            lpGender.topMargin = (int) now;
            ivGender.setLayoutParams(lpGender);
            // 透明度
            now = contNow(percent, 1, 0);
            ivGender.setAlpha(now);

            // 头像的缩小
            RelativeLayout.LayoutParams lpHead = (LayoutParams) headLayout.getLayoutParams();
            // The avatar's top margin runs from 48dp to -20dp. It is applied together with the
            // size change through the single setLayoutParams call below.
            now = (int) contNow(percent, ori, -dp2px(20));
            lpHead.topMargin = (int) now;
            // 背景高度
            RelativeLayout.LayoutParams lpBg = (LayoutParams) ivBackground.getLayoutParams();
            // Interpolating 220 to 48 with this percent gives exactly contentTop, so within range
            // the background height equals the offset, e.g. top=134 gives 134.
            now = (int) contNow(percent, headHeight, ori);
            lpBg.height = (int) now;
            ivBackground.setLayoutParams(lpBg);
            // 大小变化
            now = (int) contNow(percent, dp2px(72), 0);
            lpHead.height = (int) now;
            lpHead.width = (int) now;
            headLayout.setLayoutParams(lpHead);
            // 透明度
            now = contNow(percent, 1, 0);
            headLayout.setAlpha(now);
            // 旋转角度
            now = contNow(percent, 0, 720);
            headLayout.setRotation(now);

            // ***************院系变化发生改变**********************//
            percent = countPercent(headHeight, fin, contentTop);
            RelativeLayout.LayoutParams lpDepartHomeTownLayout = (LayoutParams) departHomeTownLayout.getLayoutParams();
            now = (int) contNow(percent, 0, -dp2px(60));
            lpDepartHomeTownLayout.topMargin = (int) now;
            departHomeTownLayout.setLayoutParams(lpDepartHomeTownLayout);
            // 透明度
            now = contNow(percent, 1, 0);
            ivGender.setAlpha(now);
            departHomeTownLayout.setAlpha(now);

            // The buttons' alpha goes from 1 toward -1.5, so it reaches 0 at percent 0.4, which is
            // top = 220 - 0.4*72 ≈ 191dp.
            now = contNow(percent, 1, -1.5f);
            btRight.setAlpha(now);
            btLeft.setAlpha(now);

            // The left button's right margin and the right button's left margin grow from 28dp to
            // 200dp, pushing the two buttons apart.
            now = contNow(percent, dp2px(28), dp2px(200));
            RelativeLayout.LayoutParams lpBtLeft = (LayoutParams) btLeft.getLayoutParams();
            lpBtLeft.rightMargin = (int) now;
            btLeft.setLayoutParams(lpBtLeft);

            now = contNow(percent, dp2px(28), dp2px(200));
            RelativeLayout.LayoutParams lpBtRight = (LayoutParams) btRight.getLayoutParams();
            lpBtRight.leftMargin = (int) now;
            btRight.setLayoutParams(lpBtRight);
        }
    }

    // 按百分比从 max 向 min 取值
    private float contNow(float percent, float max, float min) {
        // This is linear interpolation: percent 0 returns max and percent 1 returns min. Values
        // outside 0..1 extrapolate past the ends.
        return max - ((max - min) * percent);
    }

    // b 从 max 向 min 移动的百分比
    private float countPercent(float max, float min, float b) {
        // Returns 0 when b equals max and 1 when b equals min; max and min must differ.
        return (max - b) / (max - min);
    }
}
