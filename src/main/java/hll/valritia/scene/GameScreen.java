/*
 * Level-select layer: one TileSprite is built for each PageInfo in GameData, each is parked
 * off-screen, and showPage puts one at the centre and refreshes the rank sprites, the start
 * button, the counter and a per-type effect sprite. A horizontal drag that begins near the screen
 * centre moves the current page, and on release it either slides in the next or previous page or
 * snaps back. nextPage and previousPage turn off global touch input and give the new index to a
 * task that runs after the slide ends. A ScoreChangeListener is registered with GameData in the
 * constructor and removed in onExit, and onExit also releases bitmaps by id.
 */
package hll.valritia.scene;

import android.graphics.PointF;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;

import game.turret.GameData;
import game.turret.PageInfo;
import hll.valritia.text.GlyphFont;
import hll.valritia.text.GlyphString;
import valritia.core.Platform;
import valritia.yk.BitmapLoader;
import valritia.yk.Director;
import valritia.yk.action.instant.CallFunc;
import valritia.yk.action.interval.Delay;
import valritia.yk.action.interval.FadeIn;
import valritia.yk.action.interval.FadeOut;
import valritia.yk.action.interval.MoveTo;
import valritia.yk.action.interval.Sequence;
import valritia.yk.sound.SoundPlayer;
import valritia.yk.action.RemoveSelf;
import valritia.yk.action.Scheduler;
import valritia.yk.input.TouchDispatcher;
import valritia.yk.layer.TouchLayer;
import valritia.yk.display.Counter;
import valritia.yk.display.FrameSheet;
import valritia.yk.display.Node;
import valritia.yk.display.Scale;
import valritia.yk.display.Sprite;
import valritia.yk.type.BitmapRef;
import valritia.yk.type.YKPointF;
import valritia.yk.ui.Button;
import valritia.yk.ui.Container;
import valritia.yk.ui.Slider;

/**
 * 游戏界面，显示选择关卡界面。
 */
public final class GameScreen
extends TouchLayer
{
	/** 渲染字符 */
	GlyphFont digits =
		new GlyphFont(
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
			(short) 90);
	
	/** 根节点 */
	Sprite rootNode = new Sprite(BitmapLoader.load((short) 43, Platform.scaleX, Platform.scaleY));
	
	/** 当前页面索引 */
	int pageIndex;
	
	/** 页面控件数组 */
	TileSprite[] pageViews;
	
	/** 金币显示 */
    GlyphString pageCounter;

    /** Keeps the counter in step with the gold; removed on exit. */
    ScoreChangeListener scoreListener;
    
    /** 字形动画 */
    Counter counter;
    
    /** 是否处于拖拽状态 */
    boolean dragging;
    
    /** 拖拽开始时间 */
    long downTime;
    
    /** 拖拽起点 */
    YKPointF touchPoint;
	
    /**
     * Holds the two arrows, the start button and the slider; buildMenu pauses it while the confirm
     * panel is open.
     */
    Container container;
    
    /**
     * Effect sprite for the page on show; showPage fades out and removes the old one first and
     * leaves this null when the page type has no effect.
     */
    Node pendingEffect;
    
	/** 按钮 */
	Button prevButton;

	/** 底部图片 */
	Sprite[] pageSprites;

	
	/**
	 * Builds the whole screen once, and the order matters: showPage(0) at the end reads pageViews,
	 * pageSprites, prevButton and counter, so all of them must exist first.
	 */
	public GameScreen() 
	{
		// 显示根节点
		rootNode.setPosition(getSizeWidth() / 2.0f, getSizeHeight() / 2.0f);
		addChild(rootNode);
		
		// 向左
		Button b1 = 
			new Button(
				BitmapLoader.load((short) 41, Platform.scaleX, Platform.scaleY),
				BitmapLoader.load((short) 42, Platform.scaleX, Platform.scaleY), (byte) 0);
			b1.setPosition(Platform.scaleWidth(-373), Platform.scaleHeight(17));
			b1.setListener(new CloseButtonListener(this));
			
		// 向右
		Button b2 = 
			new Button(
				BitmapLoader.load((short) 41, Platform.scaleX, Platform.scaleY),
				BitmapLoader.load((short) 42, Platform.scaleX, Platform.scaleY), (byte) 0);
			b2.setPosition(Platform.scaleWidth(373), Platform.scaleHeight(17));
			// A horizontal scale of -1 mirrors the arrow bitmap that the left button also uses, so
			// the two arrows point in opposite directions.
			b2.setScale(-1, 1);
			b2.setListener(new PauseClickListener(this));
			
		// 开始游戏
		prevButton =
			new ClipOverlaySprite(
				this, 
				BitmapLoader.load((short) 38, Platform.scaleX, Platform.scaleY),
			    BitmapLoader.load((short) 39, Platform.scaleX, Platform.scaleY));
			prevButton.setPosition(Platform.scaleWidth(322), Platform.scaleHeight(151));
			prevButton.setListener(new RetryClickListener(this));
			
		// 金币个数
		FrameSheet sheet = FrameSheet.load((short) 4, Platform.openPngB(4));
		sheet.prerenderFrames(Platform.scaleX, Platform.scaleY, 1);
		counter = new Counter(sheet);
		counter.setPosition(Platform.scaleWidth(322), Platform.scaleHeight(156));
		counter.runAction(new Scale(1, -1));
		rootNode.addChild(counter);
			
		Slider slider = new Slider(
			BitmapLoader.load((short) 52, Platform.scaleX, Platform.scaleY),
			BitmapLoader.load((short) 53, Platform.scaleX, Platform.scaleY));
			slider.setPosition(Platform.scaleWidth(-343), Platform.scaleHeight(173));
			slider.setListener(new ScreenBackListener(this));
			
		// 按钮容器
		container = new Container();
		// Centred like rootNode, so the buttons' offsets such as -373 and 373 are measured from
		// the middle of the screen.
		container.setPosition(getSizeWidth() / 2.0f, 
				getSizeHeight() / 2.0f);
  
		container.addChild(b1);
		container.addChild(b2);
		container.addChild(prevButton);
		container.addChild(slider);
		
  		// 加入根节点
		addChild(container);
		
		// 固定位置
        final PointF pointArray[] = 
            new PointF[] {
        		new PointF(-77, -98),
        		new PointF(-110, -100),
        		new PointF(-143, -103),
        		new PointF(-181, -107),
        		new PointF(-228, -110),
        		new PointF(-286, -116),
        		new PointF(-357, -122)
            };
        
        // Converts the fixed slot points from design units to the device; with scaleX 1.5 and
        // scaleY 2, (-77, -98) becomes (-115.5, -196).
        for (int i = 0; i < pointArray.length; i++) {
        	pointArray[i].x *= Platform.scaleX;
        	pointArray[i].y *= Platform.scaleY;
        }
        
        // 显示底部图片
        pageSprites = new Sprite[pointArray.length];
        for (int i = 0; i < pageSprites.length; i++) {
        	// Bitmap ids go up by one per slot: slot 0 uses 28 and slot 6 uses 34.
        	pageSprites[i] = new Sprite(BitmapLoader.load((short) (i + 28), Platform.scaleX, Platform.scaleY));
        	pageSprites[i].setPosition(pointArray[i].x, pointArray[i].y);
        	rootNode.addChild(pageSprites[i]);
        }
		
		// 构造页面
		PageInfo[] pages = GameData.getInstance().levels;
		pageViews = new TileSprite[pages.length];
		for (int i = 0; i < pageViews.length; i++) {
			pageViews[i] = new TileSprite(pages[i], (byte) 0);
			// Every page starts parked far away at (10000, 10000); only showPage and the slide
			// methods bring a page to the centre.
			pageViews[i].setPosition(10000, 10000);
            rootNode.addChild(pageViews[i]);
		}
		
		// 显示金币
		pageCounter =
	          digits.createText(GameData.getInstance().getGold());
		// The listener is kept in a field because onExit must pass the same object to
		// removeListener.
		GameData.getInstance().addListener(
			scoreListener = new ScoreChangeListener(this));
		
		pageCounter.setPivot(1, 0.5f);
		pageCounter.setPosition(Platform.scaleWidth(316), Platform.scaleHeight(-200));
		rootNode.addChild(pageCounter);
		
		// 激活显示
		touchEnabled = true;
		// This needs at least one level in GameData; with an empty levels array, pageViews[0]
		// throws.
		showPage(0);
	}
	
	private static Sprite createSprite(short id) {
		return new Sprite(createType(id));
	}
	
	private static BitmapRef createType(final short id) {
		return 
			BitmapLoader.load(id, Platform.scaleX, Platform.scaleY);
	}

	
	/** 更新底部图片 */
	final void updatePageSprites() 
	{
		// The page rank sets how many of the seven slot sprites are visible: rank 3 shows slots 0
		// to 2 and hides 3 to 6, so rank must stay between 0 and pageSprites.length.
		int center = pageViews[pageIndex].info.getRank();
        for (int i = 0; i < center; i++) {
        	pageSprites[i].setVisible(true);
        }
        
        for (int i = center; i < pageSprites.length; i++) {
        	pageSprites[i].setVisible(false);
        }
	}
	
	/** 更新按钮 */
	final void updateButtons()
	{
		// Gold equal to the price is enough: with 50 gold and price 50 the button and counter
		// show, and with 49 gold they are hidden and disabled.
		boolean enabled = 
			GameData.getInstance().getGold() >= 
		        pageViews[pageIndex].info.getPrice();
		
		// 激活按钮
		prevButton.setVisible(enabled);
		prevButton.setEnabled(enabled);
		
		// 更新显示
		counter.setVisible(enabled);
	}
	
	/** 查看页 */
	final void showPage(final int page)
	{
		// Other pages are not moved here; only the new current page is placed at the origin.
		pageIndex = page;
		pageViews[pageIndex].setPosition(0, 0);
		updatePageSprites();
		updateButtons();
		
		// 处理前页
		if (pendingEffect != null) {
			// The old effect fades over 0.5 s and then removes itself, so for a moment it overlaps
			// the new effect's fade-in.
			pendingEffect.runAction(Sequence.create(FadeOut.create(0.5f), RemoveSelf.create()));
			pendingEffect = null;
		}
		
		// 建立动画
		final int id;
		// Page types 1 to 5 each choose an effect bitmap; any other type returns early, so
		// pendingEffect stays null and no effect is added.
		switch (pageViews[pageIndex].info.getType()) {
		case 1:
			id = 44;
			break;
		case 2:
			id = 48;
            break;
		case 3:
			id = 46;
            break;
		case 4:
			id = 40;
            break;
		case 5:
		    id = 49;
		    break;
		default:
			return;
		}
		
		pendingEffect = createSprite((short) id);
		pendingEffect.setPosition(0, Platform.scaleHeight(150));
		pendingEffect.setAlpha(1);
		rootNode.addChild(pendingEffect, 100.0f);
		pendingEffect.runAction(FadeIn.create(0.5f));
	}
	
	/** 查看下一页 */
    final void nextPage() 
    {
		SoundPlayer.getInstance().play((short) 4);
		
    	// 禁用输入事件
    	TouchDispatcher.getInstance().setEnabled(false);
    	
		// Wraps around at the end: with 5 pages, index 4 goes to 0.
		int index = (pageIndex + 1) % pageViews.length;
		// The current page leaves to the left by the screen's long side while the next one starts
		// at the right edge, waits 0.2 s and then takes 0.3 s to reach the centre.
		pageViews[pageIndex].runAction(MoveTo.create(0.3f, -Platform.longSide, 0));
		pageViews[index].setPosition(getSizeWidth(), 0);
		// The CallFunc runs DelayedStageTask with the new index only after the move ends; touch
		// was turned off above and this method never turns it back on.
		pageViews[index].runAction(Sequence.create(Delay.create(0.2f), MoveTo.create(0.3f, 0, 0), new CallFunc(new DelayedStageTask(this, index))));
    }
	
    final void previousPage() 
    {
		SoundPlayer.getInstance().play((short) 4);
		
    	// 禁用输入事件
    	TouchDispatcher.getInstance().setEnabled(false);
    	
		// Adding pageViews.length before the modulo keeps the result non-negative: from page 0 of
		// 5, (0 + 5 - 1) % 5 = 4.
		int index = (pageIndex + pageViews.length - 1) % pageViews.length;
		pageViews[pageIndex].runAction(MoveTo.create(0.3f, Platform.longSide, 0));
		pageViews[index].setPosition(-getSizeWidth(), 0);
		// Mirror of nextPage: the old page leaves to the right, and LevelLoadTask receives the new
		// index once the move ends.
		pageViews[index].runAction(Sequence.create(Delay.create(0.2f), MoveTo.create(0.3f, 0, 0), new CallFunc(new LevelLoadTask(this, index))));
    }
    
	@Override
	public boolean onTouchDown(MotionEvent evt) 
	{
		dragging = false;
		touchPoint = new YKPointF(evt.getX(), evt.getY());
		downTime = evt.getDownTime();
		// A drag starts only when the touch lands strictly within 100 scaled units of the screen
		// centre; at scale 1, a touch 60 right and 80 down gives a distance of exactly 100, so it
		// does not start.
		if (Math.hypot(touchPoint.x - getSizeWidth() / 2.0f,touchPoint.y - getSizeHeight() / 2.0f) < Platform.scaleWidth(100))
			dragging = true;
		return dragging;
	}

	@Override
	public boolean onTouchMove(MotionEvent evt) 
	{
		if (dragging) {
			YKPointF t = new YKPointF(evt.getX(), evt.getY());
			// Only x changes, and each event adds the offset since the previous event, so the page
			// follows the finger sideways.
			pageViews[pageIndex].translate(t.x - touchPoint.x, 0);
			touchPoint = t;
			downTime = evt.getDownTime();
			return true;
		}
		return false;
	}

	@Override
	public boolean onTouchUp(MotionEvent evt) 
	{
		if (dragging) {
			dragging = false;
			
			// On release, a page left of -150 scaled units goes to the next page and one right of
			// +150 to the previous; anything between snaps back to the centre in 0.1 s.
			if (pageViews[pageIndex].getX() < Platform.scaleWidth(-150)) {
				nextPage();
			}
			else if (pageViews[pageIndex].getX() > Platform.scaleWidth(150)) {
				previousPage();
			}
			else {
				pageViews[pageIndex].runAction(MoveTo.create(0.1f, 0, 0));
			}
		}
		
		// Returns true even when no drag was in progress.
		return true;
	}

	/** 显示确认面板 */
	protected void buildMenu() 
	{
		// Opens the confirm panel: it pauses the button container and the counter's scheduling,
		// then adds a centred background with two buttons, a text sprite and the current page's
		// price.
		SoundPlayer.getInstance().play((short) 4);
		
		container.pause();
		// 停止累积
		Scheduler.getInstance().pause(counter);
		
		Sprite bg = createSprite((short) 117);
		bg.setPosition(getSizeWidth() / 2.0f, 
				getSizeHeight() / 2.0f);
		addChild(bg);
		
		BitmapRef image1 = createType((short) 122);
		// Both buttons use the same bitmap for their two states.
		Button b1 = new EmptyFrameSprite(this, image1, image1);
		b1.setListener(new NextLevelListener(this, bg));
		b1.setPosition(Platform.scaleWidth(-123), Platform.scaleHeight(117));
		
		BitmapRef image2 = createType((short) 120);
		Button b2 = new EmptyButtonSprite(this, image2, image2);
		b2.setListener(new StartButtonListener(this, bg));
		b2.setPosition(Platform.scaleWidth(122), Platform.scaleHeight(117));
		
		Container b = new Container();
		b.addChild(b1);
		b.addChild(b2);
		bg.addChild(b);
		
		Sprite s2 = createSprite((short) 119);
		s2.setPosition(0, Platform.scaleHeight(-40));
		bg.addChild(s2);
		
		// 显示所需金币
		bg.addChild(digits.createText(pageViews[pageIndex].info.getPrice()));
	}
	
    @Override
	public void onEnter() {
		super.onEnter();
		
		// 在主线程上更新视图
		new Handler(Looper.getMainLooper()).post(new ShowHintRunnable(this));
	}
	
	@Override
	public boolean onBack() 
	{
		// 回到菜单
		Director.getInstance().popScene();
		
		// popScene is called first, then the hide runnable is posted to the main looper, matching
		// the post in onEnter.
		new Handler(Looper.getMainLooper()).post(new HideHintRunnable(this));
		
		return true;
	}

	@Override
	public void onExit()
    {
		super.onExit();
		// Removing the listener stops GameData from calling back into this screen after it leaves.
		GameData.getInstance().removeListener(scoreListener);
		
		// 释放链接的图片
		for (int i = 28; i <= 54; i++)
				 BitmapLoader.get(i).release();
    }
    
}
