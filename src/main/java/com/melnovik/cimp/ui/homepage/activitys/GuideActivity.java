/*
 * Onboarding pager that shows five images with a circle indicator. The adapter, the indicator and
 * a reflected handle to the ViewPager's right EdgeEffect are set up in a handler message posted
 * from onCreate. On the last page a fading goto button appears. The user leaves either through
 * that button or by over-scrolling past the last page, and both paths go to HomeFragmentActivity
 * or GuideCompleteInfoActivity based on UserPrefs login state, then finish.
 */
package com.melnovik.cimp.ui.homepage.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.widget.EdgeEffect;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.melnovik.cimp.R;
import com.melnovik.cimp.session.UserPrefs;
import com.melnovik.cimp.ui.BaseActivity;
import com.melnovik.cimp.ui.HomeFragmentActivity;
import com.melnovik.cimp.ui.homepage.adapters.GuideViewPagerAdapter;
import com.melnovik.cimp.ui.rehabcircle.activitys.GuideCompleteInfoActivity;
import com.melnovik.common.viewpagerindicator.CirclePageIndicator;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.lang.reflect.Field;

/**
 * 引导页
 */

public class GuideActivity extends BaseActivity implements ViewPager.OnPageChangeListener{

    @ViewInject(R.id.guide_indicator)
    private CirclePageIndicator indicator;
    @ViewInject(R.id.ibtn_goto)
    private ImageButton gotoButton;

    private GuideViewPagerAdapter adapter;
    private ViewPager viewPager;
    /**
     * The array order is the page order; with five entries, index 4 is the page that shows the
     * goto button.
     */
    private int[] guideImages = {R.drawable.start_member_1, R.drawable.start_member_2, R.drawable.start_member_3 , R.drawable.start_member_4  ,R.drawable.start_member_5};
    /**
     * onPageScrolled fires many times during one over-scroll; this flag makes sure only one
     * activity is started.
     */
    private boolean navigated = false;
    /**
     * The pager's private right-edge glow. While it is not finished, the user is pulling past the
     * last page.
     */
    EdgeEffect rightEdgeEffect;

    /**
     * Created on the main thread during construction, so handleMessage runs on the main looper
     * after onCreate has returned and the layout is set.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg)
        {
            adapter = new GuideViewPagerAdapter(GuideActivity.this, guideImages);
            viewPager.setAdapter(adapter);
            indicator.setViewPager(viewPager);
            indicator.setOnPageChangeListener(GuideActivity.this);
            try
            {
                // getDeclaredField only finds fields declared on the exact runtime class. If it
                // throws, the exception is logged, rightEdgeEffect stays null, and over-scroll
                // navigation is turned off while the button still works.
                Field leftEdgeField =  viewPager.getClass().getDeclaredField("mLeftEdge");
                Field rightEdgeField = viewPager.getClass().getDeclaredField("mRightEdge");
                if(leftEdgeField != null && rightEdgeField != null)
                {
                    leftEdgeField.setAccessible(true);
                    rightEdgeField.setAccessible(true);

                    // Needs the setAccessible call above, since mRightEdge is private in
                    // ViewPager.
                    rightEdgeEffect = (EdgeEffect) rightEdgeField.get(viewPager);
                }
            }
            catch(Exception e){
                e.printStackTrace();
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        liveIconVisible = false;
        viewPager = (ViewPager)findViewById(R.id.guide_viewpager);
        // Defers pager setup to the handler; the what value 0 is not checked there.
        handler.sendEmptyMessage(0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private Animation fadeAnimation;//渐变动画

    private void startGotoAnimation() {

        // A fresh animation is loaded each time the last page is selected.
        fadeAnimation = AnimationUtils.loadAnimation(activityContext, R.anim.welcome_alpha);
        gotoButton.startAnimation(fadeAnimation);
    }

    private void stopGotoAnimation() {

        gotoButton.clearAnimation();
    }

    /**
     * Routing: logged in with isEnterComplete false goes home, logged in with isEnterComplete true
     * goes to GuideCompleteInfoActivity, and not logged in goes home. CLEAR_TOP is set and finish
     * is called, so the guide does not stay on the back stack.
     */
    @OnClick({R.id.ibtn_goto, R.id.ibisenv})
    public void onSkip(View v) {

        Intent intent;

        UserPrefs userPrefs = new UserPrefs(this);
        boolean isLogin = userPrefs.isLogin();
        if (isLogin) {
            //存在token信息，直接跳转
            boolean isEnterComplete = userPrefs.isEnterComplete();
            if (!isEnterComplete) {
                intent = new Intent(this, HomeFragmentActivity.class);
            } else {
                intent = new Intent(this, GuideCompleteInfoActivity.class);
            }
        } else {
            intent = new Intent(this, HomeFragmentActivity.class);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        this.finish();
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
        // Fires only when the pager rests exactly on the last page (position 4 of 5, offset 0, 0
        // pixels) while the right-edge glow is active. For example, dragging left again on page 4
        // gives (4, 0.0, 0) with the glow running, so navigation starts. adapter is non-null here
        // because the listener is attached only after the adapter is set.
        if(!navigated && arg0 == adapter.getCount()-1  && arg1 == 0.0f && arg2 == 0 && rightEdgeEffect != null && !rightEdgeEffect.isFinished())
        {
            // Set before navigating, so later scroll callbacks during the transition do not pass
            // the check.
            navigated = true;
            Intent intent;
            UserPrefs userPrefs = new UserPrefs(this);
            boolean isLogin = userPrefs.isLogin();
            if (isLogin) {
                //存在token信息，直接跳转
                boolean isEnterComplete = userPrefs.isEnterComplete();
                if (!isEnterComplete) {
                    intent = new Intent(this, HomeFragmentActivity.class);
                } else {
                    intent = new Intent(this, GuideCompleteInfoActivity.class);
                }
            } else {
                intent = new Intent(this, HomeFragmentActivity.class);
            }
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            this.finish();
        }
    }

    @Override
    public void onPageSelected(int arg0) {
        // The NBS enter and exit calls bracket the page-selection body for tracing.
        NBSEventTraceEngine.onPageSelectedEnter(arg0,this);
        // Uses guideImages.length - 1 (4), which matches adapter.getCount() - 1 only while the
        // adapter is built from this same array.
        if (arg0 == guideImages.length-1) {
            gotoButton.setVisibility(View.VISIBLE);
            startGotoAnimation();
        } else {
            stopGotoAnimation();
            gotoButton.setVisibility(View.GONE);
        }
        NBSEventTraceEngine.onPageSelectedExit();
    }


    @Override
    protected int getHeadLayoutResId() {
        return 0;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_home_guide;
    }
}
