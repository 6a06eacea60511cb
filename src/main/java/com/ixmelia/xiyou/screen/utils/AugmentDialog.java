/*
 * Asks the player to confirm using one bag item to enlarge the bag, and then performs the
 * expansion through the service. Result code 0 shows success, then re-fetches role info and items
 * from the server and re-inits the bag screen while a progress dialog is up. Codes 4 and 5 report
 * missing or insufficient material, and any other code reports failure. Connection and role errors
 * are shown through their own exception handlers.
 */
package com.ixmelia.xiyou.screen.utils;

import android.view.View;

import com.ixmelia.xiyou.domain.UserOften;
import com.ixmelia.xiyou.exception.ConException;
import com.ixmelia.xiyou.exception.UserRoleException;
import com.ixmelia.xiyou.screen.UserBagScreen;
import com.ixmelia.xiyou.service.AugmentBagService;
import com.ixmelia.xiyou.service.UserProService;
import com.ixmelia.xiyou.service.UserRoleService;
import com.ixmelia.xiyou.utils.MyDialog;
import com.ixmelia.xiyou.utils.MyProgressBar;
import com.ixmelia.xiyou.utils.MyToast;

/**
 * 包裹扩充窗口
 * 
 * 
 */
public class AugmentDialog
{
	boolean iscreate = false;

	/**
	 * 包袱扩充窗口
	 */
	public void showAugmentDialog(final int type, final UserBagScreen userBagScreen)
	{
		final MyDialog myDialog = new MyDialog();
		final UserRoleService role = new UserRoleService();
		final AugmentBagService service = new AugmentBagService();
		final UserProService pser = new UserProService();
		final MyToast toast = new MyToast();
		View.OnClickListener listener_1 = new View.OnClickListener()
		{

			@Override
			public synchronized void onClick(View v)
			{
				// The dialog is closed before the network call, so it does not stay open on error.
				myDialog.dialogDimiss();
				try
				{
					int comm = service.augmentBag(type);
					if (comm == 0)
					{
						toast.showMyTost("扩充成功");
						MyProgressBar.startDialog();
						// The finally block closes the progress dialog even if a refresh call
						// throws.
						try
						{
							UserOften.userRole = role.sendUserRoleInfo();
							UserOften.userPros = pser.sendUserPro();
							userBagScreen.init();
						} finally
						{
							MyProgressBar.stopDialog();
						}
					} else if (comm == 4)
					{
						toast.showMyTost("没有扩充材料");
					} else if (comm == 5)
					{
						toast.showMyTost("材料不足");
					} else
					{
						toast.showMyTost("扩充失败");
					}
				} catch (ConException e)
				{
					e.showConnException();
					e.printStackTrace();
				} catch (UserRoleException e)
				{
					e.showUserRoleException();
					e.printStackTrace();
				}
			}
		};
		View.OnClickListener listener_2 = new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				myDialog.dialogDimiss();
			}
		};
		myDialog.showMyDialog("确定使用一个[包袱]扩充吗", listener_1, "扩充", listener_2, "取消");
	}
}
