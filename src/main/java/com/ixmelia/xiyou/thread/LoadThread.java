/*
 * Fills the shared UserOften fields with a chain of blocking server calls in a fixed order, and
 * writes a message to the given progress bar before most steps. A failed role request ends the
 * load at once: it hides the bar, sets LoginScreen.action and returns, unless the account has no
 * role yet. Each later load step catches its own exceptions, so a failure there is printed and the
 * chain moves on. The static isStarted flag is shared by every instance, so later loads in the
 * same process skip the pollers.
 */
package com.ixmelia.xiyou.thread;

import com.ixmelia.xiyou.cache.UnreadMsgCache;
import com.ixmelia.xiyou.component.BuildMainLPaper;
import com.ixmelia.xiyou.component.mycomponent.MyLPro;
import com.ixmelia.xiyou.domain.UnreadMsg;
import com.ixmelia.xiyou.domain.User;
import com.ixmelia.xiyou.domain.UserOften;
import com.ixmelia.xiyou.exception.ConException;
import com.ixmelia.xiyou.exception.UserRoleException;
import com.ixmelia.xiyou.screen.LoginScreen;
import com.ixmelia.xiyou.screen.utils.ConstantofScreen;
import com.ixmelia.xiyou.screen.utils.LeadPaper;
import com.ixmelia.xiyou.screen.utils.NoticeView;
import com.ixmelia.xiyou.service.BulletinService;
import com.ixmelia.xiyou.service.ChartsService;
import com.ixmelia.xiyou.service.CounterPartService;
import com.ixmelia.xiyou.service.DiggingsListService;
import com.ixmelia.xiyou.service.GetCDTimeQueueService;
import com.ixmelia.xiyou.service.GetMessagesService;
import com.ixmelia.xiyou.service.LibaoInfoService;
import com.ixmelia.xiyou.service.PrivateChatService;
import com.ixmelia.xiyou.service.ProclamationService;
import com.ixmelia.xiyou.service.ShopHotService;
import com.ixmelia.xiyou.service.ShopPotionService;
import com.ixmelia.xiyou.service.TaskServiceThread;
import com.ixmelia.xiyou.service.UserBuildsService;
import com.ixmelia.xiyou.service.UserEquipService;
import com.ixmelia.xiyou.service.UserPetService;
import com.ixmelia.xiyou.service.UserPotionService;
import com.ixmelia.xiyou.service.UserProService;
import com.ixmelia.xiyou.service.UserRoleService;
import com.ixmelia.xiyou.service.UserZhenfaService;

import java.util.List;

import org.loon.framework.android.game.core.LSystem;

/**
 * 描述：登陆加载
 * Runs on the caller's (background) thread after login or after a role was made. Loads the role;
 * without one it opens ChooseRoleScreen (5). Otherwise it loads what the screens read, shows each
 * step on the progress bar, starts the message, notice and task pollers once, and opens
 * MainshowSreen (0).
 */
public class LoadThread {

	/**
	 * The pollers are started once per game, not once per login.
	 */
	static boolean isStarted = false;

	/**
	 * Progress view owned by the caller; load only sets its message and its show flag.
	 */
	MyLPro myLPro;

	public LoadThread(MyLPro myLPro) {
		this.myLPro = myLPro;
	}

	/**
	 * Blocks on each network step in turn, so the caller must not be the UI thread. It ends in
	 * exactly one of three ways: the role-creation screen, a failed login with LoginScreen.action
	 * set, or the main screen.
	 */
	public void load() {
		myLPro.setShowProgress(true);
		myLPro.setMessage("正在获取角色信息");
		try {
			// The role must come first: the lead-task step below is read from it, and a failure
			// here returns before any other request is sent.
			UserOften.userRole = new UserRoleService().sendUserRoleInfo();
		} catch (UserRoleException e) {
			myLPro.setShowProgress(false);
			// Code 6: the account has no role yet.
			if (e.getTeger() == 6) {
				myLPro.setMessage("请创建角色");
				LSystem.getSystemHandler().getScreen().runIndexScreen(ConstantofScreen.chooseRoleScreen);
			} else {
				myLPro.setMessage("获取角色信息失败");
				e.showUserRoleException();
				LoginScreen.action = true;
			}
			return;
		} catch (ConException e) {
			myLPro.setShowProgress(false);
			myLPro.setMessage("无法连接到服务器，请检查你的网络");
			e.showConnException();
			LoginScreen.action = true;
			return;
		} catch (Exception e) {
			myLPro.setShowProgress(false);
			myLPro.setMessage("获取角色信息失败");
			LoginScreen.action = true;
			return;
		}
		// Reached only when the role request returned without throwing.
		LeadPaper.leadTaskNum = UserOften.userRole.getLeadTaskStep();

		// A step that fails leaves its value as it was; the screens check for null.
		myLPro.setMessage("正在加载建筑信息");
		try {
			UserOften.userBuilds = new UserBuildsService().sendUserBuildInfo();
		} catch (Exception e) {
			e.printStackTrace();
		}
		myLPro.setMessage("正在加载道具信息");
		try {
			UserOften.userPros = new UserProService().sendUserPro();
		} catch (Exception e) {
			e.printStackTrace();
		}
		myLPro.setMessage("正在加载宠物信息");
		try {
			UserOften.userPet = new UserPetService().sendUserPetInfo();
		} catch (Exception e) {
			e.printStackTrace();
		}
		myLPro.setMessage("正在加载装备信息");
		try {
			UserOften.userEquip = new UserEquipService().sendUserEquipInfo();
		} catch (Exception e) {
			e.printStackTrace();
		}
		myLPro.setMessage("正在加载药品信息");
		try {
			UserOften.userPotion = new UserPotionService().sendProtion();
		} catch (Exception e) {
			e.printStackTrace();
		}
		myLPro.setMessage("正在加载阵法信息");
		try {
			// User.userroleid is a hex string, so "1a" becomes role 26; a malformed id throws
			// NumberFormatException, which the catch below handles like a service error.
			UserOften.userZhenfa = new UserZhenfaService().obtainZhenfa(Integer.parseInt(User.userroleid, 16), 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		myLPro.setMessage("正在加载礼包信息");
		try {
			UserOften.libaoInfo = new LibaoInfoService().getLibaoInfo();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Its return value is not kept here; as CDTimer describes, the service itself writes the
		// cooldown fields. No progress message is set for this step.
		try {
			new GetCDTimeQueueService().getCDtime();
		} catch (Exception e) {
			e.printStackTrace();
		}
		myLPro.setMessage("正在加载商店信息");
		// The store (杂货店) lists are type 2; the shop screen loads type 1 itself.
		try {
			UserOften.goods.setStorePotion(new ShopPotionService().sendPotion(2));
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			UserOften.goods.setStoreHot(new ShopHotService().sendHotGoods(2));
		} catch (Exception e) {
			e.printStackTrace();
		}
		myLPro.setMessage("正在加载副本信息");
		try {
			UserOften.counterParts = new CounterPartService().getCounterParts();
		} catch (Exception e) {
			e.printStackTrace();
		}
		myLPro.setMessage("正在加载排行榜");
		try {
			UserOften.chartsDate = new ChartsService().getCharts();
		} catch (Exception e) {
			e.printStackTrace();
		}
		myLPro.setMessage("正在加载公告");
		try {
			UserOften.bulletinDate = new BulletinService().getBulletinInfo();
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			UserOften.notice = new ProclamationService().getMessage();
		} catch (Exception e) {
			e.printStackTrace();
		}
		myLPro.setMessage("正在加载秘境信息");
		try {
			UserOften.diggings = new DiggingsListService().getDiggingsList();
		} catch (Exception e) {
			e.printStackTrace();
		}
		myLPro.setMessage("正在加载消息");
		new GetMessagesService().getMessage();
		try {
			// Every returned message is cached under its msgId, read or not; only a message with
			// getIsRead() == 0 raises the blink flag, and no path here clears it.
			List<UnreadMsg> mails = new PrivateChatService().getUnreadMsg();
			if (mails != null) {
				for (int i = 0; i < mails.size(); i++) {
					UnreadMsgCache.add(mails.get(i).getMsgId(), mails.get(i));
					// An unread mail makes the mail button blink.
					if (mails.get(i).getIsRead() == 0) {
						BuildMainLPaper.isReadMsg = true;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The flag is checked and set without a lock, so it holds only while one load runs at a
		// time.
		if (!isStarted) {
			isStarted = true;
			new MessageThread().getInstans();
			new NoticeView().getThread();
			// One task-status poller: the thread, not the Android service TaskStatusService.
			new TaskServiceThread().getInstans();
		}

		myLPro.setMessage("加载完成");
		// Switches through the current screen's runIndexScreen, as the no-role branch does with
		// chooseRoleScreen.
		LSystem.getSystemHandler().getScreen().runIndexScreen(0);
	}
}
