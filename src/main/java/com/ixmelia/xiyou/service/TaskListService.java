/*
 * Fetches tasks from the server and decodes hex-text replies into TaskListing objects. getTaskList
 * returns a summary of every task, and getTask returns the full detail of one task, including its
 * reward goods. Each call sends one request, checks the status byte at characters 24–25, and then
 * reads fields from the front of the reply, cutting each off with substring. Both return null
 * rather than a partial result when the reply is empty, the status is not 0, or the reply holds no
 * more than 28 characters.
 */
package com.ixmelia.xiyou.service;

import com.ixmelia.xiyou.conn.Connect;
import com.ixmelia.xiyou.date.TaskList;
import com.ixmelia.xiyou.domain.TaskListing;
import com.ixmelia.xiyou.domain.TaskRewardGoods;
import com.ixmelia.xiyou.exception.ConException;
import com.ixmelia.xiyou.utils.HRUtils;

import java.util.ArrayList;
import java.util.List;

public class TaskListService {

	/**
	 * Holds the list built by the last getTaskList call that parsed a reply; each such call
	 * replaces it.
	 */
	List<TaskListing> list;

	public TaskListing getTask(int taskId) throws ConException {// 解析任务详情
		TaskList task = new TaskList();
		Connect c = new Connect();
		String msg = c.sendOne(task.paramsto(taskId));

		if (msg.length() > 0) {
			if (Integer.parseInt(msg.substring(24, 26),16) == 0) {
				if (msg.length() > 28) {
					
					// No count precedes the detail, so dropping the 26 header and status
					// characters leaves the task name length first.
					msg = msg.substring(26);

					TaskListing listing = new TaskListing();

					int taskNameLen = Integer.parseInt(msg.substring(0, 2),16) * 2;
					msg = msg.substring(2);
					String taskName = new String(HRUtils.hexStringToBytes(msg
							.substring(0, taskNameLen)));
					msg = msg.substring(taskNameLen);
					// Level is two bytes, while type, state, completion flag and criteria type are
					// one byte each.
					int taskLevel = Integer.parseInt(msg.substring(0, 4),16);
					msg = msg.substring(4);
					int taskType = Integer.parseInt(msg.substring(0, 2),16);
					msg = msg.substring(2);
					int taskState = Integer.parseInt(msg.substring(0, 2),16);
					msg = msg.substring(2);
					int isCompleted = Integer.parseInt(msg.substring(0, 2),16);
					msg = msg.substring(2);
					int taskCriteriaType = Integer.parseInt(msg.substring(0, 2),16);
					msg = msg.substring(2);
					int taskCriteriLen = Integer.parseInt(msg.substring(0, 2),16) * 2;
					msg = msg.substring(2);
					String taskCriteria = new String(HRUtils.hexStringToBytes(msg
							.substring(0, taskCriteriLen)));
					msg = msg.substring(taskCriteriLen);
					int completedNum = Integer.parseInt(msg.substring(0, 4),16);
					msg = msg.substring(4);
					int rewardsPetImgId = Integer.parseInt(msg.substring(0, 8),16);
					msg = msg.substring(8);
					int rewardsPetNameLen = Integer.parseInt(msg.substring(0, 2),16) * 2;
					msg = msg.substring(2);
					String rewardsPetName = new String(HRUtils.hexStringToBytes(msg
							.substring(0, rewardsPetNameLen)));
					msg = msg.substring(rewardsPetNameLen);
					int rewardsEx = Integer.parseInt(msg.substring(0, 4),16);
					msg = msg.substring(4);
					int rewardsCoin = Integer.parseInt(msg.substring(0, 8),16);
					msg = msg.substring(8);
					int rewardsDianquan = Integer.parseInt(msg.substring(0, 8),16);
					msg = msg.substring(8);

					// The reward goods count is one byte. Each good is a name length byte, the
					// name, a two-byte amount and a one-byte type, so a good with a 2-byte name
					// takes 2+4+4+2 = 12 hex characters.
					int goodsSize = Integer.parseInt(msg.substring(0, 2),16);
					msg = msg.substring(2);
					// These three are overwritten on every pass, and each pass copies them into a
					// new TaskRewardGoods.
					String goodsName = "";
					int goodsNum = 0;
					int goodsType = 0;
					List<TaskRewardGoods> goods = new ArrayList<TaskRewardGoods>();
					for (int j = 0; j < goodsSize; j++) {
						int goodsNameLen = Integer.parseInt(msg.substring(0, 2),16) * 2;
						msg = msg.substring(2);
						goodsName = new String(HRUtils.hexStringToBytes(msg
								.substring(0, goodsNameLen)));
						msg = msg.substring(goodsNameLen);
						goodsNum = Integer.parseInt(msg.substring(0, 4),16);
						msg = msg.substring(4);
						goodsType = Integer.parseInt(msg.substring(0, 2),16);
						msg = msg.substring(2);
						TaskRewardGoods rGoods = new TaskRewardGoods();

						rGoods.setGoodsName(goodsName);
						rGoods.setGoodsNum(goodsNum);
						rGoods.setGoodsType(goodsType);

						goods.add(rGoods);
					}
					// The task text length is two bytes, or four characters, so texts longer than
					// 255 bytes fit: 0100 gives 256 bytes, or 512 characters.
					int taskTextLen = Integer.parseInt(msg.substring(0, 4),16) * 2;
					msg = msg.substring(4);
					String taskText = new String(HRUtils.hexStringToBytes(msg
							.substring(0, taskTextLen)));
					msg = msg.substring(taskTextLen);

					listing.setTaskName(taskName);
					listing.setTaskLevel(taskLevel);
					listing.setTaskType(taskType);
					listing.setTaskState(taskState);
					listing.setIsCompleted(isCompleted);
					listing.setTaskCriteriaType(taskCriteriaType);
					listing.setTaskCriteria(taskCriteria);
					listing.setCompletedNum(completedNum);
					listing.setRewardsPetImgId(rewardsPetImgId);
					listing.setRewardsPetName(rewardsPetName);
					listing.setRewardsEx(rewardsEx);
					listing.setRewardsCoin(rewardsCoin);
					listing.setRewardsDianquan(rewardsDianquan);
					listing.setGoods(goods);
					listing.setTaskText(taskText);
					return listing;
				}
			}

		}
		return null;

	}

	public List<TaskListing> getTaskList() throws ConException {// 解析任务列表
		TaskList ta = new TaskList();
		Connect c = new Connect();
		String str = c.send(ta.params());
		if (str.length() > 0) {
			if (Integer.parseInt(str.substring(24, 26),16) == 0) {
				if (str.length() > 28) {
					// The task count is two bytes, at characters 26–29, so records begin at
					// character 30.
					int taskNum = Integer.parseInt(str.substring(26, 30),16);
					str = str.substring(30);
					list = new ArrayList<TaskListing>();
					for (int i = 0; i < taskNum; i++) {
						// Each summary record is 16 fixed characters plus the name: id 8, name
						// length 2, and type, state and completion flag at 2 each. A 5-byte name
						// makes the record 26 characters.
						int taskId = Integer.parseInt(str.substring(0, 8),16);
						str = str.substring(8);
						int taskNameLen = Integer.parseInt(str.substring(0, 2),16) * 2;
						str = str.substring(2);
						String taskName = new String(
								HRUtils.hexStringToBytes(str.substring(0, taskNameLen)));
						str = str.substring(taskNameLen);
						int taskType = Integer.parseInt(str.substring(0, 2),16);
						str = str.substring(2);
						int taskState = Integer.parseInt(str.substring(0, 2),16);
						str = str.substring(2);
						int isCompleted = Integer.parseInt(str.substring(0, 2),16);
						str = str.substring(2);
						TaskListing task = new TaskListing();
						task.setTaskId(taskId);
						task.setTaskName(taskName);
						task.setTaskType(taskType);
						task.setTaskState(taskState);
						task.setIsCompleted(isCompleted);
						list.add(task);
					}
					return list;
				}
			}

		}
		return null;
	}

}
