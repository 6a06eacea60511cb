/*
 * Polls the party or queue state of a dungeon run every two seconds and reacts with screen
 * switches, toasts and flag updates. instanceRunable hands out one shared instance, so the flags
 * that screens set through the setters are the ones run reads. Each pass fetches {status, leave
 * flag, stage}, checks whether this role has become captain, then dispatches on the status.
 * Polling ends when isReadStatus is cleared: by a captain change, status 7, the setter, or any
 * exception other than ConException. It also ends when single-person mode is set.
 */
package com.ixmelia.xiyou.thread;

import com.ixmelia.xiyou.domain.User;
import com.ixmelia.xiyou.domain.UserOften;
import com.ixmelia.xiyou.exception.ConException;
import com.ixmelia.xiyou.screen.FbFightScreen;
import com.ixmelia.xiyou.screen.FbQueueScreen;
import com.ixmelia.xiyou.screen.TroopScreen;
import com.ixmelia.xiyou.screen.utils.ConstantofScreen;
import com.ixmelia.xiyou.screen.utils.FbCache;
import com.ixmelia.xiyou.service.GetPartyStatusService;
import com.ixmelia.xiyou.utils.MyProgressBar;
import com.ixmelia.xiyou.utils.MyToast;

import org.loon.framework.android.game.core.LSystem;
import org.loon.framework.android.game.core.graphics.Screen;

/**
 * 查询组队或者队列状态信息的Runnable线程
 */
public class ReadPartyStatusRunnable implements Runnable{
	
	/**
	 * 查询任务对象
	 */
	public static ReadPartyStatusRunnable readStatusRunnable;
	
	/**
	 * 当前组队的状态，默认值为-1
	 */
	private int curPartyStatus = -1;
	
	/**
	 * 是否正在查询
	 */
	private volatile boolean isReadStatus = false;
	
	/**
	 * 是否是队长
	 */
	private boolean isCaptain = false;
	
	/**
	 * 是否是单人副本
	 */
	private volatile boolean isSinglePerson = false;
	
	/**
	 * 是否是在战斗中
	 */
	private boolean isFighting = false;
	
	/**
	 * 是否轮到进入战斗
	 */
	private boolean isTurn = false;
	
	/**
	 * 队列等待标记，状态4时置为true，状态5时清除
	 */
	private boolean isUnLocked = false;
	
	/**
	 * 返回的状态数据
	 */
	private int[] statuss;
	
	/**
	 * 提示框
	 */
	private MyToast toast;
	
	/**
	 * 组队页面
	 */
	private TroopScreen troopScreen;
	
	/**
	 * 队列页面
	 */
	private FbQueueScreen fbQueueScreen;
	
	/**
	 * The field starts null here, so a toast is always created once per instance.
	 */
	private ReadPartyStatusRunnable(){
		if(toast == null){
			toast = new MyToast();
		}
	}
	
	/**
	 * Every call after the first returns the same instance.
	 */
	public static ReadPartyStatusRunnable instanceRunable(){
		if(readStatusRunnable == null){
			readStatusRunnable = new ReadPartyStatusRunnable();
		}
		
		return readStatusRunnable;
	}
	
	@Override
	public synchronized void run() {
		while(isReadStatus){
			
			// Checked at the top of every pass, so setting single-person mode ends the loop
			// without touching isReadStatus.
			if(isSinglePerson){
				break;
			}
			
			try {
				statuss = getStatus();
				if(statuss != null){
					//判断当前用户是否变成了队长
					isChangeToCaptain((String)FbCache.param.get(FbCache.captainName),statuss[1]);
					//判断状态信息跳转到不同的地方
					int status = 8;
					if(statuss != null){
						status = statuss[0];
					}
					enterTollgate(status);
				}
				try {
					Thread.sleep(2000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			} catch (ConException e) {
				// A ConException keeps the loop alive: wait the usual two seconds and poll again.
				try {
					Thread.sleep(2000);
				} catch (InterruptedException e1) {
					e1.printStackTrace();
				}
				e.printStackTrace();
			} catch(Exception e){
				// Any other failure, such as a bad number in the reply or a wrong type in FbCache,
				// stops polling for good.
				isReadStatus = false;
			}
		}
	}

	/**
	 * 查询组队或队列的状态
	 * @throws ConException
	 */
	public int[] getStatus() throws ConException{
		// The ids come from FbCache and must be Integers; the role id is converted from hex.
		String[] s = new GetPartyStatusService().getPartyStatus((Integer)FbCache.param.get(FbCache.counterPartId),(Integer)FbCache.param.get(FbCache.currentPartyId),Integer.parseInt(User.userroleid,16));
		// The reply is {status, captainId, leave flag, leave name, stage}: read here as {status, leave, stage or 0}.
		return s == null ? null : new int[]{Integer.parseInt(s[0]), Integer.parseInt(s[2]), s[4] == null ? 0 : Integer.parseInt(s[4])};
	}
	
	/**
	 * 判断当前用户是否变成了队长
	 */
	public void isChangeToCaptain(String captainName,int leaveNum){
		// Requires UserOften.userRole to be loaded.
		String localName = UserOften.userRole.getRoleName();
		// On becoming captain, polling stops, and the troop and queue screens, whichever are set,
		// get the captain controls.
		if(localName.equals(captainName)){
			setIsCaptain(true);
			setSinglePerson(false);
			setIsReadStatus(false);
			if(troopScreen != null){
				troopScreen.setCreateTeam(false);
				troopScreen.enterFight.setEnabled(true);
				troopScreen.showdismissTeam();
			}
			if(fbQueueScreen != null){
				fbQueueScreen.setIntoFight(true);
				fbQueueScreen.refreshPage();
			}
		}
		// A leave flag of 1 reports the captain leaving, 2 a member leaving; any other value is
		// silent.
		if(leaveNum == 1){
			new MyToast().showMyTost("队长  "+FbCache.leaveName+"  逃离! 队伍已转移...");
		} else if(leaveNum == 2){
			new MyToast().showMyTost("队员 "+FbCache.leaveName+"离开");
		}
	}
	
	/**
	 * 根据状态判断并跳转到不同的场景
	 */
	private void enterTollgate(int status) {
		String msgStr = "";
		switch(status){
			case 0:
				msgStr = "队长等待中...";
				// For statuses 0 to 4 the toast is suppressed while fighting; for 5 and 6 it is
				// shown only while fighting.
				if(!isFighting){
					toast.showMyTost(msgStr);
				}
				break;
			case 1:
				msgStr = "进入队列场景";
				if(!isFighting){
					toast.showMyTost(msgStr);
				}
				MyProgressBar.startDialog();
				LSystem.getSystemHandler().getScreen()
				.runIndexScreen(ConstantofScreen.TollgateScreen);
				MyProgressBar.stopDialog();
				break;
			case 2:
				msgStr = "等待队长选择关卡...";
				if(!isFighting){
					toast.showMyTost(msgStr);
				}
				LSystem.getSystemHandler().getScreen()
				.runIndexScreen(ConstantofScreen.TollgateScreen);
				break;
			case 3:
				msgStr = "等待进入战斗场景";
				if(!isFighting){
					toast.showMyTost(msgStr);
				}
				break;
			case 4:
				isUnLocked = true;
				if(!isFighting){
					toast.showMyTost("等待其他玩家");
				}
				// isChangeScreen is armed by isEnabled for plain members. It is cleared after the
				// switch, so later status-4 replies do not reopen the fight screen. A nonzero
				// stage is stored as the current queue id first.
				if(FbQueueScreen.isChangeScreen){
					MyProgressBar.startDialog();
					if(statuss != null && statuss[2] != 0){
						FbCache.param.put(FbCache.currentQueueId, statuss[2]);
					}
					LSystem.getSystemHandler().getScreen().runIndexScreen(ConstantofScreen.fbFightScreen);
					FbQueueScreen.isChangeScreen = false;
					// fbQueueScreen must have been set through setFbQueueScreen; a null here ends
					// polling through the catch in run.
					fbQueueScreen.clearChache();
					MyProgressBar.stopDialog();
				} 
				break;
			case 5:
				msgStr = "亲！您的队长很给力哦,战斗成功";
				if(isUnLocked){
					isUnLocked = false;
				}
				 // The result screen is shown only with a nonzero counterPartId and isTurn set.
				 // isFightSuccess is 0 for a win here and 1 for a loss in case 6.
				 if(Integer.parseInt(FbCache.param.get(FbCache.counterPartId).toString())!=0){
					 FbFightScreen.isFight = false;
					 if(isTurn){
						 FbCache.param.put(FbCache.isFightSuccess, 0);
						 LSystem.getSystemHandler().getScreen().runIndexScreen(ConstantofScreen.fbResultScreen);
						 fbQueueScreen.clearChache();
					 }
				 }
				if(isFighting){
					toast.showMyTost(msgStr);
				}
				// Cleared after the toast, so the result message appears once per fight.
				isFighting = false;
				break;
			case 6:
				msgStr = "亲！您的队长太不给力啦,战斗失败";
				if(isFighting){
					toast.showMyTost(msgStr);
				}
				isFighting = false;
				if(Integer.parseInt(FbCache.param.get(FbCache.counterPartId).toString())!=0){
					FbFightScreen.isFight = false;
					if(isTurn){
						//清除战斗页面的缓存
						FbFightScreen fbFightScreen = (FbFightScreen) LSystem.getSystemHandler().getScreens().get(ConstantofScreen.fbFightScreen);
						if(fbFightScreen != null){
							fbFightScreen.clearThisScreen();
						}
						FbCache.markQueue = 0;
						FbCache.param.put(FbCache.isFightSuccess, 1);
						LSystem.getSystemHandler().getScreen().runIndexScreen(ConstantofScreen.fbResultScreen);
						fbQueueScreen.clearChache();
					}
				}
				break;
			case 7:
				// Status 7 ends polling. If the army screen is already current it is reloaded;
				// otherwise the fight screen is cleared before switching to it.
				isReadStatus = false;
				//判断是否在队列页面
				Screen toScreen = LSystem.getSystemHandler().getScreens().get(ConstantofScreen.armyScreen);
				if(LSystem.getSystemHandler().getScreen() == toScreen){
					 LSystem.getSystemHandler().getScreen().onLoad();
					 break;
				}
				FbFightScreen fbFightScreen = (FbFightScreen) LSystem.getSystemHandler().getScreens().get(ConstantofScreen.fbFightScreen);
				if(fbFightScreen != null){
					fbFightScreen.clearThisScreen();
				}
				LSystem.getSystemHandler().getScreen().runIndexScreen(ConstantofScreen.armyScreen);
				break;
			case 8:
				msgStr = "网络延迟过高";
				// Unlike the other statuses, this toast ignores isFighting.
				toast.showMyTost(msgStr);
				break;
			default:
				break;
		}
	}
	
	public int getPartyStatus(){
		return curPartyStatus;
	}
	
	public void setIsReadStatus(boolean isRead){
		this.isReadStatus = isRead;
	}
	
	public boolean getIsReadStatus(){
		return isReadStatus;
	}
	
	public void setIsCaptain(boolean isCaptain){
		this.isCaptain = isCaptain;
	}
	
	public boolean getIsCaptain(){
		return isCaptain;
	}
	
	/**
	 * Returns false only for a party member who is neither captain nor single. As a side effect it
	 * arms FbQueueScreen.isChangeScreen, so the next status 4 moves that member to the fight
	 * screen.
	 */
	public boolean isEnabled(){
		boolean isrue = true;
		if(!isCaptain && !isSinglePerson){
			FbQueueScreen.isChangeScreen = true;
			isrue = false;
		}
		return isrue;
	}
	
	public boolean isSinglePerson() {
		return isSinglePerson;
	}

	public void setSinglePerson(boolean isSinglePerson) {
		this.isSinglePerson = isSinglePerson;
	}
	
	public boolean isFighting() {
		return isFighting;
	}

	public void setFighting(boolean isFighting) {
		this.isFighting = isFighting;
	}

	public boolean isTurn() {
		return isTurn;
	}

	public void setTurn(boolean isTurn) {
		this.isTurn = isTurn;
	}
	
	public int[] getStatuss() {
		return statuss;
	}

	public void setStatuss(int[] statuss) {
		this.statuss = statuss;
	}
	public TroopScreen getTroopScreen() {
		return troopScreen;
	}

	public void setTroopScreen(TroopScreen troopScreen) {
		this.troopScreen = troopScreen;
	}

	public FbQueueScreen getFbQueueScreen() {
		return fbQueueScreen;
	}

	public void setFbQueueScreen(FbQueueScreen fbQueueScreen) {
		this.fbQueueScreen = fbQueueScreen;
	}
}
