/*
 * Runs the dungeon party lobby: onLoad builds the layers and buttons, shows the dungeon's party
 * list from FbCache, and lets the player create, join, leave or dismiss a party and then enter the
 * fight. Party state lives partly in instance flags (isCreateTeam, joinOrExit, isJoin,
 * isShowMembers, isReadMember) and partly in the shared FbCache maps and the
 * ReadPartyStatusRunnable singleton, so each result handler updates both together. After a party
 * is created or joined, a ReadMembersRunable thread fetches the party and redraws the member rows
 * about every three seconds while isReadMember stays true. The static half builds an Android
 * overlay that lists type-2 messages from MsgAllCache, skips ids already shown, and scrolls to the
 * bottom.
 */
package com.ixmelia.xiyou.screen;

import android.graphics.Color;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;

import com.ixmelia.xiyou.XiyouActivity;
import com.ixmelia.xiyou.cache.MsgAllCache;
import com.ixmelia.xiyou.component.BuildMainLPaper;
import com.ixmelia.xiyou.component.ChatPaper;
import com.ixmelia.xiyou.component.FbZhenXing;
import com.ixmelia.xiyou.component.mycomponent.MyButton;
import com.ixmelia.xiyou.domain.FbParty;
import com.ixmelia.xiyou.domain.TeamMember;
import com.ixmelia.xiyou.domain.UserMassage;
import com.ixmelia.xiyou.domain.UserOften;
import com.ixmelia.xiyou.exception.ConException;
import com.ixmelia.xiyou.exception.UserRoleException;
import com.ixmelia.xiyou.screen.utils.ChatView;
import com.ixmelia.xiyou.screen.utils.ConstantofScreen;
import com.ixmelia.xiyou.screen.utils.FbCache;
import com.ixmelia.xiyou.screen.utils.PaperTools;
import com.ixmelia.xiyou.service.ExitTeamService;
import com.ixmelia.xiyou.service.GetFbPartyService;
import com.ixmelia.xiyou.service.GetSiglePartyService;
import com.ixmelia.xiyou.service.UserRoleService;
import com.ixmelia.xiyou.thread.MessageThread;
import com.ixmelia.xiyou.thread.ReadPartyStatusRunnable;
import com.ixmelia.xiyou.utils.MyProgressBar;
import com.ixmelia.xiyou.utils.MyToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.loon.framework.android.game.Location;
import org.loon.framework.android.game.core.LInput;
import org.loon.framework.android.game.core.LSystem;
import org.loon.framework.android.game.core.LTransition;
import org.loon.framework.android.game.core.graphics.LColor;
import org.loon.framework.android.game.core.graphics.LFont;
import org.loon.framework.android.game.core.graphics.Screen;
import org.loon.framework.android.game.core.graphics.component.LButton;
import org.loon.framework.android.game.core.graphics.component.LLayer;
import org.loon.framework.android.game.core.graphics.component.LMessage;
import org.loon.framework.android.game.core.graphics.component.LPaper;
import org.loon.framework.android.game.core.graphics.device.LGraphics;
import org.loon.framework.android.game.core.timer.LTimerContext;
import org.loon.framework.android.game.utils.GraphicsUtils;

/**
 * 队伍页面，主要进行组队操作
 */
public class TroopScreen extends Screen {

	// 判断当前用户拥有的是否为队长或者队员

	private boolean isCreateTeam=true;

	/**
	 * Read only when joinOrExit is 1. A successful join sets it to false, and leaving the party
	 * sets it back to true.
	 */
	public boolean isJoin = true;// 判断队伍加入还是退出处理

	/**
	 * A value of 1 makes joinBtn try to join the chosen party, and 2 makes it leave the current
	 * one. Any other value makes the button do nothing.
	 */
	public int joinOrExit=1;// 队伍加入还是退出处理

	/**
	 * While false, taps on party rows are ignored, so a member inside a party cannot switch the
	 * displayed party. A successful join clears it, and leaving or dismissing restores it.
	 */
	public boolean isShowMembers=true;// 是否可以查看队伍信息
	
	/**
	 * Loop condition of ReadMembersRunable. Clearing it stops the poller after its current pass.
	 * The poller also clears it when the server reports existsTeam between 1 and 4.
	 */
	public   boolean isReadMember=true;//用于停止读取队员线程

	/**
	 * A page button clears this before rebuilding the list, and initUI sets it again at its end,
	 * so a second tap during the rebuild is ignored.
	 */
	private boolean isTurnPage=true;//判断玩家是否处理翻页状态

	/**
	 * Zero-based, so the page label shows curPage+1.
	 */
	private int curPage=0;// 当前队伍页码

	/**
	 * Recomputed in showPartys from partyNum and pageSize only when the cached list is non-empty.
	 */
	private int sumPage=1;// 队伍总页码

	/**
	 * Rows per page. Rows are placed 25 pixels apart inside listLayer.
	 */
	private int pageSize=7;// 页内队伍数量

	private int partyNum=0;// 副本队伍数量

	// 副本队伍操作按钮
	private static final int opreation_btn_w=80;

	private static final int opreation_btn_h=26;

	public MyButton createTeam;

	public MyButton dismissTeam;

	public MyButton enterFight;

	// 加入退出按钮
	public MyButton joinBtn;

	public  MyButton refreshBtn; // 刷新按钮

	private  MyToast prompt;// 错误提示

	public LLayer joinAndExitLayer;

	public LLayer partyListLayer;

	public LLayer memberLayer;

	public LLayer listLayer;

	public LLayer pageLayer;  //创建底层显示控件

	/**
	 * One runnable instance is shared by every poller thread started from the create and join
	 * handlers.
	 */
	private ReadMembersRunable readMemeberRunable=new ReadMembersRunable();

	/**
	 * Volatile so a poller sees a replacement. Each loop compares the current thread with this
	 * field, so assigning a new thread makes any older poller exit at its next check.
	 */
	private volatile Thread readMemberThread;

	/**
	 * Shared singleton that holds the captain, single-person and read-status flags consulted by
	 * the back, enter-fight and result handlers.
	 */
	private ReadPartyStatusRunnable readPartyStatus=ReadPartyStatusRunnable.instanceRunable();

	private ChatPaper chatPaper=null;
	
	/**
	 * Spectator mode. It lets the back button leave while inside a party, and it stops a
	 * successful join from starting the status reader.
	 */
	private boolean isGuanzhan=false;
	
	/**
	 * Static and shared by all instances. It is cleared on load and on entering the fight, and set
	 * when a party is shown, created or joined; the poller redraws members only while it is true.
	 */
	public static boolean isShowTeam=false;
	
	@Override
	public void onLoad() {
		isShowTeam=false;
		LSystem.getSystemHandler().getAssetsSound().stopSoundAll();
		// Drops any queue left over from FbQueueScreen so this screen starts without it.
		if(FbQueueScreen.listQueue!=null){
			FbQueueScreen.listQueue.clear();
			FbQueueScreen.listQueue=null;
		}
		if(BuildMainLPaper.myLayout!=null){
			// View visibility must change on the Android UI thread. The null check is repeated
			// inside because the field can change before the runnable runs.
			LSystem.getActivity().runOnUiThread(new Runnable()
			{
				public void run() {
					if(BuildMainLPaper.myLayout!=null)
					BuildMainLPaper.myLayout.setVisibility(View.INVISIBLE);
				}
			});
		}
		// 设置背景图片
		this.setBackground("assets/counterpart/party/background.png");
		prompt=new MyToast();
		// 操作按钮容器
		LLayer opreationBtnLayer = new LLayer(290, 257, 180, 25,true);
		// On a reload the fields still hold layers from the previous load, so they are cleared and
		// disposed before new ones replace them.
		if (joinAndExitLayer!=null) {
			joinAndExitLayer.clear();
			joinAndExitLayer.dispose();
		}
		if (partyListLayer!=null) {
			partyListLayer.clear();
			partyListLayer.dispose();
		}
		if (memberLayer != null) {
			memberLayer.clear();
			memberLayer.dispose();
		}
		if (listLayer != null) {
			listLayer.clear();
			listLayer.dispose();
		}
		if (pageLayer != null) {
			pageLayer.clear();
			pageLayer.dispose();
		}

		// 加入队伍按钮
		joinAndExitLayer = new LLayer(421, 52, 44, 23,true);

		partyListLayer = new LLayer(100,78,178,220,true);
		
		memberLayer = new LLayer(288, 98, 178, 150,true);
		
		// listLayer and pageLayer are children of partyListLayer, stacked at y 0 and y 173. They
		// must exist before initUI, which fills them.
		listLayer = new LLayer(0, 0, partyListLayer.getWidth(), 170);

		pageLayer = new LLayer(0, 173, partyListLayer.getWidth(), 29);

		// Button handlers created here later read joinAndExitLayer, memberLayer and
		// partyListLayer, so those layers are built first.
		createOpreationBtn(opreationBtnLayer);

		joinAndexitTeamBtn(joinAndExitLayer);

		initUI();
		
		// refreshBtn is created only here, after initUI. Result handlers that enable or disable it
		// run after onLoad has finished.
		LLayer refreshBtnLayer = new LLayer(0, 250, 70, 30);

		refreshPartysUI(refreshBtnLayer);
		
		
		// Opens a full 480x320 ChatPaper, with the progress dialog shown while the paper is built
		// and loaded.
		MyButton chatBut=new MyButton(GraphicsUtils.loadImage("assets/indoor/fieds/chatBut.png"),45,210)
		{
			@Override
			public void upClick() {
				MyProgressBar.startDialog();
				chatPaper=new ChatPaper(GraphicsUtils.loadImage("assets/chat/chat_paper.png"),0,0);
				chatPaper.setLocation(0, 0);
				chatPaper.setSize(480,320);
				chatPaper.setVisible(true);
				chatPaper.setCreadHosnMsg(false);
				PaperTools.Loadpaper(chatPaper);
				MyProgressBar.stopDialog();
			}
		};
		chatBut.setSize(41, 46);
		
		this.add(opreationBtnLayer);
		this.add(joinAndExitLayer);
		this.add(partyListLayer);
		this.add(memberLayer);
		this.add(refreshBtnLayer);
		this.add(back()); // 添加返回按钮
		this.add(chatBut);
		
		// 显示副本说明
		showDescription();
		
		//播放背景音乐
		if (XiyouActivity.isPlayMusic) {
			playAssetsMusic("assets/main.mp3",true);
		}
	}

	/***
	 * 初始化界面
	 * 
	 */
	public void initUI() {
		// Clears both layers and redraws the list from the cached FbCache.fbPartys. showPage then
		// builds paging, and refreshData fetches and draws the list again. The page label
		// therefore uses sumPage from the list as it was before the fetch, and memberLayer stays
		// empty until a row is tapped or the poller redraws it.
		memberLayer.clear();
		partyListLayer.clear();
		// 可重用界面
		showPartys(partyListLayer);
		showPage(partyListLayer);
		refreshData();
		isTurnPage=true;
	}



	/***
	 * 返回按钮
	 * 
	 * @return
	 */
	public MyButton back() {
		MyButton backBtn = new MyButton(GraphicsUtils.loadImage("assets/counterpart/party/back_btn.png"),425,5)
		{
			@Override
			public void doClick() {
				// Leaving is blocked while in a party and not single-person. A captain must
				// dismiss first, and a member who is not a spectator must exit first. Example: a
				// spectator with joinOrExit 2 passes both checks and returns.
				if((joinOrExit == 2|| !getIsCreateTeam()) && !readPartyStatus.isSinglePerson())
				{
					if(readPartyStatus.getIsCaptain())
					{
						prompt.showMyTost("请解散您的队伍再返回！");
						return;
					} 
					else if(!isGuanzhan)
					{
						prompt.showMyTost("请退出您加入的队伍再返回！");
						return;
					}
				}
				runPreviousScreen();
			}
		};
		backBtn.setSize(50, 28);
		return backBtn;
	}



	/***
	 * 队员操作按钮布局 副本队伍操作按钮（创建队伍、解散队伍、进入战斗）
	 * 
	 * @param opreationBtnLayer
	 * @return
	 */
	private LLayer createOpreationBtn(LLayer opreationBtnLayer) {

		if (opreationBtnLayer == null)
			opreationBtnLayer = new LLayer(288, 240, 174, 26,true);

		else {
			createTeam = new MyButton(GraphicsUtils
					.loadImage("assets/counterpart/party/create_team_btn.png"), 0,
					0) {

				public void doClick() {
					// Acts only while the player has no party. It needs huolizhi above zero, then
					// enough coins from isIntoFb, before asking for a party name.
					if(getIsCreateTeam())
					{
						if(UserOften.userRole!=null&&UserOften.userRole.getHuolizhi()>0)
						{
							if(isIntoFb())
							{
								// The text prompt is shown on the UI thread and is pre-filled with
								// the role name followed by a fixed suffix.
								LSystem.runOnUiThread(new Runnable() {
									public void run() {
										LInput.TextListener txtLis = new LInput.TextListener() {
											public void input(String text) {
												// A name made only of spaces is rejected. Length is
												// counted in Java chars, so a 12-character Chinese
												// name passes and a 13-character one fails.
												if (text.trim().equals("") || text.length() == 0) {
													prompt.showMyTost("队伍名称不能为空");
												} else if (text.length() > 12) {
													prompt.showMyTost("队伍名称过长");
												} else {
													
													// FbCache.cp is the selected dungeon. Without it the
													// formation panel is not opened; with it, FbZhenXing
													// receives this screen and the name with creatOrJoin
													// set to true.
													if(FbCache.cp!=null){
														// 确认创建队伍，则存储队伍名称
														FbZhenXing zhenXing=new FbZhenXing("assets/counterpart/party/zhenXing.png");
														zhenXing.setSize(184, 243);
														zhenXing.setLocation(100,50);
														LSystem.getSystemHandler().getScreen().add(MyProgressBar.getMyLayer());
														LSystem.getSystemHandler().getScreen().add(zhenXing);
														zhenXing.onLoad();
														zhenXing.setTroop(TroopScreen.this);
														zhenXing.setCreatOrJoin(true);
														zhenXing.setTeamName(text);
													}else{
														prompt.showMyTost("不能获取副本编号,请重新选择副本");
													}
												}
											}

											// Cancelling puts the screen back into the no-party
											// layout.
											public void cancled() {
												
												 showCreateTeam();
												 setCreateTeam(true);
											}
										};
										showAndroidTextInput(txtLis,"请输入队伍的名称", UserOften.userRole.getRoleName()+"的队伍");
									}
								});

							} else {
								
								new MyToast().showMyTost("金币不够,不能创建副本队伍");
							}
						}else{
							new MyToast().showMyTost("活力值已经用完，请休息会再来吧！");
						}
						
					}
				}
			};
			createTeam.setSize(opreation_btn_w, opreation_btn_h);
			opreationBtnLayer.add(createTeam);

			dismissTeam = new MyButton(GraphicsUtils
					.loadImage("assets/counterpart/party/dismiss_btn.png"), 0, 0) {
				public void doClick() {
					// Acts only while the player has a party. After confirmation it calls exitTeam
					// with the dungeon id, the party id and 0, and passes the code to
					// showExitPrompt. A connection error only shows a message and leaves the state
					// unchanged.
					if(!getIsCreateTeam()){
						LSystem.runOnUiThread(new Runnable() {
							public void run() {
								LInput.ClickListener clickSure = new LInput.ClickListener() {

									@Override
									public void clicked() {

										ExitTeamService exitTeamService = new ExitTeamService();
										try {
											int exitResult = exitTeamService.exitTeam(
													(Integer)FbCache.param.get(FbCache.counterPartId), (Integer)FbCache.param.get(FbCache.currentPartyId), 0);
											showExitPrompt(exitResult);
										} catch (ConException e) {
											e.showConnException();
											e.printStackTrace();
										} 
									}

									@Override
									public void cancled() {
										showdismissTeam();
										setCreateTeam(false);
									}
								};
								showAndroidAlert(clickSure, "是否解散队伍",
								"确定要解散该队伍吗？");
							}
						});
					}
				}
			};
			dismissTeam.setVisible(false);
			dismissTeam.setSize(opreation_btn_w, opreation_btn_h);
			opreationBtnLayer.add(dismissTeam);

			enterFight = new MyButton(GraphicsUtils
					.loadImage("assets/counterpart/party/enter_fight_btn.png"),
					95, 0) {
				public void doClick() {
					// Uses the same huolizhi and coin checks as creating a party.
					if(UserOften.userRole!=null&&UserOften.userRole.getHuolizhi()>0)
					{
						if(isIntoFb())
						{
							// A member goes in alone: its party id in FbCache becomes 0 and it is
							// marked as single-person.
							if(!readPartyStatus.getIsCaptain()){//如果是队员则分配队伍编号为0;
								FbCache.param.put(FbCache.currentPartyId, 0);
								readPartyStatus.setSinglePerson(true);
							}
							//设置是否显示队伍为假，因为进入副本同时副本队伍解散
							 if(isShowTeam){
								 isShowTeam=false;
							}
							MyProgressBar.startDialog();
							runIndexScreen(ConstantofScreen.TollgateScreen);
							MyProgressBar.stopDialog();
						}else{
							new MyToast().showMyTost("金钱不足, 不能进入副本");
						}
					}else{
								new MyToast().showMyTost("活力值已经用完，请休息会再来吧！");
					}
				}
			};
			enterFight.setSize(opreation_btn_w, opreation_btn_h);
			opreationBtnLayer.add(enterFight);
		}
		return opreationBtnLayer;
	}
	
	//判断进入副本条件(金钱足够)
	public boolean isIntoFb(){
		// Fetches the role from the server first, so coins are current. On a connection or role
		// error the message is shown and the previous UserOften.userRole is compared.
		try {
			UserOften.userRole=new UserRoleService().sendUserRoleInfo();
		} catch (ConException e) {
			e.showConnException();
			e.printStackTrace();
		}catch (UserRoleException e) {
			e.showUserRoleException();
			e.printStackTrace();
		}
		
		// Needs at least goldIcon*100*100 coins. For example, a goldIcon of 3 requires 30000.
		return UserOften.userRole.getRoleCcoin()>=FbCache.cp.getGoldIcon()*100*100;
	}

	// 创建队伍错误信息显示
	public void showCreatePrompt(int createResult, String text) 
	{
		// Code 0 switches this screen to captain mode. It marks the captain, registers the screen
		// with the status reader, starts a named poller thread and shows the dismiss layout. Codes
		// 1 to 3 are server errors, and any other code is a generic failure.
		switch (createResult) {
		case 0:
			prompt.showMyTost("创建队伍 " + text + " 成功！");
			
			setCreateTeam(false);
			readPartyStatus.setIsCaptain(true);
			readPartyStatus.setSinglePerson(false);
			readPartyStatus.setTroopScreen(TroopScreen.this);
			isReadMember=true;
			readMemberThread=new Thread(readMemeberRunable,"读取队伍队员线程");
			readMemberThread.start();
			isShowTeam=true;
			showdismissTeam();
			break;
		case 1:
			prompt.showMyTost("上行报文为空,不能创建队伍！");
			break;
		case 2:
			prompt.showMyTost("上行指令不正确,不能创建队伍！");
			break;
		case 3:
			prompt.showMyTost("服务端异常, 创建队伍失败！");
			break;
		default:
			prompt.showMyTost("创建队伍失败！");
			break;
		}
	}

	// 解散队伍错误信息显示
	public void showExitPrompt(int exitResult) {
		// Code 0 resets every flag to the no-party state and restores the join button image.
		// Setting isReadMember to false ends the poller, and re-enabling refresh and calling
		// initUI rebuild the list. Codes 1 to 4 only show a message.
		switch (exitResult) {
		case 0:
			prompt.showMyTost("解散队伍成功！");

			memberLayer.clear();
			setCreateTeam(true);
			
			isReadMember=false;
			readPartyStatus.setIsCaptain(false);
			readPartyStatus.setSinglePerson(false);
			
			joinBtn.clearBackground();
			joinBtn.setBackground("assets/counterpart/party/join_team_btn.png");
			joinBtn.setSize(44, 23);
			joinOrExit = 1;
			isJoin = true;
			refreshBtn.setEnabled(true);
			memberLayer.clear();
			partyListLayer.clear();
			initUI();
			
			 isShowMembers=true;
			 
			showCreateTeam();
			break;
		case 1:
			prompt.showMyTost("上行报文为空,无法解散队伍！");
			break;
		case 2:
			prompt.showMyTost("上行指令不正确,无法解散队伍！");
			break;
		case 3:
			prompt.showMyTost("服务端异常,解散队伍失败！");
			break;
		case 4:
			prompt.showMyTost("该队伍不存在！");
			break;
		default:
			prompt.showMyTost("未知情况！");
			break;
		}
	}
	
	//显示解散队伍界面
	public void showdismissTeam(){
		// Hides the join/exit layer so a captain cannot also join another party, then rebuilds the
		// list.
		createTeam.setVisible(false);
		dismissTeam.setVisible(true);
		joinAndExitLayer.setVisible(false);
		initUI();
	}
	/**
	 * Unlike showdismissTeam, this does not rebuild the list.
	 */
	public void showCreateTeam(){
		createTeam.setVisible(true);
		dismissTeam.setVisible(false);
		joinAndExitLayer.setVisible(true);
	}

	/***
	 * 加入与退出队伍按钮布局
	 * 
	 * @param joinAndExitLayer
	 * @return
	 * 
	 */
	private LLayer joinAndexitTeamBtn(LLayer joinAndExitLayer) {
		
		joinBtn = new MyButton(0, 0, 44, 33) {

			@Override
			public void doClick() {
				switch (joinOrExit) {
				case 1:
					// Case 1 needs huolizhi above zero, isJoin, enough coins and a fetched
					// FbCache.singleParty. Without singleParty nothing happens and no message is
					// shown.
					if(UserOften.userRole!=null&&UserOften.userRole.getHuolizhi()>0)
					{
						if (isJoin) {
							if(isIntoFb())
							{
								if(null!=FbCache.singleParty){
									// The map holds the member rows that showMembers draws below
									// the captain. Sizes 0 to 3 continue; 4 or more shows the
									// party-full message.
									if(FbCache.singleParty.getTeamMap().size()>=0&&FbCache.singleParty.getTeamMap().size()<=3)
									{
										//进入阵型处理
										if((Integer)FbCache.param.get(FbCache.currentPartyId)==null)
										{
											prompt.showMyTost("请选择要加入的队伍");
											break;
										}
										FbZhenXing zhenXing=new FbZhenXing("assets/counterpart/party/zhenXing.png");
										zhenXing.setSize(184, 243);
										zhenXing.setLocation(100,50);
										LSystem.getSystemHandler().getScreen().add(MyProgressBar.getMyLayer());
										LSystem.getSystemHandler().getScreen().add(zhenXing);
										zhenXing.onLoad();
										zhenXing.setTroop(TroopScreen.this);
										zhenXing.setCreatOrJoin(false);
										// The formation panel gets creatOrJoin set to false and
										// this button, which showUserJoinPrompt restyles after a
										// successful join.
										zhenXing.setJoinBtn(this);
										
									}else{
										
										new MyToast().showMyTost("队伍人员已满,请选择其它队伍吧");
									}
								}
										
							}else {
								new MyToast().showMyTost("金钱不足, 不能加入副本队伍");
							}
									
							}
					}else{
							new MyToast().showMyTost("活力值已经用完，请休息会再来吧！");
					}
					break;
				case 2:
					// Case 2 leaves the party using the same dungeon id, party id and 0 arguments
					// as dismissing, then passes the code to showUserExitPartyPropmt.
					ExitTeamService exitService=new ExitTeamService();
					try {
						int exitResult=exitService.exitTeam((Integer)FbCache.param.get(FbCache.counterPartId), (Integer)FbCache.param.get(FbCache.currentPartyId), 0);
						showUserExitPartyPropmt(exitResult,this);
					} catch (ConException e) {
						e.showConnException();
						e.printStackTrace();
					} 
					break;
				}
			}
		};
		joinBtn.setBackground("assets/counterpart/party/join_team_btn.png");
		joinBtn.setSize(44, 23);
		joinAndExitLayer.add(joinBtn);
		return null;
	}

	// 显示错误信息
	public void showUserJoinPrompt(int joinResult,MyButton btn) {
		// Code 0 turns the button into an exit button and sets joinOrExit to 2. It disables the
		// create, fight and refresh buttons and locks the party rows through isShowMembers. Codes
		// 1 to 9 show messages, and other codes are silent.
		switch (joinResult) {
		case 0:
			if(isGuanzhan)
			prompt.showMyTost("加入队伍成功,观看模式");
			else
			prompt.showMyTost("加入队伍成功,普通模式");
			
			btn.clearBackground();
			btn.setBackground(GraphicsUtils.loadImage("assets/counterpart/party/exit_team_btn.png"));
			btn.setSize(44, 23);
			
			joinOrExit = 2;
			isJoin = false;
			
			createTeam.setEnabled(false);
			enterFight.setEnabled(false);
			refreshBtn.setEnabled(false);
			
			isShowMembers=false;
			isReadMember=true;
			
			// Assigning a new thread here makes any earlier poller stop at its next identity
			// check.
			readMemberThread=new Thread(readMemeberRunable);
			readMemberThread.start();
			isShowTeam=true;
			
			// The status reader starts only when it is not already reading and the player is not a
			// spectator, so repeated joins do not start a second reader.
			if(!readPartyStatus.getIsReadStatus()&&!isGuanzhan){
				//成功加入队伍
				readPartyStatus.setIsCaptain(false);
				readPartyStatus.setSinglePerson(false);
				readPartyStatus.setTroopScreen(TroopScreen.this);
				readPartyStatus.setIsReadStatus(true);
				new Thread(readPartyStatus).start();
			}
			break;
		case 1:// 上行指令为空,无法加入队伍
			prompt.showMyTost("上行指令为空,您无法加入队伍！");
			break;
		case 2:// 上行指令不正确,无法加入队伍
			prompt.showMyTost("上行指令不正确,您无法加入队伍！");
			break;
		case 3:// 服务端异常,加入队伍失败
			prompt.showMyTost("服务端异常,加入队伍失败！");
			break;
		case 4:// 已经有队伍,无法加入队伍
			prompt.showMyTost("您已经有一个队伍了");
			break;
		case 5:// 该队伍不存在,无法加入队伍
			prompt.showMyTost("您要加入的队伍已经不存在");
			break;
		case 6:// 所在位置被占用,无法加入队伍
			prompt.showMyTost("所在位置被占用");
			break;
		case 7:// 队伍进入副本，无法加入
			prompt.showMyTost("队伍已经进入副本，不能加入");
			break;
		case 8:// 队伍已经满员，无法加入
			prompt.showMyTost("队伍已经满员,不能加入");
			break;
		case 9://道具不足,不能选择分身模式
			prompt.showMyTost("道具不足,不能选择分身模式 ");
			break;
		default:
			break;
		}
	}

	// 提示队员退出队伍错误信息
	private void showUserExitPartyPropmt(int exitResult,MyButton btn) {
		// Code 0 reverses what a successful join did: the button image, joinOrExit 1, the
		// re-enabled buttons and the unlocked rows. It also clears the member rows, stops the
		// poller and resets the reader flags. Codes 1 to 4 only show a message.
		switch (exitResult) {
		case 0:
			prompt.showMyTost("退出队伍成功!");
			
			btn.clearBackground();
			btn.setBackground("assets/counterpart/party/join_team_btn.png");
			btn.setSize(44, 23);
			
			joinOrExit = 1;
			isJoin = true;
			
			createTeam.setEnabled(true);
			enterFight.setEnabled(true);
			refreshBtn.setEnabled(true);
			
			memberLayer.clear();
			
			//停止队员读取信息线程
			isReadMember=false;
			isShowMembers=true;
			
			readPartyStatus.setIsReadStatus(false);
			readPartyStatus.setSinglePerson(false);
			
			break;
		case 1:
			prompt.showMyTost("上行为空,退出队伍失败!");
			break;
		case 2:
			prompt.showMyTost("上行指令不正确,退出队伍失败!");
			break;
		case 3:
			prompt.showMyTost("服务端异常,提出队伍失败!");
			break;
		case 4:
			prompt.showMyTost("该队伍不存在!");
			break;
		default:
			break;
		}
	}

	/***
	 * 显示队员信息 //TODO 刷新队伍页面
	 * 
	 * @param memberLayer
	 * @return
	 */
	private synchronized void  showMembers(LLayer memberLayer,int partyId) {
		// Synchronized because both the poller thread and row taps call it. It rebuilds from
		// FbCache.singleParty, with the captain row at y 4 and each member 26 pixels lower; with
		// three members the rows sit at 4, 30, 56 and 82.
		memberLayer.clear();
		if (null==FbCache.singleParty) {
			return;
		}
		
		int eY = 4;
		final int eW = 178;
		final int eH = 23;

		// 队长
		String captainName=FbCache.singleParty.getCaptainName();
		int captainLevel=FbCache.singleParty.getCaptainLevel();
		int captainProfession=FbCache.singleParty.getCaptainProfession();
		// The captain row is one padded string, while member rows use three separate labels at x
		// 3, 67 and 111.
		String descCaptian="    "+captainName+"            "+String.valueOf(captainLevel)+"            "+switchProfession(captainProfession);
		final LButton captainLbl = new LButton(descCaptian, 0, eY, eW, eH);
		captainLbl.setBackground(GraphicsUtils
				.loadImage("assets/counterpart/party/pressed_image.png"));
		captainLbl.setSize(eW, eH);
		captainLbl.setFontColor(LColor.yellow);
		captainLbl.setFont(LFont.getFont("",1, 11));
		memberLayer.add(captainLbl);
		//队员
		if (null==FbCache.singleParty.getTeamMap()||FbCache.singleParty.getTeamMap().size()<=0) {
			return;
		}
				
		Map<String,TeamMember> members=FbCache.singleParty.getTeamMap();
		
		if (null == members|| members.size() <= 0) {
			return;
		}

		// Row order follows the map's key iteration order.
		for (String key:members.keySet()) {
			eY += 26;
			 TeamMember member=members.get(key);

			 String  memberName=member.getMemberName();
			 int memberLevel=member.getMemberLevel();
			 int memberProfession=member.getMemberProfession();
			 
			 LLayer memberLbl = new LLayer(0, eY, eW, eH);
			memberLbl.setBackground(GraphicsUtils.loadImage("assets/counterpart/party/pressed_image.png"));
			memberLbl.setSize(eW, eH);

			memberLayer.add(memberLbl);


			LButton nameBut = new LButton(memberName,3,0,67,23);
			nameBut.setFontColor(LColor.white);
			nameBut.setFont(LFont.getFont("",1, 11));
			memberLbl.add(nameBut);
			
			LButton leveBut = new LButton(String.valueOf(memberLevel),67,0,44,23);
			leveBut.setFontColor(LColor.white);
			leveBut.setFont(LFont.getFont("",1, 11));
			memberLbl.add(leveBut);
			
			LButton zhiye = new LButton(switchProfession(memberProfession), 111, 0, 44, 23);
			zhiye.setFontColor(LColor.white);
			zhiye.setFont(LFont.getFont("",1, 11));
			memberLbl.add(zhiye);
			// 观战状态的队员显示观战图标
			if(member.getMemberState()==2){
				LPaper guanzhan=new LPaper(GraphicsUtils.loadImage("assets/icon/buff/buff_guanzhan.png"), 155, 0);
				guanzhan.setSize(eH, eH);
				memberLbl.add(guanzhan);
			}
		}
	}
	/**
	 * Profession codes 1 to 5 map to names. Any other code gives an empty string, so the label is
	 * blank.
	 */
	public String switchProfession(int professionType) {
		String profession = "";
		switch (professionType) {
		case 1:
			profession = "和尚";
			break;
		case 2:
			profession = "千金";
			break;
		case 3:
			profession = "书生";
			break;
		case 4:
			profession = "刺客";
			break;
		case 5:
			profession = "官府";
			break;
		}
		return profession;
	}

	/***
	 * 显示队伍 // TODO 刷新队伍页面
	 * 
	 * @return
	 */
	private LLayer showPartys(LLayer partyListLayer) {
		
		// Rebuilds only when listLayer exists. With no cached parties the list stays empty and
		// sumPage keeps its previous value.
		if (listLayer!=null){
			listLayer.clear();
			if (null !=FbCache.fbPartys&&FbCache.fbPartys.size()>0) 
			{
			
		 partyNum = FbCache.fbPartys.size();
			 
		// Ceiling division: 15 parties with 7 per page give 3 pages, and 14 parties give 2.
		if (partyNum % pageSize != 0)
				sumPage = partyNum / pageSize + 1;
			else sumPage = partyNum / pageSize;

		int eX = 0;
		int eY = 0;
		int eW = 178;
		int eH = 23;
		
		
		// i starts at the first index of the current page, and mark counts the rows placed. The
		// loop stops after pageSize rows or at the end of the list; for 15 parties on page index 2
		// only index 14 is drawn.
		for (int i=curPage*pageSize,mark=0;i<partyNum;i++,mark++) {
			
			final FbParty fbParty = FbCache.fbPartys.get(i);
			MyButton partyBtn = new MyButton(eX, eY, eW, eH) {

				@Override
				public void doClick() {
					// A tap records the party id and fetches that party. An existsTeam of 1 to 4
					// clears singleParty, so showMembers draws nothing, and stops the poller.
					if(isShowMembers)
					{
						MyProgressBar.startDialog();
						FbCache.param.put(FbCache.currentPartyId, fbParty.getpartyID());
						GetSiglePartyService singlePartyService=new GetSiglePartyService();
						try {
							singlePartyService.getSigleParty((Integer) FbCache.param.get(FbCache.counterPartId),(Integer) FbCache.param.get(FbCache.currentPartyId));
							if(FbCache.param.get(FbCache.existsTeam)!=null&&(Integer)FbCache.param.get(FbCache.existsTeam)>=1&&(Integer)FbCache.param.get(FbCache.existsTeam)<=4){
								FbCache.singleParty=null;
								//队伍已经进入副本，停止读取信息
								isReadMember=false;
							}
						} catch (ConException e) {
							e.showConnException();
							e.printStackTrace();
						}
						isShowTeam=true;
						showMembers(memberLayer, fbParty.getpartyID());
						MyProgressBar.stopDialog();
					}
				}
			};
			partyBtn.setBackground(GraphicsUtils
					.loadImage("assets/counterpart/party/pressed_image.png"));
			partyBtn.setSize(178, 23);
			partyBtn.setFontColor(LColor.green);
			partyBtn.setFont(LFont.getFont(11));
			partyBtn.setText(fbParty.getPartyName());
			partyBtn.setName("partyBtn" + i);
			
			
			listLayer.add(partyBtn);

			
			 if(mark>=pageSize-1) break;
			 eY += 25;
		 }
			}
		}
		// initUI clears partyListLayer before calling this, so listLayer is attached again on
		// every rebuild.
		partyListLayer.add(listLayer);
		return partyListLayer;
	}
	
	/**
	 * 显示队伍副本列表翻页按钮的方法  TODO 副本列表翻页
	 * @param partyListLayer
	 * @return
	 */
	private LLayer showPage(LLayer partyListLayer){
		// Without pageLayer no paging buttons are built.
		if (null!=pageLayer) {
			pageLayer.clear();
			partyListLayer.add(pageLayer);
		}else {
			return partyListLayer;
		}
		
		//下一页
		MyButton nextPage=new MyButton(GraphicsUtils.loadImage("assets/counterpart/party/next_page_btn.png"),124,0)
		{
			@Override
			public void doClick() {
				if(isTurnPage){
					// With sumPage 3, page index 2 cannot advance. The guard leaves isTurnPage
					// unchanged, so the list is not rebuilt.
					if((curPage+1)<sumPage){
						curPage+=1;
						isTurnPage=false;
						initUI();
					}
					super.doClick();
				}
			}
		};
		nextPage.setSize(34, 29);
		pageLayer.add(nextPage);
		
		//上一页
		MyButton previousPage=new MyButton(GraphicsUtils.loadImage("assets/counterpart/party/previous_page_btn.png"),25,0)
		{
			@Override
			public void doClick() {
				if(isTurnPage){
					if((curPage-1)>=0){
						isTurnPage=false;
						curPage-=1;
						initUI();
					}
				}
			}
		};
		previousPage.setSize(34, 29);
		pageLayer.add(previousPage);
		
	
		
		// The label shows the one-based page over the total, for example "1/3".
		LButton pageDetail = new LButton((curPage+1)+"/"+sumPage, 75, 0, 36, 22);
		pageDetail.setFont(LFont.getFont(12));
		pageDetail.setFontColor(LColor.white);
		pageLayer.add(pageDetail);
		return partyListLayer;
	}

	/***
	 * 刷新其它队伍信息 TODO 刷新其它队伍信息
	 */
	public void refreshData() {
		// After the fetch, showPartys redraws from FbCache.fbPartys. A connection error only shows
		// a message, and whatever list is cached is drawn.
		GetFbPartyService getPartyService = new GetFbPartyService();
		try {
			getPartyService.getListFbParty((Integer)FbCache.param.get(FbCache.counterPartId));
		} catch (ConException e) {
			e.showConnException();
			e.printStackTrace();
		} 
		showPartys(partyListLayer);
	}

	/***
	 * 刷新按钮 TODO 刷新
	 * 
	 * @param refreshBtnLayer
	 * @return
	 */
	public LLayer refreshPartysUI(LLayer refreshBtnLayer) {
		refreshBtn = new MyButton(GraphicsUtils
				.loadImage("assets/counterpart/party/refresh_btn.png"), 0, 0) {
			// Refreshing reruns initUI, which also clears memberLayer.
			public void doClick() {
				MyProgressBar.startDialog();
				initUI();
				MyProgressBar.stopDialog();
			}
		};
		refreshBtn.setSize(70, 30);
		refreshBtnLayer.add(refreshBtn);
		return refreshBtnLayer;
	}
	
	//显示图片下面对应的说明
	private void showDescription() {
		// The description text comes from the selected dungeon in FbCache.cp.
		LMessage fbDescription =new LMessage(0,80,89,150);
		fbDescription.setMessageFont(LFont.getFont("",1, 12));
		fbDescription.setFontColor(LColor.orange);
		fbDescription.setMessageLength(5);
		fbDescription.setNotTipIcon();
		fbDescription.complete();
		fbDescription.setLeftOffset(-2);
		String str=FbCache.cp.getDiscription();
		fbDescription.setMessage(str);
		this.add(fbDescription);
	}

	@Override
	public LTransition onTransition() {
		// No animation when entering this screen.
		return LTransition.newEmpty();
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

	@Override
	public void dispose() {
		super.dispose();
	}
	/**
	 * 队员监听器
	 * 
	 */
	class ReadMembersRunable implements Runnable {
		@Override
		public void run() {
			// 读取队伍队员信息
			while(isReadMember&&Thread.currentThread()==readMemberThread)
			{
				try {
					
					GetSiglePartyService singlePartyService=new GetSiglePartyService();
					try {
						singlePartyService.getSigleParty((Integer) FbCache.param.get(FbCache.counterPartId),(Integer) FbCache.param.get(FbCache.currentPartyId));
						// An existsTeam of 1 to 4 means the party already entered the dungeon.
						// singleParty is cleared and this pass is the last one.
						if(FbCache.param.get(FbCache.existsTeam)!=null&&(Integer)FbCache.param.get(FbCache.existsTeam)>=1&&(Integer)FbCache.param.get(FbCache.existsTeam)<=4){
							FbCache.singleParty=null;
							//队伍已经进入副本，停止读取信息
							isReadMember=false;
						}
						
					} catch (ConException e) {
						e.showConnException();
						e.printStackTrace();
					}
					// Members are redrawn only while a party is shown, but the fetch still runs
					// every pass.
					if(isShowTeam){
						showMembers(memberLayer, (Integer)FbCache.param.get(FbCache.currentPartyId));
					}
					
					try {
						Thread.sleep(3000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					
				} catch (Exception e) {
					Log.e("TroopScreen", "读取队伍队员失败", e);
					try {
						Thread.sleep(3000);
					} catch (InterruptedException ie) {
						ie.printStackTrace();
					}
				}
			}
			
		}
	}
	/**
	 * Ids of messages already added to the overlay. It is synchronized because a background thread
	 * reads it while the UI thread adds to it.
	 */
	public static List<Integer> resetDate=Collections.synchronizedList(new ArrayList<Integer>());
	
	/**
	 * Static views shared by every call, so the overlay is built once and then reused.
	 */
	public static ScrollView scroll_1;
	public static LinearLayout layout_1;
	public static TableLayout myLayout=null;
	public static void addHornMessg() {
		WindowManager windowManager = LSystem.getActivity().getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		final double WINDOW_WIDTH = display.getWidth();
		final double WINDOW_HEIGHT = display.getHeight();
		// The first call builds the views and attaches them on the UI thread. Later calls only
		// make the layout visible and refill it.
		if (myLayout==null) {
			// The shown-id list and the overlay rows are cleared together, so every horn message
			// is drawn again.
			if (resetDate.size()>0) {
				resetDate.clear();
			}
			scroll_1=new ScrollView(LSystem.getSystemHandler().getLGameActivity());
			layout_1=new LinearLayout(LSystem.getSystemHandler().getLGameActivity());
			layout_1.setOrientation(LinearLayout.VERTICAL);
			
			scroll_1.addView(layout_1);
			LSystem.getActivity().runOnUiThread(new Runnable() {
				public void run() {
					myLayout=new TableLayout(LSystem.getSystemHandler().getLGameActivity());
					myLayout.setVisibility(View.VISIBLE);
					// Dividing by positive infinity gives 0, so there is no left padding. On a
					// 480x320 screen the padding is 0, 250, 336 and 13, and the scroll box is
					// 138x60.
					double leftpadding=WINDOW_WIDTH/Double.POSITIVE_INFINITY;
					double toppadding=WINDOW_HEIGHT/1.28;
					double rightpadding=WINDOW_WIDTH/1.4285714285714286;
					double bottompadding=WINDOW_HEIGHT/24;
					myLayout.setPadding((int)leftpadding,(int)toppadding,(int)rightpadding,(int)bottompadding);
					double width=WINDOW_WIDTH/3.4782608695652173;
					double hight=WINDOW_HEIGHT/5.333333333333333;
					myLayout.addView(scroll_1, (int)width, (int)hight);
					width=WINDOW_WIDTH/1;
					hight=WINDOW_HEIGHT/1;
					// The table fills the whole game view, and the padding places the scroll box
					// in the lower left.
					LSystem.getSystemHandler().getScreen().addView(myLayout, (int)width, (int)hight, Location.CENTER);
					if (layout_1!=null) {
						layout_1.removeAllViews();
					}
					startAddMsg();
				}
			});
			
		}else {
			if (resetDate.size()>0) {
				resetDate.clear();
			}
			LSystem.getActivity().runOnUiThread(new Runnable() {
				public void run() {
					myLayout.setVisibility(View.VISIBLE);
					if (layout_1!=null) {
						layout_1.removeAllViews();
					}
					startAddMsg();
				}
			});
			
		}
	}
	
		/**
		 * Runs the message scan on a new thread, then adds the views on the UI thread. It returns
		 * at once when MsgAllCache is empty.
		 */
		public static void startAddMsg() {
		/**线程容器*/
		new Thread()
		{
			public void run() {
				if (MsgAllCache.size()<=0) {
					return;
				}
				Iterator<UserMassage> msgs=MsgAllCache.getValues();
				final List<UserMassage> dalaba=new ArrayList<UserMassage>();
				while (msgs.hasNext()) {
					UserMassage userMsg=msgs.next();
					// Only message type 2 is collected for this overlay.
					if (userMsg.getMsgType()==2) {
						dalaba.add(userMsg);
					}
				}
				// 去掉已经显示过的消息
				synchronized (resetDate) {
				for (int i = 0; i < resetDate.size(); i++) {
					for (int j = 0; j <dalaba.size(); j++) {
						if (resetDate.get(i)==dalaba.get(j).getId()) {
							 dalaba.remove(j);
						}
					}
				}
				}
				//排序
				for (int i = 0; i < dalaba.size(); i++) {
					for (int j = 0; j < dalaba.size(); j++) {
						if (dalaba.get(i).getId()<dalaba.get(j).getId()) {
							UserMassage lingshi=dalaba.get(i);
							dalaba.set(i, dalaba.get(j));
							dalaba.set(j, lingshi);
						}
					}
				}
				// Views are added on the UI thread, and each id is recorded so a later call skips
				// that message.
				LSystem.getActivity().runOnUiThread(new Runnable() {
					public void run() {
						for (int i = 0; i < dalaba.size(); i++) {
							UserMassage msg=dalaba.get(i);
							String commFormName=msg.getComeformName();
							String Msg=msg.getMsgText();
							resetDate.add(dalaba.get(i).getId());
							String time=msg.getTime();
							byte msgType=msg.getMsgType();
							final TextView tv=new TextView(LSystem.getSystemHandler().getLGameActivity());
							tv.setText(time+commFormName+":"+Msg);
							if (XiyouActivity.isShowBig) {
								tv.setTextSize(30);
							}else {
								tv.setTextSize(12);
							}
							tv.setTextColor(getCurrColor(msgType));
							layout_1.addView(tv);
							// The scroll is posted rather than run directly, so it runs after the
							// new row is queued for layout.
							ChatView.mHandler.post(mScrollToBottom);
						}
						MessageThread.isManMsg=true;
					}
				});
			};
		}.start();
		
	}
	/**
	 * Scrolls by the content height minus the viewport height. For example, 300 minus 60 scrolls
	 * to y 240; content that fits gives a value of zero or less and no scroll.
	 */
	public static Runnable mScrollToBottom = new Runnable() {
         public synchronized void run() {
         	Log.d("", "ScrollY: " + scroll_1.getScrollY());
         	int off_1 =  layout_1.getMeasuredHeight() - scroll_1.getHeight();
         	  if (off_1 > 0) {
         		 scroll_1.scrollTo(0, off_1);
               }
         }
    };
    /***
     * 根据消息类型，获取消息字体的颜色
     * 
     * @param msgType
     *         消息类型
     * @return  系统颜色
     */
    public static int getCurrColor(byte msgType) {
		// Message types 1, 2, 3 and 5 get fixed text colours, and type 5 uses an opaque rgb(255,
		// 71, 163). Any other type returns 0.
		int backgroundColor = 0;
		if (msgType==1) {
			backgroundColor = -1;
		}else if (msgType ==2) {
			backgroundColor = -16711936;
		}else if (msgType ==3) {
			backgroundColor = -65536;
		}else if (msgType ==5) {
			backgroundColor = Color.rgb(255, 71, 163);
		}
		return backgroundColor;
	}


	public boolean getIsCreateTeam() 
	{
		return isCreateTeam;
	}


	public void setCreateTeam(boolean isCreateTeam) 
	{
		this.isCreateTeam = isCreateTeam;
	}

	/**
	 * Read by the back button and by the join result handler, so set it before a join result
	 * arrives.
	 */
	public void setGuanzhan(boolean isGuanzhan) 
	{
		this.isGuanzhan = isGuanzhan;
	}
	public boolean	isGuanzhan() 
	{
		return isGuanzhan;
	}
	
}
