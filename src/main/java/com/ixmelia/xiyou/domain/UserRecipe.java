/*
 * Serializable holder for one crafting recipe. It carries the id, name, type, needed amount,
 * grade, the required items and their amounts as strings, an output id, an image id and a count.
 * Several string fields have a separate length field that no setter derives, so whoever fills the
 * object must set both. Each accessor only reads or writes its field.
 */
package com.ixmelia.xiyou.domain;

import java.io.Serializable;

/**
 * 用户的制作道具的方案.
 */
public class UserRecipe implements Serializable {
	private static final long serialVersionUID = 1L;
	private int RecipeId;// 配方ID
	/**
	 * setRecipeName does not update this, so the stored length can differ from the name it belongs
	 * to.
	 */
	private int RecipeNameLen;// 配方名字长度
	private String RecipeName;// 配方名字
	private byte RecipeType;// 配方类型
	private short RecipeNeed;// 需要的数量
	private int RecipNeedProIdlen;// 需要道具名字长度
	private int recipeGrade;// 配方等级
	/**
	 * The required items fit in one string and their amounts in RecipeNeedProNum. Nothing here
	 * splits either string or checks that the entries line up.
	 */
	private String RecipeNeedProId;// 需要道具名字
	/**
	 * As with the other length fields, this is set separately and is not derived from
	 * RecipeNeedProNum.
	 */
	private int RecipeNeedProNumlen;// 需要道具数量名字长度
	private String RecipeNeedProNum;// 需要道具数量
	/**
	 * A short with its own accessors, kept apart from the short RecipeNeed, and not checked
	 * against it.
	 */
	private short RecipeNum;
	private int RecipeOutId;// 成品ID

	private int RecipeImgId;

	public short getRecipeNum() {
		return RecipeNum;
	}

	public void setRecipeNum(short recipeNum) {
		RecipeNum = recipeNum;
	}

	public int getRecipeId() {
		return RecipeId;
	}

	public void setRecipeId(int recipeId) {
		RecipeId = recipeId;
	}

	public int getRecipeNameLen() {
		return RecipeNameLen;
	}

	public void setRecipeNameLen(int recipeNameLen) {
		RecipeNameLen = recipeNameLen;
	}

	public String getRecipeName() {
		return RecipeName;
	}

	public void setRecipeName(String recipeName) {
		RecipeName = recipeName;
	}

	public byte getRecipeType() {
		return RecipeType;
	}

	public void setRecipeType(byte recipeType) {
		RecipeType = recipeType;
	}

	public short getRecipeNeed() {
		return RecipeNeed;
	}

	public void setRecipeNeed(short recipeNeed) {
		RecipeNeed = recipeNeed;
	}

	/**
	 * This accessor pair keeps the field's shortened Recip spelling, unlike the other accessors.
	 * Callers must use it as written.
	 */
	public int getRecipNeedProIdlen() {
		return RecipNeedProIdlen;
	}

	public void setRecipNeedProIdlen(int recipNeedProIdlen) {
		RecipNeedProIdlen = recipNeedProIdlen;
	}

	public String getRecipeNeedProId() {
		return RecipeNeedProId;
	}

	public void setRecipeNeedProId(String recipeNeedProId) {
		RecipeNeedProId = recipeNeedProId;
	}

	public int getRecipeNeedProNumlen() {
		return RecipeNeedProNumlen;
	}

	public void setRecipeNeedProNumlen(int recipeNeedProNumlen) {
		RecipeNeedProNumlen = recipeNeedProNumlen;
	}

	public String getRecipeNeedProNum() {
		return RecipeNeedProNum;
	}

	public void setRecipeNeedProNum(String recipeNeedProNum) {
		RecipeNeedProNum = recipeNeedProNum;
	}

	public int getRecipeOutId() {
		return RecipeOutId;
	}

	public void setRecipeOutId(int recipeOutId) {
		RecipeOutId = recipeOutId;
	}

	public void setRecipeImgId(int recipeImgId) {
		RecipeImgId = recipeImgId;
	}

	public int getRecipeImgId() {
		return RecipeImgId;
	}

	public void setRecipeGrade(int recipeGrade) {
		this.recipeGrade = recipeGrade;
	}

	public int getRecipeGrade() {
		return recipeGrade;
	}

}
