/*
 * Builds the full-screen gang list where a player can page through gangs, create a gang or apply
 * to join one. showGangList builds the paper and buttons, then addGangList loads the list on a
 * background thread, computes sumPages and calls addDate to fill listLayer with the current page.
 * The create button and row clicks both go through creatAndJoing, which opens a text input or a
 * confirm dialog leading to creatGang or joingGang; both call CreateGangService and toast the
 * reply code. The fetch thread and the UI share list, sumPages and page. addDate and clearCache
 * are synchronized on the instance, as is the block in which the thread stores the result.
 */
package com.ixmelia.xiyou.component;

import android.view.View;

import com.ixmelia.xiyou.component.mycomponent.MyButton;
import com.ixmelia.xiyou.domain.AllGangList;
import com.ixmelia.xiyou.domain.UserOften;
import com.ixmelia.xiyou.exception.ConException;
import com.ixmelia.xiyou.exception.UserRoleException;
import com.ixmelia.xiyou.screen.GangMainScreen;
import com.ixmelia.xiyou.screen.utils.ConstantofScreen;
import com.ixmelia.xiyou.service.CreateGangService;
import com.ixmelia.xiyou.service.GetAllGangList;
import com.ixmelia.xiyou.service.UserRoleService;
import com.ixmelia.xiyou.utils.MyDialog;
import com.ixmelia.xiyou.utils.MyToast;

import java.util.List;

import org.loon.framework.android.game.core.LInput;
import org.loon.framework.android.game.core.LSystem;
import org.loon.framework.android.game.core.graphics.LColor;
import org.loon.framework.android.game.core.graphics.LFont;
import org.loon.framework.android.game.core.graphics.component.LButton;
import org.loon.framework.android.game.core.graphics.component.LLayer;
import org.loon.framework.android.game.core.graphics.component.LPaper;
import org.loon.framework.android.game.utils.GraphicsUtils;

public class GangList {

	LPaper gangListPaper;
	LLayer listLayer;
	LButton pagebut;
	
	/**
	 * Zero-based; the label shows page+1.
	 */
	int page = 0;//页数
	int pageSize = 6;//一页数量
	int sumPages = 0;//总页数
	/**
	 * Stays null until the background fetch succeeds, and addDate draws no rows while it is null.
	 */
	List<AllGangList> list = null;
	public GangList(){
		
	}
	
	/**
	 * Resets to the first page and reuses the paper and layer when they exist, clearing the paper
	 * first. The buttons are created anew on every call.
	 */
	public LPaper showGangList(final GangMainScreen gangMainScreen){

		page = 0;
		if(gangListPaper == null){
			gangListPaper = new LPaper(GraphicsUtils.loadImage("assets/gang/ganglist.png"), 0, 0);
			gangListPaper.setSize(480, 320);
		}else{
			gangListPaper.clear();
		}
		
		if(listLayer == null){
			listLayer = new LLayer(160, 72, 164, 155);
		}
		gangListPaper.add(listLayer);
		
		MyButton creatGangBut = new MyButton(GraphicsUtils.loadImage("assets/gang/creat.png"), 169, 280){
			public void doClick(){
				//创建帮会
				creatAndJoing(1,0,"");
			}
		};
		creatGangBut.setSize(123, 25);
		
		gangListPaper.add(creatGangBut);
		
		addGangList();
		
		MyButton closeBut = new MyButton(GraphicsUtils.loadImage("assets/gang/close.png"), 348, 21){
			public void doClick(){
				//关闭本界面
				LSystem.getSystemHandler().getScreen().runIndexScreen(ConstantofScreen.nowScreen);
				gangMainScreen.clearCache();
				clear();
			}
		};
		closeBut.setSize(47, 21);
		gangListPaper.add(closeBut);
		
		MyButton nextBut = new MyButton(GraphicsUtils.loadImage("assets/store/next.png"),265, 235){
			public void doClick(){
				//下一页
				if(page+1<sumPages){
					page = page + 1;
					addDate();
				}
			}
		};
		nextBut.setSize(30,33);
		gangListPaper.add(nextBut);
		
		MyButton lastBut = new MyButton(GraphicsUtils.loadImage("assets/store/last.png"),166, 235){
			public void doClick(){
				//上一页
				if(page-1>=0){
					page = page-1;
					addDate();
				}
			}
		};
		lastBut.setSize(30,33);
		gangListPaper.add(lastBut);
		
		pagebut = new LButton("",205,235,51,33);
		pagebut.setFont(LFont.getFont(12));
		pagebut.setIsCenter(true);
		gangListPaper.add(pagebut);
		
		return gangListPaper;
	}
	
	
	/**
	 * The network call runs off the UI thread. addDate is called even after a ConException, and
	 * then redraws whatever list already holds.
	 */
	private void addGangList(){
		new Thread(){
			public void run() {
				GetAllGangList ser = new GetAllGangList();
				try {
					List<AllGangList> result = ser.getGangList();
					synchronized(GangList.this){
					list = result;
					if(list != null){
						// sumPages is the size divided by pageSize, rounded up: 13 gangs give
						// 13/6=2 with remainder 1, so 3 pages; 12 give 2 pages; an empty list
						// gives 0.
						sumPages = list.size()/pageSize;
						if(list.size() % pageSize != 0){
							sumPages = list.size()/pageSize + 1;
						}else{
							sumPages = list.size()/pageSize;
						}
					}
					}
					
				} catch (ConException e) {
					e.printStackTrace();
				} 
				
				addDate();
				
				
			};
		}.start();	
	}
	
	
	
	/**
	 * Clears the layer before the null check, so an unloaded list shows no rows. The label shows
	 * at least one page, so an empty list reads 1/1. Rows start at index page*pageSize, e.g. page
	 * 2 starts at index 12, and end after pageSize rows or at the end of the list.
	 */
	private synchronized void addDate(){
		if(listLayer == null) return;
		listLayer.clear();
		if(list == null) return;
		int yeshu = sumPages;
		if(yeshu < 1){
			yeshu = 1;
		}
		if(pagebut != null){
			pagebut.setText((page+1)+"/"+yeshu);
		}
		int teger = 0;
		// Each row is 14 high; rows are spaced 27 apart, starting at y=3.
		int x = 0,y = 3,w = 164,h = 14;
		for(int i = page*pageSize;i< list.size(); i++){
			//依次给listLayer添加
			String name = list.get(i).getGangName();
			String people =list.get(i).getGangPeople()+"/"+list.get(i).getUpperLimit()+"人";
			String level = list.get(i).getGangLevel()+"级";
			
			LLayer  farme = new LLayer(x, y, w, h);
			listLayer.add(farme);
			
			MyButton grangNameBut = new MyButton(0, 0, 68, 14);
			grangNameBut.setText(name);
			grangNameBut.setFont(LFont.getFont(12));
			grangNameBut.setFontColor(new LColor(118, 22, 0));
			grangNameBut.setIsCenter(false);
			farme.add(grangNameBut);
			
			LButton grangPeopleNumBut = new LButton(people, 108, 0, 55, 14);
			grangPeopleNumBut.setFont(LFont.getFont(12));
			grangPeopleNumBut.setFontColor(new LColor(118, 22, 0));
			farme.add(grangPeopleNumBut);
			
			LButton granglevelbut = new LButton(level, 68, 0, 39, 14);
			granglevelbut.setFont(LFont.getFont(12));
			granglevelbut.setFontColor(new LColor(118, 22, 0));
			farme.add(granglevelbut);
			
			// Invisible button covering the whole 164x27 row. Its name is the list index, and the
			// gang is read from list at click time.
			MyButton clickBut = new MyButton(0, 0, 164, 27){
				public void doClick(){
					//点击按钮
					creatAndJoing(2,list.get(Integer.parseInt(getName())).getGangId(), list.get(Integer.parseInt(getName())).getGangName());
					
				}
			};
			farme.add(clickBut);
			clickBut.setName(i+"");
			
			teger++;
			
			y = y+27;
			if(teger >= pageSize){//每页最多只显示pageSize个
				break;
			}
		}
			
			
	}
	
	/**
	 * type==1 创建帮会
	 * type==2 加入帮会
	 * @param type
	 */
	private void creatAndJoing(int type,final int id,String name){
		if(type == 1){
			
			// Creating a gang goes through the Android text input, shown via runOnUiThread.
			// Submitted text goes to creatGang; cancel does nothing.
			final LInput.TextListener listener = new LInput.TextListener() {

				@Override
				public void input(String text) {

					creatGang(text);

				}

				@Override
				public void cancled() {
				}
			};

			
			LSystem.getActivity().runOnUiThread(new Runnable() {
				
				public void run() {
					LSystem.getSystemHandler().getScreen().showAndroidTextInput(listener,"请输入3—5字帮会名", "");
				}
			});
			
		}else if(type == 2){
			
			// Id 0 is treated as no gang selected. Otherwise the Join button dismisses the dialog
			// before the blocking join request.
			if(id == 0){
				new MyToast().showMyTost("您还没有选中帮会呢");
				return;
			}
			
			final MyDialog dialog = new MyDialog();
			
			View.OnClickListener listener_1 = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dialogDimiss();
					joingGang(id);
				}
			};
			
			
			View.OnClickListener listener_2 = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dialogDimiss();
				}
			};
			
			dialog.showMyDialog("确定加入["+name+"]", listener_1, "加入", listener_2, "取消");
		}
	}
	
	/**
	 * Sends request type 2 with the gang id and an empty name. Code 0 means the application was
	 * delivered, 9 means no such gang, 10 means full and 11 means the player already has a gang.
	 * Unlisted codes toast an empty title.
	 */
	private void joingGang(int id){
		MyToast mToast = new MyToast();
		CreateGangService service = new CreateGangService();
		try {
			int comm = service.createGang(2, id, "");
			String title = "";
			switch (comm) {
			case 0:
				title = "帮会申请投递成功";
				break;
			case 1:
				title = "网络延迟，请稍后再试";
				break;
			case 2:
				title = "网络延迟，请稍后再试";
				break;
			case 3:
				title = "网络延迟，请稍后再试";
				break;
			case 4:
				title = "帮会名字已经被使用了";
				break;
			case 5:
				title = "帮会名称非法";
				break;
			case 6:
				title = "您的金币不足";
				break;
			case 7:
				title = "您的等级不足";
				break;
			case 8:
				title = "网络延迟，请稍后再试";
				break;
			case 9:
				title = "您要加入的帮会不存在";
				break;
			case 10:
				title = "帮会人员已满";
				break;
			case 11:
				title = "您已经有帮派了";
				break;
			}
			mToast.showMyTost(title);
		} catch (ConException e) {
			e.printStackTrace();
		}
	}
	
	
	private void creatGang(String text) {
		MyToast mToast = new MyToast();
		// The name must be 3 to 5 characters inclusive, e.g. "ab" is rejected. A name whose
		// trimmed length differs, meaning leading or trailing whitespace, is refused next.
		if(text.toString().length() <=5 && text.toString().length() >= 3){
			
			if(text.toString().trim().length() != text.toString().length()){//有空格
				mToast.showMyTost("帮会名不能有空");
				return;
			}else if(text.toString().length() == 0){
				mToast.showMyTost("帮会名不能为空");
				return;
			}else{
				//像服务器发送建立申请
				CreateGangService service = new CreateGangService();
				try {
					// Request type 1 with id 0 creates a gang under the given name.
					int comm = service.createGang(1, 0, text);
					String title = "";
					switch (comm) {
					case 0:
						title = "创建帮会成功";
						break;
					case 1:
						title = "网络延迟，请稍后再试";
						break;
					case 2:
						title = "网络延迟，请稍后再试";
						break;
					case 3:
						title = "网络延迟，请稍后再试";
						break;
					case 4:
						title = "帮会名字已经被使用了";
						break;
					case 5:
						title = "帮会名称非法";
						break;
					case 6:
						title = "您的金币不足";
						break;
					case 7:
						title = "您的等级不足";
						break;
					case 8:
						title = "网络延迟，请稍后再试";
						break;
					case 9:
						title = "网络延迟，请稍后再试";
						break;
					case 10:
						title = "网络延迟，请稍后再试";
						break;
					case 11:
						title = "您已经有帮派了";
						break;
					}
					mToast.showMyTost(title);

					// Player info is refetched after every reply. Only a success reloads the
					// registered gang screen, and only when one exists.
					updateUserInfo();
					if(comm == 0){
						//重新加载帮会界面
						GangMainScreen screen = (GangMainScreen) LSystem.getSystemHandler().getScreens().get(ConstantofScreen.gangMainScreen);
						if(screen != null){
							screen.onLoad();
						}
					}
				} catch (ConException e) {
					e.printStackTrace();
				} 

			}
		}else{//不符合要求
			mToast.showMyTost("名字长度不符合");
		}
	}
	
	/**
	 * Disposes the paper, layer and page label and drops the list. Because it is synchronized, it
	 * cannot run in the middle of addDate; afterwards addDate returns early because listLayer is
	 * null.
	 */
	public synchronized void clearCache(){
		if(gangListPaper != null){
			gangListPaper.clear();
			gangListPaper.dispose();
			gangListPaper = null;
		}
		
		if(listLayer != null){
			listLayer.clear();
			listLayer.dispose();
			listLayer = null;
		}
		
		if(pagebut != null){
			pagebut.dispose();
			pagebut = null;
		}
		if(list != null){
			list.clear();
			list = null;
		}
		
		
	}
	
	/**
	 * A blocking fetch on the calling thread that stores the player's role info in
	 * UserOften.userRole; on either exception the previous value stays.
	 */
	private void updateUserInfo(){
		UserRoleService ser = new UserRoleService();
		try {
			UserOften.userRole = ser.sendUserRoleInfo();
		} catch (ConException e) {
			e.printStackTrace();
		} catch (UserRoleException e) {
			e.printStackTrace();
		}
	}
}
