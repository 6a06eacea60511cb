/*
 * Serializable holder for ranking data: three ranking lists (role, arena, pet) and the viewer's
 * own rank in each. The list setters keep the caller's list object itself rather than a copy, so
 * later changes to that list show through the getters.
 */
package com.ixmelia.xiyou.domain;

import java.io.Serializable;
import java.util.List;

/**
 * 我要争霸
 */
public class ChartsDate implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Serializing this object also writes every list element, so each element type must be
	 * serializable or writing fails.
	 */
	private List<RankListRole> rankRole;
	private List<RankListArean> rankArean;
	private List<RankListPet> rankPet;
	private int selfArenarank;			//	自己当前荣誉排名
	/**
	 * Role and pet ranks are plain ints that stay 0 until set. Nothing here ties them to positions
	 * in the lists above.
	 */
	private int selfRoleRank;
	private int selfPetRank;
	
	public List<RankListArean> getRankArean() {
		return rankArean;
	}
	public void setRankArean(List<RankListArean> rankArean) {
		this.rankArean = rankArean;
	}
	public List<RankListPet> getRankPet() {
		return rankPet;
	}
	public void setRankPet(List<RankListPet> rankPet) {
		this.rankPet = rankPet;
	}
	public List<RankListRole> getRankRole() {
		return rankRole;
	}
	public void setRankRole(List<RankListRole> rankRole) {
		this.rankRole = rankRole;
	}
	public int getSelfArenarank() {
		return selfArenarank;
	}
	public void setSelfArenarank(int selfArenarank) {
		this.selfArenarank = selfArenarank;
	}
	public int getSelfPetRank() {
		return selfPetRank;
	}
	public void setSelfPetRank(int selfPetRank) {
		this.selfPetRank = selfPetRank;
	}
	public int getSelfRoleRank() {
		return selfRoleRank;
	}
	public void setSelfRoleRank(int selfRoleRank) {
		this.selfRoleRank = selfRoleRank;
	}
	
}
