/*
 * Refreshes cached player data in the background: each method starts its own thread, calls one
 * service, and stores the result in a static UserOften field. The methods return at once and their
 * threads do not run in any set order, so UserOften may still hold old values right after a call.
 * A ConException or UserRoleException is only printed and leaves the field unchanged.
 */
package com.ixmelia.xiyou.utils;

import com.ixmelia.xiyou.domain.User;
import com.ixmelia.xiyou.domain.UserOften;
import com.ixmelia.xiyou.exception.ConException;
import com.ixmelia.xiyou.exception.UserRoleException;
import com.ixmelia.xiyou.service.GetCDTimeQueueService;
import com.ixmelia.xiyou.service.LianjinInfoService;
import com.ixmelia.xiyou.service.SelfDiggingsService;
import com.ixmelia.xiyou.service.UserEquipService;
import com.ixmelia.xiyou.service.UserPetService;
import com.ixmelia.xiyou.service.UserPotionService;
import com.ixmelia.xiyou.service.UserProService;
import com.ixmelia.xiyou.service.UserRoleService;
import com.ixmelia.xiyou.service.UserZhenfaService;

/**
 * 更新前台信息提示
 * 
 */
public class UpdateUserInfoUtil {
	/**
	 * 更新冷却队列
	 */
	public static void updateCdtime(){
		new Thread("更新冷却队列"){
			public void run() {
				GetCDTimeQueueService s=new GetCDTimeQueueService();
				try {
					// The result of getCDtime is not stored here; the call's only effect is
					// whatever the service itself does.
					s.getCDtime();
				} catch (ConException e) {
					e.printStackTrace();
				}
			};
		}.start();
		
	}
	/**
	 * 更新角色信息
	 */
	public static void updateRoleInfo(){
		new Thread("更新角色信息"){
			public void run() {
				UserRoleService s=new UserRoleService();
				try {
					UserOften.userRole=s.sendUserRoleInfo();
				} catch (ConException e) {
					e.printStackTrace();
				} catch (UserRoleException e) {
					e.printStackTrace();
				}
			};
		}.start();
		
	}
	/**
	 * 更新道具
	 */
	public static void updateRolePros(){
		new Thread("更新角色道具"){
			public void run() {
				UserProService up=new UserProService();
				try {
					UserOften.userPros=up.sendUserPro();
				} catch (ConException e) {
					e.printStackTrace();
				} catch (UserRoleException e) {
					e.printStackTrace();
				}
			};
		}.start();
	}
	
	
	/**
	 * 更新阵法
	 */
	public static void updateUserZhenfa(){
		new Thread("更新角色阵法"){
			public void run() {
				UserZhenfaService  s=new UserZhenfaService();
				try {
					// The role id is parsed as hex, e.g. "1a" gives 26. A NumberFormatException is
					// not caught and ends this thread without an update.
					UserOften.userZhenfa=s.obtainZhenfa(Integer.parseInt(User.userroleid, 16), 0);
				} catch (ConException e) {
					e.printStackTrace();
				} catch (UserRoleException e) {
					e.printStackTrace();
				}
				
			};
		}.start();
	}
	
	/**
	 * 炼金数据更新
	 */
	public static void updateLianJinInfo(){
		new Thread("更新炼金数据"){
			public void run() {
				LianjinInfoService s=new LianjinInfoService();
				try {
					UserOften.lianjinInfo=s.getLianJinInfo();
				} catch (ConException e) {
					e.printStackTrace();
				}
			};
		}.start();
	}
	
	/**
	 *更新矿场巢穴 
	 */
	public static void updateSelfDiggings(){
		new Thread("更新矿场巢穴"){
			public void run() {
				SelfDiggingsService s=new SelfDiggingsService();
				try {
					UserOften.selfDiggings=s.getSelfDiggings();
				} catch (ConException e) {
					e.printStackTrace();
				}
			};
		}.start();
	}
	
	/**
	 * 更新宠物信息
	 */
	public static void updateUserPet(){
		new Thread("更新宠物信息"){
			public void run() {
				UserPetService s=new UserPetService();
				try {
					UserOften.userPet=s.sendUserPetInfo();
				} catch (ConException e) {
					e.printStackTrace();
				} catch (UserRoleException e) {
					e.printStackTrace();
				}
			};
		}.start();
	}
	
	/**
	 * 更新药水
	 */
	public static void updateUserPotions(){
		new Thread("更新角色药水"){
			public void run() {
				UserPotionService s=new UserPotionService();
				try {
					UserOften.userPotion=s.sendProtion();
				} catch (ConException e) {
					e.printStackTrace();
				} catch (UserRoleException e) {
					e.printStackTrace();
				}
			};
		}.start();
	}
	
	/**
	 * 更新装备
	 */
	public static void updateUserEquips(){
		// Unlike the other refresh threads, this one is started without a name.
		new Thread(){
			public void run() {
				UserEquipService es=new UserEquipService();
				try {
					UserOften.userEquip=es.sendUserEquipInfo();
				} catch (ConException e) {
					e.printStackTrace();
				} catch (UserRoleException e) {
					e.printStackTrace();
				}
			};
		}.start();
	}
}
