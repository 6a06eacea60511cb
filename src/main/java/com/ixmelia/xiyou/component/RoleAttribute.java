/*
 * Builds and refreshes the role-information panel of the game's role screen: a background paper
 * with the character picture, name, gang and level, eight equipment slots, six stat labels, an
 * experience bar and up to four skill icons. showRole creates the paper and returns it at once,
 * while addRoleAttribute fills it on a background thread after reloading the role from
 * UserRoleService into the shared UserOften state. Clicking a slot opens showDialog, whose unequip
 * button runs equipDisboard. Clicking a skill opens showSkillDate, whose activate button runs
 * jihuo. Each successful server action ends by calling addRoleAttribute again, so the panel is
 * rebuilt from fresh data.
 */
package com.ixmelia.xiyou.component;

import com.ixmelia.xiyou.component.mycomponent.MyButton;
import com.ixmelia.xiyou.domain.EquipDate;
import com.ixmelia.xiyou.domain.SkillInformation;
import com.ixmelia.xiyou.domain.UserOften;
import com.ixmelia.xiyou.exception.ConException;
import com.ixmelia.xiyou.exception.UserRoleException;
import com.ixmelia.xiyou.screen.RoleInfoScreen;
import com.ixmelia.xiyou.screen.utils.FigureUtil;
import com.ixmelia.xiyou.service.ActivateSkillService;
import com.ixmelia.xiyou.service.EquipDisboardService;
import com.ixmelia.xiyou.service.SkillInformationService;
import com.ixmelia.xiyou.service.UserRoleService;
import com.ixmelia.xiyou.utils.MyProgressBar;
import com.ixmelia.xiyou.utils.MyToast;

import java.util.ArrayList;
import java.util.List;

import org.loon.framework.android.game.core.graphics.LColor;
import org.loon.framework.android.game.core.graphics.LFont;
import org.loon.framework.android.game.core.graphics.component.LButton;
import org.loon.framework.android.game.core.graphics.component.LLayer;
import org.loon.framework.android.game.core.graphics.component.LMessage;
import org.loon.framework.android.game.core.graphics.component.LPaper;
import org.loon.framework.android.game.utils.GraphicsUtils;

public class RoleAttribute {
	/**
	 * Items the role currently wears, filtered again from UserOften.userEquip on each rebuild;
	 * showDialog looks up the clicked item here by goods id.
	 */
	List<EquipDate> equip =null;
	/**
	 * Names of the items in the eight slots, filled in the same order as id1 to id8.
	 */
	String name1;
	String name2;
	String name3;
	String name4;
	String name5;
	String name6;
	String name7;
	String name8;
	/**
	 * Goods ids of the items in the eight slots; each is reset to 0 before every rebuild, and 0
	 * makes showDialog return without opening a detail view.
	 */
	int id1;
	int id2;
	int id3;
	int id4;
	int id5;
	int id6;
	int id7;
	int id8;
	/**
	 * role is the whole panel returned by showRole; equipDetail is the item-detail paper that
	 * showDialog places on it.
	 */
	LPaper role = null,equipDetail;
	/**
	 * skilldate holds the skill name label, activiteSkill the activate button and skillMsg the
	 * skill description shown on the screen.
	 */
	LLayer skilldate;
	MyButton activiteSkill;
	LMessage skillMsg;
	/**
	 * detail_Message shows an item's stats and text_Message its description; both are added to the
	 * screen itself, not to role, so they must be disposed separately.
	 */
	LMessage detail_Message,text_Message;
	/**
	 * 清除LMessage控件
	 */
	public void clearLMessage() {
		// Disposes and nulls each message so the next showDialog or showSkillDate starts fresh;
		// the skill layer is emptied and disposed, but its field keeps the reference.
		if (detail_Message != null) {
			detail_Message.dispose();
			detail_Message = null;
		}
		if (text_Message != null) {
			text_Message.dispose();
			text_Message = null;
		}
		if (skillMsg != null) {
			skillMsg.dispose();
			skillMsg = null;
		}
		if (skilldate != null) {
			skilldate.clear();
			skilldate.dispose();
		}
	}
	
	public LPaper showRole(final RoleInfoScreen rolePaper){
		// An earlier paper is emptied before a new one replaces it.
		if(role!=null){
			role.clear();
			
		}
		role = new LPaper(GraphicsUtils.loadImage("assets/role/role.png"), 11, 44);
		role.setSize(452, 263);
		// Filling happens on another thread, so the paper returned here may still be empty when
		// the caller first draws it.
		addRoleAttribute(rolePaper);
		return role;
	}
	/**
	 * 显示人物属性面版
	 * 
	 * @param rolePaper
	 */
	private void addRoleAttribute(final RoleInfoScreen rolePaper) {
		// Runs the network reload and panel construction off the calling thread; role must already
		// be set, since it is used here without a null check.
		new Thread() {
			public void run() {
				if (role != null) {
					role.clear();
					 
				}
				
				
				
				//人物技能面板
				skilldate = new LLayer(245, 195, 199, 55);
				// A new skill layer is made at (245,195) on each rebuild; showSkillDate later
				// fills it.
				role.add(skilldate);
				
				
				//重新加载角色信息
				UserRoleService service = new UserRoleService();
				// A reload failure shows its own message, and the panel is still built from
				// whatever UserOften.userRole already holds, which may be null.
				try {
					UserOften.userRole = service.sendUserRoleInfo();
				} catch (ConException e) {
					e.showConnException();
					
				} catch (UserRoleException e) {
					e.showUserRoleException();
				}catch(Exception e){
					
				}
				//定义穿戴在角色身上的装备集合
				equip = new ArrayList<EquipDate>();
				//筛选出穿戴在身上的装备
				if(UserOften.userEquip!=null){
					// Only items whose equip flag is 1 count as worn.
					for (EquipDate ue : UserOften.userEquip) {
						
						if(ue.getEquiOn()==1){
							equip.add(ue);
						}
					}
				}
				
				//定义角色职业
				int imageType = 0;
				
				//定义LPaper，判断不同职业加载不同图片
				LPaper roleImg = null;
				//判断是否没有角色数据
				if (UserOften.userRole != null) {
					// The vocation id picks the character picture below; it stays 0 when there is
					// no role.
					imageType=UserOften.userRole.getVocationid();
				}
				//判断不同职业加载不同图片
				if (imageType == 1) {
					
					// Ids 1 to 5 each get their own image, offset and size; any other value leaves
					// roleImg null.
					roleImg = new LPaper(GraphicsUtils
							.loadImage("assets/figure/monky_1.png"), 48, 4);
					roleImg.setSize(132, 187);
				} else if (imageType == 2) {
					
					roleImg = new LPaper(GraphicsUtils
							.loadImage("assets/figure/lady_1.png"), 39, 4);
					roleImg.setSize(144, 188);
				}else if(imageType == 3){
					roleImg = new LPaper(GraphicsUtils
							.loadImage("assets/figure/scholar_1.png"), 48, 4);
					roleImg.setSize(132, 187);
				}else if(imageType == 4){
					roleImg = new LPaper(GraphicsUtils
							.loadImage("assets/figure/assassin_1.png"), 48, 4);
					roleImg.setSize(132, 187);
				} else if (imageType == 5) {
					
					roleImg = new LPaper(GraphicsUtils
							.loadImage("assets/figure/warrior_1.png"), 33, 4);
					roleImg.setSize(148, 188);
				}
				//显示角色等级
				LButton level = new LButton("",30,22,30,18);
				// Each role-dependent text falls back to an empty string when no role is loaded.
				level.setText(UserOften.userRole != null ? "" + UserOften.userRole.getRoleLevel() : "");
				level.setFont(LFont.getFont(12));
				level.setFontColor(LColor.magenta);
				//创建LLayer，用于将下列LButton容纳
				LLayer faction = new LLayer(257, 9, 166, 80);
				//创建显示角色名称的LButton
				LButton roleName = new LButton(UserOften.userRole != null ? UserOften.userRole.getRoleName() : "",
						40, 0, 50, 18);
				roleName.setFontColor(LColor.green);
				roleName.setFont(LFont.getFont(12));
				//创建显示帮派信息的LButton
				LButton gangName = new LButton(UserOften.userRole != null ? UserOften.userRole.getGangName() : "",
						30, 40, 70, 18);
				gangName.setFont(LFont.getFont(12));
				gangName.setFontColor(LColor.green);
				
				
				//将创建的帮派和角色名称LButton放入LLayer
				faction.add(gangName);
				faction.add(roleName);
				faction.add(level);
				//为装备表格绑定点击事件
				MyButton paper1 = new MyButton(5, 5, 41, 44) {
							public void doClick() {
								showDialog(id1, role,rolePaper);
							}
						};
				MyButton paper2 = new MyButton(5, 52, 41, 44) {
					public void doClick() {
						showDialog(id2, role,rolePaper);
					}
				};
				MyButton paper3 = new MyButton(5, 97, 41, 44) {

					public void doClick() {
						showDialog(id3, role,rolePaper);
					}
				};
				MyButton paper4 = new MyButton(5, 144, 41, 44) {

					public void doClick() {
						showDialog(id4, role,rolePaper);
					}
				};
				MyButton paper5 = new MyButton(183, 144, 41, 44) {
					public void doClick() {
						showDialog(id5, role,rolePaper);
					}
				};
				MyButton paper6 = new MyButton(183, 97, 41, 44) {
					public void doClick() {
						showDialog(id6, role,rolePaper);
					}
				};
				MyButton paper7 = new MyButton(183, 52, 41, 44) {
					public void doClick() {
						showDialog(id7, role,rolePaper);
					}
				};
				MyButton paper8 = new MyButton(183, 5, 41, 45) {

					public void doClick() {
						showDialog(id8, role,rolePaper);
					}
				};
				// Resetting before the scan means a slot left empty by this rebuild no longer
				// opens the previous item.
				id1 = id2 = id3 = id4 = id5 = id6 = id7 = id8 = 0;
				//判断是否穿戴有装备
				if (equip != null) {
					try {
						for (EquipDate ue : equip) {
							// Equip type selects the slot: the left column from top to bottom
							// takes types 1, 2, 3 and 5, and the right column from bottom to top
							// takes 6, 8, 4 and 7. Types outside 1 to 8 get no slot, and if two
							// worn items share a type, the later one wins.
							if (ue.getEquiType() == 1) {
								id1 = ue.getGoodsId();
								name1 = ue.getEquipName();
								// The icon file is named by the item's image id.
								paper1.setBackground(GraphicsUtils
										.loadImage("assets/icon/equip/"
												+ ue.getEquipImgId() + ".png"));
								paper1.setSize(41, 44);
							}
							if (ue.getEquiType() == 2) {
								id2 = ue.getGoodsId();

								paper2.setBackground(GraphicsUtils
										.loadImage("assets/icon/equip/"
												+ ue.getEquipImgId() + ".png"));
								paper2.setSize(41, 44);
								name2 = ue.getEquipName();
							}
							if (ue.getEquiType() == 3) {
								id3 = ue.getGoodsId();
								paper3.setBackground(GraphicsUtils
										.loadImage("assets/icon/equip/"
												+ ue.getEquipImgId() + ".png"));
								paper3.setSize(41, 44);
								name3 = ue.getEquipName();
							}
							if (ue.getEquiType() == 5) {
								id4 = ue.getGoodsId();
								paper4.setBackground(GraphicsUtils
										.loadImage("assets/icon/equip/"
												+ ue.getEquipImgId() + ".png"));
								paper4.setSize(41, 44);
								name4 = ue.getEquipName();
							}
							if (ue.getEquiType() == 6) {
								id5 = ue.getGoodsId();
								paper5.setBackground(GraphicsUtils
										.loadImage("assets/icon/equip/"
												+ ue.getEquipImgId() + ".png"));
								paper5.setSize(41, 44);
								name5 = ue.getEquipName();
							}
							if (ue.getEquiType() == 8) {
								id6 = ue.getGoodsId();
								paper6.setBackground(GraphicsUtils
										.loadImage("assets/icon/equip/"
												+ ue.getEquipImgId() + ".png"));
								paper6.setSize(41, 44);
								name6 = ue.getEquipName();
							}
							if (ue.getEquiType() == 4) {
								id7 = ue.getGoodsId();
								paper7.setBackground(GraphicsUtils
										.loadImage("assets/icon/equip/"
												+ ue.getEquipImgId() + ".png"));
								paper7.setSize(41, 44);
								name7 = ue.getEquipName();
							}
							if (ue.getEquiType() == 7) {
								id8 = ue.getGoodsId();
								paper8.setBackground(GraphicsUtils
										.loadImage("assets/icon/equip/"
												+ ue.getEquipImgId() + ".png"));
								paper8.setSize(41, 44);
								name8 = ue.getEquipName();
							}

						}
					} catch (Exception e) {

					}
				}
				// 角色属性面板
				LLayer attribute = new LLayer(4, 194, 220, 61);
				String blood = "";
				String magic = "";
				String attack = "";
				String wit = "";
				String defen = "";
				String quic = "";
				// Both stay 0 without a role.
				double nowEx = 0.00,needEx = 0.00;

				if (UserOften.userRole != null) {
					blood = UserOften.userRole.getRoleNowHp() + "/"
							+ UserOften.userRole.getRoleHp();

					magic = UserOften.userRole.getRoleNowMp() + "/"
							+ UserOften.userRole.getRoleMp();

					attack = UserOften.userRole.getRoleNowPower() + "";
					wit = UserOften.userRole.getRoleNowWit() + "";
					defen = UserOften.userRole.getRoleNowDefence() + "";
					quic = UserOften.userRole.getRoleNowQuic() + "";
					nowEx=UserOften.userRole.getRoleNowEx();
					needEx = UserOften.userRole.getRoleNeedEx();
					
				}
				//用来记录每次按钮加载的X,Y值
				int x = 45, y = 19, w = 55, h = 9;
				//创建经验条的图片
				LPaper ex = new LPaper("assets/role/role_ex.png");
				ex.setLocation(45, 200);
				//根据经验值设置图片的宽
				if(UserOften.userRole != null && UserOften.userRole.getRoleLevel()<99){
					// The bar width comes from FigureUtil given the 174-pixel maximum, needed
					// experience and current experience; without a role, or at level 99 and above,
					// the bar is drawn full.
					ex.setSize(FigureUtil.gerFigurePercent(174.0,needEx,nowEx), 6);
				}else {
					ex.setSize(174, 6);
				}
				
				//加入界面
				role.add(ex);
				//将经验值显示在图片上
				LButton exText = new LButton(UserOften.userRole != null ? UserOften.userRole.getRoleNowEx()+"/"+UserOften.userRole.getRoleNeedEx() : "", 45, 197, 174, 10);
				exText.setFont(LFont.getFont(10));
				exText.setFontColor(LColor.orange);
				exText.setIsCenter(true);
				exText.setLayer(101);
				//将对象放入界面
				role.add(exText);
				
				//依次加入角色的六项实际属性
				for (int i = 0; i < 6; i++) {
					//创建LButton
					LButton hpBut = new LButton("", x, y, w, h);
					hpBut.setFont(LFont.getFont(12));
					hpBut.setFontColor(LColor.green);
					//判断不同位置，不同的属性值
					if (i == 0) {
						hpBut.setText(blood);
					} else if (i == 1) {
						hpBut.setText(magic);
						y += 13;
						hpBut.setLocation(x, y);
					} else if (i == 2) {
						y += 13;
						hpBut.setLocation(x, y);
						hpBut.setText(attack);
					} else if (i == 3) {
						x = 147;
						y = 19;
						hpBut.setLocation(x, y);
						hpBut.setText(wit);
					} else if (i == 4) {
						y += 13;
						hpBut.setLocation(x, y);
						hpBut.setText(defen);
					} else if (i == 5) {
						y += 13;
						hpBut.setLocation(x, y);
						hpBut.setText(quic);
					}
					//加入容器
					attribute.add(hpBut);
				}
				//将安置了按钮的role LPaper加入到容器		
				role.add(paper1);
				role.add(paper2);
				role.add(paper3);
				role.add(paper4);
				role.add(paper5);
				role.add(paper6);
				role.add(paper7);
				role.add(paper8);
				role.add(roleImg);
				role.add(faction);
				role.add(attribute);
				
				/**
				 * 人物技能栏的显示与实现
				 */
				if (UserOften.userRole != null) {
					//分割字符串，获得技能Id（技能Id与启用状态成对出现）
					String[] skillId = UserOften.userRole.getSkillId().split(",");
						// The skill string alternates id and enable state, for example "12,1,7,0";
						// teger counts the buttons placed and picks their cell in the 2x2 grid.
						int teger = 0;
						if (skillId != null && skillId.length > 0) {
							//遍历后，绘制按钮
							for (int i = 0; i < skillId.length; i++) {
								
								//获得当前循环技能ID
								final String  skillImage = skillId[i];
								//创建技能按钮
								MyButton skillBut = new MyButton(
										GraphicsUtils.loadImage("assets/icon/skill/"
												+ skillImage + ".png"), 0, 0) {

									// The button's name is the index of its id in the array, so
									// that index plus 1 holds its state; for "12,1,7,0" the second
									// button has name "2" and passes "7" and "0". An empty id,
									// "null" or the undefined placeholder text does nothing.
									public void doClick() {
										if (!"".equals(skillImage)
												&& !"null".equals(skillImage) && !"未定义".equals(skillImage)) {
											//显示技能信息
											showSkillDate(
													skillId[Integer
															.parseInt(getName())],
													skillId[Integer
															.parseInt(getName())+1],										
													rolePaper);

										}

									}
								};
								skillBut.setSize(40, 45);
								// The name records the id's index for the click handler.
								skillBut.setName(i + "");
								//根据不同x,y坐标，设置不同的坐标值
								if (teger == 0) {
									skillBut.setLocation(243, 95);
								} else if (teger == 1) {
									skillBut.setLocation(288, 95);
								} else if (teger == 2) {
									skillBut.setLocation(243, 145);
								} else if (teger == 3) {
									skillBut.setLocation(288, 145);
								}
								//角色现在最多拥有四项技能
								teger += 1;
								// A fifth pair moves teger to 5 and stops the loop before its
								// button is added, so at most four icons appear; the i++ below
								// skips each state entry.
								if (teger > 4) {
									break;
								}
								//跳过技能的启用状态
								i++;
								//将技能图片加入到容器
								role.add(skillBut);
								
							}
						}
				}
			}
		}.start();
		
	}

	//显示角色技能信息
	private void showSkillDate(final String skillImage,final String skillState,final RoleInfoScreen rolePaper) {
		//清空激活按钮数据
		if(activiteSkill!=null){
			// Only one activate button exists at a time; it is recreated for each selected skill.
			activiteSkill.dispose();
			activiteSkill=null;
		}
		//创建激活按钮
		activiteSkill = new MyButton(GraphicsUtils
				.loadImage("assets/role/activite_skill.png"),
				392,158) {
			public void doClick() {
				// Activation uses the id of the skill shown, captured when this button is made.
				jihuo(Integer.parseInt(skillImage),rolePaper);
			}
		};
		
		activiteSkill.setSize(51,32);
		
		if(role!=null&&activiteSkill!=null){
			role.add(activiteSkill);
		}
		
		
		//判断LLayer是否创建
		if (skilldate != null) {
			//清除容器
			skilldate.clear();
			//清除LMessage
			if (skillMsg != null) {
				skillMsg.dispose();
				skillMsg = null;
			}
			//从服务器获得对应ID的技能信息
			SkillInformationService ser = new SkillInformationService();
			SkillInformation date = null;
			try {
				// A non-numeric id or a connection failure leaves date null, and then only the
				// activate button is shown.
				date = ser.getSkillInfo(Integer.parseInt(skillImage));
			} catch (NumberFormatException e1) {

			} catch (ConException e1) {
				e1.printStackTrace();
			}
			if (date != null) {
				//获得技能的名称
				String name = date.getSkillName();
				//获得技能的类型
				int skillType = date.getSkillType();
				//获得技能描述
				String text = date.getSkillText();
				//创建LButton
				LButton nameBut = new LButton(name + getSkillType(skillType)+" "+getSkillIsActivity(skillState),
						50, 0, 50, 12);
				nameBut.setFont(LFont.getFont(12));
				//加入容器
				skilldate.add(nameBut);
				skillMsg = new LMessage(250, 245, 199, 50);
				skillMsg.setMessage(text);
				skillMsg.setNotTipIcon();
				skillMsg.complete();
				skillMsg.setMessageFont(LFont.getFont(11));
				skillMsg.setMessageLength(15);

				// The description goes on the screen, so clearLMessage or the next call here must
				// dispose it.
				rolePaper.add(skillMsg);
			}
		}
	}

	//获得当前技能是否被激活
	private String getSkillIsActivity(String skillState) {
		String str="";
		// 0 and 1 map to the not-enabled and enabled labels; other numbers give an empty string.
		switch (Integer.parseInt(skillState)) {
		case 0:
			str="[未启用]";
			break;
		case 1:
			str="[已启用]";
			break;

		}
		return str;
	}
	//激活当前技能
	private void jihuo(int id,RoleInfoScreen rolePaper) {
		// Id 0 is ignored without contacting the server.
		if(id==0){
			return;
		}
		// The progress dialog stays up for the whole request and is closed at the end on both the
		// success path and the ConException path.
		MyProgressBar.startDialog();
		ActivateSkillService ser = new ActivateSkillService();
		try {
			int comm = ser.ActivateSkill(id);
			String msg = "";
			// Result code 0 is success, 1 to 3 a generic failure and 4 a skill not learned; other
			// codes leave the toast text empty.
			switch (comm) {
			case 0:
				msg = "启用技能成功";
				break;
			case 1:
				msg = "启用技能失败,请稍后再试";
				break;
			case 2:
				msg = "启用技能失败,请稍后再试";
				break;
			case 3:
				msg = "启用技能失败,请稍后再试";
				break;
			case 4:
				msg = "你没有学习该技能";
				break;
			
			

			}
			new MyToast().showMyTost(msg);
			if (comm == 0) {
				UserRoleService us = new UserRoleService();
				try {
					// On success the role is reloaded so the enable states in its skill string are
					// current, and then the panel is rebuilt.
					UserOften.userRole = us.sendUserRoleInfo();
					addRoleAttribute(rolePaper);
				} catch (UserRoleException e) {
					
					e.printStackTrace();
				}catch(Exception e){
					
				}
			}
		} catch (ConException e) {
			new MyToast().showMyTost("启用技能失败,请稍后再试");
			e.printStackTrace();
		}
		MyProgressBar.stopDialog();
	}
	//获得技能类型
	private String getSkillType(int skillType) {

		String msg = "";
		// Types 1, 2 and 3 get the defence, attack and healing labels; other types add nothing to
		// the name.
		if (skillType == 1) {
			msg = "(防御)";
		} else if (skillType == 2) {
			msg = "(攻击)";
		} else if (skillType == 3) {
			msg = "(治疗)";
		} 
		return msg;

	}
	//显示装备的详细信息
	private void showDialog(int equipId, LPaper role,final RoleInfoScreen rolePaper) {
		// Opening an item detail clears any skill info shown.
		if (skilldate != null) {
			skilldate.clear();
		}
		if (skillMsg != null) {
			skillMsg.dispose();
			
		}

		
		// Id 0 marks an empty slot.
		if(equipId==0){
			return;
		}
		String showEquipName ="";
		String eText = null,subJoin="";
		String duanzao,eStrong,pingzhi,strong,name;
		String[] sub=null;
		int equipCaste=0,equipStrong=0,showAtt=0,showTizhi=0,level=0;
		int showMgatt=0,showDef=0,showQuic=0;
		int duanzaoNum=0;
		// Only one detail paper is kept; the previous one is disposed before a new one is made.
		if (equipDetail != null) {
			equipDetail.dispose();
		}
		equipDetail = new LPaper(GraphicsUtils
				.loadImage("assets/role/equip_detail.png"), 210, 0);
		equipDetail.setSize(170, 250);
		MyButton equipDisBut = new MyButton(GraphicsUtils
				.loadImage("assets/role/equipdis_but.png"), 109, 225) {
					// Unequip uses the id this dialog was opened with.
					public void doClick() {
						equipDisboard(equipId,rolePaper);
					}
				};
		equipDisBut.setSize(49, 20);
		equipDetail.add(equipDisBut);
		MyButton closeBut = new MyButton(GraphicsUtils
				.loadImage("assets/icon/button/close.png"), 127, 0) {
					// Closing disposes both screen messages and the detail paper; the fields keep
					// their references until the next showDialog or closeRoleAttribute.
					public void doClick() {

						if (detail_Message != null) {
							detail_Message.clear();
							if (detail_Message != null) {

								detail_Message.dispose();
							}
						}
						if (text_Message != null) {
							text_Message.clear();
							if (text_Message != null) {

								text_Message.dispose();
							}
						}
						equipDetail.dispose();
					}
				};
				closeBut.setSize(38, 26);
				equipDetail.add(closeBut);
				// Values come from the worn item with the matching goods id; with no match, all
				// stay at their defaults and eText stays null.
				for (EquipDate ue : equip) {
					if(equipId==ue.getGoodsId()){
						showEquipName=ue.getEquipName();
						equipCaste = ue.getEquipCaste();
						showAtt =ue.getEquipAttack();
						showMgatt = ue.getEquipMgattack();
						showDef = ue.getEquipDefence();
						showTizhi = ue.getEquipTizhi();
						showQuic = ue.getEquipQuick();
						equipStrong = ue.getEquipStrengthen();
						eText = ue.getEquipText();
						subJoin = ue.getSubJoin();
						duanzaoNum = ue.getDuanzZao();
						level = ue.getEquiLevel();
					}
				}

				name = showEquipName;

				LButton eName = new LButton(name, 12, 25, 70, 30);
				// Grades 1 to 4 colour the name white, green, blue or magenta; other grades keep
				// the button's default colour.
				if (equipCaste == 1) {
					eName.setFontColor(LColor.white);
				} else if (equipCaste == 2) {
					eName.setFontColor(LColor.green);
				} else if (equipCaste == 3) {
					eName.setFontColor(LColor.blue);
				} else if (equipCaste == 4) {
					eName.setFontColor(new LColor(255, 0, 255));
				}
				eName.setFont(LFont.getFont(15));
				equipDetail.add(eName);
				pingzhi = "";

				LButton lb = new LButton("", 95, 32, 30, 17);
				lb.setFont(LFont.getFont(12));
				equipDetail.add(lb);

				// The refine level sets the quality label: ranges 1–20, 21–50, 51–100 and 101 and
				// up each get their own name and colour, and 0 leaves the label blank.
				if (duanzaoNum >= 1 && duanzaoNum <= 20) {
					pingzhi = "普通";

					lb.setText(pingzhi);
					lb.setFontColor(LColor.white);
				} else if (duanzaoNum >= 21 && duanzaoNum <= 50) {
					pingzhi = "优良";

					lb.setText(pingzhi);
					lb.setFontColor(LColor.green);
				} else if (duanzaoNum >= 51 && duanzaoNum < 101) {
					pingzhi = "完美";

					lb.setText(pingzhi);
					lb.setFontColor(new LColor(255, 0, 255));
				} else if (duanzaoNum >= 101) {
					pingzhi = "圣器";

					lb.setText(pingzhi);
					lb.setFontColor(LColor.yellow);
				}

				strong = "";

				// Strengthen level 0 shows the not-strengthened text; any other value is printed
				// after its label.
				if (equipStrong == 0) {

					strong = "没有强化";
				} else {
					strong = "强化等级：" + equipStrong;
				}

				eStrong = strong;

				duanzao = "";

				// The same test as duanzaoNum == 0.
				if (Integer.parseInt(duanzaoNum+"") == 0) {

					duanzao = "没有精炼";
				} else {
					duanzao = "精炼等级:" + duanzaoNum;
				}
				LButton duanzaoText = new LButton(duanzao, 17, 70, 50, 20);

				duanzaoText.setFont(LFont.getFont(10));
				equipDetail.add(duanzaoText);
				LButton eStrong1 = new LButton(eStrong, 17, 55, 50, 20);
				eStrong1.setFont(LFont.getFont(10));
				equipDetail.add(eStrong1);
				// 装备等级
				LButton equipLevel = new LButton("等级" + level, 100, 60, 40, 15);
				equipLevel.setFont(LFont.getFont(12));
				equipLevel.setFontColor(LColor.green);
				equipDetail.add(equipLevel);
				
				// Extra bonuses arrive as comma-separated numbers in the order attack, magic
				// attack, defence, constitution and quickness, read below as sub[0] to sub[4].
				if(subJoin!=""&&subJoin.length()>0){
					sub=subJoin.split(",");
				}
				//添加装备附加
				StringBuffer equipText = new StringBuffer();
				
				// Each stat line is the base value, then a tagged bonus from sub when that bonus
				// is above 0, then a tagged refine bonus of twice the refine level when both
				// refine level and base are above 0. For example, attack 30 with sub "5,0,0,0,0"
				// and refine 3 gives 30+<g5/>+<b6/>.
				equipText.append("\n \n物理攻击∶　"+showAtt);
				if(sub!=null&&sub.length>0){
					if(Integer.parseInt(sub[0])>0){
						equipText.append("+<g"+sub[0]+"/>");
					}
				}
				if(Integer.parseInt(duanzaoNum+"")>0){
					if(showAtt>0){
						int duanzaoJoin = Integer.parseInt(duanzaoNum+"") *2;
						if(duanzaoJoin>0){
							equipText.append("+<b"+duanzaoJoin+"/>");
						}
					}
				}
				
				equipText.append("\n魔法攻击∶　"+showMgatt+"".trim());
				if(sub!=null&&sub.length>0){
					if(Integer.parseInt(sub[1])>0){
						equipText.append("+<g"+sub[1]+"/>");
					}
					
				}
				if(Integer.parseInt(duanzaoNum+"")>0){
					if(showMgatt>0){
						int duanzaoJoin = Integer.parseInt(duanzaoNum+"") *2;
						if(duanzaoJoin>0){
							equipText.append("+<b"+duanzaoJoin+"/>");
						}
					}
				}
				
				equipText.append("\n防御值∶　"+showDef);
				
				if(sub!=null&&sub.length>0){
					if(Integer.parseInt(sub[2])>0){
						equipText.append("+<g"+sub[2]+"/>");
					}
					
				}

				if(Integer.parseInt(duanzaoNum+"")>0){
					if(showDef>0){
						int duanzaoJoin = Integer.parseInt(duanzaoNum+"") *2;
						if(duanzaoJoin>0){
							equipText.append("+<b"+duanzaoJoin+"/>");
						}
					}
				}
				
				
				equipText.append("\n体质值∶　"+showTizhi);
				
				if(sub!=null&&sub.length>0){
					if(Integer.parseInt(sub[3])>0){
						equipText.append("+<g"+sub[3]+"/>");
					}
					
				}
				
				if(Integer.parseInt(duanzaoNum+"")>0){
					if(showTizhi>0){
						int duanzaoJoin = Integer.parseInt(duanzaoNum+"") *2;
						if(duanzaoJoin>0){
							equipText.append("+<b"+duanzaoJoin+"/>");
						}
					}
				}
				
				equipText.append("\n敏捷值∶　"+showQuic);
				
				if(sub!=null&&sub.length>0){
					if(Integer.parseInt(sub[4])>0){
						equipText.append("+<g"+sub[4]+"/>");
					}
					
				}

				if(Integer.parseInt(duanzaoNum+"")>0){
					if(showQuic>0){
						int duanzaoJoin = Integer.parseInt(duanzaoNum+"") *2;
						if(duanzaoJoin>0){
							equipText.append("+<b"+duanzaoJoin+"/>");
						}
					}
				}
				
				
				// The previous stats message is disposed before its replacement is made.
				if (detail_Message != null) {
					detail_Message.clear();
					if (detail_Message != null) {

						detail_Message.dispose();
					}
				}
				// The stats and description messages sit at y 120 and y 190 on the screen, beside
				// the detail paper.
				detail_Message = new LMessage(228, 120, 153, 70);
				detail_Message.setNotTipIcon();
				detail_Message.setMessage(equipText.toString().trim());
				detail_Message.complete();
				detail_Message.setMessageFont(LFont.getFont(10));
				detail_Message.setMessageLength(20);
				detail_Message.setLeftOffset(-20);
				detail_Message.setEnglish(true);
				detail_Message.setTopOffset(10);
				rolePaper.add(detail_Message);

				if (text_Message != null) {
					text_Message.clear();
					if (text_Message != null) {

						text_Message.dispose();
					}
				}
				text_Message = new LMessage(228, 190, 153, 70);
				text_Message.setMessage(eText.trim());
				text_Message.setMessageLength(10);
				text_Message.setMessageFont(LFont.getFont(12));
				text_Message.complete();
				text_Message.setNotTipIcon();
				rolePaper.add(text_Message);
				// The detail paper is added last, after both messages are on the screen.
				role.add(equipDetail);
			
	}
	/**
	 * 用来清除当前方法实例化对象
	 */
	public void closeRoleAttribute(){
		// Releases the worn-item list, both item messages and the detail paper; the skill controls
		// are left to clearLMessage.
		if(equip!=null){
			equip.clear();
			equip=null;
		}
		if(text_Message!=null){
			text_Message.dispose();
			text_Message=null;
		}
		if(detail_Message!=null){
			detail_Message.dispose();
			
		}
		
		if(equipDetail!=null){
			equipDetail.dispose();
			equipDetail=null;
		}
		
	}
	/**
	 * 进行卸载
	 */
	private void equipDisboard(int equipId,RoleInfoScreen rolePaper) {
		int bagNum =0;
		if(UserOften.userRole!=null){
			// Bag capacity is the first number in the role's bag string; it stays 0 without a
			// role, which refuses every unequip.
			String[] num = UserOften.userRole.getBagNum().split(",");
			bagNum = Integer.parseInt(num[0]);
		}
		int equpNum =0;
		
		EquipDate downEquipment = null;
		if(UserOften.userEquip!=null){
			// Counts the items not worn, which occupy bag slots, and finds the item being removed.
			for (EquipDate ue : UserOften.userEquip) {
				if(ue.getEquiOn()==0){
					equpNum++;
				}
				if(ue.getGoodsId()==equipId){
					downEquipment=ue;
				}	
			}
		}
		
		// The removed item needs one free slot: capacity 20 with 20 unworn items gives 21 > 20, so
		// the unequip is refused.
		if((equpNum+1)>bagNum){
			new MyToast().showMyTost("背包空间不足,请先清理");
		}else{
			EquipDisboardService service = new EquipDisboardService();
			try {
				int comm = service.equioDisborad(equipId);
				// Code 0 is success; the local copy is marked unworn, and because the rebuild
				// filters UserOften.userEquip by that flag, the item drops out of its slot.
				if(comm ==0){
					if(downEquipment!=null){
						downEquipment.setEquiOn((byte)0);
					}
					//清空显示属性用的控件
					if (text_Message != null) {
						
						text_Message.dispose();
						text_Message = null;
					}
					if (detail_Message != null) {
											
						detail_Message.dispose();
					}
					if(equipDetail!=null){
						equipDetail.dispose();
					}
					//刷新界面
					addRoleAttribute(rolePaper);
				}
			} catch (ConException e) {
				e.printStackTrace();
			}
		}
	}

}
