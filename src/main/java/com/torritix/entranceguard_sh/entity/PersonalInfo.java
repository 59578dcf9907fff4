/*
 * Mutable bean with the implicit no-argument constructor and one getter and setter per String
 * field; fields never set read as null. The whole object travels between screens by Java
 * serialization, so any field added must stay Serializable.
 */
package com.torritix.entranceguard_sh.entity;

import java.io.Serializable;

/**
 * 预约人信息, handed to the booking confirmation screens as the "personalUtil" extra.
 */
public class PersonalInfo implements Serializable {

	/**
	 * A fixed id keeps serialized forms readable across compatible field changes; changing it
	 * makes existing serialized data fail to read.
	 */
	private static final long serialVersionUID = 1L;

	private String name;
	private String sex;
	private String company;
	private String department;
	private String departmentID;
	private String phone;
	private String time;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getCompany() {
		return company;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public String getDepartment() {
		return department;
	}

	public void setDepartment(String department) {
		this.department = department;
	}

	public String getDepartmentID() {
		return departmentID;
	}

	public void setDepartmentID(String departmentID) {
		this.departmentID = departmentID;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
