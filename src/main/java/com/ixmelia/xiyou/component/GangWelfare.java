/*
 * Builds the gang welfare panel: the daily welfare amounts for the gang's level and temples, a
 * three-slot paged view of the gang storage, and, for positions 1 and 2, a panel for depositing
 * the role's equipment. showGangWelfare has to run first, because it creates welfarePaper and
 * storageLayer, which the other drawing methods add to. The storage list is fetched once and
 * cached in storagelist; a withdrawal edits that cached list in place, while a deposit or
 * clearCache sets it to null so the next draw fetches it again. Each server reply is an integer
 * code that picks a toast text. A successful claim or withdrawal also lowers the member's cached
 * contribution in GangMember.gangMemberDate and reloads the UserOften data on background threads.
 */
package com.ixmelia.xiyou.component;

import android.view.View;

import com.ixmelia.xiyou.component.mycomponent.MyButton;
import com.ixmelia.xiyou.domain.EquipDate;
import com.ixmelia.xiyou.domain.GangStorageList;
import com.ixmelia.xiyou.domain.User;
import com.ixmelia.xiyou.domain.UserOften;
import com.ixmelia.xiyou.exception.ConException;
import com.ixmelia.xiyou.exception.UserRoleException;
import com.ixmelia.xiyou.screen.GangMainScreen;
import com.ixmelia.xiyou.service.GangAddEquipService;
import com.ixmelia.xiyou.service.GangGetoutEquipService;
import com.ixmelia.xiyou.service.GangsSorageService;
import com.ixmelia.xiyou.service.GetEquipInfoService;
import com.ixmelia.xiyou.service.GetGangWelfareService;
import com.ixmelia.xiyou.service.UserEquipService;
import com.ixmelia.xiyou.service.UserPotionService;
import com.ixmelia.xiyou.service.UserProService;
import com.ixmelia.xiyou.service.UserRoleService;
import com.ixmelia.xiyou.utils.MyDialog;
import com.ixmelia.xiyou.utils.MyProgressBar;
import com.ixmelia.xiyou.utils.MyToast;

import java.util.ArrayList;
import java.util.List;

import org.loon.framework.android.game.core.LSystem;
import org.loon.framework.android.game.core.graphics.LColor;
import org.loon.framework.android.game.core.graphics.LFont;
import org.loon.framework.android.game.core.graphics.component.LButton;
import org.loon.framework.android.game.core.graphics.component.LLayer;
import org.loon.framework.android.game.core.graphics.component.LMessage;
import org.loon.framework.android.game.core.graphics.component.LPaper;
import org.loon.framework.android.game.utils.GraphicsUtils;

/**
 * Keeps two separate paging states: storagpage, storagpagesize and storagsumpages for the storage
 * strip, and page, pagesize and sumpages for the deposit list.
 */
public class GangWelfare {
	LPaper welfarePaper;//当日福利界面  12,45  326,264
	LLayer storageLayer;//仓库显示层  56,182 216,73
	int storagpage=0,storagpagesize=3,storagsumpages=0;//当前页数，每页显示数,总数页数
	/**
	 * Filled by addStorageDate for the role's gang and kept until addEquipIn or clearCache sets it
	 * to null. A list position doubles as the name of its storage button, so a removed entry
	 * shifts the indexes that the next redraw assigns.
	 */
	List<GangStorageList> storagelist;//帮贡背包列表
	/**
	 * Rebuilt by updateEquip from UserOften.userEquip, keeping only the items whose getEquiOn() is
	 * 0. Deposit frames and addDate index into this list, and a successful deposit removes the
	 * item by index.
	 */
	List<EquipDate> equip;//装备属性列表
	int page = 0; // 当前页码
	/**
	 * addEquipList sets this to the first comma-separated field of the role's bag number plus one.
	 * It limits how many frames are drawn, while equip holds the items whose names fill those
	 * frames.
	 */
	int bagNum =0; // 总物品数
	int pagesize=6;//每页显示物品数
	int sumpages=0;//总页数
	LPaper equipPaper;//装备背包页面
	LLayer equipList;//装备页面对象
	LPaper equipDetail;//装备详细
	LMessage detail_Message;//装备数据显示
	LMessage text_Message;//装备描述显示
	LButton pages;//页码
	/**
	 * Holds the current page's frames in drawing order, so frame i shows equip entry
	 * page*pagesize+i.
	 */
	List<MyButton> bagFarame;//装备显示数组
	public GangWelfare(){
		
	}
	/**
	 * Throws away any earlier paper and storage layer and builds both again on every call, then
	 * fills them. The paper is returned but not added to a screen here.
	 */
	public LPaper showGangWelfare(){
		if(welfarePaper!=null){
			welfarePaper.clear();
			welfarePaper.dispose();
			welfarePaper=null;
		}
		welfarePaper = new LPaper(GraphicsUtils.loadImage("assets/gang/welfare.png"),12,45);//背景
		welfarePaper.setSize(326, 264);
		if(storageLayer!=null){
			storageLayer.clear();
			storageLayer.dispose();
			storageLayer=null;
		}
		storageLayer = new LLayer(56,182,216,73);
		welfarePaper.add(storageLayer);

		// All three helpers add to welfarePaper, so they can only run after it and the storage
		// layer exist.
		addWelfareDate();//显示福利信息
		addStorageDate();//显示仓库信息
		addButtons();//添加按钮

		return welfarePaper;
	}
	/**
	 * 显示福利信息
	 */
	private void addWelfareDate(){
		// GangMainScreen.gangLevel picks the amounts from a fixed table for levels 1 to 7. Any
		// other level leaves every label empty, and levels 1 and 2 leave the dianquan label empty.
		if(welfarePaper!=null){
			String money = "",exps = "",dalaba = "",dianquan = "",po = "";
			switch (GangMainScreen.gangLevel) {
			case 1:
				money = "2000";
				exps = "500";
				dalaba = "1";
				po="续命丹x1";
				break;
			case 2:
				money = "3000";
				exps = "1000";
				dalaba = "1";
				po="续命丹x2";
				break;
			case 3:
				money = "5000";
				exps = "1500";
				dalaba = "1";
				dianquan="5";
				po="续命丹x5";
				break;
			case 4:
				money = "8000";
				exps = "2000";
				dalaba = "2";
				dianquan="10";
				po="续命丹x8";
				break;
			case 5:
				money = "15000";
				exps = "3000";
				dalaba = "3";
				dianquan="20";
				po="续命丹x12";
				break;
			case 6:
				money = "25000";
				exps = "4000";
				dalaba = "5";
				dianquan="30";
				po="续命丹x15";
				break;
			case 7:
				money = "35000";
				exps = "5000";
				dalaba = "7";
				dianquan="50";
				po="续命丹x20";
				break; 
			}
			//金币福利
			LButton moneyBut = new LButton(money,39,30,70,12);
			moneyBut.setFontColor(LColor.yellow);
			welfarePaper.add(moneyBut);
			//经验福利
			LButton expsBut = new LButton(exps,160,29,70,12);
			expsBut.setFontColor(LColor.green);
			welfarePaper.add(expsBut);
			//达拉巴福利
			LButton dalabaBut = new LButton(dalaba,39,52,70,12);
			dalabaBut.setFontColor(LColor.green);
			welfarePaper.add(dalabaBut);
			//点券福利
			LButton dianquanBut = new LButton(dianquan,160,53,70,12);
			dianquanBut.setFontColor(LColor.green);
			welfarePaper.add(dianquanBut);
			//药丹福利
			LButton potion = new LButton(po,40,78,70,12);
			potion.setFontColor(LColor.green);
			welfarePaper.add(potion);
			//大庙信息
			if(GangMainScreen.bigTemple>0){
				//大庙个数
				LButton bigNum = new LButton(GangMainScreen.bigTemple+"",60,123,20,10);
				bigNum.setFontColor(LColor.yellow);
				bigNum.setFont(LFont.getFont(10));
				bigNum.setIsCenter(true);
				welfarePaper.add(bigNum);
				int m=GangMainScreen.bigTemple * 3000;
				LButton money_1 = new LButton(m+"",150,123,31,10);
				money_1.setFontColor(LColor.green);
				money_1.setFont(LFont.getFont(10));
				money_1.setIsCenter(true);
				welfarePaper.add(money_1);
				int p = GangMainScreen.bigTemple*3;
				LButton potions = new LButton(p+"",240,122,16,10);
				potions.setFontColor(LColor.green);
				potions.setFont(LFont.getFont(10));
				potions.setIsCenter(true);
				welfarePaper.add(potions);
				int d = GangMainScreen.bigTemple*5;
				LButton dianq = new LButton(d+"",293,123,21,10);
				dianq.setFontColor(LColor.green);
				dianq.setFont(LFont.getFont(10));
				dianq.setIsCenter(true);
				welfarePaper.add(dianq);
			}
			//小庙信息
			if(GangMainScreen.smallTemple>0){
				//小庙个数
				LButton bigNum = new LButton(GangMainScreen.smallTemple+"",60,107,20,10);
				bigNum.setFontColor(LColor.yellow);
				bigNum.setFont(LFont.getFont(10));
				bigNum.setIsCenter(true);
				welfarePaper.add(bigNum);
				int m=GangMainScreen.smallTemple * 1000;
				LButton money_1 = new LButton(m+"",150,107,31,10);
				money_1.setFontColor(LColor.green);
				money_1.setFont(LFont.getFont(10));
				money_1.setIsCenter(true);
				welfarePaper.add(money_1);
				int p = GangMainScreen.smallTemple*1;
				LButton potions = new LButton(p+"",240,106,16,10);
				potions.setFontColor(LColor.green);
				potions.setFont(LFont.getFont(10));
				potions.setIsCenter(true);
				welfarePaper.add(potions);
			}
		}
	}
	/**
	 * 显示仓库信息
	 */
	private void addStorageDate(){
		// The server is asked only while nothing is cached. A ConException leaves storagelist
		// null, and a toast appears only when its getTeger() is non-zero.
		if(storagelist==null){
			GangsSorageService s = new GangsSorageService();
			try {
				storagelist=s.getGangSorage(UserOften.userRole.getGangId());
			} catch (ConException e) {
				if(e.getTeger()!=0){
					new MyToast().showMyTost("延迟过高,请稍后再试");
				}
			}

		}
		// This runs even after a failed fetch; in that case addDates just clears the layer.
		addDates();
	}
	private void addDates(){
		// Without a list or a layer nothing can be drawn. The layer, if present, is still emptied
		// so old icons do not stay on it.
		if(storagelist==null||storageLayer==null){
			if(storageLayer!=null){
				storageLayer.clear();
			}
			return;
		}
		// Rounds up: 7 items at 3 per page give 7/3 + 1 = 3 pages, and 6 items give exactly 2.
		if((storagelist.size() % storagpagesize)!=0){
			storagsumpages =(storagelist.size()/storagpagesize)+1;
		}else{
			storagsumpages = storagelist.size()/storagpagesize;
		}
		storageLayer.clear();
		int x=0,y=0,w=49,h=52;int teger=0;
		// Starts at the first item of storagpage and stops after three icons through the teger
		// counter. Each slot sits 83 pixels to the right of the one before.
		for(int i=storagpage*storagpagesize;i<storagelist.size();i++){
			int imageId=storagelist.get(i).getEquipId();
			// The button's name is its absolute index in storagelist. doClick parses that index
			// back to read the goods id and the needed contribution, so the names stay correct
			// only until the list changes and addDates redraws.
			MyButton storagebut = new MyButton(GraphicsUtils.loadImage("assets/icon/equip/"+imageId+".png"),x,y){
				@Override
				public void doClick() {
					getEquipDialog(storagelist.get(Integer.parseInt(this.getName())).getGoodsId(),Integer.parseInt(this.getName()),storagelist.get(Integer.parseInt(this.getName())).getNeedContribution());
				}
			};
			storagebut.setSize(w, h);
			storagebut.setName(i+"");
			storageLayer.add(storagebut);
			// The info strip under each icon carries the same index and opens the detail panel for
			// that item.
			MyButton chack = new MyButton(GraphicsUtils.loadImage("assets/gang/equipinfo.png"),x,54){
				@Override
				public void doClick() {
					showEquipInfo(storagelist.get(Integer.parseInt(this.getName())).getGoodsId());
				}
			};
			chack.setSize(51, 17);
			chack.setName(i+"");
			storageLayer.add(chack);
			x=x+83;
			teger++;
			if(teger>=3){
				break;
			}
		}
	}
	/**
	 * 装备信息显示
	 */
	private void showEquipInfo(final int goodsId){
		// A goods id of 0 does nothing. Otherwise the progress dialog is started before the fetch
		// and stopped afterwards, whether or not data came back.
		if (goodsId != 0) {
			MyProgressBar.startDialog();

			EquipDate date = null;
			GetEquipInfoService s = new GetEquipInfoService();
			try {
				// A failed fetch is only logged. It leaves date null, so no panel appears.
				date = s.getInfo(goodsId,UserOften.userRole.getGangId());
			} catch (ConException e) {
				e.printStackTrace();
			}
			if(date!=null){
				String[] strongSub = (String[]) null;
				// Only one detail panel exists at a time; an earlier one is disposed before the
				// new one is built.
				if(equipDetail!=null){
					equipDetail.clear();
					equipDetail.dispose();
					equipDetail=null;
				}
				equipDetail = new LPaper(GraphicsUtils.loadImage("assets/role/equip_detail.png"),221,44);
				equipDetail.setSize(170, 250);
				// The layer from MyProgressBar.getMyLayer() is added together with the panel. The
				// close button removes it again with disMyLayer.
				LSystem.getSystemHandler().getScreen().add(MyProgressBar.getMyLayer());
				LSystem.getSystemHandler().getScreen().add(equipDetail);
				MyButton closeBut = new MyButton(GraphicsUtils.loadImage("assets/icon/button/close.png"),127,0){
					@Override
					public void doClick() {
						// Closing releases both messages and the panel. Only equipDetail is set to
						// null; the message fields keep their disposed objects until they are
						// replaced.
						if(detail_Message !=null)
						{
							detail_Message.clear();
							if(detail_Message !=null){
								detail_Message.dispose();
							}
						}
						if(text_Message !=null)
						{
							text_Message.clear();
							if(text_Message !=null){
								text_Message.dispose();
							}
						}
						if(equipDetail!=null){
							equipDetail.clear();
							equipDetail.dispose();
							equipDetail=null;
						}
						MyProgressBar.disMyLayer();
						
					}
				};
				closeBut.setSize(38, 26);
				equipDetail.add(closeBut);
				String showName=date.getEquipName();
				int showCas =date.getEquipCaste();
				int showAtt =date.getEquipAttack();//物攻
				int showMgatt = date.getEquipMgattack();//魔攻	
				int showDef = date.getEquipDefence();//防御	
				int showTizhi = date.getEquipTizhi();//体质	
				int showQuic = date.getEquipQuick();//敏捷
				int showStr = date.getEquipStrengthen();//强化 
				String eText=date.getEquipText();
				String subJoin= date.getSubJoin();
				int duanzaoNum = date.getDuanzZao();
				int level = date.getEquiLevel();
				LButton eName= new LButton(showName,12,25,90,30);//名字
				// Caste values 1 to 4 pick white, green, blue and magenta. Any other value keeps
				// the button's default colour.
				if(showCas==1){
					eName.setFontColor(LColor.white);
				}else if(showCas==2){
					eName.setFontColor(LColor.green);
				}else if(showCas==3){
					eName.setFontColor(LColor.blue);
				}else if(showCas==4){
					eName.setFontColor(new LColor(255,0,255));
				}
				eName.setFont(LFont.getFont(15));
				equipDetail.add(eName);
				
				
				String strong;
				LColor co;
				if(showStr==0){
					strong="未强化";
					co=LColor.red;
				}else{
					strong ="强化等级："+ showStr;
					co=LColor.green;
				}
				LButton eStrong=new LButton(strong,17,55,50,20);
				eStrong.setFont(LFont.getFont(10));
				eStrong.setFontColor(co);
				
				LButton equipLevel=new LButton("等级"+level,100,60,40,15);
				equipLevel.setFont(LFont.getFont(12));
				// The level shows red when the role's level is below the item's level, and green
				// otherwise.
				if(UserOften.userRole.getRoleLevel()<level){
					equipLevel.setFontColor(LColor.red);
				}else{
					equipLevel.setFontColor(LColor.green);
				}
				equipDetail.add(equipLevel);
				equipDetail.add(eStrong);
				
				LButton pingzhi = new LButton("",95,32,30,17);
				pingzhi.setFont(LFont.getFont(12));
				equipDetail.add(pingzhi);
				// The refine count sets the quality label: 1–20 普通, 21–50 优良, 51–100 完美, and 101
				// or more 圣器. A count of 0 or below leaves the label blank.
				if(duanzaoNum>=1&&duanzaoNum<=20){
					String pinzhi="普通";
					pingzhi.setText(pinzhi);
					pingzhi.setFontColor(LColor.white);
					
				}else if(duanzaoNum>=21&&duanzaoNum<=50){
					String pinzhi="优良";
					pingzhi.setText(pinzhi);
					pingzhi.setFontColor(LColor.green);
				}
				else if(duanzaoNum>=51&&duanzaoNum<101){
					String pinzhi="完美";
					pingzhi.setText(pinzhi);
					pingzhi.setFontColor(new LColor(255,0,255));
				}else if(duanzaoNum>=101){
					String pinzhi="圣器";
					pingzhi.setText(pinzhi);
					pingzhi.setFontColor(LColor.yellow);
				}
				String duanzao;
				if(duanzaoNum==0){
					duanzao="没有精炼";
				}else{
					duanzao= "精炼等级:" + duanzaoNum;
				}	
				LButton duanzaoText= new LButton(duanzao,17,70,50,20);//锻造
				duanzaoText.setFont(LFont.getFont(10));
				equipDetail.add(duanzaoText);
				// subJoin is split on commas into strengthening bonuses read by position: 0
				// attack, 1 magic attack, 2 defence, 3 tizhi, 4 agility. An empty subJoin leaves
				// strongSub null, which skips every bonus.
				if(subJoin!=""&&subJoin.length()>0){
					strongSub = subJoin.split(",");
				}

				
				StringBuffer equipText = new StringBuffer();


				// Each stat line is the base value, then +<gN/> when its strengthening bonus is
				// positive, then +<bN/> with twice the refine count when both that count and the
				// base value are positive. For example, attack 40 with bonus 6 and refine 15 gives
				// 物理攻击∶ 40+<g6/>+<b30/>.
				equipText.append("\n \n物理攻击∶　"+showAtt);//强化后数值
				if(strongSub!=null&&strongSub.length>0){
					if(Integer.parseInt(strongSub[0])>0){
						equipText.append("+<g"+strongSub[0]+"/>");
					}
				}
				int bjh=0;
				if(duanzaoNum>0&&showAtt>0&&(duanzaoNum*2)>0){
					bjh = duanzaoNum*2;
					equipText.append("+<b"+bjh+"/>");
				}	
				
				equipText.append("\n魔法攻击∶　"+showMgatt+"".trim());//强化后数值
				if(strongSub!=null&&strongSub.length>0){
					if(Integer.parseInt(strongSub[1])>0){
						equipText.append("+<g"+strongSub[1]+"/>");
					}
				}
				if(duanzaoNum>0&showMgatt>0&(duanzaoNum*2)>0){
					bjh = duanzaoNum*2;
					equipText.append("+<b"+bjh+"/>");
				}
				equipText.append("\n防御值∶　"+showDef);
				if(strongSub!=null&&strongSub.length>0){
					if(Integer.parseInt(strongSub[2])>0){
						equipText.append("+<g"+strongSub[2]+"/>");
					}
				}
				if(duanzaoNum>0&showDef>0&(duanzaoNum*2)>0){
					bjh = duanzaoNum*2;
					equipText.append("+<b"+bjh+"/>");
				}
				equipText.append("\n体质值∶　"+showTizhi);
				if(strongSub!=null&&strongSub.length>0){
					if(Integer.parseInt(strongSub[3])>0){
						equipText.append("+<g"+strongSub[3]+"/>");
					}
				}
				if(duanzaoNum>0&showTizhi>0&(duanzaoNum*2)>0){
					bjh = duanzaoNum*2;
					equipText.append("+<b"+bjh+"/>");
				}
				equipText.append("\n敏捷值∶　"+showQuic);
				if(strongSub!=null&&strongSub.length>0){
					if(Integer.parseInt(strongSub[4])>0){
						equipText.append("+<g"+strongSub[4]+"/>");
					}
				}
				if(duanzaoNum>0&showQuic>0&(duanzaoNum*2)>0){
					bjh = duanzaoNum*2;
					equipText.append("+<b"+bjh+"/>");
				}
				// Any earlier attribute message is cleared and disposed before the new one
				// replaces it.
				if(detail_Message !=null)
				{
					detail_Message.clear();
					if(detail_Message !=null){
						detail_Message.dispose();
					}
				}
				// Both messages go onto the screen itself, not onto equipDetail. Their coordinates
				// fall inside the panel's area, which runs from 221,44 to 391,294.
				detail_Message = new LMessage(228,120,153,70);//属性显示层
				detail_Message.setNotTipIcon();
				detail_Message.setMessage(equipText.toString().trim());
				detail_Message.complete();
				detail_Message.setMessageFont(LFont.getFont(10));
				detail_Message.setMessageLength(20);
				detail_Message.setLeftOffset(-20); 
				detail_Message.setEnglish(true);
				detail_Message.setTopOffset(10);
				LSystem.getSystemHandler().getScreen().add(detail_Message);
				
				if(text_Message !=null)
				{
					text_Message.clear();
					if(text_Message !=null){
						text_Message.dispose();
					}
				}
				text_Message = new LMessage(228,190,153,70);//描述显示层 
				text_Message.setMessage(" "+eText);
				text_Message.setMessageLength(10);
				text_Message.setMessageFont(LFont.getFont(12));
				text_Message.complete();
				text_Message.setNotTipIcon();
				LSystem.getSystemHandler().getScreen().add(text_Message);
			}
			MyProgressBar.stopDialog();
		}
	}
	/**
	 * 弹出提示框
	 */
	private void getEquipDialog(final int goodsId,final int number,final int contribution) {
		// Confirming withdraws the item with type 0 when goodsId is positive; cancelling only
		// closes the dialog. number is the item's index in storagelist and contribution is its
		// cost, and both are passed on to getEquip.
		final MyDialog dialog = new MyDialog();
		View.OnClickListener listener_1= new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dialogDimiss();
				if (goodsId > 0) {
					getEquip(0, goodsId,number,contribution);
				}
			}
		};
		View.OnClickListener listener_2 = new View.OnClickListener() {


			@Override
			public void onClick(View v) {
				dialog.dialogDimiss();
				if (goodsId > 0) {
				}
			}
		};
		dialog.showMyDialog("需要"+contribution+"贡献领取", listener_1,"领取", listener_2, "取消");
	}
	/**
	 * Runs on the calling thread, with the server call between startDialog and stopDialog. type
	 * only changes the success text, and the one caller here passes 0.
	 */
	private void getEquip(final int type ,final int goodsId,final int number,final int contribution){
		MyProgressBar.startDialog();
		GangGetoutEquipService s = new GangGetoutEquipService();
		try {
			int comm = s.getoutEquip(type,UserOften.userRole.getGangId(),goodsId);
			String str = "";
			// Code 0 means success, 1–3 a generic failure, and 4–9 specific reasons. An unlisted
			// code shows an empty toast.
			switch (comm) {
			case 0:
				if(type==0){
					str = "取出装备成功";
				}else if(type==1){
					str = "丢弃装备成功";
				}
				break;
			case 1:
				str = "操作失败,请稍后再试";
				break;
			case 2:
				str = "操作失败,请稍后再试";
				break;
			case 3: 
				str = "操作失败,请稍后再试";
				break;
			case 4:
				str = "帮会没有仓库";
				break;
			case 5:
				str = "该物品已经被人领取了";
				break;
			case 6:
				str = "帮会不存在";
				break;
			case 7:
				str = "取出装备不存在";
				break;
			case 8:
				str = "您的贡献值不够";
				break;
			case 9:
				str = "权限不足";
				break;
			}
			MyToast toast = new MyToast();
			toast.showMyTost(str);
			if(comm==0){
				// On success the item is removed from the cached list by index, and storagepage
				// steps back if its first slot is now past the end. For example, 7 items with page
				// 2 showing item 6: after removal 2*3 >= 6, so page 1 is shown. The list is still
				// cached, so addStorageDate only redraws it.
				if(storagelist!=null&&storagelist.size()>number){
					storagelist.remove(number);
					if(storagpage>0&&storagpage*storagpagesize>=storagelist.size()){
						storagpage--;
					}
					addStorageDate();
				}
				if(type==0){
					//用户减贡献值
					if(GangMember.gangMemberDate!=null){
						for(int i=0;i<GangMember.gangMemberDate.size();i++){
							if(GangMember.gangMemberDate.get(i).getMemberID()==Integer.parseInt(User.userroleid, 16)){
								GangMember.gangMemberDate.get(i).setMemberContribute(GangMember.gangMemberDate.get(i).getMemberContribute()-contribution);
								break;
							}
						}
					}
				}
				//刷新人物装备
				new Thread(){
					public void run() {
						UserEquipService ue = new UserEquipService();
						try {
							UserOften.userEquip = ue.sendUserEquipInfo();
						} catch (ConException e) {
							e.printStackTrace();
						} catch (UserRoleException e) {
							e.printStackTrace();
						}
					};
				}.start();
			}
			MyProgressBar.stopDialog();
		} catch (ConException e) {
			MyProgressBar.stopDialog();
			e.printStackTrace();
		}
	}
	/**
	 * 添加页面按钮
	 */
	private void addButtons(){
		// Only positions 1 and 2 get the deposit button and its equipment panel. The panel is
		// built here but shown only when takein is clicked.
		if(GangMainScreen.selfPosition==1||GangMainScreen.selfPosition==2){
			MyButton takein = new MyButton(GraphicsUtils.loadImage("assets/gang/takein.png"), 250, 156){
				@Override
				public void doClick() {
					// A deposit needs loaded equipment and fewer than 9 stored items, which is
					// three full storage pages.
					if(UserOften.userEquip!=null){
						if(storagelist!=null&&storagelist.size()>=9){
							new MyToast().showMyTost("仓库已满,请先清理");
						}else{
							addEquipList();
						}
					}
				}
			};
			takein.setSize(66, 25);
			welfarePaper.add(takein);
			if(equipPaper!=null){
				equipPaper.clear();
				equipPaper.dispose();
				equipPaper=null;
			}
			equipPaper = new LPaper(GraphicsUtils.loadImage("assets/gang/equipList.png"),303,45);
			equipPaper.setSize(175, 225);
			if(equipList!=null){
				equipList.clear();
				equipList.dispose();
				equipList=null;
			}
			equipList = new LLayer(12,25,148,143);
			equipPaper.add(equipList);
		}
		MyButton getJiangli = new MyButton(GraphicsUtils.loadImage("assets/gang/lingqu.png"), 245, 63){
			@Override
			public void doClick() {
				lingquJiangliDialog();
			}
		};
		getJiangli.setSize(65, 29);
		// Shows gangLevel. This is also the contribution cost named in the claim dialog and
		// subtracted after a successful claim.
		LButton needValue = new LButton(GangMainScreen.gangLevel+"",261,45,15,12);
		needValue.setFont(LFont.getFont(12));
		needValue.setFontColor(LColor.green);
		welfarePaper.add(needValue);
		
		welfarePaper.add(getJiangli);
		MyButton last = new MyButton(GraphicsUtils.loadImage("assets/gang/last.png"), 25, 184){
			@Override
			public void doClick() {
				// Storage paging stays between 0 and storagsumpages - 1 and redraws only the
				// storage layer.
				if(storagpage-1>=0){
					storagpage=storagpage-1;
					addDates();
				}
			}
		};
		last.setSize(24, 51);
		welfarePaper.add(last);
		MyButton next = new MyButton(GraphicsUtils.loadImage("assets/gang/next.png"), 281, 184){
			@Override
			public void doClick() {
				if(storagpage+1<storagsumpages){
					storagpage=storagpage+1;
					addDates();
				}
			}
		};
		next.setSize(24, 51);
		welfarePaper.add(next);
	}
	/**
	 * 福利领取提示框
	 */
	private void lingquJiangliDialog(){
		final MyDialog dialog = new MyDialog();
		// Confirming starts the claim; cancelling only closes the dialog.
		View.OnClickListener listener_1 = new View.OnClickListener() {


			@Override
			public void onClick(View v) {
				dialog.dialogDimiss();
				lingquJiangli();
			}
		};
		View.OnClickListener listener_2 = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dialogDimiss();
			}
		};
		dialog.showMyDialog("领取当日福利需消耗"+GangMainScreen.gangLevel+"贡献值", listener_1, "确定", listener_2, "取消");
	}
	/**
	 * 领取福利
	 */
	private void lingquJiangli(){
		// The claim runs on a new thread, so the server call stays off the caller's thread. The
		// progress dialog is started and stopped inside that thread.
		new Thread(){
			public void run() {
				MyProgressBar.startDialog();
				GetGangWelfareService s = new GetGangWelfareService();
				try {
					int comm = s.getWelfare(UserOften.userRole.getGangId());
					String str = "";
					// Code 0 means success, 1–4 a generic failure, 5 too little contribution, 6
					// already claimed today, 7 no such gang, and 8 not a member.
					switch (comm) {
					case 0:
						str = "恭喜,领取当日福利成功";
						break;
					case 1:
						str = "领取失败,请稍后再试";
						break;
					case 2:
						str = "领取失败,请稍后再试";
						break;
					case 3:
						str = "领取失败,请稍后再试";
						break;
					case 4:
						str = "领取失败,请稍后再试";
						break;
					case 5:
						str = "您的贡献值不足";
						break;
					case 6:
						str = "当日福利您已经领取过了";
						break;
					case 7:
						str = "帮会不存在";
						break;
					case 8:
						str = "帮会成员不存在";
						break;
					}
					new MyToast().showMyTost(str);
					// On success the current member's cached contribution drops by gangLevel, the
					// same cost the dialog names, and then the role data is reloaded.
					if(comm==0){
						//用户减贡献值
						if(GangMember.gangMemberDate!=null){
							//帮会成员信息
							for(int i=0;i<GangMember.gangMemberDate.size();i++){
								if(GangMember.gangMemberDate.get(i).getMemberID()==Integer.parseInt(User.userroleid, 16)){
									GangMember.gangMemberDate.get(i).setMemberContribute(GangMember.gangMemberDate.get(i).getMemberContribute()-GangMainScreen.gangLevel);
									break;
								}
							}
							
						}
						upDateUserMoneyAndPros();
					}
				} catch (ConException e) {
					e.printStackTrace();
				}
				MyProgressBar.stopDialog();
			};
		}.start();
	
	}
	/**
	 * 领取完福利更新人物属性
	 */
	private void upDateUserMoneyAndPros(){
		new Thread(){
			public void run() {
				try {
					// Properties and potions are always reloaded; role info is reloaded only when
					// gangLevel is at least 1. An exception from an earlier call skips the calls
					// after it.
					UserProService ps = new UserProService();
					UserOften.userPros = ps.sendUserPro();
					UserPotionService ups =  new UserPotionService();
					UserOften.userPotion = ups.sendProtion();
					if(GangMainScreen.gangLevel>=1){
						UserRoleService us = new UserRoleService();
						UserOften.userRole = us.sendUserRoleInfo();
					}
				} catch (ConException e) {
					e.printStackTrace();
				} catch (UserRoleException e) {
					e.printStackTrace();
				}
			};
		}.start();
	
	}
	/**
	 * 添加人物装备背包
	 */
	private void addEquipList() {
		// The panel and its list layer are created again if the close button disposed them, so the
		// deposit view can be reopened.
		if(equipPaper==null){
			equipPaper = new LPaper(GraphicsUtils.loadImage("assets/gang/equipList.png"), 303,45);
			equipPaper.setSize(175, 225);
		}
		if(equipList==null){
			equipList = new LLayer(12, 25, 148, 143);
			equipPaper.add(equipList);
		}
		if (equipPaper != null) {
			// The layer from MyProgressBar.getTrasnLayer() is added together with the panel. The
			// close button takes it away with disMyLayer.
			LSystem.getSystemHandler().getScreen().add(MyProgressBar.getTrasnLayer());
			LSystem.getSystemHandler().getScreen().add(equipPaper);
		}
		if (UserOften.userRole != null) {
			// Only the first comma-separated field is used, because the loop breaks at index 0. A
			// first field of 11 gives bagNum 12.
			String[] num = UserOften.userRole.getBagNum().split(",");
			for (int i = 0; i< num.length; i++) {
				if(i==0)
				{
					bagNum = Integer.parseInt(num[i])+1;
					break;	
				}
			}
		}
		// Pages are bagNum divided by 6, rounded up: 12 gives 2 pages and 13 gives 3.
		sumpages = bagNum/pagesize;
		if(bagNum % pagesize !=0){
			sumpages =bagNum/pagesize+1;
		}else{
			sumpages= bagNum/pagesize;
		}
		// Buttons come first so the page label exists. Then the equipment list is rebuilt, and
		// then the frames, whose addDate fills in names from equip.
		addEquipPaperButtons();
		updateEquip();
		addEquipFarame();
	}
	
	/**
	 * 更新人物装备数据
	 */
	private void updateEquip() {
		// Built fresh each time the panel opens. With no equipment loaded it stays empty, so every
		// frame is left blank.
		equip  = new ArrayList<EquipDate>();
		if(UserOften.userEquip!=null){
			for(EquipDate ue  : UserOften.userEquip){
				if(ue.getEquiOn()==0){
					equip.add(ue);
				}
			}
		}
	}
	/**
	 * 添加装备按钮
	 */
	private void addEquipPaperButtons(){
		//下一页
		MyButton nextBut = new MyButton(GraphicsUtils.loadImage("assets/store/next.png"), 127, 172){
			@Override
			public void doClick() {
				// Next and previous keep page between 0 and sumpages - 1 and rebuild the frames
				// for the new page.
				if(page+1 < sumpages)
				{
					page++;
					addEquipFarame();
				}
				
			}
		};
		nextBut.setSize(32, 19);
		equipPaper.add(nextBut);
		//上一页
		MyButton lastBut = new MyButton(GraphicsUtils.loadImage("assets/store/last.png"),18,172){
			@Override
			public void doClick() {
				if(page-1>=0)
				{
					page--;
					addEquipFarame();
				}
			}
		};
		lastBut.setSize(32, 19);
		equipPaper.add(lastBut);
		//页码
		pages = new LButton("",67,172,36,17);
		pages.setIsCenter(true);
		pages.setFont(LFont.getFont(11));
		equipPaper.add(pages);
		
		MyButton close = new MyButton(GraphicsUtils.loadImage("assets/escort/cancle.png"), 60, 195){
			@Override
			public void doClick() {
				// Closing disposes the panel and the list layer and sets both to null, which makes
				// addEquipList build new ones next time. page keeps its value across reopenings.
				MyProgressBar.disMyLayer();
				if(equipPaper!=null){
					equipPaper.clear();
					equipPaper.dispose();
					equipPaper=null;
				}
				if(equipList!=null){
					equipList.clear();
					equipList.dispose();
					equipList=null;
				}
				if(bagFarame!=null){
					bagFarame.clear();
				}
			}
		};
		close.setSize(50, 21);
		equipPaper.add(close);
	}
	/**
	 * 添加装备框
	 */
	private void addEquipFarame(){
		// The layer and the frame list are emptied first, so only the current page's frames
		// remain.
		equipList.clear();
		if(bagFarame!=null)
		{
			bagFarame.clear();
		}
		int ex=0,ey=0,ew=148,eh=22,mark=0;
		// With bagNum 0 nothing is drawn and addDate is not called.
		if(bagNum != 0){
			bagFarame= new ArrayList<MyButton>();
			// Frames run from page*6 up to bagNum, stacked 24 pixels apart. Bag slots past the end
			// of equip still get frames, which addDate leaves blank.
			for(int bagIndex = page * pagesize; bagIndex < bagNum ; bagIndex++)
			{
				MyButton equipframe = new MyButton(GraphicsUtils.loadImage("assets/gang/farme.png"), ex, ey)
				{

					@Override
					public void doClick() {
						// The frame's name is its absolute index into equip; clicks on slots with
						// no item are ignored.
						int index = Integer.parseInt(this.getName());
						if(index<equip.size()){
							takeEquipInDialog(equip.get(index).getGoodsId(),equip.get(index).getEquipName(),index);
						}
					}	
				};
				equipframe.setSize(ew, eh);
				equipframe.setName(bagIndex + "");
				// mark counts the frames already added. Once six are on the page, the loop stops
				// before adding another.
				if( mark > pagesize-1)//如果当前装备数大于本页显示最大装备数则跳出循环
				{
					break;
				} 
				//mark当前画布描绘到第几个装备
				bagFarame.add(equipframe);
				equipList.add(equipframe);				
				ey+=24;
				mark++;
			}
				equipPaper.add(equipList);	
				addDate();		
		}
	}
	private void takeEquipInDialog(final int goodsId,final String name,final int index) {
		final MyDialog dialog = new MyDialog();
		// Confirming deposits the item. index is the item's position in equip, so it can be
		// removed locally on success.
		View.OnClickListener listener_1= new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dialogDimiss();
				addEquipIn(goodsId, name, index);
			}
		};
		View.OnClickListener listener_2 = new View.OnClickListener() {


			@Override
			public void onClick(View v) {
				dialog.dialogDimiss();
			}
		};
		dialog.showMyDialog("确定添加["+name+"]吗", listener_1,"放入", listener_2, "取消");
	}
	/**
	 * 添加装备
	 * @param goodsId
	 */
	private void addEquipIn(int goodsId,String name,final int index){
		// A goods id of 0 is ignored. This runs on the calling thread without the progress dialog.
		if(goodsId!=0){
			GangAddEquipService s = new GangAddEquipService();
			try {
				int comm = s.addEquip(UserOften.userRole.getGangId(), goodsId, name);
				String str = "";
				// Code 0 means success, 1–3 a generic failure, 4 item not owned, 5 no such gang, 6
				// no storage service, 7 storage full, and 8 not enough permission.
				switch (comm) {
				case 0:
					str = "操作成功";
					break;
				case 1:
					str = "操作失败,请稍后再试";
					break;
				case 2:
					str = "操作失败,请稍后再试";
					break;
				case 3:
					str = "操作失败,请稍后再试";
					break;
				case 4:
					str = "你没有该装备";
					break;
				case 5:
					str = "帮会不存在";
					break;
				case 6:
					str = "帮会没有开通仓库服务";
					break;
				case 7:
					str = "仓库已满";
					break;
				case 8:
					str = "您的权限不够";
					break;
				}
				MyToast toast = new MyToast();
				toast.showMyTost(str);
				if(comm==0){
					// Success sets the cached storage list to null so addStorageDate fetches it
					// again with the new item. It also removes the item from equip by index,
					// relabels the frames, and reloads the role's equipment in the background.
					storagelist=null;
					addStorageDate();
					equip.remove(index);
					addDate();
					new Thread(){
						public void run() {
							UserEquipService us = new UserEquipService();
							try {
								UserOften.userEquip = us.sendUserEquipInfo();
							} catch (ConException e) {
								e.printStackTrace();
							} catch (UserRoleException e) {
								e.printStackTrace();
							}
						};
					}.start();
					
				}
			} catch (ConException e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * 更新页面
	 */
	private void addDate(){
		int yeshu;
		// The label never reads x/0: when sumpages is 0 it shows page/1.
		if(sumpages<1){
			yeshu=1;
		}else{
			yeshu=sumpages;
		}
		if(pages!=null)
		{
			pages.setText((page + 1)+"/"+ yeshu);
		}
		if(bagFarame!=null){
			// Frame i on a page shows equip entry page*6 + i, so on page 1 frame 2 shows entry 8.
			// Frames past the end of the list are blanked, so a removed item's name disappears.
			for(int i=0;i<bagFarame.size();i++){
				if(equip!=null){
					if(page*pagesize+i<equip.size()){
						String equipName = equip.get(page*pagesize+i).getEquipName();
						int nameColor = equip.get(page * pagesize + i).getEquipCaste();
						if(bagFarame.get(i)!=null){
							bagFarame.get(i).setText(equipName);
							bagFarame.get(i).setIsDrawColor(true);
							bagFarame.get(i).setFont(LFont.getFont(12));
							
							// Uses the same caste colours as the name in the detail panel.
							if (nameColor == 1) {
								bagFarame.get(i).setFontColor(LColor.white);
							}else if (nameColor == 2) {
								bagFarame.get(i).setFontColor(LColor.green);
							}
							else if (nameColor == 3) {
								bagFarame.get(i).setFontColor(LColor.blue);
							}
							else if (nameColor == 4) {
								bagFarame.get(i).setFontColor(LColor.magenta);
							}
						}
				} else{
					if(bagFarame.get(i)!=null){
						bagFarame.get(i).setText("");
					}
				}
				}
			}
		}
	}
	
	/**
	 * Releases every paper, layer, frame and message this object created, and drops the cached
	 * storage list so the next showGangWelfare fetches storage again. The paging fields keep their
	 * values.
	 */
	public void clearCache(){
		if(welfarePaper!=null){
			welfarePaper.clear();
			welfarePaper.dispose();
			welfarePaper=null;
		}
		if(storageLayer!=null){
			storageLayer.clear();
			storageLayer.dispose();
			storageLayer=null;
		}
		if(equipList!=null){
			equipList.clear();
			equipList.dispose();
			equipList=null;
		}
		if(equipPaper!=null){
			equipPaper.clear();
			equipPaper.dispose();
			equipPaper=null;
		}
		if(storagelist!=null){
			storagelist.clear();
			storagelist=null;
		}
		if(bagFarame!=null){
			for(MyButton button : bagFarame){
				if(button!=null){
					button.dispose();
				}
			}
			bagFarame.clear();
			bagFarame=null;
		}
		if(detail_Message !=null)
		{
			detail_Message.clear();
			if(detail_Message !=null){
				detail_Message.dispose();
			}
			detail_Message=null;
		}
		if(text_Message !=null)
		{
			text_Message.clear();
			if(text_Message !=null){
				text_Message.dispose();
			}
			text_Message=null;
		}
		if(equipDetail!=null){
			equipDetail.clear();
			equipDetail.dispose();
			equipDetail=null;
		}
	}
	
}
