/*
 * Builds the role-creation screen: a background, a portrait layer, five role buttons, a confirm
 * button, a progress bar and an Android EditText laid over the game view for the role name. A role
 * button sets sex, vocation and showType, then showDetail redraws the portrait and description.
 * Confirm runs addRole on a new thread; it checks the input, sends the request through
 * UserRoleAddService and stores the result in UserOften.userRole. On success the name field is
 * removed on the UI thread and LoadThread takes over the progress bar. nameEdit and frame are
 * created asynchronously by CreatEditText.
 */
package com.ixmelia.xiyou.screen;

import android.graphics.Color;
import android.view.Display;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TableLayout;

import com.ixmelia.xiyou.XiyouActivity;
import com.ixmelia.xiyou.component.mycomponent.MyButton;
import com.ixmelia.xiyou.component.mycomponent.MyLPro;
import com.ixmelia.xiyou.domain.User;
import com.ixmelia.xiyou.domain.UserOften;
import com.ixmelia.xiyou.exception.ConException;
import com.ixmelia.xiyou.exception.UserRoleException;
import com.ixmelia.xiyou.screen.utils.DialogUtil;
import com.ixmelia.xiyou.service.UserRoleAddService;
import com.ixmelia.xiyou.thread.LoadThread;
import com.ixmelia.xiyou.utils.MyToast;

import org.loon.framework.android.game.Location;
import org.loon.framework.android.game.core.LSystem;
import org.loon.framework.android.game.core.LTransition;
import org.loon.framework.android.game.core.graphics.LColor;
import org.loon.framework.android.game.core.graphics.LFont;
import org.loon.framework.android.game.core.graphics.LImage;
import org.loon.framework.android.game.core.graphics.Screen;
import org.loon.framework.android.game.core.graphics.component.LButton;
import org.loon.framework.android.game.core.graphics.component.LLayer;
import org.loon.framework.android.game.core.graphics.component.LMessage;
import org.loon.framework.android.game.core.graphics.component.LPaper;
import org.loon.framework.android.game.core.graphics.device.LGraphics;
import org.loon.framework.android.game.core.timer.LTimer;
import org.loon.framework.android.game.core.timer.LTimerContext;
import org.loon.framework.android.game.utils.GraphicsUtils;

public class ChooseRoleScreen extends Screen {
	LLayer image_layer;
	MyLPro myLPro;
	EditText nameEdit;
	LMessage describeText;
	DialogUtil dialogUtil;
	CreatEditText editText;
	TableLayout frame;

	LImage assassinImage;
	LImage scholarImage;
	LImage ladyImage;
	LImage warriorImage;
	LImage mokeImage;
	LImage confirmImage;
	MyToast mToast;
	// 玩家所选择的性别
	int sex;
	// 玩家选择的职业
	int vocation;
	/**
	 * Selects what showDetail displays: 0 is the "choose a role" prompt, 1 to 5 are the five roles
	 * in button order.
	 */
	int showType;
	boolean action;
	LButton prompt;
	double x;
	double y;

	LTimer timer = new LTimer(50);

	public ChooseRoleScreen() {
		nameEdit = null;
		dialogUtil = new DialogUtil();
		editText = null;
		frame = null;
		x = 0;
		y = 0;
		// sex 3 and vocation 0 mean nothing has been picked yet; addRole rejects either value.
		sex = 3;
		vocation = 0;
		showType = 0;
		action = true;

	}

	public LTransition onTransition() {
		return LTransition.newEmpty();
	}

	public void onLoad() {

		LPaper g = new LPaper(
				GraphicsUtils.loadImage("assets/add_role.png"), 0, 0);
		g.setSize(480, 320);
		add(g);
		image_layer = new LLayer(0, 0, 480, 320);
		add(image_layer);
		LLayer button_layer = new LLayer(0, 0, 480, 320);
		mToast = new MyToast();

		// Progress bar spanning the full 480 width, kept hidden until confirm is pressed;
		// bottomOnScreen places it at the bottom edge.
		myLPro = new MyLPro(0, 0, 480, 20);
		myLPro.setAlpha(0.5F);
		myLPro.progressColor(LColor.red, LColor.green, true);
		myLPro.setElastic(true);
		myLPro.setVisible(false);
		myLPro.bottomOnScreen();

		editText = new CreatEditText();
		// The EditText must be built on the Android UI thread, so CreatEditText is posted as a
		// Runnable rather than started as a thread. Until it runs, nameEdit and frame stay null.
		LSystem.getActivity().runOnUiThread(editText);

		assassinImage = GraphicsUtils.loadImage("assets/icon/role/assassin_1.png");
		// Each role button stores the sex and vocation codes sent to the server, plus a showType.
		// For example, assassin gives sex 1, vocation 4, showType 1; lady is the only one with sex
		// 2.
		MyButton assassin = new MyButton(assassinImage, 284, 60) {
			@Override
			public void doClick() {
				sex = 1;
				vocation = 4;
				showType = 1;
				showDetail();
			}
		};
		assassin.setSize(50, 56);
		button_layer.add(assassin);

		scholarImage = GraphicsUtils.loadImage("assets/icon/role/scholar_1.png");
		MyButton scholar = new MyButton(scholarImage, 339, 60) {
			@Override
			public void doClick() {
				sex = 1;
				vocation = 3;
				showType = 2;
				showDetail();
			}
		};
		scholar.setSize(50, 56);
		button_layer.add(scholar);

		ladyImage = GraphicsUtils.loadImage("assets/icon/role/lady_1.png");
		MyButton lady = new MyButton(ladyImage, 396, 60) {
			@Override
			public void doClick() {
				sex = 2;
				vocation = 2;
				showType = 3;
				showDetail();
			}
		};
		lady.setSize(50, 56);
		button_layer.add(lady);

		warriorImage = GraphicsUtils.loadImage("assets/icon/role/warrior_1.png");
		MyButton warrior = new MyButton(warriorImage, 314, 127) {
			@Override
			public void doClick() {
				sex = 1;
				vocation = 5;
				showType = 4;
				showDetail();
			}
		};
		warrior.setSize(50, 56);
		button_layer.add(warrior);

		mokeImage = GraphicsUtils.loadImage("assets/icon/role/monk_1.png");
		MyButton monke = new MyButton(mokeImage, 368, 127) {
			@Override
			public void doClick() {
				sex = 1;
				vocation = 1;
				showType = 5;
				showDetail();
			}
		};
		monke.setSize(50, 56);
		button_layer.add(monke);

		confirmImage = GraphicsUtils.loadImage("assets/icon/button/confirm_but.png");
		MyButton confirm_but = new MyButton(confirmImage, 377, 237) {
			@Override
			public void doClick() {
				if (action) {
					action = false;
				// The server call runs off the UI thread. action blocks further submits while a
				// request is pending and once a role has been created.
				new Thread() {
					public void run() {
					myLPro.setMessage("正在创建角色");
					myLPro.setVisible(true);

						// addRole returns 0 only when the server returned a non-null role; any
						// validation or server failure returns 1.
						if (addRole() == 0) {
							action = false;
							myLPro.setMessage("创建角色成功,获取角色信息");
						LSystem.getActivity().runOnUiThread(new Runnable() {
							@Override
							public void run() {
								// frame is an Android view, so removing the name field has to be
								// posted back to the UI thread from this worker thread.
								frame.removeAllViews();
							}
						});

							LoadThread load = new LoadThread(myLPro);
							load.load();

						} else {
							// On failure the confirm button is re-armed and the progress bar
							// hidden, so the player can correct the input and retry.
							action = true;
							myLPro.setVisible(false);
						}
					}
				}.start();
			}
		}	
		};
		confirm_but.setSize(91, 72);
		button_layer.add(confirm_but);

		add(button_layer);
		add(myLPro);
		// showType is still 0 here, so the first call shows the red prompt instead of a portrait.
		showDetail();
	}

	/**
	 * Rebuilds the detail area on each selection: the portrait layer is cleared and the old
	 * description and prompt are disposed before new ones are made. This keeps earlier portraits
	 * or texts from piling up.
	 */
	private void showDetail() {
		if (image_layer != null) {
			image_layer.clear();

		}

		if (describeText != null){
			describeText.dispose();
		
		}
		describeText = new LMessage(12, 80, 100, 180);
		if (prompt != null){
			prompt.dispose();
		}
		// Each portrait has its own offset and size inside image_layer to fit its image; an
		// unknown showType adds nothing.
		if (showType == 0) {// 提示
			prompt = new LButton("请选择一个角色",17,91,80,20);
			prompt.setFont(LFont.getFont(12));
			prompt.setFontColor(LColor.red);
			image_layer.add(prompt);
		} else if (showType == 1) {// 刺客
			LPaper role = new LPaper(
					GraphicsUtils.loadImage("assets/figure/assassin.png"), 74,
					0);
			role.setSize(191, 279);
			image_layer.add(role);

		} else if (showType == 2) {// 学者
			LPaper role = new LPaper(
					GraphicsUtils.loadImage("assets/figure/scholar.png"), 111,
					0);
			role.setSize(167, 278);
			image_layer.add(role);

		} else if (showType == 3) {
			LPaper role = new LPaper(
					GraphicsUtils.loadImage("assets/figure/lady.png"), 52, 12);
			role.setSize(236, 265);
			image_layer.add(role);
		} else if (showType == 4) {
			LPaper role = new LPaper(
					GraphicsUtils.loadImage("assets/figure/warrior.png"), 99, 8);
			role.setSize(174, 284);
			image_layer.add(role);
		} else if (showType == 5) {
			LPaper role = new LPaper(
					GraphicsUtils.loadImage("assets/figure/monky.png"), 96, 19);
			role.setSize(185, 257);
			image_layer.add(role);
		}
		setDescribeText(showType);
	
	}

	/**
	 * For tops 0 or any unmatched value, no message is set, but the styled, empty describeText is
	 * still added to the screen.
	 */
	private void setDescribeText(int tops) {
		String disText = "";
		switch (tops) {
		case 1:// 刺客
			disText = "十步一杀，如影似魅，刀剑是刺客的贴身之物。利刃上常喂有剧毒，毫无疑问，刺客是敌人的梦魇，他们作战时无惧死亡，每一击必出全力，玉石俱焚。职业特点：<r超高闪避，短期爆发力强/>";
			describeText.setMessage(disText);
			break;

		case 2:// 学者
			disText = "惶惶天雷，鸣动九州。孱弱的身躯蕴含着极不相称的强大法力，信手便可从虚空中召唤出强大技能，当敌人还未靠近，便使敌人困于原地，强大的法术伤害，给敌人致命一击。\n职业特点：<r远程法术攻击，防御稍弱/>";
			describeText.setMessage(disText);
			break;

		case 3:
			disText = "御剑破空斩阎罗，妙手回春显神技。精通医疗技能，是左右战局的灵魂人物。通常是将荣耀留给别人，将奉献留给自己，是值得性命相托的坚强后盾。\n职业特点：<r远程法术，防御低，有恢复技能/>";
			describeText.setMessage(disText);
			break;

		case 4:
			disText = "流云横影人不归，醉卧沙场笑轮回。沉醉于刀法修为，拥有强健的体格和坚韧的意志，精通近战技巧，攻击力强大，加上高防高血的特性，使其当之无愧成为团队战斗中的中坚力量。\n职业特点：<r超高的物攻，在近身战中爆发力惊人/>";
			describeText.setMessage(disText);
			break;

		case 5:
			disText = "顶天立地的豪情，勇往无前的气概。坚强的意志，完美的防御，是战场上的移动堡垒，永远冲杀在战斗第一线，以自己的血肉之躯为同伴筑起一道钢铁防线。\n职业特点：<r超高的防御值,超高的气血值/>";
			describeText.setMessage(disText);
			break;
		}
		describeText.setNotTipIcon();
		describeText.setMessageFont(LFont.getFont(12));
		describeText.setDelay(5);
		describeText.setMessageLength(7);
		describeText.setFontColor(new LColor(25, 166, 164));
		add(describeText);
	}

	/**
	 * 角色的创建
	 * 
	 */
	public int addRole() {
    // Checks run in this order, and each failure shows a toast and returns 1. A name longer than
    // five characters fails first. Then a name with leading or trailing spaces fails: " ab" trims
    // to length 2, not 3.
    int tip = 1;
		if (nameEdit.getText().toString().length()>5) {
			mToast.showMyTost("角色名必须小于五位");
			return tip;
		}
        if(nameEdit.getText().toString().trim().length()!=nameEdit.getText().toString().length()){
        	mToast.showMyTost("角色名不能有空");
			return tip;
        }
		if (sex == 3) {
			mToast.showMyTost("你必须选择一个角色");
			return tip;

		}
		if (vocation == 0) {
			mToast.showMyTost("你必须选择一个角色");
			return tip;
		}
		// This empty check comes before the first-character test, which is what keeps substring(0,
		// 1) from being called on an empty name.
		if (nameEdit.getText().toString().length() == 0) {
			mToast.showMyTost("角色名不能为空");
			return tip;
		}
		if (nameEdit.getText().toString().substring(0, 1) == "^"|| nameEdit.getText().toString().substring(0, 1).equals("^")) {
			mToast.showMyTost("角色名含有非法字符");
			return tip;
		}
			try {

				UserRoleAddService uradd = new UserRoleAddService();
				// The created role is kept in the shared static UserOften.userRole for later
				// screens. A null reply leaves tip at 1.
				UserOften.userRole = uradd.sendUserRoleAdd(vocation,
							nameEdit.getText().toString(), sex);
				
				if (UserOften.userRole!=null) {
					tip=0;
				}

			} catch (ConException e) {
				e.showConnException();
			} catch (UserRoleException e) {
				// Server error code 7 is reported as a duplicate name; other codes use the
				// exception's own display.
				if (e.getTeger() == 7) {
					mToast.showMyTost("角色名重复");
				} else {
					e.showUserRoleException();
				}
			}
			return tip;

	}

	/**
	 * Disposes game components and clears their fields; the six button images are released
	 * directly.
	 */
	public void dispose() {
		if (myLPro != null) {
			myLPro.dispose();
			myLPro = null;
		}
		if (describeText!=null) {
					describeText.dispose();
					describeText=null;
			}
		if (image_layer != null){
			image_layer.dispose();
			image_layer = null;
		}
		if (nameEdit != null) {
			// Only the reference is dropped here; the view itself is detached when confirm
			// succeeds.
			nameEdit.destroyDrawingCache();
			nameEdit = null;
		}
		if (prompt != null) {
			prompt.dispose();
			prompt = null;
		}
		
		
		assassinImage.dispose();
		scholarImage.dispose();
		ladyImage.dispose();
		warriorImage.dispose();
		mokeImage.dispose();
		confirmImage.dispose();
	}

	public void alter(LTimerContext timerContext) {

	}

	@Override
	public void draw(LGraphics g) {

	}

	@Override
	public void onTouchDown(LTouch e) {

	}

	@Override
	public void onTouchMove(LTouch e) {

	}

	@Override
	public void onTouchUp(LTouch e) {

	}

	/**
	 * Extends Thread but is only handed to runOnUiThread, so run executes on the UI thread.
	 */
	class CreatEditText extends Thread {

		public void run() {
			excut();
		}

		public synchronized void excut() {
			frame = new TableLayout(
					LSystem.getSystemHandler().getLGameActivity());

			WindowManager windowManager = LSystem.getActivity()
					.getWindowManager();
			Display display = windowManager.getDefaultDisplay();
			nameEdit = new EditText(
					LSystem.getSystemHandler().getLGameActivity());
			nameEdit.setBackgroundColor(Color.argb(110, 10, 40, 0));
			// Pre-fills the field with User.nickname when one is set.
			if (User.nickname != null && User.nickname != "") {
				nameEdit.setText(User.nickname);
			}

			// Uses a larger text size when XiyouActivity.isShowBig is true.
			if (XiyouActivity.isShowBig) {
				nameEdit.setTextSize(30);
			} else {
				nameEdit.setTextSize(12);
			}

			nameEdit.setSingleLine();
			nameEdit.setHint("请输入角色名");
			nameEdit.setIncludeFontPadding(false);
			nameEdit.setTextColor(Color.GREEN);

			// Placement uses real display pixels, not the 480x320 game size, so padding and box
			// size are fixed fractions of the screen. On an 800x480 display the padding is left
			// 526, top 299, right 103 and bottom 129, and the box is 169 by 51.
			double WINDOW_WIDTH = display.getWidth();
			double WINDOW_HEIGHT = display.getHeight();

			double leftpadding = WINDOW_WIDTH / 1.520912547528517;
			double toppadding = WINDOW_HEIGHT / 1.605351170568562;
			double rightpadding = WINDOW_WIDTH / 7.766990291262136;
			double bottompadding = WINDOW_HEIGHT / 3.7209302325581395;

			frame.setPadding((int) leftpadding, (int) toppadding,
					(int) rightpadding, (int) bottompadding);

			double width = WINDOW_WIDTH / 4.733727810650888;
			double hight = WINDOW_HEIGHT / 9.411764705882353;
			frame.addView(nameEdit, (int) width, (int) hight);
			// The frame itself covers the whole display and is added centered; only its padding
			// moves the edit box into position.
			width = (int) (1.000 * WINDOW_WIDTH);
			hight = (int) (1.000 * WINDOW_HEIGHT);
			addView(frame, (int) width, (int) hight, Location.CENTER);
		}
	}
}
