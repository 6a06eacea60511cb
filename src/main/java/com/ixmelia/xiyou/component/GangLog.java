/*
 * Builds a paged panel of gang log entries. showGangLog replaces any earlier paper and list layer,
 * adds previous and next buttons and a page label, then draws the current page. The log list is
 * fetched once per instance from GetGangLogService and kept, even by clearCache. The page buttons
 * only move page and call addLogDate again, which recomputes the page count and rebuilds the rows
 * on a new thread. That thread, showGangLog and clearCache all lock on the instance, so the layer
 * is not swapped or disposed while rows are being added to it.
 */
package com.ixmelia.xiyou.component;

import com.ixmelia.xiyou.component.mycomponent.MyButton;
import com.ixmelia.xiyou.domain.GangLogDate;
import com.ixmelia.xiyou.domain.UserOften;
import com.ixmelia.xiyou.exception.ConException;
import com.ixmelia.xiyou.service.GetGangLogService;
import com.ixmelia.xiyou.utils.MyToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.loon.framework.android.game.core.graphics.LColor;
import org.loon.framework.android.game.core.graphics.LFont;
import org.loon.framework.android.game.core.graphics.component.LButton;
import org.loon.framework.android.game.core.graphics.component.LLayer;
import org.loon.framework.android.game.core.graphics.component.LPaper;
import org.loon.framework.android.game.utils.GraphicsUtils;

/**
 * 帮会日志
 */
public class GangLog {
	//日志页面
		LPaper logPaper;
		//日志内容显示层
		LLayer dateLayer;
		//页数显示
		LButton pagebut;
		//当前页数
		int page=0;
		//每页显示几条
		int pagesize=5;
		//总页数
		int sumpages=0;
		//日志具体信息
		List<GangLogDate> list;

	/**
	 * 帮会日志信息显示
	 * @return
	 */
	public LPaper showGangLog(){
		// An existing paper is cleared and disposed before a new one is built, so repeated calls
		// do not leave old panels behind.
		if(logPaper!=null){
			logPaper.clear();
			logPaper.dispose();
			logPaper=null;
		}
		logPaper=new LPaper(GraphicsUtils.loadImage("assets/gang/log.png"),12,45);
		logPaper.setSize(326, 264);
		synchronized(this){
		if(dateLayer!=null){
			dateLayer.clear();
			dateLayer.dispose();
			dateLayer=null;
		}
		dateLayer=new LLayer(4,25,315,200);
		}
		logPaper.add(dateLayer);
		// Buttons come before addLogDate because the drawing thread writes the page label into
		// pagebut and skips it while pagebut is null.
		addButtons();
		addLogDate();
		return logPaper;
	}
	/**
	 * 添加一些按钮
	 */
	private void addButtons() {
		//下一页按钮
		MyButton nextBut=new MyButton(GraphicsUtils.loadImage("assets/store/next.png"), 112,231 ) {
			@Override
			public void doClick() {
				// page is zero-based, so next is allowed only while page+1 is below sumpages; 12
				// entries give 3 pages and page stops at 2.
				if(page+1<sumpages){
					page+=1;
					addLogDate();
				}
			}
		};
		nextBut.setSize(33, 25);
		logPaper.add(nextBut);
		//上一页
		MyButton lastBut=new MyButton(GraphicsUtils.loadImage("assets/store/last.png"), 11, 231) {
			@Override
			public void doClick() {
				if(page-1>=0){
					page=page-1;
					addLogDate();
				}
			}
		};
		lastBut.setSize(33, 25);
		logPaper.add(lastBut);
		//页数显示
		pagebut=new LButton("", 50, 233, 55, 21);
		pagebut.setFont(LFont.getFont(12));
		pagebut.setIsCenter(true);
		logPaper.add(pagebut);
	}
	/**
	 * 添加日志详细的信息
	 */
	private void addLogDate() {
		// A fetch happens only while list is null; on a ConException list stays null, nothing is
		// drawn, and the next call tries again.
		if(list==null){
			GetGangLogService ser=new GetGangLogService();
			try {
				list=ser.getLog(UserOften.userRole.getGangId());
			} catch (ConException e) {
				if(e.getTeger()!=0){
					MyToast toast=new MyToast();
					toast.showMyTost("延迟过高,请稍后再试~");
					e.printStackTrace();
				}
			}
		}
		if(list!=null){
			// Ceiling division: 12 entries with pagesize 5 give 12/5=2 with remainder 2, so 3
			// pages; 10 entries give exactly 2.
			sumpages=list.size()/pagesize;
			if(list.size()%pagesize!=0){
				sumpages=list.size()/pagesize+1;
			}else{
				sumpages=list.size()/pagesize;
			}
			new Thread(){
				public void run() {
					synchronized(GangLog.this){
					int yeshu=1;
					// An empty list gives sumpages 0, yet the label still reads "1/1".
					if(sumpages<1){
						yeshu=1;
					}else{
						yeshu=sumpages; 
					}
					if(pagebut!=null){
						pagebut.setText((page+1)+"/"+yeshu);
					}
					if(list==null||dateLayer==null){
						return;
					}
					dateLayer.clear();
					int x=0;
					int y=0;
					int w=315;
					int h=40;
					int teger=0;
					// Starts at the first entry of the current page; rows are 40 px apart and the
					// loop stops after five rows or at the end of the list.
					for (int i=page*pagesize;i<list.size();i++) {
						long time=list.get(i).getMessageTime();
						String text=list.get(i).getMessage();
						LLayer farme=new LLayer(x, y, w, h);
						dateLayer.add(farme);
						//时间信息显示
						LButton timeBut=new LButton(getTimeText(time),0,0,315,20);
						timeBut.setFont(LFont.getFont(14));
						timeBut.setFontColor(LColor.green);
						farme.add(timeBut);
						//日志信息显示
						LButton textBut=new LButton(text, 0, 20, 315, 20);
						textBut.setFont(LFont.getFont(12));
						textBut.setFontColor(new LColor(181, 238, 246));
						farme.add(textBut);
						teger++;
						y+=40;
						if(teger>=5){
							break;
						}
					}
					}
				};
			}.start();
		}
	}

	/**
	 * 将毫秒数换算成字符串
	 * @param time
	 * @return
	 */
	private String getTimeText(long time) {
		// 格式化时间
		Date date = new Date(time);
		// SimpleDateFormat renders the milliseconds in the device's default time zone.
		return new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss").format(date);
	}
	/**
	 * 清理缓存
	 */
	public void clearCache() {
		// list and page are kept here, so reopening the panel shows the same page without a new
		// fetch.
		if(logPaper!=null){
			logPaper.clear();
			logPaper.dispose();
			logPaper=null;
		}
		synchronized(this){
		if(dateLayer!=null){
			dateLayer.clear();
			dateLayer.dispose();
			dateLayer=null;
		}
		if(pagebut!=null){
			pagebut.dispose();
			pagebut=null;
		}
		}
	}
}
