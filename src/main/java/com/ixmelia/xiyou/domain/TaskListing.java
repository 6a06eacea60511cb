/*
 * Serializable entry of the task bar, holding a task's id, name, level, type, state, completion
 * flag, criteria and progress count, its rewards (pet image and name, experience, coin, points), a
 * list of TaskRewardGoods and a text. Every field has a plain accessor pair.
 */
package com.ixmelia.xiyou.domain;

import java.io.Serializable;
import java.util.List;

public class TaskListing implements Serializable {

	/**
	 * 任务栏
	 */
	private static final long serialVersionUID = 1L;
	private int taskId;
	private String taskName;
	private int taskLevel;
	/**
	 * Codes 0 to 4 follow the list in the field comment. Other ints are stored unchecked.
	 */
	private int taskType;//0 活动任务 1校场任务 2挑战任务 3运镖 4日常任务
	private int taskState;
	/**
	 * An int flag set separately from taskState, so the two can disagree unless the caller keeps
	 * them in step.
	 */
	private int isCompleted;
	private int taskCriteriaType;
	/**
	 * The criteria text is held apart from taskCriteriaType and completedNum. This class does no
	 * progress arithmetic between them.
	 */
	private String taskCriteri;
	/**
	 * A plain count with no cap. Comparing it with the target in taskCriteri is left to the
	 * caller.
	 */
	private int completedNum;
	private int rewardsPetImgId;
	private String rewardsPetName;
	private int rewardsEx;
	private int rewardsCoin;
	private int rewardsDianquan;
	/**
	 * Null until setGoods is called. Both accessors pass the same list reference with no copy.
	 */
	private List<TaskRewardGoods> goods;
	private String taskText;
	
	public int getTaskId() {
		return taskId;
	}
	public void setTaskId(int taskId) {
		this.taskId = taskId;
	}
	public String getTaskName() {
		return taskName;
	}
	public void setTaskName(String taskName) {
		this.taskName = taskName;
	}
	public int getTaskLevel() {
		return taskLevel;
	}
	public void setTaskLevel(int taskLevel) {
		this.taskLevel = taskLevel;
	}
	public int getTaskType() {
		return taskType;
	}
	public void setTaskType(int taskType) {
		this.taskType = taskType;
	}
	public int getTaskState() {
		return taskState;
	}
	public void setTaskState(int taskState) {
		this.taskState = taskState;
	}
	public void setIsCompleted(int isCompleted) {
		this.isCompleted = isCompleted;
	}
	public int getIsCompleted() {
		return isCompleted;
	}
	public int getTaskCriteriaType() {
		return taskCriteriaType;
	}
	public void setTaskCriteriaType(int taskCriteriaType) {
		this.taskCriteriaType = taskCriteriaType;
	}
	/**
	 * The getter is named taskCriteri but the setter is setTaskCriteria, so name-based mapping
	 * sees two different properties for this one field.
	 */
	public String getTaskCriteri() {
		return taskCriteri;
	}
	public void setCompletedNum(int completedNum) {
		this.completedNum = completedNum;
	}
	public int getCompletedNum() {
		return completedNum;
	}
	/**
	 * Writes the taskCriteri field read by getTaskCriteri, despite the longer name.
	 */
	public void setTaskCriteria(String taskCriteri) {
		this.taskCriteri = taskCriteri;
	}
	public int getRewardsPetImgId() {
		return rewardsPetImgId;
	}
	public void setRewardsPetImgId(int rewardsPetImgId) {
		this.rewardsPetImgId = rewardsPetImgId;
	}
	public String getRewardsPetName() {
		return rewardsPetName;
	}
	public void setRewardsPetName(String rewardsPetName) {
		this.rewardsPetName = rewardsPetName;
	}
	public void setRewardsEx(int rewardsEx) {
		this.rewardsEx = rewardsEx;
	}
	public int getRewardsEx() {
		return rewardsEx;
	}
	public void setRewardsCoin(int rewardsCoin) {
		this.rewardsCoin = rewardsCoin;
	}
	public int getRewardsCoin() {
		return rewardsCoin;
	}
	/**
	 * The point reward is stored beside coin and experience. None of the reward amounts is summed
	 * or checked here.
	 */
	public void setRewardsDianquan(int rewardsDianquan) {
		this.rewardsDianquan = rewardsDianquan;
	}
	public int getRewardsDianquan() {
		return rewardsDianquan;
	}
	public List<TaskRewardGoods> getGoods() {
		return goods;
	}
	public void setGoods(List<TaskRewardGoods> goods) {
		this.goods = goods;
	}
	public void setTaskText(String taskText) {
		this.taskText = taskText;
	}
	public String getTaskText() {
		return taskText;
	}
	
	
	
}
