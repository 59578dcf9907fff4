/*
 * Pairs one name string with a raw, untyped list, both reachable as public fields or through the
 * accessors.
 */
package com.torritix.entranceguard_sh.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 部门列表下的对象
 */
public class DepartmentPersonInfo implements Serializable {
	
	public String nameStr;
	
	/**
	 * Starts empty; setNameList may replace it with any list, even null.
	 */
	public List nameList = new ArrayList();

	public List getNameList() {
		return nameList;
	}

	public String getNameStr() {
		return nameStr;
	}

	public void setNameList(List nameList) {
		this.nameList = nameList;
	}

	public void setNameStr(String nameStr) {
		this.nameStr = nameStr;
	}

	
	
}
