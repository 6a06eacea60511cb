/*
 * Builds the pet panel of the role-info screen: a paged list of the player's cached pets, a detail
 * view of the selected pet, and buttons to free, reset, evolve and rename it. showPet builds the
 * root paper and the buttons. addPetNameFarme rebuilds the current list page, and clicking a name
 * calls showAttribute, which stores the selected pet's id, grade, state and level in fields that
 * the action dialogs then read. Each action calls a service with that id and, on success, updates
 * the shared UserOften.userPet cache and redraws. Reset and free run their service calls on
 * background threads and post redraws to the UI thread; evolve, rename and skill lookup run on the
 * calling thread.
 */
package com.ixmelia.xiyou.component;

import android.view.View;

import com.ixmelia.xiyou.component.mycomponent.MyButton;
import com.ixmelia.xiyou.domain.PetRehandle;
import com.ixmelia.xiyou.domain.SkillInformation;
import com.ixmelia.xiyou.domain.UserOften;
import com.ixmelia.xiyou.domain.UserPet;
import com.ixmelia.xiyou.exception.ConException;
import com.ixmelia.xiyou.exception.UserRoleException;
import com.ixmelia.xiyou.screen.RoleInfoScreen;
import com.ixmelia.xiyou.screen.utils.FigureUtil;
import com.ixmelia.xiyou.service.PetEvolveService;
import com.ixmelia.xiyou.service.PetFreeService;
import com.ixmelia.xiyou.service.PetRehandleService;
import com.ixmelia.xiyou.service.SkillInformationService;
import com.ixmelia.xiyou.service.UserPetRenameService;
import com.ixmelia.xiyou.service.UserPetService;
import com.ixmelia.xiyou.service.UserProService;
import com.ixmelia.xiyou.utils.MyDialog;
import com.ixmelia.xiyou.utils.MyProgressBar;
import com.ixmelia.xiyou.utils.MyToast;

import org.loon.framework.android.game.core.LInput;
import org.loon.framework.android.game.core.LSystem;
import org.loon.framework.android.game.core.graphics.LColor;
import org.loon.framework.android.game.core.graphics.LFont;
import org.loon.framework.android.game.core.graphics.LImage;
import org.loon.framework.android.game.core.graphics.component.LButton;
import org.loon.framework.android.game.core.graphics.component.LLayer;
import org.loon.framework.android.game.core.graphics.component.LMessage;
import org.loon.framework.android.game.core.graphics.component.LPaper;
import org.loon.framework.android.game.utils.GraphicsUtils;

/**
 * Each instance keeps the selection and the layers it created between calls, so the same instance
 * must serve showPet and every later click on the panel.
 */
public class PetAttribute {

	/**
	 * Page count for the pet list, computed as a rounded-up division of the cached pet count by
	 * pagesize; zero when there are no pets.
	 */
	int sumpages=0;
	/**
	 * Root paper built by showPet; the detail layers and skill button are added to it, so showPet
	 * must run before any other method that draws.
	 */
	LPaper pet = null;
	/**
	 * Id of the selected pet; 0 means nothing is selected, and the free, reset, evolve and rename
	 * actions check for that before acting.
	 */
	int id = 0;
	/**
	 * Selected pet's state as shown in showAttribute: 0 resting, 1 in battle, 2 guarding; states 1
	 * and 2 block freeing and resetting.
	 */
	int state = 0;
	/**
	 * Number of pet names shown per list page; used both to slice the list and to compute
	 * sumpages.
	 */
	int pagesize = 5;
	/**
	 * Grade of the selected pet; 0 means unset and stops showJInhuaDialog, 10 is treated as the
	 * top grade.
	 */
	int grades = 0;
	/**
	 * Level of the selected pet, checked against the level needed for evolving.
	 */
	int petLevel=0;
	LMessage skilltext;
	LLayer skillDate;
	MyButton petSkill;
	/**
	 * Absolute index into UserOften.userPet of the last clicked list entry, parsed from the
	 * button's name.
	 */
	int index;
	LPaper petImg;
	LLayer exPaper;
	LLayer petAttri;
	LLayer attriTextPaper;
	LLayer petList;
	MyDialog myDialog;
	public PetAttribute() {
	}
	
	/**
	 * Disposes the three detail layers and drops their references; skilltext is only disposed and
	 * skillDate only cleared, because skillDate is a child of the root paper that stays attached.
	 */
	public void closePetAttribute() {
		if(exPaper!=null){
			exPaper.dispose();
			exPaper = null;
		}
		if(petAttri!=null){
			petAttri.dispose();
			petAttri = null;
		}
		if(attriTextPaper!=null){
			attriTextPaper.dispose();
			attriTextPaper = null;
		}
		if(skilltext!=null){
			skilltext.dispose();
		}
		if(skillDate!=null){
			skillDate.clear();
		}
	}

	/**
	 * Creates the root paper at a fixed spot on the role screen, the list and skill-name layers
	 * inside it, works out the page count, fills the first list page and adds the four action
	 * buttons, then returns the paper for the caller to add.
	 */
	public LPaper showPet(final RoleInfoScreen role) {

		
		pet = new LPaper(GraphicsUtils.loadImage("assets/role/pet.png"));
		pet.setLocation(11, 44);
		pet.setSize(452, 263);
		
		// List layer holding up to pagesize name buttons plus the page controls; addPetNameFarme
		// clears and refills it.
		petList = new LLayer(2,2,92,172);
		skillDate = new LLayer(288,199,156,12);
		pet.add(skillDate);
		
		// 宠物名单
		pet.add(petList);
		// Ceiling division: 11 pets with pagesize 5 gives 11/5 = 2 with remainder 1, so 3 pages;
		// 10 pets gives exactly 2. With no cached list sumpages keeps its previous value.
		if(UserOften.userPet!=null){
			sumpages = UserOften.userPet.size()/pagesize;
			if(UserOften.userPet.size()%pagesize!=0){
				sumpages = UserOften.userPet.size()/pagesize+1;
			}else{
				sumpages = UserOften.userPet.size()/pagesize;
			}
		}
		// Uses RoleInfoScreen.petpage as it stands, so a page chosen earlier is shown again when
		// the panel is rebuilt.
		addPetNameFarme(role);
		// 放生
		MyButton freePet = new MyButton(GraphicsUtils
				.loadImage("assets/role/freeBut.png"), 413, 156) {
					public void doClick(){
						showFreePetDialog(role);
					}
		};
		freePet.setSize(33, 28);
		pet.add(freePet);
		// The reset, evolve and rename buttons sit at x 373, 334 and 295, each 39 pixels left of
		// the previous one, next to the free button at 413.
		MyButton chongzhu = new MyButton(GraphicsUtils
				.loadImage("assets/role/rehandle_but.png"), 373, 156) {
					public void doClick(){
						showChongzhuDialog(role);
					}
		};
		chongzhu.setSize(33, 28);
		pet.add(chongzhu);
		MyButton jinhuaBut = new MyButton(GraphicsUtils
				.loadImage("assets/role/pet_jinhua.png"), 334, 156) {
					public void doClick(){
						showJInhuaDialog(role);
					}
		};
		jinhuaBut.setSize(33, 28);
		pet.add(jinhuaBut);
		MyButton renameBut = new MyButton(GraphicsUtils
				.loadImage("assets/role/pet_rename.png"), 295, 156) {
					public void doClick(){
						PetAttribute.this.rename(role);
					}
		};
		renameBut.setSize(33, 28);
		pet.add(renameBut);
		
		return pet;
	}
	/**
	 * Checks the selected pet's grade and level against the evolve rules and the player's coins,
	 * then asks for confirmation; confirming calls submit with the computed cost.
	 */
	private void showJInhuaDialog(final RoleInfoScreen role) {
		// Without a selected pet, or before showAttribute has set a grade, nothing happens.
		if(id==0||grades==0){
			return;
		}
		// Grade 10 only shows a toast; grades above 10 fall through to the last branch and need
		// level 90.
		if(grades==10){
			new MyToast().showMyTost("您的宠物已是最高品级,无需进化");
		}else{
			if(myDialog==null){
				myDialog = new MyDialog();
			}
			String needpro = "";
			// Grades 1 to 4 need level 35; grades 5 to 8 need level 50 and also name an extra item
			// in the prompt; grade 9 and above need level 90.
			if(grades>=1&&grades<5){
				if(petLevel<35){
					new MyToast().showMyTost("35级以上宠物才能进化");
					return;
				}
			}else if(grades>=5&&grades<9){
				needpro="加宝珠一枚";
				if(petLevel<50){
					new MyToast().showMyTost("50级以上宠物才能进化");
					return;
				}
			}else{
				if(grades>=9&&petLevel<90){
					new MyToast().showMyTost("90级以上宠物才能进化");
					return;
				}
			}
			// Cost grows with grade: grade 3 gives 3*4 = 12, shown in the prompt as 12, while the
			// coin check below and the deduction in submit use 12*1000 = 12000.
			final int needMoney = grades*(grades+1);
			// Compares against the coin count cached in UserOften.userRole, not a server value, so
			// the server can still refuse with code 7.
			if(UserOften.userRole.getRoleCcoin()<needMoney*1000){
				new MyToast().showMyTost("您的钱不够哦");
			}else{
				
			
			
			// Confirm closes the dialog before submit runs, so the progress dialog from submit is
			// the only one on screen.
			View.OnClickListener confirmListener = new View.OnClickListener() {
				
				public void onClick(View v) {
					myDialog.dialogDimiss();
					submit(role,needMoney);
				}
			};
			View.OnClickListener cancelListener = new View.OnClickListener() {
				
				public void onClick(View v) {
					myDialog.dialogDimiss();

				}
			};
			myDialog.showMyDialog("确定花费"+needMoney+"金"+needpro+"进化吗", confirmListener, "进化", cancelListener, "返回");
			}
		}
	}
	/**
	 * Calls the evolve service and turns its result code into a toast; on success it reloads the
	 * pet list, deducts the cost from the cached coins and redraws the evolved pet. The progress
	 * dialog is stopped after both the success and the ConException path.
	 */
	private void submit(final RoleInfoScreen role,int needMoney) {
		MyProgressBar.startDialog();
		PetEvolveService s = new PetEvolveService();
		try {
			// Result codes: 0 success, 4 unknown pet, 5 missing item, 6 level too low, 7 not
			// enough coins, 8 top grade reached, 10 cannot evolve again; 1, 2, 3 and 9 share a
			// generic retry message, and any other code shows an empty toast.
			int comm = s.evelove(id);
			String msg ="";
			switch (comm) {
			case 0:
				msg="恭喜进化成功";
				break;
			case 1:
				msg="进化失败,请稍后再试";
				break;
			case 2:
				msg="进化失败,请稍后再试";
				break;
			case 3:
				msg="进化失败,请稍后再试";
				break;
			case 4:
				msg="您要进化的宠物不存在";
				break;
			case 5:
				msg="进化失败,缺少进化道具";
				break;
			case 6:
				msg="宠物等级不足";
				break;
			case 7:
				msg="进化失败,金钱不足";
				break;
			case 8:
				msg="当前宠物品级已最高";
				break;
			case 9:
				msg="进化失败,请稍后再试";
				break;
			case 10:
				msg="宠物不能再次进化";
				break;

			default:
				break;
			}
			new MyToast().showMyTost(msg);
			// The whole pet list is fetched again instead of patching one entry, so every changed
			// stat of the evolved pet arrives from the server.
			if(comm==0){
				UserPetService userPetService = new UserPetService();
				try {
					UserOften.userPet = userPetService.sendUserPetInfo();
					UserPet pet = null;
					if(UserOften.userRole!=null){
						// needMoney*1000 matches the amount checked in showJInhuaDialog, keeping
						// the cached coin count in step without another request.
						UserOften.userRole.setRoleCcoin(UserOften.userRole.getRoleCcoin()-needMoney*1000);
					}
					if(UserOften.userPet!=null){
						for (int i = 0; i < UserOften.userPet.size(); i++) {
							if(UserOften.userPet.get(i).getPetId()==id){
								pet = UserOften.userPet.get(i);
								break;
							}
						}
					}
					// grades still holds the grade from before evolving, since showAttribute runs
					// after this; grades 5 and up also needed an item, which is why the item list
					// is reloaded.
					if(grades>=5){
						updateUserPros();
					}
					if(pet!=null){
					showAttribute(pet, role);
					}
				} catch (UserRoleException e) {
					e.printStackTrace();
				}
			}
		} catch (ConException e) {
			new MyToast().showMyTost("进化失败,请稍后再试");
			e.printStackTrace();
		}
		
		MyProgressBar.stopDialog();
		
	
	}
	/**
	 * Reloads UserOften.userPros on a new thread and returns at once; failures are only printed,
	 * leaving the old list in place.
	 */
	private void updateUserPros() {
		new Thread() {
			public void run() {
				UserProService ups = new UserProService();
				try {
					UserOften.userPros = ups.sendUserPro();
				} catch (ConException e) {
					e.printStackTrace();
				} catch (UserRoleException e) {
					e.printStackTrace();
				}
			};
		}.start();
	}
	/**
	 * Refuses a pet that is in battle or guarding, otherwise asks for confirmation and runs the
	 * reset on a background thread, copying the returned stats into the cached pet.
	 */
	private void showChongzhuDialog(final RoleInfoScreen role) {
		if (state == 1) {
			new MyToast().showMyTost("出战中的宠物不能重置属性哦");
		} else if (state == 2) {
			new MyToast().showMyTost("镇守中的宠物不能重置属性哦");
		}else{
			if(myDialog==null){
				myDialog = new MyDialog();
			}
			// The dialog is only shown when a pet is selected.
			if(id!=0){
				
				final PetRehandleService ser = new PetRehandleService();
				View.OnClickListener confirmListener = new View.OnClickListener() {
					
					public void onClick(View v) {
						myDialog.dialogDimiss();
						// The service call runs off the calling thread; the progress dialog is
						// started and stopped from this thread.
						new Thread() {
							public void run() {
								MyProgressBar.startDialog();
								PetRehandle date = new PetRehandle();
								MyToast toast = new MyToast();
								try{
									// A null result counts as failure and shows the generic
									// message.
									date = ser.petRehandle(id);
									if(date!=null){
										toast.showMyTost("重置宠物资质成功");
										UserPet pet =null;
										if(UserOften.userPet!=null){
											for (int i = 0; i < UserOften.userPet.size(); i++) {
												if(UserOften.userPet.get(i).getPetId()==id){
													UserOften.userPet.get(i).setPetGrade((byte)date.getPetGrade());
													UserOften.userPet.get(i).setHpAptitude(date.getHpZizhi());
													UserOften.userPet.get(i).setMpAptitude(date.getMpZizhi());
													UserOften.userPet.get(i).setMgattAptitude(date.getMgAttackZizhi());
													UserOften.userPet.get(i).setAttAptitude(date.getAttackZizhi());
													UserOften.userPet.get(i).setDefAptitude(date.getDefZizhi());
													UserOften.userPet.get(i).setQuiAptitude(date.getQuickZizhi());
													
													UserOften.userPet.get(i).setPetHp(date.getHp());
													UserOften.userPet.get(i).setPetnowHP(date.getNowhp());
													UserOften.userPet.get(i).setPetMp(date.getMp());
													UserOften.userPet.get(i).setPetnowMP(date.getNowmp());
													UserOften.userPet.get(i).setPetMgattack(date.getMgattack());
													UserOften.userPet.get(i).setPetattack(date.getAttack());
													UserOften.userPet.get(i).setPetdefense(date.getDefence());
													UserOften.userPet.get(i).setPetquick(date.getQuick());
													UserOften.userPet.get(i).setPetEx(date.getMaxex());
													UserOften.userPet.get(i).setPetnowEx(date.getNowex());
													UserOften.userPet.get(i).setPetLevel((short)date.getPetlevel());
													UserOften.userPet.get(i).setSkillId(String.valueOf(date.getSkillId()));
													// The pet id is replaced by the one returned, so
													// later lookups by id in this class only match if
													// the field id equals it, and showAttribute below
													// sets it from the updated pet.
													UserOften.userPet.get(i).setPetId(date.getPetid());
													UserOften.userPet.get(i).setEvolveNumber(date.getEvolveNumber());
													
													pet = UserOften.userPet.get(i);
													
													break;
												}
											}
										}
										updateUserPros();
										if(pet!=null){
											final UserPet shownPet = pet;
											// showAttribute builds display layers, so it is posted
											// to the Android UI thread instead of running on this
											// worker thread.
											LSystem.getActivity().runOnUiThread(new Runnable() {
												public void run() {
													showAttribute(shownPet, role);
												}
											});
										}
									}else{
										toast.showMyTost("重置属性失败，请稍后再试");
									}

									MyProgressBar.stopDialog();
								} catch (ConException e) {
									MyProgressBar.stopDialog();
									e.printStackTrace();
									// Code 5 carries a message meant for the player, which is
									// shown as is; other codes get the generic message.
									if(e.getTeger()==5){
										toast.showMyTost(e.getMessage());
									}
									else
									toast.showMyTost("重置属性失败，请稍后再试");	
								}
							}
						}.start();
					}
				};
				View.OnClickListener cancelListener = new View.OnClickListener() {
					
					public void onClick(View v) {
						myDialog.dialogDimiss();
					}
				};
				// The prompt tells the player a reset needs one rebirth orb; the item check is
				// left to the server.
				myDialog.showMyDialog("宠物重生需[重生宝珠]一枚", confirmListener, "重置", cancelListener, "返回");
			}
		}
	}

	/**
	 * Rebuilds the list page: drops the skill display and the detail layers of the previous
	 * selection, then adds up to pagesize name buttons for page RoleInfoScreen.petpage, the
	 * previous and next buttons, and a page counter.
	 */
	private void addPetNameFarme(final RoleInfoScreen role) {
		if(skilltext!=null){
			skilltext.dispose();
		}
		if(skillDate!=null){
			skillDate.clear();
		}
		
		// Clearing first keeps buttons of the previous page from staying under the new ones.
		petList.clear();
		int y = 6;
		int tager = 0;
		// Previous detail layers are disposed so a page change leaves no stale pet shown; the
		// fields still hold the old references until showAttribute replaces them.
		if(exPaper!=null){
			exPaper.dispose();
		}
		if(petAttri!=null){
			petAttri.dispose();
		}
		if(petImg!=null){
			petImg.dispose();
		}
		if(UserOften.userPet!=null){
			// Starts at the page's first absolute index and stops after five entries or at the
			// list end: with 7 pets, page 1 shows indexes 5 and 6, stacked at y 6 and 31 since y
			// grows by 25.
			for (int i = RoleInfoScreen.petpage*pagesize; i < UserOften.userPet.size() && tager<=4;  tager++, i++) {
					String petName = UserOften.userPet.get(i).getPetName();
					MyButton nameBorad = new MyButton(GraphicsUtils
							.loadImage("assets/bag/frame.png"), 0, y) {
								public void doClick(){
									// The button's name carries the absolute list index, so a
									// click opens the right pet whichever page is shown.
									index= Integer.parseInt(this.getName());
									showAttribute(UserOften.userPet.get(index),role);
								}
					};
					nameBorad.setLocation(6, y);
					nameBorad.setSize(84, 22);
					nameBorad.setText(petName);
					// Stored as text because the name is the only per-button value read back in
					// doClick.
					nameBorad.setName(i+"");
					nameBorad.setFont(LFont.getFont(14));
					petList.add(nameBorad);
					y = y + 25;
				}

		}
		// 上一页
		MyButton last = new MyButton(GraphicsUtils
				.loadImage("assets/store/last.png"), 0, 145) {
					public void doClick(){
						// Going back stops at page 0.
						if ((RoleInfoScreen.petpage - 1) >= 0) {
							RoleInfoScreen.petpage--;
							addPetNameFarme(role);
						}
					}
		};
		last.setSize(29, 27);
		petList.add(last);
		MyButton next = new MyButton(GraphicsUtils
				.loadImage("assets/store/next.png"), 65, 145) {
					public void upClick()  {
						// Going forward stops at the last page, index sumpages-1.
						if ((RoleInfoScreen.petpage + 1) < sumpages) {
							RoleInfoScreen.petpage++;
							addPetNameFarme(role);
						}
					}
		};
		next.setSize(29, 27);
		petList.add(next);
		// With no pets sumpages is 0, so the counter still reads 1/1 instead of 1/0.
		int pageCount = sumpages<1?1:sumpages;

		LButton pageBut = new LButton((RoleInfoScreen.petpage+1)+"/"+pageCount, 30, 145,
				30, 20);
		pageBut.setFont(LFont.getFont(12));
		pageBut.setIsCenter(true);
		petList.add(pageBut);
	}

	/**
	 * 放生
	 */
	private void showFreePetDialog(final RoleInfoScreen role) {
		// Drops any shown skill text, then, for a selected pet that is resting, asks for
		// confirmation; confirming calls the free service on a background thread and, on success,
		// removes the pet from the cache and redraws the list.
		if(skilltext!=null){
			skilltext.dispose();
		}
		if(skillDate!=null){
			skillDate.clear();
		}
		final PetFreeService service = new PetFreeService();
		// A fresh dialog is made each time, replacing any kept in the field, and the nested
		// failure dialog reuses it.
		myDialog = new MyDialog();

		if (id != 0) {
			if (state == 1) {
				new MyToast().showMyTost("出战中的宠物不能放生哦");
			} else if (state == 2) {
				new MyToast().showMyTost("镇守中的宠物不能放生哦");
			} else {
				View.OnClickListener confirmListener = new View.OnClickListener() {
					
					public void onClick(View v) {
						myDialog.dialogDimiss();
						if(id!=0){
						new Thread() {
							public void run() {

								try {
									// A nonzero code means the server refused; the failure dialog
									// has two buttons that both just close it.
									int comm = service.freeMyPet(id);
									if (comm != 0) {
										View.OnClickListener failOkListener = new View.OnClickListener() {
											
											public void onClick(View v) {
												myDialog.dialogDimiss();
											}
										};
										View.OnClickListener failCancelListener = new View.OnClickListener() {
											
											public void onClick(View v) {
												myDialog.dialogDimiss();
											}
										};
										myDialog.showMyDialog("放生失败", failOkListener, "确定", failCancelListener, "取消");
									} else {
										// The cache change and redraw run on the UI thread
										// together, so the list is redrawn from the updated cache.
										LSystem.getActivity().runOnUiThread(new Runnable() {
											public void run() {
										for (int i = 0; i < UserOften.userPet.size(); i++) {
											if(UserOften.userPet.get(i).getPetId()==id){
												UserOften.userPet.remove(i);
												id=0;
												// Page count after removal, rounded up: 6 pets
												// become 5, giving (5+4)/5 = 1 page.
												sumpages = (UserOften.userPet.size()+pagesize-1)/pagesize;
												// Moves to the last remaining page when the current
												// one no longer exists: page 1 with one page left
												// becomes page 0; page 0 is never moved.
												if(RoleInfoScreen.petpage>=sumpages&&RoleInfoScreen.petpage>0){
													RoleInfoScreen.petpage = sumpages-1;
												}
												addPetNameFarme(role);
											}
										}
											}
										});
									}
								} catch (ConException e) {
									e.printStackTrace();
									new MyToast().showMyTost("放生失败");
								}
							}

						}.start();}
					}
				};
				View.OnClickListener cancelListener = new View.OnClickListener() {
					
					public void onClick(View v) {
						myDialog.dialogDimiss();
					}
				};

				myDialog.showMyDialog("确定放生吗", confirmListener, "放生", cancelListener, "取消");
			}
		}
	}

	/**
	 * 显示宠物属性
	 */
	@SuppressWarnings("deprecation")
	private void showAttribute(UserPet userPet,final RoleInfoScreen role) {
		// Drops the previous skill text and detail layers, copies the pet's stats into locals and
		// into the selection fields, then builds three layers on the root paper: experience and
		// stats, aptitude bars, and the picture with name and level.
		if(skillDate!=null){
			skillDate.clear();
		}
		if(skilltext!=null){
			skilltext.dispose();
		}
		int nowEx = 0, needEx = 0, nowHp = 0, hp = 0, nowMp = 0, mp = 0, att = 0, mgatt = 0, def = 0, quic = 0;
		int hpAptitude = 0,mpAptitude = 0,attAptitude = 0,mgAptitude = 0,defAptitude = 0,quicAptitude = 0;
		int imgeName = 0;
		String skill="";
		int evolveNumber=0;
		// 经验
		if(exPaper!=null){
			exPaper.dispose();
		}
		if(petAttri!=null){
			petAttri.dispose();
		}
		if(petImg!=null){
			petImg.dispose();
		}
		// These fields are what the evolve, reset, free and rename dialogs check, so they only
		// change when a pet is shown here or freed.
		if(userPet!=null){
		id = userPet.getPetId();
		imgeName = userPet.getPetPicName();
		nowEx = userPet.getPetnowEx();
		needEx = userPet.getPetEx();		
		nowHp = userPet.getPetnowHP();
		hp = userPet.getPetHp();
		nowMp = userPet.getPetnowMP();
		mp = userPet.getPetMp();
		grades = userPet.getPetGrade();
		att = userPet.getPetattack();
		mgatt = userPet.getPetMgattack();
		def = userPet.getPtdefense();
		quic = userPet.getPetquick();
		
		state=userPet.getPetstate();
		hpAptitude = userPet.getHpAptitude();
		mpAptitude = userPet.getMpAptitude();
		attAptitude = userPet.getAttAptitude();
		mgAptitude = userPet.getMgattAptitude();
		defAptitude = userPet.getDefAptitude();
		quicAptitude = userPet.getQuiAptitude();
		
		skill = userPet.getSkillId();
		evolveNumber = userPet.getEvolveNumber();
		petLevel = userPet.getPetLevel();
		}
		// Experience and stat texts share one layer at the bottom left; aptitude bars go in
		// petAttri on the right.
		exPaper = new LLayer(4,187,220,69);
		// 属性
		petAttri = new LLayer(236,0,214,119);
		petImg = new LPaper(98,2,126,131);
		LImage image = GraphicsUtils.loadImage("assets/role/role_ex.png");
		LPaper ex = new LPaper(image);
		ex.setLocation(38, 5);
		// Bar width comes from FigureUtil.gerFigurePercent with 179, the width of the text label
		// over it, and the pet's needed and current experience.
		ex.setSize(FigureUtil.gerFigurePercent(179,needEx , nowEx), 6);
		exPaper.add(ex);

		String nowExText = String.valueOf(nowEx);
		String exTextValue = nowExText + "/" + needEx;
		LButton exText = new LButton(exTextValue, 38, 2, 179, 10);
		exText.setFont(LFont.getFont(10));
		exText.setIsCenter(true);
		exText.setFontColor(LColor.orange);
		exText.setLayer(ex.getLayer() + 1);

		exPaper.add(exText);

		LLayer attriTextPaper = new LLayer(0,0,214,119);
		int x=39;
		int y=18;
		int w = 50;
		int h = 10;
		// Two columns of four labels: at x 39 grade, HP, MP and state at y 18, 30, 42, 54; at x
		// 160 (39+121) magic attack, attack, defence and speed at the same heights.
		for (int i = 0; i < 8; i++) {
			LButton petText = new LButton("", x, y, w, h);
			petText.setFont(LFont.getFont(10));
			petText.setFontColor(LColor.green);
			if (i == 0) {
				String gradesText = String.valueOf(grades);
				petText.setText(gradesText+"");
			} else if(i == 1){
				y += 12;
				String nowHpText = String.valueOf(nowHp);
				petText.setText(nowHpText + "/" + hp);
				petText.setLocation(x, y);
			}
			else if(i == 2){
				y += 12;
				String nowMpText = String.valueOf(nowMp);
				petText.setText(nowMpText + "/" + mp);
				petText.setLocation(x, y);
			}
			else if(i == 3){
				y += 12;
				if (state == 0) {
					petText.setText("休息");
				} else if (state == 1) {
					petText.setText("出战");
				} else if (state == 2) {
					petText.setText("镇守");
				}	
				petText.setLocation(x, y);
			}
			else if(i == 4){
				// Second column: x moves right and y goes back to the top row.
				x += 121;
				y=18;
				String mgattText = String.valueOf(mgatt);
				petText.setText(mgattText+"");
				petText.setLocation(x, y);
				petText.setSize(30, h);
			}
			else if(i == 5){
				y += 12;
				String attText = String.valueOf(att);
				petText.setText(attText+"");
				petText.setLocation(x, y);
				petText.setSize(30, h);
			}
			else if(i == 6){
				y += 12;
				String defText = String.valueOf(def);
				petText.setText(defText+"");
				petText.setLocation(x, y);
				petText.setSize(30, h);
			}
			else if(i == 7){
				y += 12;
				String quicText = String.valueOf(quic);
				petText.setText(quicText+"");
				petText.setLocation(x, y);
				petText.setSize(30, h);
			}
			
			exPaper.add(petText);
		}
		//进化次数显示
		int evolvePercent= evolveNumber*3;
		// Each evolve adds 3 percent: two evolves read as 6%.
		String evolveText="属性增加"+evolvePercent+"%";
		LButton evolveNumberBut = new LButton(evolveText, 50, 18, 30, 12);
		evolveNumberBut.setFont(LFont.getFont(10));
		evolveNumberBut.setFontColor(LColor.green);
		exPaper.add(evolveNumberBut);
		// Bonus labels appear only after at least one evolve; HP and MP bonuses sit at x 95, the
		// four combat bonuses at x 191, on the rows of their stats.
		if(evolveNumber>0){
			int jinhuaHp = getJinHuaValue(hp,evolveNumber);
			int jinhuaMp = getJinHuaValue(mp,evolveNumber);
			int jinhuamgAtt = getJinHuaValue(mgatt,evolveNumber);
			int jinhuaAtt = getJinHuaValue(att,evolveNumber);
			int jinhuadYu = getJinHuaValue(def,evolveNumber);
			int jinhuaQuic = getJinHuaValue(quic,evolveNumber);
			
			String jinhuaHpText="+"+jinhuaHp;
			LButton jinhuaHpBut = new LButton(jinhuaHpText, 95, 30, 38, 12);
			jinhuaHpBut.setFont(LFont.getFont(10));
			jinhuaHpBut.setFontColor(LColor.black);
			exPaper.add(jinhuaHpBut);
			
			String jinhuaMpText="+"+jinhuaMp;
			LButton jinhuaMpBut = new LButton(jinhuaMpText, 95, 42, 38, 12);
			jinhuaMpBut.setFont(LFont.getFont(10));
			jinhuaMpBut.setFontColor(LColor.black);
			exPaper.add(jinhuaMpBut);
			
			String jinhuaZhiliText="+"+jinhuamgAtt;
			LButton jinhuaZhiliBut = new LButton(jinhuaZhiliText, 191, 18, 28, h);
			jinhuaZhiliBut.setFont(LFont.getFont(10));
			jinhuaZhiliBut.setFontColor(LColor.black);
			exPaper.add(jinhuaZhiliBut);
			
			String jinhuaAttText="+"+jinhuaAtt;
			LButton jinhuaAttBut = new LButton(jinhuaAttText, 191, 30, 28, h);
			jinhuaAttBut.setFont(LFont.getFont(10));
			jinhuaAttBut.setFontColor(LColor.black);
			exPaper.add(jinhuaAttBut);
			
			String jinhuaFangyuText="+"+jinhuadYu;
			LButton jinhuaFangyuBut = new LButton(jinhuaFangyuText, 191, 42, w, h);
			jinhuaFangyuBut.setFont(LFont.getFont(10));
			jinhuaFangyuBut.setFontColor(LColor.black);
			exPaper.add(jinhuaFangyuBut);
			
			String jinhuaQuicText="+"+jinhuaQuic;
			LButton jinhuaQuicBut = new LButton(jinhuaQuicText, 191, 54, 28, h);
			jinhuaQuicBut.setFont(LFont.getFont(10));
			jinhuaQuicBut.setFontColor(LColor.black);
			exPaper.add(jinhuaQuicBut);
		
		}
		
		
		
		
		
		//资质
		int zx=54;
		// zy is changed after the bar's location is set, so the six bars land at y 15, 31, 47, 64,
		// 80 and 97.
		int zy=15;
		int zw=152;
		int zh=6;
		// Bar order is HP, MP, speed, attack, magic attack, defence, each measured against a fixed
		// 6000.
		for (int i = 0; i < 6; i++) {
			LImage roleExImage = GraphicsUtils.loadImage("assets/role/role_ex.png");
			LPaper aptiPaper = new LPaper(roleExImage);
			aptiPaper.setLocation(zx, zy);
			aptiPaper.setSize(zw, zh);
			LButton aptiText = new LButton("", zx, zy, zw, zh);
			aptiText.setFont(LFont.getFont(9));
			if(i==0){
				zy=31;
				aptiPaper.setSize(FigureUtil.gerFigurePercent(zw,6000,hpAptitude), zh);
			}else if (i==1) {
				zy=47;
				aptiPaper.setSize(FigureUtil.gerFigurePercent(zw,6000,mpAptitude), zh);
			}else if (i==2) {
				zy=64;
				aptiPaper.setSize(FigureUtil.gerFigurePercent(zw,6000,quicAptitude), zh);
			}else if (i==3) {
				zy=80;
				aptiPaper.setSize(FigureUtil.gerFigurePercent(zw,6000,attAptitude), zh);
			}else if (i==4) {
				zy=97;
				aptiPaper.setSize(FigureUtil.gerFigurePercent(zw,6000,mgAptitude), zh);
			}else if (i==5) {
				aptiPaper.setSize(FigureUtil.gerFigurePercent(zw,6000,defAptitude), zh);
			}
			
			petAttri.add(aptiPaper);
		}
		// The value labels follow the same order as the bars, at y 16 to 96 in steps of 16, each
		// written as value/6000.
		for (int i = 0; i < 6; i++) {
			LButton aptiText = new LButton("", 47, 0, 150, 6);
			aptiText.setFont(LFont.getFont(9));
			aptiText.setFontColor(LColor.pink);
			if(i==0){
				String aptiValue = String.valueOf(hpAptitude);
				aptiText.setText(aptiValue+"/"+6000);
				aptiText.setLocation(80, 16);
			}else if (i==1) {
				String aptiValue = String.valueOf(mpAptitude);
				aptiText.setText(aptiValue+"/"+6000);
				aptiText.setLocation(80, 32);
			}else if (i==2) {
				String aptiValue = String.valueOf(quicAptitude);
				aptiText.setText(aptiValue+"/"+6000);
				aptiText.setLocation(80, 48);
			}else if (i==3) {
				String aptiValue = String.valueOf(attAptitude);
				aptiText.setText(aptiValue+"/"+6000);
				aptiText.setLocation(80, 64);
			}else if (i==4) {
				String aptiValue = String.valueOf(mgAptitude);
				aptiText.setText(aptiValue+"/"+6000);
				aptiText.setLocation(80, 80);
			}else if (i==5) {
				String aptiValue = String.valueOf(defAptitude);
				aptiText.setText(aptiValue+"/"+6000);
				aptiText.setLocation(80, 96);
			}
			attriTextPaper.add(aptiText);
			petAttri.add(attriTextPaper);
		}
		
		
		LButton peName = new LButton("", 0, 0, 30, 15);
		peName.setText(userPet.getPetName());
		peName.setFont(LFont.getFont(12));
		
		LButton petLevel = new LButton("", 0, 15, 30, 15);
		petLevel.setText("LV:"+userPet.getPetLevel());
		petLevel.setFont(LFont.getFont(12));
		
		
		LImage petImage = GraphicsUtils.loadImage("assets/pet/" + imgeName
				+ ".png");
		LPaper img = new LPaper(petImage,0,0);
		img.setSize(126, 131);
		img.add(peName);
		img.add(petLevel);
		petImg.add(img);
		// The previous skill button is removed before a new one may be added, so switching pets
		// leaves a single skill icon.
		if(petSkill!=null){
			petSkill.clear();
			petSkill.dispose();
		}
		// A skill string of one character or none shows no skill button.
		if(skill.length()>1){
			// This local id is the skill id, shadowing the pet id field; the click handler
			// captures it.
			final int id = Integer.parseInt(skill);
		LImage skillImage = GraphicsUtils.loadImage("assets/pet/skill/" + id
				+ ".png");
			petSkill = new MyButton(skillImage, 242, 136) {
						public void doClick(){
							showSkillDate(id, role) ;
						}
			};
			petSkill.setSize(46, 48);
			pet.add(petSkill);

		}
		
		pet.add(petImg);
		pet.add(petAttri);
		pet.add(exPaper);
		
		
		
	}
	/**
	 * Evolve bonus: the stat times 3 percent per evolve, truncated to an int; HP 250 with one
	 * evolve gives 7.5, shown as +7.
	 */
	private int getJinHuaValue(int hp,int evLevel) {
		return (int)((evLevel*0.03)*hp);
	}
	/**
	 * Loads the skill's details on the calling thread and shows its name with a type suffix in
	 * skillDate plus its text as a message on the role screen; with no details only the old
	 * display is cleared.
	 */
	private void showSkillDate(final int id,RoleInfoScreen rolePaper) {
		if(skillDate!=null){
			skillDate.clear();
		}
		MyProgressBar.startDialog();
		SkillInformationService ser = new SkillInformationService();
		SkillInformation date = null;
		try {
			// A NumberFormatException is dropped silently and a ConException only printed; both
			// leave date null so nothing is drawn.
			date = ser.getSkillInfo(id);
		} catch (NumberFormatException e) {
		} catch (ConException e) {
			e.printStackTrace();
		}
		
		if(skilltext!=null){
			skilltext.dispose();
		}
		if(date!=null){
			String name = date.getSkillName();
			int skillType = date.getSkillType();
			String text = date.getSkillText();
			// The type suffix is appended straight to the name.
			LButton nameBut = new LButton(name+getSkillType(skillType),0,0,80,12);
			nameBut.setFont(LFont.getFont(11));
			skillDate.add(nameBut);
			// The message is added to the role screen, not the root paper, so closePetAttribute
			// and clearLMessage dispose it separately.
			skilltext = new LMessage(257,253, 199, 44);
			skilltext.setFontColor(LColor.white);
			skilltext.setNotTipIcon();
			skilltext.setMessageFont(LFont.getFont(12));
			skilltext.setMessage(text);
			skilltext.setMessageLength(13);
			skilltext.complete();
			rolePaper.add(skilltext);
		}
		MyProgressBar.stopDialog();
	}
	/**
	 * Maps 1 to defence, 2 to attack and 3 to healing; any other type gives an empty suffix.
	 */
	private String getSkillType(int skillType) {
		String msg="";
		if(skillType==1){
			msg="(防御)";
		}else if (skillType==2) {
			msg="(攻击)";
		}else if (skillType==3) {
			msg="(治疗)";
		}
		return msg;
	}
	// 重命名
	private void rename(final RoleInfoScreen role) {

		// Only a selected pet can be renamed; the prompt says a rename card is needed and leaves
		// that check to the server.
		if (id > 0) {
			final LInput.TextListener listener = new LInput.TextListener() {
				
				public void input(String text) {
					// Names of one to four characters go to the server; anything else, including
					// an empty string, only shows a toast.
					if (text != null && text.length() > 0 && text.length() <= 4) {
						renameSubmit(id, text, role);
					}else{
						new MyToast().showMyTost("名字长度只能在一至四位");
					}
				}
				
				public void cancled() {
				}
			};
			// The Android text input is opened from the UI thread.
			LSystem.getActivity().runOnUiThread(new Runnable() {
				
				public void run() {
					LSystem.getSystemHandler().getScreen().showAndroidTextInput(listener, "需要一个宠物改名卡", "");
				}
			});
		}
	}

	/**
	 * Sends the new name, maps the result code to a toast and, on success, renames the cached pet,
	 * rebuilds the list page and the detail view, and refreshes the item list.
	 */
	private void renameSubmit(int id,String petName,final RoleInfoScreen role) {
		// Repeats the id and empty-name checks because this method takes its id as a parameter,
		// not from the field.
		if(id>0&&petName.length()>0){
			MyProgressBar.startDialog();
			UserPetRenameService renameService = new UserPetRenameService();
			try {
				int comm = renameService.rename(id, petName);
				String msg="";
				// Codes: 0 success, 4 missing item, 5 unknown pet, 6 invalid name; 1 to 3 share
				// the retry message, and others show an empty toast.
				switch (comm) {
				case 0:
					msg = "宠物改名成功";
					break;
				case 1:
					msg = "改名失败,请稍后再试";
					break;
				case 2:
					msg = "改名失败,请稍后再试";
					break;
				case 3:
					msg = "改名失败,请稍后再试";
					break;
				case 4:
					msg = "改名失败,道具不足";
					break;
				case 5:
					msg = "改名失败,宠物不存在";
					break;
				case 6:
					msg = "改名失败,名字非法";
					break;
				default:
					break;
				}
				new MyToast().showMyTost(msg);
				// The list is rebuilt before the detail view so the page shows the new name and
				// the selected pet is redrawn over it.
				if(comm==0){
					UserPet pet = null;
					if(UserOften.userPet!=null&&UserOften.userPet.size()>0){
						for (int i = 0; i < UserOften.userPet.size(); i++) {
							if(UserOften.userPet.get(i).getPetId()==id){
								pet = UserOften.userPet.get(i);
								pet.setPetName(petName);
								break;
							}
						}
					}
					addPetNameFarme(role);
					if(pet!=null&&role!=null){
						showAttribute(pet, role);
					}
					updateUserPros();
				}
			} catch (ConException e) {
				e.printStackTrace();
				new MyToast().showMyTost("改名失败,请稍后再试");
			}
			MyProgressBar.stopDialog();
		}
	}
	/**
	 * Unlike the other places that only dispose skilltext, this also clears it and drops the
	 * reference, so a later call does nothing.
	 */
	public void clearLMessage(){
		if(skilltext!=null){
			skilltext.clear();
			skilltext.dispose();
			skilltext = null;
		}
	}
}
