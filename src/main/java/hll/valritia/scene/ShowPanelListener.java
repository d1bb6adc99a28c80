/*
 * Each click builds a new confirm popup and attaches it to the menu layer. The popup is a
 * PanelLayer holding a background with two buttons whose own draw is empty: ResumeListener returns
 * to the menu and CloseListener closes the popup. The toolbar container is passed to PanelLayer so
 * the popup can pause it while it is open.
 */
package hll.valritia.scene;

import valritia.yk.layer.TouchLayer;
import valritia.yk.display.Sprite;
import valritia.yk.type.BitmapRef;
import valritia.core.Platform;
import valritia.yk.ui.Button;
import valritia.yk.ui.Container;
import valritia.yk.ui.Event;
import valritia.yk.ui.Listener;

final class ShowPanelListener implements Listener
{
	final MenuLayer menu;
	private final Container buttons;

	ShowPanelListener(MenuLayer menu, Container buttons) {
		this.menu = menu;
		this.buttons = buttons;
	}

	public void onClick(Event desired) 
	{
		// 弹出面板
		final TouchLayer popup = new PanelLayer(this, buttons);
		
		// 背景
		Sprite bg = GameScene.createSprite(117);
		popup.addChild(bg);
		
		// 返回菜单
		BitmapRef image1 = GameScene.loadImage(122);
		// Both buttons use one bitmap for both states.
		Button b1 = new PanelButtonA(this, image1, image1);
		b1.setListener(new ResumeListener(this));
		b1.setPosition(Platform.scaleWidth(-123), Platform.scaleHeight(117));
		
		// 关闭面板
		BitmapRef image2 = GameScene.loadImage(120);
		Button b2 = new PanelButtonB(this, image2, image2);
		b2.setListener(new CloseListener(this, popup));
		b2.setPosition(Platform.scaleWidth(122), Platform.scaleHeight(117));
		
		Container b = new Container();
		b.addChild(b1);
		b.addChild(b2);
		
		// The button container and the text sprite are children of the background, so they move
		// and are removed with it.
		bg.addChild(b);
		
		// 文字
		bg.addChild(GameScene.createSprite(121));

		// 加入菜单层
		menu.addChild(popup);
	}
}
