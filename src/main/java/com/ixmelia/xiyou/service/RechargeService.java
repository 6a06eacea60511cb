/*
 * Submits a card recharge (sum, card number, password, type) through RechargeDate and reads the
 * reply's state code into a Recharge. Code 0 also carries an order id, and code 7 carries an error
 * id. Null is returned when the reply is null, 26 characters or shorter, or has a nonzero status.
 */
package com.ixmelia.xiyou.service;

import com.ixmelia.xiyou.conn.Connect;
import com.ixmelia.xiyou.date.RechargeDate;
import com.ixmelia.xiyou.domain.Recharge;
import com.ixmelia.xiyou.exception.ConException;

public class RechargeService {

	public  Recharge recharge(int sum,String cardNumber,String password,int type) throws ConException{
		RechargeDate re = new RechargeDate();
		Connect conn = new Connect();
		//充值结果对象  里面有充值返回的信息
		Recharge recharge= null;
		String line = conn.send(re.params(sum, cardNumber, password, type));
		if(line != null && line.length() > 26){
			if(Integer.parseInt(line.substring(24, 26),16) == 0){
				line = line.substring(26);
				recharge = new Recharge();
				int isSucces=Integer.parseInt(line.substring(0, 2),16);
				line=line.substring(2);
				//判断充值的状态
				recharge.setStateId(isSucces);
				if(isSucces == 0){
					//充值成功 返回订单号码
					int id=Integer.parseInt(line.substring(0, 8),16);
					recharge.setOrderId(id);
					recharge.setMsg("订单提交成功,请稍后");
				}else if(isSucces == 4){
					//卡号和密码不能为空
					recharge.setMsg("卡号和密码不能为空");
				}else if(isSucces == 5){
					//生成订单失败
					recharge.setMsg("生成订单失败");
				}else if(isSucces == 6){
					//交易签名被更改
					recharge.setMsg("交易签名被更改");
				}else if(isSucces == 7){
					//提交订单失败
					int erroId=Integer.parseInt(line.substring(0, 8),16);
					line=line.substring(8);
					recharge.setMsg("提交订单失败");
					recharge.setErroId(erroId);
				}
			}
		}
		return recharge;
	}

}
