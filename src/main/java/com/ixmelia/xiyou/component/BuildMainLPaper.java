/*
 * Builds the main-screen status bar as a layer: a portrait button, level, name, HP and MP bars, an
 * energy counter, buff icons and a row of navigation buttons that switch screens or open papers.
 * `init` creates every component once, and `createUI` re-reads `UserOften.userRole` on each draw
 * to refresh the texts and bar widths. Alongside the layer, `addHornMessg` puts an Android
 * `TableLayout` overlay on top of the game view and fills it with type-2 messages from
 * `MsgAllCache`. `startAddMsg` and `dispose` then feed and hide that overlay, sharing the static
 * views and the `resetDate` list of message ids already shown.
 */
package com.ixmelia.xiyou.component;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;

import com.ixmelia.xiyou.XiyouActivity;
import com.ixmelia.xiyou.buff.Fangyu;
import com.ixmelia.xiyou.buff.FashuGongji;
import com.ixmelia.xiyou.buff.WuliGongji;
import com.ixmelia.xiyou.cache.MsgAllCache;
import com.ixmelia.xiyou.component.mycomponent.MyButton;
import com.ixmelia.xiyou.domain.UserMassage;
import com.ixmelia.xiyou.domain.UserOften;
import com.ixmelia.xiyou.domain.UserPotion;
import com.ixmelia.xiyou.screen.utils.ChatView;
import com.ixmelia.xiyou.screen.utils.ConstantofScreen;
import com.ixmelia.xiyou.screen.utils.FigureUtil;
import com.ixmelia.xiyou.screen.utils.NoticeView;
import com.ixmelia.xiyou.screen.utils.PaperTools;
import com.ixmelia.xiyou.thread.MessageThread;
import com.ixmelia.xiyou.utils.MyProgressBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.loon.framework.android.game.Location;
import org.loon.framework.android.game.core.LSystem;
import org.loon.framework.android.game.core.graphics.LColor;
import org.loon.framework.android.game.core.graphics.LFont;
import org.loon.framework.android.game.core.graphics.LImage;
import org.loon.framework.android.game.core.graphics.Screen;
import org.loon.framework.android.game.core.graphics.component.LButton;
import org.loon.framework.android.game.core.graphics.component.LLayer;
import org.loon.framework.android.game.core.graphics.component.LPaper;
import org.loon.framework.android.game.core.graphics.device.LGraphics;
import org.loon.framework.android.game.utils.GraphicsUtils;

public class BuildMainLPaper extends LLayer
{

	/**
	 * Denominator of the energy counter text: `createUI` shows e.g. "37/100".
	 */
	public static int maxHuolizhi = 100;

	LPaper bigbuff;

	LPaper hp;

	LPaper mp;

	LButton level;

	LButton name;
	
	/**
	 * While set, the mail button's `paint` keeps dropping its alpha to 0.2; clicking the mail
	 * button clears it.
	 */
	public static boolean isReadMsg = false;

	Screen thisScreen;

	/**
	 * Set through `setNowScreen`; the learn and xianfu buttons compare it with 11 and 10 to skip
	 * reopening the screen already shown.
	 */
	int nowScreen = 0;

	LButton huoliBut;

	/**
	 * Static, so every instance shares one chat paper; `init` replaces it each time it runs.
	 */
	static ChatPaper chatPaper = null;

	public static LinearLayout layout_1;

	public static ScrollView scroll_1;

	public static TableLayout myLayout = null;

	/**
	 * Ids of messages already added as rows to `layout_1`, used to skip duplicates. It is
	 * synchronized because the background thread in `startAddMsg` reads it while the UI thread
	 * appends to it.
	 */
	public static List<Integer> resetDate = Collections.synchronizedList(new ArrayList<Integer>());

	/**
	 * Posted through `ChatView.mHandler` after each row is added. The offset is content height
	 * minus viewport height: a 300 px list in an 85 px view scrolls to 215, and when the content
	 * fits the offset is zero or less and nothing moves.
	 */
	public static Runnable mScrollToBottom = new Runnable()
	{
		public synchronized void run()
		{
			// 滚动到底部
			int off = layout_1.getMeasuredHeight() - scroll_1.getHeight();
			if (off > 0)
			{
				scroll_1.scrollTo(0, off);
			}
		}
	};

	public BuildMainLPaper(int x, int y, int w, int h)
	{
		super(x, y, w, h);

		init();
	}

	/**
	 * Builds the layer's components in order, then creates the chat paper and starts the message
	 * overlay. The HP, MP, level and name steps read `UserOften.userRole` without a null check, so
	 * a role must be loaded before construction.
	 */
	public void init()
	{
		// Re-shows the notice overlay on the UI thread, since Android views may only be changed
		// there. The inner null check repeats the test because the runnable runs later.
		if (NoticeView.noticeLayout != null)
		{
			LSystem.getActivity().runOnUiThread(new Runnable()
			{

				@Override
				public void run()
				{
					if (NoticeView.noticeLayout != null)
					{
						NoticeView.noticeLayout.setVisibility(View.VISIBLE);
					}
				}
			});
		}

		thisScreen = LSystem.getSystemHandler().getScreen();
		MyButton figureHead = new MyButton(6, 2, 50, 50)
		{

			@Override
			public void doClick()
			{
				// 进入人物界面
				thisScreen.runIndexScreen(ConstantofScreen.roleInfoScreen);
			}
		};
		// An unknown vocation id leaves the portrait without a background, and a load failure is
		// swallowed so the rest of the bar still builds.
		try
		{
			if (UserOften.userRole.getVocationid() == 1)
			{
				figureHead.setBackground(GraphicsUtils
						.loadImage("assets/icon/role/monk.png"));
			}
			else if (UserOften.userRole.getVocationid() == 2)
			{
				figureHead.setBackground(GraphicsUtils
						.loadImage("assets/icon/role/lady.png"));
			}
			else if (UserOften.userRole.getVocationid() == 3)
			{
				figureHead.setBackground(GraphicsUtils
						.loadImage("assets/icon/role/scholar.png"));
			}
			else if (UserOften.userRole.getVocationid() == 4)
			{
				figureHead.setBackground(GraphicsUtils
						.loadImage("assets/icon/role/assassin.png"));
			}
			else if (UserOften.userRole.getVocationid() == 5)
			{
				figureHead.setBackground(GraphicsUtils
						.loadImage("assets/icon/role/warrior.png"));
			}
		}
		catch (Exception e)
		{

		}

		figureHead.setLocation(0.0, 0.0);
		figureHead.setSize(66, 57);

		add(figureHead);

		huoliBut = new LButton("", 0, 65, 57, 15);
		huoliBut.setFont(LFont.getFont(64, 1, 12));
		huoliBut.setIsCenter(true);
		add(huoliBut);

		LImage chatpaper_image = GraphicsUtils
				.loadImage("assets/chat/chat_paper.png");
		// 聊天功能按钮
		MyButton chat = new MyButton(GraphicsUtils
				.loadImage("assets/indoor/fieds/chatBut.png"), 134, 266)
		{
			@Override
			public void doClick()
			{
				MyProgressBar.startDialog();
				// Builds a chat paper only when the static one is null; otherwise it reuses it.
				if (chatPaper == null)
				{
					chatPaper = new ChatPaper(GraphicsUtils
							.loadImage("assets/chat/chat_paper.png"), 45, 10);
					chatPaper.setSize(385, 298);
					chatPaper.setVisible(true);
				}
				PaperTools.Loadpaper(chatPaper);
				MyProgressBar.stopDialog();
			}
		};

		chat.setSize(41, 46);
		add(chat);

		// 学习功能按钮
		MyButton learn = new MyButton(GraphicsUtils
				.loadImage("assets/indoor/fieds/learnBut.png"), 260, 263)
		{
			@Override
			public void doClick()
			{
				if (nowScreen != 11)
					thisScreen.runIndexScreen(ConstantofScreen.mainMapScreen);
			}
		};

		learn.setSize(41, 46);
		add(learn);

		// 背包功能按钮
		MyButton backpack = new MyButton(GraphicsUtils
				.loadImage("assets/indoor/fieds/bagBut.png"), 305, 263)
		{
			@Override
			public void doClick()
			{
				thisScreen.runIndexScreen(ConstantofScreen.userBagScreen);
			}
		};

		backpack.setSize(41, 46);
		add(backpack);

		// 帮派功能按钮
		MyButton gang = new MyButton(GraphicsUtils
				.loadImage("assets/indoor/fieds/gang.png"), 347, 263)
		{
			@Override
			public void doClick()
			{
				thisScreen.runIndexScreen(ConstantofScreen.gangMainScreen);
			}
		};

		gang.setSize(41, 46);
		add(gang);

		// 系统功能按钮
		MyButton faction = new MyButton(GraphicsUtils
				.loadImage("assets/indoor/fieds/factionBut.png"), 393, 263)
		{
			@Override
			public void doClick()
			{
				// Each click builds a fresh `Function` paper instead of keeping one.
				Function function = new Function(GraphicsUtils
						.loadImage("assets/function/function_main.png"), 25,
						10);
				function.setLocation(25.0, 10.0);
				function.setSize(430, 280);

				PaperTools.Loadpaper(function);
			}
		};

		faction.setSize(41, 46);
		add(faction);

		// 信件功能按钮
		MyButton mailBut = new MyButton(GraphicsUtils
				.loadImage("assets/indoor/fieds/mailBut.png"),175, 267)
		{
			// Per-button flag. While `isReadMsg` is true, any paint that finds alpha at 1.0 sets
			// it back to 0.2 in the same pass.
			boolean isFad = false;
			public synchronized void paint(LGraphics g){
				super.paint(g);
				if(isReadMsg){
					if(getAlpha() >= 1.0f){
						isFad = true;
					}
					if(isFad){
						setAlpha(0.2f);
						isFad = false;
					}
				}
			}
			@Override
			public void doClick()
			{
				isReadMsg = false;
				thisScreen.runIndexScreen(ConstantofScreen.mailScreen);
			}
		};
		
		mailBut.setSize(41, 46);
		add(mailBut);


		MyButton xianfu = new MyButton(GraphicsUtils
				.loadImage("assets/indoor/fieds/xianfuBut.png"), 435, 261)
		{
			@Override
			public void doClick()
			{
				if (nowScreen != 10)
					thisScreen.runFirstScreen();
			}
		};

		xianfu.setSize(41, 46);
		add(xianfu);

		// 进入在线商城商城按钮
		MyButton market = new MyButton(GraphicsUtils
				.loadImage("assets/indoor/fieds/shopBut.png"), 414, 0)
		{
			@Override
			public void doClick()
			{
				// Switches to the shop and then destroys this screen.
				thisScreen.runIndexScreen(ConstantofScreen.shopScreen);
				thisScreen.destroy();
			}
		};

		market.setSize(63, 34);
		add(market);

		// Buff icons are laid out left to right from (62, 48) at 10x10 px, each 12 px after the
		// previous one; with three active buffs they sit at x = 62, 74 and 86.
		int buff_x = 62;

		int buff_y = 48;

		int buff_w = 10;

		int buff_h = 10;

		if (UserOften.userPotion != null)
		{
			Iterator<UserPotion> it = UserOften.userPotion.iterator();
			while (it.hasNext())
			{
				UserPotion up = it.next();
				if (up.getIsUse() == 1)
				{
					bigbuff = new LPaper(GraphicsUtils
							.loadImage("assets/icon/buff/buff.png"), buff_x,
							buff_y);
					bigbuff.setSize(buff_w, buff_h);
					add(bigbuff);

					buff_x += 12;

					// Only the first potion with `getIsUse() == 1` gets an icon; `bigbuff` keeps
					// that icon.
					break;
				}
			}

		}

		if (Fangyu.isFangyuBuff())
		{
			LPaper buff_fangyu = new LPaper(GraphicsUtils
					.loadImage("assets/icon/buff/fangyu_buff.png"), buff_x,
					buff_y);
			buff_fangyu.setSize(buff_w, buff_h);
			add(buff_fangyu);

			buff_x += 12;
		}
		if (WuliGongji.isWuliGongjisBuff())
		{
			LPaper buff_wuli = new LPaper(GraphicsUtils
					.loadImage("assets/icon/buff/wuli_buff.png"), buff_x,
					buff_y);
			buff_wuli.setSize(buff_w, buff_h);
			add(buff_wuli);

			buff_x += 12;
		}
		if (FashuGongji.isFashuGongjiBuff())
		{
			LPaper buff_fashu = new LPaper(GraphicsUtils
					.loadImage("assets/icon/buff/fashu_buff.png"), buff_x,
					buff_y);
			buff_fashu.setSize(buff_w, buff_h);
			add(buff_fashu);

			buff_x += 12;
		}

		if (UserOften.userRole != null)
		{
			if (UserOften.userRole.getIsDoubleEx() == 1)
			{
				LPaper buff_ex = new LPaper(GraphicsUtils
						.loadImage("assets/icon/buff/double_ex.png"), buff_x,
						buff_y);
				buff_ex.setSize(buff_w, buff_h);
				add(buff_ex);

				buff_x += 12;

			}
		}

		if (UserOften.userRole != null)
		{
			if (UserOften.userRole.getIsGuanZhan() == 2)
			{
				LPaper buff_guanzhan = new LPaper(GraphicsUtils
						.loadImage("assets/icon/buff/buff_guanzhan.png"),
						buff_x, buff_y);
				buff_guanzhan.setSize(buff_w, buff_h);
				add(buff_guanzhan);

				buff_x += 12;

			}
		}

		// 人物hp
		hp = new LPaper(GraphicsUtils.loadImage("assets/indoor/fieds/hp.png"),
				81, 22);
		add(hp);

		// 人物mp
		mp = new LPaper(GraphicsUtils.loadImage("assets/indoor/fieds/mp.png"),
				81, 36);
		add(mp);

		// Bar widths come from `FigureUtil.gerFigurePercent` with 47 as the first argument, plus
		// the max and current values; the height stays 5. `createUI` repeats this so the bars
		// follow HP and MP changes.
		hp.setSize(FigureUtil.gerFigurePercent(47, UserOften.userRole
				.getRoleHp(), UserOften.userRole.getRoleNowHp()), 5);
		mp.setSize(FigureUtil.gerFigurePercent(47, UserOften.userRole
				.getRoleMp(), UserOften.userRole.getRoleNowMp()), 5);

		// 人物等级
		level = new LButton("", 60, 2, 20, 13);
		level.setText(UserOften.userRole.getRoleLevel() + "");
		level.setFont(LFont.getFont(64, 1, 12));
		level.setFontColor(LColor.orange);
		add(level);

		// 人物名字
		name = new LButton("", 82, 0, 50, 13);
		name.setText(UserOften.userRole.getRoleName() + "");
		name.setFont(LFont.getFont(64, 1, 12));
		name.setFontColor(LColor.red);
		add(name);

		// Made on every `init`, so a chat paper built earlier by the chat button is replaced.
		chatPaper = new ChatPaper(chatpaper_image, 45, 10);
		chatPaper.setSize(385, 298);
		chatPaper.setVisible(true);

		addHornMessg();
	}

	/**
	 * Creates the overlay once, since `myLayout` is static. Later calls only make it visible
	 * again. Both paths clear `resetDate` and remove all rows, so `startAddMsg` adds every cached
	 * type-2 message again rather than only new ones.
	 */
	public static void addHornMessg()
	{

		WindowManager windowManager = LSystem.getActivity()
				.getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		double WINDOW_WIDTH = display.getWidth(); // 获取屏幕宽、高
		double WINDOW_HEIGHT = display.getHeight();
		// The screen size is read on the calling thread, and the runnable captures it.
		if (myLayout == null)
		{
			if(resetDate.size() > 0){
				resetDate.clear();
			}
			LSystem.getActivity().runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{

					scroll_1 = new ScrollView(
							LSystem.getSystemHandler().getContext());
					layout_1 = new LinearLayout(
							LSystem.getSystemHandler().getContext());
					layout_1.setOrientation(LinearLayout.VERTICAL);
					scroll_1.addView(layout_1);

					myLayout = new TableLayout(LSystem.getSystemHandler()
							.getLGameActivity());
					myLayout.setVisibility(View.VISIBLE);
					// Dividing by positive infinity gives 0, so the left padding is zero. On an
					// 800x480 display the paddings come to 0, 375, 560 and 20, and the scroll view
					// gets 225x85.
					double leftpadding = WINDOW_WIDTH / Double.POSITIVE_INFINITY;
					double toppadding = WINDOW_HEIGHT / 1.28d;
					double rightpadding = WINDOW_WIDTH / 1.4285714285714286d;
					double bottompadding = WINDOW_HEIGHT / 24d;
					myLayout.setPadding((int) leftpadding, (int) toppadding,
							(int) rightpadding, (int) bottompadding);

					double width = WINDOW_WIDTH / 3.5555555555555554d;
					double hight = WINDOW_HEIGHT / 5.647058823529412d;

					myLayout.addView(scroll_1, (int) width, (int) hight);
					width = WINDOW_WIDTH / 1.0d;
					hight = WINDOW_HEIGHT / 1.0d;
					LSystem.getSystemHandler()
							.getScreen()
							.addView(myLayout, (int) width, (int) hight,
									Location.CENTER);
					// The freshly built `layout_1` has no children yet; this keeps both branches
					// on the same clear-then-fill order.
					if (layout_1 != null)
					{
						layout_1.removeAllViews();
					}
					
					startAddMsg();

				}
			});
		}
		else
		{
			if(resetDate.size() > 0){
				resetDate.clear();
			}
			LSystem.getActivity().runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					myLayout.setVisibility(View.VISIBLE);
					if (layout_1 != null)
					{
						layout_1.removeAllViews();
					}					
					startAddMsg();
				}
			});
		}

	}

	/**
	 * Filters and sorts on a new thread, then hands the list to the UI thread to build the
	 * `TextView` rows. Nothing runs when `MsgAllCache` is empty.
	 */
	public static void startAddMsg(){
		new Thread(){
			public void run(){
				if (MsgAllCache.size() > 0)
				{
					Iterator<UserMassage> it = MsgAllCache.getValues();
					final List<UserMassage> dalaba = new ArrayList<UserMassage>();
					while (it.hasNext())
					{
						UserMassage userMsg = it.next();
						if (userMsg.getMsgType() == 2)
						{
							dalaba.add(userMsg);
						}
					}

					// Removes messages whose ids are already in `resetDate`. The lock keeps the UI
					// thread from changing the list during the pass.
					synchronized (resetDate)
					{
						for (int i = 0; i < resetDate.size(); i++)
						{
							for (int j = 0; j < dalaba.size(); j++)
							{
								if (resetDate.get(i) == dalaba.get(j).getId())
								{
									dalaba.remove(j);
								}
							}

						}
					}
					
					// This swap loop sorts by ascending id, so the oldest message ends up at the
					// top. For ids [3,1,2]: at i=1 it swaps to [1,3,2], and at i=2 it swaps to
					// [1,2,3].
					for (int i = 0; i < dalaba.size(); i++)
					{
						for (int j = 0; j < dalaba.size(); j++)
						{
							if (dalaba.get(i).getId() < dalaba.get(j).getId())
							{
								UserMassage lingshi = dalaba.get(i);
								dalaba.set(i, dalaba.get(j));
								dalaba.set(j, lingshi);
							}
						}
					}

					LSystem.getActivity().runOnUiThread(new Runnable()
					{

						@Override
						public void run()
						{
							for (int i = 0; i < dalaba.size(); i++)
							{
								UserMassage msg = dalaba.get(i);
								// Checked again here because the list may have grown between the
								// background filter and this UI-thread pass.
								if (resetDate.contains(msg.getId()))
								{
									continue;
								}
								String commFormName = msg.getComeformName();
								String Msg = msg.getMsgText();
								resetDate.add(dalaba.get(i).getId());
								String time = msg.getTime();
								byte msgType = msg.getMsgType();
								TextView tv = new TextView(LSystem
										.getSystemHandler().getLGameActivity());

								// The `equals` test decides the branch. A sender name starting
								// with "^" takes the else branch.
								if (commFormName.substring(0, 1) != "^"
										&& !(commFormName.substring(0, 1)
												.equals("^")))
								{

									final SpannableString sp = new SpannableString(
											time + commFormName + ":" + Msg);
									if (commFormName != "【系统】"
											&& !(commFormName.equals("【系统】")))
									{
										// The span starts after the time and runs one character
										// past the name to take in the colon. With a time of 6
										// characters and the sender "Bob", characters 6 to 10
										// ("Bob:") are coloured yellow, or red for the system
										// sender.
										sp.setSpan(new ForegroundColorSpan(
												0xFFFFFF00), time.length(), time
												.length()
												+ commFormName.length() + 1,
												Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
										tv.setText(sp);
									}
									else
									{
										sp.setSpan(new ForegroundColorSpan(
												0xFFFF0000), time.length(), time
												.length()
												+ commFormName.length() + 1,
												Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
										tv.setText(sp);
									}

								}
								else
								{// ^特殊字符播报
									// The leading "^" is dropped before building the text, so span
									// lengths use the shortened name.
									commFormName = commFormName.substring(1);

									final SpannableString sp1 = new SpannableString(
											time + commFormName + ":" + Msg);
									sp1.setSpan(new ForegroundColorSpan(Color
											.rgb(228, 0, 255)), time.length(),
											time.length() + commFormName.length()
													+ 1,
											Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
									tv.setText(sp1);
								}

								if (XiyouActivity.isShowBig)
								{
									tv.setTextSize(30);
								}
								else
								{
									tv.setTextSize(12);
								}

								// Sets the colour of the text outside the span. Types other than
								// 1, 2, 3 and 5 get 0 from `getCurrColor`.
								tv.setTextColor(getCurrColor(msgType));
								layout_1.addView(tv);
								ChatView.mHandler.post(mScrollToBottom);
							}
							
							// Set after the batch even when every message was skipped as already
							// shown.
							MessageThread.isManMsg = true;
						}
					});

				}
			}
		}.start();
	}
	
	@Override
	public void dispose()
	{
		// Hides and empties the overlay but keeps `myLayout`, so the next `addHornMessg` takes its
		// reuse branch. The change is posted to the UI thread because these are Android views.
		LSystem.getActivity().runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				if (myLayout != null)
				{
					myLayout.setVisibility(View.INVISIBLE);
					if (layout_1 != null)
					{
						layout_1.removeAllViews();
					}
				}

			}
		});

		super.dispose();
	}

	/**
	 * Refreshes labels, bars and the energy counter from `UserOften.userRole` before the base
	 * class draws. Only the energy block checks the role for null.
	 */
	@Override
	public void createUI(LGraphics g)
	{
		if (level != null)
		{
			level.setText(UserOften.userRole.getRoleLevel() + "");
			level.setFont(LFont.getFont(64, 1, 12));
			level.setFontColor(LColor.orange);
		}

		if (name != null)
		{
			name.setText(UserOften.userRole.getRoleName() + "");
			name.setFont(LFont.getFont(64, 1, 12));
			name.setFontColor(LColor.red);
		}

		if (hp != null)
		{
			hp.setSize(
					FigureUtil.gerFigurePercent(47, UserOften.userRole
							.getRoleHp(), UserOften.userRole.getRoleNowHp()),
					5);
		}

		if (mp != null)
		{
			mp.setSize(
					FigureUtil.gerFigurePercent(47, UserOften.userRole
							.getRoleMp(), UserOften.userRole.getRoleNowMp()),
					5);
		}

		if (UserOften.userRole != null)
		{
			int huoli = UserOften.userRole.getHuolizhi();
			if (huoliBut != null)
			{
				huoliBut.setText(huoli + "/" + maxHuolizhi);
				// Zero or negative energy turns the text red, for example "0/100"; otherwise it is
				// white.
				if (huoli <= 0)
				{
					huoliBut.setFontColor(LColor.red);
				}
				else
				{
					huoliBut.setFontColor(LColor.white);
				}
			}
		}

		super.createUI(g);
	}

	public int getNowScreen()
	{
		return nowScreen;
	}

	public void setNowScreen(int nowScreen)
	{
		this.nowScreen = nowScreen;
	}

	/**
	 * Maps a message type to an ARGB text colour: 1 white, 2 green, 3 red, 5 pink. Any other type
	 * returns 0, which is fully transparent.
	 */
	public static int getCurrColor(byte msgType)
	{
		int backgroundColor = 0;
		if (msgType == 1)
		{
			backgroundColor = 0xFFFFFFFF;
		}
		else if (msgType == 2)
		{
			backgroundColor = 0xFF00FF00;
		}
		else if (msgType == 3)
		{
			backgroundColor = 0xFFFF0000;
		}
		else if (msgType == 5)
		{
			backgroundColor = Color.rgb(255, 71, 163);
		}
		return backgroundColor;
	}
}
