/*
 * Connects each view field of a BasicDiseaseConditionActivity to the view with the matching id,
 * and routes taps on nine views to the activity's single onClick. bind looks up every view through
 * the Finder from source and casts it to the field's declared type. For each clickable view it
 * also attaches a listener that forwards the tapped view, and onClick then dispatches on that
 * view's id. unbind clears the field references, so it belongs after bind, and the activity must
 * not touch those fields once it has run.
 */
package com.melnovik.cimp.ui.outpatient.activitys;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melnovik.cimp.R;
import com.melnovik.common.util.view.flowlayout.FlowLayout;

/**
 * Fields are assigned directly on target, so the activity's bound fields cannot be private and
 * must be reachable from this package; the type parameter lets the same binder serve subclasses of
 * the activity.
 */
public class BasicDiseaseConditionActivity$$ViewBinder<T extends com.melnovik.cimp.ui.outpatient.activitys.BasicDiseaseConditionActivity> implements ButterKnife.ViewBinder<T> {

	/**
	 * Every lookup goes through findRequiredView, so a layout missing one of these ids fails here
	 * with the quoted description instead of leaving a null field; castView fails the same way
	 * when the view's class does not match the field type.
	 */
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {

		target.phoneNumTxt = finder.castView((View) finder.findRequiredView(source, R.id.phoneNumTxt, "field 'phoneNumTxt'"), R.id.phoneNumTxt, "field 'phoneNumTxt'");
		target.userNameTxt = finder.castView((View) finder.findRequiredView(source, R.id.userNameTxt, "field 'userNameTxt'"), R.id.userNameTxt, "field 'userNameTxt'");
		target.sexTxt = finder.castView((View) finder.findRequiredView(source, R.id.sexTxt, "field 'sexTxt'"), R.id.sexTxt, "field 'sexTxt'");
		target.heightWeightTxt = finder.castView((View) finder.findRequiredView(source, R.id.heightWeightTxt, "field 'heightWeightTxt'"), R.id.heightWeightTxt, "field 'heightWeightTxt'");
		target.bodySurfaceAreaTxt = finder.castView((View) finder.findRequiredView(source, R.id.bodySurfaceAreaTxt, "field 'bodySurfaceAreaTxt'"), R.id.bodySurfaceAreaTxt, "field 'bodySurfaceAreaTxt'");
		target.sickKindTxt = finder.castView((View) finder.findRequiredView(source, R.id.sickKindTxt, "field 'sickKindTxt'"), R.id.sickKindTxt, "field 'sickKindTxt'");
		target.stageTxt = finder.castView((View) finder.findRequiredView(source, R.id.stageTxt, "field 'stageTxt'"), R.id.stageTxt, "field 'stageTxt'");
		target.familyHistoryTxt = finder.castView((View) finder.findRequiredView(source, R.id.familyHistoryTxt, "field 'familyHistoryTxt'"), R.id.familyHistoryTxt, "field 'familyHistoryTxt'");
		target.phoneNumLayout = finder.castView((View) finder.findRequiredView(source, R.id.phoneNumLayout, "field 'phoneNumLayout'"), R.id.phoneNumLayout, "field 'phoneNumLayout'");

		// The view is fetched once into value because both the field and the click listener need
		// it; the description names both, so an error for a missing id says what depended on it.
		Object value = finder.findRequiredView(source, R.id.userNameLayout, "field 'userNameLayout' and method 'onClick'");
		target.userNameLayout = finder.castView((View) value, R.id.userNameLayout, "field 'userNameLayout'");
		((View) value).setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.onClick(view);        
			}
		});

		value = finder.findRequiredView(source, R.id.sexLayout, "field 'sexLayout' and method 'onClick'");
		target.sexLayout = finder.castView((View) value, R.id.sexLayout, "field 'sexLayout'");
		((View) value).setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.onClick(view);        
			}
		});

		value = finder.findRequiredView(source, R.id.heightWeightLayout, "field 'heightWeightLayout' and method 'onClick'");
		target.heightWeightLayout = finder.castView((View) value, R.id.heightWeightLayout, "field 'heightWeightLayout'");
		((View) value).setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.onClick(view);        
			}
		});
		// bodySurfaceAreaLayout gets no listener, because its value is only displayed; the
		// activity computes it from the height and weight picker or takes it from the loaded
		// profile.
		target.bodySurfaceAreaLayout = finder.castView((View) finder.findRequiredView(source, R.id.bodySurfaceAreaLayout, "field 'bodySurfaceAreaLayout'"), R.id.bodySurfaceAreaLayout, "field 'bodySurfaceAreaLayout'");

		value = finder.findRequiredView(source, R.id.sickKindLayout, "field 'sickKindLayout' and method 'onClick'");
		target.sickKindLayout = finder.castView((View) value, R.id.sickKindLayout, "field 'sickKindLayout'");
		((View) value).setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.onClick(view);        
			}
		});

		value = finder.findRequiredView(source, R.id.stageLayout, "field 'stageLayout' and method 'onClick'");
		target.stageLayout = finder.castView((View) value, R.id.stageLayout, "field 'stageLayout'");
		((View) value).setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.onClick(view);        
			}
		});

		value = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
		target.back = finder.castView((View) value, R.id.back, "field 'back'");
		((View) value).setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.onClick(view);        
			}
		});

		value = finder.findRequiredView(source, R.id.saveBtn, "field 'saveBtn' and method 'onClick'");
		target.saveBtn = finder.castView((View) value, R.id.saveBtn, "field 'saveBtn'");
		((View) value).setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.onClick(view);        
			}
		});
		target.personHistoryFlowLayout = finder.castView((View) finder.findRequiredView(source, R.id.personHistoryFlowLayout, "field 'personHistoryFlowLayout'"), R.id.personHistoryFlowLayout, "field 'personHistoryFlowLayout'");
		target.ageTxt = finder.castView((View) finder.findRequiredView(source, R.id.ageTxt, "field 'ageTxt'"), R.id.ageTxt, "field 'ageTxt'");

		value = finder.findRequiredView(source, R.id.diagnosisDateLayout, "field 'diagnosisDateLayout' and method 'onClick'");
		target.diagnosisDateLayout = finder.castView((View) value, R.id.diagnosisDateLayout, "field 'diagnosisDateLayout'");
		((View) value).setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.onClick(view);        
			}
		});
		target.diagnosisDateTxt = finder.castView((View) finder.findRequiredView(source, R.id.diagnosisDateTxt, "field 'diagnosisDateTxt'"), R.id.diagnosisDateTxt, "field 'diagnosisDateTxt'");

		// ageLayout is bound only for its click and has no field, so unbind has nothing of it to
		// clear.
		value = finder.findRequiredView(source, R.id.ageLayout, "method 'onClick'");
		((View) value).setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.onClick(view);        
			}
		});
	}

	/**
	 * Nulls exactly the 21 fields assigned in bind and only those; the listeners attached in bind
	 * stay on their views.
	 */
	@Override
	public void unbind(T target) {

		target.phoneNumTxt = null;
		target.userNameTxt = null;
		target.sexTxt = null;
		target.heightWeightTxt = null;
		target.bodySurfaceAreaTxt = null;
		target.sickKindTxt = null;
		target.stageTxt = null;
		target.familyHistoryTxt = null;
		target.phoneNumLayout = null;
		target.userNameLayout = null;
		target.sexLayout = null;
		target.heightWeightLayout = null;
		target.bodySurfaceAreaLayout = null;
		target.sickKindLayout = null;
		target.stageLayout = null;
		target.back = null;
		target.saveBtn = null;
		target.personHistoryFlowLayout = null;
		target.ageTxt = null;
		target.diagnosisDateLayout = null;
		target.diagnosisDateTxt = null;
	}

}
