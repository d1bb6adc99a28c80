/*
 * Modal dimmed layer that shows a hint with the owning scene's phase number and two buttons:
 * StartListener builds a new GameScene and BackListener returns to the menu. When it enters it
 * stays hidden and transparent for 2 seconds, then appears, fades in over 0.5 s and finally turns
 * on the global TouchDispatcher. Its touch handlers and onBack all return true, so it claims every
 * touch and the back key does nothing here.
 */
package hll.valritia.scene;

import android.view.MotionEvent;

import java.util.Vector;

import game.turret.ToolbarButton;
import hll.valritia.text.GlyphFont;
import hll.valritia.text.GlyphString;
import valritia.core.Platform;
import valritia.yk.action.instant.CallFunc;
import valritia.yk.action.instant.Show;
import valritia.yk.action.interval.Delay;
import valritia.yk.action.interval.FadeIn;
import valritia.yk.action.interval.Sequence;
import valritia.yk.layer.Layer;
import valritia.yk.display.Node;
import valritia.yk.display.Sprite;
import valritia.yk.ui.Container;

final class SettingsLayer extends Layer
{
	final GameScene owner;

	public SettingsLayer(GameScene scene) {
		super(0x60000000);
		this.owner = scene;
		
		setModal(true);
		
		// 背景板
		Sprite bg = GameScene.createSprite(13);
		bg.setPosition(Platform.scaleWidth(9), Platform.scaleHeight(11));
		addChild(bg);
		
		// 提示
		Sprite hint = GameScene.createSprite(124);
		hint.setPosition(Platform.scaleWidth(12), Platform.scaleHeight(-85));
		addChild(hint);
		// A separate digit font with the same glyph bitmaps as GameScreen's is built here for the
		// phase text.
		GlyphFont digits = new GlyphFont(
			"0123456789",
			(short) 81,
			(short) 82,
			(short) 83,
			(short) 84,
			(short) 85,
			(short) 86,
			(short) 87,
			(short) 88,
			(short) 89,
			(short) 90
			);
		// owner.phase is read once, when the layer is built.
		GlyphString text = digits.createText(owner.phase);
		text.setPosition(0, 2);
		hint.addChild(text);
		
		// 开始游戏按钮
		ToolbarButton b1 = new ToolbarButton((short) 115, (short) 116);
		b1.setListener(new StartListener(this));
		
		// 返回按钮
		ToolbarButton b2 = new ToolbarButton((short) 14, (short) 15);
		b2.setListener(new BackListener(this));
		
		// 加入容器
		Container container = new Container();
		container.addChild(b1);
		container.addChild(b2);
		container.alignVertically(Platform.scaleHeight(20));
		// Offsets the children by 15 and 65 scaled units. This must run after alignVertically, which
		// sets their base positions.
		for (Node i : (Vector<Node>) container.getChildren())
			i.setPosition(i.getX() + Platform.scaleWidth(15), i.getY() + Platform.scaleHeight(65));
		
		addChild(container);
	}

	@Override
	public void onEnter() {
		super.onEnter();
		// Hiding the layer and setting alpha to 0 first lets the Show and FadeIn steps in the
		// sequence start from nothing.
		setVisible(false);
		setAlpha(0);
		// Touch is turned on only in the last step, about 2.5 s after the layer enters.
		runAction(Sequence.create(Delay.create(2), new Show(), FadeIn.create(0.5f), new CallFunc(new EnableTouchTask(this))));
	}
	
	@Override
	public boolean onTouchDown(MotionEvent evt) { return true; }
	@Override
	public boolean onTouchMove(MotionEvent evt) { return true; }
	@Override
	public boolean onTouchUp(MotionEvent evt) { return true; }
	/**
	 * Back is swallowed: returning true without doing anything keeps the layer up until one of its
	 * buttons is used.
	 */
	@Override
	public boolean onBack() { return true; }
}
