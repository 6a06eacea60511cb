/*
 * Computes the integer damage of one hit and rolls a critical that doubles it. getDamage stores
 * the roll in the instance field isCritical, so read isCritical() after getDamage on the same
 * instance, before the next call overwrites it.
 */
package com.ixmelia.xiyou.utils;

import com.ixmelia.xiyou.domain.SkillInformation;

public class Damage {
	private static final double jichu = 10;
	private static final double cike = 60;
	private static final double qita = 80;
	double maxquick = 10;
	boolean isCritical=false;
	
	public int getDamage(int zhiye,int heartDefence,int attack,int attLevel,int grade,int attquick,SkillInformation date,boolean isChufa){
		
		// Defence scales attack by 100/(defence+100): attack 50 against defence 100 gives 5000/200
		// = 25.
		double aa = attack*100.0;
		double bb = heartDefence+100.0;
		double damage =aa/(bb);
		// The level bonus is uniform in [dd, 2dd): grade 10 and attLevel 2 give dd = 10, so 10 up
		// to just under 20 is added.
		double dd = grade*attLevel/2.0;
		double sz = Math.random()*dd;
		double value = sz + dd;
		
		damage += value;
		if(damage<=0)
			damage=1;
		int skillOutType=0;
		int skillType=0;
		if(isChufa&&date!=null)
		{
			int skillValue=date.getSkillValue();
			skillOutType=date.getSkillOutType();
			skillType=date.getSkillType();
			if(skillOutType==1){
				
				damage+=skillValue;
			} else if(skillOutType==2){
				if(skillType==4||skillType==3||skillType==8)
				damage=damage*(skillValue*1000.0/100.0)*0.001;
				else
			        damage=damage+(skillValue*1000.0/100.0)*0.001*damage;
			}
			
		}
		
        // Type 1 skills never crit and skip the roll, so the critical flag is cleared
        // beforehand.
        isCritical=false;
        if(skillType!=1){
		  if(addCriticalValue(zhiye,attquick))
		 {
			   
			 damage=damage*2;
		  }
       }
		if(damage<=0)
			damage=1;
		return (int)damage;
	}
	
	
	public boolean isCritical(){
		
		return isCritical;
	}
	private boolean addCriticalValue(int zhiye,int attquick){
		
		boolean isCritical=false;
		int cri=0;
		int tt = (int)((Math.random()*100)+1);
		if(zhiye==4)
		{
			// The chance in percent is 10 plus attquick/60 (or /80), truncated, and it is compared
			// with tt in 1..100. Attquick 120 with zhiye 4 gives 12, a 12% chance.
			cri = (int) ((attquick*100/cike*0.01)+jichu);
			
		} else
		{
			 cri = (int) ((attquick*100/qita*0.01)+jichu);
			
		}
		
		if(tt<=cri)
		{
		   this.isCritical=true;
		   isCritical=true;
		   
		}else
		{
		    this.isCritical=false;
		    isCritical=false;
		}
		return isCritical;
	}
	
	
	
	
	
	
	
}
