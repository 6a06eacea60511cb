/*
 * Sends a release request for one pet id and returns the reply's result code, with 0 for every
 * reply that carries none of the codes 1 to 5.
 */
package com.ixmelia.xiyou.service;

import com.ixmelia.xiyou.conn.Connect;
import com.ixmelia.xiyou.date.PetFree;
import com.ixmelia.xiyou.exception.ConException;

public class PetFreeService {
	public int freeMyPet(int petId) throws ConException{
		PetFree free=new PetFree();
		Connect conn=new Connect();
		String line=conn.send(free.petFreeParams(petId));
		if (line.length() > 0) {
			if (Integer.parseInt(line.substring(24, 26), 16)==0) {
				// Only a reply of exactly 28 hex chars (header, status and one result byte) is
				// examined; longer or shorter replies fall through to 0.
				if (line.length()==28) {
					if (Integer.parseInt(line.substring(26, 28), 16)!=0) {
						if (Integer.parseInt(line.substring(26, 28), 16)==1) {
							return 1;
						}else if (Integer.parseInt(line.substring(26, 28), 16)==2) {
							return 2;
						}else if (Integer.parseInt(line.substring(26, 28), 16)==3) {
							return 3;
						}else if (Integer.parseInt(line.substring(26, 28), 16)==4) {
							return 4;
						}else if (Integer.parseInt(line.substring(26, 28), 16)==5) {
							return 5;
						}
					}
				}
			} 
		}
		return 0;
	}
}
