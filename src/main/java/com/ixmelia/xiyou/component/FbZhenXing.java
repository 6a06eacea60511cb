/*
 * Shows a 3x3 formation picker for a dungeon party; tapping a cell either creates the party or
 * joins one at that position. onLoad builds the grid. Each cell's click reads the chosen position,
 * then calls CreateFbPartyService or, through IsGuanZhan's yes/no dialog, joinTeam and
 * JoinPartyService, and reports the result to the TroopScreen given by setTroop. creatOrJoin,
 * teamName, troop and joinBtn must be set before a tap, and the dungeon and party ids are read
 * from FbCache.param.
 */
package com.ixmelia.xiyou.component;

import android.view.View;

import com.ixmelia.xiyou.component.mycomponent.MyButton;
import com.ixmelia.xiyou.domain.UserOften;
import com.ixmelia.xiyou.exception.ConException;
import com.ixmelia.xiyou.screen.TroopScreen;
import com.ixmelia.xiyou.screen.utils.FbCache;
import com.ixmelia.xiyou.service.CreateFbPartyService;
import com.ixmelia.xiyou.service.JoinPartyService;
import com.ixmelia.xiyou.utils.MyDialog;
import com.ixmelia.xiyou.utils.MyProgressBar;

import org.loon.framework.android.game.core.graphics.LImage;
import org.loon.framework.android.game.core.graphics.component.LLayer;
import org.loon.framework.android.game.core.graphics.component.LPaper;

public class FbZhenXing extends LPaper {
	//组队界面对象
	private TroopScreen troop;
	
	//加入组队按钮
	private MyButton joinBtn;
	
	//判断创建组队还是加入组队
	private boolean creatOrJoin;
	
	//9个阵法位置
	MyButton location[][]=new MyButton[3][3];
	
	//阵法位置
	LLayer loc[][]=new LLayer[3][3];
	
	private String teamName="";
	
	public FbZhenXing(String fileName) {
		super(fileName);
	}

	public FbZhenXing(LImage bg, int w, int h) {
		super(bg, w, h);
	}
	
	@Override
	public void onLoad() {
		final LLayer baseLayer=new LLayer(0, 0, 184, 243);
		for(int i=0;i<3;i++)
			for(int j=0;j<3;j++){
				location[i][j]=new MyButton(0, 0, 0, 0) {
					@Override
					public void downClick() {
						setBackground("assets/zhenfa/select.png");
						setSize(55, 55);
					}
					@Override
					public void doClick() {
						//组队
						int part=Integer.parseInt(getMsg());
						
						// Stays 1 if CreateFbPartyService throws, so showCreatePrompt still
						// receives a result code.
						int result=1;
						if(creatOrJoin){
							//创建队伍
							try {
								result=new CreateFbPartyService().getCreateFbResult((Integer)FbCache.param.get(FbCache.counterPartId),teamName,part);
							} catch (ConException e) {
								e.printStackTrace();
							}
							
							if(troop!=null){
								troop.showCreatePrompt(result,teamName);
							}
						}else{
							//加入队伍
							if(troop!=null&&joinBtn!= null)
								IsGuanZhan(troop, part);	
						}
						// The paper is disposed right after a tap in both modes. In join mode the
						// dialog's listeners run later and still use the troop and joinBtn fields
						// and this instance's joinTeam.
						FbZhenXing.this.dispose();	
						//取消进度条
						MyProgressBar.disMyLayer();
					}
				};
				// clearBackgroundImg splits this "i,j" name to find the button's cell again.
				location[i][j].setName(i+","+j);
				loc[i][j]=new LLayer(0,0,0,0);
			}
		
		// i picks the column and j the row: x is 10, 65 or 120 for i = 0..2 and y is 32, 92 or 152
		// for j = 0..2, so the labels read 7 4 1, 8 5 2, 9 6 3 from the top row down.
		for(int i=0;i<location.length;i++)
			for(int j=0;j<location[i].length;j++){
				//设置按钮位置
				if(i==0&&j==0){
					loc[i][j].setLocation(10, 32);
					location[i][j].setText(String.valueOf(7));
				}
				if(i==1&&j==0){
					loc[i][j].setLocation(65, 32);
					location[i][j].setText(String.valueOf(4));
				}
				if(i==2&&j==0){
					loc[i][j].setLocation(120, 32);
					location[i][j].setText(String.valueOf(1));
				}
				
				if(i==0&&j==1){
					loc[i][j].setLocation(10, 92);
					location[i][j].setText(String.valueOf(8));
				}
				if(i==1&&j==1){
					loc[i][j].setLocation(65, 92);
					location[i][j].setText(String.valueOf(5));
				}
				if(i==2&&j==1){
					loc[i][j].setLocation(120, 92);
					location[i][j].setText(String.valueOf(2));
				}
				
				if(i==0&&j==2){
					loc[i][j].setLocation(10, 152);
					location[i][j].setText(String.valueOf(9));
				}
				if(i==1&&j==2){
					loc[i][j].setLocation(65, 152);
					location[i][j].setText(String.valueOf(6));
				}
				if(i==2&&j==2){
					loc[i][j].setLocation(120, 152);
					location[i][j].setText(String.valueOf(3));
				}
				location[i][j].setSize(55, 55);
				loc[i][j].setSize(55, 57);
				loc[i][j].add(location[i][j]);
				baseLayer.add(loc[i][j]);
			}
		add(baseLayer);
	}
	
	/**
	 * Shows a yes/no dialog. Yes turns on spectating in troop and joins with mode 2; no turns it
	 * off and joins with mode 1.
	 */
	private void IsGuanZhan(final TroopScreen troop,final int index){
		if (troop != null) {
			final MyDialog dialog = new MyDialog();//显示提示的提示框
			View.OnClickListener ok = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dialogDimiss();
					troop.setGuanzhan(true);//观战模式
					FbZhenXing.this.joinTeam(index, 2);//加入队伍
				}
			};
			View.OnClickListener cancel = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dialogDimiss();
					troop.setGuanzhan(false);//正常模式
					FbZhenXing.this.joinTeam(index, 1);//加入队伍
				}
			};
			dialog.showMyDialog("是否使用分身令", ok, "是", cancel, "否");
		}
	}
	
	/**
	 * Joins at the chosen position, using the dungeon and party ids from FbCache. The prompt
	 * appears only when troop and joinBtn are set; a connection failure shows the ConException's
	 * own message instead.
	 */
	private void joinTeam(int index, int guanZhan){
		JoinPartyService service = new JoinPartyService();
		int result = 0;
		try {
			//result：加入队伍的结果
			result = service.joinParty((Integer)FbCache.param.get(FbCache.counterPartId),
							(Integer)FbCache.param.get(FbCache.currentPartyId), index, guanZhan, 0);
			
			if (troop != null && joinBtn != null) {
				//显示提示
				troop.showUserJoinPrompt(result, joinBtn);
			}
			
		} catch (ConException e) {
			e.showConnException();
			e.printStackTrace();
		}		
	}
	
	//清除按钮背景图片
	public void clearBackgroundImg(MyButton but){
		// The name must be "i,j" as set in onLoad. The cell whose button matches gets select.png,
		// every other cell is cleared, and all are sized 55x55.
		String str[]=but.getName().split(",");
		for(int i=0;i<location.length;i++)
			for(int j=0;j<location[i].length;j++){
				if(location[i][j]!=location[Integer.parseInt(str[0])][Integer.parseInt(str[1])]){
					loc[i][j].clearBackground();
					loc[i][j].setSize(55, 55);
				}else{
					loc[i][j].setBackground("assets/zhenfa/select.png");
					loc[i][j].setSize(55, 55);
				}
			}
	}
	
	//获取角色图片
	public String getRoleImage() {
		// Stays empty when there is no userRole or its vocation id is outside 1 to 5.
		String defUrl = "";
		if (UserOften.userRole != null) {
			int myid = UserOften.userRole.getVocationid();
			switch(myid){
			case 1:
				defUrl = "assets/icon/role/monk.png";	
				break;
			case 2:
				defUrl = "assets/icon/role/lady.png";	
				break;
			case 3:
				defUrl = "assets/icon/role/scholar.png";	
				break;
			case 4:
				defUrl = "assets/icon/role/assassin.png";	
				break;
			case 5:
				defUrl = "assets/icon/role/warrior.png";	
				break;
			default:
				break;
			}
		}
		return defUrl;
	}
	
	public TroopScreen getTroop() {
		return troop;
	}
	public void setTroop(TroopScreen troop) {
		this.troop = troop;
	}
	public MyButton getJoinBtn() {
		return joinBtn;
	}
	public void setJoinBtn(MyButton joinBtn) {
		this.joinBtn = joinBtn;
	}

	public void setCreatOrJoin(boolean creatOrJoin) {
		this.creatOrJoin = creatOrJoin;
	}

	public boolean getCreatOrJoin() {
		return creatOrJoin;
	}
	
	public void setTeamName(String teamName) {
		this.teamName = teamName;
	}

	public String getTeamName() {
		return teamName;
	}
}
