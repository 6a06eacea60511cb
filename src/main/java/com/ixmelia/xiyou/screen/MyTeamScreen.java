package com.ixmelia.xiyou.screen;

import android.view.View;

import com.ixmelia.xiyou.component.ChatPaper;
import com.ixmelia.xiyou.component.ZhenXing;
import com.ixmelia.xiyou.component.mycomponent.MyButton;
import com.ixmelia.xiyou.domain.Privates;
import com.ixmelia.xiyou.domain.SingleParty;
import com.ixmelia.xiyou.domain.TeamMember;
import com.ixmelia.xiyou.domain.User;
import com.ixmelia.xiyou.domain.UserOften;
import com.ixmelia.xiyou.exception.ConException;
import com.ixmelia.xiyou.exception.UserRoleException;
import com.ixmelia.xiyou.screen.utils.ConstantofScreen;
import com.ixmelia.xiyou.screen.utils.FbCache;
import com.ixmelia.xiyou.screen.utils.PaperTools;
import com.ixmelia.xiyou.screen.utils.SceneUtil;
import com.ixmelia.xiyou.service.AwayTeamService;
import com.ixmelia.xiyou.service.ExitTeamService;
import com.ixmelia.xiyou.service.GetSiglePartyService;
import com.ixmelia.xiyou.service.HirePrivatesService;
import com.ixmelia.xiyou.service.RemoveMoneyService;
import com.ixmelia.xiyou.service.UserRoleService;
import com.ixmelia.xiyou.thread.MyTeamCallbleT;
import com.ixmelia.xiyou.thread.MyTeamStatusThread;
import com.ixmelia.xiyou.utils.MyDialog;
import com.ixmelia.xiyou.utils.MyProgressBar;
import com.ixmelia.xiyou.utils.MyToast;
import com.ixmelia.xiyou.utils.UpdateUserInfoUtil;

import java.util.List;

import org.loon.framework.android.game.core.LSystem;
import org.loon.framework.android.game.core.graphics.LColor;
import org.loon.framework.android.game.core.graphics.LFont;
import org.loon.framework.android.game.core.graphics.Screen;
import org.loon.framework.android.game.core.graphics.component.LButton;
import org.loon.framework.android.game.core.graphics.component.LLayer;
import org.loon.framework.android.game.core.graphics.component.LPaper;
import org.loon.framework.android.game.core.graphics.device.LGraphics;
import org.loon.framework.android.game.core.timer.LTimerContext;
import org.loon.framework.android.game.utils.GraphicsUtils;

/**
 * @desc:战队的界面,显示队员的信息,队员状态
 *
 */
public class MyTeamScreen extends Screen {

	/**
	 * 390x223 at the origin; getTeamFigures clears it and refills it on each rebuild.
	 */
	LLayer figureLayer;// 外层layer,内放人物

	
	
	/**
	 * Cleared and refilled by getHireFigure and refreshPrivates.
	 */
	LLayer hireLayer;// 外层layer,内放雇佣人物

	/**
	 * Set by the leave button so that a later getTeamFigures rebuild does not redirect through
	 * gotoScene a second time.
	 */
	private boolean isOut = false; //我是否已经走出门
	/**
	 * Shared instance from instanceMyteamThd; onLoad starts it only when it is not already
	 * running, and clearCache stops it.
	 */
	public MyTeamCallbleT call; // 线程
	/**
	 * Shared status reader; the ready and cancel buttons toggle startRead/stopRead, and
	 * getTeamFigures sets its wait flag.
	 */
	public MyTeamStatusThread statusRunable;// 队伍状态
	public MyToast toast;
	/**
	 * Parsed from FbCache in onLoad and set to null by clearCache, so handlers that run after
	 * clearCache see null ids.
	 */
	public Integer fbId;
	public Integer teamId;
	public SingleParty myTeam;
	public ArmyScreen aryScreen;
	/**
	 * Mercenaries shown in hireLayer; refreshPrivates replaces the list.
	 */
	public List<Privates> listPrivates;
	
	/**
	 * Set when a mercenary head is clicked and reset to null by the hire button, so each hire
	 * needs a fresh selection.
	 */
	public Integer figureId;
	
	/**
	 * All three buttons sit at 188,224, and only one of them is meant to be visible at a time.
	 */
	MyButton startFight = null;
	MyButton readyFight = null;
	MyButton cancelFight = null;
	
	
	/**
	 * Recomputed by getTeamFigures and false when any member reports isReady 1; the start button
	 * requires it to be true.
	 */
	private boolean isReadyFight = true;
	/**
	 * @desc:初始化我的战队信息
	 */
	@Override
	public void onLoad() {
		toast = new MyToast();
		isOut = false;
		// Both FbCache entries must be present before this screen loads, because toString on a
		// missing entry throws.
		fbId = Integer.parseInt(FbCache.param.get(FbCache.counterPartId).toString());
		teamId = Integer.parseInt(FbCache.param.get(FbCache.currentPartyId).toString());
		myTeam = cacheMyTeamInfo(fbId, teamId);
		// Loads with isPay 1; refreshPrivates calls the same service with 0.
		listPrivates = cacheMyPrivates(1, 1, fbId);
		call = MyTeamCallbleT.instanceMyteamThd();
		figureLayer = new LLayer(0, 0, 390, 223);
		hireLayer = new LLayer(394, 5,77, 236);
		statusRunable = MyTeamStatusThread.initStatusThd();
		// Fetched from the system's screen list; the hire button hands the selected formation to
		// it.
		aryScreen = (ArmyScreen) LSystem.getSystemHandler().getScreens().get(ConstantofScreen.armyScreen);

		setBackground("assets/counterpart/myteam/background.png");
		
		
		
		// Only the captain can start, and only when every member is ready and the server check in
		// isAdequate returns 0. A non-captain click does nothing.
		startFight = new MyButton(GraphicsUtils.loadImage("assets/counterpart/myteam/start.png"), 188, 224){

			@Override
			public void doClick() {
				if (SceneUtil.isCaptain) {
					if (isReadyFight) {
						if (isAdequate(fbId, teamId)) {
							runIndexScreen(ConstantofScreen.TollgateScreen);
						}
					}
					else
					{
						toast.showMyTost("队员还未准备");
					}
				}
			}
			
		};
		startFight.setSize(94, 38);
		readyFight = new MyButton(GraphicsUtils
				.loadImage("assets/counterpart/myteam/ReadyFight.png"), 188, 224) {

			@Override
			public void doClick() {
				// The server is told with code 2 first. Only on result 0 does a named thread start
				// reading status, and the isStartRead guard keeps a second reader from starting.
				if (isReadyFight(2)) {
					if (!statusRunable.isStartRead()) {
						statusRunable.startRead();
						statusRunable.setIsFinghting(false);
						new Thread(statusRunable, "读取队伍状态线程").start();
						if (cancelFight != null) {
							setVisible(false);
							cancelFight.setVisible(true);
						}
					}
				}
			}
		};
		readyFight.setSize(94, 38);
		cancelFight = new MyButton(GraphicsUtils
				.loadImage("assets/counterpart/myteam/CanncelFight.png"), 188, 224) {

			@Override
			public void doClick() {
				// Uses the same server call as ready, then stops the reader and swaps the buttons
				// back.
				if (isReadyFight(2)) {
					if (statusRunable.isStartRead()) {
						statusRunable.setIsFinghting(false);
						statusRunable.stopRead();
						if (readyFight != null) {
							setVisible(false);
							readyFight.setVisible(true);
						}
					}
				}
			}
		};
		cancelFight.setSize(94, 38);
		
		// This is only the initial state; changeCaptain, called from getTeamFigures further down,
		// can override it.
		if (SceneUtil.isCaptain) {
			startFight.setVisible(true);
		}
		else
		{
			startFight.setVisible(false);
		}
		
		// statusRunable is shared and can still be reading from an earlier visit, so the ready or
		// cancel button follows its current state.
		if (!statusRunable.isStartRead()) {
			readyFight.setVisible(true);
			cancelFight.setVisible(false);
		}
		else
		{
			readyFight.setVisible(false);
			cancelFight.setVisible(true);
		}
		add(startFight);
		add(readyFight);
		add(cancelFight);
		
		
		
		// The progress dialog covers the time spent building and loading the chat paper.
		MyButton chat = new MyButton(GraphicsUtils.loadImage("assets/indoor/fieds/chatBut.png"), 134, 266) {

			@Override
			public void doClick() {
				MyProgressBar.startDialog();
				ChatPaper chatPaper = new ChatPaper(GraphicsUtils.loadImage("assets/chat/chat_paper.png"), 45, 10);
				chatPaper.setSize(385, 298);
				chatPaper.setVisible(true);
				PaperTools.Loadpaper(chatPaper);
				MyProgressBar.stopDialog();
			}
		};
		chat.setSize(41, 46);
		add(chat);
		
		
		MyButton leaveTeam = new MyButton(GraphicsUtils.loadImage("assets/counterpart/myteam/canncel.png"), 290, 224) {

			@Override
			public void doClick() {
				MyProgressBar.startDialog();
				// Passing memberid 0 means leaving yourself. This must run before clearCache,
				// which nulls fbId and teamId.
				LeaveMyTeamInfo(fbId, teamId, SceneUtil.isCaptain, 0,UserOften.userRole.getRoleName());
				SceneUtil.isCaptain = false;
				isOut = true;
				clearCache();
				runIndexScreen(ConstantofScreen.armyScreen);
				MyProgressBar.stopDialog();
			}
		};
		leaveTeam.setSize(94, 38);
		add(leaveTeam);
		
		// Only non-captains get the confirmation dialog; the captain gets a toast.
		MyButton awayTeam = new MyButton(GraphicsUtils.loadImage("assets/counterpart/myteam/away.png"), 212, 267) {

			@Override
			public void doClick() {
				if (!SceneUtil.isCaptain) {
					showAwayDialog();
				}
				else
				{
					toast.showMyTost("队长不能使用分身令");
				}

			}

		};
		awayTeam.setSize(142, 38);
		add(awayTeam);
		
		
		// Captain only. The chosen mercenary's figureId, the ids and the constant 3 go into a
		// ZhenXing that the army screen loads.
		MyButton hirePeople = new MyButton(GraphicsUtils.loadImage("assets/counterpart/myteam/hire.png"),390, 244) {
			
			@Override
			public void doClick() {
				if (!SceneUtil.isCaptain) {
					toast.showMyTost("不是队长，没有雇佣权限");
				}
				else
				{
					if (figureId != null) {
						ZhenXing zX= new ZhenXing("assets/counterpart/ZhenXing/ZhenXing.png", fbId, teamId, "", 3, figureId, false);
						aryScreen.loadFbZhenXing(zX);
						figureId = null;
					}
					else
					{
						toast.showMyTost("请选择雇佣人");
					}
				}
			}
		};
		hirePeople.setSize(87, 30);
		add(hirePeople);
		
		
		
		// Captain only; the paid refresh runs after confirmation in showRefreshDialog.
		MyButton refreshHire = new MyButton(GraphicsUtils.loadImage("assets/counterpart/myteam/refresh_hire.png"),390, 275){
			
			@Override
			public void doClick() {
				if (!SceneUtil.isCaptain) {
					toast.showMyTost("不是队长，没有查看佣兵信息的权限");
				}
				else
				{
					showRefreshDialog(fbId);
				}
			}
		};
		refreshHire.setSize(87, 29);
		add(refreshHire);
		
		
		// 显示图片
		if (myTeam != null) {
			// A failed fetch leaves myTeam or listPrivates null, and that layer is then simply not
			// added.
			add(getTeamFigures(myTeam));
		}
		if (listPrivates != null) {
			add(getHireFigure(listPrivates));
		}
		// StartThread marks the thread as running before it starts, so a repeated onLoad skips
		// this block.
		if (!call.isStart()) {
			call.StartThread();
			new Thread(call, "队伍队员信息").start();
		}
	}
	
	
	/**
	 * @desc:获得自己的角色和队友的角色
	 * @param myTeam
	 * @return
	 */
	public synchronized LLayer getTeamFigures(SingleParty myTeam) {
		// Slot geometry: the captain background sits at x 19. Member backgrounds start at x 146
		// and portraits at x 114, and both advance 127 per member, so the second member's
		// background lands at x 273.
		int fX = 146;
		int fY = 0;
		int fW = 111;
		int fH = 223;
		int lX = 114;
		int lY = 30;
		int lW = 154;
		int lH = 173;
		
		int mark = 0;
		if (myTeam != null) {
			// Clearing first keeps repeated rebuilds from stacking duplicate components.
			if (figureLayer.getComponentCount() > 0) {
				figureLayer.clear();
			}
			LPaper imgs = new LPaper(GraphicsUtils.loadImage("assets/counterpart/myteam/figureBg_1.png"), 19, 0);
			imgs.setSize(fW, fH);
			figureLayer.add(imgs);
			// 队长头像信息
			MyButton captain = new MyButton(SceneUtil.getFigureHead(myTeam.getCaptainProfession()), -20, 30) {

				@Override
				public void doClick() {

				}
			};
			captain.setSize(lW, lH);
			captain.setLayer(100);
			LButton name = new LButton(myTeam.getCaptainName() + " Lv:"
					+ myTeam.getCaptainLevel(), 0, 5, fW, 10);
			name.setFont(LFont.getFont(10));
			name.setFontColor(LColor.yellow);
			name.setIsCenter(true);
			imgs.add(name);
			
			LButton capLoc =new LButton(myTeam.getLocStr(myTeam.getCaptainLoc()), 0, 205 , fW, 10);
			capLoc.setIsCenter(true);
			capLoc.setFont(LFont.getFont(null, 1, 12));
			imgs.add(capLoc);
			figureLayer.add(captain);
			// Runs after the captain is drawn. It compares the captain's name with the logged-in
			// role name and can switch this client into captain mode.
			changeCaptain(myTeam.getCaptainName());
			//队友队员准备信息
			boolean isRead = true;
			// P counts members with state 1. isRead goes false on any member with isReady 1.
			int P = 0;
			if (myTeam.getTeamMap() != null) {// 获得队员的map
				if (myTeam.getTeamMap().size() != 0) {
					// Each member gets a background, a portrait that lets the captain kick, a
					// ready badge, a name label, a location label and, for states 2 and 3, an
					// icon.
					for (String key : myTeam.getTeamMap().keySet()) {
						final TeamMember tm = myTeam.getTeamMap().get(key);
						if (tm.getMemberState() == 1) {
							P++;
						}
						if (tm.getIsReady() == 1) {
							isRead = false;
						}
						LPaper imgDiv = new LPaper(GraphicsUtils
								.loadImage("assets/counterpart/myteam/figureBg_1.png"), fX, fY);
						imgDiv.setSize(111, 223);
						figureLayer.add(imgDiv);
						MyButton member = new MyButton(SceneUtil
								.getFigureHead(tm.getMemberProfession()), lX, lY) {

							@Override
							public void doClick() {
								if (SceneUtil.isCaptain) {
									showTirenDialog(tm.getMemberId(), tm.getMemberName());
								}
							}
						};
						member.setSize(lW, lH);
						member.setLayer(101);
						// 队员的准备状态
						LPaper readyPaper = new LPaper(GraphicsUtils
								.loadImage(getReadyImg(tm.getIsReady())), 55, 91);
						readyPaper.setSize(59, 23);
						readyPaper.setLayer(102);
						member.add(readyPaper);
						
						LButton mName = new LButton(tm
								.getMemberName()
								+ "  Lv:" + tm.getMemberLevel(), 0, 5, fW, 10);
						mName.setIsCenter(true);
						mName.setFont(LFont.getFont(10));
						mName.setFontColor(LColor.yellow);
						imgDiv.add(mName);
						LLayer statusLayer = new LLayer(0, 198, fW, 22);
						imgDiv.add(statusLayer);
						
						LButton memLoc =new LButton(tm.getLocStr(tm.getMemberLoc()), 45, 0, 20, 22);
						memLoc.setIsCenter(true);
						memLoc.setFont(LFont.getFont(null, 1, 12));
						statusLayer.add(memLoc);
						if (tm.getMemberState() == 2 || tm.getMemberState() == 3) {
							LPaper icnStatus = new LPaper(GraphicsUtils
									.loadImage(iconPaper(tm.getMemberState())), 2, 0);
							icnStatus.setSize(23, 22);
							statusLayer.add(icnStatus);
						}

						figureLayer.add(member);
						// Moves the next member's background and portrait 127 px to the right.
						fX += 127;
						lX += 127;
						
						
						if (mark > 2) {
							break;
						}
						
					}
				}
				if (P > 0) {
					// The reader waits whenever at least one member has state 1.
					statusRunable.setWait(true);
				} else {
					statusRunable.setWait(false);
				}
				isReadyFight = isRead;
				// Pads to two member slots with empty backgrounds. With one member, len is 1 and
				// one empty slot is drawn. With two members, len is 0. With more than two, len is
				// negative and the loop is skipped.
				int len = 2 - myTeam.getTeamMap().size();
				
				
				for (int i = 0; i < len; i++) {
					LPaper imgDiv = new LPaper(GraphicsUtils
							.loadImage("assets/counterpart/myteam/figureBg_2.png"), fX, fY);
					imgDiv.setSize(111, 223);
					figureLayer.add(imgDiv);
					fX += 127;
					if (mark > 2) {
						break;
					}
				}
			}
			// 如果所在战队无自己
			if (!SceneUtil.isCaptain) {
				// A non-captain who is no longer listed is sent back to the army screen.
				// isContainMe can also set isCaptain true as a side effect.
				if (!isOut) {
					gotoScene(isContainMe(myTeam));
				}
				
			}
		}
		return figureLayer;
	}
	/**
	 * @desc:得到是否准备的图片
	 * @param isReady
	 * @return
	 */
	public String getReadyImg(int isReady){
		String imgPath;
		// Only 0 counts as ready; every other value shows the not-ready badge.
		if (isReady == 0) {// 准备
			imgPath = "assets/counterpart/myteam/has_ready.png";
		} else {// 不准备
			imgPath = "assets/counterpart/myteam/not_ready.png";
		}
		return imgPath;
	}
	
	
	
	/**
	 * @desc:改变开始和准备按钮的显示
	 * @param captainName
	 */
	public void changeCaptain(String captainName) {
		// Acts only on a name match. It never sets isCaptain to false or re-shows the ready
		// buttons. It needs UserOften.userRole to be non-null.
		if (UserOften.userRole.getRoleName().equals(captainName)) {
			startFight.setVisible(true);
			readyFight.setVisible(false);
			cancelFight.setVisible(false);
			SceneUtil.isCaptain = true;
			if (statusRunable.isStartRead()) {
				statusRunable.setIsFinghting(false);
				statusRunable.stopRead();
			}
		}
	}
	
	
	/**
	 * @desc:显示官职的小图标
	 * @param memStatus
	 * @return
	 */
	public String iconPaper(int memStatus) {
		// Values 0 and 1, and any value other than 2 or 3, give an empty path. getTeamFigures
		// calls this only for 2 and 3.
		String imgPath = "";
		if (memStatus == 0 || memStatus ==1) {// 无图标
			imgPath = "";
		}
		else{
			if (memStatus == 2) {//官职图标
				imgPath = "assets/counterpart/myteam/guanZIcon.png";
			}
			else if(memStatus == 3){//佣兵图标
				imgPath = "assets/counterpart/myteam/hireIcon.png";
			}
		}
		return imgPath;
	}
	
	
	/**
	 * @desc:雇佣佣兵信息
	 * @param listPrivates
	 * @return
	 */
	public LLayer getHireFigure(List<Privates> listPrivates) {
		// Cell layout: each 43x43 head starts at x 15, y 2 and steps down 60, while its name label
		// starts at y 45 and steps down 59. Row 0 is head y 2–45 with the name at 45; row 1 is
		// head y 62–105 with the name at 104.
		int hX = 15;
		int hY = 2;
		int hW = 43;
		int hH = 43;
		int mark = 0;
		int nameY = 45;
		if (listPrivates != null) {
			// For a null list the layer is returned unchanged and is not cleared.
			if (hireLayer != null) {
				hireLayer.clear();
			}
			for (int i = 0; i < listPrivates.size(); i++) {
				final Privates privates = listPrivates.get(i);
				LLayer head = new LLayer( hX, hY, hW, hH);
				MyButton hirer = new MyButton(SceneUtil.getHireHead(privates.getProfessionl()), 0, 0) {
					@Override
					public void doClick() {
						// The button name carries the figureId as text, set below, and is parsed
						// back here on click.
						figureId = Integer.valueOf(getName());
						toast.showMyTost("[" + privates.getPrivatesName() + "] ," + privates.getPrivatesLevel() + "级,雇佣价格：" + 
						privates.getMoney() + " " + privates.StrMoneyType(privates.getMoneyType()));
					}
				};
				hirer.setName(String.valueOf(privates.getFigureId()));
				hirer.setSize(hW, hH);
				head.add(hirer);
				
				
				LButton name = new LButton(privates.getPrivatesName() + " Lv-" + privates.getPrivatesLevel(), 0, nameY, 77, 15);
				name.setFont(LFont.getFont(9));
				name.setIsCenter(true);
				hireLayer.add(name);
				hireLayer.add(head);
				hY += 60;
				nameY += 59;
				if (mark > 4) {
					break;
				}
			}
			
		}
		
		
		return hireLayer;
	}

	@Override
	public void draw(LGraphics g) {

	}

	@Override
	public void alter(LTimerContext timer) {

	}
	@Override
	public void onTouchDown(LTouch e) {
	}

	@Override
	public void onTouchUp(LTouch e) {
	}

	@Override
	public void onTouchMove(LTouch e) {
	}

	/**
	 * @desc:更新自己的角色信息
	 */
	public void updateUserInfo() {
		// Replaces the global role. Connection and role errors show their own UI and leave the old
		// role in place.
		try {
			UserOften.userRole = new UserRoleService().sendUserRoleInfo();
		} catch (ConException e) {
			e.showConnException();
		} catch (UserRoleException e) {
			e.showUserRoleException();
		}
	}

	
	/**
	 * @desc:从服务端获取我的战队的信息
	 * @param fbId
	 *            ,副本id
	 * @param teamId
	 *            ,队伍id
	 * @return
	 */
	public SingleParty cacheMyTeamInfo(Integer fbId, Integer teamId) {
		// Returns null when either id is null or the connection fails.
		SingleParty myTeam = null;
		if (fbId != null && teamId != null) {
			try {
				myTeam = new GetSiglePartyService().getSigleParty(fbId, teamId);
			} catch (ConException e) {
				e.showConnException();
			}
		}
		return myTeam;
	}

	/**
	 * @desc:离开战队
	 * @param fbId
	 *            ,副本id
	 * @param teamId
	 *            ,战队id
	 * @return
	 */
	public int LeaveMyTeamInfo(int fbId, int teamId, boolean isCaptain, int memberid,String memberName) {
		// Result codes: 0 success, 4 party missing, 5 not captain. On 0, a toast appears only when
		// the captain kicks someone (memberid not 0). A connection failure returns 0 without the
		// rebuild.
		int No = 0;
		try {
			No = new ExitTeamService().exitTeam(fbId, teamId, memberid);
			
			if (No == 0) {
				String msg;
				if (isCaptain &&  memberid!= 0) {
					msg = "玩家 [" + memberName + "]被队长踢出";
					toast.showMyTost(msg);
				}
			} 
			else if (No == 4) {
				String msg = "队伍不存在";
				toast.showMyTost(msg);
			}
			else if (No == 5) {
				String msg = "不是队长，你没有权限替人";
				toast.showMyTost(msg);
			}
			if (No == 0) {
				// On success the party is refetched and redrawn, and that rebuild may redirect
				// through gotoScene if this player is no longer in it.
				getTeamFigures(cacheMyTeamInfo(fbId, teamId));
			}
		} catch (ConException e) {
			e.showConnException();
		}
		return No;
	}

	/**
	 * @desc:判断队伍中有自己没有
	 * @param myTeam
	 * @return
	 */
	public boolean isContainMe(SingleParty myTeam) {
		boolean is = false;
		// The role id is stored as hex text, so "1a" becomes 26 before it is compared with the
		// captain and member ids.
		int myId = Integer.parseInt(User.userroleid, 16);
		if (myTeam != null) {
			// Matching the captain also sets the global isCaptain flag.
			if (myTeam.getCaptainId() == myId) {// 如果队长的id等于自己角色的id,则自己是队长
				SceneUtil.isCaptain = true;
				is = true;
			} else {
				if (myTeam.getTeamMap() != null) {
					for (String key : myTeam.getTeamMap().keySet()) {
						TeamMember tm = myTeam.getTeamMap().get(key);
						if (tm != null) {
							if (tm.getMemberId() == myId) {
								is = true;
								break;
							}
						}
					}
				} else {
					is = false;
				}
			}
		} else {
			is = false;
		}
		return is;
	}
	public void gotoScene(boolean hasContainMe)
	{
		// Switches screens before clearCache, so the shared threads are stopped only after the
		// switch.
		if (!hasContainMe) {
			runIndexScreen(ConstantofScreen.armyScreen);
			clearCache();
		}
	}

	/**
	 * @desc:显示踢人对话框
	 * @param memberId
	 * @param memberName
	 */
	public void showTirenDialog(final int memberId, final String memberName) {
		// A non-positive id or a blank name shows no dialog. Confirming runs the kick through
		// LeaveMyTeamInfo with the member's id.
		if (memberId > 0 && memberName != null && !memberName.trim().equals("")) {
			final MyDialog dialog = new MyDialog();
			View.OnClickListener TirenLis = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					MyProgressBar.startDialog();
					dialog.dialogDimiss();
					LeaveMyTeamInfo(fbId, teamId, SceneUtil.isCaptain, memberId, memberName);
					MyProgressBar.stopDialog();
				}
			};
			View.OnClickListener Cancel = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dialogDimiss();
				}
			};
			dialog.showMyDialog("确定要将[" + memberName + "]踢出队伍？", TirenLis,
					"踢出", Cancel, "返回");
		}
	}

	/**
	 * @desc:根据参数查看佣兵信息
	 * @param announceId
	 * @param isPay
	 * @param fbId
	 * @return
	 */
	public List<Privates> cacheMyPrivates(int announceId, int isPay, int fbId) {
		// Returns null on a connection failure; callers treat null as "show nothing".
		List<Privates> listPrivates = null;
		try {
			listPrivates = new HirePrivatesService().getListPrivates(announceId, isPay, fbId);
		} catch (ConException e) {
			e.showConnException();
		}
		return listPrivates;
	}
	/**
	 * @desc:刷新雇佣佣兵
	 * @param fbId
	 */
	public void refreshPrivates(int fbId) {
		// Clears first, so a failed fetch leaves the panel empty.
		if (hireLayer != null) {
			hireLayer.clear();
			listPrivates = cacheMyPrivates(1, 0, fbId);
			if (listPrivates == null) {
				// When the service leaves a failure code in FbCache: 0 means none available, 5
				// means not enough money, 4 shows nothing, and any other code asks to retry.
				if (FbCache.param.get(FbCache.failReault) != null) {
					int fail = Integer.parseInt(FbCache.param.get(FbCache.failReault).toString());
					if (fail == 0) {
						toast.showMyTost("没有雇佣兵可雇佣");
					} else if (fail == 5) {
						toast.showMyTost("金钱不足60银币，不能获得新的雇佣兵");
					} else if (fail != 4) {
						toast.showMyTost("请稍后再试...");
					}
				}
				else
				{
					// With no failure code, the local coin balance is lowered by 600 without a
					// server reread.
					UserOften.userRole.setRoleCcoin(UserOften.userRole.getRoleCcoin() - 600);
				}
			}
			// A null list leaves the already cleared layer empty.
			getHireFigure(listPrivates);
		}
	}
	/**
	 * @desc:显示刷新所要支付金额
	 * @param fbId
	 */
	public void showRefreshDialog(final int fbId) {
		final MyDialog dialog = new MyDialog();
		View.OnClickListener TirenLis = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog is dismissed before the progress bar starts, so the two dialogs do
				// not overlap.
				dialog.dialogDimiss();
				MyProgressBar.startDialog();
				refreshPrivates(fbId);
				MyProgressBar.stopDialog();
			}
		};
		View.OnClickListener Cancel = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dialogDimiss();
			}
		};
		dialog.showMyDialog("扣除60银币，确定刷新？", TirenLis,
				"刷新", Cancel, "返回");
	}
	
	
	/**
	 * @desc:显示分身
	 */
	public void showAwayDialog() {
		final MyDialog dialog = new MyDialog();
		View.OnClickListener awayLis = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dialogDimiss();
				doAwayMyTeam(1);
			}
		};
		View.OnClickListener Cancel = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dialogDimiss();
			}
		};
		dialog.showMyDialog("是否使用分身令", awayLis, "是", Cancel, "否");
	}
	
	/**
	 * @desc:是否分身
	 */
	public void doAwayMyTeam(int tongGaoId) {
		// The role id is parsed as hex, the same as in isContainMe.
		Integer myRoleId = Integer.parseInt(User.userroleid, 16);
		try {
			Integer awayInt = null;
			if(myRoleId != null ||  fbId != null || teamId != null){
				awayInt = new AwayTeamService().awayMyTeam(fbId, teamId, myRoleId, tongGaoId);
			}
			// Results are handled only for code 1: 0 succeeded, 1 captain refused, 2 no token, 3
			// no party, 4 not in the party. Success leaves for the army screen, refreshes role
			// properties and clears the cache.
			if (tongGaoId == 1) {
				if (awayInt != null) {
					if (awayInt == 0) {
						runIndexScreen(ConstantofScreen.armyScreen);
						toast.showMyTost("分身已代您作战,请勿下线");
						UpdateUserInfoUtil.updateRolePros();
						clearCache();
					} else if (awayInt == 1) {
						toast.showMyTost("队长不能使用分身令");
					} else if (awayInt == 2) {
						toast.showMyTost("没有分身令");
					} else if (awayInt == 3) {
						toast.showMyTost("队伍不存在");
					} else if (awayInt == 4) {
						toast.showMyTost("你不在队伍中,可直接返回");
					}
				}
			}
		} catch (ConException e) {
			// Connection failures are only printed here, not shown to the player.
			e.printStackTrace();
		}
	}
	/**
	 * @desc:队员是否准备战斗
	 * @return
	 */
	public boolean isReadyFight(int tongGaoId)
	{
		// Returns true only when the service returns 0; a connection failure is shown and returns
		// false.
		Integer myRoleId = Integer.parseInt(User.userroleid, 16);
		if (myRoleId != null || fbId != null || teamId != null) {
			try {
				int No = new AwayTeamService().awayMyTeam(fbId, teamId, myRoleId, tongGaoId);
				if (No == 0) {
					return true;
				}
			} catch (ConException e) {
				e.showConnException();
			}
		}
		return false;
	}
	public boolean isAdequate(Integer fbId, Integer teamId)
	{
		// Codes: 0 allowed, 1 a member lacks gold, 2 a member lacks energy, 5 not captain, 6 party
		// gone. Any other code returns false without a message.
		boolean z = false;
		Integer myRoleId = Integer.parseInt(User.userroleid, 16);
		if (fbId != null || teamId != null || myRoleId != null) {
			int No = new RemoveMoneyService().getRemoveMoneyStatus(fbId, teamId, myRoleId);
			if (No == 0) {
				z = true;
			}
			else if (No == 1)
			{
				toast.showMyTost("有队员金币不够，不能进入副本");
			}
			else if (No == 2)
			{
				toast.showMyTost("有人活力不足，不能进入副本");
			}
			else if (No == 5)
			{
				toast.showMyTost("不是队长，没有操作权限");
			}
			else if (No == 6)
			{
				toast.showMyTost("队伍不存在，...请离开");
			}
		}
		return z;
	}
	
	public void clearCache()
	{
		// Stops both shared threads so they do not keep running after leaving the screen.
		if (call!= null && call.isStart()) {
			call.stopThread();
		}
		if (statusRunable != null && statusRunable.isStartRead()) {
			statusRunable.stopRead();
		}
		if (figureLayer != null) {
			figureLayer.clear();
		}
		// Dropping the toast means later toast calls on this instance need onLoad to create a new
		// one.
		if (toast != null) {
			toast = null;
		}
		if (myTeam != null && myTeam.getTeamMap() != null) {
			myTeam.getTeamMap().clear();
		}
		if (fbId != null) {
			fbId = null;
		}
		if (teamId != null) {
			teamId = null;
		}
		// Clears the current party id in FbCache so it no longer names this party.
		if (FbCache.param.get(FbCache.currentPartyId) != null) {
			FbCache.param.put(FbCache.currentPartyId, null);
		}
	}
}
