/*
 * Reads and writes HospitalBean rows through an ORMLite Dao taken from the shared DatabaseHelper.
 * queryHospitals filters rows by area and can also match part of the name. saveHospitals replaces,
 * one bean at a time, any rows that share that bean's hospital cid. SQL errors are printed and not
 * thrown.
 */
package com.melnovik.cimp.ui.personalcenter.dao;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.SelectArg;
import com.j256.ormlite.stmt.Where;
import com.melnovik.cimp.database.DatabaseHelper;
import com.melnovik.cimp.ui.doctor.beans.HospitalBean;

import java.sql.SQLException;
import java.util.List;

/**
 * 医院表 Dao：缓存各地区的医院列表，供医院搜索页查询
 */
public class HospitalDao {

    private Dao<HospitalBean, Integer> dao;

    public HospitalDao(Context ctx) {
        try {
            // If this lookup throws, dao stays null, and both methods need it to be set.
            dao = DatabaseHelper.getInstance(ctx).getDao(HospitalBean.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 查询地区内名称含关键字的医院
     *
     * @param name    关键字，空串查全部
     * @param areaCid 地区编码
     * @return 医院列表，失败返回null
     */
    public List<HospitalBean> queryHospitals(String name, String areaCid) {
        try {
            // SelectArg binds the values as query parameters, so neither the area cid nor the
            // keyword is pasted into the SQL text.
            Where<HospitalBean, Integer> where = dao.queryBuilder().where().eq("areaCid", new SelectArg(areaCid));
            // A null or empty name skips the like clause, so every hospital in the area is
            // returned. Example: name "Ren" adds the filter name LIKE %Ren%.
            if (name != null && name.length() > 0) {
                where.and().like("name", new SelectArg("%" + name + "%"));
            }
            return where.query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // Reached only when the query throws, so null means failure and an empty list means no
        // match.
        return null;
    }

    /**
     * 保存医院列表：先删去同一地区的旧数据
     *
     * @param hospitals 医院列表
     */
    public void saveHospitals(List<HospitalBean> hospitals) {
        try {
            for (HospitalBean bean : hospitals) {
                // Deletes every row whose cid column equals this bean's hospital cid, then inserts
                // the bean. Other rows in the same area stay untouched. An exception partway
                // through leaves the earlier beans saved and the later ones unsaved.
                dao.delete(dao.queryBuilder().where().eq("cid", new SelectArg(bean.getHospitalCid())).query());
                // The id is reset to 0 before create, so the bean is inserted without its previous
                // id.
                bean.setId(0);
                dao.create(bean);
            }
        } catch (SQLException e) {
            // A null list is not covered by this catch; the for-each loop throws
            // NullPointerException before any SQL runs.
            e.printStackTrace();
        }
    }
}
