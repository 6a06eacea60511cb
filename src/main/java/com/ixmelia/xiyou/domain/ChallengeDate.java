/*
 * Plain serializable holder for one challenge entry: an id, a name, an int code for vocation, a
 * level and an integral score. Each setter stores its value unchanged and each getter returns it,
 * with no range checks.
 */
package com.ixmelia.xiyou.domain;

import java.io.Serializable;

/*
 * 挑战数据域
 */
public class ChallengeDate implements Serializable{
	/**
	 * A fixed version id lets a stream written before a field was added still deserialize. The new
	 * field then keeps its default value.
	 */
	private static final long serialVersionUID = 1L;
	private int challengeId;        //id
	private String challengeName;   //名字
	private int challengeVocation; //职业
	private int challengeLevel;     //等级    
	private int challengeIntegral;	//积分
	
	public int getChallengeId() {
		return challengeId;
	}
	public void setChallengeId(int challengeId) {
		this.challengeId = challengeId;
	}
	public String getChallengeName() {
		return challengeName;
	}
	public void setChallengeName(String challengeName) {
		this.challengeName = challengeName;
	}
	public int getChallengeVocation() {
		return challengeVocation;
	}
	public void setChallengeVocation(int challengeVocation) {
		this.challengeVocation = challengeVocation;
	}
	public int getChallengeLevel() {
		return challengeLevel;
	}
	public void setChallengeLevel(int challengeLevel) {
		this.challengeLevel = challengeLevel;
	}
	public int getChallengeIntegral() {
		return challengeIntegral;
	}
	public void setChallengeIntegral(int challengeIntegral) {
		this.challengeIntegral = challengeIntegral;
	}

}
