/*
 * Main menu layer that shows a centred background and a centred container of controls, each wired
 * to a listener that receives this menu. The container holds four toolbar buttons, two toggles and
 * one more button. onEnter starts the "kj" music and posts ShowButtonRunnable to the main thread.
 * A back press does not leave; onBack lays a MenuTouchHandler dialog with close and reset buttons
 * over the menu and reports the press as handled. onExit releases the background bitmap loaded in
 * the constructor. Every bitmap is loaded by numeric id, scaled by Platform.scaleX and
 * Platform.scaleY.
 */
package hll.valritia.scene;

import android.os.Handler;
import android.os.Looper;

import java.util.Vector;

import game.turret.ToolbarButton;
import hll.valritia.text.SoundToggle;
import hll.valritia.text.ToggleButton;
import valritia.core.Platform;
import valritia.yk.BitmapLoader;
import valritia.yk.music.MusicManager;
import valritia.yk.display.Node;
import valritia.yk.display.Sprite;
import valritia.yk.layer.TouchLayer;
import valritia.yk.ui.Button;
import valritia.yk.ui.Container;

public final class MenuScene extends TouchLayer
{
	/**
	 * Parent of every menu control; it is centred on the layer, so offsets such as (-388, -183)
	 * are measured from the screen centre.
	 */
	Container stage;

	public MenuScene()
	{
		touchEnabled = true;
		// Bitmap 23 is released again in onExit, so load and release stay paired.
		Sprite bg = new Sprite(BitmapLoader.load(23, Platform.scaleX, Platform.scaleY));
		bg.setPosition(getSizeWidth() / 2.0f, getSizeHeight() / 2.0f);
		addChild(bg);

		stage = new Container();

		ToolbarButton settingsBtn = new ToolbarButton((short) 24, (short) 25);
		settingsBtn.setListener(new SettingsClickListener(this));
		ToolbarButton infoBtn = new ToolbarButton((short) 7, (short) 8);
		infoBtn.setListener(new InfoClickListener(this));
		ToolbarButton startBtn = new ToolbarButton((short) 21, (short) 22);
		startBtn.setListener(new StartGameListener(this));
		ToolbarButton backBtn = new ToolbarButton((short) 26, (short) 27);
		backBtn.setListener(new BackClickListener(this));

		stage.addChild(settingsBtn);
		stage.addChild(infoBtn);
		stage.addChild(startBtn);
		stage.addChild(backBtn);
		// At this point the container holds only the four toolbar buttons, so only they are
		// aligned; the toggles and button added later keep their explicit positions.
		stage.alignVertically(Platform.scaleHeight(-5.0F));

		// Moves each child present now, which means only the four toolbar buttons, 20 scaled units
		// to the right after alignment.
		for (Node child : (Vector<Node>) stage.getChildren())
		{
			child.setPosition(child.getX() + Platform.scaleWidth(20.0F), child.getY());
		}

		ToggleButton soundToggle = new SoundToggle(BitmapLoader.load(19, Platform.scaleX, Platform.scaleY), BitmapLoader.load(20, Platform.scaleX, Platform.scaleY));
		soundToggle.setPosition(Platform.scaleWidth(-388.0F), Platform.scaleHeight(-183.0F));
		ToggleButton toggle2 = new ToggleButton(BitmapLoader.load(5, Platform.scaleX, Platform.scaleY), BitmapLoader.load(6, Platform.scaleX, Platform.scaleY));
		toggle2.setPosition(Platform.scaleWidth(-388.0F), Platform.scaleHeight(-115.0F));
		Button button = new Button(BitmapLoader.load(70, Platform.scaleX, Platform.scaleY), BitmapLoader.load(71, Platform.scaleX, Platform.scaleY), (byte) 0);
		button.setPosition(Platform.scaleWidth(330.0F), Platform.scaleHeight(-170.0F));
		button.setListener(new ShowResultListener(this));
		// Centring here also centres the toolbar buttons and controls, because their positions are
		// offsets within this container.
		stage.setPosition(getSizeWidth() / 2.0f, getSizeHeight() / 2.0f);
		stage.addChild(soundToggle);
		stage.addChild(toggle2);
		stage.addChild(button);
		addChild(stage);
	}

	/**
	 * Both helpers load a bitmap by id at the platform scale; onBack uses them to build the
	 * dialog.
	 */
	private static valritia.yk.display.Sprite createSprite(final short id)
	{
		return new valritia.yk.display.Sprite(textureFor(id));
	}

	private static valritia.yk.type.BitmapRef textureFor(final short id)
	{
		return BitmapLoader.load(id, Platform.scaleX, Platform.scaleY);
	}

	@Override
	public final void onEnter()
	{
		super.onEnter();
		MusicManager.getInstance().get("kj").start();
		// The posted ShowButtonRunnable runs later on the Android main looper, not inside this
		// call, after the music has started.
		new Handler(Looper.getMainLooper()).post(new ShowButtonRunnable(this));
	}

	@Override
	public final boolean onBack()
	{
		// Each call builds a new overlay with its own frame and buttons. Returning true tells the
		// caller the back press was handled.
		TouchLayer touchOverlay = new MenuTouchHandler(this);
		Sprite optionFrame = createSprite((short) 117);
		touchOverlay.addChild(optionFrame);
		// The close and reset buttons each use one bitmap for both of their states.
		valritia.yk.type.BitmapRef closeTexture = textureFor((short) 122);
		Button closeButton = new EmptyOverlay(this, closeTexture, closeTexture);
		closeButton.setListener(new CloseClickListener(this));
		closeButton.setPosition(Platform.scaleWidth(-123.0F), Platform.scaleHeight(117.0F));
		valritia.yk.type.BitmapRef resetTexture = textureFor((short) 120);
		Button resetButton = new OptionSprite(this, resetTexture, resetTexture);
		// ResetClickListener also receives touchOverlay, the layer that holds this dialog.
		resetButton.setListener(new ResetClickListener(this, touchOverlay));
		resetButton.setPosition(Platform.scaleWidth(122.0F), Platform.scaleHeight(117.0F));
		Container optionButtons = new Container();
		optionButtons.addChild(closeButton);
		optionButtons.addChild(resetButton);
		optionFrame.addChild(optionButtons);
		Sprite optionBg = createSprite((short) 121);
		optionFrame.addChild(optionBg);
		// Button offsets such as (-123, 117) and (122, 117) are measured from this centred
		// overlay.
		touchOverlay.setPosition(getSizeWidth() / 2.0f, getSizeHeight() / 2.0f);
		addChild(touchOverlay);
		return true;
	}

	@Override
	public final void onExit()
	{
		super.onExit();
		// Frees bitmap 23 from the constructor; the bitmaps loaded in onBack are not released
		// here.
		BitmapLoader.get(23).release();
	}
}
