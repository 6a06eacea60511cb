/*
 * Shows the cost of the next building level and, on confirmation, asks the server to upgrade the
 * building. Only buildings 1 and 5 may be upgraded; others get a toast. Each result code becomes a
 * message. On success the building list is re-fetched and isRefe is raised, then role info is
 * refreshed.
 */
package com.ixmelia.xiyou.screen.utils;

import android.view.View;

import com.ixmelia.xiyou.domain.UserOften;
import com.ixmelia.xiyou.exception.ConException;
import com.ixmelia.xiyou.exception.UserRoleException;
import com.ixmelia.xiyou.service.BuildUpService;
import com.ixmelia.xiyou.service.UserBuildsService;
import com.ixmelia.xiyou.utils.MyDialog;
import com.ixmelia.xiyou.utils.MyToast;
import com.ixmelia.xiyou.utils.UpdateUserInfoUtil;

public class BuildUpDialog
{
	/**
	 * Shared flag set to true after a successful upgrade reloads the building list; nothing here
	 * resets it.
	 */
	public static boolean isRefe = false;
	boolean isSuccess = false;

	/**
	 * 显示升级对话框
	 * 
	 * @param buildId
	 *            建筑Id
	 * @param buildLevel
	 *            等级
	 */
	public void showBuildUp(final int buildId, final int buildLevel)
	{
		// 只开放1号和5号建筑的升级
		if (buildId == 1 || buildId == 5)
		{
			final MyDialog dialog = new MyDialog();
			View.OnClickListener listener_1 = new View.OnClickListener()
			{

				@Override
				public void onClick(View v)
				{
					dialog.dialogDimiss();
					buildLevelUp(buildId);
				}
			};
			View.OnClickListener listener_2 = new View.OnClickListener()
			{

				@Override
				public void onClick(View v)
				{
					dialog.dialogDimiss();
				}
			};
			// The price shown is for the level after the current one.
			dialog.showMyDialog("需要铜币:" + getLevelMoney(buildLevel + 1, buildId), listener_1, "确定", listener_2, "取消");
		} else
		{
			new MyToast().showMyTost("尚未开放此建筑升级!");
		}
	}

	/**
	 * 升级所需要钱
	 * 
	 * @param buildLevel
	 *            等级
	 * @param levelId
	 *            建筑Id
	 * @return
	 */
	public static int getLevelMoney(int buildLevel, int levelId)
	{
		// 根据建筑Id计算所需金钱
		if (levelId == 1)
		{
			// Example: level 3 of building 1 costs 3*3*61+30 = 579; building 5 at level 3 costs
			// 3*3*76+100 = 784.
			return buildLevel * buildLevel * 61 + 30;
		}
		else if (levelId == 5)
		{
			return buildLevel * buildLevel * 76 + 100;
		}
		// Any other building id is priced like building 1.
		return buildLevel * buildLevel * 61 + 30;
	}

	private void buildLevelUp(int buildId)
	{
		BuildUpService up = new BuildUpService();
		try
		{
			// Codes 0 to 6 each map to a message; code 6 leaves isSuccess unchanged, and an
			// unknown code shows an empty toast.
			int comm = up.sendBuildUp(buildId);
			String str = "";
			if (comm == 0)
			{
				isSuccess = true;
				str = "升级建筑成功";
			} else if (comm == 1)
			{
				isSuccess = false;
				str = "升级失败";
			} else if (comm == 2)
			{
				isSuccess = false;
				str = "您的钱不够";
			} else if (comm == 3)
			{
				isSuccess = false;
				str = "您的历练不够";
			} else if (comm == 4)
			{
				isSuccess = false;
				str = "升级失败,请稍后再试";
			} else if (comm == 5)
			{
				isSuccess = false;
				str = "建筑已经达到顶级";
			} else if (comm == 6)
			{
				str = "仙府等级不足";
			}
			new MyToast().showMyTost(str);
			if (comm == 0)
			{
				UserBuildsService userBuilds = new UserBuildsService();
				// Errors from the refresh are caught here, so updateRoleInfo below still runs
				// after a successful upgrade.
				try
				{
					UserOften.userBuilds = userBuilds.sendUserBuildInfo();
					isRefe = true;
				} catch (ConException e)
				{
					e.showConnException();
				} catch (UserRoleException e)
				{
					e.showUserRoleException();
				}
				UpdateUserInfoUtil.updateRoleInfo();
			}
		} catch (ConException e)
		{
			e.showConnException();
		} catch (UserRoleException e)
		{
			e.showUserRoleException();
		}
	}

}
