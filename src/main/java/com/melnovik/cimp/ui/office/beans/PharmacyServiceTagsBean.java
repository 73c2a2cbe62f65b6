/*
 * Maps a row of the pharmacyservicetagsbean table through ORMLite, holding a service cid, a
 * description and a seqVal order value next to a generated key. ORMLite reads and writes the
 * annotated fields directly, and the getters and setters pass values through without checks.
 */
package com.melnovik.cimp.ui.office.beans;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "pharmacyservicetagsbean")
public class PharmacyServiceTagsBean {

    /**
     * Filled in by ORMLite when the row is created, so a new object holds 0 until then.
     */
    @DatabaseField(generatedId = true, canBeNull = false)
    private int id;

    @DatabaseField(columnName = "serviceCid")
    private String serviceCid;

    @DatabaseField(columnName = "seqVal")
    private int seqVal;

    @DatabaseField(columnName = "serviceDesc")
    private String serviceDesc;

    public String getServiceDesc() {
        return serviceDesc;
    }

    public void setServiceDesc(String serviceDesc) {
        this.serviceDesc = serviceDesc;
    }

    public int getSeqVal() {
        return seqVal;
    }

    public void setSeqVal(int seqVal) {
        this.seqVal = seqVal;
    }

    public String getServiceCid() {
        return serviceCid;
    }

    public void setServiceCid(String serviceCid) {
        this.serviceCid = serviceCid;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
