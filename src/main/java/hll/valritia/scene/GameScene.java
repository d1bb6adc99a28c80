/*
 * Runs one battle. The constructor builds the backdrop, turret, HUD, gauges and buttons, then
 * starts repeating actions that fill the special gauge, swap the backdrop every 180 seconds and
 * change the music every 180 seconds. The enemies vector is shared with Turret and ProgressBar and
 * is kept in step by the addChild and removeChild overrides. Pausing walks the node tree through
 * the Scheduler, and a MenuLayer child tagged 94675 marks the paused state. gameOver blocks pause
 * and resume once finishLevel has run, and scene changes release the bg0 to bg2 music names first.
 */
package hll.valritia.scene;

import android.os.Handler;
import android.os.Looper;

import com.playphone.psgn.PSGN;
import com.playphone.psgn.PSGNConst;

import hll.valritia.act.GameMain;
import hll.valritia.boss.DeathListener;
import hll.valritia.boss.Enemy;
import hll.valritia.text.GlyphFont;
import hll.valritia.text.GlyphString;
import game.turret.GameData;
import game.turret.Gauge;
import game.turret.ProgressBar;
import game.turret.Turret;
import game.turret.WaveSpawner;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import valritia.core.Platform;
import valritia.yk.BackListener;
import valritia.yk.BitmapLoader;
import valritia.yk.Director;
import valritia.yk.action.instant.CallFunc;
import valritia.yk.action.interval.Delay;
import valritia.yk.action.interval.MoveTo;
import valritia.yk.action.interval.Sequence;
import valritia.yk.action.RemoveSelf;
import valritia.yk.action.Repeat;
import valritia.yk.action.Scheduler;
import valritia.yk.display.Counter;
import valritia.yk.display.Node;
import valritia.yk.display.Scale;
import valritia.yk.display.Scene;
import valritia.yk.display.Sprite;
import valritia.yk.input.TouchDispatcher;
import valritia.yk.music.MusicManager;
import valritia.yk.sound.SoundPlayer;
import valritia.yk.transition.FadeTransition;
import valritia.yk.ui.Button;
import valritia.yk.ui.Container;

/**
 * Main game scene: builds the HUD and item buttons, cycles the backdrop and
 * the background music, and handles pause, resume and game over.
 */
public final class GameScene extends valritia.yk.layer.TouchLayer
{
    /**
     * Highlight sprite that item buttons take in turn under tag 110; a listener detaches it before
     * adding it, so only one button holds it.
     */
    valritia.yk.display.Sprite selector;
    /**
     * Initialised to GameData.getGaugeMax() and reset to that value in onEnter when no pause menu
     * is present; its listener redraws the life bar.
     */
    public Gauge mainGauge;
    /**
     * Holds at most 10; ScrollAction adds each tick's delta and launchSpecial empties it.
     */
    public Gauge specialGauge;
    public Button specialButton;
    Container buttonLayer;
    Turret turret;
    Sprite backdrop;
    valritia.yk.display.Sprite titleSprite;
    /**
     * Shared with Turret and ProgressBar; addChild and removeChild add and remove Enemy nodes
     * here.
     */
    Vector<Enemy> enemies;
    ProgressBar progressBar;
    BackListener backListener;
    DeathListener deathListener;
    GlyphString goldText;
    /**
     * Image ids the backdrop alternates between; backdropIndex indexes this array.
     */
    static final short[] backdropIds = {(short) 136, (short) 139};
    int backdropIndex;
    /**
     * Index of the current bg track name, 0 to 2; it starts at random and BackgroundCycleRunnable
     * advances it.
     */
    int musicIndex;
    int counter;
    int phase;
    /**
     * Set once by finishLevel; after that pauseGame, showPauseMenu and resumeGame change nothing.
     */
    boolean gameOver;
    /**
     * Points at the most recently constructed scene.
     */
    public static GameScene instance;

    public GameScene()
    {
        // Set before anything else is built, so it already refers to this scene while the rest of
        // the constructor runs.
        instance = this;
        // Centres the layer, so the child coordinates below are offsets from its middle.
        setPosition(getSizeWidth() / 2.0F, getSizeHeight() / 2.0F);
        this.mainGauge = new Gauge();
        this.mainGauge.init(GameData.getGaugeMax());
        this.counter = 0;
        this.enemies = new Vector();
        this.backListener = new ContinueListener(this);
        this.deathListener = new ScoreListener(this);
        // Random 0 or 1, choosing which entry of backdropIds is shown first.
        this.backdropIndex = (int)(Math.random() * 2.0D);
        this.backdrop = new Sprite(loadImage(backdropIds[this.backdropIndex]));
        addChild(this.backdrop, 1.0F);
        this.turret = new Turret(this.enemies);
        this.turret.setPosition(Platform.scaleWidth(-427.0F), Platform.scaleHeight(-240.0F));
        addChild(this.turret, 10.0F);
        this.titleSprite = createSprite(137);
        this.titleSprite.setPivot(0.0F, 0.0F);
        this.titleSprite.setPosition(Platform.scaleWidth(-427.0F), Platform.scaleHeight(-10.0F));
        addChild(this.titleSprite, 2.0F);
        valritia.yk.display.Sprite bottomBar = createSprite(130);
        bottomBar.setPivot(0.5F, 1.0F);
        bottomBar.setPosition(0.0F, Platform.scaleHeight(240.0F));
        addChild(bottomBar, 101.0F);
        valritia.yk.display.Sprite cornerSprite = createSprite(131);
        cornerSprite.setPosition(Platform.scaleWidth(273.0F), Platform.scaleHeight(187.0F));
        addChild(cornerSprite, 150.0F);
        this.progressBar = new ProgressBar(this.enemies);
        this.progressBar.setPosition(Platform.scaleWidth(-275.0F), Platform.scaleHeight(32.0F));
        addChild(this.progressBar, 2.0F);
        Sprite goldPanel = new Sprite(BitmapLoader.load(103, Platform.scaleX, Platform.scaleY));
        goldPanel.setPosition(Platform.scaleWidth(319.0F), Platform.scaleHeight(-196.0F));
        addChild(goldPanel, 200.0F);
        // Bitmap font that maps each digit to the image id in the same position: '0' to 81 through
        // '9' to 90.
        this.goldText = new GlyphFont("0123456789", (short) 81, (short) 82, (short) 83, (short) 84, (short) 85, (short)
            86, (short) 87, (short) 88, (short) 89, (short) 90).createText();
        this.goldText.setPivot(1.0F, 1.0F);
        this.goldText.setPosition(Platform.scaleWidth(20.0F), Platform.scaleHeight(22.0F));
        this.goldText.setText(Integer.valueOf(GameData.getInstance().getGold()));
        goldPanel.addChild(this.goldText);
        valritia.yk.display.Sprite lifeFrame = createSprite(93);
        lifeFrame.setPivot(0.0F, 0.0F);
        lifeFrame.setPosition(Platform.scaleWidth(-427.0F), Platform.scaleHeight(-240.0F));
        addChild(lifeFrame, 200.0F);
        valritia.yk.display.Sprite lifeBar = createSprite(94);
        lifeBar.setPivot(0.0F, 0.5F);
        lifeBar.setPosition(Platform.scaleWidth(75.0F), Platform.scaleHeight(62.0F));
        lifeFrame.addChild(lifeBar);
        // From here on, every change to the main gauge redraws the life bar through
        // ProgressBarUpdater.
        this.mainGauge.setListener(new ProgressBarUpdater(this, lifeBar));
        this.specialGauge = new Gauge();
        this.specialGauge.init(10.0F);
        valritia.yk.display.Sprite specialFrame = createSprite(100);
        specialFrame.setPivot(0.0F, 0.0F);
        specialFrame.setPosition(Platform.scaleWidth(-226.0F), Platform.scaleHeight(-239.0F));
        addChild(specialFrame, 200.0F);
        valritia.yk.display.Sprite specialBar = createSprite(102);
        specialBar.setPivot(0.0F, 0.5F);
        specialBar.setPosition(Platform.scaleWidth(76.0F), Platform.scaleHeight(61.0F));
        specialFrame.addChild(specialBar);
        valritia.yk.ui.Slider slider = new valritia.yk.ui.Slider(loadImage(97), loadImage(95));
        slider.setPosition(Platform.scaleWidth(-380.0F), Platform.scaleHeight(190.0F));
        slider.setListener(new OnFinishedGoBack(this));
        valritia.yk.type.BitmapRef specialImage = loadImage(101);
        this.specialButton = new BlankOverlay(this, specialImage, specialImage);
        this.specialButton.setPosition(Platform.scaleWidth(-188.0F), Platform.scaleHeight(-201.0F));
        this.specialButton.setListener(new BombDropListener(this));
        // The special bar is wired only after the button exists, so the updater can refer to both.
        this.specialGauge.setListener(new ProgressGateUpdater(this, specialBar));
        Button drainButton = new ScoreDrainer(this, specialImage, specialImage);
        drainButton.setPosition(Platform.scaleWidth(-387.0F), Platform.scaleHeight(-201.0F));
        this.selector = createSprite(96);
        valritia.yk.type.BitmapRef firstItemImage = loadImage(104);
        Button firstItemButton = new Button(firstItemImage, firstItemImage, (byte) 0);
        firstItemButton.setListener(new PickupHandler(this));
        valritia.yk.type.BitmapRef secondItemImage = loadImage(99);
        Button secondItemButton = new Button(secondItemImage, secondItemImage, (byte) 0);
        secondItemButton.setListener(new ItemOneTrigger(this));
        valritia.yk.type.BitmapRef thirdItemImage = loadImage(98);
        Button thirdItemButton = new Button(thirdItemImage, thirdItemImage, (byte) 0);
        thirdItemButton.setListener(new ItemTwoTrigger(this));
        Button shopButton = new Button(loadImage(91), loadImage(92), (byte) 0);
        shopButton.setPosition(Platform.scaleWidth(80.0F), Platform.scaleHeight(-200.0F));
        shopButton.setListener(new ShopButtonListener(this));
        this.buttonLayer = new GameLayer(this);
        this.buttonLayer.addChild(firstItemButton);
        this.buttonLayer.addChild(secondItemButton);
        this.buttonLayer.addChild(thirdItemButton);
        // Stacks the three item buttons with 20 scaled units between them; the loop then shifts
        // the whole stack left and up by the same offset.
        this.buttonLayer.alignVertically(Platform.scaleHeight(20.0F));
        for (Iterator iterator = this.buttonLayer.getChildren().iterator(); iterator.hasNext();)
        {
            valritia.yk.display.Node child = (Node)iterator.next();
            child.setPosition(child.getX() + Platform.scaleWidth(-383.0F), child.getY() + Platform.scaleHeight(-30.0F));
        }
        // These buttons are added after the shift, so they keep the positions set above.
        this.buttonLayer.addChild(slider);
        this.buttonLayer.addChild(this.specialButton);
        this.buttonLayer.addChild(drainButton);
        this.buttonLayer.addChild(shopButton);
        addChild(this.buttonLayer, 200.0F);
        // Runs the first item button's listener once, so a selection and a progress level exist
        // from the start.
        firstItemButton.performClick();
        // Adding the negative of the current value empties the special gauge.
        this.specialGauge.add(-this.specialGauge.getValue());
        // Never-ending action that feeds every frame's delta into the special gauge.
        runAction(new ScrollAction(this));
        new WaveSpawner(0, 40, 2, Platform.scaleWidth(450.0F), Platform.scaleHeight(185.0F)).setListener(new ChainStepOne(this));
        GameData gameData = GameData.getInstance();
        // GameData is a singleton, so listeners left by an earlier scene are cleared before this
        // scene's gold display is added.
        gameData.clearListeners();
        gameData.addListener(new ScoreDisplayListener(this));
        // The Delay comes first, so the first backdrop swap happens 180 seconds after start and
        // then every 180 seconds.
        runAction(Repeat.forever(Sequence.create(Delay.create(180.0F), new CallFunc(new SpinRunnable(this)))));
        this.gameOver = false;
        // Every item from GameData gets the listener, so any unlock shows its badge on this scene.
        bindAchievementListeners();
        // Random start from 0 to 2; the cycle steps it before loading, so a start of 2 plays bg0
        // first.
        this.musicIndex = (int)(Math.random() * 3.0D);
        // The CallFunc comes before the Delay, so music starts at once and then changes every 180
        // seconds.
        runAction(Repeat.forever(Sequence.create(new CallFunc(new BackgroundCycleRunnable(this)), Delay.create(180.0F))));
    }

    /**
     * Resumes this node's scheduled actions, then recurses into each child, depth first.
     */
    private void resumeTree(Node node)
    {
        Scheduler.getInstance().resume(node);
        Vector children = node.getChildren();
        // Holding the Vector's monitor makes its own synchronized add and remove calls wait, so
        // the list cannot change while it is walked.
        synchronized (children)
        {
            Iterator iterator = children.iterator();
            while (iterator.hasNext())
            {
                Node child = (Node)iterator.next();
                resumeTree(child);
            }
        }
    }

    /**
     * Mirror of resumeTree: pauses every node in the subtree with the Scheduler.
     */
    private void pauseTree(Node node)
    {
        Scheduler.getInstance().pause(node);
        Vector children = node.getChildren();
        synchronized (children)
        {
            Iterator iterator = children.iterator();
            while (iterator.hasNext())
            {
                Node child = (Node)iterator.next();
                pauseTree(child);
            }
        }
    }

    /**
     * Builds a sprite from the image with this id, scaled for the screen.
     */
    static valritia.yk.display.Sprite createSprite(int id)
    {
        return new valritia.yk.display.Sprite(loadImage(id));
    }

    /**
     * Loads an image by id at the platform's X and Y scale; onExit calls this with the same ids
     * and releases what comes back.
     */
    static valritia.yk.type.BitmapRef loadImage(int id)
    {
        return BitmapLoader.load(id, Platform.scaleX, Platform.scaleY);
    }

    /**
     * Hands off to GameData to show its end screen.
     */
    protected static void saveProgress()
    {
        GameData.getInstance().showEndScreen();
    }

    /**
     * Ends the Director, then releases the three bg music names.
     */
    static void releaseMusic()
    {
        Director.getInstance().end();
        MusicManager.getInstance().release("bg0");
        MusicManager.getInstance().release("bg1");
        MusicManager.getInstance().release("bg2");
    }

    /**
     * One shared AchievementUnlockListener serves every item, so any unlock shows its badge on
     * this scene.
     */
    private void bindAchievementListeners()
    {
        Achievement[] achievements = GameData.getInstance().getItems();
        AchievementListener listener = new AchievementUnlockListener(this);
        for (int i = 0; i < achievements.length; i++)
        {
            Achievement achievement = achievements[i];
            achievement.setListener(listener);
        }
    }

    /**
     * Enemy nodes are recorded in the shared list before they are attached, so Turret and
     * ProgressBar see them.
     */
    @Override
    public final Node addChild(Node node, float z, int tag)
    {
        if ((node instanceof Enemy))
        {
            Enemy enemy = (Enemy)node;
            this.enemies.add(enemy);
        }
        return super.addChild(node, z, tag);
    }

    /**
     * Acts only when the special gauge is at or above its max: it disables the button, empties the
     * gauge, plays a sound and drops four bullets.
     */
    public final void launchSpecial(Button button)
    {
        if (!(this.specialGauge.getValue() < this.specialGauge.getMax()))
        {
            button.setEnabled(false);
            this.specialGauge.setValue(0.0F);
            SoundPlayer.getInstance().play((short) 12);
            for (int i = 0; i < 4; i++)
            {
                Counter bullet = new Counter(Turret.bulletTexture);
                // x = i * 150 - 43 gives -43, 107, 257 and 407 for i = 0 to 3, each starting at y
                // -400.
                bullet.setPosition(Platform.scaleWidth((float) (i * 150 - 43)), Platform.scaleHeight(-400.0F));
                bullet.runAction(new Scale(2, -1), 1);
                // Bullet i waits i * 0.1 s plus 2 s, so the bullets fall 0.1 s apart; each drops
                // for 0.5 s to y 155, runs ShakeSpritesTask and the Scale action, then removes
                // itself.
                bullet.runAction(Sequence.create(Delay.create(i * 0.1F), Delay.create(2.0F), MoveTo.create(0.5F, bullet.getX(), Platform.scaleHeight(155.0F)), new CallFunc(new ShakeSpritesTask(this, bullet)), new Scale(3, 0), RemoveSelf.create()));
                addChild(bullet, 149.0F);
            }
        }
    }

    /**
     * Drops Enemy nodes from the shared list before detaching them.
     */
    @Override
    public final void removeChild(Node node, boolean cleanup)
    {
        if ((node instanceof Enemy))
        {
            Enemy enemy = (Enemy)node;
            this.enemies.remove(enemy);
        }
        super.removeChild(node, cleanup);
    }

    @Override
    public final void onEnter()
    {
        super.onEnter();
        // Registered here and removed in onExit, so back presses reach this scene only while it is
        // active.
        Director.getInstance().addBackListener(this.backListener);
        MusicManager.getInstance().get("kj").stop();
        // If the MenuLayer tag is still present on re-entry, for example after a pushed scene is
        // popped, the whole tree is paused again; otherwise the life gauge refills and
        // HideGameBoard is posted to run on the main thread.
        if (findChild(94675) != null)
        {
            pauseTree(this);
        }
        else
        {
            Gauge gauge = this.mainGauge;
            GameData.getInstance();
            gauge.reset(GameData.getGaugeMax());
            new Handler(Looper.getMainLooper()).post(new HideGameBoard(this));
        }
    }

    @Override
    public final boolean onBack()
    {
        // Back always opens the pause menu and reports the key as handled.
        showPauseMenu();
        return true;
    }

    protected final void finishLevel()
    {
        // The gameOver guard makes everything below run once: it locks the buttons, sets the
        // progress bar state, fires the turret and submits the gold as the leaderboard score.
        if (!this.gameOver)
        {
            this.gameOver = true;
            this.buttonLayer.pause();
            this.progressBar.setState(3);
            this.turret.fire();
            // Switches off touch input globally, so only the overlays added below are shown.
            TouchDispatcher.getInstance().setEnabled(false);
            HashMap map = new HashMap();
            map.put(PSGNConst.HASH_VALUES_LEADERBOARD_ID, Integer.valueOf(213));
            map.put(PSGNConst.HASH_VALUES_LEADERBOARD_SCORE, Integer.valueOf(GameData.getInstance().getGold()));
            PSGN.doAction(PSGNConst.PSGN_ADD_LEADERBOARD_SCORE, map);
            // The three pair spawns fire 0.2 s apart and end by 0.4 s; the second sequence waits 1
            // s, so it follows them.
            runAction(Sequence.create(new CallFunc(new SpawnTopPair(this)),
                    Delay.create(0.2F),
                    new CallFunc(new SpawnMiddlePair(this)),
                    Delay.create(0.2F),
                    new CallFunc(new SpawnLowerPair(this))));
            runAction(Sequence.create(Delay.create(1.0F),
                    new CallFunc(new ResetAndSpawnTrio(this)),
                    Delay.create(0.1F),
                    new CallFunc(new SpawnLeftSprite(this))));
            addChild(new SettingsLayer(this), 1000.0F);
            new Handler(Looper.getMainLooper()).post(new ShowGameBoard(this));
            // GameMain.counter counts finished levels, so the interstitial is offered on every
            // third one: 0, 1, 2, then a reset to 0 and a show if an ad is ready.
            if (GameMain.counter == 2)
            {
                GameMain.counter = 0;
                if (GameMain.instance.interstitialReady) {
                    GameMain.instance.interstitialAd.show();
                }
            }
            else
            {
                GameMain.counter += 1;
            }
        }
    }

    @Override
    public final void onExit()
    {
        super.onExit();
        // Unregisters the back listener that onEnter added.
        Director.getInstance().removeBackListener(this.backListener);
        short[] ids = backdropIds;
        for (int i = 0; i < ids.length; i++)
        {
            int id = ids[i];
            loadImage(id).release();
        }
        // Also releases images 130 through 139.
        for (int i = 130; i <= 139; i++) {
            loadImage(i).release();
        }
    }

    /**
     * Saves, then, unless the game is over or the menu is up, pauses the tree and buttons without
     * adding a menu; the shop dialog uses this and resumes through resumeGame.
     */
    public final void pauseGame()
    {
        GameData.getInstance().save();
        if ((!this.gameOver) && (findChild(94675) == null))
        {
            this.turret.buildMatrix();
            this.progressBar.setState(1);
            pauseTree(this);
            this.buttonLayer.pause();
        }
    }

    /**
     * Same pause steps as pauseGame, and also adds the MenuLayer, whose tag then stops a second
     * menu from being added.
     */
    public final void showPauseMenu()
    {
        GameData.getInstance().save();
        // tag 94675 marks the pause menu layer
        if ((!this.gameOver) && (findChild(94675) == null))
        {
            this.turret.buildMatrix();
            this.progressBar.setState(1);
            pauseTree(this);
            this.buttonLayer.pause();
            addChild(new MenuLayer(this), 1000.0F, 94675);
            new Handler(Looper.getMainLooper()).post(new HideGameBoard(this));
        }
    }

    /**
     * Reverses pauseTree and the button pause; it does nothing once the game is over.
     */
    public final void resumeGame()
    {
        if (!this.gameOver)
        {
            resumeTree(this);
            this.buttonLayer.resume();
        }
    }

    /**
     * Starts a new battle in a fresh scene, fading through white.
     */
    public final void restartGame()
    {
        // Released before the new GameScene is built, since its constructor starts its own music.
        releaseBattleMusic();
        Scene scene = Scene.create();
        scene.addChild(new GameScene());
        // replaceScene drops this scene, unlike retryLevel, which pushes a new one over it.
        Director.getInstance().replaceScene(FadeTransition.create(1.0F, scene, -1));
    }

    /**
     * Leaves the battle for the main menu, fading through black.
     */
    public final void returnToMenu()
    {
        // Releases the music names before the menu scene takes over.
        releaseBattleMusic();
        Scene scene = Scene.create();
        scene.addChild(new MenuScene());
        Director.getInstance().replaceScene(FadeTransition.create(1.0F, scene, -16777216));
    }

    /**
     * Opens the upgrades screen over the battle; its back key pops back to this scene.
     */
    public final void retryLevel()
    {
        Scene scene = Scene.create();
        scene.addChild(new GameScreen());
        // pushScene keeps this scene underneath with its music still loaded, so onEnter runs again
        // when the new scene is popped.
        Director.getInstance().pushScene(FadeTransition.create(0.5F, scene, -16777216));
    }

    /**
     * Releases the three track names the music cycle can load.
     */
    private static void releaseBattleMusic()
    {
        MusicManager.getInstance().release("bg0");
        MusicManager.getInstance().release("bg1");
        MusicManager.getInstance().release("bg2");
    }
}
