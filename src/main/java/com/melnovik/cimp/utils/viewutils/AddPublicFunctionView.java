/*
 * A "+" button for the rehab circle that toggles a menu with two entries, post and consult.
 * expandMenu and collapseMenu show or hide the menu, dim or restore the optional background view
 * and record the state. Click handling reads that state to decide whether to open or close. The
 * post entry starts image selection for a result with REQUEST_SELECT_IMAGE, which the hosting
 * activity receives. The consult entry closes the menu first and then opens the consult screen.
 */
package com.melnovik.cimp.utils.viewutils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.melnovik.cimp.R;
import com.melnovik.cimp.ui.rehabcircle.activitys.FreeConsultSendActivity;
import com.melnovik.common.photo.activity.SelectImageV270Activity;

/**
 * 康复圈发布按钮：点"+"展开发帖、图文咨询两项，展开时背景变暗
 */
public class AddPublicFunctionView extends FrameLayout implements View.OnClickListener {

	/** 选图后回到主页发帖的请求码 */
	public static final int REQUEST_SELECT_IMAGE = 201;

	/**
	 * 菜单展开状态
	 */
	public enum ExpandStatus {
		IS_CLOSED, IS_ANIMATIONING, IS_OPENED
	}

	/**
	 * Starts closed; only expandMenu and collapseMenu change it, and hideMenu is the same as
	 * collapseMenu.
	 */
	private ExpandStatus status = ExpandStatus.IS_CLOSED;
	private View menuLayout;
	private View addButton;
	private View backgroundView;

	public AddPublicFunctionView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.view_add_public_function, this, true);
		menuLayout = findViewById(R.id.addPublishMenuLayout);
		addButton = findViewById(R.id.addPublishBtn);
		addButton.setOnClickListener(this);
		findViewById(R.id.addPublishPostBtn).setOnClickListener(this);
		findViewById(R.id.addPublishConsultBtn).setOnClickListener(this);
	}

	/**
	 * 展开时变暗的背景层
	 */
	public void setBackgroundView(View view) {
		backgroundView = view;
	}

	public ExpandStatus getAddBtnExpandStatus() {
		return status;
	}

	public void expandMenu() {
		menuLayout.setVisibility(View.VISIBLE);
		// The background is optional; without setBackgroundView nothing dims. Alpha 0.4 dims it
		// and 1 restores it.
		if (backgroundView != null) {
			backgroundView.setAlpha(0.4f);
		}
		status = ExpandStatus.IS_OPENED;
	}

	public void collapseMenu() {
		menuLayout.setVisibility(View.GONE);
		if (backgroundView != null) {
			backgroundView.setAlpha(1f);
		}
		status = ExpandStatus.IS_CLOSED;
	}

	public void hideMenu() {
		collapseMenu();
	}

	@Override
	public void onClick(View v) {
		// The context must be an Activity, or this cast throws ClassCastException on the first
		// click.
		Activity activity = (Activity) getContext();
		switch (v.getId()) {
		case R.id.addPublishBtn:
			if (status == ExpandStatus.IS_OPENED) {
				collapseMenu();
			} else {
				expandMenu();
			}
			break;
		case R.id.addPublishPostBtn:
			// Unlike the consult entry, this leaves the menu open; the result goes to the hosting
			// activity's onActivityResult with request code 201.
			activity.startActivityForResult(new Intent(activity, SelectImageV270Activity.class), REQUEST_SELECT_IMAGE);
			break;
		case R.id.addPublishConsultBtn:
			collapseMenu();
			activity.startActivity(new Intent(activity, FreeConsultSendActivity.class));
			break;
		default:
			break;
		}
	}
}
