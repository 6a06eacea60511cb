/*
 * Shows a three-slot formation panel for joining or creating a team in a dungeon. When the panel
 * loads, a joining player first fetches the current team so that occupied slots show the
 * occupant's profession head. Empty slots keep a default image. Clicking a slot goes through
 * intoFight. A creator is prompted for a team name, and MyTextListener then creates the team on a
 * background thread. Anyone else calls the join service directly. On success both paths set
 * SceneUtil.isCaptain, switch ArmyScreen to the team screen and dispose this panel.
 */
package com.ixmelia.xiyou.component;

import java.util.Iterator;

import com.ixmelia.xiyou.component.mycomponent.MyButton;
import com.ixmelia.xiyou.domain.FigureLoction;
import com.ixmelia.xiyou.domain.SingleParty;
import com.ixmelia.xiyou.domain.TeamMember;
import com.ixmelia.xiyou.domain.UserOften;
import com.ixmelia.xiyou.exception.ConException;
import com.ixmelia.xiyou.screen.ArmyScreen;
import com.ixmelia.xiyou.screen.utils.ConstantofScreen;
import com.ixmelia.xiyou.screen.utils.FbCache;
import com.ixmelia.xiyou.screen.utils.SceneUtil;
import com.ixmelia.xiyou.service.CreateFbPartyService;
import com.ixmelia.xiyou.service.GetSiglePartyService;
import com.ixmelia.xiyou.service.JoinPartyService;
import com.ixmelia.xiyou.utils.MyProgressBar;
import com.ixmelia.xiyou.utils.MyToast;

import org.loon.framework.android.game.core.LInput;
import org.loon.framework.android.game.core.LSystem;
import org.loon.framework.android.game.core.graphics.LImage;
import org.loon.framework.android.game.core.graphics.component.LLayer;
import org.loon.framework.android.game.core.graphics.component.LPaper;
import org.loon.framework.android.game.utils.GraphicsUtils;

public class ZhenXing extends LPaper {

	/**
	 * Slot 0 holds the captain and slots 1 and 2 hold up to two members, all filled by MyTeamInfo.
	 * A null entry means nobody was found for that slot.
	 */
	FigureLoction[] figureLoc = new FigureLoction[3];

	/**
	 * 副本ID
	 */
	private int fbId;
	/**
	 * 队伍Id
	 */
	private int teamId;
	/**
	 * 队伍名称
	 */
	private String teamName;
	/**
	 * 是否观战模式
	 */
	private int isGuanZhan;
	
	/**
	 * 是否创建者
	 */
	private boolean isCreator;
	
	/**
	 * 佣兵ID
	 */	
	private int lansquenetId;
	
	
	private MyToast toast;
	
	ArmyScreen  armyScreen ;
	/**
	 * 
	 * @param fileName 资源路径
	 * @param fbId 副本Id
	 * @param teamId 队伍id
	 * @param teamName 队伍名称
	 * @param isGuanZhan	是否观战
	 * @param isCreator 是否创建者
	 * @param lansquenetId 佣兵id
	 */
	public ZhenXing(String fileName,int fbId  , int teamId, String teamName, int isGuanZhan, int lansquenetId, boolean isCreator) {

		super(GraphicsUtils.loadImage(fileName));
		this.fbId = fbId;
		this.teamId = teamId;
		this.teamName = teamName;
		this.isGuanZhan = isGuanZhan;
		this.isCreator = isCreator;
		this.lansquenetId = lansquenetId;
		toast = new MyToast();
		
		// Looked up from the registered screens by key and used both for the name input dialog and
		// for switching screens after a successful create or join.
		armyScreen = (ArmyScreen)LSystem.getSystemHandler().getScreens().get(ConstantofScreen.armyScreen);
	
	}
	/**
	 * 创建支援布阵
	 * @param fileName
	 * @param fbId
	 * @param isCreator
	 */
	public ZhenXing(String fileName,int fbId  , boolean isCreator) {

		super(GraphicsUtils.loadImage(fileName));
		this.fbId = fbId;

		this.isCreator = isCreator;
		toast = new MyToast();
		
		armyScreen = (ArmyScreen)LSystem.getSystemHandler().getScreens().get(ConstantofScreen.armyScreen);
	
	}

	public ZhenXing(LImage background, int x, int y) {
		super(background, x, y);
	}

	@Override
	public void onLoad() {
		// A creator has no team yet, so only a joiner fetches occupancy. For a creator figureLoc
		// stays all null and every slot shows its default image.
		if (!isCreator) {
			MyTeamInfo();
		}
		LLayer backgroundLayer = new LLayer(0, 0, 193, 106);
		LImage Loc_1;
		LImage Loc_2;
		LImage Loc_3;
		FigureLoction o_Loc_1 = null;
		FigureLoction o_Loc_2 = null;
		FigureLoction o_Loc_3 = null;
		// Maps the server location codes 2, 4 and 6 to the three buttons. If two entries share a
		// code, the later one wins.
		for (int i = 0; i < figureLoc.length; i++) {
			if (figureLoc[i] != null) {
				if (figureLoc[i].getLocation() == 2) {
					o_Loc_1 = figureLoc[i];
				}
				if (figureLoc[i].getLocation() == 4) {
					o_Loc_2 = figureLoc[i];
				}
				if (figureLoc[i].getLocation() == 6) {
					o_Loc_3 = figureLoc[i];
				}
			}
		}

		// The leftmost button, at x 11, stands for location 6, and each button's name repeats its
		// location code.
		Loc_1 = changeLocImg(o_Loc_3, "assets/counterpart/ZhenXing/auxiliary.png");
		MyButton btn = new MyButton(Loc_1, 11, 32) {

			@Override
			public void doClick() {
				intoFight(6);
			}

		};
		btn.setSize(56, 59);
		btn.setName("6");
		
		backgroundLayer.add(btn);

		Loc_2 = changeLocImg(o_Loc_2, "assets/counterpart/ZhenXing/auxiliary.png");
		MyButton btn2 = new MyButton(Loc_2, 68, 32) {

			@Override
			public void doClick() {
				intoFight(4);
			}

		};
		
		btn2.setSize(56, 59);
		btn2.setName("4");
				
		backgroundLayer.add(btn2);

		// The rightmost slot is location 2, and it uses the defense image instead of the auxiliary
		// one when empty.
		Loc_3 = changeLocImg(o_Loc_1, "assets/counterpart/ZhenXing/defense.png");
		MyButton btn3 = new MyButton(Loc_3, 126, 32) {

			@Override
			public void doClick() {
				intoFight(2);
			}

		};
		btn3.setSize(56, 59);
		btn3.setName("2");
		backgroundLayer.add(btn3);

		LImage btn_close = GraphicsUtils.loadImage("assets/counterpart/faq/close.png");
		MyButton btnclose = new MyButton(btn_close, 0, 0) {

			@Override
			public void doClick() {
				// Closing removes the panel and also dismisses the progress layer shown behind it.
				ZhenXing.this.dispose();
				MyProgressBar.disMyLayer();
			}

		};
		btnclose.setSize(50, 20);
		btnclose.setLocation(138.0, 3.0);
		backgroundLayer.add(btnclose);

		add(backgroundLayer);
	}

	/**
	 * 加入队伍
	 * @param selectLoc
	 * @return
	 */
	public boolean joinFbTeam(int selectLoc) {
		int joinNo ;
		try {
			joinNo = new JoinPartyService().joinParty(fbId, teamId, selectLoc, isGuanZhan, lansquenetId);
			// Code 0 means the join succeeded, so this player is marked as not being the captain.
			if (joinNo == 0) {
				// 加入队伍成功
				SceneUtil.isCaptain = false;
				return true;
			} else {
				// Codes 1 to 3 and any unlisted non-zero code show no message, and every non-zero
				// code ends by returning false.
				if (joinNo == 1 || joinNo == 2 || joinNo == 3) {

				} else if (joinNo == 4) {
					toast.showMyTost("玩家已在队伍中");
				} else if (joinNo == 5) {
					toast.showMyTost("队伍已经不存在，请重新选择");
				} else if (joinNo == 6) {
					toast.showMyTost("所选位置已被占用，请重新选择");
				} else if (joinNo == 7) {
					toast.showMyTost("队伍已在副本中，请重新选择");
				} else if (joinNo == 8) {
					toast.showMyTost("队伍已经满员，请重新选择");
				} else if (joinNo == 9) {
					toast.showMyTost("没有观战道具");
				} else if (joinNo == 10) {
					toast.showMyTost("佣兵已经取消了被雇佣");
				} else if (joinNo == 11) {
					toast.showMyTost("雇佣所需金钱不足");
				} else if (joinNo == 12) {
					toast.showMyTost("雇佣所需金钱不足");
				} else if (joinNo == 13) {
					toast.showMyTost("该佣兵已经在队伍中");
				}
			}
		} catch (ConException e) {
			// A connection failure shows its own message, and the method then returns false.
			e.showConnException();
		}

		return false;
	}
	
	/**
	 * 创建队伍
	 * @param teamName
	 * @param location
	 * @return
	 */
	public int createMyTeam(String teamName,int location){
		// Stays -1 if the service throws.
		int createNo = -1;
		try {
			createNo = new CreateFbPartyService().getCreateFbResult(fbId, teamName, location);

		} catch (ConException e) {
			e.showConnException();
		}
		// After a connection failure the -1 makes isCreateSuccess show the generic failure toast,
		// so the user sees two messages.
		return createNo;
	}
	
	/**
	 * 是否创建队伍成功
	 * @param No
	 * @param teamName
	 * @return
	 */
	public boolean isCreateSuccess(int No , String teamName){
		// Only 0 counts as success. Codes 3 and 4 get specific messages and everything else gets
		// the generic one.
		if (No==0) {
			return true;
		}else{
			
			if (No==3) {
				toast.showMyTost("非常抱歉,服务端异常");
			}else if (No==4) {
				toast.showMyTost("您的分身已在战斗中");
			}else{
				toast.showMyTost("创建队伍失败");
			}
		}
		return false;
	}
	

	public int getFbId() {
		return fbId;
	}

	public void setFbId(int fbId) {
		this.fbId = fbId;
	}

	public int getTeamId() {
		return teamId;
	}

	public void setTeamId(int teamId) {
		this.teamId = teamId;
	}

	public int getLansquenetId() {
		return lansquenetId;
	}
	public void setLansquenetId(int lansquenetId) {
		this.lansquenetId = lansquenetId;
	}
	public String getTeamName() {
		return teamName;
	}
	public void setTeamName(String teamName) {
		this.teamName = teamName;
	}
	
	/**
	 * 队伍信息
	 */
	public  SingleParty MyTeamInfo() {
		SingleParty myTeam = null ;
		try {
			// If the call throws, myTeam stays null and figureLoc is left unchanged.
			myTeam = new GetSiglePartyService().getSigleParty(fbId,teamId);

			if (myTeam != null) {
				figureLoc[0] = new FigureLoction(myTeam.getCaptainLoc(), myTeam.getCaptainProfession());
				if (myTeam.getTeamMap() != null && myTeam.getTeamMap().size() > 0) {
					int i = 1;
					Iterator<String> keys = myTeam.getTeamMap().keySet().iterator();
					while (keys.hasNext()) {
						String key = keys.next();
						TeamMember tm = myTeam.getTeamMap().get(key);
						// Members fill slots in the map's iteration order, and anyone past the
						// second is dropped. With three members, i takes 1 and 2 for the first two
						// and reaches 3 for the third, which is skipped.
						if (i < 3) {
							figureLoc[i] = new FigureLoction(tm.getMemberLoc(), tm.getMemberProfession());
						}

						i++;
					}
				}
			}
		} catch (ConException e) {
			e.showConnException();
		}
		return myTeam;

	}
	public LImage changeLocImg(FigureLoction figureLoction, String file) {
		LImage LocBtn;
		if (figureLoction != null) {
			// An occupied slot shows the profession's head image, whatever default file was passed
			// in.
			LocBtn = SceneUtil.getFigureHead(figureLoction.getProfession());
		} else {
			LocBtn = GraphicsUtils.loadImage(file);
		}
		return LocBtn;
	}
	/**
	 * 点击位置：创建者弹出队伍名称输入框，否则加入队伍
	 * @param Loc
	 */
	public void intoFight(final int Loc) {
		if (isCreator) {
			// The text dialog must be shown on the UI thread. The panel is disposed right after
			// the prompt appears, so the team is created later by the listener.
			LSystem.runOnUiThread(new Runnable() {
				public void run() {

					armyScreen.showAndroidTextInput(new MyTextListener(fbId, Loc), "队伍名称", UserOften.userRole.getRoleName());
					dispose();
					MyProgressBar.disMyLayer();
				}
			});
		} else {			
			if(joinFbTeam(Loc)){
				// When isGuanZhan is 3 the current screen is kept, but the panel still closes
				// after a successful join.
				if (isGuanZhan != 3) {
					armyScreen.runIndexScreen(ConstantofScreen.myTeamScreen);		
				}
				dispose();
				MyProgressBar.disMyLayer();
			}

		}
	}
	class MyTextListener implements LInput.TextListener {

		int fbID;
		int selectLoc;

		public MyTextListener(int fbId, int selectLoc) {
			this.fbID = fbId;
			this.selectLoc = selectLoc;
		}

		@Override
		public void cancled() {
			
		}

		@Override
		public void input(final String text) {
			// Blankness is checked on trimmed text, but the length limit applies to the raw text.
			// For example, "  ab  " counts as 6 characters and is sent with its spaces.
			if (!"".equals(text.trim()) && text.length() != 0) {
				if (text.length() <= 10) {
					if (FbCache.cp != null) {
						// The create request runs on its own thread rather than the UI thread.
						// Success marks the player as captain, opens the team screen and clears
						// the army screen cache.
						new Thread() {
							public void run() {
								int createNo = createMyTeam(text,selectLoc);
								if (isCreateSuccess(createNo, text)) {									
									SceneUtil.isCaptain = true;
									armyScreen.runIndexScreen(ConstantofScreen.myTeamScreen);
									armyScreen.clearCache();
								}
							}
						}.start();
					} else {
						// The team is only created when FbCache.cp is set; otherwise the user is
						// asked to choose the dungeon again.
						toast.showMyTost("不能获取副本,请尝试重新选择");
					}

				} else {
					toast.showMyTost("队伍名称过长");
				}
			} else {
				toast.showMyTost("请输入队伍名称");
			}
		}

	}	
}
