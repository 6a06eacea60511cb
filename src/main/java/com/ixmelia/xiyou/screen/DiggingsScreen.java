/*
 * Shows one mine map's industries as buttons on a full-screen frame and lets the player switch
 * maps, inspect an industry, occupy or give it up, and arrange a guard formation of role and pets
 * for an owned industry. onLoad loads the player's own holdings into UserOften and calls init,
 * which reloads the industry list for showIndustryId and refills build_fame. The map list,
 * industry detail and formation editor are LPaper overlays held in fields; each is disposed before
 * it is rebuilt, and clearCache tears all of them down. Occupying and uploading a formation run on
 * worker threads. A direct capture passes its industry id to alter through the volatile
 * zhanlingId, so the rebuild happens in the game loop. Player data is shared through static
 * UserOften fields, and battle setup is passed to the next screen through ConstantofScreen.params.
 */
package com.ixmelia.xiyou.screen;

import android.view.View;

import com.ixmelia.xiyou.component.BuildMainLPaper;
import com.ixmelia.xiyou.component.mycomponent.MyButton;
import com.ixmelia.xiyou.domain.ChallengEnemyDate;
import com.ixmelia.xiyou.domain.IndustryDate;
import com.ixmelia.xiyou.domain.IndustryListDate;
import com.ixmelia.xiyou.domain.NowBazhentu;
import com.ixmelia.xiyou.domain.User;
import com.ixmelia.xiyou.domain.UserOften;
import com.ixmelia.xiyou.domain.Zhenfa;
import com.ixmelia.xiyou.exception.ConException;
import com.ixmelia.xiyou.screen.utils.ConstantofScreen;
import com.ixmelia.xiyou.screen.utils.DiggingsScreenUtil;
import com.ixmelia.xiyou.service.DiggingsOccupyService;
import com.ixmelia.xiyou.service.DiggingsZhenfaDecorateService;
import com.ixmelia.xiyou.service.DiggingsZhenxingService;
import com.ixmelia.xiyou.service.IndustryDateService;
import com.ixmelia.xiyou.service.IndustryFangqiService;
import com.ixmelia.xiyou.service.IndustryListService;
import com.ixmelia.xiyou.service.IntoRobwarService;
import com.ixmelia.xiyou.service.SelfDiggingsService;
import com.ixmelia.xiyou.utils.MyDialog;
import com.ixmelia.xiyou.utils.MyProgressBar;
import com.ixmelia.xiyou.utils.MyToast;
import com.ixmelia.xiyou.utils.UpdateUserInfoUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.loon.framework.android.game.core.LTransition;
import org.loon.framework.android.game.core.graphics.LColor;
import org.loon.framework.android.game.core.graphics.LFont;
import org.loon.framework.android.game.core.graphics.LImage;
import org.loon.framework.android.game.core.graphics.Screen;
import org.loon.framework.android.game.core.graphics.component.LButton;
import org.loon.framework.android.game.core.graphics.component.LLayer;
import org.loon.framework.android.game.core.graphics.component.LPaper;
import org.loon.framework.android.game.core.graphics.device.LGraphics;
import org.loon.framework.android.game.core.timer.LTimerContext;
import org.loon.framework.android.game.utils.GraphicsUtils;

/**
 * 矿场炼金
 */

public class DiggingsScreen extends Screen {


	// 产业ID
	int showIndustryId = 1;
	/**
	 * Set by showIndustryDates to the id of the industry whose detail is open, or 0 when it is
	 * given null.
	 */
	int industryId = 0;
	LPaper diggingsPaper; // 挖宝矿场
	LLayer diggingsLayer;// 产业列表
	/**
	 * Page label of the map list in the form "current/total", rewritten by addDiggingsDate.
	 */
	LButton diggingsPageBut;

	// 矿场详情里的矿场建筑
	BuildMainLPaper build_fame;
	// 产业列表
	List<IndustryListDate> industry = null;

	// 产业详情布语
	LPaper industryPaper;

	// 阵法
	NowBazhentu nowZhenfa = null;
	LPaper zhenfaPaper;
	LLayer zhenfaOperation;
	LLayer headList;
	/**
	 * Index into UserOften.userZhenfa; each formation is shown as its own page.
	 */
	int zhenfapage = 0;
	int zhenfasumpages;
	/**
	 * Zero-based page of pet heads in initHead, petpagesize heads per page.
	 */
	int petHeadPage;
	int petsumpages;
	int petpagesize = 7;
	/**
	 * One hidden selection frame per open slot of the shown formation; picking a head makes all of
	 * them visible so a slot can be chosen.
	 */
	LPaper[] paperFrame;
	/**
	 * Slot backgrounds, sized for the nine grid positions, but showZhenfa fills only the first
	 * rank.length entries.
	 */
	LPaper[] paper;
	/**
	 * Icons placed into slots, one entry per open slot. When a saved formation is restored, entry
	 * 0 holds the role and pets start at 1.
	 */
	LPaper[] click;
	/**
	 * Role head image file chosen by initHead from the role's vocation id; showZhenfa reuses it
	 * for a restored role icon.
	 */
	String roleHead;
	/**
	 * Saved formation's pet string split on commas, read as pairs of pet id and slot number.
	 */
	String[] petStr;
	/**
	 * Image of the head last picked or restored; the next icon a slot frame creates takes this
	 * image.
	 */
	LImage img;
	/**
	 * Name of the head picked for placement: a pet id as text, or "figure" for the role.
	 */
	String index;
	/**
	 * Role slot read from the saved formation, used to put the restored role icon back into its
	 * slot.
	 */
	int roleLoction;
	/**
	 * Current role slot, counted from 1; 0 means the role is not placed, and startZhenfa refuses
	 * to upload in that case.
	 */
	int roleLoc;
	/**
	 * Maps pet id to its slot number, counted from 1, for every pet placed or restored; the start
	 * button reads it to build the upload string.
	 */
	Map<Integer, Integer> petOutStr = new HashMap<Integer, Integer>();
	/**
	 * Formation id of the formation being shown, sent to the server with the layout.
	 */
	int id = 0;

	// 布置阵法是否可点击
	boolean isClickExe;
	// 刚占领的产业id, 0为无; alter在游戏线程中重建
	volatile int zhanlingId;

	// 我的矿场
	int diggingspage = 0;
	/**
	 * Six map rows fit in the 130-px-high list layer at 22 px per row.
	 */
	int diggingspagesize = 6;
	int diggingssumpages = 0;

	/**
	 * No transition effect when this screen is entered.
	 */
	@Override
	public LTransition onTransition() {
		return LTransition.newEmpty();
	}

	/**
	 * Loads own holdings and the fixed background and frame, then builds map 1 through init.
	 */
	@Override
	public void onLoad() {
		super.onLoad();

		// 加载个人矿场信息
		SelfDiggingsService sds = new SelfDiggingsService();
		try {
			// Loaded first so that the industry detail can show the player's occupation counts; on
			// failure the previous value stays in UserOften.
			UserOften.selfDiggings = sds.getSelfDiggings();
		} catch (ConException e) {
			e.printStackTrace();
		}

		// Records this screen as the current one in the shared screen constants.
		ConstantofScreen.nowScreen = ConstantofScreen.diggingsScreen;

		// A freshly loaded screen always starts on map 1, whatever map was shown before.
		showIndustryId = 1;

		LPaper backgr = new LPaper(
				GraphicsUtils.loadImage("assets/lianjin/lianjinscreen.png"), 0,
				0);
		backgr.setSize(480, 320);
		add(backgr);

		// build_fame holds every map-level button; init clears and refills it without creating it
		// again.
		build_fame = new BuildMainLPaper(0, 0, 480, 320);
		build_fame.setBackground(GraphicsUtils
				.loadImage("assets/indoor/fieds/build_frame.png"));
		build_fame.setSize(480, 320);
		add(build_fame);

		// Resets the map-list page so the list opens on its first page.
		diggingspage = 0;
		init();
	}

	/**
	 * 初始化
	 */
	private void init() {
		// Closes any open detail or formation overlay before rebuilding, so a map switch or a
		// give-up does not leave a stale popup over the new map.
		clearCache();
		// 加载产业列表
		industry = null;
		IndustryListService s = new IndustryListService();
		try {
			// On failure industry stays null and the map is drawn with only the chooser button.
			industry = s.getIndustry(showIndustryId);
		} catch (ConException e) {
			e.printStackTrace();
		}

		build_fame.clear();
		build_fame.init();

		// Chooser label "name(level)" of the current map; it stays empty if showIndustryId is not
		// in UserOften.diggings, and if several entries match, the last one wins.
		String str = "";

		// 选择产业
		if (UserOften.diggings != null) {
			for (int i = 0; i < UserOften.diggings.size(); i++) {
				if (showIndustryId == UserOften.diggings.get(i).getDiggingsId()) {
					str = UserOften.diggings.get(i).getDiggingsName() + "("
							+ UserOften.diggings.get(i).getDiggingsLevel()
							+ ")";
				}
			}
		}

		// The chooser sits at the top edge at x 273 and opens the map list.
		MyButton chooseBut = new MyButton(
				GraphicsUtils.loadImage("assets/lianjin/chooes_but.png"), 273,
				0) {

			@Override
			public void doClick() {
				showDiggingsList();
			}
		};
		chooseBut.setSize(138, 27);
		chooseBut.setFont(LFont.getFont(12));
		chooseBut.setFontColor(LColor.green);
		chooseBut.setText(str);
		build_fame.add(chooseBut);

		if (industry != null) {
			for (int i = 0; i < industry.size(); i++) {
				// getLoctionAndWH turns the location code into an "x,y,w,h" string, which is split
				// into the button's position and size.
				int loc = industry.get(i).getIndustryLoc();
				int image = industry.get(i).getIndustryType();
				String name = industry.get(i).getRoleName();
				String[] loction = DiggingsScreenUtil.getLoctionAndWH(loc)
						.split(",");
				// The button image is picked by industry type, for example type 2 loads
				// assets/lianjin/2.png.
				final MyButton button = new MyButton(GraphicsUtils
						.loadImage("assets/lianjin/" + image + ".png"),
						Integer.parseInt(loction[0]),
						Integer.parseInt(loction[1])) {

					@Override
					public void doClick() {
						// The button's name holds its list index, so the click looks up the
						// industry entry from the current list at click time.
						showIndustryDates(industry
								.get(Integer.parseInt(getName())));
					}
				};
				button.setSize(Integer.parseInt(loction[2]),
						Integer.parseInt(loction[3]));
				button.setName(i + "");
				build_fame.add(button);

				// 名
				int xx = (Integer.parseInt(loction[2]) - 53) / 2;
				// The name plate forwards its clicks to the industry button, so tapping the label
				// opens the same detail.
				MyButton nameBut = new MyButton(
						Integer.parseInt(loction[0]) + xx,
						Integer.parseInt(loction[1]), Integer
								.parseInt(loction[2]), 13) {

					@Override
					public void doClick() {
						button.doClick();
					}
				};
				nameBut.setIsCenter(false);
				nameBut.setOffsetLeft(-19);
				// Only the first character of the occupant's name is drawn on the plate.
				nameBut.setText(name.substring(0, 1));
				nameBut.setFont(LFont.getFont(10));
				nameBut.setFontColor(LColor.white);
				// Industries held by the player's own role get a magenta label instead of white.
				if (name == UserOften.userRole.getRoleName()
						|| name.equals(UserOften.userRole.getRoleName())) {
					nameBut.setFontColor(new LColor(245, 8, 220));
				}
				// One layer above the industry button, so the plate is drawn on top of it.
				nameBut.setLayer(button.getLayer() + 1);
				nameBut.setBackground(GraphicsUtils.loadImage("assets/lianjin/"
						+ image + "_1.png"));
				nameBut.setSize(53, 13);
				build_fame.add(nameBut);
			}
		}

	}

	/**
	 * 显示矿场列表
	 */
	private void showDiggingsList() {

		// The list popup is rebuilt on every opening; any previous one is disposed first.
		if (diggingsPaper != null) {
			diggingsPaper.clear();
			diggingsPaper.dispose();
			diggingsPaper = null;
		}
		diggingsPaper = new LPaper(GraphicsUtils.loadImage("assets/lianjin/diggingslist.png"), 277, 19);
		diggingsPaper.setSize(135, 171);
		
		// The progress bar's layer is added before the popup; it is removed again by
		// MyProgressBar.disMyLayer once a map is chosen.
		add(MyProgressBar.getTrasnLayer());
		add(diggingsPaper);

		if (diggingsLayer != null) {
			diggingsLayer.clear();
			diggingsLayer.dispose();
			diggingsLayer = null;
		}
		diggingsLayer = new LLayer(6, 8, 122, 130);
		diggingsPaper.add(diggingsLayer);
		
		// Placeholder text; addDiggingsDate replaces it with the real page count.
		diggingsPageBut = new LButton("1/1", 40, 145, 51, 17);
		diggingsPageBut.setFont(LFont.getFont(12));
		diggingsPageBut.setFontColor(LColor.green);
		diggingsPageBut.setIsCenter(true);
		diggingsPaper.add(diggingsPageBut);
		
		if (UserOften.diggings != null) {
			// Ceiling division: 13 maps at 6 per page gives 2 with remainder 1, so 3 pages, while
			// 12 gives exactly 2. If diggings is null, the previous page count is kept.
			diggingssumpages = UserOften.diggings.size() / diggingspagesize;
			if (UserOften.diggings.size() % diggingspagesize != 0) {
				diggingssumpages = UserOften.diggings.size() / diggingspagesize + 1;
			} else {
				diggingssumpages = UserOften.diggings.size() / diggingspagesize;
			}
		}
		
		MyButton nextBut = new MyButton(GraphicsUtils.loadImage("assets/store/next.png"), 99, 143) {
			
			@Override
			public void doClick() {
				// Pages run from 0 to diggingssumpages - 1, so next does nothing on the last page.
				if(diggingspage+1<diggingssumpages){
					diggingspage++;
					addDiggingsDate();
				}
				
			}
		};
		nextBut.setSize(29, 21);
		diggingsPaper.add(nextBut);
		
		MyButton lastBut = new MyButton(GraphicsUtils.loadImage("assets/store/last.png"), 7, 143) {
			
			@Override
			public void doClick() {
				if(diggingspage-1>=0){
					diggingspage--;
					addDiggingsDate();
				}
			}
		};
		lastBut.setSize(29, 21);
		diggingsPaper.add(lastBut);
		
		// Fills the page held in diggingspage, which survives between openings of the list and is
		// reset only by onLoad.
		addDiggingsDate();
	}

	/**
	 * 添加 炼金矿场详情
	 */
	private void addDiggingsDate(){
		// Redraws one page of map rows and updates the page label; it does nothing if the list
		// layer has already been disposed.
		if(UserOften.diggings !=null){
			if(diggingsLayer==null){
				return;
			}
			diggingsLayer.clear();
			int yeshu = 1;
			// Keeps the label at least "1/1" when there are no maps, since diggingssumpages is
			// then 0.
			if(diggingssumpages>=1){
				yeshu = diggingssumpages;
			}
			if(diggingsPageBut!=null){
				diggingsPageBut.setText((diggingspage+1)+"/"+yeshu);
			}
			
			int x=0;
			int y=0;
			int w=122;
			int h=19;
			int teger = 0;
			// Starts at the first row of the page and stops after diggingspagesize rows: page 1
			// covers indexes 6 to 11.
			for(int i=diggingspage*diggingspagesize;i<UserOften.diggings.size();i++){
				String name = UserOften.diggings.get(i).getDiggingsName();
				final int level = UserOften.diggings.get(i).getDiggingsLevel();
				
				final MyButton button = new MyButton(GraphicsUtils.loadImage("assets/lianjin/diggingsfarme.png"), x, y) {
					
					@Override
					public void doClick() {
						// The tag holds the map's required level and the name holds its diggings
						// id; maps above the role's level only show a toast.
						if(getTag()>UserOften.userRole.getRoleLevel()){
							MyToast my = new MyToast();
							my.showMyTost("您的等级不足");
						}else {
							// Switching maps closes the list, rebuilds the map for the chosen id
							// through init and removes the progress layer.
							showIndustryId = Integer.parseInt(getName());

							if (diggingsPaper != null) {
								diggingsPaper.clear();
								diggingsPaper.dispose();
								diggingsPaper = null;
							}
							if (diggingsLayer != null) {
								diggingsLayer.clear();
								diggingsLayer.dispose();
								diggingsLayer = null;
							}
							
							init();
							MyProgressBar.disMyLayer();
						}
						
						
					}
				};
				
				button.setFont(LFont.getFont(10));
				button.setFontColor(LColor.green);
				button.setName(UserOften.diggings.get(i).getDiggingsId()+"");
				button.setSize(w, h);
				button.setText(name);
				button.setTag(level);
				// Maps the role cannot enter yet are listed in red.
				if(UserOften.diggings.get(i).getDiggingsLevel()>UserOften.userRole.getRoleLevel()){
					button.setFontColor(LColor.red);
				}
				diggingsLayer.add(button);
				
				teger++;
				// Rows are 19 px high and placed 22 px apart.
				y+=22;
				if(teger>=diggingspagesize){
					break;
				}
			}
		}
	}
	/**
	 * 显示产业信息
	 */
	private void showIndustryDates(IndustryListDate dates) {
		// Builds the 250x250 detail popup for one industry: occupant, protection time, guards, the
		// player's holding counts and an occupy or give-up button; null input shows nothing.
		industryId = 0;
		if (dates != null) {
			industryId = dates.getIndustryId();
			
			MyProgressBar.startDialog();

			if (industryPaper != null) {
				industryPaper.clear();
				industryPaper.dispose();
				industryPaper = null;
			}

			// Any earlier detail popup was disposed just above, so only one is open at a time.
			industryPaper = new LPaper(GraphicsUtils
					.loadImage("assets/lianjin/industryPaper.png"), 103, 42);
			industryPaper.setSize(250, 250);
			
			add(MyProgressBar.getTrasnLayer());
			add(industryPaper);

			// 关闭按钮
			MyButton close = new MyButton(GraphicsUtils
					.loadImage("assets/lianjin/close.png"),
					228 - 3, -3 - 3) {

				@Override
				public void doClick() {
					// Closing disposes the popup and removes the progress layer added with it.
					if (industryPaper != null) {
						industryPaper.clear();
						industryPaper.dispose();
						industryPaper = null;
					}

					MyProgressBar.disMyLayer();
				}

			};
			close.setSize(32, 32);
			industryPaper.add(close);

			// 产业名字
			LButton nameBut = new LButton(dates.getIndustryName(), 70, 3, 110, 12);
			nameBut.setFont(LFont.getFont(12));
			nameBut.setIsCenter(true);
			nameBut.setFontColor(new LColor(2, 232, 236));
			industryPaper.add(nameBut);

			// 占领者
			IndustryDate date = null;
			// If the fetch fails, date stays null: the owner section is skipped but the counts and
			// the occupy button are still built.
			IndustryDateService s = new IndustryDateService();
			try {
				date = s.getIndustryDate(dates.getIndustryId());
			} catch (ConException e) {
				e.printStackTrace();
			}

			if (date != null) {

				// 占领者头像
				if (date.getRoleId() != 0) {
					LPaper headpaper = new LPaper(GraphicsUtils
							.loadImage("assets/icon/role/"
									+ DiggingsScreenUtil
											.getRoleHeadImage(date
													.getRoleZhiye())), 7, 23);
					headpaper.setSize(44, 48);
					industryPaper.add(headpaper);
				}

				// 拥有者: 名字 等级 级 联盟：名字
				LButton rolename = new LButton("拥有者:", 54, 27, 34, 10);
				rolename.setFont(LFont.getFont(10));
				rolename.setFontColor(new LColor(213, 29, 204));
				industryPaper.add(rolename);

				// 名字
				LButton roleNameBut = new LButton(date.getRoleName(), 91, 27, 46, 10);
				roleNameBut.setFont(LFont.getFont(10));
				roleNameBut.setFontColor(new LColor(249, 251, 2));
				industryPaper.add(roleNameBut);

				LButton levelandgang = new LButton("级 联盟:", 155, 27, 39, 10);
				levelandgang.setFont(LFont.getFont(10));
				levelandgang.setFontColor(new LColor(213, 29, 204));
				industryPaper.add(levelandgang);

				// 等级
				LButton level = new LButton(date.getRoleLevel() + "", 141, 27,
						12, 10);
				level.setFont(LFont.getFont(10));
				level.setFontColor(new LColor(249, 251, 2));
				industryPaper.add(level);

				// 联盟名字
				LButton gang = new LButton(date.getGangName(), 198, 27, 54, 10);
				gang.setFont(LFont.getFont(10));
				gang.setFontColor(new LColor(249, 251, 2));
				industryPaper.add(gang);

				// Text chosen by industry type through DiggingsScreenUtil.getUpvalue.
				LButton up = new LButton(DiggingsScreenUtil.getUpvalue(dates
						.getIndustryType()), 54, 42, 189, 10);
				up.setFont(LFont.getFont(9));
				up.setFontColor(new LColor(213, 29, 204));
				industryPaper.add(up);

				// Protection time in seconds, shown as hours and minutes: 3725 gives "1小时2分", 3600
				// gives "1小时00分", 30 is raised to 60 and gives "1分", and 0 or less gives "无".
				int time = date.getTime();
				String str = "";
				if (time > 0) {
					if (time < 60) {
						time = 60;
					}
					int hour = time / 3600;
					int fen = (time % 3600) / 60;

					if (hour > 0) {
						str += hour + "小时";
					}
					if (fen > 0) {
						str += fen + "分";

					} else if (hour > 0) {
						str += "00分";
					}
				} else {
					str = "无";
				}

				LButton timeBut = new LButton("占领保护时间:" + str, 54, 57, 189,10);
				timeBut.setFont(LFont.getFont(10));
				timeBut.setFontColor(new LColor(213, 29, 204));
				industryPaper.add(timeBut);

				LButton defend = new LButton("守卫", 8, 84, 45, 10);
				defend.setIsCenter(true);
				defend.setFont(LFont.getFont(12));
				defend.setFontColor(new LColor(213, 29, 204));
				industryPaper.add(defend);

				if (date.getRoleId() != 0) {

					// 主角
					LPaper role = new LPaper(GraphicsUtils
							.loadImage("assets/icon/role/"
									+ DiggingsScreenUtil
											.getRoleHeadImage(date
													.getRoleZhiye())), 56, 76);
					role.setSize(24, 27);
					industryPaper.add(role);

					// 阵法宠物
					String[] petId = date.getPetId().split(",");
					if (petId.length >= 1) {
						int x = 83;
						for (int i = 0; i < petId.length; i++) {
							if (petId[i] != "" && petId[i] != null
									&& !petId[i].equals("")) {
								LPaper pethead = new LPaper(GraphicsUtils.loadImage("assets/pet/head/" + petId[i]+ ".png"), x, 76);
								pethead.setSize(23, 26);
								industryPaper.add(pethead);
								x += 28;
							}
						}
					}

				}// End if

				// 阵型
				if (date.getRoleId() == Integer.parseInt(User.userroleid, 16)) {
					MyButton zhenfa = new MyButton(GraphicsUtils.loadImage("assets/lianjin/zhenfashezhi.png"), 192, 79) {

						@Override
						public void doClick() {
							showZhenfaPaper(dates.getIndustryId());

						}
					};
					zhenfa.setSize(45, 20);
					industryPaper.add(zhenfa);
				}
			}

			// 炼金信息
			if (UserOften.selfDiggings != null) {

				LButton chaoxue = new LButton("占领巢穴数量:", 7, 137, 55, 10);
				chaoxue.setFont(LFont.getFont(10));
				chaoxue.setFontColor(new LColor(1, 246, 29));
				industryPaper.add(chaoxue);

				LButton chaoxueValue = new LButton(UserOften.selfDiggings
						.getChaoxueNowValue()
						+ "/" + UserOften.selfDiggings.getChaoxueUpValue(),
						73, 137, 29, 10);
				chaoxueValue.setFont(LFont.getFont(10));
				chaoxueValue.setFontColor(new LColor(1, 246, 29));

				if (UserOften.selfDiggings.getChaoxueNowValue() >= UserOften.selfDiggings
						.getChaoxueUpValue()) {
					chaoxueValue.setFontColor(new LColor(197, 46, 31));
				}

				industryPaper.add(chaoxueValue);

				LButton chaoxueTip = new LButton("第一盟额外增加一个巢穴占领上限", 93, 138, 150, 9);
				chaoxueTip.setFont(LFont.getFont(9));
				chaoxueTip.setFontColor(new LColor(16, 234, 236));
				industryPaper.add(chaoxueTip);

				LButton kuangchan = new LButton("占领矿场数量:", 7, 157, 55, 10);
				kuangchan.setFont(LFont.getFont(10));
				kuangchan.setFontColor(new LColor(1, 246, 29));
				industryPaper.add(kuangchan);

				LButton kuangchanValue = new LButton(UserOften.selfDiggings
						.getKuangchanNowValue()
						+ "/"
						+ UserOften.selfDiggings.getKuangchanUpValue(), 73,
						157, 29, 10);
				kuangchanValue.setFont(LFont.getFont(10));
				kuangchanValue.setFontColor(new LColor(1, 246, 29));
				if (UserOften.selfDiggings.getKuangchanNowValue() >= UserOften.selfDiggings.getKuangchanUpValue()) {
					kuangchanValue.setFontColor(new LColor(197, 46, 31));

				}
				industryPaper.add(kuangchanValue);

				LButton kuangchanTip = new LButton("第一盟额外增加一个矿场占领上限", 93, 158, 150, 9);
				kuangchanTip.setFont(LFont.getFont(9));
				kuangchanTip.setFontColor(new LColor(16, 234, 236));
				industryPaper.add(kuangchanTip);

				LButton temple = new LButton("占领寺庙数量:", 7, 177,
						55, 10);
				temple.setFont(LFont.getFont(10));
				temple.setFontColor(new LColor(1, 246, 29));
				industryPaper.add(temple);

				LButton templeValue = new LButton(UserOften.selfDiggings
						.getTempleNowValue()
						+ "/" + UserOften.selfDiggings.getTempleUpValue(), 73,
						177, 29, 10);
				templeValue.setFont(LFont.getFont(10));
				templeValue.setFontColor(new LColor(1, 246, 29));
				if (UserOften.selfDiggings.getTempleNowValue() >= UserOften.selfDiggings
						.getTempleUpValue()) {
					templeValue.setFontColor(new LColor(197, 46, 31));
				}

				industryPaper.add(templeValue);

				LButton templeTip = new LButton("第一盟额外增加一个寺庙占领上限", 93,
						178, 150, 9);
				templeTip.setFont(LFont.getFont(9));
				templeTip.setFontColor(new LColor(16, 234, 236));
				industryPaper.add(templeTip);

			}// End if
			
			if(UserOften.lianjinInfo!=null){
				// The limits 6 and 3 are fixed in the text, while the used counts come from
				// lianjinInfo.
				LButton num = new LButton("您今日的免费抢占次数:"+UserOften.lianjinInfo.getFreeNum()+"/6  " +
						"您今日的付费抢占次数"+UserOften.lianjinInfo.getMoneyNum()+"/3", 6, 231, 237, 10);
				num.setFont(LFont.getFont(9));
				num.setFontColor(LColor.green);
				industryPaper.add(num);
			}

			// Despite its name, gangid holds the occupant's role id, or 0 when no data came back.
			int gangid = date != null ? date.getRoleId() : 0;
			boolean isme = false;

			if (date != null && gangid == Integer.parseInt(User.userroleid, 16)) {
				isme = true;
			} else {
				isme = false;
			}

			// 可否攻打
			final boolean isMine = isme;

			final int industryId = dates.getIndustryId();

			final int roleId = gangid;

			// One button serves both actions: give up when the player holds the industry,
			// otherwise occupy, with its image chosen to match.
			MyButton zhanlingOrFangqi = new MyButton(87, 194, 66, 28) {

				@Override
				public void doClick() {

					if (isMine) {
						// 放弃
						showFangqiDialog(industryId);
					} else {

						// 占领
						startZhanlingDialog(industryId, roleId);
					}
				}

			};
			if (isme) {
				zhanlingOrFangqi.setBackground(GraphicsUtils
						.loadImage("assets/lianjin/fangqi.png"));
			} else {
				zhanlingOrFangqi.setBackground(GraphicsUtils
						.loadImage("assets/lianjin/zhanling.png"));
			}
			zhanlingOrFangqi.setSize(66, 28);
			industryPaper.add(zhanlingOrFangqi);

			// Ends the dialog that was started at the top of this method.
			MyProgressBar.stopDialog();
		}// End if

	}

	/**
	 * 放弃提示框
	 */
	private void showFangqiDialog(final int industryId) {
		// Asks for confirmation; only the confirm button calls industryFangqi, and both buttons
		// dismiss the dialog.
		final MyDialog dialog = new MyDialog();
		View.OnClickListener confirmListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dialogDimiss();

				industryFangqi(industryId);
			}
		};
		View.OnClickListener cancelListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dialogDimiss();
			}
		};
		dialog.showMyDialog("确定放弃吗?", confirmListener, "放弃", cancelListener, "取消");
	}

	/**
	 * 放弃
	 * 
	 * @param industryId
	 */
	private void industryFangqi(int industryId) {
		MyProgressBar.startDialog();
		IndustryFangqiService s = new IndustryFangqiService();
		try {
			// Result codes: 0 success, 4 not held by the player, 1 to 3 a generic failure; any
			// other code shows an empty toast.
			int comm = s.fangqi(industryId);
			String str = "";
			switch (comm) {
			case 0:
				str = "放弃成功,这块领地已经不再属于您";
				break;
			case 1:
				str = "放弃失败,请稍后再试";
				break;
			case 2:
				str = "放弃失败,请稍后再试";
				break;
			case 3:
				str = "放弃失败,请稍后再试";
				break;
			case 4:
				str = "放弃失败,你没有该领地";
				break;

			}

			MyToast my = new MyToast();
			my.showMyTost(str);
			// On success it refreshes holdings and pets, then init rebuilds the map and, through
			// clearCache, closes the detail popup.
			if (comm == 0) {

				UpdateUserInfoUtil.updateSelfDiggings();
				UpdateUserInfoUtil.updateUserPet();
				
				init();

				MyProgressBar.disMyLayer();
			}

		} catch (ConException e) {
			e.printStackTrace();
			e.showConnException();
		}

		// Reached after success, failure and a connection error alike, so the dialog is always
		// closed.
		MyProgressBar.stopDialog();
	}

	/**
	 * 占领弹出询问框
	 */
	private void startZhanlingDialog(final int industryId, final int roleId) {
		// Checks in order: alchemy opened, at least 5 huolizhi, then a free attempt, and otherwise
		// a paid one.
		if(UserOften.lianjinInfo==null){
			MyToast mytoast = new MyToast();
			mytoast.showMyTost("请先开启炼金");
		}else {
			// 0 免费, 1 付费
			int type = 0;
			if(UserOften.userRole.getHuolizhi()<5){
				MyToast mytoast = new MyToast();
				mytoast.showMyTost("活力值不足,休息会再来吧");
			}else {
				
				
				if(UserOften.lianjinInfo!=null){
					
					// Free attempts are used first; with none left and no paid attempts either, it
					// stops with a toast.
					if(UserOften.lianjinInfo.getFreeNum()>0){
						type = 0;
					}else {
						if(UserOften.lianjinInfo.getMoneyNum()>0){
							type = 1;
						}else {
							MyToast mytoast = new MyToast();
							mytoast.showMyTost("今天的次数已用完了");
							return;
						}
					}
					
				}
				
				final int t = type;
				// A free attempt starts at once, while a paid one first asks the player to confirm
				// the 120-sycee price.
				if(type==0){
					startZhanling(industryId, type, roleId);
				}else {
					final MyDialog dialog = new MyDialog();
					View.OnClickListener confirmListener = new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							dialog.dialogDimiss();
							// 抢
							startZhanling(industryId, t, roleId);
						}
					};
					View.OnClickListener cancelListener = new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							dialog.dialogDimiss();
						}
					};
					dialog.showMyDialog("免费次数已用完,付费抢夺一次120元宝", confirmListener, "抢夺", cancelListener, "取消");
				}
			}
		}
		
		
	}

	/**
	 * Sends the occupy request on a worker thread and reacts to the result code: 0 enters a
	 * battle, 1 is a direct capture, and every other code only shows its toast.
	 */
	private void startZhanling(final int industryId, final int t, final int roleId) {

		// The progress layer is added here, before the thread starts, and removed at the end of
		// the thread's run.
		add(MyProgressBar.getTrasnLayer());

		// The occupy request and the battle setup run on a worker thread. The toasts and the cover
		// are also handled from that thread; a capture's rebuild is left to alter.
		Thread thread = new Thread() {

			@Override
			public void run() {

				MyProgressBar.startDialog();
				DiggingsOccupyService s = new DiggingsOccupyService();
				try {
					int conn = s.occupy(industryId, t);
					String str = "";
					// A code that is not listed leaves str empty, so the toast is blank.
					switch (conn) {
					case 0:
						str = "约战成功,正在进入战斗";
						break;
					case 1:
						str = "恭喜您占领成功";
						break;
					case 2:
						str = "正处于保护期,请稍后再试";
						break;
					case 3:
						str = "已经有人捷足先登了,请稍后";
						break;
					case 4:
						str = "暂时不能战斗,请稍后再试";
						break;
					case 5:
						str = "不能重复约战";
						break;
					case 6:
						str = "您已经没有占领次数了";
						break;
					case 7:
						str = "该产业已经被您占领了";
						break;
					case 8:
						str = "你不能再占领此类产业";
						break;
					case 9:
						str = "你的元宝不足了";
						break;
					case 10:
						str = "你的活力值不足";
						break;
					case 11:
						str = "你还未开启炼金哦";
						break;

					}

					final MyToast my = new MyToast();
					my.showMyTost(str);
					
					// 付费抢占扣除元宝
					if (t != 0 && (conn == 0 || conn == 1)) {
						UserOften.userRole.setRoleSycee(UserOften.userRole.getRoleSycee() - 120);
					}
					

					// 占领 进入战斗
					if (conn == 0) {
						
						// 扣除炼金数据
						if (UserOften.lianjinInfo != null) {
							// The used attempt is taken off the matching counter and clamped at 0:
							// a count of 1 goes to 0, and so does a count of 0.
							if (t == 0) {
								UserOften.lianjinInfo.setFreeNum(UserOften.lianjinInfo
										.getFreeNum() - 1 > 0 ? UserOften.lianjinInfo
										.getFreeNum() - 1 : 0);
							} else if (t == 1) {
								UserOften.lianjinInfo.setMoneyNum(UserOften.lianjinInfo
										.getMoneyNum() - 1 > 0 ? UserOften.lianjinInfo
										.getMoneyNum() - 1 : 0);
							}
						}
						
						// Fetches the battle data; if it comes back null, the screen stays here
						// and the thread simply finishes.
						IntoRobwarService s1 = new IntoRobwarService();
						ChallengEnemyDate date = s1.intoFight(industryId);
						if (date != null) {
							// The battle screen reads these params: the occupant's role id as the
							// enemy, battle type 4, the industry background and the industry id.
							ConstantofScreen.params.put("enemy_id", roleId);
							ConstantofScreen.params.put("challengEnemyDate",date);
							ConstantofScreen.params.put("type", 4);
							ConstantofScreen.params.put("background", "assets/battle/industry_1.png");
							ConstantofScreen.params.put("industry",industryId);

							// The dialog is hidden, then the worker waits 1300 ms before switching
							// to the arena battle screen.
							MyProgressBar.stopDialog();

							try {
								sleep(1300);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}

							runIndexScreen(ConstantofScreen.arenaBattleScreen);
						}
					} else if (conn == 1) {
						
						// 扣除炼金数据
						if (UserOften.lianjinInfo != null) {
							if (t == 0) {
								UserOften.lianjinInfo.setFreeNum(UserOften.lianjinInfo
										.getFreeNum() - 1 > 0 ? UserOften.lianjinInfo
										.getFreeNum() - 1 : 0);
							} else if (t == 1) {
								UserOften.lianjinInfo.setMoneyNum(UserOften.lianjinInfo
										.getMoneyNum() - 1 > 0 ? UserOften.lianjinInfo
										.getMoneyNum() - 1 : 0);
							}
						}
						// After a direct capture, alter rebuilds the map, reopens the captured
						// industry's detail and opens the formation editor for it.
						zhanlingId = industryId;
						
						UpdateUserInfoUtil.updateSelfDiggings();
						
					}
				} catch (ConException e) {
					e.printStackTrace();
					e.showConnException();
				}

				// Runs for every outcome, including a connection error, so the cover and dialog
				// never stay up after the thread ends.
				MyProgressBar.disMyLayer();
				MyProgressBar.stopDialog();

			}
		};
		thread.start();
	}

	/**
	 * 显示阵法
	 */
	private void showZhenfaPaper(final int industryId) {
		// Builds the formation editor inside the open industry popup, so industryPaper must
		// already exist; it is reached from the owner's formation button and from alter after
		// showIndustryDates.
		MyProgressBar.startDialog();
		if (zhenfaPaper != null) {
			zhenfaPaper.clear();
			zhenfaPaper.dispose();
			zhenfaPaper = null;
		}

		zhenfaPaper = new LPaper(GraphicsUtils.loadImage("assets/lianjin/zhenfaback.png"), 4, 74);
		zhenfaPaper.setSize(242, 171);

		industryPaper.add(zhenfaPaper);

		// 空格
		if (zhenfaOperation != null) {
			zhenfaOperation.clear();
			zhenfaOperation.dispose();
			zhenfaOperation = null;
		}
		// Slot area of the 3x3 grid; showZhenfa clears and refills it for each formation page.
		zhenfaOperation = new LLayer(9, 9, 81, 91);
		zhenfaPaper.add(zhenfaOperation);

		if (headList != null) {
			headList.dispose();
		}
		// Head picker showing the role and up to seven pets per page.
		headList = new LLayer(121, 13, 110, 58);
		zhenfaPaper.add(headList);

		// 阵法切换
		MyButton zlatbut = new MyButton(GraphicsUtils.loadImage("assets/lianjin/last.png"), 7, 107) {

			@Override
			public void doClick() {
				if (zhenfapage - 1 >= 0) {
					zhenfapage--;
					addZhenfa();
				}
			}
		};
		zlatbut.setSize(20, 16);
		zhenfaPaper.add(zlatbut);

		final LButton zhenfapageBut = new LButton("", 31, 107, 36, 15);
		zhenfapageBut.setFont(LFont.getFont(12));
		zhenfapageBut.setFontColor(LColor.green);
		zhenfaPaper.add(zhenfapageBut);

		MyButton znext = new MyButton(GraphicsUtils.loadImage("assets/lianjin/next.png"), 70, 107) {

			@Override
			public void doClick() {
				if (zhenfapage + 1 < zhenfasumpages) {
					zhenfapage++;
					addZhenfa();
				}
			}
		};
		znext.setSize(20, 16);
		zhenfaPaper.add(znext);

		// 宠物
		MyButton platbut = new MyButton(GraphicsUtils.loadImage("assets/lianjin/last.png"), 121, 76) {

			@Override
			public void doClick() {
				if (petHeadPage - 1 >= 0) {
					petHeadPage--;
					initHead();
				}
			}
		};
		platbut.setSize(21, 16);
		zhenfaPaper.add(platbut);

		LButton petpage = new LButton("", 148, 76, 50, 15);
		petpage.setFont(LFont.getFont(12));
		petpage.setFontColor(LColor.green);
		zhenfaPaper.add(petpage);

		MyButton pnext = new MyButton(GraphicsUtils.loadImage("assets/lianjin/next.png"), 204, 76) {

			@Override
			public void doClick() {
				if (petHeadPage + 1 < petsumpages) {
					petHeadPage++;
					initHead();
				}
			}

		};
		pnext.setSize(21, 16);
		zhenfaPaper.add(pnext);

		// 开始阵法
		MyButton startbut = new MyButton(
				GraphicsUtils.loadImage("assets/lianjin/startzhenfa.png"), 171,
				98) {
			@Override
			public void doClick() {

				// isClickExe is false while an upload is running, which stops a second upload from
				// being sent.
				if (isClickExe) {
					int petNum = 0;
					StringBuffer petStr = new StringBuffer();
					// Builds "petId,slot," pairs for every placed icon that is not the role: pet
					// 12 in slot 3 and pet 40 in slot 7 give "12,3,40,7," with petNum 2.
					for (int i = 0; i < click.length; i++) {
						if (click[i] != null && click[i].getName() != "figure") {
							petStr.append(click[i].getName() + ",");
							petStr.append(petOutStr.get(Integer.parseInt(click[i].getName())) + ",");
							petNum++;
						}
					}
					// id is the formation id set by showZhenfa for the page being shown.
					startZhenfa(industryId, id, petNum, petStr.toString());
				}
			}
		};
		startbut.setSize(66, 29);
		zhenfaPaper.add(startbut);

		// 说明
		int lastHp = 0;
		// Stays 0 when the player's holdings were not loaded.
		if (UserOften.selfDiggings != null) {
			lastHp = UserOften.selfDiggings.getLastHp();
		}
		LButton hp = new LButton("你目前所剩的生命备用值为:" + lastHp, 7, 132, 202, 10);
		hp.setFont(LFont.getFont(10));
		hp.setFontColor(LColor.green);
		zhenfaPaper.add(hp);

		LButton title1 = new LButton("备用生命值即你背包续命丹剩余总和", 7, 145, 202, 10);
		title1.setFont(LFont.getFont(10));
		title1.setFontColor(LColor.green);
		zhenfaPaper.add(title1);

		LButton title2 = new LButton("镇守宠物消耗生命值将通过续命丹自动回复", 7, 158, 202, 10);
		title2.setFont(LFont.getFont(10));
		title2.setFontColor(LColor.green);
		zhenfaPaper.add(title2);

		// 返回
		MyButton back = new MyButton(GraphicsUtils.loadImage("assets/lianjin/back.png"), 212, 139) {

			@Override
			public void doClick() {
				// Back closes the formation panel and its slot layer but leaves the industry popup
				// open.
				if (zhenfaPaper != null) {
					zhenfaPaper.clear();
					zhenfaPaper.dispose();
					zhenfaPaper = null;
				}
				if (zhenfaOperation != null) {
					zhenfaOperation.clear();
					zhenfaOperation.dispose();
					zhenfaOperation = null;
				}

			}

		};
		back.setSize(22, 28);
		zhenfaPaper.add(back);

		DiggingsZhenxingService s = new DiggingsZhenxingService();
		try {
			// On failure nowZhenfa keeps its value, which init has already cleared through
			// clearCache, so no saved layout is restored.
			nowZhenfa = s.getZhenxing(industryId);
		} catch (ConException e1) {
			e1.showConnException();
		}

		// initHead runs first because showZhenfa uses the roleHead it sets to draw a restored role
		// icon.
		initHead();
		addZhenfa();
		MyProgressBar.stopDialog();
	}

	/**
	 * 矿场阵法
	 * 
	 * @param industryId
	 * @param id
	 * @param petNum
	 * @param petStr
	 */
	private void startZhenfa(final int industryId, final int id, final int petNum, final String petStr) {
		// Checks that the role and at least one pet are placed, then uploads the layout on a
		// worker thread.
		if (roleLoc == 0) {
			MyToast my = new MyToast();
			my.showMyTost("阵法中必须放入人物角色");
			return;
		}
		if (petNum < 1) {
			MyToast my = new MyToast();
			my.showMyTost("阵法中必须放入宠物");
			return;
		}

		Thread thread = new Thread() {

			@Override
			public void run() {
				// Disables the start button for the whole upload and enables it again at the end,
				// even after a connection error.
				isClickExe = false;
				MyProgressBar.startDialog();
				DiggingsZhenfaDecorateService s = new DiggingsZhenfaDecorateService();
				try {
					int comm = s.upload(industryId, id, roleLoc, petNum, petStr);
					String str = "";
					// Codes 4, 5, 6 and 7 name the reason for refusal; 1 to 3 are a generic
					// failure, and unlisted codes give an empty toast.
					switch (comm) {
					case 0:
						str = "布置镇守阵法成功";
						break;
					case 4:
						str = "出战中的宠物不能布置";
						break;
					case 5:
						str = "不能使用高于自己5级的宠物";
						break;
					case 1:
						str = "布置失败,请稍后再试";
						break;
					case 2:
						str = "布置失败,请稍后再试";
						break;
					case 3:
						str = "布置失败,请稍后再试";
						break;
					case 6:
						str = "布置失败,宠物不存在";
						break;
					case 7:
						str = "不能使用镇守其他地方的宠物";
						break;

					}

					final MyToast my = new MyToast();
					my.showMyTost(str);
					
					// Pets are reloaded after every answer, since their state may have changed to
					// guarding.
					UpdateUserInfoUtil.updateUserPet();

				} catch (ConException e) {
					e.printStackTrace();
				}

				MyProgressBar.stopDialog();
				isClickExe = true;
			}
		};
		thread.start();

	}

	/**
	 * 添加阵法列表
	 */
	private void addZhenfa() {
		if (UserOften.userZhenfa != null) {
			// 总页数
			zhenfasumpages = UserOften.userZhenfa.size() / 1;
			if (UserOften.userZhenfa.size() % 1 != 0) {
				zhenfasumpages = UserOften.userZhenfa.size() / 1 + 1;
			} else {
				zhenfasumpages = UserOften.userZhenfa.size() / 1;
			}
			if (zhenfapage < UserOften.userZhenfa.size()) {
				showZhenfa(UserOften.userZhenfa.get(zhenfapage));
			}
		}
	}

	/**
	 * 宠物 头像
	 */
	private void initHead() {
		// Rebuilds the head picker: the role head at 0,0, then up to seven pets of the current
		// page.
		headList.clear();

		// Vocation ids 1 to 5 pick the role head image; any other id keeps the previous roleHead.
		if (UserOften.userRole.getVocationid() == 1) {
			roleHead = "monk_1.png";
		} else if (UserOften.userRole.getVocationid() == 2) {
			roleHead = "lady_1.png";
		} else if (UserOften.userRole.getVocationid() == 3) {
			roleHead = "scholar_1.png";
		} else if (UserOften.userRole.getVocationid() == 4) {
			roleHead = "assassin_1.png";
		} else if (UserOften.userRole.getVocationid() == 5) {
			roleHead = "warrior_1.png";
		}

		int px = 28;
		int py = 0;
		int pw = 24;
		int ph = 26;
		int tager = 0;
		if (UserOften.userPet != null) {
			// Ceiling division as in the map list: 15 pets at 7 per page gives 3 pages.
			petsumpages = UserOften.userPet.size() / petpagesize;
			if (UserOften.userPet.size() % petpagesize != 0) {
				petsumpages = UserOften.userPet.size() / petpagesize + 1;
			} else {
				petsumpages = UserOften.userPet.size() / petpagesize;
			}

			for (int i = petHeadPage * petpagesize; i < UserOften.userPet.size(); i++) {
				String petIdStr = UserOften.userPet.get(i).getPetId() + "";
				String petPath = UserOften.userPet.get(i).getPetPicName() + "";
				int state = UserOften.userPet.get(i).getPetstate();
				// Grid position by slot on the page: slots 0 to 2 fill the top row from x 28 in
				// 29-px steps next to the role, and slots 3 to 6 fill the second row from x 0.
				switch (tager) {
				case 0:
					px = 28;
					py = 0;
					break;
				case 1:
					px = 28 + 29;
					py = 0;
					break;
				case 2:
					px = 28 + 29 * 2;
					py = 0;
					break;
				case 3:
					px = 0;
					py = 32;
					break;
				case 4:
					px = 28;
					py = 32;
					break;
				case 5:
					px = 28 + 29;
					py = 32;
					break;
				case 6:
					px = 28 + 29 * 2;
					py = 32;
					break;
				}
				MyButton pet = new MyButton("assets/pet/head/" + petPath + ".png") {
					@Override
					public void doClick() {

						// Picking a pet shows every slot frame and records its id and image; the
						// placement happens when a frame is then clicked.
						if (paperFrame != null) {
							for (int j = 0; j < paperFrame.length; j++) {
								paperFrame[j].setVisible(true);
							}
						}

						index = petIdStr;

						img = new LImage("assets/pet/head/" + petPath + ".png");

					}
				};

				// 1 出战, 2 镇守
				if (state == 1) {
					pet.setText("战");
					pet.setFontColor(LColor.red);

				} else if (state == 2) {
					pet.setText("镇");
					pet.setFontColor(LColor.yellow);

				}
				pet.setFont(LFont.getFont(10));
				pet.setLocation(px, py);
				pet.setSize(pw, ph);
				px += 61;

				headList.add(pet);

				tager++;
				if (tager >= petpagesize) {
					break;
				}
			}
		}
		MyButton role = new MyButton("assets/icon/role/" + roleHead) {
			@Override
			public void doClick() {

				if (paperFrame != null) {
					for (int j = 0; j < paperFrame.length; j++) {
						paperFrame[j].setVisible(true);
					}
				}

				// The role is picked under the fixed name "figure", which the slot and
				// start-button code test for.
				index = "figure";

				img = new LImage("assets/icon/role/" + roleHead);

			}

		};
		role.setLocation(0, 0);
		role.setSize(24, 26);
		headList.add(role);
	}

	/**
	 * 阵型
	 * 
	 * @param zhenfa
	 */
	private void showZhenfa(Zhenfa zhenfa) {
		// Shows one formation's open slots and, if it is the saved formation, restores the placed
		// role and pets; it also enables the start button.
		isClickExe = true;

		zhenfaOperation.clear();

		id = zhenfa.getZhenfaId();

		// Comma-separated grid positions from 1 to 9, one per open slot; slot numbers stored
		// elsewhere are indexes into this list plus 1.
		String[] rank = zhenfa.getRank().split(",");

		click = new LPaper[rank.length];
		roleLoc = 0;

		// 当前阵法
		if (nowZhenfa != null && id == nowZhenfa.getZhenfaId()) {

			// 人物角色
			if (nowZhenfa != null) {
				roleLoc = nowZhenfa.getRoleLoction();
				roleLoction = nowZhenfa.getRoleLoction();

				if (roleLoction != 0) {
					img = new LImage("assets/icon/role/" + roleHead);
					// Clicking a placed role icon removes it and sets roleLoc back to 0.
					click[0] = new LPaper(0, 0, 64, 55) {

						@Override
						public void doClick() {
							if (click[0].getName() == "figure" || click[0].getName().equals("figure")) {
								roleLoc = 0;
							}
							dispose();

							click[0] = null;
						}
					};
					click[0].setBackground(img);
					click[0].setSize(26, 28);
					click[0].setName("figure");
				}
			}

			// 宠物
			int tager = 1;
			// A pet string of "0" means no pets were saved. Otherwise it is read as id and slot
			// pairs, stepping two entries per pass: "12,3,40,7" gives click[1] named 12 in slot 3
			// and click[2] named 40 in slot 7.
			if (nowZhenfa != null && !nowZhenfa.getPetChars().equals("0")&& nowZhenfa.getPetChars() != "0") {

				petStr = nowZhenfa.getPetChars().split(",");
				for (int i = 0; i < petStr.length; i++) {
					if (UserOften.userPet != null) {
						for (int j = 0; j < UserOften.userPet.size(); j++) {
							if (UserOften.userPet.get(j).getPetId() == Integer
									.parseInt(petStr[i])) {
								String imgName = UserOften.userPet.get(j)
										.getPetPicName()
										+ "";
								img = new LImage("assets/pet/head/" + imgName
										+ ".png");
								click[tager] = new LPaper(0, 0, 64, 55) {

									@Override
									public void doClick() {
										// Removes the clicked icon by matching its name against
										// the placed entries.
										for (int k = 0; k < click.length; k++) {
											if (click[k] != null
													&& click[k].getName() == getName()) {
												if (click[k].getName() == "figure"
														|| click[k].getName().equals(
																"figure")) {
													roleLoc = 0;
												}
												dispose();
												click[k] = null;
											}
										}
									}
								};
								click[tager].setBackground(img);
								click[tager].setSize(26, 28);
								click[tager].setName(petStr[i]);
								petOutStr.put(Integer
										.parseInt(petStr[i]), Integer
										.parseInt(petStr[i + 1]));
								break;
							}
						}
					}
					// Together with the loop's i++, this skips over the slot entry of each pair;
					// tager still advances even when the pet id is not among the player's pets.
					i = i + 1;
					tager++;
				}
			}
		}

		if (rank.length > 0) {
			paperFrame = new LPaper[rank.length];
		}

		// Nine entries, one for each possible grid position, whatever the number of open slots.
		paper = new LPaper[9];
		for (int i = 0; i < rank.length; i++) {
			// Grid position to pixels: 1 to 3 form the right column at x 55, 4 to 6 the middle at
			// x 27 and 7 to 9 the left at x 0, with rows at y 0, 31 and 62.
			final int rankLoca = Integer.parseInt(rank[i]);
			paper[i] = new LPaper(GraphicsUtils.loadImage("assets/lianjin/change.png"));

			paperFrame[i] = new LPaper(GraphicsUtils.loadImage("assets/zhenfa/select.png")) {

				@Override
				public void doClick() {
					// An icon already carrying the picked name is removed first, so picking a
					// placed pet or the role again moves it instead of duplicating it.
					for (int j = 0; j < click.length; j++) {
						if (click[j] != null) {
							if ((click[j].getName() == index || click[j].getName().equals(index))) {
								click[j].dispose();
								click[j] = null;
								break;
							}
						}
					}
					boolean isOpen = true;
					// The new icon takes the first empty entry of click; if none is free, nothing
					// is placed but the frames are still hidden.
					for (int j = 0; j < click.length; j++) {

						if (click[j] == null) {
							isOpen = true;
						} else {
							isOpen = false;

							continue;
						}
						if (isOpen) {
							click[j] = new LPaper(0, 0, 26, 28) {
								@Override
								public void doClick() {
									for (int k = 0; k < click.length; k++) {
										if (click[k] != null
												&& click[k].getName() == getName()) {
											if (click[k].getName() == "figure"
													|| click[k].getName().equals("figure")) {
												roleLoc = 0;
											}
											dispose();

											click[k] = null;
										}
									}
								}
							};
							click[j].setBackground(img);
							click[j].setSize(26, 28);
							click[j].setName(index);
							// The frame's name is its slot index, so its slot number is that index
							// plus 1: frame "2" places pet 12 with petOutStr 12 -> 3, or sets
							// roleLoc to 3 for the role.
							if (index == "figure" || index.equals("figure")) {
								roleLoc = Integer.parseInt(getName()) + 1;
							} else {
								petOutStr.put(Integer.parseInt(index), Integer.parseInt(getName())+1);
							}
							// The icon becomes a child of this frame's slot background.
							paper[Integer.parseInt(getName())].add(click[j]);
							break;
						}
					}

					// After a placement attempt every frame is hidden again until the next head is
					// picked.
					for (int j = 0; j < paperFrame.length; j++) {
						paperFrame[j].setVisible(false);
					}
				}
			};
			paperFrame[i].setLocation(0, 0);
			paperFrame[i].setSize(26, 28);
			paperFrame[i].setVisible(false);
			paperFrame[i].setName(i + "");

			paper[i].add(paperFrame[i]);
			if (rankLoca == 1) {
				paper[i].setLocation(55, 0);
			} else if (rankLoca == 2) {
				paper[i].setLocation(55, 31);
			} else if (rankLoca == 3) {
				paper[i].setLocation(55, 62);
			} else if (rankLoca == 4) {
				paper[i].setLocation(27, 0);
			} else if (rankLoca == 5) {
				paper[i].setLocation(27, 31);
			} else if (rankLoca == 6) {
				paper[i].setLocation(27, 62);
			} else if (rankLoca == 7) {
				paper[i].setLocation(0, 0);
			} else if (rankLoca == 8) {
				paper[i].setLocation(0, 31);
			} else if (rankLoca == 9) {
				paper[i].setLocation(0, 62);
			}
			paper[i].setSize(26, 28);
			zhenfaOperation.add(paper[i]);
		}

		// 当前阵法
		if (nowZhenfa != null && id == nowZhenfa.getZhenfaId()) {
			for (int j = 0; j < paper.length; j++) {
				if (roleLoction == j + 1) {
					paper[j].add(click[0]);
				}else {
					if (!nowZhenfa.getPetChars().equals("0")&& nowZhenfa.getPetChars() != "0") {
						// Steps two entries at a time, reading each pet id with the slot number
						// that follows it.
						for (int pairIndex = 0; pairIndex < petStr.length; pairIndex++, pairIndex++) {
							String potion = petStr[pairIndex+1];
							if (Integer.parseInt(potion) == j + 1) {
								String petId = petStr[pairIndex];
								for (int k = 0; k < click.length; k++) {
									if (click[k] != null
											&& click[k].getName() == petId) {
										paper[j].add(click[k]);
									}
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Nothing is drawn by hand; all visuals come from the added components.
	 */
	@Override
	public void draw(LGraphics g) {

	}

	/**
	 * Runs on the game loop. A capture id left by the worker thread is cleared before use, so the
	 * rebuild happens once: the map is rebuilt, the captured industry's detail is reopened and its
	 * formation editor opened, then the progress layer is removed.
	 */
	@Override
	public void alter(LTimerContext timer) {
		if (zhanlingId != 0) {
			int industryId = zhanlingId;
			zhanlingId = 0;
			init();
			if (industry != null) {
				for (int i = 0; i < industry.size(); i++) {
					if (industry.get(i).getIndustryId() == industryId) {
						showIndustryDates(industry.get(i));
						// 直接进入阵营
						showZhenfaPaper(industryId);
						
						break;
					}
				}
			}
			MyProgressBar.disMyLayer();
		}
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
	 * Refreshes the player's pets, tears down all overlays and formation arrays, then disposes the
	 * map frame.
	 */
	@Override
	public void dispose() {
		UpdateUserInfoUtil.updateUserPet();
		
		clearCache();
		if (build_fame != null) {
			build_fame.clear();
			build_fame.dispose();
			build_fame = null;
		}
	}

	/**
	 * Disposes each overlay and formation array and sets its field to null, so the next init or
	 * showZhenfa builds fresh ones. The industry list is emptied, and petOutStr is emptied but
	 * kept, because it is created only once with the screen.
	 */
	private void clearCache(){
		if (industryPaper != null) {
			industryPaper.clear();
			industryPaper.dispose();
			industryPaper = null;
		}
		if (industry != null) {
			industry.clear();
			industry = null;
		}
		if (nowZhenfa != null) {
			nowZhenfa = null;
		}
		if (zhenfaPaper != null) {
			zhenfaPaper.clear();
			zhenfaPaper.dispose();
			zhenfaPaper = null;
		}
		if (headList != null) {
			headList.clear();
			headList.dispose();
			headList = null;
		}
		if (zhenfaOperation != null) {
			zhenfaOperation.clear();
			zhenfaOperation.dispose();
			zhenfaOperation = null;
		}
		
		if(click!=null){
			for (int i = 0; i < click.length; i++) {
				if(click[i]!=null){
					click[i].clear();
					click[i].dispose();
					click[i] = null;
				}
			}
			click = null;
		}
		
		if(petStr!=null){
			petStr = null;
		}
		
		if(paperFrame!=null){
			for (int i = 0; i < paperFrame.length; i++) {
				if(paperFrame[i]!=null){
					paperFrame[i].clear();
					paperFrame[i].dispose();
					paperFrame[i] = null;
				}
			}
			paperFrame = null;
		}
		
		if(paper!=null){
			for (int i = 0; i < paper.length; i++) {
				if(paper[i]!=null){
					paper[i].clear();
					paper[i].dispose();
					paper[i] = null;
				}
			}
			paper = null;
		}
		
		if(petOutStr!=null){
			petOutStr.clear();
		}
		
	}
}
