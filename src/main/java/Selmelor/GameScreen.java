/*
 * Runs the game's frame loop on its own thread: each pass reads the keypad, turns keys into moves
 * for a GameScene, redraws the screen, updates the scene and sleeps for the frame delay. start2
 * shows the canvas and starts the thread, and the loop ends once paused is set. The loop watches
 * the scene's waiting flag and level and turns their changes into text lines held in static
 * fields, which drawGame scrolls up and off the screen. The background colour follows the level
 * and a slow red cycle, and a top bar shows lives, score, countdown and a health strip.
 */
package Selmelor;

import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

public class GameScreen extends GameCanvas implements Runnable {

    private Display display;
    Graphics screenGraphics;
    Selmelor_2 midlet;
    GameScene logic;
    /**
     * Set on the first start2 so the two images are loaded only once.
     */
    private boolean loaded = false;
    /**
     * True between games; a FIRE press starts a game only while this and canStart are both true.
     */
    private boolean idle = true;
    static Random random = new Random();
    static int clipX, clipY, clipWidth, clipHeight, fontHeight;
    static Font font;
    static int timeWidth;
    /**
     * Counts frames down to the next slow tick; from 3 the first slow tick comes on the fourth
     * frame, and after a reset to 50 it counts down to -1, so later ticks are 51 frames apart.
     */
    static int tickCounter = 3;
    private boolean paused = true;
    static boolean canvasOk = true;
    static boolean showHelp = false, showFps = true;
    /**
     * Counted down once a frame and passed to the scene's update; below zero it wraps to 70000.
     */
    int initialTime = 1900,
            lastTime = initialTime,
            timer = lastTime;
    boolean metricsReady;
    static String sampleTime = "10:20";
    String sampleTimeCopy = sampleTime;
    protected Image logoImage;
    protected Image lifeImage;
    /**
     * Life icons are drawn from x = 14, one every 11 pixels, so the third sits at x = 36.
     */
    int lifeX = 14, lifeY = 2, lifeSpacing = 11, iconSize = 11;
    int lives = 3;
    static int bgGreen = 150, bgBlue = 200;
    int bgRed = 180, barMax = 100, barWidth = 200, bgRedStep = 1, barStep = 1;
    int lifeCount = 1;
    int spareCounter = 0, spareLimit = 30;
    static boolean spareFlag = false;
    /**
     * Up to 14 queued text lines; messageCount is how many slots are filled and messageIndex is
     * the line now sliding off to the left.
     */
    static String[] messages = new String[15];
    static int messageCount = 0, messageIndex = 0;
    static boolean messagesVisible = false;
    static int textX = 0;
    /**
     * Top y of the first visible message line.
     */
    static int scrollY = 50;
    static int lineY = 0;
    static int lineHeight = 20;
    static int scrollOffsetX = 0;
    int level = 0;
    int lastLevel = 0;
    boolean canStart = true;
    public int language = 0,
            sound = 0,
            difficulty = 0,
            frameDelay = 33,
            fairySpeed = 1,
            magicSpeed = 1,
            magicCount = 2;
    // =============== constructor

    public GameScreen(Selmelor_2 midlet, Display display) {
        super(false);
        this.display = display;
        this.midlet = midlet;
    }
    // =============start thread:must be called

    void start2() {
        // A failed image load is only logged, and the image fields stay unset.
        if (!loaded) {
            loaded = true;
            try {
                lifeImage = Image.createImage("/TiCha.png");
                logoImage = Image.createImage("/WabyankoDesignsLogox120.png");
            } catch (IOException ioe) {
                System.err.println("Failed Load 1_Img");
            }
        }
        display.setCurrent(this);
        paused = false;
        // Each call starts a new thread; resume only clears the flag and does not start one.
        new Thread(this).start();
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    public void run() {
        screenGraphics = getGraphics();
        clipX = screenGraphics.getClipX();
        clipY = screenGraphics.getClipY();
        clipWidth = screenGraphics.getClipWidth();
        // The height comes from the canvas, not from the clip.
        clipHeight = getHeight();

        // The scene is built only once, so a later start2 reuses it; if it cannot be built, an
        // error screen is drawn.
        if (logic == null) {
            drawLoading(screenGraphics);
            try {
                logic = new GameScene(clipX, clipY, clipWidth, clipHeight);
            } catch (Exception err) {
                drawError(screenGraphics, "2_Manager KO");
                System.out.println("KO Canvas_001");
            }
        }
        // Reading the key states once clears presses latched before the loop, so they are not
        // taken as moves.
        pollKeys(); // first call (init keyState var)
        while (!paused) {
            handleInput(); // keys are captured and passed to the game logic
            timer--;
            if (timer < 0) {
                timer = 70000;
            }
            drawGame(screenGraphics);
            logic.update(timer);
            // ============= Levels
            if (!idle && logic.waiting) {
                idle = true;
                clearMessages();
                addMessage("GAME OVER");
                addMessage("Score: " + logic.score);
                addMessage("Level: " + logic.level);
                midlet.addScore(logic.score, logic.level);
            } else if (logic.level != lastLevel) {
                level = lastLevel = logic.level;
                clearMessages();
                addMessage("");
                switch (level) {
                    case 1:
                        addMessage(" 1- Sakura season");
                        bgBlue = 200;
                        break;
                    case 2:
                        addMessage(" 2- Snowing");
                        bgBlue = 180;
                        break;
                    case 3:
                        addMessage(" 3- Panda ball");
                        bgBlue = 160;
                        break;
                    case 4:
                        addMessage(" 4- Metamorphose");
                        bgBlue = 140;
                        break;
                    case 5:
                        addMessage(" 5- Ahlem Dream");
                        bgBlue = 120;
                        break;
                    case 6:
                        addMessage(" 6- Sakura season");
                        bgBlue = 100;
                        break;
                    case 7:
                        addMessage(" 7- Sakura season");
                        bgBlue = 200;
                        break;
                    case 8:
                        addMessage(" 8- Sakura season");
                        bgBlue = 200;
                        break;
                    case 9:
                        addMessage(" 9- Sakura season");
                        bgBlue = 200;
                        break;
                    case 10:
                        addMessage("10- Sakura season");
                        bgBlue = 200;
                        break;
                }
                addMessage("");
            }
            // slower periodic work, every 50 frames
            tickCounter--;
            // Slow tick: it refreshes the settings view, copies the lives from the scene, steps
            // the red and re-arms canStart. Because canStart is set only here, FIRE after a game
            // over starts a new game only after the next slow tick.
            if (tickCounter < 0) {
                midlet.showSettings();
                tickCounter = 50;
                lives = logic.lives;
                bgRed += bgRedStep;
                // The red bounces between 0 and 255: at 254 with step 1 it becomes 255, is clamped
                // and the step turns to -1.
                if (bgRed <= 0) {
                    bgRed = 0;
                    bgRedStep = 1;
                } else if (bgRed >= 255) {
                    bgRed = 255;
                    bgRedStep = -1;
                }
                if (idle) {
                    canStart = true;
                }
            }
            try {
                // With the default 33 ms the loop runs a little under 30 frames a second, since
                // drawing time adds to the sleep.
                Thread.sleep(frameDelay);
            } catch (InterruptedException e) {
            }
        }
    } // END OF THREAD

    void pollKeys() {
        getKeyStates();
    }

    public void drawLoading(Graphics g) {
        // metricsReady is not set here, so drawGame measures the font again on its first frame,
        // with a different sample string for timeWidth.
        if (!metricsReady) {
            clipX = g.getClipX();
            clipY = g.getClipY();
            clipWidth = g.getClipWidth();
            clipHeight = getHeight();
            font = g.getFont();
            fontHeight = font.getHeight();
            timeWidth = font.stringWidth("11:00");
        }
        g.setColor(0xFFFFFF);
        g.fillRect(clipX, clipY, clipWidth, clipHeight);


        g.setColor(0x000000);

        g.drawString("Blossom Pixel Studio", 2, 10, Graphics.TOP | Graphics.LEFT);

        g.drawString("wap.blossom-pixel.example", 2, 30, Graphics.TOP | Graphics.LEFT);

        g.drawString("Loading the Game", 2, 50, Graphics.TOP | Graphics.LEFT);

        // Places the left edge 60 pixels left of centre, which centres a 120-pixel-wide image.
        g.drawImage(logoImage, clipWidth / 2 - 60, 70, Graphics.TOP | Graphics.LEFT);

        flushGraphics();
    }

    public void drawGame(Graphics g) {
        int count = 0;
        if (!metricsReady) {
            clipX = g.getClipX();
            clipY = g.getClipY();
            clipWidth = g.getClipWidth();
            clipHeight = getHeight();
            font = g.getFont();
            fontHeight = font.getHeight();
            timeWidth = font.stringWidth(sampleTime);
            metricsReady = true;
        }
        g.setColor(bgRed, bgGreen, bgBlue);
        g.fillRect(clipX, clipY, clipWidth, clipHeight);

        try {
            if (logic != null) {
                // The scene draws over the background; if it throws, the screen is replaced by the
                // error text, but the loop carries on.
                logic.render(g);
            } // 1st draw logic 
        } catch (Exception e) {
            drawException(g, e);
        }
        // ===== levels messages====
        if (messagesVisible) {
            // The block rises 4 pixels a frame until its top line is above y 20, then that line
            // slides left. Once it has gone, the next line becomes the top at y 40 and rises for
            // five frames to y 20 and a sixth to y 16 before it slides in turn.
            if (scrollY < 20) {
                // From 0, a line needs 38 frames to pass -150, since 0 - 4 * 38 = -152.
                scrollOffsetX -=  4;
                if (scrollOffsetX < -150)
                {
                    scrollOffsetX = 2;
                    scrollY = 20 + lineHeight;
                    messageIndex++;
                    // After the last line the block is hidden and moved back near the bottom,
                    // ready for the next set.
                    if (messageIndex >= messageCount) {
                        messageIndex = 0;
                        messagesVisible = false;
                        scrollY = clipHeight - 30;
                    }
                }
            } else {
                scrollY -= 4;
            }


            lineY = scrollY;
            g.setColor(0x000000);
            g.setFont(font);
            // Only the top line uses the sliding offset; the rest sit at x = 2. Setting i to 99
            // ends the loop once the next line would start below clipHeight - 20.
            for (int i = messageIndex; i < messageCount; i++) {
                if (i == messageIndex) {
                    textX = scrollOffsetX;
                } else {
                    textX = 2;
                }
                g.drawString(messages[i], textX, lineY, Graphics.TOP | Graphics.LEFT);
                lineY += lineHeight;
                //-- skip if outside of clip area ------
                if (lineY > clipHeight - 20) {
                    i = 99;
                }
            }
        }
        g.setColor(0x111111);
        // The count is the lives copied at the last slow tick.
        for (int i = 0; i < lives; i++) {
            g.drawImage(lifeImage, lifeX + (i * lifeSpacing), lifeY, Graphics.TOP | Graphics.LEFT);
        }
        // score
        g.drawString(String.valueOf(logic.score), clipWidth / 2 - 30, 1, Graphics.TOP | Graphics.LEFT);
        g.drawString("TIME " + logic.countdown, (clipWidth / 3) * 2, 1, Graphics.TOP | Graphics.LEFT);
        g.setColor(0xDD0000);
        // A 50-pixel red strip is covered by playerHealth / 2 pixels, so health 100 fills it and
        // health 60 covers 30 pixels.
        g.fillRect(10, 1, 50, 2);
        g.setColor(0x99DDDD);
        g.fillRect(10, 1, (logic.playerHealth / 2), 2);
        flushGraphics();
    } // END OF GAME GRAPHICS
    // =============== KEY METHODS
    // =================== KEY EVENTS TO GAME

    public void handleInput() {

        // Only one key counts per frame, tested in the order up, down, left, right, fire.
        int keyState = getKeyStates();
        if ((keyState & UP_PRESSED) != 0) {
            logic.handleMove(1);
        } else if ((keyState & DOWN_PRESSED) != 0) {
            logic.handleMove(2);
        } else if ((keyState & LEFT_PRESSED) != 0) {
            logic.handleMove(3);
        } else if ((keyState & RIGHT_PRESSED) != 0) {
            logic.handleMove(4);
        } else if ((keyState & FIRE_PRESSED) != 0) {
            // When idle, fire starts a game at the level chosen by magic word (level 1 when none)
            // instead of being sent to the logic as move 5.
            if (idle && canStart) {
                canStart = false;
                // Starts at the stored level index, or at level 1 when that index is below 1.
                logic.resetLevel(Math.max(1, midlet.myScoreDataBase.LastIndex));
                idle = false;
            } else {
                logic.handleMove(5);
            }
        }
    }

    void configure(int language, int sound, int difficulty, int frameDelay, int fairySpeed, int magicSpeed, int magicCount) {
        this.language = language;
        this.sound = sound;
        this.difficulty = difficulty;
        this.frameDelay = frameDelay;
        // Delays under 20 ms are raised to 20.
        if (this.frameDelay < 20) {
            this.frameDelay = 20;
        }
        this.fairySpeed = fairySpeed;
        this.magicSpeed = magicSpeed;
        this.magicCount = magicCount;
        // The language and the frame delay stay on this screen; the rest go to the game logic.
        logic.configureShots(sound, difficulty, fairySpeed, magicSpeed, magicCount);
    }

    static void clearMessages() {
        messageCount = 0;
        messageIndex = 0;
        // The block starts 30 pixels above the bottom, so it scrolls up into view.
        scrollY = clipHeight - 30;
        scrollOffsetX = 0;
    }

    static void addMessage(String message) {
        // When a fifteenth line is added, the queue restarts with it as the only line, and the
        // lines before it are lost.
        messageCount++;
        if (messageCount >= messages.length) {
            messageCount = 1;
            messageIndex = 0;
            scrollY = clipHeight - 25;
            scrollOffsetX = 0;
        }
        messages[messageCount - 1] = message;
        messagesVisible = true;
    }

    void drawException(Graphics g, Exception e) {
        //-------------------------------- Exception messages
        if (e.getMessage() == null) {
            drawError(g, e.getClass().getName());
        } else {
            drawError(g, e.getClass().getName() + ":canvas:" + e.getMessage());
        }
    }

    void drawError(Graphics g, String description) {
        g.setColor(0xffffff);
        g.fillRect(clipX, clipY, clipWidth, clipHeight);
        // Needs the font that drawLoading or drawGame measured; the text is centred by the
        // description's width.
        int width = font.stringWidth(description);
        g.setColor(0xEE44DD);
        g.setFont(font);
        g.drawString("Ko=CANV:" + description,
                (clipWidth - width) / 2,
                (clipHeight - fontHeight) / 2, Graphics.TOP | Graphics.LEFT);
        canvasOk = false;
    }

}
