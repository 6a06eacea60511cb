/*
 * Serializable container for one fight's data: a list of BossDate entries, a list of pet ids and
 * one ResultDate.
 */
package com.ixmelia.xiyou.domain;

import java.io.Serializable;
import java.util.List;

public class Fight implements Serializable {

	private static final long serialVersionUID = 1L;
	
    /**
     * The getters and setters hand out and keep the very list references they are given. A
     * caller's later changes to a list are therefore seen through this object.
     */
    private List<BossDate> bossDate;
	
	private List<Integer> petId;
	
	private ResultDate resultDate;

	public List<Integer> getPetId() {
		return petId;
	}

	public void setPetId(List<Integer> petId) {
		this.petId = petId;
	}

	public List<BossDate> getBossDate() {
		return bossDate;
	}

	public void setBossDate(List<BossDate> bossDate) {
		this.bossDate = bossDate;
	}

	public ResultDate getResultDate() {
		return resultDate;
	}

	public void setResultDate(ResultDate resultDate) {
		this.resultDate = resultDate;
	}	
}
