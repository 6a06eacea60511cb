/*
 * Builds the formation panel where the player picks one of their formations from a six-cell grid,
 * places the role and pets into its slots and submits the arrangement. showBazhentu assembles the
 * background, formation buttons, paged head strip and page and start buttons. Picking a formation
 * runs showZhenfa, which lays out one slot per entry of the formation's rank list and, for the
 * formation in use, restores the saved arrangement. Clicking a head stores its id and image in
 * index and img and reveals the slot frames; clicking a frame then places that head, recording
 * positions in roleLoc and petOutStr. The start button reads the click array and passes ids and
 * 1-based positions to startZhenfa.
 */
package com.ixmelia.xiyou.component;

import com.ixmelia.xiyou.component.mycomponent.MyButton;
import com.ixmelia.xiyou.domain.NowBazhentu;
import com.ixmelia.xiyou.domain.UserOften;
import com.ixmelia.xiyou.domain.Zhenfa;
import com.ixmelia.xiyou.exception.ConException;
import com.ixmelia.xiyou.exception.UserRoleException;
import com.ixmelia.xiyou.screen.RoleInfoScreen;
import com.ixmelia.xiyou.screen.utils.LeadPaper;
import com.ixmelia.xiyou.service.PresentZhenfaService;
import com.ixmelia.xiyou.service.UserPetService;
import com.ixmelia.xiyou.service.ZhenfaStartService;
import com.ixmelia.xiyou.utils.MyProgressBar;
import com.ixmelia.xiyou.utils.MyToast;

import java.util.HashMap;
import java.util.Map;

import org.loon.framework.android.game.core.graphics.LColor;
import org.loon.framework.android.game.core.graphics.LFont;
import org.loon.framework.android.game.core.graphics.LImage;
import org.loon.framework.android.game.core.graphics.component.LButton;
import org.loon.framework.android.game.core.graphics.component.LLayer;
import org.loon.framework.android.game.core.graphics.component.LPaper;
import org.loon.framework.android.game.utils.GraphicsUtils;

/**
 * 获得购买阵法
 *
 */
public class UserBazhentu {
	
	/**
	 * Slot panels of the opened formation; nine are allocated but showZhenfa fills only the first
	 * rank.length entries.
	 */
	LPaper[] paper;//阵法位置
	/**
	 * Set by head clicks and while restoring, and used as the background of the next head placed
	 * into a slot.
	 */
	LImage img;//当前选中的头像
	/**
	 * Highlight overlays, one per slot, named with their slot index; hidden until a head is
	 * clicked, and clicking one places the selected head there.
	 */
	LPaper[] paperFrame = null;
	/**
	 * Heads placed in slots, one entry per slot; entries are named with a pet id or "figure", and
	 * restoring a saved arrangement puts the role in entry 0.
	 */
	LPaper[] click = null;
	
	/**
	 * Name of the selected head: a pet id as text, or "figure" for the role.
	 */
	String index;
	
	/**
	 * Id of the formation last opened with showZhenfa; the start button submits it.
	 */
	int id = 0;
	/**
	 * 1-based position of the role in the rank list, or 0 when the role is not placed; startZhenfa
	 * refuses to submit while it is 0.
	 */
	int roleLoc = 0;
	
	/**
	 * Written on placement and restore; submission reads only ids that are still present in click.
	 */
	Map<Integer,Integer> petOutStr = new HashMap<>();//name,loction
	
	LLayer headList;
	LLayer zhenfaText;
	LLayer zhenfaOperation;
	
	/**
	 * Page count computed in initHead; the next-page button stops before it.
	 */
	int sumpages = 0;
	int pagesize = 5;
	/**
	 * Stays false until a formation has been opened, so the start button does nothing before then.
	 */
	boolean isClickExe = false;
	/**
	 * Role position saved on the server for the formation in use; 0 means the role was not placed.
	 */
	byte roleLoction = 0;
	
	/**
	 * 关闭所有八阵图中的对象
	 */
	public void closeBazhentu(){
		//上次出战人员
		if(petStr != null){
			petStr = null;
		}
		
		//主八阵图
		if(paper != null){
			// Entries past rank.length were never created, hence the null check.
			for(int i=0 ; i<paper.length ; i++){
				if(paper[i] != null){
					paper[i].dispose();
				}
			}
			paper = null;
		}
		
		if(paperFrame != null){
			for(int i=0 ; i<paperFrame.length ; i++){
				paperFrame[i].dispose();
				paperFrame[i]=null;
			}
			paperFrame = null;
		}
		
		if(petOutStr != null){
			petOutStr.clear();
			petOutStr = null;
		}
		
		if(zhenfaText != null){
			zhenfaText.dispose();
			zhenfaText = null;
		}
		
		if(zhenfaOperation != null){
			zhenfaOperation.dispose();
			zhenfaOperation = null;
		}
	}
	
	/**
	 * Root panel returned by showBazhentu; the head strip and formation layers are added to it.
	 */
	LPaper bazhentu = null;
	/**
	 * 展示八阵图
	 */
	public  LPaper showBazhentu() {
		// 背景
		bazhentu = new LPaper(
				GraphicsUtils.loadImage("assets/role/zhenfa.png"),11, 44);
		bazhentu.setSize(452, 263);
		//阵法
		LLayer ZhenfaFarme = new LLayer(209,70,243,115);
		MyButton userZhenfa;
		MyButton zhenfaLock;
		String zhenfaId;
		if(UserOften.userZhenfa != null){
			for (int i = 0; i < UserOften.userZhenfa.size(); i++) {
				final int temp = i;
				// Each button is named with its list index, so doClick looks the formation back up
				// by that index.
				userZhenfa = new MyButton(1, 1, 47, 49) {
					public void doClick() {
						showZhenfa(UserOften.userZhenfa.get(Integer.parseInt(this.getName())),bazhentu);
					}
				};
				zhenfaId = UserOften.userZhenfa.get((temp)).getZhenfaId()+"";
				userZhenfa.setBackground("assets/zhenfa/"+zhenfaId+".png");
				if (temp == 0) {
					userZhenfa.setLocation(9, 7);
				} else if (temp == 1) {
					userZhenfa.setLocation(67, 7);
				} else if (temp == 2) {
					userZhenfa.setLocation(125, 7);
				} else if (temp == 3) {
					userZhenfa.setLocation(183,7);
				} else if (temp == 4) {
					userZhenfa.setLocation(9,54);
				} else if (temp == 5) {
					userZhenfa.setLocation(67, 54);
				} 
				userZhenfa.setSize(47,49);
				userZhenfa.setName(i+"");
				ZhenfaFarme.add(userZhenfa);
			}
		}
		// Fills the remaining cells up to six with lock buttons that only show a toast; with 2
		// owned formations, cells 2 to 5 are locked.
		for (int i = UserOften.userZhenfa == null ? 0 : UserOften.userZhenfa.size(); i < 6; i++) {
			final int temp = i;
			zhenfaLock = new MyButton(GraphicsUtils.loadImage("assets/zhenfa/lock.png"), 1, 1) {
				public void doClick() {
					new MyToast().showMyTost("您还未激活此阵法！");
				}
			};
			zhenfaLock.setSize(47,49);
			if (temp == 0) {
				zhenfaLock.setLocation(9, 7);
			} else if (temp == 1) {
				zhenfaLock.setLocation(67, 7);
			} else if (temp == 2) {
				zhenfaLock.setLocation(125, 7);
			} else if (temp == 3) {
				zhenfaLock.setLocation(183,7);
			} else if (temp == 4) {
				zhenfaLock.setLocation(9,54);
			} else if (temp == 5) {
				zhenfaLock.setLocation(67, 54);
			}
			ZhenfaFarme.add(zhenfaLock);
		}
		
		//人物信息
		initHead(bazhentu);
		
		//上页
		MyButton last = new MyButton(GraphicsUtils.loadImage("assets/zhenfa/lastBut.png"), 6, 4) {
			public void doClick() {
				// The page index lives in RoleInfoScreen.petHeadPage, and the head strip is
				// rebuilt for the new page.
				if(RoleInfoScreen.petHeadPage-1 >= 0){
					RoleInfoScreen.petHeadPage--;
					initHead(bazhentu);
				}
			}
		};
		last.setSize(29,55);
		bazhentu.add(last);
		//下页
		MyButton next = new MyButton(GraphicsUtils.loadImage("assets/zhenfa/nextBut.png"), 416, 4) {
			public void doClick() {
				if(RoleInfoScreen.petHeadPage+1 < sumpages){
					RoleInfoScreen.petHeadPage++;
					initHead(bazhentu);
				}
			}
		};
		next.setSize(29,55);
		bazhentu.add(next);
		//启用
		MyButton saveBut = new MyButton(GraphicsUtils.loadImage("assets/zhenfa/startBut.png"), 409, 194) {
			public void doClick() {
				if(isClickExe){
					StringBuffer petId = new StringBuffer();
					StringBuffer petLoc = new StringBuffer();
					// Collects every placed pet but not the role: pets 12 at position 1 and 15 at
					// position 3 send "12,15," and "1,3,", while the role position goes separately
					// as roleLoc.
					for(int i = 0; i < click.length; i++){
						if(click[i] != null && click[i].getName() != "figure"){
							petLoc.append(petOutStr.get(Integer.parseInt(click[i].getName()))+",");
							petId.append(click[i].getName()+",");
						}
					}
					startZhenfa(id,petId.toString(),petLoc.toString(),bazhentu);
				} 
			}
		};
		saveBut.setSize(41 ,66);
		bazhentu.add(saveBut);
		
		bazhentu.add(ZhenfaFarme);
		
		return bazhentu;
	}
	
	/**
	 * Advances the guide only at step 10; startZhenfa does the same for step 11 after a successful
	 * start.
	 */
	public void showLeadTaskTen(){
		if(LeadPaper.leadTaskNum == 10){
			LeadPaper.startLead();
		}
	}
	
	String roleHead = "";
	String[] petStr = null;
	/**
	 * Rebuilds the head strip for the current page: the role head at the left, then up to five pet
	 * heads starting at index petHeadPage*pagesize.
	 */
	private void initHead(LPaper bazhentu){
		
		if(headList != null){
			headList.dispose();
		}
		
		headList = new LLayer(49,2,362,61);
		//人物头像
		if(UserOften.userRole != null){
			// Vocation ids 1-5 pick the role head image; any other id keeps the previous roleHead
			// value.
			if (UserOften.userRole.getVocationid() == 1) {
			roleHead="monk_1.png";
			} else if (UserOften.userRole.getVocationid() == 2) {
			roleHead="lady_1.png";
			} else if (UserOften.userRole.getVocationid() == 3) {
			roleHead="scholar_1.png";
			} else if (UserOften.userRole.getVocationid() == 4) {
			roleHead="assassin_1.png";
			} else if (UserOften.userRole.getVocationid() == 5) {
			roleHead="warrior_1.png";
			}
			
			int px = 62,py = 1, pw = 55,ph = 57, tager = 0;
			if(UserOften.userPet != null){
				sumpages = UserOften.userPet.size() / pagesize;
				//总页面
				if(UserOften.userPet.size() % pagesize != 0){
					sumpages = UserOften.userPet.size() / pagesize + 1;
				}else{
					sumpages = UserOften.userPet.size() / pagesize;
				}
				//取值范围
				for(int i=RoleInfoScreen.petHeadPage * pagesize ; i<UserOften.userPet.size() && tager <= 4; tager++,i++){
					String petIdStr = UserOften.userPet.get(i).getPetId()+"";
					String petPath = UserOften.userPet.get(i).getPetPicName()+"";
					int state = UserOften.userPet.get(i).getPetstate();
					MyButton pet = new MyButton("assets/pet/head/" + petPath + ".png"){
						// Selecting a head only reveals the frames and remembers its id and image;
						// placement happens when a frame is clicked.
						public void doClick() {
							if(paperFrame != null){
								for(int j = 0; j < paperFrame.length; j++){
									paperFrame[j].setVisible(true);
								}
							}
							index = petIdStr;
							img = new LImage("assets/pet/head/" + petPath + ".png");
						}
					};
					if(state == 2){
						pet.setText("镇");
						pet.setFontColor(LColor.yellow);
					}
					pet.setLocation(px, py);
					pet.setSize(pw,ph);
					px += 61;
					headList.add(pet);
				}
			}
			
			bazhentu.add(headList);
		}
		// Built with whatever roleHead holds; selecting it sets index to "figure".
		MyButton role = new MyButton("assets/icon/role/" + roleHead) {
			public void doClick() {
				if(paperFrame != null){
					for(int j = 0; j < paperFrame.length; j++){
						paperFrame[j].setVisible(true);
					}
				}
				index = "figure";
				img = new LImage("assets/icon/role/" + roleHead);
			}
		}; 
		role.setLocation(1, 2);
		role.setSize(55, 57);
		headList.add(role);
		
		
	}
	
	/**
	 * Opens one formation: replaces the text and slot layers, creates one slot per rank entry,
	 * restores saved placements for the formation in use and adds the layers to the panel, all
	 * inside the progress dialog.
	 */
	private void showZhenfa(Zhenfa zhenfa,LPaper bazhentu) {
		MyProgressBar.startDialog();
		isClickExe = true;
		if(zhenfaText != null){
			zhenfaText.dispose();
			zhenfaText = null;
		}
		
		zhenfaText = new LLayer(209,192,180,70);
		
		if(zhenfaOperation != null){
			zhenfaOperation.dispose();
			zhenfaOperation = null;
		}
		
		zhenfaOperation = new LLayer(7,66,187,194);
		
		 id = zhenfa.getZhenfaId();
		 
		String zText = zhenfa.getZhenfaText();
		int zType = zhenfa.getZhenfaType();
		
		String zName = zhenfa.getZhenfaName();
		String zSubs = new StringBuilder(String.valueOf(zhenfa.getZhenfaSubjoin())).toString();
		
		// rank lists the grid positions 1-9 used by this formation in slot order; its length sets
		// the size of click and paperFrame.
		String[] rank = zhenfa.getRank().split(",");
		
		NowBazhentu nowZhenfa = new NowBazhentu();
		PresentZhenfaService service = new PresentZhenfaService();
		
		try {
			// On a connection or role error the exception shows its own message and nowZhenfa
			// keeps the empty instance made above.
			nowZhenfa = service.obtainNowZhenfa(0);
		}catch (ConException e) {
			e.showConnException();
		} catch (UserRoleException e) {
			e.showUserRoleException();
		}
		
		click = new LPaper[rank.length];
		roleLoc = 0;
		// Saved placements are restored only for the formation the role currently uses.
		if(id == UserOften.userRole.getUserZhenfaId()){
			if(nowZhenfa != null){
				roleLoc = nowZhenfa.getRoleLoction();
				roleLoction = nowZhenfa.getRoleLoction();
				if(roleLoction != 0 ){
					img = new LImage("assets/icon/role/" + roleHead);
					// Clicking the restored role head removes it and resets roleLoc.
					click[0] = new LPaper(0,
							0,
							64, 
							55) {
						@Override
						public void doClick() {
							if(click[0].getName() == "figure" || click[0].getName().equals("figure")){
								roleLoc = 0;
							}
							this.dispose();
							click[0] = null;
						}
					};
					click[0].setBackground(img);
					click[0].setSize(55, 57);
					click[0].setName("figure");
				}
			}
			int tager = 1;
			if(nowZhenfa != null){
				// petChars is "0" when no pets are placed, otherwise alternating pet id and
				// position, e.g. "12,1,15,3" puts pet 12 at position 1 and pet 15 at position 3.
				if(!nowZhenfa.getPetChars().equals("0") &&  nowZhenfa.getPetChars() != "0"){
					 petStr = nowZhenfa.getPetChars().split(",");
					
					//petStr 依次为宠物id和位置
					for(int i = 0; i < petStr.length; i++,i++,tager++){
						if(UserOften.userPet != null){
							for(int j = 0; j < UserOften.userPet.size(); j++){
								if(UserOften.userPet.get(j).getPetId() == Integer.parseInt(petStr[i])){
									String imgName = new StringBuilder(String.valueOf(UserOften.userPet.get(j).getPetPicName())).toString();
									img = new LImage("assets/pet/head/" + imgName + ".png");
									
									click[tager] = new LPaper(0,
											0,
											64, 
											55) {
										@Override
										public void doClick() {
											for(int k = 0; k < click.length; k++){
											if(click[k] != null && click[k].getName() == this.getName()){
												if(click[k].getName() == "figure" || click[k].getName().equals("figure")){
													roleLoc = 0;
												}
												this.dispose();
												click[k] = null;
											}
											}
										}
									};
									click[tager].setBackground(img);
									click[tager].setSize(55, 57);
									click[tager].setName(petStr[i ]);
									
									petOutStr.put(Integer.parseInt(petStr[i ]), Integer.parseInt(petStr[i+1]));
									break;
								}
							}
						}
					}
				}
			}
		}
		
		if(rank.length > 0){
			paperFrame = new LPaper[rank.length];
		}
		
		//九个阵位
		paper = new LPaper[9];
		// Each frame is named with its slot index i, so positions recorded on placement are i+1,
		// not the grid value from rank.
		for(int i = 0; i<rank.length ; i++){
			int rankLoca = Integer.parseInt(rank[i]);
			paper[i] = new LPaper(GraphicsUtils.loadImage("assets/zhenfa/change.png"));
			paperFrame[i] = new LPaper(GraphicsUtils.loadImage("assets/zhenfa/select.png")){
				public void doClick() {
					// If the selected head is already placed, its first entry is disposed, so
					// placing it again moves it.
					for(int i = 0; i < click.length; i++){
						if(click[i] != null){
							if(click[i].getName() == index  || click[i].getName().equals(index)){
								click[i].dispose();
								click[i] = null;
								break;
							}
						}
					}
					// Stores the head in the first free click entry and attaches it to this
					// frame's panel; if no entry is free, nothing is placed.
					for(int i = 0; i < click.length; i++){
						if(click[i] == null){
							click[i] = new LPaper(0,
									0,
									64, 
									55) {
								@Override
								public void doClick() {
									for(int j = 0; j < click.length; j++){
									if(click[j] != null && click[j].getName() == this.getName()){
										if(click[j].getName() == "figure" || click[j].getName().equals("figure")){
											roleLoc = 0;
										}
										this.dispose();
										click[j] = null;
									}
									}
								}
							};
							click[i].setBackground(img);
							click[i].setSize(55, 57);
							click[i].setName(index);
							// For rank "5,2,8", clicking frame 0 with the role selected gives
							// roleLoc 1 although that panel sits at grid position 5.
							if(index == "figure" || index.equals("figure")){
								roleLoc = Integer.parseInt(getName()) + 1;
							}else{
								petOutStr.put(Integer.parseInt(index), Integer.parseInt(getName())+1);
							}
							paper[Integer.parseInt(getName())].add(click[i]);
								break;
						}
					}
					// Frames are hidden again, so another head must be selected before the next
					// placement.
					for(int j = 0; j < paperFrame.length; j++){
						paperFrame[j].setVisible(false);
					}
				}
			};
			paperFrame[i].setLocation(0, 0);
			paperFrame[i].setSize(55, 57);
			paperFrame[i].setVisible(false);//隐藏上次展示
			paperFrame[i].setName(i+"");
			paper[i].add(paperFrame[i]);
		// Grid positions map to columns x 126, 66, 7 and rows y 5, 68, 131: positions 1-3 are the
		// right column top to bottom, 7-9 the left.
		if(rankLoca == 1){
				paper[i].setLocation(126, 5);
			}else if(rankLoca == 2){
				paper[i].setLocation(126, 68);
			}else if(rankLoca == 3){
				paper[i].setLocation(126, 131);
			}else if(rankLoca == 4){
				paper[i].setLocation(66, 5);
			}else if(rankLoca == 5){
				paper[i].setLocation(66, 68);
			}else if(rankLoca == 6){
				paper[i].setLocation(66, 131);
			}else if(rankLoca == 7){
				paper[i].setLocation(7, 5);
			}else if(rankLoca == 8){
				paper[i].setLocation(7, 68);
			}else if(rankLoca == 9){
				paper[i].setLocation(7, 131);
			}
				
			paper[i].setSize(55, 57);
			
			zhenfaOperation.add(paper[i]);
		}
		// Attaches restored heads: the role to the panel where roleLoction equals j+1, and each
		// pet to the panel whose index plus one matches its saved position.
		if(id == UserOften.userRole.getUserZhenfaId()){
			for(int j = 0;j < paper.length;j ++){
					if(roleLoction == j + 1){
						paper[j].add(click[0]);
					}else if(!nowZhenfa.getPetChars().equals("0") &&  nowZhenfa.getPetChars() != "0") {for(int k = 0;k < petStr.length;k+=2){
						String potion = petStr[k+1];
						if(Integer.parseInt(potion) == j + 1){
							String petId = petStr[k];
							for(int d = 0;d < click.length;d++){
								if(click[d] == null || click[d].getName() != petId){
									continue;
								}
									paper[j].add(click[d]);
									}
						}
						
					    
					}
				}
					
			}
		}
		
		//阵法名称和属性
		LButton zfType = new LButton("",55,0,140,15);
		String text = "";
		// The label is shown both after the name and in the bonus line; unknown types show an
		// empty label.
		switch (zType) {
		case 1:
			text = "物理";
			break;
		case 2:
			text = "法术";
			break;
		case 3:
			text = "防御";
			break;
		case 4:
			text = "速度";
			break;
		case 5:
			text = "全属性";
			break;
		case 6:
			text = "经验";
			break;

		default:
			break;
		}
		zfType.setText(new StringBuilder(String.valueOf(zName)).append(" ").append("阵法类型:").append(text).toString());
		zfType.setFont(LFont.getFont(12));

		zhenfaText.add(zfType);
		//阵法附加属性
		LButton zfSub = new LButton("阵法附加属性:" + zSubs +" "+ text, 30, 20, 140, 20);
		zfSub.setFont(LFont.getFont(12));
		zhenfaText.add(zfSub);
		//阵法说明
		LButton zfText = new LButton(zText,30,37,140,20);
		zfText.setFont(LFont.getFont(12));
		zhenfaText.add(zfText);
		bazhentu.add(zhenfaText);
		bazhentu.add(zhenfaOperation);
		MyProgressBar.stopDialog();
	}
	
	
	/**
	 * Submits the arrangement only when the role is placed. Result 0 records the formation as the
	 * role's current one, advances the guide at step 11 and reloads the pet list on a background
	 * thread.
	 */
	private void startZhenfa(int zhenfaid, String petid, String petloc,LPaper bazhentu){
		ZhenfaStartService ser = new ZhenfaStartService();
		MyToast toast = new MyToast();
		if(roleLoc == 0){
			toast.showMyTost("阵法中必须放入角色");
		}else{
		try {
			int conn = ser.startZhenfa(zhenfaid, roleLoc, petid,petloc);
			if (conn == 0) {
				//启用阵法成功
				toast.showMyTost("阵法启用成功");
				UserOften.userRole.setUserZhenfaId(zhenfaid);
				if(LeadPaper.leadTaskNum == 11){
					LeadPaper.startLead();
				}
				new Thread(){
					public void run() {
						UserPetService service = new UserPetService();
						try {
							//重新获取宠物信息
							UserOften.userPet = service.sendUserPetInfo();
						} catch (ConException e) {
							e.printStackTrace();
						} catch (UserRoleException e) {
							e.printStackTrace();
						}
					};
				}.start();
				
			} else {
				String str = "";
				// Codes 5 and 7 have their own messages, 1-4 and 6 show the generic failure, and
				// any other code leaves the text empty.
				switch (conn) {
		           case 1:
			       str = "启用失败,请稍后再试";
			       break;
		           case 2:
			       str = "启用失败,请稍后再试";
			       break;
	               case 3:
			      str = "启用失败,请稍后再试";
			      break;
	               case 4:
			       str = "启用失败,请稍后再试";
			       break;
	               case 5:
			       str = "不能带比自己高5级以上的宠物战斗";
			       break;
	               case 6:
			       str = "启用失败,请稍后再试";
			       break;
	               case 7:
			       str = "镇守中的宠物不能出战";
			       break;

				}
				new MyToast().showMyTost(str);
			}
		} catch (ConException e) {
			e.showConnException();
		}
		}
	}
}
