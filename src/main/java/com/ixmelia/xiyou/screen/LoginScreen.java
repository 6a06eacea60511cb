/*
 * Drives the game's login screen: it checks for an update, loads the server list, lets the player
 * pick a server, and logs in through whichever flow matches UserUri.CHANNEL_NUMBER. onLoad builds
 * the UI and calls checkVersion. On success that starts getServiceList, which sets the static
 * action flag to true, and login buttons only act while action is true. Most login paths end in
 * sendlogin, which sends a hex-packed query to UserUri.IP, parses the hex reply into the User
 * statics and hands the progress bar to LoadThread. Network work runs on background threads and
 * Android dialogs or activities on the UI thread.
 */
package com.ixmelia.xiyou.screen;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;

import com.bodong.dpaysdk.DPayManager;
import com.bodong.dpaysdk.listener.DPayOnSDKListener;
import com.dorrevik.error.DialogError;
import com.dorrevik.error.DorrevikError;
import com.dorrevik.net.DialogListener;
import com.dorrevik.net.Dorrevik;
import com.dorrevik.util.Util;
import com.ixmelia.xiyou.XiyouActivity;
import com.ixmelia.xiyou.activity.LoginActivity;
import com.ixmelia.xiyou.component.mycomponent.MyButton;
import com.ixmelia.xiyou.component.mycomponent.MyLPro;
import com.ixmelia.xiyou.conn.DangLeConnect;
import com.ixmelia.xiyou.conn.DianJinLogin;
import com.ixmelia.xiyou.conn.GetServiceList;
import com.ixmelia.xiyou.conn.PostConnect;
import com.ixmelia.xiyou.conn.UserUri;
import com.ixmelia.xiyou.domain.CheckVersion;
import com.ixmelia.xiyou.domain.ServiceList;
import com.ixmelia.xiyou.domain.User;
import com.ixmelia.xiyou.listener.ListenerManager;
import com.ixmelia.xiyou.listener.LoginListener;
import com.ixmelia.xiyou.service.CheckVersionService;
import com.ixmelia.xiyou.thread.LoadThread;
import com.ixmelia.xiyou.utils.HRUtils;
import com.ixmelia.xiyou.utils.MyDialog;
import com.ixmelia.xiyou.utils.MyToast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;

import org.loon.framework.android.game.core.LInput;
import org.loon.framework.android.game.core.LSystem;
import org.loon.framework.android.game.core.LTransition;
import org.loon.framework.android.game.core.graphics.LColor;
import org.loon.framework.android.game.core.graphics.LFont;
import org.loon.framework.android.game.core.graphics.LImage;
import org.loon.framework.android.game.core.graphics.Screen;
import org.loon.framework.android.game.core.graphics.component.LButton;
import org.loon.framework.android.game.core.graphics.component.LLayer;
import org.loon.framework.android.game.core.graphics.component.LPaper;
import org.loon.framework.android.game.core.graphics.device.LGraphics;
import org.loon.framework.android.game.core.timer.LTimerContext;
import org.loon.framework.android.game.utils.GraphicsUtils;

public class LoginScreen extends Screen {


	 /**
	  * SDK callback object, built only for channels 4 and 5; its login callback leads into
	  * dianJinLoginIn.
	  */
	 DPayOnSDKListener mOnSDKListener;
	/**
	 * Retry/exit dialog shown by sendlogin when the connection fails; listener_1 retries the login
	 * and listener_2 exits.
	 */
	MyDialog myDialog;
	
	/**
	 * Shared progress bar whose message reports each stage; LoadThread receives it after a
	 * successful login, and dispose releases and nulls it.
	 */
	MyLPro myLpro;
	
	/**
	 * Set once checkVersion sees isUpdate == 2; the update-alert click then shows a toast instead
	 * of opening the download link.
	 */
	private  boolean isMaintenance = false;
	
	/*当前页数*/
	int page = 0;
	/*一页显示的数量*/
	int pagesize = 5;
	/*总页数*/
	int sumpages = 0;
	/**
	 * Server entries from getServiceList; null until the fetch succeeds, and addServiceListPaper
	 * does nothing while it is null.
	 */
	List<ServiceList> list ;
	/**
	 * Static gate shared by every login path and the server button: a login only starts while it
	 * is true, and each path sets it false at once so a second click cannot start another.
	 * Failures, cancels, a server pick or a loaded server list set it back to true.
	 */
	public static boolean action = false;
	/*切换服务器*/
	LPaper serviceListPaper;
	/*服务器列表LLayer*/
	LLayer serviceListLayer;
	/**
	 * Page label of the server picker, rewritten by addSerListDate on each page change.
	 */
	LButton pages;
	/**
	 * Shows the current default server; clicking it opens the picker only while action is true.
	 */
	MyButton serviceNameBut;
	
	/*登陆方式*/
	LoginListener loginListener = new LoginListener() {
		
		// Reached from LoginActivity via ListenerManager once the account flow finishes; it always
		// logs in with the stored account and password.
		@Override
		public void isLoginIn(boolean isLogin) {
				sendlogin(true);
		}
	};
	
	/**
	 * Loaded when the screen is created, used as the login button image and released in dispose.
	 */
	LImage images = LImage.createImage("assets/login_but.png");


	
	@Override
	public LTransition onTransition() {
		return LTransition.newEmpty();
	}

	/**
	 * No per-frame logic here; all state changes happen in callbacks and background threads.
	 */
	@Override
	public void alter(LTimerContext arg0) {

	}

	@Override
	public void draw(LGraphics arg0) {
		
	}

	/**
	 * Builds a 480x320 background paper; every later widget except the progress bar and login
	 * button sits on it.
	 */
	@Override
	public void onLoad() {

		LPaper paper = new LPaper(GraphicsUtils.loadImage("assets/login_main.png"), 0, 0);
		paper.setSize(480, 320);
		add(paper);
		
		// Channels 4 and 5 use the DPay SDK, whose listener is registered on the Android UI
		// thread. onUserLogout reopens the login gate, and onUserLogin runs dianJinLoginIn.
		if(UserUri.CHANNEL_NUMBER == 4 || UserUri.CHANNEL_NUMBER == 5){
			LSystem.getActivity().runOnUiThread(new Runnable() {

				@Override
				public void run() {
					 mOnSDKListener = new DPayOnSDKListener() {  
					        @Override  
					        public void onUserLogout() {  
					        	action = true;
					        }  
					        
					        /* 当玩家登陆成功之后会触发此回调 */  
					        @Override  
					        public void onUserLogin() {   
					        	dianJinLoginIn();
					        	action = false;
					        }  
					        
					        @Override  
					        public void onSDKExit() {  
					        }  
					    };   
					    
					    DPayManager.addOnSDKListener(mOnSDKListener);
				}
			});
		}
		// One login button for all channels; doClick picks the flow. Channel 1 uses the Dorrevik
		// dialog, 4 and 5 the DPay login activity, and every other channel the direct server
		// login.
		MyButton loginBut= new MyButton(images,153,207) {
			
			@Override
			public void doClick() {
				if (UserUri.CHANNEL_NUMBER == 1) {
					dangLeLogin();
				} else if (UserUri.CHANNEL_NUMBER == 4
						|| UserUri.CHANNEL_NUMBER == 5) {
					dianjinLogin();
				}else {
					elseLogin();
				}
			
				
			}

		};
		loginBut.setSize(149, 42);
		
		// Full-width 20-pixel bar at half transparency, moved to the bottom of the screen; it
		// shows messages, not a percentage.
		myLpro = new MyLPro(0, 0, 480, 20);
		myLpro.setAlpha(0.5f);
		myLpro.progressColor(LColor.red, LColor.green, true);
		myLpro.setElastic(true);
		myLpro.setShowProgress(false);
		myLpro.setMessage("正在初始化...");
		myLpro.bottomOnScreen();
		
		myDialog = new MyDialog();
		
		// Retry handler for the failure dialog. It reopens the gate and reruns the login off the
		// UI thread, because sendlogin blocks on the network.
		listener_1 =  new View.OnClickListener() {

			public void onClick(View arg0) {
				myDialog.dialogDimiss();
				action = false;
				new Thread(){
					public void run() {
						myLpro.setVisible(true);
						// The equals checks decide: an empty account or password falls back to
						// device-ID login through params().
						if(XiyouActivity.account!="" && !XiyouActivity.account.equals("") &&
								XiyouActivity.passworld!="" &&!XiyouActivity.passworld.equals("")){
							sendlogin(true);
						}else{
							sendlogin(false);
						}
					};
				}.start();
				
			}
		 };
		 
		 // Second dialog button: closes the dialog and exits the game.
		 listener_2 =  new View.OnClickListener() {

			public void onClick(View arg0) {
				myDialog.dialogDimiss();
				LSystem.exit();
			}
		 };
	add(myLpro);
	add(loginBut);
	// getversionName yields a hex string of the version name's bytes; hexStringToBytes is applied
	// to it so the label gets text to show.
	String versionName = new String(HRUtils.hexStringToBytes(
			LoginScreen.getversionName()));
	LButton version = new LButton("版本号"+versionName, 349, 283, 130,15);
	version.setFont(LFont.getFont(12));
	version.setFontColor(LColor.orange);
	paper.add(version);
	// Only these channels get the account button, which opens LoginActivity. Channels 1, 4 and 5
	// log in through their SDKs instead.
	if(UserUri.CHANNEL_NUMBER == 0 
			 || UserUri.CHANNEL_NUMBER == 2
			 || UserUri.CHANNEL_NUMBER == 3
			 || UserUri.CHANNEL_NUMBER == 6
			 || UserUri.CHANNEL_NUMBER == 7
			 || UserUri.CHANNEL_NUMBER == 8
			 || UserUri.CHANNEL_NUMBER == 9
			 || UserUri.CHANNEL_NUMBER == 10){
		
		MyButton accountBut = new MyButton(GraphicsUtils
				.loadImage("assets/login/account.png"), 398, 0) {

			@Override
			public void doClick() {
				LSystem.getActivity().runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						action = false;
						// Registers loginListener before starting LoginActivity (request code 222)
						// so its isLoginIn can trigger sendlogin.
						ListenerManager.setLoginListener(loginListener);
						 //创建显式Intent 
					    Intent intent = new Intent(LSystem.getActivity(), LoginActivity.class);
					    //启动Activity 
					    LSystem.getActivity().startActivityForResult(intent,222);
					}
				});
				
			}
		};
		
		
		accountBut.setSize(82,24);
		paper.add(accountBut);
	}
	

	// Its text is set later by checkVersion or getServiceList to the saved default server name.
	serviceNameBut = new MyButton
			 (GraphicsUtils.loadImage("assets/login/servicebut.png"), 0, 0) {
 
			 @Override
			 public void doClick() {
				 // The picker stays closed until the server list has loaded or a login attempt has
				 // ended, because both set action back to true.
				 if(LoginScreen.action)
				 addServiceListPaper();
				}
			  };
				
			  serviceNameBut.setOffsetLeft(10);
			  serviceNameBut.setSize(174, 26);
			  serviceNameBut.setFont(LFont.getFont(12));
			  serviceNameBut.setFontColor(LColor.white);
			  serviceNameBut.setIsCenter(false);
			  paper.add(serviceNameBut);
		
	checkVersion();
	
	}
	/**
	 * Starts the login music only when music is enabled; dispose switches to main.mp3 when the
	 * screen closes.
	 */
	@Override
	public void onLoaded() {
		if(XiyouActivity.isPlayMusic){
			playAssetsMusic("login.mp3",false);
			resetAssetsMusic(100);
		}
	}


	 /**
	  * Blocking login request; callers run it on a worker thread. isAccount picks the body: true
	  * sends the stored account and password, false the device ID.
	  */
	 public void sendlogin(boolean isAccount){
		 
		
		 if(myLpro != null){
			 myLpro.setVisible(true);
			 myLpro.setMessage("正在连接服务器");
		 }
		
		 
		 
		 // The URL is UserUri.IP plus the servlet path plus the upmsg query, so the server chosen
		 // in the picker decides where the login goes.
		 try{  
	            String login = "";
	        	if(isAccount){
	        		login = UserUri.IP
		        			+"/xiyougame/RequestMsgServlet.x"
		        			+"?"+paramsWithAccount();
	        	}else{
	        		login = UserUri.IP
		        			+"/xiyougame/RequestMsgServlet.x"
		        			+"?"+params();
	        	}
	        	URL realUrl = new URL(login);  
	            //打开和URL之间的连接  
	            URLConnection connection = realUrl.openConnection();  
	            // A read timeout of 0 lets the read wait without limit; timeouts can still come
	            // from connect.
	            connection.setReadTimeout(0);
	            //设置通用的请求属性  
	            connection.setRequestProperty("accept", "*/*");  
	            connection.setRequestProperty("connection", "Keep-Alive");  
	              
	            connection.connect();  
	  
	            // Only the first line of the reply is read; it is a hex string whose fixed
	            // character offsets carry the fields below.
	            BufferedReader in = new BufferedReader(new InputStreamReader(connection.getInputStream()));  
	            String line = in.readLine();
	            in.close();
	            	if(line.length()>0){
	            		// A reply longer than 28 characters is a success frame: hex characters 24
	            		// to 26 give the result code, and only code 0 is acted on.
	            		if(line.length()>28){
	            			
	            			// Integer.parseInt(..., 16) reads two hex characters as one byte, so
	            			// "00" gives 0.
	            			int resultCode = Integer.parseInt(line.substring(24, 26),16);
		            		if(resultCode == 0){
		            			
		            			String sessiondownlen = line.substring(26, 34);
		            			// Characters 26 to 34 give the session length in bytes, and each
		            			// byte takes two hex characters. Example: "00000004" means 4
		            			// bytes, so the session id is characters 34 to 42 and the user id
		            			// the next 8, characters 42 to 50.
		            			String sessiondownid = line.substring(34, 
		            					34+Short.parseShort(line.substring(26, 34),16)*2);
		            			String userid=line.substring(34+Short.parseShort
		            					(line.substring(26, 34),16)*2, 
		            					34+Short.parseShort(line.substring(26, 34),16)*2+8);
		            			// These statics carry the session into later requests, together
		            			// with the same version fields used in the login request.
		            			User.sessiondownlen = sessiondownlen;
		            			User.sessiondownid = sessiondownid;
		            			User.userid = userid;
		            			User.versioncode = getversioncode();
		            			User.versionName = getversionName();
		            			User.sdkversion = getsdkversion();
		            			 // Game loading starts only after a successful login, driving the
		            			 // shared progress bar.
		            			 LoadThread load = new LoadThread(myLpro);
		         				load.load();
		            		}
		            		
	            		}else{
	            			// A shorter reply is an error frame whose code sits at characters 26
	            			// to 28. Codes 1 to 3 map to a generic failure, 4 to a wrong password
	            			// and 5 to a wrong account.
	            			int resultCode = Integer.parseInt(line.substring(26, 28),16);
		            		String message = "";
		            		switch (resultCode) {
							case 0:
								break;
							case 1:
								message = "登陆失败,请稍后再试";
								break;
							case 2:
								message = "登陆失败,请稍后再试";
								break;
							case 3:
								message = "登陆失败,请稍后再试";
								break;
							case 4:
								message = "登陆失败,密码不正确";
								break;
							case 5:
								message = "登陆失败,账号不正确";
								break;

							default:
								break;
							}
		            		// The toast shows an empty message for codes outside 1 to 5, and
		            		// action reopens so the player can try again.
		            		new MyToast().showMyTost(message);
		            		action = true;
	            		}
	            		
	            	}
	        }
			catch(SocketTimeoutException e){
				// Each network failure offers the same retry/exit dialog, and only the message
				// differs.
				myDialog.showMyDialog("连接超时",
						listener_1, "重新连接",listener_2, "退出游戏");
			}catch(ConnectException e){
				myDialog.showMyDialog("连接不到服务器",
						listener_1, "重新连接",listener_2, "退出游戏");
        		
        	}catch (SocketException e) {
        		myDialog.showMyDialog("连接不到服务器",
						listener_1, "重新连接", listener_2, "退出游戏");
             }catch (IOException e){
            	 myDialog.showMyDialog("连接失败",
 						listener_1, "重新连接",listener_2, "退出游戏");
             } catch (Exception e) {
            	 // Any other failure, including a null or malformed reply line, lands here; only
            	 // this branch reopens the gate before the dialog appears.
            	 action = true;
            	 myDialog.showMyDialog("连接中断,请检查网络",
 						listener_1, "重新连接",listener_2, "退出游戏");
            	 e.printStackTrace();
            	 
			}
	    }
	
	
	
	 @Override
		public void onTouchDown(LTouch arg0) {

		}

		@Override
		public void onTouchMove(LTouch arg0) {

		}

		@Override
		public void onTouchUp(LTouch arg0) {

		}
		View.OnClickListener listener_1;
		View.OnClickListener listener_2;
		/**
		 * Releases the progress bar, the dialog handlers and the button image, stops all sounds,
		 * then starts looping main.mp3 when music is on.
		 */
		@Override
		public void dispose() {
			if(myLpro != null){
				myLpro.dispose();
				myLpro = null;
			}
			
			listener_1 = null;
			listener_2 = null;
			images.dispose();
			LSystem.getSystemHandler().getAssetsSound().stopSoundAll();
			if(XiyouActivity.isPlayMusic){
				playAssetsMusic("main.mp3",true);
			}
		}
	
		/**
		 * 使用账号登陆
		 * 
		 * @return StringBuffer
		 */
		public StringBuffer paramsWithAccount() {
			// Builds "upmsg=" followed by hex fields. The total length comes first, then the
			// version code, version name and SDK level, then the session length and id, command 1,
			// and the account and password, each preceded by its byte length. Returns null if
			// encoding fails.
			StringBuffer params = null;
			try {
				String account = HRUtils.bytesToHexstring(XiyouActivity.account
						.getBytes("utf-8"));
				String accountLen = HRUtils
						.intToHexString(account.length() / 2, 2);
				String passworld = HRUtils.bytesToHexstring(XiyouActivity.passworld
						.getBytes("utf-8"));
				String passwolrdLen = HRUtils.intToHexString(passworld.length()
						/ 2, 2);
				String command = HRUtils.intToHexString(1, 2);
				String sessionid = HRUtils.bytesToHexstring("0".getBytes());
				String sessionlen = HRUtils.intToHexString(sessionid.length()
						/ 2, 8);
				// Byte count of the body, treating two hex characters as one byte. Example: a
				// 1-byte session, a 3-byte account and a 6-byte password give 1+17+1+1+3+1+6 = 30.
				String paramslen = HRUtils.intToHexString(sessionid.length()
						/ 2
						+ 17
						+ 1 + 1 + account.length() / 2 + 1 + passworld.length()
						/ 2, 8);
				params = new StringBuffer();
				params.append("upmsg=").append(paramslen)
						.append(getversioncode()).append(getversionName()).append(getsdkversion())
						.append(sessionlen).append(sessionid)
						.append(command).append(accountLen).append(account)
						.append(passwolrdLen).append(passworld);
			} catch (Exception e) {
				e.printStackTrace();
			}

			return params;

		}

		/**
		 * 使用Imei登陆
		 * @return StringBuffer
		 */
		public StringBuffer params() {
			// Device-ID variant of the request: command 2, the IMEI with its length, then a
			// trailing code field of 0. Returns null if building fails.
			StringBuffer params = null;
			try {
				String code = HRUtils.intToHexString(0, 2);
				String command = HRUtils.intToHexString(2, 2);
				String sessionid = HRUtils.bytesToHexstring("0".getBytes());
				String sessionlen = HRUtils.intToHexString(sessionid.length()
						/ 2, 8);
				// Example: a 1-byte session and a 15-byte IMEI give 1+17+1+2+15+1 = 37.
				String paramslen = HRUtils.intToHexString(sessionid.length()
						/ 2
						+ 17
						+ 1 + 2 + getimei().length() / 2 + 1, 8);
				params = new StringBuffer();
				params.append("upmsg=").append(paramslen)
						.append(getversioncode()).append(getversionName()).append(getsdkversion())
						.append(sessionlen)
						.append(sessionid).append(command)
						.append(getimeilen()).append(getimei())
						.append(code);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return params;
		}

		/**
		 * Byte length of the hex IMEI, half its character count, for the params() body; empty
		 * string on failure.
		 */
		public String getimeilen() {
			String imeilen = "";
			try {
				imeilen = HRUtils.intToHexString(getimei().length() / 2, 4);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return imeilen;
		}

		/**
		 * Hex of the installed package's version name, or null if the lookup fails. It is also
		 * what checkVersion sends to the update service.
		 */
		public static String getversionName() {
			String s;
			try {
				PackageManager pm = LSystem.getSystemHandler().getLGameActivity()
						.getPackageManager();
				PackageInfo pi;
				pi = pm.getPackageInfo(LSystem.getSystemHandler()
						.getLGameActivity().getPackageName(), 0);

				s = HRUtils.bytesToHexstring(pi.versionName.getBytes());
				if(s != null){
					s.length();
				}

			} catch (Exception e) {
				e.printStackTrace();
				s = null;
			}
			return s;
		}
		
		/**
		 * Hex of the package versionCode; empty string on failure.
		 */
		public static String getversioncode(){
			String versioncode = "";
			try {
				PackageManager pm = LSystem.getSystemHandler().getLGameActivity()
						.getPackageManager();
				PackageInfo pi;
				pi = pm.getPackageInfo(LSystem.getSystemHandler()
						.getLGameActivity().getPackageName(), 0);
				versioncode = HRUtils.intToHexString(pi.versionCode, 8);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return versioncode;
		}
		
		/**
		 * Hex of the Android API level parsed from Build.VERSION.SDK; empty string if parsing
		 * fails.
		 */
		public static String getsdkversion(){
			String sdkversion = "";
			try {
				sdkversion = HRUtils.intToHexString(Integer.parseInt(Build.VERSION.SDK), 2);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return sdkversion;
		}

		/**
		 * Device ID from TelephonyManager, turned to hex so it can be placed in the hex request
		 * body.
		 */
		public static  String getimei() {
			TelephonyManager tm = (TelephonyManager) LSystem.getSystemHandler().getLGameActivity().getSystemService(Context.TELEPHONY_SERVICE);
			String  imei=HRUtils.strToHexString(tm.getDeviceId());
			return imei;
		}
		/*查询版本更新*/
		private void checkVersion(){
			 // Runs on the thread that calls it, onLoad at first and later the retry thread.
			 // isUpdate 0 goes on to the server list, 1 asks for a download, and 2 marks
			 // maintenance.
			 myLpro.setMessage("正在检查版本更新");
			 CheckVersionService ser = new CheckVersionService();
			 final CheckVersion check = ser.checkVersion(LoginScreen.getversionName());
			 if(check != null){
				 int isUpdate = check.getIsUpdate();
				 if(isUpdate == 0){
					 myLpro.setMessage("已是最新版本");
					 
					  // The list is fetched on its own thread after a one-second pause, while this
					  // thread sets the default server straight away.
					  new Thread(){
						  public void run() {
							try {
								sleep(1000);
								myLpro.setMessage("获取服务器列表");
								getServiceList();
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						};
					 }.start();
					 if(serviceNameBut != null){
						 serviceNameBut.setText("默认登录:"+UserUri.LASTTIME_SERVICENAME);
						 // Points logins at the server saved last time; getServiceList may replace
						 // it when no name was saved.
						 UserUri.IP = UserUri.LASTTIME_SERVICEURL;
					 }
					
					 /*是否下载最新版*/
				 }else if(isUpdate == 1){
					 myLpro.setMessage("发现新的版本,需更新才可体验新的功能哦");
					 // 获得用户点击事件
					
					 LSystem.getActivity().runOnUiThread(new Runnable() {

						public void run() {
							 // The Android alert is built on the UI thread; clicking it opens
							 // check.getUri() in a VIEW intent unless maintenance was flagged.
							 LInput.ClickListener listener = new LInput.ClickListener() {
								
								public void clicked() {
									if(!isMaintenance){
										Uri uri = Uri.parse (check.getUri());
										Intent intent =new Intent ("android.intent.action.VIEW",uri);
										LSystem.getActivity().startActivity(intent);//更新地址
									}else{
										new MyToast().showMyTost("服务器维护中,暂时无法下载");
									}
								}
			
								public void cancled () {
								}
							};
							
							showAndroidAlert(listener, "发现新的版本", "请点击下载，否则无法进入宠物西游");
						}
					});
					
					 
				 }else if(isUpdate == 2){
					 // The gate is not reopened here, so the login and server buttons stay
					 // inactive.
					 isMaintenance = true;
					 myLpro.setMessage("服务器正在维护中,请稍后再试");
					 new MyToast().showMyTost("服务器维护中,请稍后再试");
				 }
				
				 
			 }else{
				 // With no reply, the check repeats every five seconds on a new thread, and each
				 // failed attempt schedules the next.
				 myLpro.setMessage("无法连接到服务器，请检查你的网络");
				 /*重新检测更新*/
				 new Thread(){
					 public void run() {
						try {
							sleep(5000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						checkVersion();
					 };
				 }.start();
				
			 }
			
				
		}
		/**
		 * Plain accessors for the SDK listener field.
		 */
		public DPayOnSDKListener getmOnSDKListener() {
			return mOnSDKListener;
		}
		public void setmOnSDKListener(DPayOnSDKListener mOnSDKListener) {
			this.mOnSDKListener = mOnSDKListener;
		}
		
		/*************************登陆方式********************************/
		
		/*当乐登陆*/
		private void dangLeLogin(){
			// Gated by action. danLeConnect(0) must return at least two values, which open the
			// Dorrevik login dialog on the UI thread; any exception reopens the gate.
			if(action){
				action = false;
				try {
					 DangLeConnect con = new DangLeConnect();
					 final String[] params = con.danLeConnect(0);
					 if(params != null && params.length>1){
						 LSystem.getActivity().runOnUiThread(new Runnable() {
								@Override
								public void run() {
									  Dorrevik dorrevik = new Dorrevik(params[0], params[1]);  
						 	           final Context context = LSystem.getActivity();  
						 	  
						 	           dorrevik.dialog(context, "/open/login.html", "宠物西游", new DialogListener() {
						 	  
						 	                @Override  
						 	                public void onComplete(Bundle values) {  
						 	                	// On success the nickname is kept and the numeric
						 	                	// mid from the dialog result is sent with a second
						 	                	// danLeConnect call on a worker thread, after which
						 	                	// loading starts.
						 	                	User.nickname = values.getString("nickname");
						 	                	new MyToast().showMyTost("操作成功,请稍后");
						 	                	myLpro.setVisible(true);
						 	
						 	                	final int mid = Integer.parseInt(values.getString("mid"));
					 	                		new Thread(){
					 	                			
					 	                			public void run() {
					 	                				action = false;
					 	                				try {
					 	                				sleep(1000); 
					 	                				DangLeConnect con = new DangLeConnect();
					 	               			    	con.danLeConnect(mid);
					 	                				LoadThread load = new LoadThread(myLpro);
					 	             			    	load.load();
					 	                    		} catch (InterruptedException e) {
					 	                    			action = true;
					 	                    			e.printStackTrace();
					 	                    		}
					 	                			};
					 	                		}.start();
				 	                		
				 	                		
						 	                }  
						 	  
						 	                @Override  
						 	                public void onDorrevikError(DorrevikError e) {  
						 	                    // Errors and a cancel each reopen the gate so the
						 	                    // player can press login again.
						 	                    Util.alert(context, "onDorrevikError:" + e.getMessage());  
						 	                    action = true;
						 	                }  
						 	   
						 	                @Override  
						 	                public void onCannel() {
						 	                	action = true;
						 	                }  
						 	  
						 	                @Override  
						 	                public void onError(DialogError e) {  
						 	                    Util.alert(context, "onError:" + e.getMessage());  
						 	                    action = true;
						 	                }  
						 	            });  
									
								}
							});
						  
					 }
				} catch (Exception e) {
				
					action = true;
				}
				
				
		  }
		}
		
		/*点金登陆*/
		private void dianjinLogin(){
			// Gated by action; starts the DPay login activity with request code 11. Success
			// arrives through onUserLogin in mOnSDKListener.
			if(action){
				action = false;
				LSystem.getActivity().runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						DPayManager.startLoginActivityForResult(LSystem.getActivity(), 11,  
					               "com.bodong.dpaysdk.LoginActivity.third_partner");  
					}
				});
				
			}
		  }
		
		/**
		 * Called from the SDK's login callback. After a one-second pause it registers the SDK user
		 * id with the server off the UI thread.
		 */
		public void dianJinLoginIn(){
			new MyToast().showMyTost("登陆成功,请稍后");
			new Thread(){
				public void run() {
					try {
						sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					DianJinLogin dianJinLogin = new DianJinLogin();
					int comm = dianJinLogin.dianJinLogin(DPayManager.getUserId());
					// 0 starts loading; 1 and 2 report a failed user record and 3 a server error.
					// Other values do nothing and leave action as it is.
					if(comm == 0){
						LoadThread load = new LoadThread(myLpro);
						load.load();
					}else if(comm == 1){
						new MyToast().showMyTost("记录用户失败,请稍后再试");
					}else if(comm ==2){
						new MyToast().showMyTost("记录用户失败,请稍后再试");
					}else if(comm == 3){
						new MyToast().showMyTost("服务器异常,请稍后再试");
					}
				};
			}.start();
			
		}
		
		/*其他登陆*/
		private void elseLogin(){
			// Default channel flow: account login when both credentials are stored, otherwise
			// device-ID login, always on a worker thread.
			if(action){
				action = false;
				new Thread(){
					public void run() {
						myLpro.setVisible(true);
						if(XiyouActivity.account!="" && !XiyouActivity.account.equals("") &&
								XiyouActivity.passworld!="" && !XiyouActivity.passworld.equals("")){
							sendlogin(true);
						}else{
							sendlogin(false);
						}
					};
				}.start();
			}
		}
		/****************获取服务器列表******************/
		private void getServiceList(){
			// Network fetch; it runs on the thread checkVersion started.
			GetServiceList ser = new GetServiceList();
			list = ser.getServiceList();
			if(list !=null){
				/*如果服务器列表没有存储过*/
				if(UserUri.LASTTIME_SERVICENAME =="" || UserUri.LASTTIME_SERVICENAME.equals("")){
					// With no saved server, the last list entry becomes the default; its http URL
					// and name are stored in the two SharedPreferences files.
					UserUri.IP = "http://"+list.get(list.size()-1).getServiceIp()+":"+list.get(list.size()-1).getServicePort();
					UserUri.LASTTIME_SERVICEURL = UserUri.IP;
					UserUri.LASTTIME_SERVICENAME = list.get(list.size()-1).getServiceName();
					SharedPreferences.Editor ed = XiyouActivity.serviceIp.edit();
					ed.putString("serviceip", UserUri.LASTTIME_SERVICEURL);
					ed.commit();
					SharedPreferences.Editor eded = XiyouActivity.serviceName.edit();
					eded.putString("servicename", UserUri.LASTTIME_SERVICENAME);
					eded.commit();
					if(serviceNameBut != null)
					serviceNameBut.setText("默认登录:"+UserUri.LASTTIME_SERVICENAME);
				}
				myLpro.setMessage("服务器更新成功");
				
				// Opening the gate here is what first enables the login and server buttons after
				// start-up.
				action = true;
				/*首次进入游戏*/
				if(XiyouActivity.level_1 == 0){
					// First launch only: the counter goes 0 to 1 here and then to 2 when it is
					// written back, and PostConnect.postUpdate runs on its own thread.
					XiyouActivity.level_1 = XiyouActivity.level_1 + 1;
					new Thread(){
						 public void run() {
							PostConnect con = new PostConnect();
							con.postUpdate();
							 
						 };
					 }.start();
					
					SharedPreferences.Editor editor = XiyouActivity.preferences.edit();
					editor.putInt("level_1", ++XiyouActivity.level_1);
					editor.commit();
				}
			}else{
				myLpro.setMessage("无法更新服务器列表,请检查你的网络");
			}
		
		}


		/**
		 * Rebuilds the picker from scratch on every opening, disposing any earlier paper first.
		 * page is not reset, so the picker reopens on the last page viewed.
		 */
		private void addServiceListPaper(){
			 if(list!=null){
					if(serviceListPaper != null){
						serviceListPaper.clear();
						serviceListPaper.dispose();
						serviceListPaper = null;
					}
					
					 serviceListPaper = new LPaper(GraphicsUtils.loadImage("assets/login/serviceBack.png"), 128, 13);
					 serviceListPaper.setSize(231, 296);
					 add(serviceListPaper);
					
					 
					serviceListLayer	 = new LLayer(12, 36, 206, 185);
					serviceListPaper.add(serviceListLayer);
					
					MyButton cnacle = new MyButton(GraphicsUtils.loadImage("assets/escort/cancle.png"),79,256) {
						
						@Override
						public void doClick() {
							// Cancel disposes the paper and layer without clearing the references;
							// the next opening replaces them.
							if(serviceListPaper!=null){
								serviceListPaper.clear();
								serviceListPaper.dispose();
							}
							if(serviceListLayer != null){
								serviceListLayer.clear();
								serviceListLayer.dispose();
							}
						}
					};
					cnacle.setSize(65,27);
					serviceListPaper.add(cnacle);
					MyButton nextBut = new MyButton(
							GraphicsUtils.loadImage("assets/store/next.png"), 174, 227) {

						@Override
						public void doClick() {
							// Moves forward only while another page exists; page counts from 0.
							if (page + 1 < sumpages) {
								page++;
								addSerListDate();
							}
						}
					};
					nextBut.setSize(44,24);
					serviceListPaper.add(nextBut);
					
					MyButton lastBut = new MyButton(
							GraphicsUtils.loadImage("assets/store/last.png"), 14, 227) {
						
						@Override
						public void doClick() {
							if (page - 1 >= 0) {
								page--;
								addSerListDate();
							}
							
						}
					};
					 lastBut.setSize(44,24);
					serviceListPaper.add(lastBut);
					
					
					if(list != null){
						// Ceiling division: 12 servers with 5 per page give 12/5 = 2 plus 1 for
						// the remainder, so 3 pages.
						sumpages = list.size()/pagesize;
						if(list.size()%pagesize !=0){
							sumpages =   list.size()/pagesize+1;
						}else{
							sumpages = list.size()/pagesize;
						}
						
					}
					 
					// An empty list still shows "1/1" rather than "1/0".
					int i = sumpages<1?1:sumpages;
					pages =  new LButton(page+1+"/"+i, 91, 229, 42, 23);
					pages.setIsCenter(true);
					pages.setFont(LFont.getFont(11));
					serviceListPaper.add(pages);
					
					LButton defaut = new LButton("默认:"+UserUri.LASTTIME_SERVICENAME, 25, 15, 179, 18);
					defaut.setFont(LFont.getFont(13));
					defaut.setFontColor(LColor.orange);
					defaut.setIsCenter(true);
					serviceListPaper.add(defaut);
					
					
					addSerListDate();
			 }
		
		}
		
		/**
		 * Refills the layer with the current page: at most five buttons starting at index
		 * page*pagesize, stacked 35 pixels apart from y = 5.
		 */
		private void addSerListDate(){
			int x = 0,y = 5;
			int teger = 0;
			if (list != null && serviceListLayer !=null) {
				serviceListLayer.clear();
				
				int i = sumpages<1?1:sumpages;
				if(pages != null)
				pages.setText(page+1+"/"+i);
			}
				/* 遍历显示当前页的服务器 */
				for (int i = page * pagesize; i < list.size(); i++) {
					// Example: on page index 2 with 12 servers, i starts at 10, so indices 10 and
					// 11 become buttons at y 5 and 40.
					String serviceName = list.get(i).getServiceName();
					MyButton service = new MyButton
					 (GraphicsUtils.loadImage("assets/gang/farme.png"), x, y) {
 
					 @Override
					 public void doClick() {
							if(serviceListPaper!=null){
								serviceListPaper.clear();
								serviceListPaper.dispose();
							}
							if(serviceListLayer != null){
								serviceListLayer.clear();
								serviceListLayer.dispose();
							}
							
							// The button's name holds its list index as text, so parsing it back
							// picks the matching server. The choice is then saved as the default
							// in both preference files.
							UserUri.IP = "http://"+list.get(Integer.parseInt(this.getName())).getServiceIp()+":"+list.get(Integer.parseInt(this.getName())).getServicePort();
							UserUri.LASTTIME_SERVICEURL = UserUri.IP;
							UserUri.LASTTIME_SERVICENAME=list.get(Integer.parseInt(this.getName())).getServiceName();
							SharedPreferences.Editor ed = XiyouActivity.serviceIp.edit();
							ed.putString("serviceip", UserUri.LASTTIME_SERVICEURL);
							ed.commit();
							
							SharedPreferences.Editor eded = XiyouActivity.serviceName.edit();
							eded.putString("servicename", UserUri.LASTTIME_SERVICENAME);
							eded.commit();
							new MyToast().showMyTost("选择了"+UserUri.LASTTIME_SERVICENAME);
							action = true;
							if(serviceNameBut != null)
							serviceNameBut.setText("默认登录:"+UserUri.LASTTIME_SERVICENAME);
						}
					  };
						
					 service.setIsCenter(true);
					 service.setSize(205, 31);
					 service.setText(serviceName);
					 service.setFont(LFont.getFont(15));
					 // Storing the index, not the name, lets doClick find the entry after the page
					 // changes.
					 service.setName(i+"");
					 serviceListLayer.add(service);
					 y+=35;
					 teger++;
					 // The hard limit of five matches pagesize and ends the page.
					 if(teger >= 5)break;
				}
		}
		
}
