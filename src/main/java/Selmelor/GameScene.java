package Selmelor;

import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.LayerManager;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.lcdui.game.TiledLayer;

public class GameScene extends LayerManager {

    static int screenX;
    static int screenY;
    static int viewWidth;
    static int viewHeight;
    static Random random = new Random();

    // ═══════════════════════════════════════════════════
    // ENVIRONMENT — Tilemaps, sprites, and backdrop
    // ═══════════════════════════════════════════════════

    /** Background tilemap layer */
    TiledLayer backLayer;

    /** Foreground tilemap layer */
    TiledLayer foreLayer;

    /** Current scroll position of the viewport */
    int viewX = 0;
    int viewY = 0;

    /** Total map dimensions in pixels */
    int mapWidth = 0;
    int mapHeight = 0;

    /** Last known player health (synced from Butterfly.hp) */
    int playerHealth = 100;

    /** Whether the first render has already started the game */
    boolean started = false;

    /** Background sprite, its frame is chosen per level */
    LevelSprite backdrop;

    /** Player-controlled butterfly */
    Butterfly player;

    /** Decorative pine sprite */
    Sprite decoSprite;

    /** Decorative tree sprites (cherry blossom trees) */
    Sprite treeSpriteLeft;
    Sprite treeSpriteMid;
    Sprite treeSpriteRight;

    /** Tree placement coordinates */
    int treeLeftX = 0;
    int treeMidX = 0;
    int treeRightX = 0;
    int treeLeftY = 0;
    int treeMidY = 0;
    int treeRightY = 0;

    /** Flag not used by this class */
    boolean paused = false;

    // ═══════════════════════════════════════════════════
    // PLAYER BULLETS — Pool of 5 butterfly projectiles
    // ═══════════════════════════════════════════════════

    /** Number of player bullet pool slots */
    final int bulletCount = 5;

    /** Pool of player butterfly bullets */
    private FallingItem[] bullets = new FallingItem[bulletCount];

    /** Number of bullet slots that are checked */
    static int bulletSlots = 5;

    /** How many bullets are fired per shot action */
    static int shotsPerFire = 1;

    /** Base fall speed of fired bullets, offset by the slot index */
    static int shotSpeed = 1;

    /** Bonus lotus flower hazard */
    LotusSprite hazard;

    /** Fir sprite */
    Fir drone;

    /** Decorative fish */
    FishSprite fish;

    // ═══════════════════════════════════════════════════
    // PANDA WALKERS — Ground-based panda enemies
    // ═══════════════════════════════════════════════════

    /** Maximum pool size for panda walkers */
    final int walkerCount = 5;

    /** Pool of panda enemies */
    private Panda[] walkers = new Panda[walkerCount];

    /** X/Y spawn positions for walkers and hoppers */
    int[] walkerX = new int[] { 0, 1, 2, 3, 4 };
    int[] walkerY = new int[] { 0, 1, 2, 3, 4 };

    /** Number of active walkers this level */
    static int walkerActive = 5;

    // ═══════════════════════════════════════════════════
    // DUCK CRAWLERS — Ground-dwelling duck enemies
    // ═══════════════════════════════════════════════════

    /** Maximum pool size for duck crawlers */
    final int crawlerCount = 5;

    /** Pool of duck crawler enemies */
    private Duck[] crawlers = new Duck[crawlerCount];

    /** Number of active crawlers this level */
    static int crawlerActive = 5;

    // ═══════════════════════════════════════════════════
    // ANIMATED FLOWER HOPPERS — Flower enemies
    // ═══════════════════════════════════════════════════

    /** Maximum pool size for animated flower hoppers */
    final int hopperCount = 5;

    /** Pool of animated flower enemies */
    private Flower[] hoppers = new Flower[hopperCount];

    /** Number of active hoppers this level */
    static int hopperActive = 5;

    // ═══════════════════════════════════════════════════
    // FLOWERSPRITE FLYERS — Sakura flower enemies
    // ═══════════════════════════════════════════════════

    /** Maximum pool size for sakura flyers */
    final int flyerCount = 6;

    /** Pool of FlowerSprite flower enemies */
    private FlowerSprite[] flyers = new FlowerSprite[flyerCount];

    /** Number of active flyers this level */
    static int flyerActive = 6;

    // ═══════════════════════════════════════════════════
    // CLOUD CRITTERS — Floating cloud enemies
    // ═══════════════════════════════════════════════════

    /** Maximum pool size for cloud critters */
    final int critterCount = 5;

    /** Pool of CloudSprite critter animations */
    private CloudSprite[] critters = new CloudSprite[critterCount];

    /** Number of active cloud critters this level */
    static int critterActive = 5;

    // ═══════════════════════════════════════════════════
    // BOSS — PandaBear boss enemy
    // ═══════════════════════════════════════════════════

    /** The boss enemy (one per level that has a boss phase) */
    PandaBear boss;

    // ═══════════════════════════════════════════════════
    // ENEMY BULLETS — Boss projectile pool
    // ═══════════════════════════════════════════════════

    /** Number of enemy bullet slots */
    final int enemyBulletCount = 5;

    /** Pool of enemy bullets fired by the boss */
    private FallingItem[] enemyBullets = new FallingItem[enemyBulletCount];

    /** Number of active enemy bullets available */
    static int enemyBulletActive = 5;

    // ═══════════════════════════════════════════════════
    // FALLING ITEMS — Shot debris (left/right shot pairs)
    // ═══════════════════════════════════════════════════

    /** Number of left-shot debris slots */
    final int leftShotCount = 2;

    /** Debris pool used by spawnLeftShot */
    private FallingItem[] leftShots = new FallingItem[leftShotCount];

    /** Number of active left shots */
    static int leftShotActive = 2;

    /** Number of right-shot debris slots */
    final int rightShotCount = 2;

    /** Debris pool used by spawnRightShot */
    private FallingItem[] rightShots = new FallingItem[rightShotCount];

    /** Number of active right shots */
    static int rightShotActive = 2;

    // ═══════════════════════════════════════════════════
    // COINS — Dropped by cloud critters, hurt the player on contact
    // ═══════════════════════════════════════════════════

    /** Number of coin slots */
    final int coinCount = 5;

    /** Pool of coins */
    private FallingItem[] coins = new FallingItem[coinCount];

    /** Number of active coins */
    static int coinActive = 5;

    // ═══════════════════════════════════════════════════
    // GAME STATE
    // ═══════════════════════════════════════════════════

    /** True while gameplay is halted (timer ran out, no lives left or all levels done) */
    boolean waiting = true;

    /** Countdown timer (ticks down from tickInterval) */
    int countdown = 0;

    /** Ticks remaining in current countdown cycle */
    int ticks = 100;

    /** Tick interval before countdown decrements */
    int tickInterval = 30;

    /** Enemies remaining counter (when 0, level is cleared) */
    int enemiesRemaining = 0;

    /** Player's current score */
    int score = 0;

    /** Current level/stage number (0-5) */
    int level = 0;

    /** Player lives remaining */
    int lives = 0;

    /** Bonus counter, not updated by this class */
    int bonus = 0;

    /** Sound choice, 0 for off and 1 for on; not used by this class */
    int sound = 1;

    /** Difficulty level, selects the countdown in applyDifficulty */
    int difficulty = 0;

    /** Offset passed to every entity update */
    int scrollOffset = 0;

    // ═══════════════════════════════════════════════════
    // INITIALIZATION
    // ═══════════════════════════════════════════════════

    /**
     * Initializes the game scene with screen position and view size.
     * Loads all assets, creates map layers, and sets up all sprite pools.
     *
     * @param left Screen x position used when painting
     * @param top Screen y position used when painting
     * @param vWidth Viewport width in pixels
     * @param vHeight Viewport height in pixels
     * @throws Exception If construction fails
     */
    public GameScene(int left, int top, int vWidth, int vHeight) throws Exception {
        int k;

        screenX = left;
        screenY = top;
        viewWidth = vWidth;
        viewHeight = vHeight;

        // Sets the starting view offset at 16,16, but viewX and viewY start at 0. The first scroll
        // in handleMove therefore moves the window from 0,0, not from 16,16.
        setViewWindow(16, 16, viewWidth, viewHeight);

        int mapColumns = 10;
        int mapRows = 10;
        int tileWidth = 32;
        int tileHeight = 32;

        mapWidth = mapColumns * tileWidth;
        mapHeight = mapRows * tileHeight;

        // The x range 25 to mapWidth - 65 (25 to 254 on a 320 px map) keeps each tree inside the
        // border tiles. The three y bands are stacked so the right tree sits highest and the left
        // tree lowest.
        treeLeftX = randomRange(25, mapWidth - 65);
        treeLeftY = randomRange(mapHeight - 170, mapHeight - 165);
        treeMidX = randomRange(25, mapWidth - 65);
        treeMidY = randomRange(mapHeight - 180, mapHeight - 170);
        treeRightX = randomRange(25, mapWidth - 65);
        treeRightY = randomRange(mapHeight - 190, mapHeight - 180);

        /** Foreground tilemap: a border frame around an empty middle */
        try {
            foreLayer = new TiledLayer(mapColumns, mapRows, Image.createImage("/Foreground1.png"), tileWidth, tileHeight);
        } catch (IOException e) {
            System.err.println("KO ForeLayer");
        }
        int[] foreMap = {
			1, 2, 2, 2, 2, 2, 2, 2, 2, 3,
			4, 0, 0, 0, 0, 0, 0, 0, 0, 6,
			4, 0, 0, 0, 0, 0, 0, 0, 0, 6,
			4, 0, 0, 0, 0, 0, 0, 0, 0, 6,
			4, 0, 0, 0, 0, 0, 0, 0, 0, 6,
			4, 0, 0, 0, 0, 0, 0, 0, 0, 6,
			4, 0, 0, 0, 0, 0, 0, 0, 0, 6,
			4, 0, 0, 0, 0, 0, 0, 0, 0, 6,
			4, 0, 0, 0, 0, 0, 0, 0, 0, 6,
			7, 8, 8, 8, 8, 8, 8, 8, 8, 9
        };
		
        for (k = 0; k < foreMap.length; k++) {
            int x = k % mapColumns;
            // Row index for a row-major array. This uses mapRows as the divisor, which only works
            // because the map is square (10 by 10). Example: k = 37 gives x = 7 and y = (37 - 7) /
            // 10 = 3.
            int y = (k - x) / mapRows;
            foreLayer.setCell(x, y, foreMap[k]);
        }
        // LayerManager paints the first appended layer on top. So the order of append calls is the
        // stacking order: the foreground frame is frontmost and backLayer, appended last, is
        // behind everything.
        append(foreLayer);

        /** Sprites: backdrop, entity pools, trees, pine */
        try {
            // Every pool entry is created here, once. Later code only toggles visibility and
            // position, so nothing is allocated during play. Every array slot must be filled,
            // because the update loops index them without null checks.
            backdrop = new LevelSprite(40, 25, mapWidth, mapHeight, 0);
            append(backdrop);

            /** Pre-allocate pools of game entities */

            // Player bullets
            for (k = 0; k < bulletCount; k++) {
                bullets[k] = new FallingItem(60, 60, mapWidth, mapHeight, 2, 7);
                append(bullets[k]);
                bullets[k].setVisible(false);
            }

            // Debris for spawnLeftShot
            for (k = 0; k < leftShotCount; k++) {
                leftShots[k] = new FallingItem(7, 10, mapWidth, mapHeight, 1, 0);
                append(leftShots[k]);
                leftShots[k].setVisible(false);
            }

            // Debris for spawnRightShot
            for (k = 0; k < rightShotCount; k++) {
                rightShots[k] = new FallingItem(7, 10, mapWidth, mapHeight, 1, 1);
                append(rightShots[k]);
                rightShots[k].setVisible(false);
            }

            // Coins
            for (k = 0; k < coinCount; k++) {
                coins[k] = new FallingItem(50, 50, mapWidth, mapHeight, 2, 2);
                append(coins[k]);
                coins[k].setVisible(false);
            }

            /** Player butterfly */
            player = new Butterfly(51, 40, mapWidth, mapHeight, foreLayer);
            append(player);
            player.setVisible(true);

            /** Animated flower hoppers (spawn placement setup) */
            for (k = 0; k < hopperActive; k++) {
                walkerX[k] = randomRange(25, mapWidth - 65);
                walkerY[k] = randomRange(mapHeight - 80, mapHeight - 65);
                // The hopper starts 15 px to the right of and 65 px above its walker spawn point.
                // Index k pairs hopper k with walker k, and collideWalkers and collideHoppers rely
                // on that pairing.
                hoppers[k] = new Flower(walkerX[k] + 15, walkerY[k] - 65, mapWidth, mapHeight, foreLayer, k);
                append(hoppers[k]);
                hoppers[k].setVisible(false);
            }

            /** Bonus lotus flower hazard */
            hazard = new LotusSprite(180, mapHeight - 80, mapWidth, mapHeight, 1);
            append(hazard);

            /** Boss: PandaBear (shown on stages 3 to 5) */
            boss = new PandaBear(50, mapHeight - 40, mapWidth, mapHeight, foreLayer);
            append(boss);

            /** Enemy bullets for boss */
            for (k = 0; k < enemyBulletCount; k++) {
                enemyBullets[k] = new FallingItem(7, 10, mapWidth, mapHeight, 1, 8);
                append(enemyBullets[k]);
                enemyBullets[k].setVisible(false);
            }

            /** Duck crawlers (ground enemies) */
            for (k = 0; k < crawlerActive; k++) {
                // Ducks are spaced 30 px apart starting at x = 33. For 5 ducks the last one is at
                // 153.
                crawlers[k] = new Duck(33 + k * 30, mapHeight - 60, mapWidth, mapHeight, foreLayer, k);
                append(crawlers[k]);
                crawlers[k].setVisible(false);
            }

            /** Panda walkers (ground enemies) */
            for (k = 0; k < walkerActive; k++) {
                walkers[k] = new Panda(walkerX[k], mapHeight - 95, mapWidth, mapHeight, k);
                append(walkers[k]);
                walkers[k].setVisible(true);
            }

            /** Fir sprite */
            drone = new Fir(35, mapHeight - 130, mapWidth, mapHeight);
            append(drone);

            /** Sakura FlowerSprite flyers (placed around the three trees) */
            for (k = 0; k < flyerActive; k++) {
                int flowerX;
                int flowerY;
                // Flyers 0 and 1 sit near the left tree, 2 and 3 near the middle tree, and 4 and 5
                // near the right tree. Each one is offset 10 to 29 px from the tree's corner. With
                // six flyers every tree gets exactly two.
                if (k < 2) {
                    flowerX = treeLeftX + randomRange(10, 30);
                    flowerY = treeLeftY + randomRange(10, 30);
                } else if (k < 4) {
                    flowerX = treeMidX + randomRange(10, 30);
                    flowerY = treeMidY + randomRange(10, 30);
                } else {
                    flowerX = treeRightX + randomRange(10, 30);
                    flowerY = treeRightY + randomRange(10, 30);
                }
                flyers[k] = new FlowerSprite(flowerX, flowerY, flowerX + 50, flowerY + 30, foreLayer, k);
                append(flyers[k]);
                flyers[k].setVisible(false);
            }

            /** Decorative cherry blossom trees and pine */
            treeSpriteLeft = new Sprite(Image.createImage("/Sakuratreex5470.png"));
            treeSpriteLeft.setPosition(treeLeftX, treeLeftY);
            append(treeSpriteLeft);

            treeSpriteMid = new Sprite(Image.createImage("/Sakuratreex5470.png"));
            treeSpriteMid.setPosition(treeMidX, treeMidY);
            append(treeSpriteMid);

            treeSpriteRight = new Sprite(Image.createImage("/Sakuratreex5470.png"));
            treeSpriteRight.setPosition(treeRightX, treeRightY);
            append(treeSpriteRight);

            decoSprite = new Sprite(Image.createImage("/Decosapinx60.png"));
            decoSprite.setPosition(mapWidth - 82, mapHeight - 163);
            append(decoSprite);

            /** Cloud critter animations (floating scenery) */
            for (k = 0; k < critterActive; k++) {
                critters[k] = new CloudSprite(randomRange(40, mapWidth - 100), randomRange(20, 100), mapWidth, mapHeight, foreLayer, k);
                append(critters[k]);
                critters[k].setVisible(false);
            }

            /** Decorative fish */
            fish = new FishSprite(randomRange(40, mapWidth - 100), randomRange(35, 100), mapWidth, mapHeight, foreLayer, 0);
            append(fish);
            fish.setVisible(false);

        } catch (IOException e) {
            System.err.println("KO SDecor");
        }

        /** Background tilemap layer */
        try {
            backLayer = new TiledLayer(mapColumns, mapRows, Image.createImage("/BackLayer.png"), tileWidth, tileHeight);
        } catch (IOException e) {
            System.err.println("KO BackLayer");
        }
        int[] backMap = {
			2, 2, 2, 2, 2, 2, 2, 2, 2, 2,
			4, 4, 4, 4, 4, 4, 4, 4, 4, 4,
			6, 6, 6, 6, 6, 6, 6, 6, 6, 6,
			8, 8, 8, 8, 8, 8, 8, 8, 8, 8,
			0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
			9, 10, 10, 9, 10, 9, 10, 10, 9, 10,
			1, 1, 1, 1, 1, 1, 1, 1, 1, 1,
			3, 3, 3, 3, 3, 3, 3, 3, 3, 3,
			5, 5, 5, 5, 5, 5, 5, 5, 5, 5,
			7, 7, 7, 7, 7, 7, 7, 7, 7, 7
        };
        for (k = 0; k < backMap.length; k++) {
            int x = k % mapColumns;
            // Same row-major decoding as the foreground map. It relies on mapColumns being equal to
            // mapRows.
            int y = (k - x) / mapRows;
            backLayer.setCell(x, y, backMap[k]);
        }
        append(backLayer);

    }

    /**
     * Returns a pseudo-random value from min (inclusive) to max (exclusive).
     *
     * @param min Lower bound
     * @param max Upper bound
     * @return Random value in range
     */
    int randomRange(int min, int max) {
        // nextInt() can be negative; the unsigned shift by one clears the sign bit, so the
        // remainder is never negative. Example: randomRange(25, 255) gives 25 plus a value from 0
        // to 229. The caller must pass max greater than min: an equal pair divides by zero and a
        // reversed pair gives a negative remainder.
        return min + (random.nextInt() >>> 1) % (max - min);
    }

    // ═══════════════════════════════════════════════════
    // MAIN RENDER CALL
    // ═══════════════════════════════════════════════════

    /**
     * Renders the current frame. On first call, starts the game.
     * 
     * @param g Graphics context
     * @throws Exception If rendering fails
     */
    public void render(Graphics g) throws Exception {
        // The first render starts the game lazily. startLevel(0) hides all entities and sets
        // waiting, so nothing plays until loadLevel is called with a level from 1 to 5.
        if (!started) {
            started = true;
            startLevel(0);
        }
        paint(g, screenX, screenY);
    }

    // ═══════════════════════════════════════════════════
    // MAIN UPDATE LOOP (per frame)
    // ═══════════════════════════════════════════════════

    /**
     * Main game loop. Called every frame.
     * Updates all entities, checks collisions, manages timer, and advances levels.
     *
     * @param deltaTime Frame value passed to every entity update
     * @return Always 0
     */
    int update(int deltaTime) {
        int i;

        /** Update player and check bonus hazard collision */
        player.update(deltaTime, scrollOffset);
        if (hazard.collidesWith(player, false)) {
            hazard.setIdle();
        } else {
            hazard.setBloom();
        }
        hazard.animate(deltaTime, scrollOffset);

        /** Update background sprites */
        drone.update(deltaTime, scrollOffset);
        fish.animate(deltaTime, scrollOffset);
        updateCritters(deltaTime);

        /** Countdown timer management */
        if (countdown <= 0) {
            waiting = true;
        } else {
            ticks--;
            if (ticks <= 0) {
                countdown--;
                ticks = tickInterval;
            }
        }

        /** Main game logic (only when not halted) */
        if (!waiting) {
            playerHealth = player.hp;

            /* Level clear check: advance when all enemies defeated */
            if (enemiesRemaining <= 0) {
                if (level < 5) {
                    level++;
                    loadLevel(level);
                } else {
                    waiting = true;  // Final level complete
                }
            }

            /* Update all active projectiles */
            for (i = 0; i < bulletCount; i++) {
                if (bullets[i].isVisible()) bullets[i].animate(deltaTime, scrollOffset);
            }
            for (i = 0; i < leftShotCount; i++) {
                if (leftShots[i].isVisible()) leftShots[i].animate(deltaTime, scrollOffset);
            }
            for (i = 0; i < rightShotCount; i++) {
                if (rightShots[i].isVisible()) rightShots[i].animate(deltaTime, scrollOffset);
            }

            /* Boss phase logic */
            if (boss.isVisible()) {
                boss.update(deltaTime, scrollOffset);
                /* Handle enemy bullets */
                for (i = 0; i < enemyBulletActive; i++) {
                    if (enemyBullets[i].isVisible()) {
                        enemyBullets[i].animate(deltaTime, scrollOffset);
                        /* Hit player */
                        if (enemyBullets[i].collidesWith(player, false)) {
                            enemyBullets[i].setVisible(false);
                            damagePlayer(1);
                        }
                    } else {
                        /* Randomly spawn new boss bullet */
                        if (((random.nextInt() >>> 1) % 50) == 7) {
                            enemyBullets[i].setVisible(true);
                            enemyBullets[i].placeAt(boss.getX() + 20, boss.getY() + 10, 0, 1);
                        }
                    }
                }
                /* Player hits boss */
                for (i = 0; i < bulletSlots; i++) {
                    if (bullets[i].isVisible() && boss.collidesWith(bullets[i], false)) {
                        // The boss loses one unit per bullet hit. Only the final hit counts as a
                        // kill, lowering enemiesRemaining and clearing every boss bullet. Score
                        // still rises on every hit.
                        if (boss.tickCountdown(1)) {
                            enemiesRemaining--;
                            /* Clear all enemy bullets when boss defeated */
                            for (int j = 0; j < enemyBulletCount; j++) enemyBullets[j].setVisible(false);
                        }
                        score++;
                        bullets[i].setVisible(false);
                        spawnRightShot(bullets[i].getX() + 10, bullets[i].getY());
                    }
                }
            }

            /* Check collisions for all enemy types */
            collideCrawlers(deltaTime);
            collideWalkers(deltaTime);
            collideHoppers(deltaTime);
            collideFlyers(deltaTime);
            updateCoins(deltaTime);
        }

        return 0;
    }

    // ═══════════════════════════════════════════════════
    // GAME STATE MANAGEMENT
    // ═══════════════════════════════════════════════════

    /**
     * Starts a new level. Hides all entities if the level is 0 or less.
     *
     * @param startLevel Level to start
     */
    void startLevel(int startLevel) {
        level = startLevel;
        // lives and score reset here. Levels of 0 or less also hide every enemy and halt play;
        // higher values only set the fields and do not load a level.
        player.visible = true;
        player.lives = 3;
        lives = 3;
        score = 0;
        countdown = 15;
        for (int i = 0; i < bulletCount; i++) {
            bullets[i].resetPosition();
        }
        if (startLevel <= 0) {
            waiting = true;
            hideAll();
        }
    }

    /**
     * Hides all game entities (used when starting and loading levels).
     */
    void hideAll() {
        boss.setVisible(false);
        fish.setVisible(false);
        for (int i = 0; i < crawlerCount; i++) crawlers[i].setVisible(false);
        for (int i = 0; i < hopperCount; i++) hoppers[i].setVisible(false);
        for (int i = 0; i < flyerCount; i++) flyers[i].setVisible(false);
        for (int i = 0; i < walkerCount; i++) walkers[i].setVisible(false);
        for (int i = 0; i < critterCount; i++) critters[i].setVisible(false);
    }

    /**
     * Restarts the game at the given level.
     *
     * @param resetLevel Level to load
     */
    void resetLevel(int resetLevel) {
        level = resetLevel;
        player.visible = true;
        player.lives = 3;
        lives = 3;
        score = 0;
        for (int i = 0; i < bulletCount; i++) {
            bullets[i].resetPosition();
        }
        // Unlike startLevel, this loads the level immediately. loadLevel then overwrites or adds
        // to this countdown depending on the level.
        countdown = 30;
        loadLevel(level);
    }

    /**
     * Applies difficulty settings (countdown timer).
     */
    void applyDifficulty() {
        switch (difficulty) {
            case 0: countdown = 30; break;
            case 1: countdown = 25; break;
            case 2: countdown = 15; break;
            default: countdown = 80; break;
        }
    }

    /**
     * Loads and initializes enemy configuration for the given level.
     * Different levels have different enemy counts and boss status.
     *
     * @param currentLevel Level to load (1-5)
     */
    void loadLevel(int currentLevel) {
        // Values outside 1 to 5 are ignored and leave all state as it was. Level 1 is the only one
        // that calls applyDifficulty to set the countdown from scratch. Levels 2 to 5 add to
        // whatever countdown is left, so unused time carries over.
        if (currentLevel < 1 || currentLevel > 5) return;
        waiting = false;
        enemiesRemaining = 0;
        System.out.println("Manager LEVEL ");
        enemyBulletActive = 0;
        coinActive = 5;
        enemiesRemaining = 0;

        // All pools are hidden first, so only the counts chosen below become visible. This matters
        // because the active counts shrink between configurations.
        hideAll();
        fish.setVisible(true);

        /* Level configurations */
        if (currentLevel == 1) {
            backdrop.setLevel(currentLevel);
            applyDifficulty();
            ticks = tickInterval;
            crawlerActive = 1;
            flyerActive = 6;
            walkerActive = 0;
            hopperActive = 0;
            critterActive = 1;
            coinActive = 0;
            boss.setVisible(false);
            boss.reset();
            enemyBulletActive = 0;
        } else if (currentLevel == 2) {
            backdrop.setLevel(currentLevel);
            countdown += 15;
            ticks = tickInterval;
            crawlerActive = 2;
            flyerActive = 6;
            walkerActive = 0;
            hopperActive = 0;
            critterActive = 2;
            coinActive = 5;
            boss.setVisible(false);
            boss.reset();
            enemyBulletActive = 0;
        } else if (currentLevel == 3) {
            backdrop.setLevel(currentLevel);
            countdown += 15;
            ticks = tickInterval;
            crawlerActive = 3;
            flyerActive = 6;
            walkerActive = 0;
            hopperActive = 0;
            critterActive = 2;
            coinActive = 5;
            boss.setVisible(true);  // Boss appears on level 3
            boss.reset();
            enemyBulletActive = 5;
            // The boss counts as one enemy to defeat, on top of the ducks counted below. Walkers,
            // hoppers and flyers are never counted, so clearing a level depends only on ducks and
            // the boss.
            enemiesRemaining++;
        } else if (currentLevel == 4) {
            backdrop.setLevel(currentLevel);
            countdown += 20;
            ticks = tickInterval;
            crawlerActive = 2;
            flyerActive = 6;
            walkerActive = 1;
            hopperActive = 1;
            critterActive = 4;
            coinActive = 5;
            boss.setVisible(true);
            boss.reset();
            enemyBulletActive = 5;
            enemiesRemaining++;
        } else if (currentLevel == 5) {
            backdrop.setLevel(currentLevel);
            countdown += 30;
            ticks = tickInterval;
            crawlerActive = 5;
            flyerActive = 6;
            walkerActive = 5;
            hopperActive = 5;
            critterActive = 5;
            coinActive = 5;
            boss.setVisible(true);
            boss.reset();
            enemyBulletActive = 5;
            enemiesRemaining++;
        }

        /* Reset and activate entities */
        for (int i = 0; i < enemyBulletCount; i++) enemyBullets[i].resetPosition();
        for (int i = 0; i < coinCount; i++) {
            coins[i].resetPosition();
            coins[i].setVisible(false);
        }
        for (int i = 0; i < crawlerActive; i++) {
            crawlers[i].setVisible(true);
            crawlers[i].reset();
            // Only ducks add to enemiesRemaining. Example: level 3 needs 3 ducks plus the boss, so
            // enemiesRemaining is 4.
            enemiesRemaining++;
        }
        for (int i = 0; i < walkerActive; i++) {
            walkers[i].setVisible(true);
            walkers[i].reset();
        }
        for (int i = 0; i < hopperActive; i++) {
            // Hoppers are reset but kept hidden; they appear only when their paired walker reports
            // state 3.
            hoppers[i].setVisible(false);
            hoppers[i].reset();
        }
        for (int i = 0; i < flyerActive; i++) {
            flyers[i].setVisible(true);
            flyers[i].reset();
        }
        for (int i = 0; i < critterActive; i++) {
            critters[i].setVisible(true);
            critters[i].reset();
        }
    }

    // ═══════════════════════════════════════════════════
    // PLAYER STATS AND ACTIONS
    // ═══════════════════════════════════════════════════

    /**
     * Applies damage to the player. Halts gameplay if lives reach 0.
     *
     * @param amount Damage amount
     */
    void damagePlayer(int amount) {
        player.loseLife(amount);
        // lives is synced from the player after the damage, so this is the only place where a hit
        // can end the game.
        if (player.lives <= 0) waiting = true;
        lives = player.lives;
        playerHealth = player.hp;
    }

    /**
     * Fires a volley of player bullets from the player's position.
     * Spreads bullets horizontally if multiple shots per fire.
     */
    void fireShot() {
        int i;
        int spreadX = 0;
        int fired = 0;
        // The first free slots are used, up to shotsPerFire shots. The x spread grows with the
        // slot index: slots 0, 1 and 2 get offsets 0, 0 and 3. If every slot is busy, nothing
        // fires.
        for (i = 0; i < bulletSlots; i++) {
            if (!bullets[i].isVisible()) {
                bullets[i].setVisible(true);
                bullets[i].placeAt(player.getRefPixelX() + spreadX, player.getRefPixelY() + i, 0, shotSpeed + i);
                spreadX += i * 3;
                fired++;
                if (fired >= shotsPerFire) break;
            }
        }
    }

    /**
     * Configures shot parameters based on the sound choice and difficulty.
     *
     * @param soundChoice Sound choice
     * @param diffLevel Difficulty, used by applyDifficulty
     * @param speed Player movement speed (at least 1)
     * @param bulletSpeed Base fall speed of bullets (at least 1)
     * @param bulletsPerShot Number of bullets per shot action
     */
    void configureShots(int soundChoice, int diffLevel, int speed, int bulletSpeed, int bulletsPerShot) {
        sound = soundChoice;
        difficulty = diffLevel;
        if (speed < 1) speed = 1;
        player.speedX = speed;
        shotsPerFire = bulletsPerShot;
        // A request above the pool size of 5 falls back to a single shot instead of being capped
        // at 5. Zero or negative values are stored as they are.
        if (shotsPerFire > bulletCount) shotsPerFire = 1;
        shotSpeed = bulletSpeed;
        if (shotSpeed < 1) shotSpeed = 1;
    }

    /**
     * Processes player movement input. Updates direction and scrolls view.
     *
     * @param direction Movement direction: 1=UP, 2=DOWN, 3=LEFT, 4=RIGHT, 5=FIRE
     */
    void handleMove(int direction) {
        int dx = 0;
        int dy = 0;
        switch (direction) {
            case 1:  // UP
                dy = -4;
                player.turn(direction);
                break;
            case 2:  // DOWN
                dy = 4;
                player.turn(direction);
                break;
            case 3:  // LEFT
                dx = -4;
                player.turn(direction);
                break;
            case 4:  // RIGHT
                dx = 4;
                player.turn(direction);
                break;
            case 5:  // SHOOT
                fireShot();
                break;
            default:
                break;
        }
        if (dx != 0 || dy != 0) {
            /* Scroll the view window within the map bounds */
            if (viewX + dx <= mapWidth - viewWidth && viewX + dx >= 0) {
                viewX += dx;
                setViewWindow(viewX, viewY, viewWidth, viewHeight);
            }
            if (viewY + dy <= mapHeight - viewHeight && viewY + dy >= 0) {
                viewY += dy;
                setViewWindow(viewX, viewY, viewWidth, viewHeight);
            }
        }
    }

    // ═══════════════════════════════════════════════════
    // COLLISION DETECTION — Enemy types
    // ═══════════════════════════════════════════════════

    /**
     * Checks collisions between duck crawlers and all active bullets/player.
     * Updates health, score, and spawns debris on hits.
     *
     * @param deltaTime Frame time (for update)
     */
    void collideCrawlers(int deltaTime) {
        for (int i = 0; i < crawlerActive; i++) {
            if (!crawlers[i].isVisible()) continue;
            crawlers[i].update(deltaTime, scrollOffset);
            // The true argument asks for pixel-level collision, unlike the bounding-box checks
            // used for the boss and its bullets.
            for (int j = 0; j < bulletSlots; j++) {
                /* Player bullet hits crawler */
                if (bullets[j].isVisible() && crawlers[i].collidesWith(bullets[j], true)) {
                    if (crawlers[i].applyDamage(20)) enemiesRemaining--;
                    score++;
                    bullets[j].setVisible(false);
                    spawnRightShot(crawlers[i].getX() + 10, crawlers[i].getY());
                }
            }
            /* Crawler sprite hits player */
            if (player.isVisible() && crawlers[i].collidesWith(player, true)) {
                damagePlayer(4);
                spawnRightShot(player.getX() + 10, player.getY());
            }
        }
    }

    /**
     * Checks collisions of panda walkers with the player and bullets,
     * and of the flyer at the same index with coins.
     * Handles hopper spawning.
     *
     * @param deltaTime Frame time
     */
    void collideWalkers(int deltaTime) {
        int i;
        int j;
        for (i = 0; i < walkerActive; i++) {
            if (!walkers[i].isVisible()) continue;
            walkers[i].update(deltaTime, scrollOffset);
            /* Walker hits player → spawn hopper */
            if (player.isVisible() && walkers[i].collidesWith(player, true)) {
                // A return value of 3 means the walker releases its paired hopper (same index).
                // This requires hopperCount to be at least walkerCount.
                int hit = walkers[i].attackA(1);
                if (hit == 3) {
                    score++;
                    hoppers[i].reset();
                    hoppers[i].setVisible(true);
                }
            }
            /* Player bullet hits walker */
            for (j = 0; j < bulletSlots; j++) {
                if (bullets[j].isVisible() && walkers[i].collidesWith(bullets[j], true)) {
                    int state = walkers[i].attackB(1);
                    if (state == 1) score += 2;
                    if (state == 3) {
                        hoppers[i].reset();
                        hoppers[i].setVisible(true);
                        score += 2;
                    }
                    bullets[j].setVisible(false);
                    spawnLeftShot(walkers[i].getX() + 10, walkers[i].getY());
                }
            }
            /* Coin hits flower (reduces score) */
            for (j = 0; j < coinActive; j++) {
                // This checks flyers[i] using the walker's index. It only reaches flyers 0 to
                // walkerActive-1, and it runs again in collideFlyers, so a coin here can be used
                // up before that check.
                if (coins[j].isVisible() && flyers[i].collidesWith(coins[j], true)) {
                    flyers[i].countDown(1);
                    score--;
                    if (score < 0) score = 0;
                    coins[j].setVisible(false);
                    spawnRightShot(flyers[i].getX() + 10, flyers[i].getY());
                }
            }
        }
    }

    /**
     * Checks collisions between animated flower hoppers and all attackers.
     *
     * @param deltaTime Frame time
     */
    void collideHoppers(int deltaTime) {
        int i;
        int j;
        for (i = 0; i < hopperActive; i++) {
            if (!hoppers[i].isVisible()) continue;
            hoppers[i].update(deltaTime, scrollOffset);
            // A hopper that rises above y = 50 is recycled and gives 4 points.
            if (hoppers[i].getY() < 50) {
                hoppers[i].setVisible(false);
                hoppers[i].reset();
                score += 4;
            }
            /* Player bullet hits hopper */
            for (j = 0; j < bulletSlots; j++) {
                if (bullets[j].isVisible() && hoppers[i].collidesWith(bullets[j], true)) {
                    if (hoppers[i].nextStage(1) == 5) {
                        score += 3;
                        walkers[i].retreat();
                    }
                    bullets[j].setVisible(false);
                    // The debris is placed at the paired walker, not at the hopper that was hit.
                    spawnLeftShot(walkers[i].getX() + 10, walkers[i].getY());
                }
            }
            /* Coin hits hopper */
            for (j = 0; j < coinActive; j++) {
                if (coins[j].isVisible() && hoppers[i].collidesWith(coins[j], true)) {
                    hoppers[i].applyDamage(6);
                    coins[j].setVisible(false);
                    spawnRightShot(hoppers[i].getX() + 10, hoppers[i].getY());
                }
            }
        }
    }

    /**
     * Checks collisions between sakura flyers and player/bullets/coins.
     *
     * @param deltaTime Frame time
     */
    void collideFlyers(int deltaTime) {
        int i;
        int j;
        for (i = 0; i < flyerActive; i++) {
            if (!flyers[i].isVisible()) continue;
            flyers[i].tick(deltaTime, scrollOffset);
            /* Flower hits player → advance state */
            if (player.isVisible() && flyers[i].collidesWith(player, true)) {
                flyers[i].nextStage(1);
            }
            /* Player bullet hits flower → advance to next state */
            for (j = 0; j < bulletSlots; j++) {
                if (bullets[j].isVisible() && flyers[i].collidesWith(bullets[j], true)) {
                    if (flyers[i].advanceToBloom(1) == 5) {
                        score += 5;
                    }
                    bullets[j].setVisible(false);
                    spawnLeftShot(flyers[i].getX() + 10, flyers[i].getY());
                }
            }
            /* Coin hits flower */
            for (j = 0; j < coinActive; j++) {
                if (coins[j].isVisible() && flyers[i].collidesWith(coins[j], true)) {
                    flyers[i].countDown(1);
                    coins[j].setVisible(false);
                    spawnRightShot(flyers[i].getX() + 10, flyers[i].getY());
                }
            }
        }
    }

    /**
     * Updates cloud critters and spawns coins.
     *
     * @param deltaTime Frame time
     */
    void updateCritters(int deltaTime) {
        int i;
        for (i = 0; i < critterActive; i++) {
            if (!critters[i].isVisible()) continue;
            critters[i].animate(deltaTime, scrollOffset);
            spawnCoin(critters[i].getRefPixelX(), critters[i].getRefPixelY());
        }
    }

    /**
     * Updates all active coins and checks player collision.
     *
     * @param deltaTime Frame time
     */
    void updateCoins(int deltaTime) {
        int i;
        for (i = 0; i < coinActive; i++) {
            if (!coins[i].isVisible()) continue;
            // Coins move with a fixed offset of 1 instead of scrollOffset. When one touches the
            // player it is used up and costs 2 damage.
            coins[i].animate(deltaTime, 1);
            if (coins[i].collidesWith(player, true)) {
                coins[i].setVisible(false);
                damagePlayer(2);
            }
        }
    }

    // ═══════════════════════════════════════════════════
    // PROJECTILE SPAWNING
    // ═══════════════════════════════════════════════════

    /**
     * Randomly spawns coins in free slots at the given location.
     *
     * @param originX X position of spawn source
     * @param originY Y position of spawn source
     */
    void spawnCoin(int originX, int originY) {
        for (int i = 0; i < coinActive; i++) {
            // Each free coin slot has about a 1 in 10 chance per critter per frame. Each slot is
            // offset 10 px per index, so several coins can appear at once.
            if (!coins[i].isVisible() && ((random.nextInt() >>> 1) % 10) == 4) {
                coins[i].setVisible(true);
                coins[i].placeAt(originX + i * 10, originY, 1, 2);
            }
        }
    }

    /**
     * Places the first leftShots debris sprite at the given location.
     *
     * @param originX X position
     * @param originY Y position
     * @return 1 if spawned, 0 if no slot is active
     */
    int spawnLeftShot(int originX, int originY) {
        // Only slot 0 is ever used: each new debris moves the same sprite. The second pool slot
        // stays hidden.
        int i = 0;
        if (i < leftShotActive) {
            leftShots[i].placeAt(originX + i * 2, originY, 1, 2);
            leftShots[i].setVisible(true);
            return 1;
        }
        return 0;
    }

    /**
     * Places the first rightShots debris sprite at the given location.
     *
     * @param originX X position
     * @param originY Y position
     * @return 1 if spawned, 0 if no slot is active
     */
    int spawnRightShot(int originX, int originY) {
        // The same single-slot behaviour as spawnLeftShot: a new hit moves the debris already on
        // screen.
        int i = 0;
        if (i < rightShotActive) {
            rightShots[i].placeAt(originX + i * 2, originY, 1, 2);
            rightShots[i].setVisible(true);
            return 1;
        }
        return 0;
    }

}
