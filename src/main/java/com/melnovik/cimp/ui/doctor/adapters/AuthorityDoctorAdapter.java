/*
 * Binds a list of doctor records to list rows, caching each row's child views in a holder kept as
 * the row's tag so recycled rows skip the lookups. For each position, getView loads the photo
 * through the shared ImageLoader and fills in hospital, name, office, level, sex and a joined
 * specialty text. It also sets a click listener that opens PersonalInformationToDoctorActivity and
 * passes the record's cid as the "doctorCid" extra. The list is kept by reference and read on
 * every call, so later changes to it show up when the list view next asks for rows.
 */
package com.melnovik.cimp.ui.doctor.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.melnovik.cimp.R;
import com.melnovik.cimp.ui.doctor.activitys.PersonalInformationToDoctorActivity;
import com.melnovik.cimp.ui.doctor.beans.response.FindDoctorResBean;
import com.melnovik.cimp.utils.ImageOptionsUtil;
import com.melnovik.common.circleimageview.CircleImageView;
import com.melnovik.common.util.StringUtil;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.List;

public class AuthorityDoctorAdapter extends BaseAdapter {
    /**
     * Built once in the constructor from a drawable resource and reused for every row's photo, so
     * rows do not build their own options.
     */
    private DisplayImageOptions displayOptions;

    public AuthorityDoctorAdapter(Context context, List<FindDoctorResBean.ResultJsonBean.DataBean> doctors) {
        super();
        this.context = context;
        this.doctors = doctors;
        displayOptions = ImageOptionsUtil.getDisplayOptions(R.drawable.ico_morentouxiang);
    }

    protected Context context;
    protected List<FindDoctorResBean.ResultJsonBean.DataBean> doctors;

    @Override
    public int getCount() {
        // There is no null check here, so the list passed to the constructor must not be null.
        return doctors.size();
    }

    @Override
    public Object getItem(int i) {
        // Delegates to the typed getDoctor, so both throw the same way for an index outside the
        // list.
        return getDoctor(i);
    }

    public FindDoctorResBean.ResultJsonBean.DataBean getDoctor(int i) {
        return doctors.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is only the position, so ids do not stay with a doctor when the list is reordered
        // or changed.
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        AuthorityDoctorHolder holder;
        // A null view means a fresh row whose children are looked up once, while a recycled row
        // returns its holder through getTag. Because a recycled row still shows the previous
        // position's values, every field below has to be set on each call.
        if (view == null) {
            holder = new AuthorityDoctorHolder();
            view = LayoutInflater.from(context).inflate(R.layout.homepage_authoritydoctor_listitem, null);
            holder.headView = (CircleImageView) view.findViewById(R.id.doctorHead);
            holder.hospitalView = (TextView) view.findViewById(R.id.doctorHospital);
            holder.nameView = (TextView) view.findViewById(R.id.doctorName);
            holder.officeView = (TextView) view.findViewById(R.id.doctorOffice);
            holder.levelView = (TextView) view.findViewById(R.id.doctorLevel);
            holder.skilledView = (TextView) view.findViewById(R.id.skilled);
            holder.sexView = (TextView) view.findViewById(R.id.doctorSex);
            holder.expansionLayout= (LinearLayout) view.findViewById(R.id.expansionLayout);
            holder.buyView = (TextView) view.findViewById(R.id.buyTv);
            holder.coverView = (TextView) view.findViewById(R.id.coverTv);
            holder.focusView = (TextView) view.findViewById(R.id.focusTv);
            view.setTag(holder);
        } else {
            holder = (AuthorityDoctorHolder) view.getTag();
        }
        ImageLoader.getInstance().displayImage(doctors.get(position).getPhoto(), holder.headView, displayOptions);
        holder.hospitalView.setText(doctors.get(position).getHospital());
        holder.nameView.setText(doctors.get(position).getUserName());
        holder.officeView.setText(doctors.get(position).getOffice());
        // The level is turned into text with toString, so each record must have a non-null level.
        holder.levelView.setText(doctors.get(position).getLevel().toString());
        // Only sex code 2 picks the female string; every other value, including 0, shows the male
        // string.
        if (doctors.get(position).getSex() == 2) {
            holder.sexView.setText(context.getString(R.string.sex_female));
        } else {
            holder.sexView.setText(context.getString(R.string.sex_male));
        }
        // join leaves out a missing specialty part; the two parts are separated by "、".
        holder.skilledView.setText((StringUtil.join("、", doctors.get(position).getSpecializesSike(),
                doctors.get(position).getSpecializesField())));
        // A new listener replaces the one left from the row's previous position. It reads
        // doctors.get(position) at click time, so it uses whatever record is at that index when
        // the row is tapped.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The enter and exit calls bracket the click handling for the monitoring agent's
                // event trace and must stay paired around the work.
                NBSEventTraceEngine.onClickEventEnter(view, this);
                String doctorCid = doctors.get(position).getCid();
                Intent intent = new Intent(context, PersonalInformationToDoctorActivity.class);
                intent.putExtra("doctorCid", doctorCid);
                context.startActivity(intent);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        return view;
    }

    /**
     * Holds the looked-up child views of one row so getView can refill them without calling
     * findViewById again.
     */
    class AuthorityDoctorHolder {
        public CircleImageView headView;
        public TextView nameView;
        public TextView officeView;
        public TextView levelView;
        public TextView hospitalView;
        public TextView skilledView;
        public LinearLayout expansionLayout;
        public TextView buyView;
        public TextView coverView;
        public TextView focusView;
        public TextView sexView;
    }
}
