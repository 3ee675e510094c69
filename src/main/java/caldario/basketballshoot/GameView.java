/*
 * Runs a basketball shooting game drawn on a Canvas, laid out on a 480x320 design grid that
 * getScaleX/getScaleY stretch to the screen. TouchEvent first hit-tests the buttons through
 * isSelectedBtn, then either switches the shared GAME_PARAMETER.gnGameMode or, during play,
 * records an aim point and launches a ball when the finger lifts. GameDraw runs once per frame and
 * draws the screen for the current mode, animating transitions with rSettingRect. During play,
 * OnPlayDraw starts a one-second countdown on mTimer at the first shot and steps every Ball
 * through gravity, bounces and hoop hits, scoring goals. When time runs out, results go into a
 * ranked table kept in SharedPreferences under numbered keys.
 */
package caldario.basketballshoot;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class GameView {
    /**
     * Never assigned in this class, so it must be set from outside before the first shot, because
     * OnPlayDraw schedules the countdown on it.
     */
    public Timer mTimer;
    /**
     * Non-null only while a countdown task is scheduled. OnPlayDraw checks it so that only one
     * task runs at a time, and stopDisplayTimer cancels it and sets it back to null.
     */
    private TimerTask mTimerTask;
    public String mTime_Text;
    public String mScore_Text;
    /**
     * Seconds left in the round. The timer thread decrements it, and both drawing and button
     * hit-testing read it; mTime == 0 is what enables the time's-up and Play Again buttons.
     */
    int mTime;
    int mScore;
    private Context mcontext;
    private Resources mRes;
    /**
     * Replaced by each canvas passed to GameDraw, so that isSelectedBtn can draw the pressed back
     * button onto the most recent frame's canvas.
     */
    private Canvas mCanvas = new Canvas();
    /**
     * Balls in flight. The list is created only in restart(), so restart must run before the first
     * ball is launched.
     */
    private ArrayList<Ball> m_aryBallObj;
    /**
     * Launch point of the next ball, copied from mPtrand while aiming; SetBallObject uses it as
     * the ball's start position.
     */
    private PointF mPtBallStart = new PointF();
    /**
     * Aim point with y measured upward from the bottom of the screen, not downward from the top
     * like touch and Canvas coordinates.
     */
    private PointF mPt = new PointF();
    /**
     * Spawn spot chosen by initBallStart, in screen pixels with y measured upward.
     */
    private PointF mPtrand = new PointF();
    /**
     * True while a finger is down or moving, which makes OnPlayDraw draw the aim target and the
     * trajectory preview.
     */
    private boolean gnTouchFlag = false;
    /**
     * Set at the first release and never cleared during a round, so balls keep being stepped after
     * the first shot.
     */
    private boolean gnStartFlag = false;
    /**
     * One-shot request: drawBallMove creates exactly one Ball for it and then clears it.
     */
    private boolean gnObjectAddFlag = false;
    private float m_rScaleX;
    private float m_rScaleY;
    /**
     * 0 keeps the spawn spot at design point (250,120); 1 places it using the random factors drawn
     * at the last release.
     */
    int nStartState = 0;
    /**
     * Uniform values in [0,1) drawn when the finger lifts; initBallStart maps them to the next
     * spawn spot.
     */
    double mrndDx;
    double mrndDy;
    /**
     * Balls launched this round. Reaching 1 starts the countdown, and the count is the divisor of
     * accuracy.
     */
    int mShutCount;
    int mGoalCount;
    private Paint mPaint, mTrackPaint;
    /**
     * Reused destination rectangles, so each draw call overwrites the previous bounds instead of
     * allocating new ones.
     */
    Rect mDst = new Rect();
    Rect mDstBall = new Rect();
    private Bitmap mSetting_Ground_Image;
    private Bitmap mScore_Ground_Image;
    private Bitmap mPlay_ground;
    private Bitmap mBackToMenu;
    private Bitmap mBackToMenu_;
    private Bitmap mBall;
    private Bitmap mBallStart;
    private Bitmap mBallShadow;
    private Bitmap mBasket;
    private Bitmap mBoard;
    private Bitmap mSound;
    private Bitmap mVibration;
    private Bitmap mEnable;
    private Bitmap mDisable;
    private Bitmap mBackboard;
    private Bitmap mPlayAgain_1;
    private Bitmap mPlayAgain_0;
    private Bitmap mMenuImage;
    private Bitmap mBlackImg;
    private Bitmap mTimesup_1;
    private Bitmap mTimesup_0;
    private Bitmap mTarget;
    private Bitmap mX2;
    private Bitmap mX3;
    private Bitmap mYehaa;
    private Bitmap mWow;

    private Rect mBackToMenuRect;
    private Rect mSoundRect;
    private Rect mVibrationRect;
    private Rect mPlayAgainRect;
    private Rect mTimesupRect;

    /**
     * nSettingflag marks the end of the first transition stage and nPlaygroundflag the end of the
     * second; both return to false on restart.
     */
    boolean nSettingflag;
    boolean nPlaygroundflag;
    /**
     * Transition progress, advanced by 0.1 per drawn frame toward 1, so each animated stage lasts
     * about ten frames.
     */
    float rSettingRect;
    /**
     * Spin of the flying ball as a fraction of a full turn, shared by all balls and wrapped back
     * to 0 when it reaches 1.
     */
    private float rRotate;

    private MediaPlayer mAirhornWave, mCanastaWave, mCleanWave, mPipWave, mTableroWave, mYehaaWave;


    /**
     * Scale factors map the 480x320 design grid to the screen; for example, on a 720x480 screen
     * both factors would be 1.5.
     */
    public GameView(Context context, float rScaleX, float rScaleY, int nGameMode) {
        DrawActivity.m_Val_Ad = 1;
        // Must come before LoadResource, which builds the button rectangles with
        // getScaleX/getScaleY; with the default scale of 0, every rectangle would collapse to zero
        // size.
        setScaleDelta(rScaleX, rScaleY);
        mcontext = context;
        mRes = context.getResources();
        LoadResource();
        mPaint = new Paint();

        // Filtering smooths bitmaps stretched by drawBitmaps, while anti-aliasing stays off for
        // edges.
        mPaint.setFilterBitmap(true);
        mPaint.setAntiAlias(false);

        mTrackPaint = new Paint();
        // 0x88 alpha makes the trajectory preview a half-transparent gray, 2 pixels wide.
        mTrackPaint.setColor(0x88888888);
        mTrackPaint.setStyle(Paint.Style.STROKE);
        mTrackPaint.setStrokeWidth(2);

        mAirhornWave = MediaPlayer.create(context, R.raw.airhorn);
        mCanastaWave = MediaPlayer.create(context, R.raw.canasta);
        mCleanWave = MediaPlayer.create(context, R.raw.clean);
        mPipWave = MediaPlayer.create(context, R.raw.pip);
        mTableroWave = MediaPlayer.create(context, R.raw.tablero);
        mYehaaWave = MediaPlayer.create(context, R.raw.yehaa);

        // Fills GAME_PARAMETER.gnPlayer_Number and, when entries exist, the globals of entry 1
        // from the stored table.
        loadGameScore(1);


    }

    /**
     * Resets only per-round state. mTime and mScore are reset by the TouchEvent callers, and the
     * countdown task is stopped separately through stopDisplayTimer.
     */
    public void restart() {
        gnTouchFlag = false;
        gnStartFlag = false;
        gnObjectAddFlag = false;
        nStartState = 0;
        mrndDx = 0.0;
        mrndDy = 0.0;
        mShutCount = 0;
        mGoalCount = 0;
        if (m_aryBallObj == null)
            m_aryBallObj = new ArrayList<Ball>();
        m_aryBallObj.clear();
        nSettingflag = false;
        nPlaygroundflag = false;
        rSettingRect = 0.0f;
        rRotate = 0.0f;
    }

    /**
     * Returns true when the touch was used for a screen change and false when it was handled as
     * gameplay aiming.
     */
    public boolean TouchEvent(MotionEvent event) {
        boolean bRet = true;
        int nX = (int) event.getX();
        int nY = (int) event.getY();
        // Runs first, because a button hit can switch gnGameMode, and the branches below then act
        // on that new mode within the same event.
        isSelectedBtn(nX, nY);
        // Back to menu: returns to the menu state with a full time allowance and no score, and
        // clears the round state.
        if (GAME_PARAMETER.gnGameMode == GAME_MODE_CONSTANT.Game_To_Menu) {
            GAME_PARAMETER.gnGameState = GAME_MODE_CONSTANT.GS_MENU;
            GAME_PARAMETER.gnGameMode = 0;
            GAME_PARAMETER.gnDialogMode = 1;
            mTime = GAME_MODE_CONSTANT.gnGameTime;
            GAME_PARAMETER.gnPlayerCreaseMode = 0;
            mScore = 0;
            gnTouchFlag = false;
            gnStartFlag = false;
            nStartState = 0;
            this.restart();

        } else if (GAME_PARAMETER.gnGameMode == GAME_MODE_CONSTANT.Game_Timesup) {
            // touches on the result screen are handled by isSelectedBtn only

        } else if (GAME_PARAMETER.gnGameMode == GAME_MODE_CONSTANT.Game_reReplay) {
            GAME_PARAMETER.gnGameState = GAME_MODE_CONSTANT.GS_GAMESTART;
            GAME_PARAMETER.gnGameMode = GAME_MODE_CONSTANT.Game_Play;
            GAME_PARAMETER.gnDialogMode = 1;
            mTime = GAME_MODE_CONSTANT.gnGameTime;
            GAME_PARAMETER.gnPlayerCreaseMode = 0;
            mScore = 0;
            gnTouchFlag = false;
            gnStartFlag = false;
            nStartState = 0;
            this.restart();

        }
        //down or move
        else {
            // While the finger is down or moving, the aim point follows it and the preview is
            // drawn.
            if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
                mPt.x = nX;
                // Flips y so that it grows upward; for example, at scale 1.5 a touch at y=120
                // gives mPt.y = 480 - 120 = 360.
                mPt.y = getScaleY(320) - nY;
                gnTouchFlag = true;
            }

            //BALL START
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // Release launches a shot. gnObjectAddFlag makes the next drawBallMove spawn one
                // ball from mPtBallStart, which still holds the spot used while aiming. The new
                // random values then move the spawn marker for the next shot, because
                // drawTargetMove, which copies mPtrand into mPtBallStart, no longer runs after
                // release.
                gnStartFlag = true;
                gnTouchFlag = false;
                nStartState = 1;
                gnObjectAddFlag = true;
                mrndDx = Math.random();
                mrndDy = Math.random();
            }
            // Gameplay touches report false to the caller.
            bRet = false;
        }

        return bRet;
    }

    /**
     * Uses Rect.contains, which includes the left and top edges but excludes the right and bottom
     * edges.
     */
    public boolean rectContainsPointer(Rect rect, int x, int y) {
        return rect.contains(x, y);
    }

    /**
     * The checks are independent ifs, not else-ifs, so one touch can pass several of them. The
     * Play Again test comes before the time's-up test on purpose: the Play Again rectangle
     * (150,200)-(350,300) lies inside the time's-up rectangle (100,150)-(400,300). A tap there
     * switches to Game_reReplay first, and the later test then refuses to switch back because the
     * mode is already Game_reReplay.
     */
    public void isSelectedBtn(int x, int y) {
        if (rectContainsPointer(mBackToMenuRect, x, y)) {
            // Shows the pressed button image immediately, then stops the countdown so it cannot
            // keep ticking while the menu is shown.
            drawBitmaps(mCanvas, mBackToMenu_, getScaleX(5), getScaleY(5), 60, 40);
            GAME_PARAMETER.gnGameMode = GAME_MODE_CONSTANT.Game_To_Menu;
            stopDisplayTimer();
        }
        // The sound and vibration toggles react only on the settings screen; each tap flips the
        // option between 1 and 0 and marks the game state as GS_OPTION.
        if (rectContainsPointer(mSoundRect, x, y) && GAME_PARAMETER.gnGameMode == GAME_MODE_CONSTANT.Game_Setting) {
            if (GAME_PARAMETER.gnSound_OptionMode == 1) {
                GAME_PARAMETER.gnSound_OptionMode = 0;
            } else {
                GAME_PARAMETER.gnSound_OptionMode = 1;
            }
            GAME_PARAMETER.gnGameState = GAME_MODE_CONSTANT.GS_OPTION;
        }

        if (rectContainsPointer(mVibrationRect, x, y) && GAME_PARAMETER.gnGameMode == GAME_MODE_CONSTANT.Game_Setting) {
            if (GAME_PARAMETER.gnVibration_OptionMode == 1) {
                GAME_PARAMETER.gnVibration_OptionMode = 0;
            } else {
                GAME_PARAMETER.gnVibration_OptionMode = 1;
            }
            GAME_PARAMETER.gnGameState = GAME_MODE_CONSTANT.GS_OPTION;
        }
        // Play Again works only on the results screen after the clock has reached zero.
        if (rectContainsPointer(mPlayAgainRect, x, y) && mTime == 0 && GAME_PARAMETER.gnGameMode == GAME_MODE_CONSTANT.Game_Timesup) {
            GAME_PARAMETER.gnGameMode = GAME_MODE_CONSTANT.Game_reReplay;// play again
        }

        // Tapping the time's-up banner once the clock is at zero moves on to the results screen.
        if (rectContainsPointer(mTimesupRect, x, y) && mTime == 0 && GAME_PARAMETER.gnGameMode != GAME_MODE_CONSTANT.Game_reReplay) {
            GAME_PARAMETER.gnGameMode = GAME_MODE_CONSTANT.Game_Timesup;
        }

    }

    /**
     * Takes effect only for rectangles computed afterwards; the button rectangles built by
     * LoadResource keep the scale that was set when they were made.
     */
    public void setScaleDelta(float rScaleX, float rScaleY) {
        m_rScaleX = rScaleX;
        m_rScaleY = rScaleY;
    }

    /**
     * Truncates toward zero; for example, with scale 1.5, getScaleX(5) gives 7.
     */
    public int getScaleX(int x) {
        return (int) (x * m_rScaleX);
    }

    public int getScaleY(int y) {
        return (int) (y * m_rScaleY);
    }

    /**
     * Called from both the drawing thread and the countdown timer thread. Nothing plays once
     * DrawActivity.isExit is set, and unknown sound codes are ignored.
     */
    void WavePlay(int n) {
        // Any exception thrown by MediaPlayer.start is caught and dropped, so a failed sound never
        // reaches the frame loop or the timer thread.
        try {
            if (!DrawActivity.isExit) {
                switch (n) {
                    case sound_type.Sound_Airhorn:
                        mAirhornWave.start();
                        break;
                    case sound_type.Sound_Canasta:
                        mCanastaWave.start();
                        break;
                    case sound_type.Sound_Clean:
                        mCleanWave.start();
                        break;
                    case sound_type.Sound_Pip:
                        mPipWave.start();
                        break;
                    case sound_type.Sound_Tablero:
                        mTableroWave.start();
                        break;
                    case sound_type.Sound_Yehaa:
                        mYehaaWave.start();
                        break;
                    default:
                        break;

                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * x and y are already in screen pixels, while width and height are design units scaled per
     * axis; the whole bitmap is stretched into that box.
     */
    private void drawBitmaps(Canvas canvas, Bitmap bitmap, int x, int y, int nWidth, int nHeight) {
        mDst.left = x;
        mDst.top = y;
        mDst.right = getScaleX(nWidth) + x;
        mDst.bottom = getScaleY(nHeight) + y;
        canvas.drawBitmap(bitmap, null, mDst, mPaint);
    }

    /**
     * Scales the height by the X factor as well, so the box stays square and a round sprite stays
     * round when the X and Y scales differ.
     */
    private void drawBallBitmaps(Canvas canvas, Bitmap bitmap, int x, int y, int nWidth, int nHeight) {
        mDstBall.left = x;
        mDstBall.top = y;
        mDstBall.right = getScaleX(nWidth) + x;
        mDstBall.bottom = getScaleX(nHeight) + y;
        canvas.drawBitmap(bitmap, null, mDstBall, mPaint);
    }

    /**
     * Selects the screen for the current gnGameMode. In each animated branch, rSettingRect
     * advances once per call until a flag records the end of the stage, after which the static
     * version of the screen is drawn.
     */
    public void GameDraw(Canvas canvas) {
        // Saved for isSelectedBtn, which draws outside of this call.
        mCanvas = canvas;
        //play_mode
        if (GAME_PARAMETER.gnGameMode == GAME_MODE_CONSTANT.Game_Play || GAME_PARAMETER.gnGameMode == GAME_MODE_CONSTANT.Game_Timesup) {
            // Stage one: over a black background, the menu image turns one full rotation about the
            // screen centre while shrinking into it.
            if (nSettingflag == false && nPlaygroundflag == false) {
                drawBitmaps(canvas, mBlackImg, 0, 0, 480, 320);
                canvas.rotate(360 * rSettingRect, getScaleX(240), getScaleY(160));
                // For example, at rSettingRect 0.5 the menu sits at design (108,72) with size
                // 264x176, that is 480x320 scaled by 1 - 0.45.
                drawBitmaps(canvas, mMenuImage, getScaleX((int) (216.0 * rSettingRect)), getScaleY((int) (144.0 * rSettingRect)), (int) (480 * (1 - 0.9 * rSettingRect)), (int) (320 * (1 - 0.9 * rSettingRect)));
                rSettingRect += 0.1f;
                if (rSettingRect >= 1)
                {
                    nSettingflag = true;
                    rSettingRect = 0.0f;
                }
            } else if (nPlaygroundflag == false && nSettingflag == true) {
                // Stage two: the playground grows out of the centre while spinning. rSettingRect
                // is reset to 0 at the end of stage one so this growth starts from nothing.
                drawBitmaps(canvas, mBlackImg, 0, 0, 480, 320);
                canvas.rotate(360 * rSettingRect, getScaleX(240), getScaleY(160));
                // At rSettingRect 0.5, for example, the playground is placed at design (132,88)
                // with size 216x144.
                drawBitmaps(canvas, mPlay_ground, getScaleX((int) (240 * (1 - 0.9 * rSettingRect))), getScaleY((int) (160 * (1 - 0.9 * rSettingRect))), (int) (432.0 * (rSettingRect)), (int) (288.0 * (rSettingRect)));
                rSettingRect += 0.1f;
                if (rSettingRect >= 1) {
                    nPlaygroundflag = true;

                }
            } else {
                // Static play screen. The two board bitmaps are the backgrounds behind the time
                // and score text drawn by OnPlayDraw.
                drawBitmaps(canvas, mPlay_ground, 0, 0, 480, 320);
                drawBitmaps(canvas, mBackToMenu, getScaleX(5), getScaleY(5), 60, 40);
                drawBitmaps(canvas, mBasket, getScaleX(56), getScaleY(123), 25, 24);
                drawBitmaps(canvas, mBoard, getScaleX(300), getScaleY(50), 90, 35);
                drawBitmaps(canvas, mBoard, getScaleX(380), getScaleY(50), 90, 35);
                OnPlayDraw(canvas);
            }
        } else if (GAME_PARAMETER.gnGameMode == GAME_MODE_CONSTANT.Game_reReplay) {
            drawBitmaps(canvas, mScore_Ground_Image, 0, 0, 480, 320);         //SCORE_GROUND
            drawBitmaps(canvas, mBackToMenu, getScaleX(5), getScaleY(5), 60, 40);
            drawBitmaps(canvas, mPlayAgain_0, getScaleX(150), getScaleY(200), 200, 100);    //PLAYAGAIN
        } else if (GAME_PARAMETER.gnGameMode == GAME_MODE_CONSTANT.Game_Score) {
            if (nSettingflag == false) {
                // The menu slides up while the score board rises from the bottom, with the back
                // button riding on the board 5 design units below its top edge.
                drawBitmaps(canvas, mMenuImage, 0, getScaleY((int) (-320 * rSettingRect)), 480, 320);         //MENU IMAGE
                drawBitmaps(canvas, mScore_Ground_Image, 0, getScaleY((int) (320 * (1 - rSettingRect))), 480, 320);        //SCORE_GROUND
                drawBitmaps(canvas, mBackToMenu, getScaleX(5), getScaleY((int) (320 * (1 - rSettingRect)) + 5), 60, 40);        //backtomenu
                rSettingRect += 0.1f;
                if (rSettingRect >= 1) {
                    nSettingflag = true;

                }
            } else {
                drawBitmaps(canvas, mScore_Ground_Image, 0, 0, 480, 320);         //SCORE_GROUND
                drawBitmaps(canvas, mBackToMenu, getScaleX(5), getScaleY(5), 60, 40);
                // The high-score table is drawn only when at least one entry is stored.
                if (GAME_PARAMETER.gnPlayer_Number != 0)
                    printHighScore(canvas);
            }
        } else if (GAME_PARAMETER.gnGameMode == GAME_MODE_CONSTANT.Game_Setting) {
            if (nSettingflag == false) {
                // The menu slides left while the settings panel and its controls enter from the
                // right edge, all shifted by the same 480 * (1 - rSettingRect) offset.
                drawBitmaps(canvas, mMenuImage, getScaleX((int) (-480 * rSettingRect)), 0, 480, 320);         //MENU IMAGE
                drawBitmaps(canvas, mSetting_Ground_Image, getScaleX((int) (480 * (1 - rSettingRect))), 0, 480, 320);         //SETTING_GROUND
                drawBitmaps(canvas, mBackToMenu, getScaleX((int) (480 * (1 - rSettingRect)) + 5), getScaleY(5), 60, 40);        //backtomenu
                drawBitmaps(canvas, mSound, getScaleX((int) (480 * (1 - rSettingRect)) + 75), getScaleY(90), 150, 60);
                drawBitmaps(canvas, mVibration, getScaleX((int) (480 * (1 - rSettingRect)) + 40), getScaleY(170), 190, 60);
                if (GAME_PARAMETER.gnSound_OptionMode == 1) {
                    drawBitmaps(canvas, mEnable, getScaleX((int) (480 * (1 - rSettingRect)) + 300), getScaleY(90), 51, 51);
                } else {
                    drawBitmaps(canvas, mDisable, getScaleX((int) (480 * (1 - rSettingRect)) + 300), getScaleY(90), 51, 51);
                }
                if (GAME_PARAMETER.gnVibration_OptionMode == 1) {
                    drawBitmaps(canvas, mEnable, getScaleX((int) (480 * (1 - rSettingRect)) + 300), getScaleY(170), 51, 51);
                } else {
                    drawBitmaps(canvas, mDisable, getScaleX((int) (480 * (1 - rSettingRect)) + 300), getScaleY(170), 51, 51);
                }

                rSettingRect += 0.1f;
                if (rSettingRect >= 1) {
                    nSettingflag = true;

                }
            } else {
                drawBitmaps(canvas, mSetting_Ground_Image, 0, 0, 480, 320);         //SETTING_GROUND
                drawBitmaps(canvas, mBackToMenu, getScaleX(5), getScaleY(5), 60, 40);
                drawBitmaps(canvas, mSound, getScaleX(75), getScaleY(90), 150, 60);
                drawBitmaps(canvas, mVibration, getScaleX(40), getScaleY(170), 190, 60);
                if (GAME_PARAMETER.gnSound_OptionMode == 1) {
                    drawBitmaps(canvas, mEnable, getScaleX(300), getScaleY(90), 51, 51);
                } else {
                    drawBitmaps(canvas, mDisable, getScaleX(300), getScaleY(90), 51, 51);
                }
                if (GAME_PARAMETER.gnVibration_OptionMode == 1) {
                    drawBitmaps(canvas, mEnable, getScaleX(300), getScaleY(170), 51, 51);
                } else {
                    drawBitmaps(canvas, mDisable, getScaleX(300), getScaleY(170), 51, 51);
                }
            }
        }
    }

    /**
     * Reconfigures the shared mPaint each time, so every text routine sets all of the paint
     * attributes it relies on.
     */
    public void printTime(Canvas canvas)   //time
    {
        mPaint.setStrokeWidth(3);
        mPaint.setTextAlign(Paint.Align.CENTER);
        // The countdown turns red at 10 seconds or less.
        if (mTime > 10)
            mPaint.setColor(0xFFFFFFFF);
        else
            mPaint.setColor(0xFFFF0000);
        mPaint.setFakeBoldText(true);
        mPaint.setTextSize(16);
        mPaint.setTypeface(Typeface.create(Typeface.SERIF, Typeface.ITALIC));

        // The text size of 16 is not scaled; only the position follows the screen scale, and y is
        // the text baseline.
        mTime_Text = String.format("%d", mTime);
        canvas.drawText(mTime_Text, getScaleX(340), getScaleY(70), mPaint);
    }

    public void printScore(Canvas canvas)   //score
    {
        mPaint.setStrokeWidth(3);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setColor(0xFFFFFFFF);
        mPaint.setFakeBoldText(true);
        mPaint.setTextSize(16);
        mPaint.setTypeface(Typeface.create(Typeface.SERIF, Typeface.ITALIC));
        mScore_Text = String.format("%d", mScore);
        canvas.drawText(mScore_Text, getScaleX(425), getScaleY(70), mPaint);
    }

    /**
     * Draws a header row, then one row per stored entry, each 35 design units lower; for example,
     * row 1 sits at y 105 and row 4 at y 210.
     */
    public void printHighScore(Canvas canvas)   //high score table
    {
        mPaint.setStrokeWidth(3);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setColor(0xFF0000FF);
        mPaint.setFakeBoldText(true);
        mPaint.setTextSize(16);
        mPaint.setTypeface(Typeface.create(Typeface.SERIF, Typeface.NORMAL));

        canvas.drawText(GAME_MODE_CONSTANT.gnName_Text, getScaleX(70), getScaleY(70), mPaint);
        canvas.drawText(GAME_MODE_CONSTANT.gnShoot_Text, getScaleX(200), getScaleY(70), mPaint);
        canvas.drawText(GAME_MODE_CONSTANT.gnScore_Text, getScaleX(300), getScaleY(70), mPaint);
        canvas.drawText(GAME_MODE_CONSTANT.gnAccuaracy_Text, getScaleX(400), getScaleY(70), mPaint);


        mPaint.setColor(0xFFFF0000);
        String sShoot_i;
        String sScore_i;
        String sAccuaracy_i;
        // The loop bound is re-read on every pass, because loadGameScore reloads gnPlayer_Number
        // from storage.
        for (int i = 1; i < GAME_PARAMETER.gnPlayer_Number + 1; i++) {
            // Overwrites the GAME_PARAMETER name, shots, score and accuracy, so after the loop
            // those globals hold the last row drawn.
            loadGameScore(i);
            canvas.drawText(GAME_PARAMETER.gnName, getScaleX(70), getScaleY(70 + i * 35), mPaint);
            sShoot_i = Integer.toString(GAME_PARAMETER.gnShoot);
            canvas.drawText(sShoot_i, getScaleX(200), getScaleY(70 + i * 35), mPaint);
            sScore_i = Integer.toString(GAME_PARAMETER.gnScore);
            canvas.drawText(sScore_i, getScaleX(300), getScaleY(70 + i * 35), mPaint);
            sAccuaracy_i = Float.toString(GAME_PARAMETER.gnAccuaracy);
            canvas.drawText(sAccuaracy_i + "%", getScaleX(400), getScaleY(70 + i * 35), mPaint);
        }
    }

    /**
     * Draws the play-state overlay, and on the results screen also computes and saves the round
     * statistics.
     */
    public void OnPlayDraw(Canvas canvas) {
        // The countdown starts at the first launched shot, not when the screen appears, and at
        // most one task is scheduled.
        if (mShutCount == 1 && mTimerTask == null) {
            mTimerTask = new TimerTask() {
                @Override
                public void run() {
                    if (mTime > 0) {
                        mTime--;
                        if (mTime == 0 && GAME_PARAMETER.gnSound_OptionMode == 1)
                            WavePlay(sound_type.Sound_Airhorn);

                    }
                }
            };
            // Delay 0 runs the first tick right away, so one second is taken off as soon as the
            // first ball flies; after that, ticks come every 1000 ms on the Timer thread.
            mTimer.schedule(mTimerTask, 0, 1000);
        }


        //time count
        if (mTime > 0 && GAME_PARAMETER.gnGameMode == GAME_MODE_CONSTANT.Game_Play) {
            // Draw order matters: the HUD comes first, then the spawn marker, the aim preview
            // while touching, and finally the balls after the first launch.
            printTime(canvas);
            printScore(canvas);
            initBallStart(canvas);
            if (gnTouchFlag == true) {
                drawTargetMove(canvas);


            }
            if (gnStartFlag == true) {
                drawBallMove(canvas);
            }

        } else if (mTime == 0 && GAME_PARAMETER.gnGameMode == GAME_MODE_CONSTANT.Game_Play) {
            // At zero time the countdown is stopped and the time's-up banner is shown. Play stays
            // frozen until the banner is tapped, which isSelectedBtn turns into Game_Timesup.
            stopDisplayTimer();
            printTime(canvas);
            printScore(canvas);
            drawBitmaps(canvas, mTimesup_1, getScaleX(100), getScaleY(100), 300, 200);
        }
        if (GAME_PARAMETER.gnGameMode == GAME_MODE_CONSTANT.Game_Timesup) {
            // The round's results go into the shared globals that saveGameScore reads.
            GAME_PARAMETER.gnShoot = mShutCount;
            GAME_PARAMETER.gnScore = mScore;
            // With no shots this becomes 0/0 = NaN in float arithmetic, and the int cast below
            // turns that into 0.
            float rAccuracy = (float) mGoalCount / mShutCount;
            // Integer division yields a whole percent, truncated; for example, 3 goals from 7
            // shots gives 0.42857, then 4285, then 42.
            GAME_PARAMETER.gnAccuaracy = (int) (10000 * rAccuracy) / 100;
            printTime(canvas);
            printScore(canvas);
            drawBitmaps(canvas, mTimesup_0, getScaleX(100), getScaleY(100), 300, 200);
            drawBitmaps(canvas, mScore_Ground_Image, 0, 0, 480, 320);         //SCORE_GROUND
            drawBitmaps(canvas, mBackToMenu, getScaleX(5), getScaleY(5), 60, 40);
            drawBitmaps(canvas, mPlayAgain_1, getScaleX(150), getScaleY(200), 200, 100);
            // Mode 1 saves once and is then changed to 2, so later frames only redraw the table
            // without saving again; mode 0 shows neither.
            if (GAME_PARAMETER.gnPlayerCreaseMode != 0) {
                if (GAME_PARAMETER.gnPlayerCreaseMode == 1)
                    saveGameScore(GAME_PARAMETER.gnPlayer_Number);
                GAME_PARAMETER.gnPlayerCreaseMode = 2;
                printHighScore(canvas);
            }


        }


    }

    /**
     * Cancels only the task, not mTimer, so a new task can be scheduled on the same Timer in the
     * next round. Clearing the field is what lets OnPlayDraw schedule that new task.
     */
    private synchronized void stopDisplayTimer() {
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
    }

    private void drawTargetMove(Canvas canvas) {
        // Locks the launch point to the current spawn spot while aiming.
        mPtBallStart.set(mPtrand);
        float rw = mPt.x - mPtBallStart.x;
        float rh = mPt.y - mPtBallStart.y;
        float w = Math.abs(rw);
        float h = Math.abs(rh);
        // Centres the target sprite on the aim point, converting the upward y back to Canvas y.
        drawBallBitmaps(canvas, mTarget, (int) (mPt.x - getScaleX(mTarget.getWidth() / 2)), getScaleY(320) - (int) (mPt.y + getScaleY(mTarget.getWidth() / 2)), mTarget.getWidth(), mTarget.getHeight());
        // Clamping both spans to at least 1 avoids dividing by zero in k and still draws one
        // segment.
        if (w < 1)
            w = 1;
        if (h < 1)
            h = 1;
        float fx0 = mPt.x;
        float fy0 = mPt.y;
        float fx1, fy1;
        float fx = mPt.x;
        float fy = mPtBallStart.y;
        // With k = h/w², the height term i²·k goes from 0 at i = 0 to h at i = w.
        float k = h / (w * w);


        // Draws one line segment per horizontal pixel, walking from the aim point back toward the
        // spawn spot. Example: with spawn (250,120) and aim (100,220), w = 150, h = 100 and k ≈
        // 0.00444. At i = 0 the point is (100,220), and at i = 75 it is (175,195), so the curve
        // falls toward the spawn height of 120.
        for (int i = 0; i < w; i++) {
            if (rw < 0.0f)
                fx1 = fx + i;
            else
                fx1 = fx - i;


            // When aiming upward, the parabola has its apex at the aim point. When aiming
            // downward, the extra 2ih/w term still makes the curve start at the aim height and end
            // at the spawn height.
            if (rh > 0.0f)
                fy1 = fy + (h - i * i * k);
            else
                fy1 = fy - (h + i * i * k) + i * 2 * h / w;

            // Each segment endpoint is flipped back to Canvas y with getScaleY(320) - y.
            canvas.drawLine(fx0, getScaleY(320) - fy0, fx1, getScaleY(320) - fy1, mTrackPaint);


            fx0 = fx1;
            fy0 = fy1;
        }
    }

    private void drawBallMove(Canvas canvas) {
        // Creates one ball per release. Incrementing mShutCount here is what lets OnPlayDraw start
        // the countdown on the first shot.
        if (gnObjectAddFlag == true) {
            Ball pObj = new Ball();
            pObj.InitObject();
            pObj.SetBallObject();
            m_aryBallObj.add(pObj);
            gnObjectAddFlag = false;
            mShutCount++;
        }

        // Advances each ball by one physics step, scores it, draws its shadow, and retires it once
        // it has been in flight long enough.
        for (int n = 0; n < m_aryBallObj.size(); n++) {
            Ball pObj = m_aryBallObj.get(n);

            pObj.DoneStep(canvas);
            // GoalTrue latches after the first score, so a ball counts only once however many
            // frames it stays in the goal zone.
            if (pObj.isGoal == true && pObj.GoalTrue == false) {
                pObj.GoalTrue = true;

                // fpStart.x is compared in screen pixels: a ball launched from beyond 340 scores 3
                // points, any other ball scores 2.
                if (pObj.fpStart.x > 340) {
                    mScore = mScore + 3;
                    pObj.isGoal = false;
                    drawBitmaps(canvas, mYehaa, getScaleX(55), getScaleY(120), mYehaa.getWidth(), mYehaa.getHeight());
                    drawBitmaps(canvas, mX3, getScaleX(140), getScaleY(20), mX3.getWidth(), mX3.getHeight());
                    if (GAME_PARAMETER.gnSound_OptionMode == 1)
                        WavePlay(sound_type.Sound_Yehaa);
                } else {
                    mScore = mScore + 2;
                    drawBitmaps(canvas, mX2, getScaleX(140), getScaleY(20), mX2.getWidth(), mX2.getHeight());
                    drawBitmaps(canvas, mWow, getScaleX(55), getScaleY(120), mWow.getWidth(), mWow.getHeight());
                    if (GAME_PARAMETER.gnSound_OptionMode == 1)
                        WavePlay(sound_type.Sound_Clean);
                    pObj.isGoal = false;
                }
                printScore(canvas);
                mGoalCount++;
                drawBitmaps(canvas, mBasket, getScaleX(56), getScaleY(123), 25, 24);

            }
            // The shadow moves left as the ball rises. For example, a ball at (200,93) casts its
            // shadow at 200 - 60*4/3 = 120, on a fixed ground line at design y 290.
            int shadow_x = (int) pObj.Pos.x - (int) (pObj.Pos.y - 33.0f) * 4 / 3;
            drawBitmaps(canvas, mBallShadow, getScaleX(shadow_x), getScaleY(290), mBallShadow.getWidth(), mBallShadow.getHeight());

            // starttime and mTime are both in countdown seconds, so a ball is dropped once more
            // than 10 seconds have passed since its launch.
            if (pObj.starttime - mTime > 10) {
                m_aryBallObj.remove(n);
            }

        }


        // Resolves overlaps between balls, treating the ball bitmap height as their diameter.
        for (int i = 0; i < m_aryBallObj.size(); i++) {

            Ball ball = m_aryBallObj.get(i);
            for (int j = 1; j < m_aryBallObj.size(); j++) {

                Ball hit_ball = m_aryBallObj.get(j);

                float diff_x = hit_ball.Pos.x - ball.Pos.x;
                float diff_y = hit_ball.Pos.y - ball.Pos.y;
                float dist = (float) Math.sqrt(diff_x * diff_x + diff_y * diff_y);
                // Skips pairs at zero distance, such as a ball compared with itself, which would
                // otherwise divide by zero below.
                if (dist <= 0.0f)
                    continue;

                // A negative value is the overlap depth; for example, with a diameter of 20 and
                // centres 16 apart, diff is -4.
                float diff = dist - mBall.getHeight();
                diff_x /= dist;
                diff_y /= dist;
                // Each ball moves half the overlap apart along the line between the centres; in
                // the example above, each moves 2 pixels away from the other.
                if (diff < 0) {
                    PointF pos = new PointF();
                    pos.set(ball.Pos);
                    pos.x += diff_x * diff * 0.5f;
                    pos.y += diff_y * diff * 0.5f;
                    PointF hit = new PointF();
                    hit.set(hit_ball.Pos);
                    hit.x -= diff_x * diff * 0.5f;
                    hit.y -= diff_y * diff * 0.5f;
                    ball.Pos = pos;
                    hit_ball.Pos = hit;
                    // Velocity is exchanged along the contact direction, with the sign of the
                    // exchange chosen by whether the two balls move the same way.
                    if (ball.Vx * hit_ball.Vx >= 0.0f) {
                        ball.Vx += hit_ball.Vx * diff_x * 0.5f;
                        hit_ball.Vx -= ball.Vx * diff_x * 0.5f;
                    } else {
                        ball.Vx -= hit_ball.Vx * diff_x * 0.5f;
                        hit_ball.Vx += ball.Vx * diff_x * 0.5f;
                    }
                    if (ball.direction * hit_ball.direction >= 0) {
                        ball.Vy += hit_ball.Vy * diff_y * 0.5f;
                        hit_ball.Vy -= ball.Vy * diff_y * 0.5f;
                    } else {
                        ball.Vy -= hit_ball.Vy * diff_y * 0.5f;
                        hit_ball.Vy += ball.Vy * diff_y * 0.5f;
                    }
                }
            }
        }
    }

    /**
     * Positions the marker for the next launch in screen pixels, with y measured upward.
     */
    private void initBallStart(Canvas canvas) {
        // Before the first release the marker stays at a fixed spot.
        if (nStartState == 0) {
            mPtrand.x = getScaleX(250);
            mPtrand.y = getScaleY(120);
        } else if (nStartState == 1) {
            // Spawn x falls in 150..450 and y in 70..195 design units; for example, mrndDx 0.5
            // gives x 300 and mrndDy 0.2 gives y 170.
            int rndIx = (int) Math.round(mrndDx * 300);
            int rndIy = (int) Math.round(mrndDy * 125);
            mPtrand.x = getScaleX(rndIx + 150);
            mPtrand.y = getScaleY(195 - rndIy);

        }
        // Draws the marker centred on mPtrand, converted back to Canvas y.
        drawBallBitmaps(canvas, mBallStart, (int) mPtrand.x - getScaleX(mBallStart.getWidth() / 2), getScaleY(320) - (int) mPtrand.y - getScaleY(mBallStart.getHeight() / 2), mBallStart.getWidth(), mBallStart.getHeight());
    }


    /**
     * A single shot's state and physics, in screen pixels with y measured upward. Vx is signed,
     * while Vy is a speed whose sign comes from direction. It reads the outer aim fields when
     * created, and each DoneStep advances it by one frame.
     */
    class Ball {
        PointF fpStart = new PointF();
        PointF fpCurrent = new PointF();
        /**
         * Vx and Vy are in pixels per second; each frame applies 1/fTimePlus of a second.
         */
        float Vx, Vy;
        float fTimePlus;
        int starttime;
        PointF Pos = new PointF();
        int nt = 0;
        /**
         * +1 while rising and -1 while falling.
         */
        int direction;
        boolean isGoal = false;
        boolean GoalTrue = false;
        /**
         * GoalPossible_1 latches once the ball has passed above the rim inside the cage;
         * GoalPossible_2 latches once it has entered the area that rules out a goal. CheckPosition
         * needs the first set and the second unset to count a goal.
         */
        int GoalPossible_1;
        int GoalPossible_2;

        /**
         * Zeroes every field before SetBallObject fills them; the goal flags are set again in
         * SetBallObject.
         */
        void InitObject() {
            fpStart.set(0.0f, 0.0f);
            fpCurrent.set(0.0f, 0.0f);
            Vx = 0.0f;
            Vy = 0.0f;
            fTimePlus = 0.0f;
            starttime = 0;
            Pos.set(0.0f, 0.0f);
            GoalPossible_1 = 0;
            GoalPossible_2 = 0;

        }

        /**
         * Aims the shot so that the ball's highest point is the aim point, measured from the
         * launch point fixed during aiming.
         */
        void SetBallObject() {
            float g = GAME_PARAMETER.Game_G;
            isGoal = false;
            starttime = mTime;
            fpStart.set(mPtBallStart);
            Pos.set(mPtBallStart);

            // Each frame counts as 1/60 of a second, whatever the real frame rate.
            float fps = 60.0f;
            fTimePlus = fps;

            float rh = mPt.y - mPtBallStart.y;
            float rw = mPt.x - mPtBallStart.x;
            // Aiming above the launch point starts the ball rising, otherwise falling.
            direction = mPt.y > mPtBallStart.y ? 1 : -1;
            // t is the time to rise or fall |rh| under gravity, sqrt(2|rh|/g); quadrupling the
            // height doubles t.
            float t = (float) Math.sqrt(2 * Math.abs(rh) / g);
            if (t < 0.0f)
                Vx = 0.0f;
            else
                Vx = rw / t;

            // Caps the horizontal speed at Limit_Vx but keeps its sign, since |Vx|·L/Vx equals ±L.
            if (Math.abs(Vx) > GAME_PARAMETER.Limit_Vx)
                Vx = Math.abs(Vx) * GAME_PARAMETER.Limit_Vx / Vx;

            // An upward shot gets exactly the speed g·t that brings it to rest at the aim height;
            // a downward shot starts with no vertical speed.
            if (direction > 0)
                Vy = g * t;
            else
                Vy = 0.0f;
        }

        /**
         * One physics step: move, apply collisions, apply gravity, then draw the ball, adding the
         * backboard on top when the ball is behind it.
         */
        void DoneStep(Canvas canvas) {
            float g = GAME_PARAMETER.Game_G;
            float r = getScaleY(20) / 2.0f;
            // The position update comes before CheckPosition, so collisions correct the new
            // position in the same frame.
            Pos.x = Pos.x + Vx / fTimePlus;
            Pos.y = Pos.y + Vy / fTimePlus * direction;
            CheckPosition(Pos, canvas);
            // Gravity lowers the speed while rising and raises it while falling. When a rising
            // ball's speed reaches 0, CheckPosition flips it to falling.
            if (direction > 0)
                Vy = Vy - g / fTimePlus;
            else
                Vy = Vy + g / fTimePlus;
            fpCurrent.set(Pos);

            // The ball spins only while either speed value is above 5; otherwise it is drawn
            // without rotation.
            if (Vx > 5 || Vy > 5) {
                canvas.save();
                canvas.rotate(360 * rRotate, fpCurrent.x, getScaleY(320) - fpCurrent.y);
                drawBallBitmaps(canvas, mBall, (int) (fpCurrent.x - r), getScaleY(320) - (int) (fpCurrent.y + r), 20, 20);
                canvas.restore();
                rRotate += 0.1f;
                if (rRotate >= 1) {
                    rRotate = 0.0f;
                }
            } else
                drawBallBitmaps(canvas, mBall, (int) (fpCurrent.x - r), getScaleY(320) - (int) (fpCurrent.y + r), 20, 20);
            // The backboard is drawn after the ball so it covers the ball while the ball is left
            // of design x 55 and below design y 240.
            if (fpCurrent.x < getScaleX(55) && fpCurrent.y < getScaleY(240))
                drawBitmaps(canvas, mBackboard, getScaleX(37), getScaleY(320) - getScaleY(229) - getScaleY(3), mBackboard.getWidth(), mBackboard.getHeight());
            // Latches once the ball's centre is at least one radius above Cage_Y, between
            // Cage_Left and design x 90.
            if (fpCurrent.y >= getScaleY(Coordinate.Cage_Y) + r && fpCurrent.x <= getScaleX(90) && fpCurrent.x >= getScaleX(Coordinate.Cage_Left))
                GoalPossible_1 = 1;
            // The rectangle is in Canvas coordinates, so the ball's y is flipped before the test.
            Rect goalrect = new Rect(getScaleX(55), getScaleY(172), getScaleX(80), getScaleY(197));
            if (goalrect.contains((int) fpCurrent.x, getScaleY(320) - (int) fpCurrent.y))
                GoalPossible_2 = 1;
        }

        /**
         * Applies every collision rule in a fixed order; each rule changes Pos or the velocity
         * before the next rule reads them.
         */
        private void CheckPosition(PointF pt, Canvas canvas) {
            float r = getScaleY(mBall.getHeight()) / 2.0f;
            // A goal needs all of the following: the ball inside the cage's x range, between
            // design y 173 and Cage_Y, falling, steep enough (|Vx/Vy| < 3.5), having passed above
            // the rim, and not having entered the excluded area.
            if (pt.x > getScaleX(Coordinate.Cage_Left) && pt.x < getScaleX(Coordinate.Cage_Right) && pt.y >= getScaleY(173) && pt.y <= getScaleY(Coordinate.Cage_Y) && direction < 0 && Math.abs(Vx / Vy) < 3.5 && GoalPossible_1 == 1 && GoalPossible_2 == 0) {
                isGoal = true;
            }
            // At the top of the rise, the ball turns to falling with zero speed.
            if (Vy <= 0) {
                direction = -direction;
                Vy = 0.0f;
            }
            // At the floor, the ball is pushed back up to rest on it and its direction is
            // reversed.
            if (pt.y <= getScaleY(Coordinate.BottomMagin) - r) {
                Pos.y = getScaleY(Coordinate.BottomMagin) - r;
                direction = -direction;
                // Each floor bounce keeps two thirds of both speeds; for example, Vy 60 becomes
                // 40. The sound plays only for hard bounces.
                Vy = Vy * 0.6666667f;
                Vx = Vx * 0.6666667f;
                if ((Math.abs(Vx) >= 50 || Vy >= 20))
                {
                    if (GAME_PARAMETER.gnSound_OptionMode == 1)
                        WavePlay(sound_type.Sound_Tablero);
                }
            }
            // The left and right walls clamp the ball inside the playfield and mirror Vx.
            if (pt.x < getScaleX(Coordinate.LeftMagin) + r) {
                Pos.x = getScaleX(Coordinate.LeftMagin) + r;
                Vx = -Vx;
                if ((Math.abs(Vx) >= 30 || Vy >= 20))
                {
                    if (GAME_PARAMETER.gnSound_OptionMode == 1)
                        WavePlay(sound_type.Sound_Tablero);
                }
            }
            if (pt.x > getScaleX(Coordinate.RightMagin) - r) {
                Pos.x = getScaleX(Coordinate.RightMagin) - r;
                Vx = -Vx;
                if ((Math.abs(Vx) >= 30 || Vy >= 20))
                {
                    if (GAME_PARAMETER.gnSound_OptionMode == 1)
                        WavePlay(sound_type.Sound_Tablero);
                }
            }
            // Ball meeting the post at design x 55, between y 192 and 231: it is put back on the
            // side it came from and Vx is reversed.
            if (pt.x >= getScaleX(55) - r && pt.x <= getScaleX(55) + r && pt.y > getScaleY(192) && pt.y < getScaleY(231)) {
                if (Vx < 0.0f)
                    Pos.x = getScaleX(55) + r;
                else
                    Pos.x = getScaleX(55) - r;
                Vx = -Vx;
                if ((Math.abs(Vx) >= 30 || Vy >= 20))
                {
                    if (GAME_PARAMETER.gnSound_OptionMode == 1)
                        WavePlay(sound_type.Sound_Canasta);
                }
            } else if (pt.x >= getScaleX(Coordinate.BackBoard_Left) - r && pt.x <= getScaleX(Coordinate.BackBoard_Right) && pt.y > getScaleY(Coordinate.BackBoard_Bottom) - r && pt.y < getScaleY(Coordinate.BackBoard_Top)) {
                float w = pt.x + r - getScaleX(33);
                if (w > 2 * r)
                    w = 2 * r;
                fpCurrent.x = fpCurrent.x - w / 2;
                drawBitmaps(canvas, mBackboard, getScaleX(37), getScaleY(320) - getScaleY(229) - getScaleY(3), mBackboard.getWidth(), mBackboard.getHeight());
            }
            // Eight fixed contact points in design units, with y measured upward, are tested in
            // turn. A hit on one point moves the ball before the next point is checked.
            checkHitPosition(80, 197, canvas);
            checkHitPosition(80, 198, canvas);
            checkHitPosition(79, 197, canvas);
            checkHitPosition(55, 192, canvas);
            checkHitPosition(45, 248, canvas);
            checkHitPosition(31, 203, canvas);
            checkHitPosition(37, 212, canvas);
            checkHitPosition(37, 250, canvas);

        }

        /**
         * Treats the design point (ptx, pty) as a small round obstacle. When the ball's centre is
         * within one radius of it, the ball is bounced away and pushed out to exactly one radius
         * from the point.
         */
        private void checkHitPosition(int ptx, int pty, Canvas canvas) {
            float diff_x = Pos.x - getScaleX(ptx);
            // If the ball has moved right since it was last drawn and is already right of the
            // point, the horizontal offset is negated, so it is handled as if coming from the
            // left.
            if (Pos.x - fpCurrent.x > 0 && diff_x > 0)
                diff_x *= -1;
            float diff_y = Pos.y - getScaleY(pty);
            float r = getScaleY(mBall.getHeight()) * 0.5f;
            float dist = (float) Math.sqrt(diff_x * diff_x + diff_y * diff_y);
            // No contact when the centres are farther apart than the ball's radius.
            if (dist > r)
                return;
            direction = -direction;
            // Each component is scaled by its direction cosine and by 0.6; for example, Vx 100
            // with a cosine of -0.6 becomes -36.
            Vx = (diff_x / dist) * Vx * 0.6f;
            Vy = (diff_y / dist) * Vy * 0.6f;
            // Adds 30 and reverses the sign, so the -36 from the example above ends up as 6.
            Vx = -(Vx + 30);
            // x is set relative to the contact point, while y moves from its current value along
            // the offset direction.
            Pos.x = getScaleX(ptx) + (diff_x / dist) * r;
            Pos.y = Pos.y + (diff_y / dist) * r;
            fpCurrent.set(Pos);

            canvas.save();
            canvas.rotate(360 * rRotate, fpCurrent.x, getScaleY(320) - fpCurrent.y);
            drawBallBitmaps(canvas, mBall, (int) (fpCurrent.x - r), getScaleY(320) - (int) (fpCurrent.y + r), 20, 20);
            canvas.restore();
            rRotate += 0.1f;
            if (rRotate >= 1)
                rRotate=0.0f;
            drawBitmaps(canvas, mBackboard, getScaleX(37), getScaleY(320) - getScaleY(229) - getScaleY(3), mBackboard.getWidth(), mBackboard.getHeight());
            if (GAME_PARAMETER.gnSound_OptionMode == 1)
                WavePlay(sound_type.Sound_Pip);
        }


    }

    /**
     * Reads the stored entry count into gnPlayer_Number and, only when it is non-zero, entry n
     * into the shared globals; it returns whether an entry was read. Keys are the id strings with
     * the number appended, and a missing key gives "false" for the name and 0 for the numbers.
     */
    private boolean loadGameScore(int n) {
        boolean bRet = false;
        // Mode 0 is Context.MODE_PRIVATE, so the preferences file is private to the app.
        SharedPreferences Info_score = mcontext.getSharedPreferences("play_score", 0);
        GAME_PARAMETER.gnPlayer_Number = Info_score.getInt(GAME_PARAMETER.gnPlayer_Number_id, 0);
        if (GAME_PARAMETER.gnPlayer_Number != 0) {
            // Entry values replace the GAME_PARAMETER name, shots, score and accuracy, which also
            // hold the round just played.
            GAME_PARAMETER.gnName = Info_score.getString(GAME_PARAMETER.gnName_id + n, "false");
            GAME_PARAMETER.gnShoot = Info_score.getInt(GAME_PARAMETER.gnShoot_id + n, 0);
            GAME_PARAMETER.gnScore = Info_score.getInt(GAME_PARAMETER.gnScore_id + n, 0);
            GAME_PARAMETER.gnAccuaracy = Info_score.getFloat(GAME_PARAMETER.gnAccuaracy_id + n, 0);
            bRet = true;
        }
        return bRet;
    }


    /**
     * Inserts the result held in the GAME_PARAMETER globals into the table, where n is the current
     * entry count.
     */
    private boolean saveGameScore(int n) {
        SharedPreferences Info_1 = mcontext.getSharedPreferences("play_score", 0);
        SharedPreferences.Editor Info_Editor_1 = Info_1.edit();
        int nreturn = 0;
        // At a count of 5, both n and the in-memory count drop by one, so the search covers slots
        // 1 to 3 and the fallback write goes to slot 4.
        if (n == 5) {
            n = n - 1;
            GAME_PARAMETER.gnPlayer_Number = GAME_PARAMETER.gnPlayer_Number - 1;
        }
        // The new result is copied into locals first, because loadGameScore in the loop below
        // overwrites these globals.
        String sName      = GAME_PARAMETER.gnName;
        int nScore     = GAME_PARAMETER.gnScore;
        int nShoot     = GAME_PARAMETER.gnShoot;
        float rAccuracy = GAME_PARAMETER.gnAccuaracy;
        // Finds the first stored entry with a lower score and inserts the new one there; for
        // example, with slots 1 and 2 holding 50 and 30, a new score of 40 is placed at slot 2.
        for (int i = 1; i < n; i++) {
            loadGameScore(i);
            if (nScore > GAME_PARAMETER.gnScore) {
                reSaveGameScore(i, sName, nShoot, nScore, rAccuracy);
                nreturn = 1;
                break;
            }
        }
        // A result that beats no stored entry is written into slot n.
        if (nreturn == 0) {
            Info_Editor_1.putString(GAME_PARAMETER.gnName_id + n, sName);
            Info_Editor_1.putInt(GAME_PARAMETER.gnShoot_id + n, nShoot);
            Info_Editor_1.putInt(GAME_PARAMETER.gnScore_id + n, nScore);
            Info_Editor_1.putFloat(GAME_PARAMETER.gnAccuaracy_id + n, rAccuracy);

        }
        // Stores n as the entry count on disk, then raises the in-memory count by one.
        Info_Editor_1.putInt(GAME_PARAMETER.gnPlayer_Number_id, n);
        Info_Editor_1.commit();
        GAME_PARAMETER.gnPlayer_Number = GAME_PARAMETER.gnPlayer_Number + 1;
        return true;
    }

    /**
     * Moves the entries from gnPlayer_Number down to nPlace one slot lower in the table, then
     * writes the new entry at nPlace.
     */
    private void reSaveGameScore(int nPlace, String sName, int nShoot, int nScore, float rAccuracy) {
        SharedPreferences Info_1 = mcontext.getSharedPreferences("play_score", 0);
        SharedPreferences.Editor Info_Editor_1 = Info_1.edit();
        String name_text;

        // Works from the bottom up so each slot is read before it is overwritten. For example,
        // with 3 entries and nPlace 2, slot 3 moves to 4, then slot 2 moves to 3. Committing each
        // step makes the changes visible to the following reads.
        for (int i = GAME_PARAMETER.gnPlayer_Number; i >= nPlace; i--) {
            name_text = Info_1.getString(GAME_PARAMETER.gnName_id + i, "false");
            int nShoot_i = Info_1.getInt(GAME_PARAMETER.gnShoot_id + i, 0);
            int nScore_i = Info_1.getInt(GAME_PARAMETER.gnScore_id + i, 0);
            float rAccuracy_i = Info_1.getFloat(GAME_PARAMETER.gnAccuaracy_id + i, 0);
            Info_Editor_1.putString(GAME_PARAMETER.gnName_id + (i + 1), name_text);
            Info_Editor_1.putInt(GAME_PARAMETER.gnShoot_id + (i + 1), nShoot_i);
            Info_Editor_1.putInt(GAME_PARAMETER.gnScore_id + (i + 1), nScore_i);
            Info_Editor_1.putFloat(GAME_PARAMETER.gnAccuaracy_id + (i + 1), rAccuracy_i);
            Info_Editor_1.commit();
        }
        // The count saved here is the value loadGameScore last read from storage.
        Info_Editor_1.putString(GAME_PARAMETER.gnName_id + nPlace, sName);
        Info_Editor_1.putInt(GAME_PARAMETER.gnShoot_id + nPlace, nShoot);
        Info_Editor_1.putInt(GAME_PARAMETER.gnScore_id + nPlace, nScore);
        Info_Editor_1.putFloat(GAME_PARAMETER.gnAccuaracy_id + nPlace, rAccuracy);
        Info_Editor_1.putInt(GAME_PARAMETER.gnPlayer_Number_id, GAME_PARAMETER.gnPlayer_Number);
        Info_Editor_1.commit();
    }

    /**
     * Decodes each bitmap at its native size; drawing scales them later. The hit rectangles are
     * computed in screen pixels, so they depend on the scale already being set.
     */
    public void LoadResource() {
        mPlay_ground = BitmapFactory.decodeResource(mRes, R.drawable.play_ground);
        mScore_Ground_Image = BitmapFactory.decodeResource(mRes, R.drawable.score_ground);
        mSetting_Ground_Image = BitmapFactory.decodeResource(mRes, R.drawable.setting_ground);
        mMenuImage = BitmapFactory.decodeResource(mRes, R.drawable.menu_ground);
        mBlackImg = BitmapFactory.decodeResource(mRes, R.drawable.black);
        mBackToMenu = BitmapFactory.decodeResource(mRes, R.drawable.backtomenu);
        mBackToMenu_ = BitmapFactory.decodeResource(mRes, R.drawable.backtomenu_);
        mBall = BitmapFactory.decodeResource(mRes, R.drawable.ball);
        mBallStart = BitmapFactory.decodeResource(mRes, R.drawable.ballstart);
        mBallShadow = BitmapFactory.decodeResource(mRes, R.drawable.ballshadow);
        mBasket = BitmapFactory.decodeResource(mRes, R.drawable.basket);
        mBoard = BitmapFactory.decodeResource(mRes, R.drawable.board);
        mSound = BitmapFactory.decodeResource(mRes, R.drawable.sound);
        mVibration = BitmapFactory.decodeResource(mRes, R.drawable.vibration);
        mEnable = BitmapFactory.decodeResource(mRes, R.drawable.enable);
        mDisable = BitmapFactory.decodeResource(mRes, R.drawable.disable);
        mBackboard = BitmapFactory.decodeResource(mRes, R.drawable.backboard);
        mPlayAgain_1 = BitmapFactory.decodeResource(mRes, R.drawable.playagain);
        mPlayAgain_0 = BitmapFactory.decodeResource(mRes, R.drawable.enclosing);
        mTimesup_1 = BitmapFactory.decodeResource(mRes, R.drawable.timesup);
        mTimesup_0 = BitmapFactory.decodeResource(mRes, R.drawable.timesup_en);
        mTarget = BitmapFactory.decodeResource(mRes, R.drawable.target);
        mX2 = BitmapFactory.decodeResource(mRes, R.drawable.x2);
        mX3 = BitmapFactory.decodeResource(mRes, R.drawable.x3);
        mYehaa = BitmapFactory.decodeResource(mRes, R.drawable.yehaa);
        mWow = BitmapFactory.decodeResource(mRes, R.drawable.wow);

        // Back button: design rectangle (5,5)-(60,40).
        mBackToMenuRect = new Rect();
        mBackToMenuRect.left = getScaleX(5);
        mBackToMenuRect.top = getScaleY(5);
        mBackToMenuRect.right = getScaleX(60);
        mBackToMenuRect.bottom = getScaleY(40);

        mSoundRect = new Rect();
        mSoundRect.left = getScaleX(Coordinate.Option_left);
        mSoundRect.top = getScaleY(Coordinate.Option_top1);
        mSoundRect.right = mSoundRect.left + getScaleX(Coordinate.Option_width);
        mSoundRect.bottom = mSoundRect.top + getScaleY(Coordinate.Option_height);

        mVibrationRect = new Rect();
        mVibrationRect.left = getScaleX(Coordinate.Option_left);
        mVibrationRect.top = getScaleY(Coordinate.Option_top2);
        mVibrationRect.right = mVibrationRect.left + getScaleX(Coordinate.Option_width);
        mVibrationRect.bottom = mVibrationRect.top + getScaleY(Coordinate.Option_height);


        // The time's-up rectangle (100,150)-(400,300) contains the Play Again rectangle below, and
        // isSelectedBtn's check order depends on that.
        mTimesupRect = new Rect();
        mTimesupRect.left = getScaleX(100);
        mTimesupRect.top = getScaleY(150);
        mTimesupRect.right = getScaleX(400);
        mTimesupRect.bottom = getScaleY(300);

        // Play Again: design rectangle (150,200)-(350,300), the same area where its image is
        // drawn.
        mPlayAgainRect = new Rect();
        mPlayAgainRect.left = getScaleX(150);
        mPlayAgainRect.top = getScaleY(200);
        mPlayAgainRect.right = getScaleX(350);
        mPlayAgainRect.bottom = getScaleY(300);
    }

}
