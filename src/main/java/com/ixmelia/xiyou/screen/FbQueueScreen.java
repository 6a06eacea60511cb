/*
 * Shows the formations of the current dungeon party as a paged row of buttons and moves the party
 * to the fight screen when one is tapped. onLoad links the screen to the shared party-status
 * runnable. initAll then loads the formation list, picks the page holding the current formation,
 * builds the buttons, adds the page and back controls, and starts the status thread for plain
 * members. Progress lives in FbCache: markQueue decides which formations are reached, and
 * currentQueueId and currentMonster record the latest choice. A captain can start a fight only
 * after isIntoFight turns true, five seconds after loading.
 */
package com.ixmelia.xiyou.screen;

import com.ixmelia.xiyou.component.mycomponent.MyButton;
import com.ixmelia.xiyou.domain.FbQueue;
import com.ixmelia.xiyou.exception.ConException;
import com.ixmelia.xiyou.screen.utils.ConstantofScreen;
import com.ixmelia.xiyou.screen.utils.FbCache;
import com.ixmelia.xiyou.service.ExitTeamService;
import com.ixmelia.xiyou.service.GetFbQueueService;
import com.ixmelia.xiyou.thread.ReadPartyStatusRunnable;
import com.ixmelia.xiyou.utils.MyProgressBar;
import com.ixmelia.xiyou.utils.MyToast;

import java.util.List;

import org.loon.framework.android.game.core.LSystem;
import org.loon.framework.android.game.core.graphics.LColor;
import org.loon.framework.android.game.core.graphics.LFont;
import org.loon.framework.android.game.core.graphics.Screen;
import org.loon.framework.android.game.core.graphics.component.LButton;
import org.loon.framework.android.game.core.graphics.component.LLayer;
import org.loon.framework.android.game.core.graphics.device.LGraphics;
import org.loon.framework.android.game.core.timer.LTimerContext;
import org.loon.framework.android.game.utils.GraphicsUtils;

public class FbQueueScreen extends Screen{
	
	//是否可以进入攻打界面
	public boolean isIntoFight;
	
	// 队伍状态线程
	public ReadPartyStatusRunnable statusRunnable;
	
	//阵形按钮	
	private MyButton[] queueButs;
	/**
	 * Static, so the list survives between screens; members reuse it, while captains refetch it on
	 * every load.
	 */
	public static List<FbQueue> listQueue;
	
	/**
	 * Set to true by loadAlignment when a plain member reaches the current formation; nothing in
	 * this class sets it back.
	 */
	public static boolean isChangeScreen=false;
	
	//每页显示的阵形个数
	private int pageSize=5;
	
	//当前页
	private int curPage;
	
	//总页数
	private int sumPage;
	
	/**
	 * Holds the formation buttons and paging arrows; clearChache disposes it and sets it to null.
	 */
	LLayer tollgateLayer = null;

	@Override
	public void onLoad() {
		TroopScreen.isShowTeam = false;
		// Any exception during setup ends onLoad without further notice.
		try{
			LSystem.getSystemHandler().getAssetsSound().stopSoundAll();
			this.setBackground("assets/counterpart/alignment/background.png");
			isIntoFight = false;//把进入战斗的标志初始化为false
			statusRunnable=ReadPartyStatusRunnable.instanceRunable();
			statusRunnable.setFbQueueScreen(this);
			initAll();
			//5秒后才允许进入战斗
			new Thread() {
				@Override
				public void run() {
					try {
						Thread.sleep(5000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					} finally {
						isIntoFight = true;
					}
				}
			}.start();
		}catch(Exception e){
			e.getMessage();
		}
	}
	
	@Override
	public void draw(LGraphics g) {}

	@Override
	public void alter(LTimerContext timer) {}
	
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
	
	public void initAll(){
		//加载阵形的容器		
		tollgateLayer = new LLayer(10, 180, 460, 120);	
		add(tollgateLayer);
		
		if(statusRunnable.getIsCaptain()){
			try {
				if(listQueue!=null){
					listQueue.clear();
					listQueue=null;
				}
				listQueue = new GetFbQueueService().getFbQuequ(
						(Integer)FbCache.param.get(FbCache.counterPartId),
						(Integer)FbCache.param.get(FbCache.currentPartyId));;
			} catch (ConException e) {
				e.showConnException();
				e.printStackTrace();
			}
		}else{
			if(listQueue==null){
				try {
					listQueue = new GetFbQueueService().getFbQuequ(
							(Integer)FbCache.param.get(FbCache.counterPartId),
							(Integer)FbCache.param.get(FbCache.currentPartyId));
				} catch (ConException e) {
					e.showConnException();
					e.printStackTrace();
				}
			}
		}
		
		// markQueue becomes the current queue id plus one, or 1 when none is chosen, and curPage
		// is its page rounded up. Id 6 gives markQueue 7 and page 2; id 9 gives 10 and still page
		// 2.
		if (FbCache.param.get(FbCache.currentQueueId) == null) {			
			FbCache.markQueue = 1;
			curPage=1;
		}else if(listQueue != null) {
			FbCache.markQueue = (Integer) FbCache.param.get(FbCache.currentQueueId)+1;
			if (FbCache.markQueue > pageSize) {
				if (FbCache.markQueue % pageSize > 0)
					curPage = (FbCache.markQueue / pageSize) + 1;
				else
					curPage = FbCache.markQueue / pageSize;
			}else{
				curPage = 1;
			}			
		}
				
		// Order matters: loadAlignment reads the buttons that fillButtons creates, and startThread
		// relies on the statusRunnable set in onLoad.
		fillButtons();
		loadComponet();
		startThread();
	}
	
	/**
	 * Replaces the buttons with one per formation in listQueue and disposes the old ones. A null
	 * list clears the layer but keeps the previous buttons.
	 */
	public void fillButtons(){
		if (tollgateLayer != null)
			tollgateLayer.clear();
		
		if (listQueue != null) {
			int size = listQueue.size();
			if (queueButs != null) {
				for (int i = 0; i < queueButs.length; i++) {
					queueButs[i].dispose();
					queueButs[i] = null; 
				}
				queueButs = null;
			}
			queueButs = new MyButton[size];
			for (int i = 0; i < size; i++) {
				final FbQueue fbQueue = listQueue.get(i);
				if (queueButs != null && queueButs.length > 0) {
					queueButs[i] = new MyButton(0, 20, 65, 69) {
						@Override
						public void doClick() {
							// The id is stored before the role check, so it is kept even when a
							// captain's tap is refused because isIntoFight is still false.
							FbCache.param.put(FbCache.currentQueueId, fbQueue.getQueueID());
							if (statusRunnable.getIsCaptain()) {
								new MyToast().showMyTost("请稍等片刻...");
								if(isIntoFight){
									MyProgressBar.startDialog();
									runIndexScreen(ConstantofScreen.fbFightScreen);									
									// Once the fight screen is requested, every button and the
									// layer are disposed.
									clearChache();
									MyProgressBar.stopDialog();
								}
							}else{
								MyProgressBar.startDialog();
								runIndexScreen(ConstantofScreen.fbFightScreen);									
								clearChache();
								MyProgressBar.stopDialog();
							}
						}
					};
				}
			}
		}
	}
	
	public void loadComponet(){
		loadAlignment();
		loadPage();//加载翻页
		
		MyButton turnBack = new MyButton(GraphicsUtils.loadImage("assets/counterpart/party/turnback.png"), 424, 1) {
			@Override
			public void doClick() {
				// A party member first leaves the team. If the server refuses, the screen stays; a
				// connection error is only logged, and the screen is left anyway.
				if (!statusRunnable.isSinglePerson()) {
					try {
						if (!doExitTeam())
							return;
					} catch (ConException e) {
						e.printStackTrace();
					}
				}
				FbCache.markQueue = 0;//重置副本阵形
				FbCache.param.put(FbCache.currentQueueId, null);//清空当前选中副本阵形id							
				runIndexScreen(ConstantofScreen.armyScreen);							
			}
		};
		turnBack.setSize(55, 27);
		add(turnBack);
	}
	
	public void loadAlignment() {
		int tollgateCount = queueButs == null ? 0 : queueButs.length;
		int eX = 3;
		int eY = 0;

		int eW = 65;
		int eH = 69;
		//把所有显示阵形加入的容器
		final LLayer butsLayer = new LLayer(32, 0, 395, 90, true);
		
		// The page count rounds up: 7 formations give 2 pages, and none gives 0.
		if (tollgateCount % pageSize == 0)
			sumPage = tollgateCount / pageSize;
		else
			sumPage = tollgateCount / pageSize + 1;
		
		/*
		 * 获得点击或者未点击的阵形，并显示出来
		 */
		for (int i = (curPage * pageSize - pageSize); i < curPage * pageSize
				&& i < tollgateCount; i++) {
			if (listQueue != null) {
				FbQueue tollgate = listQueue.get(i);
				// Columns step 80 px from x=3, and page p covers indices (p-1)*5 to p*5-1, cut off
				// at the end of the list.
				LLayer wraperLayer = new LLayer(eX, eY, eW, 89, true);
				
				LButton lbuttonCaptionName = new LButton(tollgate.getQueueName(), 0, 0, eW, 20);
				lbuttonCaptionName.setOffsetLeft(7);
				lbuttonCaptionName.setFontColor(LColor.green);
				lbuttonCaptionName.setFont(LFont.getFont("TimesRoman", 1, 10));
				wraperLayer.add(lbuttonCaptionName);
				
				// 判断当前点击的阵形
				if (tollgate.getQueueID() <= FbCache.markQueue) {
					// The cache is cleared each time, so it holds only the latest formation whose
					// id is at most markQueue; a formation counts as reached only right after it
					// is put there.
					FbCache.cacheQueue.clear();
					FbCache.cacheQueue.put(tollgate.getQueueID(), tollgate);
				}

				// 从缓存里面取出副本阵形
				if (FbCache.cacheQueue.containsValue(tollgate)) {
					// Example with markQueue 3 and ids 1 to 5: ids 1 and 2 show their image but
					// are disabled, and id 3 is enabled for a captain or solo player but disabled
					// for members. Ids 4 and 5 are not in the cache and get the locked image.
					for (Integer k : FbCache.cacheQueue.keySet()) {
						// 阵形ID不等于缓存里面的id
						if (k != FbCache.markQueue) {
							queueButs[i].setEnabled(false);
							continue;
						}
						// 判断角色拥有的权限（队长权限or队员权限）
						if (!statusRunnable.getIsCaptain()&&!statusRunnable.isSinglePerson()) {
							queueButs[i].setEnabled(false);
							isChangeScreen = true;
							break;
						}else{
							queueButs[i].setEnabled(true);
							break;
						}						
					}
					
					setButImage(tollgate.getQueueName(), queueButs[i]);
				} else {
					queueButs[i].setBackground(GraphicsUtils.loadImage("assets/counterpart/alignment/locked.png"));					
					queueButs[i].setEnabled(false);
				}

				queueButs[i].setSize(65, 69);				
				queueButs[i].setSize(eW, eH);		
				wraperLayer.add(queueButs[i]);
				
				butsLayer.add(wraperLayer);
				
				eX += 80;
			}
		}
		// 加载到容器里面
		tollgateLayer.add(butsLayer);
	}
	
	/**
	 * Only the two fixed Chinese names and Boss (in any case) get an image. The name is also
	 * written to FbCache as currentMonster, so the last reached formation drawn on the page
	 * decides it.
	 */
	public void setButImage(String str,MyButton but){
		if(str.equals("喽啰怪")){
			but.setBackground(GraphicsUtils.loadImage("assets/counterpart/alignment/dogface.png"));
			FbCache.param.put(FbCache.currentMonster, "喽啰怪");
		}else if(str.equals("精英怪")){
			but.setBackground(GraphicsUtils.loadImage("assets/counterpart/alignment/header.png"));
			FbCache.param.put(FbCache.currentMonster, "精英怪");
		}else if(str.equalsIgnoreCase("Boss")){
			but.setBackground(GraphicsUtils.loadImage("assets/counterpart/alignment/leader.png"));
			FbCache.param.put(FbCache.currentMonster, "Boss");
		}
	}
	
	public void loadPage() {
		// 下一页
		MyButton nextPage = new MyButton(GraphicsUtils.loadImage("assets/counterpart/alignment/next_page_btn.png"), 428, 20) {			
			@Override
			public void doClick() {
				if (curPage + 1 <= sumPage) {
					curPage++;
					refreshPage();
				}
			}
		};
		nextPage.setSize(30, 70);
		
		// 上一页
		MyButton previousPage = new MyButton(GraphicsUtils.loadImage("assets/counterpart/alignment/previous_page_btn.png"), 0, 20) {			
			@Override
			public void doClick() {
				if (curPage - 1 > 0) {
					curPage = curPage - 1;
					refreshPage();
				}
			}
		};
		previousPage.setSize(30, 70);

		tollgateLayer.add(previousPage);//加入翻页按钮
		tollgateLayer.add(nextPage);
	}
	
	// 刷新翻页
	public void refreshPage() {
		// Rebuilds the current page and both arrows from the existing buttons; the back button
		// sits on the screen itself and is left alone.
		tollgateLayer.clear();// 清空阵形容器
		loadAlignment();// 加载阵形
		loadPage();// 加载翻页
	}
	
	/**
	 * 队伍状态线程启动
	 */
	public void startThread() {
		// Runs only for members who are neither captain nor alone. The read flag is set before the
		// thread starts, so repeated calls do not start a second reader.
		if (statusRunnable != null && !statusRunnable.getIsCaptain() && !statusRunnable.isSinglePerson()) {
			if (!statusRunnable.getIsReadStatus()) {
				statusRunnable.setIsReadStatus(true);
				Thread statusThread = new Thread(statusRunnable, "队伍状态线程");
				statusThread.start();
			}
		}

	}

	/**
	 * 退出队伍
	 * 
	 * @return 是否退出成功
	 * @throws ConException
	 */
	public boolean doExitTeam() throws ConException {
		// Success means the service returned 0. The status reader then stops, the captain flag
		// drops, and the linked TroopScreen is reset so the player can join or create a team
		// again.
		boolean result = true;
		if (statusRunnable != null) {
			if (exitResult() == 0) {
				// 停止状态线程
				statusRunnable.setIsReadStatus(false);
				// 退出队伍后不再是队长
				statusRunnable.setIsCaptain(false);
				if (statusRunnable.getTroopScreen() != null) {
					TroopScreen ts = statusRunnable.getTroopScreen();
					ts.joinOrExit = 1;
					ts.isJoin = true;
					// 组队界面成员列表不刷新
					ts.isShowMembers = true;
					ts.isReadMember = false;
					ts.refreshBtn.setEnabled(true);
					ts.setCreateTeam(true);
				}
			} else {
				result = false;
			}
		} else {
			// Without a status runnable, no exit request is sent and false is returned.
			result = false;
		}
		return result;
	}

	public int exitResult() throws ConException {
		return new ExitTeamService().exitTeam(
				(Integer) FbCache.param.get(FbCache.counterPartId),
				(Integer) FbCache.param.get(FbCache.currentPartyId), 0);
	}

	public boolean getIsInfoFight(){
		return isIntoFight;
	}
	
	public void setIntoFight(boolean b){
		isIntoFight = b;
	}
	
	public void clearChache(){
		// Disposes and nulls each button, then clears, disposes and nulls the layer. initAll has
		// to run again before the formations can be shown.
		if (queueButs != null) {
			for (int i = 0; i < queueButs.length; i++){
				if(queueButs[i]!=null){
					queueButs[i].dispose();
					queueButs[i] = null;
				}
			}
			queueButs = null;
		}
		
		if(tollgateLayer!=null){
			tollgateLayer.clear();
			tollgateLayer.dispose();
			tollgateLayer = null;
		}
	}
}
