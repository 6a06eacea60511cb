/*
 * Serializable holder for a user's role. It carries the id, name, faction id, maximum and current
 * HP and MP, current stats, level and experience, two currencies, bag size and open slots, skills,
 * gang, guide step, formation, double-experience flag and several counters. Every accessor only
 * reads or writes its field. No clamp or check keeps current values within their maximums, so
 * callers must enforce that. UserOften.userRole is the static slot of this type.
 */
package com.ixmelia.xiyou.domain;

import java.io.Serializable;

public class UserRole implements Serializable {
		private static final long serialVersionUID = 1L;
		/**
		 * A byte, unlike the int ids elsewhere, so callers must cast, and values above 127 wrap to
		 * negative.
		 */
		private byte RoleId;// 角色ID
		private String RoleName;// 角色名字
		private int vocationid;// 门派标识
		private int RoleHp;// 最大生命值
		/**
		 * Unlike UserPet.setPetnowHP, this setter has no clamp, so a negative value is stored as
		 * given.
		 */
		private int RoleNowHp;// 当前生命值
		private int RoleMp;// 最大内力
		private int RoleNowMp;// 当前内力
		private int RoleNowPower;// 当前力量
		private int RoleNowWit;// 当前智力
		private int RoleNowDefence;// 当前防御值
		private int RoleNowQuic;// 当前速度
		private short RoleLevel;// 等级
		/**
		 * RoleNeedEx and RoleNowEx are independent. Nothing here raises RoleLevel when RoleNowEx
		 * reaches RoleNeedEx.
		 */
		private int RoleNeedEx;// 升级需要经验
		private int RoleNowEx;// 当前经验
		private int RoleCcoin;// 铜币
		private int RoleSycee;// 银子
		private int RoleTs;// 经验翻倍剩余时间
		/**
		 * BagLen is a count and BagNum is a string. Their setters are independent, so callers must
		 * keep the two consistent.
		 */
		private int BagLen;// 背包开放格子数
		private String BagNum;// 背包开启位置
		/**
		 * Not derived from skillId. Whoever sets skillId must set this as well.
		 */
		private int skillIdLen;
		private String skillId;// 技能ID
		private String gangName;// 帮派名字
		private int gangId;// 帮派ID
		private int leadTaskStep;// 新手引导记录
		private int userZhenfaId;// 当前阵法id
		/**
		 * An int rather than a boolean, and its value is not checked here.
		 */
		private int isDoubleEx;// 经验翻倍
		private int huolizhi;//活力值
		/**
		 * jiebiaonum and yabiaonum are plain counters that nothing in this class caps or resets.
		 */
		private int jiebiaonum;//劫镖次数
		private int yabiaonum;//押镖次数
		/**
		 * Like isDoubleEx, this is an unchecked int flag.
		 */
		private int isGuanZhan;//是否掌握官斩式奇遇
		
		public String getGangName() {
			return gangName;
		}

		public void setGangName(String gangName) {
			this.gangName = gangName;
		}

		public int getGangId() {
			return gangId;
		}

		public void setGangId(int gangId) {
			this.gangId = gangId;
		}

		public void setRoleName(String roleName) {
			RoleName = roleName;
		}

		public String getRoleName() {
			return RoleName;
		}

		public void setVocationid(int vocationid) {
			this.vocationid = vocationid;
		}

		public int getVocationid() {
			return vocationid;
		}

		public void setRoleHp(int roleHp) {
			RoleHp = roleHp;
		}

		public int getRoleHp() {
			return RoleHp;
		}

		public void setRoleNowHp(int roleNowHp) {
			RoleNowHp = roleNowHp;
		}

		public int getRoleNowHp() {
			return RoleNowHp;
		}

		public void setRoleMp(int roleMp) {
			RoleMp = roleMp;
		}

		public int getRoleMp() {
			return RoleMp;
		}

		public void setRoleNowMp(int roleNowMp) {
			RoleNowMp = roleNowMp;
		}

		public int getRoleNowMp() {
			return RoleNowMp;
		}

		public void setRoleNowPower(int roleNowPower) {
			RoleNowPower = roleNowPower;
		}

		public int getRoleNowPower() {
			return RoleNowPower;
		}

		public void setRoleNowWit(int roleNowWit) {
			RoleNowWit = roleNowWit;
		}

		public int getRoleNowWit() {
			return RoleNowWit;
		}

		public void setRoleNowDefence(int roleNowDefence) {
			RoleNowDefence = roleNowDefence;
		}

		public int getRoleNowDefence() {
			return RoleNowDefence;
		}

		public void setRoleNowQuic(int roleNowQuic) {
			RoleNowQuic = roleNowQuic;
		}

		public int getRoleNowQuic() {
			return RoleNowQuic;
		}

		public void setRoleLevel(short roleLevel) {
			RoleLevel = roleLevel;
		}

		public short getRoleLevel() {
			return RoleLevel;
		}

		public void setRoleNeedEx(int roleNeedEx) {
			RoleNeedEx = roleNeedEx;
		}

		public int getRoleNeedEx() {
			return RoleNeedEx;
		}

		public void setRoleNowEx(int roleNowEx) {
			RoleNowEx = roleNowEx;
		}

		public int getRoleNowEx() {
			return RoleNowEx;
		}

		public void setRoleCcoin(int roleCcoin) {
			RoleCcoin = roleCcoin;
		}

		public int getRoleCcoin() {
			return RoleCcoin;
		}

		public void setRoleSycee(int roleSycee) {
			RoleSycee = roleSycee;
		}

		public int getRoleSycee() {
			return RoleSycee;
		}

		public void setRoleTs(int roleTs) {
			RoleTs = roleTs;
		}

		public int getRoleTs() {
			return RoleTs;
		}

		public void setRoleId(byte roleId) {
			RoleId = roleId;
		}

		public byte getRoleId() {
			return RoleId;
		}

		public int getBagLen() {
			return BagLen;
		}

		public void setBagLen(int bagLen) {
			BagLen = bagLen;
		}

		public String getBagNum() {
			return BagNum;
		}

		public void setBagNum(String bagNum) {
			BagNum = bagNum;
		}

		public int getSkillIdLen() {
			return skillIdLen;
		}

		public void setSkillIdLen(int skillIdLen) {
			this.skillIdLen = skillIdLen;
		}

		public String getSkillId() {
			return skillId;
		}

		public void setSkillId(String skillId) {
			this.skillId = skillId;
		}

		public int getUserZhenfaId() {
			return userZhenfaId;
		}

		public void setUserZhenfaId(int userZhenfaId) {
			this.userZhenfaId = userZhenfaId;
		}

		public void setIsDoubleEx(int isDoubleEx) {
			this.isDoubleEx = isDoubleEx;
		}

		public int getIsDoubleEx() {
			return isDoubleEx;
		}

		public void setLeadTaskStep(int leadTaskStep) {
			this.leadTaskStep = leadTaskStep;
		}

		public int getLeadTaskStep() {
			return leadTaskStep;
		}

		public void setHuolizhi(int huolizhi) {
			this.huolizhi = huolizhi;
		}

		public int getHuolizhi() {
			return huolizhi;
		}

		public void setJiebiaonum(int jiebiaonum) {
			this.jiebiaonum = jiebiaonum;
		}

		public int getJiebiaonum() {
			return jiebiaonum;
		}

		public void setYabiaonum(int yabiaonum) {
			this.yabiaonum = yabiaonum;
		}

		public int getYabiaonum() {
			return yabiaonum;
		}

		public void setIsGuanZhan(int isGuanZhan) {
			this.isGuanZhan = isGuanZhan;
		}

		public int getIsGuanZhan() {
			return isGuanZhan;
		}
}
