/*
 * Main game activity on the LGame framework. onMain registers every game screen and restores saved
 * settings, server choice and credentials from several SharedPreferences files into static fields
 * that other code reads. It then shows the login screen. onCreate configures the DPay SDK, whose
 * recharge ids come from the mGenerator defined here. The back key needs two presses within two
 * seconds before it starts ExitGameService, and the volume keys adjust the music stream.
 * onActivityResult handles results from login, password change and recharge activities, writing
 * new credentials back to the same preference files.
 */
package com.ixmelia.xiyou;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;

import com.bodong.dpaysdk.DPayManager;
import com.bodong.dpaysdk.DPayRechargeGenerator;
import com.ixmelia.xiyou.conn.DianJinOrderId;
import com.ixmelia.xiyou.conn.UserUri;
import com.ixmelia.xiyou.domain.User;
import com.ixmelia.xiyou.screen.ArenaBattleScreen;
import com.ixmelia.xiyou.screen.ArenaScreen;
import com.ixmelia.xiyou.screen.ArmyScreen;
import com.ixmelia.xiyou.screen.AuctionShopScreen;
import com.ixmelia.xiyou.screen.BaoXiangScreen;
import com.ixmelia.xiyou.screen.BattleScreen;
import com.ixmelia.xiyou.screen.BedroomScreen;
import com.ixmelia.xiyou.screen.BulletinBoardScreen;
import com.ixmelia.xiyou.screen.ChooseRoleScreen;
import com.ixmelia.xiyou.screen.ConsumptionListScreen;
import com.ixmelia.xiyou.screen.CounterpartScreen;
import com.ixmelia.xiyou.screen.DiggingsScreen;
import com.ixmelia.xiyou.screen.EscortScreen;
import com.ixmelia.xiyou.screen.FbFightScreen;
import com.ixmelia.xiyou.screen.FbResultScreen;
import com.ixmelia.xiyou.screen.FightQueueScreen;
import com.ixmelia.xiyou.screen.FurnaceScreen;
import com.ixmelia.xiyou.screen.GangMainScreen;
import com.ixmelia.xiyou.screen.IdeaBoxScreen;
import com.ixmelia.xiyou.screen.KitchenScreen;
import com.ixmelia.xiyou.screen.LoginScreen;
import com.ixmelia.xiyou.screen.MailScreen;
import com.ixmelia.xiyou.screen.MainMapScreen;
import com.ixmelia.xiyou.screen.MainshowSreen;
import com.ixmelia.xiyou.screen.MyTeamScreen;
import com.ixmelia.xiyou.screen.OverallResultes;
import com.ixmelia.xiyou.screen.PharmacyScreen;
import com.ixmelia.xiyou.screen.RankingListScreen;
import com.ixmelia.xiyou.screen.RechargeScreen;
import com.ixmelia.xiyou.screen.RoleInfoScreen;
import com.ixmelia.xiyou.screen.ShituScreen;
import com.ixmelia.xiyou.screen.ShopScreen;
import com.ixmelia.xiyou.screen.StoreScreen;
import com.ixmelia.xiyou.screen.TaskScreen;
import com.ixmelia.xiyou.screen.TollgateScreen;
import com.ixmelia.xiyou.screen.UserBagScreen;
import com.ixmelia.xiyou.service.ExitGameService;
import com.ixmelia.xiyou.utils.MyToast;
import com.ixmelia.xiyou.utils.UpdateUserInfoUtil;

import org.loon.framework.android.game.LGameAndroid2DActivity;
import org.loon.framework.android.game.LMode;
import org.loon.framework.android.game.core.LSystem;

public class XiyouActivity extends LGameAndroid2DActivity implements
		View.OnClickListener {
	/**
	 * Set to true in onMain only for screens larger than 800x640 at a density of 160 dpi or less.
	 */
	public static boolean isShowBig = false;// 是否显示大图标
	// 等级
	public static int role_level = 99;
	// 天数
	public static int day = 0;
	// 背景音乐
	public static boolean isPlayMusic = true;
	//账号
	public static String account = "";
	//密码
	public static String passworld = "";
	/**
	 * Opened in onMain and used again in onActivityResult to write back account and password, so
	 * onMain must have run before those results arrive.
	 */
	SharedPreferences accountspf;
	SharedPreferences passworldspf;
	// 任务杀除小怪数
	public static int task_kill_num;
	/**
	 * Read from the "level_1" file under the same key, defaulting to 0.
	 */
	public static int level_1;
	// SharedPreferences
	public static SharedPreferences preferences;
	public static SharedPreferences levelPre;
	public static SharedPreferences killNum;
	public static SharedPreferences dayShared;
	public static SharedPreferences serviceName;
	public static SharedPreferences serviceIp;
	public static SharedPreferences musicShared;
	public static SharedPreferences per;
	@Override
	public void onMain() {
		// Sets up the game surface in Fill mode at 60 frames per second with no FPS display.
		initialization(true, LMode.Fill);
		setShowFPS(false);
		setFPS(60);
		// Each screen is registered once; the LoginScreen shown below is a separate instance that
		// is not in this list.
		addScreen(new MainshowSreen());
		addScreen(new ArenaBattleScreen());
		addScreen(new ArenaScreen());
		addScreen(new BattleScreen());
		addScreen(new BedroomScreen());
		addScreen(new ChooseRoleScreen());
		addScreen(new FightQueueScreen());
		addScreen(new FurnaceScreen());
		addScreen(new KitchenScreen());
		addScreen(new MainMapScreen());
		addScreen(new OverallResultes());
		addScreen(new PharmacyScreen());
		addScreen(new StoreScreen());
		addScreen(new RoleInfoScreen());
		addScreen(new RankingListScreen());
		addScreen(new ShopScreen());
		addScreen(new UserBagScreen());
		addScreen(new TaskScreen());
		addScreen(new CounterpartScreen());
		addScreen(new ArmyScreen());
		addScreen(new TollgateScreen());
		addScreen(new FbFightScreen());
		addScreen(new FbResultScreen());
		addScreen(new BulletinBoardScreen());
		addScreen(new IdeaBoxScreen());
		addScreen(new EscortScreen());
		addScreen(new GangMainScreen());
		addScreen(new MailScreen());
		addScreen(new RechargeScreen());
		addScreen(new BaoXiangScreen());
		addScreen(new AuctionShopScreen());
		addScreen(new ShituScreen());
		addScreen(new MyTeamScreen());
		addScreen(new DiggingsScreen());
		addScreen(new ConsumptionListScreen());
		serviceName = getSharedPreferences("servicename",
				Context.MODE_PRIVATE);
		// Restores the last used server name and URL into UserUri's static fields; each is an
		// empty string if never saved.
		UserUri.LASTTIME_SERVICENAME = serviceName.getString("servicename", "");
		serviceIp = getSharedPreferences("serviceip",
				Context.MODE_PRIVATE);
		UserUri.LASTTIME_SERVICEURL = serviceIp.getString("serviceip", "");
		dayShared = getSharedPreferences("day", Context.MODE_PRIVATE);
		// Day count defaults to 0 when nothing is stored.
		day = dayShared.getInt("day", 0);
		setScreen(new LoginScreen());
		showScreen();
		// onKeyDown's volume branches use this manager, so they depend on onMain having run.
		mgr = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);  
    	// Example: 1280x720 at 160 dpi gives true; 800x480 fails on size; 1280x800 at 240 dpi
    	// fails because the density is above 160.
    	if(displayMetrics.heightPixels>640&&displayMetrics.widthPixels>800&&displayMetrics.densityDpi<=160){
    	   isShowBig = true;  
        }
    	preferences = getSharedPreferences("level_1",Context.MODE_PRIVATE);
    	level_1 = preferences.getInt("level_1", 0);
		levelPre = getSharedPreferences("role_level",
				Context.MODE_PRIVATE);
		killNum = getSharedPreferences("killNum", Context.MODE_PRIVATE);
		//背景音乐
		musicShared = getSharedPreferences("music",Context.MODE_PRIVATE);
		// Background music is on by default when no value is stored.
		isPlayMusic=musicShared.getBoolean("music", true);
		//获取账号
		accountspf=getSharedPreferences("account",Context.MODE_PRIVATE);
		// Account and password each come from their own file under the same key, empty if never
		// saved.
		account = accountspf.getString("account", "");
		passworldspf=getSharedPreferences("passworld",Context.MODE_PRIVATE);
		passworld = passworldspf.getString("passworld", "");
	}

	@Override
	public void onGamePaused() {
	}

	@Override
	public void onGameResumed() {
	}

	/**
	 * Time of the last back press that showed the warning; starting at 0 makes the first press
	 * always warn.
	 */
	private long exitTime = 0;
	private AudioManager mgr;
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			// Example: warned at t, pressed again at t+1500 ms, so the exit service starts; a
			// press at t+2500 ms warns again and resets the time.
			if ((System.currentTimeMillis() - exitTime) > 2000) {
				MyToast mt=new MyToast();
				mt.showMyTost("再按一次退出游戏!");
				exitTime = System.currentTimeMillis();
			} else {
				Intent exitServiceIntent = new Intent(LSystem.getActivity(),
						ExitGameService.class);
				exitServiceIntent.putExtra("params", "正常退出");
				exitServiceIntent.putExtra("type", "1");
				// The role id is parsed as hexadecimal and sent as a decimal string, e.g. "1a"
				// becomes "26"; a value that is not valid hex, or null, throws
				// NumberFormatException.
				exitServiceIntent.putExtra("figureId",Integer.parseInt(User.userroleid,16)+"");
				startService(exitServiceIntent);
			}
			// The back key is always consumed, so the framework's default back handling never
			// runs; exiting is left to ExitGameService.
			return true;
		}else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
			// Volume keys are consumed and move the music stream one step, showing the system
			// volume UI.
			mgr.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                    AudioManager.ADJUST_RAISE,
                    AudioManager.FLAG_SHOW_UI);
			return true;
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
        	mgr.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                    AudioManager.ADJUST_LOWER,
                    AudioManager.FLAG_SHOW_UI);
            return true;
        }else {
			return super.onKeyDown(keyCode, event);
		}

	}

	@Override
	public void onClick(View arg0) {

	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The DPay SDK is set to landscape with its navigation bar hidden, and gets this
		// activity's generator for recharge ids.
		DPayManager.init(this);
		DPayManager.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		DPayManager.setRechargeGenerator(mGenerator);
		DPayManager.setNavigationBarEnabled(false);
	}
	/**
	 * Supplies the DPay SDK with an order id and extra data for each recharge.
	 */
	private DPayRechargeGenerator mGenerator = new DPayRechargeGenerator(){

        @Override
        public String generateRechargeId() {
        	DianJinOrderId djo=new DianJinOrderId();
            final int orderId = djo.getOrderId();
            // An id of 0 counts as failure: a toast is shown, but "0" is still returned to the
            // SDK.
            if(orderId==0){
            	MyToast mt=new MyToast();
                mt.showMyTost("获取订单号失败");
            }
            	return orderId+"";
        }

        @Override
        public String generateRechargeExtra() {
             // No extra data is attached to recharges.
             return "";
        }
	};
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 11:
			// Request 11 only queries the login state; the returned value is discarded.
			DPayManager.isUserLoggedIn();
			break;
		case 222:
			// A result code of 0 equals Activity.RESULT_CANCELED, yet here it marks a successful
			// login. Account and password are written to their preference files, while the static
			// account and passworld fields are left unchanged.
			if (resultCode == 0&&data!=null) {
				SharedPreferences.Editor editor = accountspf.edit();
				editor.putString("account", data.getExtras().getString("account"));
				editor.commit();
				SharedPreferences.Editor downpwdeditor = passworldspf.edit();
				downpwdeditor.putString("passworld",data.getExtras().getString("passworld"));
				downpwdeditor.commit();
				
			}
			// Any nonzero code, including RESULT_OK (-1), sets LoginScreen.action.
			if(resultCode!=0){
				LoginScreen.action = true;
			}
			break;
			
		case 224:
			// Password change: the new password goes both to its preference file and to the static
			// field, so it takes effect without reloading.
			if(resultCode == 0&&data!=null){
				SharedPreferences.Editor downpwdeditor = passworldspf.edit();
				downpwdeditor.putString("passworld",data.getExtras().getString("newpassworld"));
				downpwdeditor.commit();
				passworld = data.getExtras().getString("newpassworld");
			}
			break;
		case 12:
			// Role info is refreshed whatever the result code. On RESULT_OK, the recharge result
			// defaults to 2, and values 0, 1 and 2 all show the same message; any other value
			// shows nothing.
			UpdateUserInfoUtil.updateRoleInfo();
			if(resultCode==RESULT_OK){
				final int result = data.getExtras().getInt("extra_recharge_result", 2);
				if(result==1){
					MyToast mt=new MyToast();
					mt.showMyTost("提交订单成功,请留意邮箱邮件");
				}else if(result==0){
					MyToast mt=new MyToast();
					mt.showMyTost("提交订单成功,请留意邮箱邮件");
				}else if(result==2){
					MyToast mt=new MyToast();
					mt.showMyTost("提交订单成功,请留意邮箱邮件");
				}
			}
			break;
			
		default:
			// Request codes not handled above go to the framework's default handling.
			super.onActivityResult(requestCode, resultCode, data);
			break;
		}
	}

}
