/*
 * Builds the gang member panel. showGangMember rebuilds the paper and list layer, adds paging
 * buttons, draws the current page, and for viewer positions 1 to 3 adds a button that puts the
 * petitioner view on the current screen. The member list is a static field shared by all
 * instances. addMemberDate fetches it when it is null and draws up to seven rows on a background
 * thread that locks on the class, as clearCache and the kick path do. Rows may carry kick and
 * promote buttons depending on GangMainScreen.selfPosition. Those buttons go through a confirm
 * dialog and a service call, then update the cached list in place and redraw.
 */
package com.ixmelia.xiyou.component;

import android.view.View;

import com.ixmelia.xiyou.component.mycomponent.MyButton;
import com.ixmelia.xiyou.domain.GangMemberDate;
import com.ixmelia.xiyou.domain.UserOften;
import com.ixmelia.xiyou.exception.ConException;
import com.ixmelia.xiyou.screen.GangMainScreen;
import com.ixmelia.xiyou.service.ExitGangService;
import com.ixmelia.xiyou.service.GangPromotionService;
import com.ixmelia.xiyou.service.GetAllGangMemberService;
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
 * 帮会成员信息
 */
public class GangMember {
	//成员显示面板
	LPaper memberPaper;
	//显示层
	LLayer memberListLayer;
	//申请界面
	GangPetitioner gangPetioner;
	//页码
	int page=0;
	//页码按钮
	LButton pagebut;
	//每页显示几条
	int pagesize=7;
	//总也数
	int sumpages=0;
	//帮会成员信息
	public static List<GangMemberDate> gangMemberDate=null;
	/**
	 * 显示帮会成员信息
	 * @return
	 */
	public LPaper showGangMember() {
		// The old paper is disposed first so repeated calls do not leave old panels behind.
		if(memberPaper!=null){
			memberPaper.clear();
			memberPaper.dispose();
			memberPaper=null;
		}
		memberPaper=new LPaper(GraphicsUtils.loadImage("assets/gang/member.png"));
		memberPaper.setLocation(12, 45);
		memberPaper.setSize(326, 264);
		if(memberListLayer!=null){
			memberListLayer.clear();
			memberListLayer.dispose();
			memberListLayer=null;
		}
		memberListLayer=new LLayer(4, 23, 316, 207);
		memberPaper.add(memberListLayer);
		addButton();
		addMemberDate();
		// Positions 1, 2 and 3 get the review button; addDeialButton checks the same three values
		// again before adding it.
		if(GangMainScreen.selfPosition==1||GangMainScreen.selfPosition==2||GangMainScreen.selfPosition==3){
			//添加处理按钮(审核)
			addDeialButton();
		}
		return memberPaper;
	}
	/**
	 * 添加处理按钮
	 */
	private void addDeialButton() {
		// The petitioner view object is created once per instance and reused on every click.
		if(gangPetioner==null){
			gangPetioner=new GangPetitioner();
		}
		if(GangMainScreen.selfPosition==1||GangMainScreen.selfPosition==2||GangMainScreen.selfPosition==3){
			MyButton dealwithBut=new MyButton(GraphicsUtils.loadImage("assets/gang/applyBut.png"), 142, 238) {
				@Override
				public void doClick() {
					// The progress dialog covers building the petitioner view and adding it to the
					// current screen.
					MyProgressBar.startDialog();
					if(gangPetioner!=null){
						LSystem.getSystemHandler().getScreen().add(gangPetioner.getGangPetitioner());
					}
					MyProgressBar.stopDialog();
				}
			};
			dealwithBut.setSize(63, 22);
			memberPaper.add(dealwithBut);
		}
	}
	/**
	 * 添加相关的按钮信息
	 */
	private void addButton() {
		//下一页按钮
		MyButton nextBut=new MyButton(GraphicsUtils.loadImage("assets/store/next.png"), 99,242 ) {
			@Override
			public void doClick() {
				// page is zero-based; 15 members with pagesize 7 give 3 pages, so page stops at 2.
				if(page+1<sumpages){
					page+=1;
					addMemberDate();
				}
			}
		};
		nextBut.setSize(30, 20);
		memberPaper.add(nextBut);
		//上一页
		MyButton lastBut=new MyButton(GraphicsUtils.loadImage("assets/store/last.png"), 2,242) {
			@Override
			public void doClick() {
				if(page-1>=0){
					page=page-1;
					addMemberDate();
				}
			}
		};
		lastBut.setSize(30, 20);
		memberPaper.add(lastBut);
		//页数显示
		pagebut=new LButton("", 38, 242, 55, 20);
		pagebut.setFont(LFont.getFont(12));
		pagebut.setIsCenter(true);
		memberPaper.add(pagebut);
		
	}
	/**
	 * 添加成员信息
	 */
	private void addMemberDate() {
		// The member list is static and shared by every instance. It is fetched only while null.
		// sumpages is computed here at fetch time, and again after a kick.
		if(gangMemberDate==null){
			GetAllGangMemberService ser=new GetAllGangMemberService();
			try {
				gangMemberDate=ser.getAllMember(UserOften.userRole.getGangId(), 0);
				if(gangMemberDate!=null){
					// Ceiling division: 15 members give 15/7=2 with remainder 1, so 3 pages; 14
					// members give exactly 2.
					sumpages=gangMemberDate.size()/pagesize;
					if(gangMemberDate.size()%pagesize!=0){
						sumpages=gangMemberDate.size()/pagesize+1;
					}else{
						sumpages=gangMemberDate.size()/pagesize;
					}
				}
			} catch (ConException e) {
				e.printStackTrace();
				MyToast toast=new MyToast();
				// Code 4 means the gang does not exist; any other code gets the latency toast.
				// gangMemberDate stays null, so the thread below draws nothing.
				if(e.getTeger()==4){
					toast.showMyTost("帮会不存在");
				}else{
					toast.showMyTost("延迟过高,请稍后再试");
				}
			}
		}
		// The thread starts even after a failed fetch and then returns at its null check.
		new Thread(){
			public void run() {
				// The lock is on the class because the list is static; tiren and clearCache take
				// the same lock before changing the list or the layer.
				synchronized(GangMember.class){
				if(gangMemberDate==null||memberListLayer==null){
					return;
				}
				memberListLayer.clear();
				int yeshu=1;
				// The label shows at least one total page, so an empty list reads "1/1".
				if(sumpages<1){
					yeshu=1;
				}else{
					yeshu=sumpages; 
				}
				if(pagebut!=null){
					pagebut.setText((page+1)+"/"+yeshu);
				}
				int x=0;
				int y=0;
				int w=316;
				int h=27;
				int teger=0;
				// Rows start at page*pagesize and sit 30 px apart in 27 px frames; the thread
				// returns after seven rows.
				for(int i=page*pagesize;i<gangMemberDate.size();i++){
					String name=gangMemberDate.get(i).getMemberName();
					String roleLevel=gangMemberDate.get(i).getMemberLevel()+"";
					int position=gangMemberDate.get(i).getMemberPosition();
					String contribute=gangMemberDate.get(i).getMemberContribute()+"/"+gangMemberDate.get(i).getMemberAllContribute();
					int isOnline=gangMemberDate.get(i).getIsOnline();
					LLayer farme=new LLayer(x, y, w, h);
					if(memberListLayer!=null){
						memberListLayer.add(farme);
					}
					//姓名显示
					LButton namebut=new LButton(name, 0, 3, 75, 20);
					namebut.setFont(LFont.getFont(12));
					// An isOnline of 0 draws the name in gray; any other value draws it in orange.
					if(isOnline==0){
						namebut.setFontColor(LColor.gray);
					}else{
						namebut.setFontColor(LColor.orange);
					}
					namebut.setIsCenter(true);
					farme.add(namebut);
					//等级
					LButton levelBut=new LButton(roleLevel, 75, 3, 45, 20);
					levelBut.setFont(LFont.getFont(12));
					levelBut.setFontColor(LColor.green);
					levelBut.setIsCenter(true);
					farme.add(levelBut);
					//职位
					LButton positionBut=new LButton(getPosition(position), 135, 3, 43, 20);
					positionBut.setFont(LFont.getFont(12));
					positionBut.setFontColor(LColor.green);
					positionBut.setIsCenter(true);
					farme.add(positionBut);
					//捐献
					LButton gongxianBut=new LButton(contribute, 189, 3, 56, 20);
					gongxianBut.setFont(LFont.getFont(12));
					gongxianBut.setFontColor(LColor.green);
					gongxianBut.setIsCenter(true);
					farme.add(gongxianBut);
					//踢出按钮(只有帮主和副帮主才有这个权限)
					if(GangMainScreen.selfPosition==1||GangMainScreen.selfPosition==2){
						if(position>1&position!=GangMainScreen.selfPosition){
							MyButton tichu=new MyButton(GraphicsUtils.loadImage("assets/gang/jujue.png"), 287, 0) {
								@Override
								public void doClick() {
									showTichuDialog(gangMemberDate.get(Integer.parseInt(this.getName())));
								}
							};
							tichu.setSize(29, 27);
							// The row index is stored as the button name and parsed back on click,
							// so the click reads whatever entry is at that index at click time.
							tichu.setName(i+"");
							farme.add(tichu);
						}
					}
					//调整职位按钮(调整职位 只有帮主有的权限 而且帮主不能改变自身的职位)
					if(GangMainScreen.selfPosition==1){
						// Only the leader sees promote buttons, and never on a position-1 row, so
						// the leader row cannot be changed here.
						if(position>1){
							MyButton shengzhi=new MyButton(GraphicsUtils.loadImage("assets/gang/shengzhi.png"), 251, 0) {
								@Override
								public void doClick() {
									showShenzhiDialog(gangMemberDate.get(Integer.parseInt(this.getName())).getMemberID(),gangMemberDate.get(Integer.parseInt(this.getName())).getMemberPosition(),gangMemberDate.get(Integer.parseInt(this.getName())).getMemberName());
								}
							};
							shengzhi.setSize(31, 27);
							shengzhi.setName(i+"");
							farme.add(shengzhi);
						}
					}
					//按钮间的间距
					y+=30;
					teger++;
					if(teger>=7){
						return;
					}
				}
				}
			};
		}.start();
	}
	/**
	 * 调整职位
	 * @param memberID：成员的ID
	 * @param nowZhiwei :成员当前的职位ID
	 * @param name :成员的名字
	 */
	private void showShenzhiDialog(final int memberID,int nowZhiwei,final String name) {
		// A member ID of 0 is ignored, and no menu is shown.
		if(memberID==0){
			return ;
		}
		//将帮会职位显示出来
		final String[] zhiwei={"副帮主","长老","精英","帮众"};
		//点击事件监听
		LInput.SelectListener listener=new LInput.SelectListener() {
			@Override
			public void item(int index) {
				int lastzhiwei=0;
				switch (index) {
				case 0:
					//将要变更的成员 职位ID
					lastzhiwei=2;
					break;
				case 1:
					lastzhiwei=3;
					break;
				case 2:
					lastzhiwei=4;
					break;
				case 3:
					lastzhiwei=5;
					break;
				default:
					break;
				}
				if(lastzhiwei<=0||lastzhiwei>5){
					MyToast toast=new MyToast();
					toast.showMyTost("没有这个职位");
					return;
				}else if(nowZhiwei==lastzhiwei){
					MyToast toast=new MyToast();
					toast.showMyTost("该成员已经是这个职位了");
				}else{
					showIssureDialog(memberID,nowZhiwei,lastzhiwei,name);
				}
				
			}
			
			@Override
			public void cancled() {				
			}
		};
		//显示帮会职位
		LSystem.getActivity().runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				LSystem.getSystemHandler().getScreen().showAndroidSelect(listener, "请选择一个职位", zhiwei);
			}
		});
	}
	/**
	 * 提供二次确认
	 * @param memberID :成员ID
	 * @param nowZhiwei ：成员当前的职位ID
	 * @param lastzhiwei ：成员即将变更的职位ID
	 * @param name ：成员的名字
	 */
	private void showIssureDialog(final int memberID, int nowZhiwei,final int lastzhiwei,String name) {
		String str="";
		String msg="";
		switch (lastzhiwei) {
		case 2:
			msg="副帮主";
			break;
		case 3:
			msg="长老";
			break;
		case 4:
			msg="精英";
			break;
		case 5:
			msg="帮众";
			break;
		default:
			break;
		}
		// A lower ID is a higher rank. Going from 5 to 3 gives now>last, so the text says promote;
		// going from 2 to 4 says demote.
		if(nowZhiwei<lastzhiwei){
			str="确定降";
		}else if(nowZhiwei>lastzhiwei){
			str="确定升";
		}
		final MyDialog dialog=new MyDialog();
		//确认按钮的点击事件
		View.OnClickListener confirmListener=new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dialogDimiss();
				shenZhi(memberID,lastzhiwei);
			}
		};
		//取消按钮的点击事件
		View.OnClickListener cancelListener=new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dialogDimiss();
			}
		};
		dialog.showMyDialog(str+name+"为"+msg+"吗", confirmListener, "确定", cancelListener, "取消");
	}
	/**
	 *升职操作
	 * @param memberID ：成员的ID
	 * @param lastzhiwei：成员要变更的职位
	 */
	private void shenZhi(int memberID, int lastzhiwei) {
		MyProgressBar.startDialog();
		GangPromotionService s=new GangPromotionService();
		try {
			// The service call runs synchronously inside the confirm button's click handler.
			int comm=s.gangPromotion(UserOften.userRole.getGangId(), memberID, lastzhiwei);
			String msg="";
			// 0 is success, 1 to 4 give a generic failure, and 5 to 9 give specific reasons. Any
			// other code leaves msg empty.
			switch (comm) {
			case 0:
				msg ="委任成功";
				break;
			case 1:
				msg ="委任失败,请稍后再试";
				break;
			case 2:
				msg ="委任失败,请稍后再试";
				break;
			case 3:
				msg ="委任失败,请稍后再试";
				break;
			case 4:
				msg ="委任失败,请稍后再试";
				break;
			case 5:
				msg ="你没有权限这么做";
				break;
			case 6:
				msg ="该成员已经推出帮会";
				break;
			case 7:
				msg ="该成员已是最高职位";
				break;
			case 8:
				msg ="帮会不存在";
				break;
			case 9:
				msg ="帮会等级不足";
				break;
			default:
				break;
			}
			MyToast toast=new MyToast();
			toast.showMyTost(msg);
			// On success the cached entry's position is changed locally instead of refetching, and
			// the list is redrawn.
			if(comm==0&&gangMemberDate!=null&&memberListLayer!=null){
				for(GangMemberDate date:gangMemberDate){
					if(date.getMemberID()==memberID){
						date.setMemberPosition(lastzhiwei);
					}
				}
				addMemberDate();
			}
		} catch (ConException e) {
			e.printStackTrace();
			MyToast toast=new MyToast();
			toast.showMyTost("延迟过高,请稍后再试");
		}
		// This line comes after the try/catch, so it also runs after a ConException.
		MyProgressBar.stopDialog();
		
	}
	/**
	 * 根据职位的ID 将职位显示级别显示
	 * @param memberPosition
	 * @return
	 */
	private String getPosition(int memberPosition) {
		// IDs outside 1 to 5 return an empty string, leaving the position cell blank.
		String str="";
		switch (memberPosition) {
		case 1:
			str="帮主";
			break;
		case 2:
			str="副帮主";
			break;
		case 3:
			str="长老";
			break;
		case 4:
			str="精英";
			break;
		case 5:
			str="帮众";
			break;
		default:
			break;
		}
		return str;
	}
	/**
	 * 显示是否踢出
	 * @param date
	 */
	private void showTichuDialog(GangMemberDate date) {
		if(date==null){
			return;
		}
		final MyDialog dialog=new MyDialog();
		String name=date.getMemberName();
		//确认按钮的点击事件
		View.OnClickListener confirmListener=new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dialogDimiss();
				tiren(date);
			}
		};
		//取消按钮的点击事件
		View.OnClickListener cancelListener=new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dialogDimiss();
			}
		};
		dialog.showMyDialog("确定踢出"+"["+name+"]"+"吗？", confirmListener, "踢出", cancelListener, "取消");
	}
	/**
	 * 踢出帮会
	 * @param date
	 */
	private void tiren(GangMemberDate date) {
		// Entries with member ID 0 are ignored before any dialog or service call.
		if(date==null||date.getMemberID()==0){
			return;
		}
		MyProgressBar.startDialog();
		ExitGangService ser=new ExitGangService();
		try {
			int comm=ser.exit(date.getMemberID(),UserOften.userRole.getGangId());
			String str="";
			switch (comm) {
			case 0:
				str="["+date.getMemberName()+"]"+"已被提出帮会";
				break;
			case 1:
				str="操作失败,请稍后再试";
				break;
			case 2:
				str="操作失败,请稍后再试";
				break;
			case 3:
				str="操作失败,请稍后再试";
				break;
			case 4:
				str="您的权限不够";
				break;
			case 5:
				str="["+date.getMemberName()+"]"+"已经不再帮里";
				break;
			case 6:
				str="你是帮主,解散需踢出所有成员";
				break;
			default:
				break;
			}
			MyToast toast=new MyToast();
			toast.showMyTost(str);
			// On success, the entry is removed and the page is clamped while holding the class
			// lock. If 8 members are shown on page 1 and one is kicked, sumpages becomes 1 and
			// page becomes 0. An empty list gives sumpages 0, min(page,-1) is -1, and max(0,-1) is
			// 0.
			if(comm==0&&gangMemberDate!=null&&memberListLayer!=null){
				synchronized(GangMember.class){
					gangMemberDate.remove(date);
					sumpages=(gangMemberDate.size()+pagesize-1)/pagesize;
					page=Math.max(0, Math.min(page, sumpages-1));
				}
				addMemberDate();
			}
		} catch (ConException e) {
			e.printStackTrace();
			MyToast toast=new MyToast();
			toast.showMyTost("延迟过高,请稍后再试");
		}finally{
			MyProgressBar.stopDialog();
		}
	}
	/**
	 * 清缓存
	 */
	public void clearCache() {
		if(memberPaper!=null){
			memberPaper.clear();
			memberPaper.dispose();
			memberPaper=null;
		}
		synchronized(GangMember.class){
		if(memberListLayer!=null){
			memberListLayer.clear();
			memberListLayer.dispose();
			memberListLayer=null;
		}
		
		// The shared list object is emptied and the field is nulled, so the next addMemberDate
		// from any instance fetches the members again.
		if(gangMemberDate!=null){
			gangMemberDate.clear();
			gangMemberDate=null;
		}
		}
		if(pagebut!=null){
			pagebut.dispose();
			pagebut=null;
		}
	}
}
