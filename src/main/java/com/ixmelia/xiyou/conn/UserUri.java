/*
 * Holds the client's connection settings: server URLs, mutable session fields, numeric request
 * codes written in hex, and servlet paths under /xiyougame. Every member is static, so other
 * classes read them without an instance; SinglePartyConnect in this package joins IP to a path to
 * build its request URL. The non-final fields can be reassigned while running, so each reader sees
 * whatever value was last stored.
 */
package com.ixmelia.xiyou.conn;

/**
 * IP, the version and server-list URLs, the two LASTTIME fields and ChannelUpdate are non-final,
 * and the LASTTIME pair has no initializer, so both are null until assigned. IP is joined to paths
 * by plain concatenation, so it must hold a scheme and host; without a scheme, new URL throws
 * MalformedURLException, an IOException that SinglePartyConnect reports as code 4.
 */
public class UserUri {

	//服务器IP地址
	public static String IP = "";
	//获取服务端修改版本
	public static String CHECKVERSION = "http://203.0.113.10:8080/xiyoumainService/FindVersionCode.x";
	//获取服务器列表
	public static String GETSERVICELIST = "http://203.0.113.10:8080/xiyoumainService/GetServerList.x";
	//最后一次连接的服务器名字
	public static String LASTTIME_SERVICENAME;
	//最后一次连接的服务器url
	public static String LASTTIME_SERVICEURL;
	//上传渠道
	public static String ChannelUpdate = "http://203.0.113.10:8080/PetXiyouWeb/LogChannelServlet";
	/**
	 * Unlike the codes below, this int is not final, so its default of 5 can be overwritten.
	 */
	public static int CHANNEL_NUMBER = 5;
	
	/**
	 * Request codes are plain int constants in hex (for example 0x3b is 59), and they are not
	 * unique across the class: this 0x01 is also SHITUMESSAGE, and LOGIN's 0x02 is also
	 * PUBLISHSHITUMESSAGE.
	 */
	public static final int LOGINWIHTACCOUNT = 0x01;    //登录请求
	public static final int LOGIN = 0x02;               //登录请求
	
	public static final int USER_ROLE = 0x04;           //创建用户角色请求
	public static final int USERACCOUNT = 0x05;         //用户账号
	public static final int USER_PRO = 0x09;            //查询用户信息
	public static final int FRIENDS_LIST = 0x28;        //查询好友列表
	public static final int SEND_MSG = 0x26;	 		//发送留言
	public static final int GET_NOTICE = 0x25;			//获取留言
	public static final int ADD_FRIEND = 0x27;          //添加好友
	public static final int DELETEFRIEND = 0x65;        //删除好友
	public static final int GET_FBPARTYS = 0x22;        //获取副本参与信息
	/**
	 * ADD_USERROLE and ADDSHITU are both 0x03, and USER_ROLE and SHITUINFO are both 0x04, so a
	 * code value alone does not tell these requests apart.
	 */
	public static final int ADD_USERROLE = 0x03;        //创建角色
	public static final int AUGMENT_BAG = 0x23;         //增大背包
	public static final int USER_MSG = 0x24;	 		//未读消息请求
	public static final int USER_PASS_MAP = 0x18;       //已通关副本列表请求
	public static final int FIGHT_DATE = 0x19;          //过关斩将副本的挑战
	public static final int USER_EQUIP = 0x07;          //请求装备列表
	public static final int USER_PET = 0x08;            //请求宠物列表
	public static final int PROP_SELL = 0x1D;           //出售道具
	public static final int FIGHT_RESULT = 0x1C;        //战斗结果
	/**
	 * The uppercase 0X prefix means the same as 0x; this is 22, the same value as LIANYAO.
	 */
	public static final int POTION_USE = 0X16;          //使用回血、回蓝药水
	public static final int INTOROBWAR = 0x10;          //进入掠夺战斗
	/**
	 * ROBWARUPLOAD and BUY_POTION below are both 0x12 (18); Java rejects duplicate case constants,
	 * so one switch cannot use both as case labels.
	 */
	public static final int ROBWARUPLOAD = 0x12;        //接受并解析抢夺结果
	public static final int USER_REST = 0x11;           //使用休息室恢复生命
	public static final int BUY_POTION = 0x12;          //购买药品
	public static final int BUY_SUNDRY = 0x17;          //购买杂货
	public static final int SHOP_HOTGOODS = 0x13;       //热销高级商品
	public static final int EQUIP_SELL = 0x15;          //装备出售接口
	public static final int LIANYAO = 0x16;             //炼药
	public static final int YAOFANGINFODATE = 0x15;     //药方信息
	public static final int XIUXIANLIST = 0x75;         //修仙  
	public static final int UPLEVELXIUXIAN = 0x76;      //修仙升级
	public static final int SYNCHRONIZATION = 0x14;     //同步
	public static final int CONSUMPTIONLIST = 0x17;     //消费记录
	public static final int GOODSREDEEMLIST = 0x18;     //物品兑换列表
	public static final int GOODSREDEEM = 0x19;         //物品兑换
	
	/**
	 * MODIFYPASSWORLD and CHUSHI share 0x06, just as USERACCOUNT and RELIEVESHITU share 0x05.
	 */
	public static final int MODIFYPASSWORLD = 0x06;     //修改密码  
	public static final int CHUSHI = 0x06;              //出师
	public static final int RELIEVESHITU = 0x05;        //解除师徒关系
	public static final int ADDSHITU = 0x03;            //添加师徒关系
	public static final int SHITUINFO = 0x04;           //查看师徒关系
	public static final int SHITUMESSAGE = 0x01;        //查看师徒关系留言
	public static final int PUBLISHSHITUMESSAGE = 0x02; //发表师徒留言
	public static final int LIANJININFO = 0x08;         //炼金信息
	public static final int STARTLIANJIN = 0x09;        //开始炼金
	/**
	 * DIGGINGSLIST and USER_RECIPE are both 0x0A (10), and the codes 0x0B to 0x0F each appear
	 * twice in this block, once for a mining or forging request and once for a drug-making one,
	 * such as INDUSTRYLIST and USER_BUILD at 0x0B.
	 */
	public static final int DIGGINGSLIST = 0x0A;        //挖矿信息
	public static final int USER_RECIPE = 0x0A;         //玩家配方信息
	public static final int INDUSTRYLIST = 0x0B;        //打造信息
	public static final int INDUSTRYDATE = 0x0C;        //打造信息
	/**
	 * 0x14 (20) is also SYNCHRONIZATION.
	 */
	public static final int INDUSTRYFANGQI = 0x14;      //放弃打造
	public static final int SELFDIGGINGSINFO = 0x0D;    //自己的挖矿信息
	public static final int DIGGINGSOCCUPY = 0x0E;      //玩家占领挖矿
	public static final int DIGGINGSZHENFADECORATE = 0x0F; //布置阵法
	public static final int DIGGINGSZHENXING = 0x11;    //挖矿阵形
	public static final int BUILD_UP = 0x0D;            //玩家制作药品信息
	public static final int USER_BUILD = 0x0B;          //玩家制作药品信息
	public static final int USER_PROTION = 0x0C;        //玩家药品
	public static final int MADE_GOODS = 0x0E;          //制作药品
	public static final int PRO_INFO = 0x0F;            //用户属性信息
	public static final int EQUIP_UPON = 0x1A;          //装备穿脱
	public static final int SHOP_POTION = 0x10;         //药品商店
	public static final int CHALLENGE = 0x33;           //挑战
	public static final int START_CHALLENGE = 0x34;     //挑战
	public static final int ARENA = 0x32;               //竞技场
	public static final int ARENA_RESULT_UPLOAD = 0x35;  //竞技场结果提交
	public static final int ARENA_ZHANJI = 0x36;         //竞技场战绩
	public static final int CHARTS = 0x37;		//排行榜
	public static final int GET_COUNTER_PARTS = 0x38; //获取经验石和宝石掉落
	public static final int CHECKPOINT = 0x30;  //进入关卡页请求
	public static final int EXIT_GAME= 0x31;  //退出游戏
	/**
	 * Lowercase hex digits are equivalent, so 0x2f is 47.
	 */
	public static final int CHANGE_MSGSTATE = 0x2f;  //改变消息状态
	
	public static final int CREATE_FBPARTYS = 0x2d; //创建副本参与信息;
	public static final int JOIN_PARTY = 0x2e;		//参与副本;
	public static final int PET_FREE = 0x2C;		//放生宠物
	public static final int EQUIP_STRONG = 0x2A;	//装备强化
	/**
	 * EQUIP_DIS and nowMap both hold 0x29 (41).
	 */
	public static final int EQUIP_DIS  = 0x29; 		//装备分解
	public static final int nowMap = 0x29;		//当前地图
	public static final int UNREAD_MSG = 0x2B; 		//未读消息
	/**
	 * 0x28 (40) is also FRIENDS_LIST.
	 */
	public static final int ONE_CLOAR = 0x28;		//一条龙转换
	
	public static final int ZHENFA_START = 0x20;		//启用阵法
	public static final int USER_ZHENFA = 0x1f;		//玩家阵法
	public static final int NOW_ZHENFA = 0x21;		//当前阵法
	/**
	 * From here through LIBAO_LINGQU the codes cover 0x39 to 0x4a, each value once in this class,
	 * though not in declaration order: 0x3c and 0x3D come before 0x3a and 0x3b.
	 */
	public static final int ENTER_FUBEN_BATTLE = 0x39;		//进入副本战斗
	
	public static final int EXIT_TEAM = 0x3c;       //退出组队
	public static final int UPLOADING_FB = 0x3D;       //上传副本
	public static final int GET_FB_QUEUE = 0x3a;       //获取副本队列
	/**
	 * 0x3b is 59; SinglePartyConnect's party lookup does not send this code and goes straight to
	 * the GetPartyInfo path.
	 */
	public static final int GET_SINGLE_PARTY = 0x3b;       //获取单个副本队伍信息
	public static final int SKILL_INFO = 0x3e;       //技能信息
	public static final int TASK_LIST = 0x3f;       //任务列表
	public static final int TASKTAKEANDGIVEUP = 0x40;       //接取或放弃任务
	public static final int TASKCOMPLETED = 0x41;       //完成任务
	
	public static final int RECEIVEPOTION = 0x42;       //领取药水礼包
	public static final int RECHARGE = 0x43;       //充值记录
	public static final int ORDER_DATE_INFO = 0x44;       //充值订单
	public static final int BULLETIN = 0x45;       //公告
	public static final int IDEASBOX = 0x46;       //意见箱
	public static final int UPLOAD_LEADTASK = 0x47;       //上传引导任务
	public static final int LIBAO = 0x48;       //礼包列表
	public static final int LIBAO_INFO = 0x49;       //礼包信息
	public static final int LIBAO_LINGQU = 0x4a;       //领取礼包
	
	/**
	 * The escort codes run from 0x4b to 0x53 but are listed out of order, with ESCORTLOG, the
	 * highest at 0x53, declared second.
	 */
	public static final int PET_REHANDLE = 0x4b;
	public static final int BATCHGOODS = 0x4c;       //批量物品
	public static final int ESCORT = 0x4d;       //押镖
	public static final int ESCORTLOG = 0x53;       //押镖日志
	public static final int JIEBIAO = 0x51;       //劫镖
	public static final int JIEBIAOUPLOAD = 0x52;       //劫镖结果提交
	public static final int SELFBIAOCHE = 0x50;       //自己的镖车
	public static final int UPDATEBIAOCHE = 0x4f;       //刷新镖车
	public static final int YABIAO = 0x4e;       //押镖
	
	public static final int CREATGANG = 0x54;       //创建帮派
	public static final int GETGANGLIST = 0x55;       //获取帮派创建成员列表
	public static final int GANGMEMBER = 0x56;       //帮派成员列表
	public static final int GANGLOG = 0x57;       //帮派日志列表
	public static final int DEALWITHGANGLOG = 0x58;       //帮派日志处置
	public static final int GANGUPLEVEL = 0x59;       //帮派升级
	public static final int EXITGANG = 0x5a;       //退出帮派
	public static final int ADDEQUIPTOGANG = 0x5b;       //放入帮派装备仓库
	public static final int GETOUTEQUIP = 0x5c;       //从帮派装备仓库拿出装备
	public static final int GANGSTORAGE = 0x5d;       //查看帮派装备仓库
	public static final int GANGDONATEMONEY = 0x5e;       //帮派捐钱
	public static final int GETGANGWELFARE = 0x5f;       //领取帮派福利
	
	public static final int GANGACTIVITY = 0x60;       //参与帮派活动
	public static final int GANGTASKDEAL = 0x61;       //处理帮派任务
	/**
	 * 0x65 is skipped in this run because DELETEFRIEND already holds it.
	 */
	public static final int DELETEMAIL = 0x62;       //删除邮件
	public static final int GANGSHENGZHI = 0x63;       //帮派升职
	public static final int DISCARDRECIPE = 0x64;       //丢弃配方
	public static final int GANGADDNOTICE = 0x66;       //帮派公告
	
	public static final int EQUIPINFO = 0x67;       //装备信息
	public static final int PETEVOLVE = 0x68;       //宠物炼化
	public static final int BAOXIANGLIST = 0x69;       //宝箱列表
	public static final int BAOXIANGOPEN = 0x6a;       //打开宝箱
	public static final int SHOPBAOXIANG = 0x6b;       //宝箱商店
	public static final int SHOPBAOXIANGBUY = 0x6c;       //购买宝箱
	public static final int LEARNSKILLS = 0x6d;       //学习技能
	public static final int ACTIVATESKILL = 0x6e;       //激活技能
	public static final int USERPETRENAME = 0x6f;       //宠物重命名
	/**
	 * Declared ahead of 0x70 to 0x72; the next free values 0x75 and 0x76 are already taken by
	 * XIUXIANLIST and UPLEVELXIUXIAN.
	 */
	public static final int GETCDTIMEQUEUE = 0x73;       //获取cd时间队列
	public static final int LEARNZHENFA = 0x70;       //学习阵法
	public static final int USERZHENFAUPLEVEL = 0x71;       //阵法升级
	public static final int CLEARCDTIME = 0x72;       //清除cd时间
	public static final int EQUIPDUANZAO = 0x74;       //装备锻造
	public static final int BAOZHUHECHENG = 0x77;       //宝珠合成
	public static final int HIRE_FOR = 0x78;       //雇佣别人
	public static final int APPLY_FOR = 0x79;       //我的雇工请求
	
	/**
	 * The auction codes 0x7a to 0x7d (122 to 125) are the highest in the class; AUCTIONGOODS and
	 * AUCTIONGOODSINFO carry the same description but different values.
	 */
	public static final int AUCTIONGOODSSHANGJIA = 0x7a;       //发布拍卖信息
	public static final int AUCTIONGOODS = 0x7b;       //拍卖信息
	public static final int AUCTIONGOODSJINGPAI = 0x7c;       //拍卖竞拍
	public static final int AUCTIONGOODSINFO = 0x7d;       //拍卖信息
	
	/**
	 * Each path begins with a slash and is meant to follow IP; GetPartyInfo equals the literal
	 * that SinglePartyConnect writes itself, so changing one does not change the other.
	 */
	public static final String GetFbPartyInfo = "/xiyougame/GetFbPartyInfo.x";
	public static final String GetPartyInfo = "/xiyougame/GetPartyInfo.x";
	public static final String GetPartyStatus = "/xiyougame/GetPartyStatus.x";
	public static final String GetTaskStatus = "/xiyougame/GetTaskStatus.x";
	public static final String RemoveMoney = "/xiyougame/RemoveMoney.x";
	public static final String RequestMsgServlet = "/xiyougame/RequestMsgServlet.x";
	public static final String RequestMsgServletOne = "/xiyougame/RequestMsgServletOne.x";
	public static final String LoginIn = "/xiyougame/LoginIn.x";
	public static final String ReLogin = "/xiyougame/ReLogin.x";
	/**
	 * The field name and servlet name differ here: AwayMyTeam maps to UseSpare.x, ExitGame to
	 * Exit.x and EndMyFb to EndFb.x.
	 */
	public static final String AwayMyTeam = "/xiyougame/UseSpare.x";
	public static final String ExitGame = "/xiyougame/Exit.x";
	public static final String EndMyFb = "/xiyougame/EndFb.x";
	public static final String MessageControl = "/xiyougame/MessageControl.x";
	public static final String MyMessageControl = "/xiyougame/MyMessageControl.x";
	public static final String DIANJINLOGIN = "/xiyougame/JYLogin.x";
	public static final String DIANJINGORDER = "/xiyougame/getJyMyOrderOut.x";
	
	public static final String DangLeLogin = "/xiyougame/DangLeLogin.x";
	public static final String DangLeLoginIn = "/xiyougame/DangLeLoginIn.x";
	public static final String CancelLanquenet = "/xiyougame/CancelLanquenet.x";
	
	/**
	 * Written in decimal, unlike the request codes, and not read by SinglePartyConnect.
	 */
	public static final int MSG_NUM = 200;
}
