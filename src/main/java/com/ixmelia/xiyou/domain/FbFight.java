/*
 * Serializable holder for a dungeon battle: figures and monsters keyed by int in Android
 * SparseArrays, a dropped pet, experience, money, a goods list and several name fields.
 * SparseArray is not Serializable, so both maps are transient and are written and read by custom
 * writeObject and readObject after default serialization. Both hooks must handle the maps in the
 * same order, figures then monsters, each written as a size followed by key and value pairs. A
 * null map survives as a size of -1.
 */
package com.ixmelia.xiyou.domain;

import android.util.SparseArray;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.List;

/**
 * 副本战斗包
 */
public class FbFight implements Serializable{
	private static final long serialVersionUID = 1L;
	/**
	 * Being transient keeps default serialization from failing on this SparseArray; writeObject
	 * writes it explicitly afterwards.
	 */
	private transient SparseArray<FbFigure> FbFigures;      	   // 一些人物场景
	private transient SparseArray<FbMonster> fbMonsters;        // 一些怪物
	/**
	 * This field and the remaining fields go through defaultWriteObject, so the pet and goods
	 * types must be serializable.
	 */
	private FbLootPet fbLootPet;					   // 掉落的宠物
	private int experience;                         // 经验
	private int money;                              // 金钱
	private List<FbGoods> fbGoods;					   // 掉落的物品
	private String goodsFigureName;
	private int petId;
	private String petName;
	private String petFigureName;
	public SparseArray<FbFigure> getFbFigures() {
		return FbFigures;
	}
	public void setFbFigures(SparseArray<FbFigure> fbFigures) {
		FbFigures = fbFigures;
	}
	public SparseArray<FbMonster> getFbMonsters() {
		return fbMonsters;
	}
	public void setFbMonsters(SparseArray<FbMonster> fbMonsters) {
		this.fbMonsters = fbMonsters;
	}
	public int getExperience() {
		return experience;
	}
	public void setExperience(int experience) {
		this.experience = experience;
	}
	public int getMoney() {
		return money;
	}
	public void setMoney(int money) {
		this.money = money;
	}
	public int getPetId() {
		return petId;
	}
	public void setPetId(int petId) {
		this.petId = petId;
	}
	public String getPetName() {
		return petName;
	}
	public void setPetName(String petName) {
		this.petName = petName;
	}
	public String getPetFigureName() {
		return petFigureName;
	}
	public void setPetFigureName(String petFigureName) {
		this.petFigureName = petFigureName;
	}
	public List<FbGoods> getFbGoods() {
		return fbGoods;
	}
	public void setFbGoods(List<FbGoods> fbGoods) {
		this.fbGoods = fbGoods;
	}
	public String getGoodsFigureName() {
		return goodsFigureName;
	}
	public void setGoodsFigureName(String goodsFigureName) {
		this.goodsFigureName = goodsFigureName;
	}
	public FbLootPet getFbLootPet() {
		return fbLootPet;
	}
	public void setFbLootPet(FbLootPet fbPet) {
		this.fbLootPet = fbPet;
	}
	private void writeObject(ObjectOutputStream out) throws IOException {
		// Non-transient fields are written first. The two maps then follow in the fixed order that
		// readObject reads back.
		out.defaultWriteObject();
		writeSparse(out, FbFigures);
		writeSparse(out, fbMonsters);
	}
	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		// This call must mirror the write order. Swapping the next two lines would load the
		// monsters into FbFigures without any error here.
		in.defaultReadObject();
		FbFigures = readSparse(in);
		fbMonsters = readSparse(in);
	}
	private static void writeSparse(ObjectOutputStream out, SparseArray<?> array) throws IOException {
		// Writing -1 lets readSparse tell null from an empty array. An empty array writes 0 and
		// reads back as an empty, non-null SparseArray.
		if (array == null) {
			out.writeInt(-1);
			return;
		}
		out.writeInt(array.size());
		// Keys and values are interleaved in SparseArray index order, which is ascending by key.
		// For example, {3→a, 7→b} writes 2, 3, a, 7, b. Each value must be serializable or
		// writeObject throws.
		for (int i = 0; i < array.size(); i++) {
			out.writeInt(array.keyAt(i));
			out.writeObject(array.valueAt(i));
		}
	}
	@SuppressWarnings("unchecked")
	private static <T> SparseArray<T> readSparse(ObjectInputStream in) throws IOException, ClassNotFoundException {
		int size = in.readInt();
		// Any negative size, not only -1, is read as null.
		if (size < 0) {
			return null;
		}
		// The size is used as the initial capacity. Keys arrive already sorted, so each put
		// appends in order.
		SparseArray<T> array = new SparseArray<T>(size);
		for (int i = 0; i < size; i++) {
			int key = in.readInt();
			// This cast is unchecked, so a value of the wrong type is not caught here. It surfaces
			// as a ClassCastException only when a caller uses the element.
			array.put(key, (T) in.readObject());
		}
		return array;
	}
	

}
