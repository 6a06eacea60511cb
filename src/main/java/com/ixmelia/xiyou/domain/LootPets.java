/*
 * Pairs a pet id with its name. The constructor needs both, and the setters can replace either
 * later.
 */
package com.ixmelia.xiyou.domain;

/**
 * 可获得的宠物
 */
public class LootPets {

	private int lootPetId;

	private String lootPetName;

	public LootPets(int petId, String petName) {
		this.lootPetId = petId;
		this.lootPetName = petName;
	}

	public int getLootPetId() {
		return lootPetId;
	}

	public void setLootPetId(int lootPetId) {
		this.lootPetId = lootPetId;
	}

	public String getLootPetName() {
		return lootPetName;
	}

	public void setLootPetName(String lootPetName) {
		this.lootPetName = lootPetName;
	}
}
