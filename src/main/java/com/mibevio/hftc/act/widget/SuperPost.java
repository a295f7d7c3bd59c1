/*
 * Post panel whose six option images pass taps to a listener supplied by the caller, and whose
 * show and hide methods animate it in and out. initUI inflates the layout and looks up each child
 * once. setCallBack must then be called before any option responds, because it is the only place
 * that attaches the click listener. showPanel makes the panel visible and then runs 220 ms fades,
 * a slide and two rotations. hidePanel plays the reverse and sets the panel GONE once the slide
 * ends.
 */
package com.mibevio.hftc.act.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.mibevio.hftc.R;
import com.mibevio.hftc.util.DensityUtil;

/**
 * 超级发布面板
 */
public class SuperPost extends FrameLayout {

	private ViewGroup alphaLayout;
	private LinearLayout moveLayout;
	private RelativeLayout btPost;
	private ImageView ivBottomBackground ;
	private ImageView postText, postGallery, postCamera, postTopic, postYiqi,
			postNotice,ivHeng,ivShu;

	public SuperPost(Context context, AttributeSet attrs) {
		super(context, attrs);
		initUI();
	}

	public SuperPost(Context context) {
		super(context);
		initUI();
	}

	public void initUI() {
		LayoutInflater.from(getContext()).inflate(R.layout.widget_superpost,
				this);
		alphaLayout = (ViewGroup) (findViewById(R.id.alphaLayout));
		moveLayout = (LinearLayout) (findViewById(R.id.moveLayout));
		postText = (ImageView) (findViewById(R.id.postText));
		postGallery = (ImageView) (findViewById(R.id.postGallery));
		postCamera = (ImageView) (findViewById(R.id.postCamera));
		postTopic = (ImageView) (findViewById(R.id.postTopic));
		postYiqi = (ImageView) (findViewById(R.id.postYiqi));
		postNotice = (ImageView) (findViewById(R.id.postNotice));
		ivBottomBackground =(ImageView) (findViewById(R.id.ivBottomBackground));
		btPost= (RelativeLayout) findViewById(R.id.btPost);
		ivShu= (ImageView) findViewById(R.id.ivShu);
		ivHeng= (ImageView) findViewById(R.id.ivHeng);

	}

	/**
	 * Stays null until setCallBack is called, and until then the option images have no click
	 * listener.
	 */
	IPopupItemClickListener ICallBack;

	public void setCallBack(IPopupItemClickListener callBack) {

		ICallBack = callBack;
		// Each option image hands its tap to the matching callback method.
		OnClickListener l = new OnClickListener() {

			@Override
			public void onClick(View v) {
				// One listener serves all six images and dispatches by view id; any other id is
				// ignored.
				switch (v.getId()) {
				case R.id.postText:
					ICallBack.onPostTextClick(v);
					break;
				case R.id.postGallery:
					ICallBack.onPostGalleryClick(v);
					break;
				case R.id.postCamera:
					ICallBack.onPostCameraClick(v);
					break;
				case R.id.postTopic:
					ICallBack.onPostTopicClick(v);
					break;
				case R.id.postYiqi:
					ICallBack.onPostYiqiClick(v);
					break;
				case R.id.postNotice:
					ICallBack.onPostNoticeClick(v);
					break;
				}
			}
		};
		postText.setOnClickListener(l);
		postGallery.setOnClickListener(l);
		postCamera.setOnClickListener(l);
		postTopic.setOnClickListener(l);
		postYiqi.setOnClickListener(l);
		postNotice.setOnClickListener(l);

	}

	public interface IPopupItemClickListener {

		public void onPostTextClick(View v);

		public void onPostGalleryClick(View v);

		public void onPostCameraClick(View v);

		public void onPostTopicClick(View v);

		public void onPostYiqiClick(View v);

		public void onPostNoticeClick(View v);

	}

	public void showPanel() {

		// Must come first, since the children of a hidden panel would not be drawn while they
		// animate.
		this.setVisibility(View.VISIBLE);

		//背景渐现
		Animation alphaAnim = new AlphaAnimation(0, 1);
		alphaAnim.setDuration(220);
		alphaLayout.startAnimation(alphaAnim);	
	
		Animation alphaAnim1 = new AlphaAnimation(0, 1);
		alphaAnim1.setDuration(220);
		ivBottomBackground.startAnimation(alphaAnim1);	
		
		//选项向上移动

		TranslateAnimation translateAnim=new TranslateAnimation(0,0,DensityUtil.getHeight(),0);
		translateAnim.setFillAfter(true);
		translateAnim.setDuration(220);
		moveLayout.startAnimation(translateAnim);
	
		//发布竖线按钮变成横线
		Animation rotateAnimShuBecomeHeng=new RotateAnimation(-90, 0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		// Alpha from 1 to 1 keeps ivShu fully opaque while it turns from -90 to 0 degrees about
		// its centre.
		Animation alphaAnimShuBecomeHeng=new AlphaAnimation(1, 1);
		// Passing true makes the children share one interpolator, and the set's 220 ms duration
		// and fillAfter apply to both of them, so the end rotation is kept.
		AnimationSet animationSetShuBecomeHeng=new AnimationSet(true);
		animationSetShuBecomeHeng.setDuration(220);
		animationSetShuBecomeHeng.setFillAfter(true);
		
		animationSetShuBecomeHeng.addAnimation(rotateAnimShuBecomeHeng);
		animationSetShuBecomeHeng.addAnimation(alphaAnimShuBecomeHeng);
		
		ivShu.startAnimation(animationSetShuBecomeHeng);
		
		//发布横线按钮变成竖线
		
		Animation rotateAnimHengBecomeShu=new RotateAnimation(0f, 90, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		// ivHeng turns from 0 to 90 degrees while fading out, and fillAfter keeps it invisible, so
		// only ivShu shows while the panel is open.
		Animation alphaAnimHengBecomeShu=new AlphaAnimation(1, 0);
		AnimationSet animationSetHengBecomeShu=new AnimationSet(true);
		animationSetHengBecomeShu.setDuration(220);
		animationSetHengBecomeShu.setFillAfter(true);
		
		animationSetHengBecomeShu.addAnimation(rotateAnimHengBecomeShu);
		animationSetHengBecomeShu.addAnimation(alphaAnimHengBecomeShu);
		
		ivHeng.startAnimation(animationSetHengBecomeShu);
	
}

	public void hidePanel() {

		//背景渐隐

		Animation alphaAnim = new AlphaAnimation(1, 0);
		alphaAnim.setDuration(220);
		alphaLayout.startAnimation(alphaAnim);	
		ivBottomBackground.startAnimation(alphaAnim);	
		//选项向下移动
		
		TranslateAnimation translateAnim=new TranslateAnimation(0,0,0,1000);
		translateAnim.setDuration(220);
		translateAnim.setFillAfter(true);
		moveLayout.startAnimation(translateAnim);
		// onAnimationEnd sets the whole panel GONE when the 220 ms slide finishes, undoing the
		// VISIBLE set by showPanel.
		translateAnim.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {	
				setVisibility(View.GONE);
			}
		});
		//发布竖线按钮变成横线
		
		Animation rotateAnimShuBecomeHeng=new RotateAnimation(0f, -90F, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		Animation alphaAnimShuBecomeHeng=new AlphaAnimation(1, 1);
		AnimationSet animationSetShuBecomeHeng=new AnimationSet(true);
		animationSetShuBecomeHeng.setDuration(220);
		animationSetShuBecomeHeng.setFillAfter(true);
		
		animationSetShuBecomeHeng.addAnimation(rotateAnimShuBecomeHeng);
		animationSetShuBecomeHeng.addAnimation(alphaAnimShuBecomeHeng);
		ivShu.startAnimation(animationSetShuBecomeHeng);
		
		
		//发布横线按钮变成竖线
		
		
		Animation rotateAnimHengBecomeShu=new RotateAnimation(90F, 0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		Animation alphaAnimHengBecomeShu=new AlphaAnimation(0, 1);
		AnimationSet animationSetHengBecomeShu=new AnimationSet(true);
		animationSetHengBecomeShu.setDuration(220);
		animationSetHengBecomeShu.setFillAfter(true);
		
		animationSetHengBecomeShu.addAnimation(rotateAnimHengBecomeShu);
		animationSetHengBecomeShu.addAnimation(alphaAnimHengBecomeShu);
		ivHeng.startAnimation(animationSetHengBecomeShu);
	
		
	}

}
