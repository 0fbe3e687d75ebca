/*
 * Routes clicks on the floating widget by comparing the clicked view's id with the owning
 * FloatWindow's views. The icon shows the menu and resets its image, and close hides the menu. The
 * user, gift and service entries collapse the window and open a titled web page, while the hide
 * button only collapses it.
 */
package com.game.sdk.floatwindow;

import android.view.View;

import com.game.sdk.util.MResource;

/**
 * 
 * @className：FloatClickListener
 * @description：浮标本地点击事件
 */
class FloatClickListener implements View.OnClickListener {
	final FloatWindow owner;

	FloatClickListener(FloatWindow floatWindow) {
		this.owner = floatWindow;
	}

	@Override
	public void onClick(View view) {
		// The first matching id wins, and a view matching none of these ids is ignored.
		if (view.getId() == owner.iconView.getId()) {
			owner.menuLayout.setVisibility(View.VISIBLE);
			owner.iconView.setImageResource(MResource.getIdByName(owner.context,"drawable", "floating_view_icon_normal"));
		} else if (view.getId() == owner.closeView.getId()) {
			owner.menuLayout.setVisibility(View.GONE);
		} else if (view.getId() == owner.userCenterView.getId()) {
			FloatWindow.collapse();
			owner.openWeb("用户中心", "http://float.game.example/index.php/admin/User/index.html");
		} else if (view.getId() == owner.giftView.getId()) {
			FloatWindow.collapse();
			owner.openWeb("礼包中心","http://float.game.example/index.php/admin/Gift/index.html");
		} else if (view.getId() == owner.serviceView.getId()) {
			FloatWindow.collapse();
			owner.openWeb("客服中心","http://float.game.example/index.php/admin/Help/index.html");
			
		} else if (view.getId() == owner.hideButton.getId()) {
			FloatWindow.collapse();
		} 
	}
}
