/*
 * Builds a recharge screen: a 480x320 background, a close button that returns to the shop screen,
 * and two columns of six amount buttons, one column for each of card types 1 and 2. Each amount
 * button opens an input dialog on the current screen showing the chosen amount and type, two input
 * fields whose taps open the Android text input, a submit button and the dialog's own close
 * button. The card number and password typed there go into the number and password fields, which
 * every dialog shares. submit checks them and asks for confirmation, then upload sends them
 * through RechargeService on a new thread and turns the returned state and error codes into toast
 * messages.
 */
package com.ixmelia.xiyou.screen;

import android.view.View;

import com.ixmelia.xiyou.component.mycomponent.MyButton;
import com.ixmelia.xiyou.domain.Recharge;
import com.ixmelia.xiyou.exception.ConException;
import com.ixmelia.xiyou.screen.utils.ConstantofScreen;
import com.ixmelia.xiyou.screen.utils.NoticeView;
import com.ixmelia.xiyou.service.RechargeService;
import com.ixmelia.xiyou.utils.MyDialog;
import com.ixmelia.xiyou.utils.MyProgressBar;
import com.ixmelia.xiyou.utils.MyToast;

import org.loon.framework.android.game.core.LInput;
import org.loon.framework.android.game.core.LSystem;
import org.loon.framework.android.game.core.LTransition;
import org.loon.framework.android.game.core.graphics.LColor;
import org.loon.framework.android.game.core.graphics.LFont;
import org.loon.framework.android.game.core.graphics.Screen;
import org.loon.framework.android.game.core.graphics.component.LButton;
import org.loon.framework.android.game.core.graphics.component.LPaper;
import org.loon.framework.android.game.core.graphics.device.LGraphics;
import org.loon.framework.android.game.core.timer.LTimerContext;
import org.loon.framework.android.game.utils.GraphicsUtils;

public class RechargeScreen extends Screen {
	
	/**
	 * Hold the one open input dialog and its two input buttons, or null when no dialog is open;
	 * every path that opens or closes a dialog disposes and nulls all three first, so at most one
	 * set is alive.
	 */
	LPaper dialogPaper;//对话框面板
	LButton numberButton;//卡号
	LButton passwordButton;//密码
	
	/**
	 * Opening another dialog does not reset these, so values typed in an earlier dialog remain
	 * until the dialog's own close button clears them.
	 */
	String number = "";//卡号
	String password = "";//密码

	@Override
	public LTransition onTransition() {
		return LTransition.newEmpty();// 绑定切换方式
	}

	@Override
	public void onLoad() {
		super.onLoad();
		// The notice bar is an Android view, so it is hidden on the UI thread; the null check is
		// repeated inside the Runnable because the field is read again when the Runnable runs.
		if(NoticeView.noticeLayout != null){
			LSystem.getActivity().runOnUiThread(new Runnable() {
				public void run() {
					if(NoticeView.noticeLayout != null){
						NoticeView.noticeLayout.setVisibility(View.INVISIBLE);//隐藏公告栏
					}
				}
			});
		}
		LPaper mainPaper = new LPaper(GraphicsUtils.loadImage("assets/recharge/recharge.png"), 0, 0);//加载主面板
		mainPaper.setSize(480, 320);//设置大小
		add(mainPaper);//添加主面板到游戏
		MyButton close = new MyButton(GraphicsUtils.loadImage("assets/icon/button/close.png"), 425, 2){//添加关闭按钮
			@Override
			public void upClick(){
				bankScreen();
			}
		};
		close.setSize(45, 30);//设置大小
		add(close);//添加按钮
		init();//初始化
	}
	
	/**
	 * 方法简述：关闭充值界面<br>
	 */
	private void bankScreen(){
		// Disposes any open dialog and its input buttons before switching to the shop screen;
		// number and password are not cleared here.
		if(dialogPaper != null){//删除对话框
			dialogPaper.clear();
			dialogPaper.dispose();
			dialogPaper = null;
		}
		if(numberButton != null){//删除卡号输入按钮
			numberButton.dispose();
			numberButton = null;
		}
		if(passwordButton != null){//删除密码输入按钮
			passwordButton.dispose();
			passwordButton = null;
		}
		runIndexScreen(ConstantofScreen.shopScreen);
	}
	
	/**
	 * 方法简述：初始化<br>
	 * 功能详述：添充值按钮<br>
	 */
	private void init(){
		// The buttons form two columns, x=48 for type 2 and x=245 for type 1, each 183x37 and 40
		// px apart starting at y=65, so the sixth row sits at y=65+200=265.
		MyButton liantong_10 = new MyButton(GraphicsUtils.loadImage("assets/recharge/liantong_10.png"), 48, 65){//添加联通10档按钮
			@Override
			public void doClick(){
				showInputDialog(2, 10);//输入联通卡号对话框
			}
		};
		liantong_10.setSize(183, 37);//设置按钮大小
		add(liantong_10);
		
		MyButton liantong_30 = new MyButton(GraphicsUtils.loadImage("assets/recharge/liantong_30.png"), 48, 65+40){//添加联通30档按钮
			@Override
			public void doClick(){
				showInputDialog(2, 30);//输入联通卡号对话框
			}
		};
		liantong_30.setSize(183, 37);//设置按钮大小
		add(liantong_30);
		
		MyButton liantong_50 = new MyButton(GraphicsUtils.loadImage("assets/recharge/liantong_50.png"), 48, 65+80){//添加联通50档按钮
			@Override
			public void doClick(){
				showInputDialog(2, 50);//输入联通卡号对话框
			}
		};
		liantong_50.setSize(183, 37);//设置按钮大小
		add(liantong_50);
		
		MyButton liantong_100 = new MyButton(GraphicsUtils.loadImage("assets/recharge/liantong_100.png"), 48, 65+120){//添加联通100档按钮
			@Override
			public void doClick(){
				showInputDialog(2, 100);//输入联通卡号对话框
			}
		};
		liantong_100.setSize(183, 37);
		add(liantong_100);
		
		MyButton liantong_300 = new MyButton(GraphicsUtils.loadImage("assets/recharge/liantong_300.png"), 48, 65+160){//添加联通300档按钮
			@Override
			public void doClick(){
				showInputDialog(2, 300);//输入联通卡号对话框
			}
		};
		liantong_300.setSize(183, 37);
		add(liantong_300);
		
		MyButton liantong_500 = new MyButton(GraphicsUtils.loadImage("assets/recharge/liantong_500.png"), 48, 65+200){//添加联通500档按钮
			@Override
			public void doClick(){
				showInputDialog(2, 500);//输入联通卡号对话框
			}
		};
		liantong_500.setSize(183, 37);
		add(liantong_500);
		
		//以下都是移动
		MyButton yidong_10 = new MyButton(GraphicsUtils.loadImage("assets/recharge/yidong_10.png"), 245, 65){//添加移动10档按钮
			@Override
			public void doClick(){
				showInputDialog(1, 10);//输入移动卡号对话框
			}
		};
		yidong_10.setSize(183, 37);
		add(yidong_10);
		
		MyButton yidong_30 = new MyButton(GraphicsUtils.loadImage("assets/recharge/yidong_30.png"), 245, 65+40){//添加移动30档按钮
			@Override
			public void doClick(){
				showInputDialog(1, 30);//输入移动卡号对话框
			}
		};
		yidong_30.setSize(183, 37);
		add(yidong_30);
		
		MyButton yidong_50 = new MyButton(GraphicsUtils.loadImage("assets/recharge/yidong_50.png"), 245, 65+80){//添加移动50档按钮
			@Override
			public void doClick(){
				showInputDialog(1, 50);//输入移动卡号对话框
			}
		};
		yidong_50.setSize(183, 37);
		add(yidong_50);
		
		MyButton yidong_100 = new MyButton(GraphicsUtils.loadImage("assets/recharge/yidong_100.png"), 245, 65+120){//添加移动100档按钮
			@Override
			public void doClick(){
				showInputDialog(1, 100);//输入移动卡号对话框
			}
		};
		yidong_100.setSize(183, 37);
		add(yidong_100);
		
		MyButton yidong_300 = new MyButton(GraphicsUtils.loadImage("assets/recharge/yidong_300.png"), 245, 65+160){//添加移动300档按钮
			@Override
			public void doClick(){
				showInputDialog(1, 300);//输入移动卡号对话框
			}
		};
		yidong_300.setSize(183, 37);
		add(yidong_300);
		
		MyButton yidong_500 = new MyButton(GraphicsUtils.loadImage("assets/recharge/yidong_500.png"), 245, 65+200){//添加移动500档按钮
			@Override
			public void doClick(){
				showInputDialog(1, 500);//输入移动卡号对话框
			}
		};
		yidong_500.setSize(183, 37);
		add(yidong_500);
	}

	/**
	 * 方法简述：输入卡号<br>
	 * 输入参数：type 卡类型：1-移动；2-联通；money 面额<br>
	 */
	private void showInputDialog(final int type, final int money) {
		// Any type other than 1 or 2 shows a toast and opens no dialog.
		if (type!=1&&type!=2) {
			new MyToast().showMyTost("目前只支持联通和移动充值");
			return;
		}
		// An earlier dialog is disposed first, so tapping another amount replaces it instead of
		// stacking a second one.
		if(dialogPaper != null){//删除对话框
			dialogPaper.clear();
			dialogPaper.dispose();
			dialogPaper = null;//面板回收置null
		}
		dialogPaper = new LPaper(GraphicsUtils.loadImage("assets/recharge/inputdialog.png"), 62, 65);//加载面板
		dialogPaper.setSize(338, 188);//设置大小
		// The progress-bar layer is added to the current screen before the dialog; only the
		// dialog's own close button removes it again through disMyLayer.
		LSystem.getSystemHandler().getScreen().add(MyProgressBar.getMyLayer());//添加进度条层
		LSystem.getSystemHandler().getScreen().add(dialogPaper);//添加对话框
		if(numberButton != null){//删除卡号输入按钮
			numberButton.dispose();
			numberButton = null;
		}
		if(passwordButton != null){//删除密码输入按钮
			passwordButton.dispose();
			passwordButton = null;
		}
		// Coordinates from here on are relative to dialogPaper, which sits at (62,65) on the
		// screen and is 338x188.
		LButton jine = new LButton(money+"", 180, 43, 35, 15);//充值金额按钮
		jine.setFont(LFont.getFont(12));
		jine.setFontColor(LColor.green);
		jine.setIsCenter(true);//居中
		dialogPaper.add(jine);
		String str = "";
		// type is already limited to 1 or 2 by the check above, so str is always filled.
		switch (type) {
		case 1:
			str = "移动";
			break;
		case 2:
			str = "联通";
			break;
		}
		LButton typebut = new LButton(str, 247, 44, 38, 15);//充值卡类型按钮
		typebut.setFont(LFont.getFont(12));
		typebut.setFontColor(LColor.green);
		typebut.setIsCenter(true);//居中
		dialogPaper.add(typebut);
		// Starts with empty text even when number still holds an earlier value; a tap opens the
		// text input prefilled from this button's text, not from number.
		numberButton = new LButton("", 170, 73, 149, 27){//卡号输入按钮
					@Override
					public void doClick(){
						inputNumber();//输入卡号对话框
					}
				};
		numberButton.setFont(LFont.getFont(14));//设置字体
		numberButton.setFontColor(LColor.green);//设置字体颜色
		numberButton.setIsCenter(false);//不居中
		dialogPaper.add(numberButton);
		passwordButton = new LButton("", 170, 114, 149, 27){//密码输入按钮
			@Override
			public void doClick(){
				inputPassword();//输入密码对话框
			}
		};
		passwordButton.setText("");//显示文本
		passwordButton.setFont(LFont.getFont(14));//设置字体
		passwordButton.setFontColor(LColor.green);//设置字体颜色
		passwordButton.setIsCenter(false);//不居中
		dialogPaper.add(passwordButton);
		// Captures this dialog's type and money, while the card number and password are read from
		// the shared fields when submit runs.
		MyButton ok = new MyButton(GraphicsUtils.loadImage("assets/recharge/ok.png"), 233, 146){//提交按钮
			@Override
			public void doClick(){
				submit(type, money);//提交订单
			}
		};
		ok.setSize(87, 29);
		// Tears down like bankScreen, but also clears the typed values and removes the
		// progress-bar layer, and stays on this screen.
		MyButton closeBut = new MyButton(GraphicsUtils.loadImage("assets/mail/deletefriend.png"), 306, 0){//关闭当前对话框
			@Override
			public void doClick(){
				if(dialogPaper != null){//删除对话框
					dialogPaper.clear();
					dialogPaper.dispose();
					dialogPaper = null;//面板回收置null
				}
				if(numberButton != null){//删除卡号输入按钮
					numberButton.dispose();
					numberButton = null;
				}
				if(passwordButton != null){//删除密码输入按钮
					passwordButton.dispose();
					passwordButton = null;
				}
				number = "";//清空卡号
				password = "";//清空密码
				MyProgressBar.disMyLayer();//删除进度条层
			}
		};
		closeBut.setSize(31, 22);
		dialogPaper.add(closeBut);
		dialogPaper.add(ok);
	}
	
	/**
	 * 方法简述：提交订单<br>
	 */
	private void submit(final int type, final int money){
		// Checks stop at the first failure in this order: empty number, empty password,
		// non-numeric number, non-numeric password; e.g. number "12a" with a non-empty password
		// shows the digits-only card number message.
		if(number == ""||number.equals("")){
			new MyToast().showMyTost("卡号不能为空");
		}else if(password == ""||password.equals("")){
			new MyToast().showMyTost("密码不能为空");
		}else if(!isNan(number)){//判断是否为纯数字
			new MyToast().showMyTost("卡号只能为数字");
		}else if(!isNan(password)){//判断是否为纯数字
			new MyToast().showMyTost("密码只能为数字");
		}else{
			// Nothing is sent until the user presses the submit choice in this confirmation
			// dialog.
			final MyDialog dialog = new MyDialog();//弹出要提交的确认框
			View.OnClickListener listener_1=new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dialogDimiss();//关闭对话框
					// The click arrives on the Android UI thread, so the blocking service call in
					// upload runs on a new thread instead.
					new Thread(new Runnable() {
						@Override
						public void run() {
							upload(type, money);
						}
					}).start();
				}
			};
			View.OnClickListener listener_2=new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dialogDimiss();//关闭对话框
						
				}
			};
			dialog.showMyDialog( "确定提交订单吗?", 
					listener_1, "提交", 
					listener_2, "返回");
		}
	}
	
	/**
	 * 方法简述：提交到服务器<br>
	 */
	private void upload(final int type, final int money){
		// The service call runs synchronously between startDialog and stopDialog. stopDialog is
		// reached however the call ends.
		MyProgressBar.startDialog();//显示对话框
		RechargeService s = new RechargeService();
		try {
			// Reads number and password as they are when the thread runs, not as they were when
			// submit checked them.
			Recharge r = s.recharge(money,number, password, type);//提交充值信息到服务器
			// A null result shows no message; only the progress dialog is closed, by the finally
			// block.
			if(r != null){
				// States 0 and 1 both report success, and 2 and 3 both report a failure to retry
				// later; state 7 carries a second code from getErroId, and any state or error code
				// not listed falls to the generic failure toast.
				switch (r.getStateId()) {
				case 0:
					new MyToast().showMyTost("订单提交成功,请注意查收系统邮件");
					break;
				case 1:
					new MyToast().showMyTost("订单提交成功,请注意查收系统邮件");
					break;
				case 2:
					new MyToast().showMyTost("订单提交失败,请稍后再试");
					break;
				case 3:
					new MyToast().showMyTost("订单提交失败,请稍后再试");
					break;
				case 4:
					new MyToast().showMyTost("卡号和卡密不能为空");
					break;
				case 5:
					new MyToast().showMyTost("生成订单失败");
					break;
				case 6:
					new MyToast().showMyTost("交易签名被更改");
					break;
				case 7:
					switch (r.getErroId()) {
					case 0:
						new MyToast().showMyTost("提交订单出现未知错误");
						break;
					case 1:
						new MyToast().showMyTost("签名效验失败");
						break;
					case 2:
						new MyToast().showMyTost("提交订单失败,提交过于频繁");
						break;
					case 5:
						new MyToast().showMyTost("目前最多支持10张卡");
						break;
					case 11:
						new MyToast().showMyTost("提交失败,订单号码重复");
						break;
					case 112:
						new MyToast().showMyTost("未开通此卡类业务");
						break;
					case 66:
						new MyToast().showMyTost("提交失败,支付金额有误");
						break;
					case 95:
						new MyToast().showMyTost("提交失败,支付方式未开通");
						break;
					case 8001:
						new MyToast().showMyTost("提交失败,卡面额填写错误");
						break;
					case 8002:
						new MyToast().showMyTost("卡号密码为空或者数量不相等");
						break;
					default:
						new MyToast().showMyTost("提交订单失败");
						break;
					}
					break;
				default:
					new MyToast().showMyTost("提交订单失败");
					break;
				}
			}
		} catch (ConException e) {
			// Only ConException is caught; any other exception leaves the method after the finally
			// block runs.
			new MyToast().showMyTost("网络连接异常");
			e.printStackTrace();
		} finally {
			MyProgressBar.stopDialog();
		}
	}
	
	/**
	 * 方法简述：输入密码<br>
	 */
	private void inputPassword(){
		// Only non-empty text is stored; empty input or cancel leaves password and the button text
		// as they were.
		final LInput.TextListener listener = new LInput.TextListener() {
			@Override
			public void input(String text) {
				if(text != ""&&text.length()>0){
					password = text;
					// The dialog may have been closed while the input was open, nulling
					// passwordButton; then only the password field is updated.
					if(passwordButton != null){
						passwordButton.setText(text);
						passwordButton.setFont(LFont.getFont(14));
					}
				}
			}
			@Override
			public void cancled() {

			}
		};
		// The Android text input must be opened on the UI thread; it is prefilled with the
		// button's current text so an earlier entry can be edited.
		LSystem.getActivity().runOnUiThread(new Runnable() { //启动输入框
			@Override
			public void run() {
				String str = "";
				if(passwordButton != null){
					str = passwordButton.getText();
				}
				LSystem.getSystemHandler().getScreen().showAndroidTextInput(listener, "请输入密码",str);
			}
		});
	}
	
	/**
	 * 方法简述：输入卡号<br>
	 */
	private void inputNumber(){
		// Works like inputPassword, but stores into number and updates numberButton if the dialog
		// is still open.
		final LInput.TextListener listener = new LInput.TextListener() {
			@Override
			public void input(String text) {
				if(text != ""&&text.length()>0){
					number = text;
					if(numberButton != null){
						numberButton.setText(text);
						numberButton.setFont(LFont.getFont(14));
					}
				}
			}
			@Override
			public void cancled() {

			}
		};
		LSystem.getActivity().runOnUiThread(new Runnable() { //启动输入框
			@Override
			public void run() {
				String str = "";
				if(numberButton != null){
					str = numberButton.getText();
				}
				LSystem.getSystemHandler().getScreen().showAndroidTextInput(listener, "请输入卡号",str);
			}
		});
	}
	
	/**
	 * 方法描述：是否纯数字<br>
	 * 功能描述：如果是数字返回true 否则返回false<br>
	 */
	private boolean isNan(String param){
		// Returns true only when param parses as a Long: an optional sign followed by decimal
		// digits within the long range; e.g. "0123" gives true, while "12.5" or a 20-digit number
		// makes parsing throw and gives false.
		boolean result = false;
		if (param!=null&&!"".equals(param)) {
			try {
				Long test = new Long(param);
				test.longValue();
				result=true;
			} catch(NumberFormatException e) {
				
			}
		}
		return result;
	}
	
	/**
	 * Draws nothing itself; everything visible comes from the papers and buttons added in onLoad
	 * and showInputDialog.
	 */
	@Override
	public void draw(LGraphics g) {
		
	}

	@Override
	public void alter(LTimerContext timer) {

	}

	/**
	 * Touches are handled by the added buttons; these screen hooks do nothing.
	 */
	@Override
	public void onTouchDown(LTouch e) {

	}

	@Override
	public void onTouchUp(LTouch e) {

	}

	@Override
	public void onTouchMove(LTouch e) {

	}
}
