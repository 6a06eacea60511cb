/*
 * Builds a friends panel: a 249x303 paper holding a 213x188 layer of friend rows, five per page,
 * plus paging, add-friend and close buttons. showFridendPaper discards any earlier paper and layer
 * and rebuilds both. It calls addButtons before addDates, because addDates writes the page label
 * that addButtons creates. The friend list is fetched once and cached in list, so paging reuses it
 * until adding a friend resets it or clearCache empties it. Rows are rebuilt on a background
 * thread that locks this instance, the same monitor clearCache and deleteFriend's removal use.
 */
package com.ixmelia.xiyou.component;

import android.view.View;

import com.ixmelia.xiyou.component.mycomponent.MyButton;
import com.ixmelia.xiyou.domain.FriendsList;
import com.ixmelia.xiyou.domain.UserOften;
import com.ixmelia.xiyou.exception.ConException;
import com.ixmelia.xiyou.service.AddFriendService;
import com.ixmelia.xiyou.service.DeleteFriendService;
import com.ixmelia.xiyou.service.FriendsListService;
import com.ixmelia.xiyou.service.SendMessageService;
import com.ixmelia.xiyou.utils.MyDialog;
import com.ixmelia.xiyou.utils.MyProgressBar;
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

/**
 * 好友面板
 */
public class FriendsPaper {

	/**
	 * Root panel, replaced on each showFridendPaper and set to null by clearCache.
	 */
	LPaper fridendPaper;//主面板

	/**
	 * Child layer at (18,48) inside the panel; emptied and refilled with row buttons each time a
	 * page is drawn.
	 */
	LLayer fridendLayer;//存放好友列表的画布

	/** 显示的页数 **/
	LButton pages;

	/**
	 * Zero-based current page; shown to the user as page+1. Kept when the panel is reopened.
	 */
	int page = 0;

	int pagesize = 5;// 当前页显示几条信息

	/**
	 * Ceiling of list.size()/pagesize; stays 0 for an empty list or a failed fetch, and nextBut
	 * uses it as its upper bound.
	 */
	int sumpages = 0; //总页数

	/**
	 * null means the next addDates fetches from FriendsListService again.
	 */
	List<FriendsList> list = null;   //好友列表

	public LPaper showFridendPaper() {

		if(fridendPaper!=null){
			fridendPaper.clear();
			fridendPaper.dispose();
			fridendPaper = null;
		}

		fridendPaper = new LPaper(GraphicsUtils.loadImage("assets/mail/friend.png"), 55, 13);

		fridendPaper.setSize(249, 303);

		if(fridendLayer!=null){
			fridendLayer.clear();
			fridendLayer.dispose();
			fridendLayer = null;
		}

		fridendLayer = new LLayer(18, 48, 213, 188);

		fridendPaper.add(fridendLayer);

		// Must run before addDates so that pages exists when the label text is set.
		addButtons();

		addDates();

		return fridendPaper;
	}

	private void addDates(){

		// Only fetches when no cached list exists; paging with prev/next reuses the cache.
		if(list == null){

			FriendsListService friendsService = new FriendsListService();

			try {
				list = friendsService.getFriends();
				if(list!=null){

					// Either branch below overwrites this value; e.g. 10 friends gives 2 pages, 11
					// gives 10/5+1 = 3.
					sumpages = list.size()/pagesize;

					if((list.size() % pagesize)!=0){
						sumpages = (list.size()/pagesize)+1;
					}else{
						sumpages = list.size()/pagesize;
					}

				}

			} catch (ConException e) {
				// On failure list stays null, so no label update and no rows; the next addDates
				// tries the fetch again.
				e.printStackTrace();
			}
		}
		int sumpage = sumpages;
		if(list!=null){
			// The label never shows zero pages: an empty list displays "1/1".
			if(sumpage<1){
				sumpage = 1 ;
			}
			if(pages!=null){
				pages.setText((page+1)+"/"+sumpage);
			}

			// Rows are built off the calling thread; the lock keeps clearCache and the delete-path
			// removal from changing list or the layer mid-build.
			new Thread(){
				@Override
				public void run() {
					synchronized (FriendsPaper.this) {
					// Re-checked inside the lock because clearCache may have nulled these after
					// the thread was started.
					if(list==null||fridendLayer==null){
						return;
					}
					fridendLayer.clear();
					int mx = 0;
					int my = 0;
					int mw = 213;
					int mh = 35;
					// 每次最多显示5条信息
					int teger = 0;
					// Starts at the first item of the current page, e.g. page 2 starts at index
					// 10; teger stops the loop after five rows, so the last page may show fewer.
					for (int i = page*pagesize; i < list.size(); i++) {

						final String name = list.get(i).getFriendName();
						final int isOnLine = list.get(i).getIsOnLine();

						MyButton nameBut = new MyButton(GraphicsUtils.loadImage("assets/mail/namefarme.png"), mx, my) {
							@Override
							public void doClick() {
								// The list index stored in the button name is resolved against
								// list when clicked, not when the row is drawn.
								showMailInputDialog(list.get(Integer.parseInt(getName())));
							}
						};

						nameBut.setSize(mw, mh);
						nameBut.setText(name);
						nameBut.setFont(LFont.getFont(14));
						nameBut.setFontColor(getFriendNameColor(isOnLine));
						nameBut.setName(i+"");


						// Delete icon placed at the right end of its row, relative to the row
						// button it is added to.
						MyButton deleteBut = new MyButton(GraphicsUtils.loadImage("assets/mail/deletefriend.png"), 179, 4) {
							@Override
							public void doClick() {
								showDeleteDialog(list.get(Integer.parseInt(getName())));
							}
						};
						deleteBut.setSize(25, 26);
						deleteBut.setName(i+"");
						nameBut.add(deleteBut);
						fridendLayer.add(nameBut);
						// Rows are stacked 38 px apart: 35 px row height plus a 3 px gap.
						my += 38;
						teger ++;
						if(teger>4){
							break;
						}
					}
					}
				}
			}.start();
		}
	}
	/**
	 * 显示好友的颜色
	 * @param isOnline
	 * @return
	 */
	private LColor getFriendNameColor(int isOnline){
		//0为不在线 1为在线
		if(isOnline==0){
			return LColor.gray;
		}else if(isOnline==1){
			return LColor.white;
		}else{
			return LColor.gray;
		}
	}


	/**
	 * Prev/next keep page within 0..sumpages-1 and redraw from the cached list.
	 */
	private void addButtons(){

		/** 上一页 **/
		MyButton lastBut = new MyButton(GraphicsUtils.loadImage("assets/store/last.png"), 119, 255) {
			@Override
			public void doClick() {
				if((page-1)>=0){
					page--;
					addDates();
				}
			}
		};
		lastBut.setSize(31, 35);
		fridendPaper.add(lastBut);
		/** 下一页 **/
		MyButton nextBut = new MyButton(GraphicsUtils.loadImage("assets/store/next.png"), 201, 255) {
			@Override
			public void doClick() {
				if((page+1)<sumpages){
					page++;
					addDates();
				}
			}
		};
		nextBut.setSize(31, 35);
		fridendPaper.add(nextBut);

		pages = new LButton("", 156, 255, 37, 35);
		pages.setIsCenter(true);
		pages.setFont(LFont.getFont(11));
		fridendPaper.add(pages);


		/** 添加好友 **/
		MyButton addbut = new MyButton(GraphicsUtils.loadImage("assets/mail/addfriend.png"), 16, 249) {
			@Override
			public void doClick() {
				showAddFriendDialog();
			}
		};
		addbut.setSize(36, 38);
		fridendPaper.add(addbut);


		/** 关闭面板 **/
		MyButton close = new MyButton(GraphicsUtils.loadImage("assets/icon/button/close.png"), 219, 2) {
			@Override
			public void doClick() {
				// Releases panel, layer and cached list, so the next showFridendPaper refetches
				// friends.
				clearCache();
			}
		};
		close.setSize(27, 28);
		fridendPaper.add(close);

	}

	/**
	 * 清除缓存
	 */
	public synchronized void clearCache(){
		if(fridendPaper!=null){
			fridendPaper.clear();
			fridendPaper.dispose();
			fridendPaper = null;
		}

		if(fridendLayer!=null){
			fridendLayer.clear();
			fridendLayer.dispose();
			fridendLayer = null;
		}

		if(list!=null){
			list.clear();
			list = null;
		}
	}
	/** 弹出邮件输入框 **/
	private void showMailInputDialog(final FriendsList date) {
		if(date==null){
			return ;
		}
		// Rows with friend id 0 open no dialog.
		if(date.getFriendId()==0){
			return;
		}
		LInput.TextListener listener=new LInput.TextListener() {
			@Override
			public void input(String str) {
				if(str!=""&& str.length()>=1){
					sendMessage(str,date.getFriendId(),date.getFriendName());
				}else{
					new MyToast().showMyTost("你还没有输入邮件内容呢");
				}
			}
			@Override
			public void cancled() {
			}
		};

		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				LSystem.getSystemHandler().getScreen().showAndroidTextInput(listener,"输入快捷发送邮件内容", "");
			}
		};
		// The text input is shown on the Android UI thread; its input callback then sends the
		// mail.
		LSystem.getActivity().runOnUiThread(runnable);
	}
	/**
	 * 发送消息
	 * @param msg
	 * @param sendId
	 * @param sendName
	 */
	private void sendMessage(String msg,int sendId,String sendName){

		// The progress dialog wraps the blocking send; stopDialog runs after the catch, so it also
		// closes when ConException is thrown.
		MyProgressBar.startDialog();

		SendMessageService service = new SendMessageService();

		try {
			// Result codes map to toast text below; a code outside 0–6 leaves str empty.
			int comm = service.sendMsg(msg, 3, sendId, sendName);
			String str = "";
			switch (comm) {
			case 0:
				str="发送成功";
				break;
			case 1:
				str="发送失败,请稍后再试";
				break;
			case 2:
				str="发送失败,请稍后再试";
				break;
			case 3:
				str="发送失败,请稍后再试";
				break;
			case 4:
				str="你缺少发言道具";
				break;
			case 5:
				str="你的邮件接收人不存在";
				break;
			case 6:
				str="发送失败";
				break;
			default:
				break;
			}
			new MyToast().showMyTost(str);
		} catch (ConException e) {
			e.printStackTrace();
		}

		MyProgressBar.stopDialog();
	}
	private void showDeleteDialog(final FriendsList date) {
		if(date==null){
			return;
		}
		if(date.getFriendId()==0){
			return;
		}
		// Confirm dismisses the dialog before deleting; cancel only dismisses.
		final MyDialog dialog = new MyDialog();

		View.OnClickListener confirm = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dialogDimiss();
				if(date.getFriendId()!=0){
					deleteFriend(date);
				}
			}
		};

		View.OnClickListener cancle = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dialogDimiss();
			}
		};

		dialog.showMyDialog("确定删除["+date.getFriendName()+"]吗", confirm, "删除", cancle, "取消");
	}
	/**删除好友**/
	private void deleteFriend(FriendsList date){
		if(date==null){
			return;
		}

		DeleteFriendService s = new DeleteFriendService();

		try {
			int comm = s.delete(date.getFriendId());

			String str = "";
			switch (comm) {
			case 0:
				str = "删除该好友成功";
				break;
			case 1:
				str = "删除失败";
				break;
			case 2:
				str = "删除失败";
				break;
			case 3:
				str = "删除失败";
				break;
			case 4:
				str = "你没有该好友";
				break;
			default:
				break;
			}
			new MyToast().showMyTost(str);

			// On success the friend is removed locally instead of refetching; e.g. with 6 friends
			// on page index 1, deleting one leaves 5, sumpages becomes 1 and page is clamped to 0.
			if(comm==0){
				if(list!=null){
					synchronized (this) { list.remove(date); }
					sumpages = (list.size() + pagesize - 1) / pagesize;
					if(page >= sumpages){
						page = Math.max(sumpages - 1, 0);
					}
					addDates();
				}
			}

		} catch (ConException e) {
			e.printStackTrace();
		}
	}
	/**
	 * 调用 安卓键盘
	 */
	private void showAddFriendDialog(){

		LInput.TextListener listener=new LInput.TextListener() {

			@Override
			public void input(String str) {
				if(str!=""&& str.length()>=1){
					// A name equal to the player's own role name is rejected before any request is
					// made.
					if(str==UserOften.userRole.getRoleName()||
							str.equals(UserOften.userRole.getRoleName())){
						new MyToast().showMyTost("不能添加自己为好友");
						return;
					}
					addFriend(str);
				}
			}

			@Override
			public void cancled() {
			}
		};

		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				LSystem.getSystemHandler().getScreen().showAndroidTextInput(listener,"请输入好友名字", "");
			}
		};
		LSystem.getActivity().runOnUiThread(runnable);
	}
	/**
	 * 添加好友
	 * @param name
	 */
	private void addFriend(String name){
		MyProgressBar.startDialog();
		AddFriendService service = new AddFriendService();

		try {
			int comm = service.addFriend(0, name);

			String str = "";
			switch (comm) {
			case 0:
				str="添加好友成功";
				break;
			case 1:
				str="添加失败,请稍后再试";
				break;
			case 2:
				str="添加失败,请稍后再试";
				break;
			case 3:
				str="添加失败,请稍后再试";
				break;
			case 4:
				str="添加失败,请稍后再试";
				break;
			case 5:
				str="您要添加的角色不存在";
				break;
			case 6:
				str="你们已经是好友了";
				break;

			default:
				break;
			}
			new MyToast().showMyTost(str);

			// Clearing list makes addDates refetch so the new friend appears; page is not reset.
			if(comm==0){
				list = null;
				addDates();
			}
		} catch (ConException e) {
			e.printStackTrace();
			// Unlike sendMessage, a connection failure here is also reported to the user.
			new MyToast().showMyTost("添加好友失败！");
		}

		MyProgressBar.stopDialog();
	}

}
