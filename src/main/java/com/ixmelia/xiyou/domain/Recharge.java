/*
 * Serializable result of a VIP purchase request, holding the order id, a success flag, an
 * expired-VIP level and an error message.
 */
package com.ixmelia.xiyou.domain;

import java.io.Serializable;

/**
 * 开通vip返回值解析
 * 
 *
 */
public class Recharge implements Serializable {

	private static final long serialVersionUID = 1L;

	private int orderId;//订单ID
	/**
	 * Only 0 and 1 carry a meaning. The setter stores any other int as it is, with no check.
	 */
	private int erroId;//是否成功 0失败 1成功
	private int stateId;//用户过期vip等级
	/**
	 * May be left null when the request succeeded, since nothing here fills it with a default.
	 */
	private String msg;//返回的错误信息
	public int getOrderId() {
		return orderId;
	}
	public void setOrderId(int orderId) {
		this.orderId = orderId;
	}
	public int getErroId() {
		return erroId;
	}
	public void setErroId(int erroId) {
		this.erroId = erroId;
	}
	public void setStateId(int stateId) {
		this.stateId = stateId;
	}
	public int getStateId() {
		return stateId;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public String getMsg() {
		return msg;
	}

	


}
