/*
 * Serializable bean that carries one clinic cid string, read and written through a plain getter
 * and setter, and holds no other state.
 */
package com.melnovik.cimp.broadcast.beans;

import java.io.Serializable;

/**
 * docter cancel office
 */
public class DoctorCancelOffice implements Serializable {

    private static final long serialVersionUID = -174138349590422475L;

    /***
     * 诊所cid
     */
    private String clinicCid;

    public String getClinicCid() {
        return clinicCid;
    }

    public void setClinicCid(String clinicCid) {
        this.clinicCid = clinicCid;
    }

}
