package com.ixmelia.xiyou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.TextView;

import com.ixmelia.xiyou.domain.UserOften;
import com.ixmelia.xiyou.domain.UserPro;
import com.ixmelia.xiyou.screen.ConsumptionListScreen;
import com.ixmelia.xiyou.server.GameServer;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The grocery, the mall, chests, the auction house, gifts, the redeem zone and the
 * spending ranking, each reached from the program's start against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopJobsTest {

	static final String S = "RequestMsgServlet";

	Game game;

	@Before
	public void freshServer() {
		Game.freshServer();
	}

	@After
	public void close() {
		if (game != null)
			game.close();
	}

	/** The grocery's first potion, 3 of them: the total comes off the coins shown. */
	@Test
	public void buyPotionAtGrocery() {
		openGrocery();
		game.waitShown("续命丹(小)|恢复生命值|50铜");
		game.tap(44, 85);
		answer("请输入购买数量", "3");
		game.waitToast("购买成功");
		assertEquals(Arrays.asList(410101, 3), fields(S, 0x12, 0));
		// 100000 coins less 3 x 50 show as 9 gold, 98 silver, 50 copper
		game.waitShown("9|98|50|");
		game.waitFor(() -> Game.requests(S, 0x0c).size() == 2, 10000);
	}

	/** A sundry item; a quantity of 0 is refused before anything is sent. */
	@Test
	public void buySundryAtGrocery() {
		openGrocery();
		game.tap(130, 32);
		game.waitShown("大喇叭|");
		game.waitShown("20铜|");
		game.tap(44, 85);
		answer("请输入购买数量", "0");
		game.waitToast("你还有有输入数量");
		game.tap(44, 85);
		answer("请输入购买数量", "2");
		game.waitToast("购买成功");
		assertEquals(1, Game.requests(S, 0x17).size());
		assertEquals(Arrays.asList(1, 2), fields(S, 0x17, 0));
		game.waitShown("9|99|60|");
	}

	/** The mall's hot goods (list type 1); a quantity of five digits is refused. */
	@Test
	public void buyHotGoodsInMall() {
		openMall();
		game.tap(42, 63);
		game.waitShown("大喇叭|20点券|");
		assertEquals(Arrays.asList(1), fields(S, 0x13, 1));
		game.tap(152, 137);
		answer("请输入购买数量", "12345");
		game.waitToast("请输入5位以下数字");
		game.tap(329, 137);
		answer("请输入购买数量", "5");
		game.waitToast("购买成功");
		assertEquals(1, Game.requests(S, 0x17).size());
		assertEquals(Arrays.asList(2, 5), fields(S, 0x17, 0));
	}

	/** Potions in the mall (list type 1); a negative quantity is refused before anything is sent. */
	@Test
	public void buyPotionInMall() {
		openMall();
		game.tap(111, 63);
		game.waitShown("50点券|续命丹(小)|100点券|续命丹(中)|");
		assertEquals(Arrays.asList(1), fields(S, 0x10, 1));
		game.tap(329, 137);
		answer("请输入购买数量", "-5");
		game.waitToast("你还有有输入数量");
		game.tap(329, 137);
		answer("请输入购买数量", "4");
		game.waitToast("购买成功");
		assertEquals(Arrays.asList(410102, 4), fields(S, 0x12, 0));
	}

	/** Three wooden chests from the mall, which then show in the chest screen. */
	@Test
	public void buyChestsInMall() {
		openMall();
		game.waitShown("木宝箱|1金币|");
		game.tap(152, 137);
		answer("请输入购买数量", "3");
		game.waitToast("购买成功");
		assertEquals(Arrays.asList(1, 3), fields(S, 0x6c, 0));
		game.tap(456, 19);
		game.waitScreen(0);
		openChests();
		game.waitShown("木宝箱 x 5|");
	}

	/** Open a chest and see the prize; the last chest of a kind leaves the list. */
	@Test
	public void openChest() {
		game = Game.enter(13000);
		openChests();
		game.tap("银宝箱 x 3");
		game.waitShown("打开可得随机奖励");
		game.tap(416, 257);
		game.waitToast("恭喜你获得[铜币]x3000");
		assertEquals(Arrays.asList(3), fields(S, 0x6a, 0));
		game.waitShown("银宝箱 x 2|");
		game.tap("铜宝箱 x 1");
		game.tap(416, 257);
		game.waitToast("恭喜你获得[玄铁剑]x3");
		game.waitFor(() -> !game.shown().contains("铜宝箱"), 10000);
	}

	/** The auction house lists its lots; 查看 shows a pet lot and an equipment lot. */
	@Test
	public void inspectAuctionLots() {
		openAuction();
		game.waitShown("灵狐|");
		game.waitShown("50金币|");
		game.tap(215, 157);
		game.waitShown("品级:2 属性增加:3%|生命值:900/900|");
		assertEquals(Arrays.asList(901), fields(S, 0x7d, 0));
		game.tap(367, 57);
		game.waitFor(() -> !game.shown().contains("品级:2"), 10000);
		game.tap(321, 157);
		game.waitShown("玄铁剑2|");
		game.waitShown("等级11|");
		assertEquals(Arrays.asList(902), fields(S, 0x7d, 1));
	}

	/** A bid must beat the current price; a good one is sent and the lot shows it. */
	@Test
	public void bidAtAuction() {
		openAuction();
		game.waitShown("50金币|");
		game.tap(215, 183);
		AlertDialog d = game.waitForAlert();
		assertEquals("当前价格50金币请输入您的出价", shadowOf(d).getTitle().toString());
		assertEquals("51", Game.find(d.getWindow().getDecorView(), android.widget.EditText.class).getText().toString());
		answer("当前价格50金币请输入您的出价", "50");
		game.waitToast("每次加价至少一金币");
		game.tap(215, 183);
		answer("当前价格50金币请输入您的出价", "60");
		game.waitToast("竞拍成功");
		assertEquals(1, Game.requests(S, 0x7c).size());
		assertEquals(Arrays.asList(901, 60), fields(S, 0x7c, 0).subList(0, 2));
		game.waitShown("60金币|");
	}

	/** Equipment up for auction at a typed price, switched to 元宝. */
	@Test
	public void sellEquipmentAtAuction() {
		openAuction();
		game.tap(83, 292);
		game.waitShown("紫金冠|");
		game.tap("紫金冠");
		game.tap(130, 98);
		answer("请输入您的商品价格", "300");
		game.waitShown("300金币|");
		game.tap(168, 135);
		game.waitShown("300元宝|");
		game.tap(239, 98);
		game.waitToast("上架成功,稍后就可以看到您拍卖的物品了");
		assertEquals(Arrays.asList(2, 0x5003, 2, 300), fields(S, 0x7a, 0));
		game.waitFor(() -> Game.requests(S, 0x7b).size() == 2 && !game.shown().contains("300元宝"), 10000);
		game.tap(130, 254);
		game.waitShown("寄售装备|");
	}

	/** A pet up for auction; the pet in battle is refused. */
	@Test
	public void sellPetAtAuction() {
		openAuction();
		game.tap(83, 292);
		game.tap(395, 59);
		game.waitShown("灵狐|青鸾|");
		game.tap("灵狐");
		game.waitToast("出战中的宠物不能出售");
		game.tap("青鸾");
		game.tap(130, 98);
		answer("请输入您的商品价格", "120");
		game.waitShown("120金币|");
		game.tap(239, 98);
		game.waitToast("上架成功,稍后就可以看到您拍卖的物品了");
		assertEquals(Arrays.asList(1, 0x4002, 1, 120), fields(S, 0x7a, 0));
	}

	/** The online gift shows its goods and is claimed; then its cooldown runs and it waits. */
	@Test
	public void claimOnlineGift() {
		game = Game.enter(13000);
		game.waitShown("可领取|");
		game.tap(346, 16);
		game.waitShown("[道具]:大喇叭x2|[药水]:续命丹(小)x5|");
		game.tap(342, 231);
		game.waitToast("领取礼包成功");
		assertEquals(Arrays.asList(0xb002, 0), fields(S, 0x4a, 0));
		game.waitFor(() -> game.shown().contains("29:5"), 10000);
		assertEquals(1, game.components().stream().filter(c -> c.getX() == 328 && c.getY() == 0).count());
		game.tap(346, 16);
		game.waitShown("[道具]:大喇叭x2|");
		game.tap(342, 231);
		game.waitToast("领取时间还未到哦");
		assertEquals(1, Game.requests(S, 0x4a).size());
	}

	/** An activity gift, then the code gift: a short code, a wrong code and the right one. */
	@Test
	public void claimActivityGifts() {
		game = Game.enter(13000);
		game.tap(390, 16);
		game.waitShown("新手礼包|");
		game.tap(310, 90);
		game.tap(342, 231);
		game.waitToast("领取礼包成功");
		assertEquals(Arrays.asList(0xb001, 0), fields(S, 0x4a, 0));
		game.tap(390, 16);
		game.waitShown("等级礼包|");
		assertFalse(game.shown().contains("新手礼包"));
		game.tap(310, 133);
		game.tap(342, 231);
		answer("请输入7位数字兑换码", "123456");
		game.waitToast("您输入的兑换码长度不符");
		game.tap(342, 231);
		answer("请输入7位数字兑换码", "1111111");
		game.waitToast("激活码不存在");
		game.tap(390, 16);
		game.tap(310, 133);
		game.tap(342, 231);
		answer("请输入7位数字兑换码", "" + GameServer.CDKEY);
		game.waitToast("领取礼包成功");
		assertEquals(Arrays.asList(0xb004, GameServer.CDKEY), fields(S, 0x4a, 2));
	}

	/** Swap gem fragments in the redeem zone until there are too few for the next. */
	@Test
	public void redeemItems() {
		game = Game.enter(13000);
		game.tap(25, 143);
		game.waitShown("5|宝珠碎片|兑换|大喇叭*1|");
		game.tap(403, 172);
		game.waitToast("恭喜兑换[大喇叭]成功");
		assertEquals(Arrays.asList(4), fields(S + "One", 0x19, 0));
		game.waitFor(() -> fragments() == 3, 10000);
		game.tap(403, 143);
		game.waitToast("您的道具不足哦");
		assertEquals(1, Game.requests(S + "One", 0x19).size());
	}

	/** The spending ranking, for a player outside the top ten. */
	@Test
	public void spendingRanking() {
		game = Game.enter(13000);
		game.tap(171, 16);
		game.waitScreen(34);
		game.waitShown("0|未能进入排行|951|1|逍遥子|????|");
		game.waitShown("10|二郎神|950|");
		assertEquals(1, Game.requests(S + "One", 0x17).size());
		game.waitFor(() -> ConsumptionListScreen.layout_1 != null && ConsumptionListScreen.layout_1.getChildCount() == 1, 10000);
		assertTrue(((TextView) ConsumptionListScreen.layout_1.getChildAt(0)).getText().toString().startsWith("活动期间"));
	}

	/** The gem fragments the bag holds, as the client last loaded them. */
	private static int fragments() {
		for (UserPro p : UserOften.userPros)
			if (p.getProId() == 13)
				return p.getProAmount();
		return -1;
	}

	private void openGrocery() {
		game = Game.enter(13000);
		game.tap(89, 205);
		game.waitScreen(12);
	}

	private void openMall() {
		game = Game.enter(13000);
		game.tap(440, 15);
		game.waitScreen(15);
	}

	private void openChests() {
		game.tap(303, 16);
		game.waitScreen(29);
	}

	private void openAuction() {
		game = Game.enter(13000);
		game.tap(462, 72);
		game.waitScreen(30);
	}

	/** Answers the text input with this title. */
	private void answer(String title, String text) {
		game.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()
				&& title.equals("" + shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle()), 10000);
		game.input(text);
	}

	/** The fields the server got in this command's n-th request. */
	private static List<Object> fields(String servlet, int command, int n) {
		return Game.requests(servlet, command).get(n).fields;
	}
}
