/*
 * Describes one party a single online invite can join: the captain's id, name, level, profession
 * and slot, plus a map of the other members keyed by string. getLocStr turns a slot number into a
 * display label.
 */
package com.ixmelia.xiyou.domain;

import java.util.HashMap;
import java.util.Map;

/**
 * Unlike the other entity classes here, it does not implement Serializable.
 */
public class SingleParty {
	
	 /**
	  * 单次联机邀请的可以加入队伍的id
	  */
	private int captainId;
	/**
	  * 单次联机邀请的可以加入队伍的名字
	  */
	private String captainName  ;
	/**
	  * 单次联机邀请的可以加入队伍的等级
	  */
	private int captainLevel;
	/**
	  * 单次联机邀请的可以加入队伍的职业
	  */
	private int captainProfession;
	
	/**
	 * The captain's slot number, the same kind of value getLocStr turns into a label.
	 */
	private int captainLoc;
	
	
	public int getCaptainId() {
		return captainId;
	}
	public void setCaptainId(int captainId) {
		this.captainId = captainId;
	}
	public String getCaptainName() {
		return captainName;
	}
	public void setCaptainName(String captainName) {
		this.captainName = captainName;
	}
	public int getCaptainLevel() {
		return captainLevel;
	}
	public void setCaptainLevel(int captainLevel) {
		this.captainLevel = captainLevel;
	}
	public int getCaptainProfession() {
		return captainProfession;
	}
	public void setCaptainProfession(int captainProfession) {
		this.captainProfession = captainProfession;
	}
	public Map<String, TeamMember> getTeamMap() {
		return teamMap;
	}
	/**
	 * Replaces the map reference outright, dropping the map built by the field initializer.
	 * Passing null leaves getTeamMap returning null.
	 */
	public void setTeamMap(Map<String, TeamMember> teamMap) {
		this.teamMap = teamMap;
	}
	/**
	 * 该队伍中其他的成员
	 */
	private Map<String, TeamMember> teamMap = new HashMap<String, TeamMember>();
	
	
	/**
	 * Leaves every captain field at its default and keeps the empty HashMap from the field
	 * initializer.
	 */
	public SingleParty() {
		
	}
	/**
	 * Does not set captainId, so it stays 0. The field initializer runs first, and then this
	 * constructor swaps that HashMap for the given map reference.
	 */
	public SingleParty(String c_name, int c_level, int c_profession, int captainLoc,Map<String, TeamMember> teamMap) {
		
		this.captainName = c_name;
		this.captainLevel=c_level;
		this.captainProfession=c_profession;
		this.captainLoc=captainLoc;
		this.teamMap=teamMap;
	}
	public int getCaptainLoc() {
		return captainLoc;
	}
	public void setCaptainLoc(int captainLoc) {
		this.captainLoc = captainLoc;
	}
	/**
	 * Ignores captainLoc and uses only its argument: 2, 4 and 6 give the three labels, and any
	 * other value, such as 3, returns an empty string.
	 */
	public String getLocStr(int Loc){
		String StrLoc="";
		if(Loc==2){
			StrLoc="防御";
		}else if(Loc==4){
			StrLoc="辅助①";
		}else if(Loc==6){
			StrLoc="辅助②";
		}
		return StrLoc;
		
	}
	
	 
}
