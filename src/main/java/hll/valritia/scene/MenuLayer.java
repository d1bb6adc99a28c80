/*
 * Modal pause menu drawn over the game: a dimmed layer with a background, a button panel and a
 * vertical toolbar with close, restart and confirm buttons plus two toggles. Close calls onBack,
 * which removes the layer and resumes the owning GameScene. The toolbar container is also given to
 * ShowPanelListener, whose popup pauses it while open. All three touch handlers return true, so
 * touches stop at this layer.
 */
package hll.valritia.scene;

import android.view.MotionEvent;

import java.util.Vector;

import game.turret.ToolbarButton;
import hll.valritia.text.SoundToggle;
import hll.valritia.text.ToggleButton;
import valritia.core.Platform;
import valritia.yk.BitmapLoader;
import valritia.yk.action.RemoveSelf;
import valritia.yk.layer.Layer;
import valritia.yk.display.Node;
import valritia.yk.display.Sprite;
import valritia.yk.ui.Container;

final class MenuLayer extends Layer 
{
	final GameScene owner;

	public MenuLayer(GameScene scene) 
	{
		super(0x60000000);
		this.owner = scene;
		
		touchEnabled = true;
		setModal(true);
		
		// 背景板
		Sprite bg = GameScene.createSprite(13);
		bg.setPosition(Platform.scaleWidth(9), Platform.scaleHeight(11));
		addChild(bg);
		
		// 按钮面板
		Sprite panel = GameScene.createSprite(18);
		panel.setPivot(0, 0);
		panel.setPosition(Platform.scaleWidth(-427), Platform.scaleHeight(-240));
		addChild(panel);
		
		// 关闭按钮
		ToolbarButton close = new ToolbarButton((short) 11, (short) 12);
		close.setListener(new HideButtonListener(this));
		// The toolbar is created before the confirm button because ShowPanelListener needs the
		// container as an argument.
		Container toolbar = new Container();
		
		// 重新开始按钮
		ToolbarButton reset = new ToolbarButton((short) 7, (short) 8);
		reset.setListener(new ResetListener(this));
		
		// 弹出确认面板，弹出时禁用工具栏
		ToolbarButton more = new ToolbarButton((short) 14, (short) 15);
		more.setListener(new ShowPanelListener(this, toolbar));
		
		// 加入工具栏
		toolbar.addChild(close);
		toolbar.addChild(reset);
		toolbar.addChild(more);
		// The shift loop must run after alignVertically, because aligning places the children and the
		// loop offsets each one by 20 and 10 scaled units.
		toolbar.alignVertically(Platform.scaleHeight(20));
		for (Node i : (Vector<Node>) toolbar.getChildren())
			i.setPosition(i.getX() + Platform.scaleWidth(20), i.getY() + Platform.scaleHeight(10));
		
		// 开关按钮
		ToggleButton ime1 = 
			new SoundToggle(
				BitmapLoader.load((short) 19, Platform.scaleX, Platform.scaleY),
				BitmapLoader.load((short) 20, Platform.scaleX, Platform.scaleY));
			ime1.setPosition(Platform.scaleWidth(-368), Platform.scaleHeight(-206));
		ToggleButton ime2 = 
			new ToggleButton(
				BitmapLoader.load((short) 5, Platform.scaleX, Platform.scaleY),
				BitmapLoader.load((short) 6, Platform.scaleX, Platform.scaleY));
			ime2.setPosition(Platform.scaleWidth(-294), Platform.scaleHeight(-206));
			
		// The toggles are added after the shift loop, so they keep their own absolute positions
		// and are not aligned or offset.
		toolbar.addChild(ime1);
		toolbar.addChild(ime2);
		addChild(toolbar);
	}
	
	@Override
	public boolean onBack() 
	{
		// Removal runs as an action on this layer, and the game resumes right away in the next
		// call.
		runAction(RemoveSelf.create());
		owner.resumeGame();
		return true;
	}
	
	/**
	 * Returns true for every touch event, so the layer claims it and nothing below reacts.
	 */
	@Override
	public boolean onTouchDown(MotionEvent evt) { return true; }
	
	@Override
	public boolean onTouchMove(MotionEvent evt) { return true; }
	
	@Override
	public boolean onTouchUp(MotionEvent evt) { return true; }

	@Override
	public void onEnter() {
		super.onEnter();
	}
}
