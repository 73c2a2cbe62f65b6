/*
 * Holds one service's cid and name as two independent strings, both null until their setters run,
 * with nothing tying them together.
 */
package com.melnovik.cimp.ui.doctor.beans;

public class FindDoctorServiceList {

	private String serviceCid;
	
	private String serviceName;

	public String getServiceCid() {
		return serviceCid;
	}

	public void setServiceCid(String serviceCid) {
		this.serviceCid = serviceCid;
	}

	public String getServiceName() {
		return serviceName;
	}

	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}
}
