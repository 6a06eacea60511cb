/*
 * A crafting panel that lists the user's recipes of one kind, six to a page, and shows the chosen
 * recipe's materials against the items the user holds. It also lets the user make or discard that
 * recipe. init rebuilds the recipe grid, the paging controls and the close, discard and make
 * buttons; it runs on load and again after paging or a successful discard. Clicking a recipe
 * stores the recipe, its list position and its id in fields that showDate, the make button and the
 * discard flow all read. init filters by type, so setType has to be called before the panel loads.
 * The role, potions and equipment held in UserOften feed the bag-space check, and a background
 * thread refreshes them after a successful make.
 */
package com.ixmelia.xiyou.component;

import android.view.View;

import com.ixmelia.xiyou.component.mycomponent.MyButton;
import com.ixmelia.xiyou.domain.EquipDate;
import com.ixmelia.xiyou.domain.Pros;
import com.ixmelia.xiyou.domain.UserOften;
import com.ixmelia.xiyou.domain.UserPotion;
import com.ixmelia.xiyou.domain.UserPro;
import com.ixmelia.xiyou.domain.UserRecipe;
import com.ixmelia.xiyou.exception.ConException;
import com.ixmelia.xiyou.exception.UserRoleException;
import com.ixmelia.xiyou.service.DiscardRecipeService;
import com.ixmelia.xiyou.service.MadeGoodsService;
import com.ixmelia.xiyou.service.ProService;
import com.ixmelia.xiyou.service.UserEquipService;
import com.ixmelia.xiyou.service.UserPotionService;
import com.ixmelia.xiyou.service.UserProService;
import com.ixmelia.xiyou.service.UserRecipeService;
import com.ixmelia.xiyou.utils.MyDialog;
import com.ixmelia.xiyou.utils.MyProgressBar;
import com.ixmelia.xiyou.utils.MyToast;

import java.util.ArrayList;
import java.util.List;

import org.loon.framework.android.game.core.graphics.LColor;
import org.loon.framework.android.game.core.graphics.LFont;
import org.loon.framework.android.game.core.graphics.LImage;
import org.loon.framework.android.game.core.graphics.component.LButton;
import org.loon.framework.android.game.core.graphics.component.LLayer;
import org.loon.framework.android.game.core.graphics.component.LPaper;
import org.loon.framework.android.game.utils.GraphicsUtils;

public class BuildLPaper extends LPaper{
	/**--------------------------------面板变量--------------------------------*/
	int type;
	LLayer menuLayer;//用来容纳配方按钮和翻页按钮
	LPaper menuDatePaper;//用来显示配方信息
	/**
	 * Items last loaded by showDate; null after a failed load, and then every material count reads
	 * 0.
	 */
	List<UserPro> userPros;
	MyButton close,diuqi,made;//关闭,丢弃,制造按钮,重建时换掉

	/**---------------------------------表格变量-------------------------------*/
	//每页可以显示的记录
	int pageSize=6;
	int sumPages;//总页数
	/**
	 * Recipe last clicked; showDate and the make button's bag check read it, and init does not
	 * reset it.
	 */
	UserRecipe recope=null;
	/**
	 * Position of recope in the filtered list; the make success message and the dialog's back
	 * button read the recipe at this position.
	 */
	int index=0;
	/**
	 * 0 means nothing is selected: discarding shows no dialog and making returns early. It is set
	 * back to 0 after a successful make or discard.
	 */
	int formulaId = 0;// 此处为存放配方主的ID
	/**
	 * Zero-based, and kept across init calls so a rebuild shows the same page.
	 */
	int page=0;//当前页
	public BuildLPaper(String fileName) {
		super(fileName);
	}
	public BuildLPaper(LImage image, int x, int y) {
		super(image, x, y);
	}
	public BuildLPaper(int x, int y, int w, int h) {
		super(x, y, w, h);
	}
	@Override
	public void onLoad() {
		init();
	}
	
	
	private void init(){
		// A new list on each init; it is final so the click handlers made below can index into the
		// same list their buttons came from.
		final List<UserRecipe> firstRecipe=new ArrayList<UserRecipe>();
		// The three action buttons are always created together, so checking made covers all three;
		// on the first call they are all still null.
		if(made!=null){
			close.dispose();
			diuqi.dispose();
			made.dispose();
		}
		if(menuLayer!=null){
			menuLayer.clear();
		}else{
			menuLayer=new LLayer(15, 70, 210, 210);
			add(menuLayer);
		}
		// On either service exception recipeS stays null, and the page shows no recipes.
		List<UserRecipe> recipeS = null;
		try {
			UserRecipeService userRecipeService=new UserRecipeService();
			recipeS=userRecipeService.sendRecipe();
		} catch (ConException e) {
			e.printStackTrace();
		}catch (UserRoleException e) {
			e.showUserRoleException();
			e.printStackTrace();
		}
		//类型不同,配方不同
		if(recipeS!=null){
			for (UserRecipe recipe : recipeS) {
				if(recipe.getRecipeType()==type){
					firstRecipe.add(recipe);
				}
			}
		}
		
		//sumPages为总页数
		sumPages=firstRecipe.size()/pageSize;
		//判断是否要放在下一页
		if(firstRecipe.size()%pageSize!=0)sumPages++;
		//记录当前类型的按钮要设置的图片路径
		String menuImgPath="";
		String madeButImgPath="";
		
		//制药,烧菜,铸铁
		if(type==1){
			menuImgPath="assets/icon/recipe/pharmacy.png";
			madeButImgPath="assets/indoor/indoorFontStroke/pharmacyBut.png";
		}else if(type==2){
			madeButImgPath="assets/indoor/indoorFontStroke/cookBut.png";
			menuImgPath="assets/icon/recipe/cookbook.png";
		}else if(type==3){
			menuImgPath="assets/icon/recipe/forge.png";
			madeButImgPath="assets/indoor/indoorFontStroke/forgeBut.png";
		}
		
		//下一页
		MyButton nextBut=new MyButton(GraphicsUtils.loadImage("assets/store/next.png"),160,170){
 			@Override
 			public void doClick() {
 				// With 3 pages, page 2 is the last and 3<3 fails, so the click does nothing; with
 				// 0 pages both paging buttons do nothing.
 				if(page+1<sumPages){
 					page++;
 					init();
 				}
 			}
 		};
 		nextBut.setLocation(160, 170);
 		nextBut.setSize(25, 20);
 		menuLayer.add(nextBut);
 		
 		//上一页
 		MyButton lastBut=new MyButton(GraphicsUtils.loadImage("assets/store/last.png"),90,170){
 			@Override
 			public void doClick() {
 				if(page-1>=0){
 					page--;
 					init();
 				}
 			}
 		};
 		lastBut.setLocation(90, 170);
 		lastBut.setSize(25, 20);
 		menuLayer.add(lastBut);
 		
		// At least one page is shown, so an empty list reads 1/1 rather than 1/0.
		int yeshu=sumPages<1?1:sumPages;
		//显示第几页
		LButton pages=new LButton((page+1)+"/"+yeshu+"页",122,166,36, 22);
		pages.setFont(LFont.getFont(11));
		menuLayer.add(pages);
		
		//关闭
		close=new MyButton(GraphicsUtils.loadImage("assets/icon/button/close.png"),413,3){
			@Override
			public void upClick() {
				MyProgressBar.disMyLayer();
				if(menuDatePaper!=null)
					menuDatePaper.dispose();
				BuildLPaper.this.dispose();
				BuildMainLPaper.addHornMessg();
			}
		};
	 	close.setSize(43, 29);
	 	add(close);
	 	
	 	//按钮的开始位置
	 	int bx=10;
	 	int by=5;
	 	
	 	//按钮的大小
	 	int bw=53;
	 	int bh=55;
	 	// teger numbers the buttons on this page from 1 to 6: slots 2, 3, 5 and 6 step right by
	 	// 75, slot 4 returns to x=10 one row down by 78, and a seventh ends the loop. With page=1,
	 	// indices 6 to 11 land at (10,5), (85,5), (160,5), (10,83), (85,83) and (160,83).
	 	int teger=1;
	 	//显示配方列表
		if(firstRecipe.size()>0){
			for (int i=page*pageSize;i<firstRecipe.size();i++) {
				if(teger==2){
					bx+=75;
				}else if (teger==3) {
					bx+=75;
				}else if (teger==4) {
					bx=10;
					by+=78;
				}else if (teger==5) {
					bx+=75;
				}else if (teger==6) {
					bx+=75;
				}else if (teger>6) {
					break;
				}
				MyButton menu=new MyButton(GraphicsUtils.loadImage(menuImgPath),bx,by){
					@Override
					public void doClick() {
						// The name holds the list index set below; the second button on page 1
						// carries "7".
						index = Integer.parseInt(getName());
						recope = firstRecipe.get(index);
						//把当前要制造的物品的配方ID也记录下来
						formulaId = recope.getRecipeId();
						//显示当前配方的材料信息
						showDate();
					}
				};
				menu.setLocation(bx, by);
				menu.setSize(bw, bh);
				//记录是第几个按钮,然后方便我们点击时定位是那个物品
				menu.setName(i+"");
				menuLayer.add(menu);
				//显示配方名字
				LButton name=new LButton("",bx-3,by+bh+2,59, 20);
				name.setFont(LFont.getFont(11));
				name.setText(firstRecipe.get(i).getRecipeName());
				name.setIsCenter(true);
				name.setFontColor(getRecipeColor(firstRecipe.get(i).getRecipeGrade()));
				menuLayer.add(name);
				teger++;
			}
		}
		// A single dialog serves every result of the make button.
		final MyDialog myDialog=new MyDialog();
		//丢弃
		diuqi=new MyButton(GraphicsUtils.loadImage("assets/icon/recipe/diuqi.png"),290,240){
			@Override
			public void doClick() {
				showDiuqiDialog();
			}
		};
		diuqi.setSize(68, 42);
		add(diuqi);
	 	// 制造
	 	made = new MyButton(madeButImgPath){
		 		@Override
		 		public void doClick() {
		 			// Capacity comes from the role's comma-separated bag field: entry 1 for types
		 			// 1 and 2, entry 0 for type 3. goodsSize is the slot count after making: the
		 			// current count if the output is already held, otherwise one more. With 5
		 			// potions, none matching, and a capacity of 5, 6>5 shows the toast.
		 			int bagNum=0;
		 			int goodsSize=0;
		 			//记录包裹位置分配情况
		 			String[] num=null;
		 			if(UserOften.userRole!=null)
		 				num=UserOften.userRole.getBagNum().split(",");
		 			//=========================包裹空间不足则提示===
		 			if(recope!=null){
		 				if(type==1||type==2){
		 					if(num!=null&&num.length>0)
		 						bagNum = Integer.parseInt(num[1]);
							// A null or empty potion list leaves goodsSize at 0, so the check
							// passes.
							if(UserOften.userPotion!=null){
								for (UserPotion po : UserOften.userPotion) {
									if(po.getPotionId() == recope.getRecipeOutId()) {
										goodsSize=UserOften.userPotion.size();
										break;
									} else {
										goodsSize=UserOften.userPotion.size()+1;
									}
								}
							}
		 				}else if(type==3){
		 					if(num!=null&&num.length>0)
		 						bagNum = Integer.parseInt(num[0]);
		 					// Only equipment with getEquiOn()==0 is counted against the bag.
		 					List<EquipDate> equip=new ArrayList<EquipDate>();
		 					if(UserOften.userEquip!=null){
	 							for (EquipDate ue : UserOften.userEquip) {
									if(ue.getEquiOn()==0)equip.add(ue);
								}
	 						}
		 					for (EquipDate eq : equip) {
								if(eq.getEquipId() == recope.getRecipeOutId()){
									goodsSize=equip.size();
									break;
								}else{
									goodsSize=equip.size()+1;
								}
							}
		 				}
		 			}
		 			if(goodsSize>bagNum){
		 				MyToast toast=new MyToast();
		 				toast.showMyTost("包裹空间不足");
		 				return;
		 			}
		 			// Also reached with no recipe chosen, since goodsSize and bagNum both stay 0
		 			// and 0>0 is false.
		 			if(formulaId == 0 || type == 0) {
		 				return;
		 			}
		 			MadeGoodsService madeGoodsService=new MadeGoodsService();
		 			int result;
					try {
						// Result 0 means the item was made, 3 means the materials are short, and
						// any other value is reported as a failure.
						result = madeGoodsService.sendMakegoods(formulaId, type);
						View.OnClickListener okListener=new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								myDialog.dialogDimiss();
							}
						};
						View.OnClickListener backListener=new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								myDialog.dialogDimiss();
				 				recope = firstRecipe.get(index);
							}
						};
						if(result == 0){	//==制作成功==//
							// The refresh writes UserOften fields from its own thread; a
							// ConException there is dropped. showDate below reloads item counts by
							// itself and does not wait for this thread.
							new Thread(){
								@Override
								public void run() {
									try {
									if(type==1||type==2){
										//==刷新药品数据==//
										UserPotionService ser=new UserPotionService();
										UserOften.userPotion=ser.sendProtion();
									}else if(type==3){
										UserProService pser=new UserProService();
										UserOften.userPros=pser.sendUserPro();
										UserEquipService eser=new UserEquipService();
										UserOften.userEquip=eser.sendUserEquipInfo();
									}
									} catch (ConException e) {
									} catch (UserRoleException e) {
										e.printStackTrace();
									} 
								}
							}.start();
							showDate();
							String recopeName=firstRecipe.get(index).getRecipeName();
							myDialog.showMyDialog("获得["+recopeName+"]"+"一个", okListener, "确定", backListener, "返回");
							// Making again needs a fresh recipe click, though recope stays set.
							formulaId=0;
						} else if(result == 3){	
							myDialog.showMyDialog("材料不足", okListener, "确定", backListener, "返回");
						} else{
							myDialog.showMyDialog("制作失败", okListener, "确定", backListener, "返回");
						}
	    			} catch (ConException e) {
						e.printStackTrace();
					} catch (UserRoleException e) {
						e.printStackTrace();
					}
	    		}
		 	};
	 	made.setLocation(371, 240);
	 	made.setSize(68, 42);
	 	add(made);
	}
	
	/**
	 * Grade 1 gives white, 2 green, 3 blue and 4 magenta (255,0,255); any other grade gives white.
	 */
	private LColor getRecipeColor(int recipeGrade) {
		LColor color;
		switch (recipeGrade) {
		case 1:
			color= LColor.white;
			break;
		case 2:
			color= LColor.green;
			break;
		case 3:
			color= LColor.blue;
			break;
		case 4:
			color= new LColor(255,0,255);
			break;
		default:
			color= LColor.white;
			break;
		}
		
		return color;
	}
	
	/**
	 * The confirmation dialog appears only while a recipe is selected; choosing discard closes it
	 * and calls diuqi.
	 */
	private void showDiuqiDialog() {
		if(formulaId !=0 ){
			final MyDialog dialog=new MyDialog();
			View.OnClickListener discardListener=new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dialogDimiss();
					diuqi();
				}
			};
			View.OnClickListener cancelListener=new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dialogDimiss();
				}
			};
			//确定丢弃吗？
			dialog.showMyDialog("确定丢弃吗", discardListener, "丢弃", cancelListener, "返回");
		}
	}
	
	private void diuqi() {
		DiscardRecipeService service = new DiscardRecipeService();
		try {
			// Codes 0, 1 and 2 map to messages; any other code shows a toast with an empty string.
			int comm = service.discardRecipe(formulaId);
			String str = "";
			switch (comm) {
			case 0:
				str = "丢弃成功";
				break;
			case 1:
				str= "丢弃失败,请稍后再试";
				break;
			case 2:
				str= "你没有该物品";
				break;
			default:
				break;
			}
			MyToast toast = new MyToast();
			toast.showMyTost(str);
			// After a successful discard, the selection is dropped, the list is reloaded and the
			// material details are cleared.
			if(comm==0){
				formulaId=0;
				// The rebuild keeps the current page.
				init();
				if(menuDatePaper!=null)
					menuDatePaper.clear();
			}
		} catch (ConException e) {
			e.printStackTrace();
		}
	}
	
	//显示配方与人物的详细数据
		private void showDate(){
			//清除之前的面板数据,将它全部清除
			if(menuDatePaper!=null)
				menuDatePaper.dispose();
			//构造配方所需材料初步面板
			menuDatePaper=new LPaper(238, 73,200, 157);
			add(menuDatePaper);
			try {
				//获取背包里道具的数量
				UserProService userProService=new UserProService();
				userPros = userProService.sendUserPro();
			} catch (ConException e) {
				userPros=null;
				e.printStackTrace();
			}catch (UserRoleException e) {
				userPros=null;
				e.showUserRoleException();
				e.printStackTrace();
			}
			//把配方的材料ID和材料所需要的数量设置出来
			final String[] ids=recope.getRecipeNeedProId().split(",");
			final String[] nums=recope.getRecipeNeedProNum().split(",");
			
			// Four fixed rows at y 8, 37, 65 and 95, with names at x 0 and counts at x 70.
			LButton recopeProName =new LButton("",0,8,40, 30);
			LButton recopeProNum =new LButton("",70,8,20, 30);
			LButton recopeProName1 =new LButton("",0,37,40, 30);
			LButton recopeProNum1 =new LButton("",70,37,20, 30);
			LButton recopeProName2 =new LButton("",0,65,40, 30);
			LButton recopeProNum2 =new LButton("",70,65,20, 30);
			LButton recopeProName3 =new LButton("",0,95,40, 30);
			LButton recopeProNum3 =new LButton("",70,95,20, 30);
			
			recopeProName.setFont(LFont.getFont(12));
			recopeProNum.setFont(LFont.getFont(12));
			recopeProName1.setFont(LFont.getFont(12));
			recopeProNum1.setFont(LFont.getFont(12));
			recopeProName2.setFont(LFont.getFont(12));
			recopeProNum2.setFont(LFont.getFont(12));
			recopeProName3.setFont(LFont.getFont(12));
			recopeProNum3.setFont(LFont.getFont(12));
			 
			// Each material name is fetched one by one on this thread, so labels fill in after the
			// paper is shown. Only the first four materials have a row; later ones are not
			// displayed. A failed lookup leaves its row unfilled and the recipe still chosen.
			new Thread(){
				@Override
				public void run() {
					for (int i = 0; i < ids.length; i++) {
						// Stays 0 when the item is not held or the item list failed to load.
						int userNum=0;
						try {
							//查找背包里道具的数量
							if(userPros!=null){
								for (int j = 0; j < userPros.size(); j++) {
									if(userPros.get(j).getProId()==Integer.parseInt(ids[i])){
										userNum=userPros.get(j).getProAmount();
										break;
									}
								}
							}
							//查询配方所需材料名字
							ProService proService=new ProService();
							Pros pros=proService.sendProInfo(Integer.parseInt(ids[i]));
							if(pros!=null){
								if(i==0){
									//材料名字
									recopeProName.setText(pros.getProName());
									//道具数量是否够
									if(userNum<Integer.parseInt(nums[i])){
										recopeProNum.setFontColor(LColor.red);
									}
									//道具数量
									recopeProNum.setText(userNum+"/"+nums[i]);
								}else if(i==1){
									recopeProName1.setText(pros.getProName());
									//道具数量是否够
									if(userNum<Integer.parseInt(nums[i])){
										recopeProNum1.setFontColor(LColor.red);
									}
									recopeProNum1.setText(userNum+"/"+nums[i]);
								}else if(i==2){
									recopeProName2.setText(pros.getProName());
									//道具数量是否够
									if(userNum<Integer.parseInt(nums[i])){
										recopeProNum2.setFontColor(LColor.red);
									}
									recopeProNum2.setText(userNum+"/"+nums[i]);
								}else if(i==3){
									recopeProName3.setText(pros.getProName());
									//道具数量是否够
									if(userNum<Integer.parseInt(nums[i])){
										recopeProNum3.setFontColor(LColor.red);
									}
									recopeProNum3.setText(userNum+"/"+nums[i]);
								}
							}
						} catch (NumberFormatException e) {
							e.printStackTrace();
						} catch (ConException e) {
							e.printStackTrace();
						}catch (UserRoleException e) {
							e.showUserRoleException();
							e.printStackTrace();
						}catch (Exception e) {
						}
					}
				}
			}.start();
			
			// The labels are added right after the thread starts; the thread sets their text on
			// these same objects.
			menuDatePaper.add(recopeProName);
			menuDatePaper.add(recopeProNum);
			menuDatePaper.add(recopeProName1);
			menuDatePaper.add(recopeProNum1);
			menuDatePaper.add(recopeProName2);
			menuDatePaper.add(recopeProNum2);
			menuDatePaper.add(recopeProName3);
			menuDatePaper.add(recopeProNum3);
		}
		public int getType() {
			return type;
		}
		public void setType(int type) {
			this.type = type;
		}
}
