package com.ixmelia.xiyou.domain;

import java.io.Serializable;

/**
 * The pet a dungeon fight drops, built by FbFightService and read by FbResultScreen.
 */
public class FbLootPet implements Serializable {
	private static final long serialVersionUID = 1L;
	private int petId;
	private String petName;
	private String figureName;

	public FbLootPet(int petId, String petName, String figureName) {
		this.petId = petId;
		this.petName = petName;
		this.figureName = figureName;
	}

	public int getPetId() {
		return petId;
	}
}
