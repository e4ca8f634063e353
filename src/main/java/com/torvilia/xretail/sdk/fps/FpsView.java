/*
 * Draggable SurfaceView that draws the frame rate on its own render thread. When the surface is
 * created, it starts a thread that prepares a looper and installs a RenderHandler. FpsMonitor
 * sends each measured rate to that handler as a Message carrying an Integer. The handler redraws
 * four layers into the locked canvas: a grey background, the number in the left square, one bar
 * per sample to its right, and a red reference line. FpsMonitor also reads and writes
 * lastFrameTime, frameCount, handler and activityRef directly.
 */
package com.torvilia.xretail.sdk.fps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.valsaro.minebex.utils.DensityUtils;

import java.lang.ref.WeakReference;
import java.util.LinkedList;

/**
 * FPS 统计视图，在子线程中绘制帧率数值和柱状图。
 */
public final class FpsView extends SurfaceView implements SurfaceHolder.Callback, Runnable {

    private int pathStartX = 0;
    private int pathStartY = 400;

    private SurfaceHolder holder;

    /**
     * True while the surface exists; run checks it before each looper setup.
     */
    private boolean running;

    private float touchDownX; // 手指按下时x值
    private float touchDownY; // 手指按下时y值

    private int width;
    private int height;

    private RenderThread renderThread;

    /**
     * Written by the render thread in run and read by FpsMonitor; null until that thread has
     * started.
     */
    Handler handler;

    private Path path = new Path();

    private Paint paint = new Paint();

    /**
     * Choreographer time of the previous frame in nanoseconds; 0 until the first frame.
     */
    long lastFrameTime;

    /**
     * Frames seen since install or the last pause.
     */
    long frameCount;

    WeakReference<AppCompatActivity> activityRef;

    public FpsView(Context context) {
        this(context, null);
    }

    private FpsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private FpsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Fixed 200 x 50 dp box placed 50 dp below the top. MarginLayoutParams are needed because
        // dragging edits the margins.
        width = DensityUtils.dip2px(context, 200.0F);
        height = DensityUtils.dip2px(context, 50.0F);
        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(width, height);
        layoutParams.topMargin = DensityUtils.dip2px(context, 50.0F);
        setLayoutParams(layoutParams);
        // 将当前的 SurfaceView 显示在当前视图的最上层，这样不会被其他的 View 覆盖
        setZOrderOnTop(true);
        holder = getHolder();
        // The translucent format lets the cleared canvas show through around the drawn layers.
        holder.setFormat(PixelFormat.TRANSLUCENT);
        // Hooks surfaceCreated and surfaceDestroyed, which start the render thread and set the
        // running flag.
        holder.addCallback(this);
        // 使 SurfaceView 可以获取焦点
        setFocusable(true);
        setFocusableInTouchMode(true);
        path.moveTo(pathStartX, pathStartY);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(10);
    }

    @Override
    public final void surfaceCreated(SurfaceHolder holder) {
        running = true;
        // One render thread per view; a recreated surface keeps the existing thread and its
        // handler.
        if (renderThread == null) {
            renderThread = new RenderThread(this);
            renderThread.start();
        }
    }

    @Override
    public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder holder) {
        running = false;
    }

    @Override
    public final void run() {
        while (running) {
            Looper.prepare();
            // The handler is bound to this thread's looper, so handleMessage and all drawing run
            // off the main thread.
            handler = new RenderHandler(holder, width, height);
            Looper.loop();
        }
    }

    @Override
    //重写onTouchEvent
    public final boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touchDownX = event.getX();
            touchDownY = event.getY();
            return true; // 注意返回true
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // The offset is taken from the down point; a finger 10 px right of it adds 10 to
            // leftMargin.
            float moveX = event.getX() - touchDownX;
            float moveY = event.getY() - touchDownY;

            if (getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) getLayoutParams();
                marginParams.topMargin = (int) (marginParams.topMargin + moveY);
                marginParams.leftMargin = (int) (marginParams.leftMargin + moveX);

                // Setting the params again asks for a new layout, so the move shows up.
                setLayoutParams(marginParams);
            }

            return true;
        }

        // Other actions, such as ACTION_UP, are not consumed.
        return false;
    }

    /**
     * 将整个 FPS 统计视图分为四个层级进行绘制
     */
    static final class RenderHandler extends Handler {

        /**
         * Splits a width x height box: the text takes the left height x height square, the bars
         * start at x = height, and the background covers everything. For 600 x 150 px, the bar
         * layer gets left 150 and a right value of 450.
         */
        public RenderHandler(SurfaceHolder holder, int width, int height) {
            this.holder = holder;
            background = new BackgroundLayer(0, 0, width, height);
            gridLine = new LineLayer(height, 0, width, height);
            barChart = new BarLayer(height, 0, width - height, height);
            fpsText = new TextLayer(0, 0, height, height);
        }

        @Override
        public final void handleMessage(Message msg) {
            super.handleMessage(msg);
            // obj is the boxed int that FpsMonitor posts, so the cast depends on that.
            int realFrameRate = (int) msg.obj;
            Canvas canvas = null;
            try {
                canvas = holder.lockCanvas();
                // The whole surface is cleared on each message, so nothing from the previous frame
                // remains.
                canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                background.draw(canvas);
                fpsText.fps = realFrameRate;
                fpsText.draw(canvas);
                BarLayer bars = barChart;
                bars.history.add(realFrameRate);
                // History is capped at 80 samples to match BarLayer's 80 slots; the oldest sample
                // is dropped first.
                if (bars.history.size() > 80) {
                    bars.history.removeFirst();
                }
                barChart.draw(canvas);
                gridLine.draw(canvas);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Only a canvas that was actually locked is posted back, which is what puts the
                // new frame on screen.
                if (canvas != null) {
                    holder.unlockCanvasAndPost(canvas);
                }
            }
        }


        private SurfaceHolder holder;

        private BackgroundLayer background;
        private LineLayer gridLine;
        private BarLayer barChart;
        private TextLayer fpsText;
    }

    /**
     * 表示横向参考线所在层
     */
    static final class LineLayer extends Layer {
        public LineLayer(int x, int y, int width, int height) {
            super(x, y, width, height);
            startX = this.left;
            // Just under a fifth of the height from the top, which is where the top of a 60 fps
            // bar in BarLayer lands, so the line marks 60 fps.
            startY = (int) (this.top + this.bottom * 0.19999999F);
            endX = this.right;
            endY = (int) (this.top + this.bottom * 0.19999999F);
            linePaint = new Paint();
            linePaint.setColor(0xaaff0000);
            linePaint.setStrokeWidth(1);
        }

        @Override
        public final void draw(Canvas canvas) {
            canvas.drawLine(startX, startY, endX, endY, linePaint);
        }


        private int startX;
        private int endX;
        private int startY;
        private int endY;
        private Paint linePaint;
    }

    /**
     * 表示 FPS 数值所在层
     */
    static final class TextLayer extends Layer {

        public TextLayer(int x, int y, int width, int height) {
            super(x, y, width, height);
            textPaint = new TextPaint();
            textPaint.setColor(0xaa66ff66);
            textPaint.setAntiAlias(true);
            // Text size is half the square's side. Measuring "00" centres a two-digit value
            // horizontally, and subtracting ascent turns the centred top edge into a baseline.
            textPaint.setTextSize(bottom * 0.5f);
            float textWidth = textPaint.measureText("00");
            float textHeight = textPaint.descent() - textPaint.ascent();
            textX = (int) (left + (right - textWidth) / 2f);
            textY = (int) (top + (bottom - textHeight) / 2f - textPaint.ascent());
        }

        @Override
        final void draw(Canvas canvas) {
            canvas.drawText(String.valueOf(fps), textX, textY, textPaint);
        }

        /**
         * Set by RenderHandler just before each draw.
         */
        int fps;
        private TextPaint textPaint;
        private int textX;
        private int textY;
    }

    /**
     * 表示表格中柱状图所在层
     */
    static final class BarLayer extends Layer {
        LinkedList<Integer> history = new LinkedList<>();

        public BarLayer(int x, int y, int width, int height) {
            super(x, y, width, height);
            // Integer division splits the area into 80 slots, one per sample; 450 px gives 5 px
            // bars.
            barWidth = width / 80;
            barRect = new Rect(x, y, width, height);
            barPaint = new Paint();
            barPaint.setAntiAlias(true);
            barPaint.setColor(0xaa33cc33);
            // The height of a 60 fps bar, since draw scales by frame / 60. At 30 fps with height
            // 150 this gives int(120 * 0.5) = 60 px; rates above 60 draw taller bars.
            maxBarHeight = (int) (this.bottom * 0.8f);
        }

        @Override
        public final void draw(Canvas canvas) {
            int size = history.size();
            // Bars are right-aligned: with 20 samples the first one starts 60 slots in, so the
            // newest sample always sits in the last slot.
            int paddingLeft = this.left + (80 - size) * barWidth;
            for (int i = 0; i < size; i++) {
                int frame = history.get(i);
                float pre = frame / 60f;
                int barHeight = (int) (maxBarHeight * pre);
                // Bars grow upward from the bottom edge at top + bottom.
                int startY = this.top + this.bottom - barHeight;
                barRect.set(paddingLeft + i * barWidth, startY, paddingLeft + i * barWidth + barWidth, this.top + this.bottom);
                canvas.drawRect(barRect, barPaint);
            }
        }

        private int maxBarHeight;
        private int barWidth;
        private Paint barPaint;
        private Rect barRect;
    }

    /**
     * 表示背景填充色所在层
     */
    static final class BackgroundLayer extends Layer {
        public BackgroundLayer(int x, int y, int width, int height) {
            super(x, y, width, height);
            // Adds the origin to width and height to get the right and bottom edges, so the
            // rectangle covers the whole view.
            bgRect = new Rect(x, y, width + x, height + y);
            bgPaint = new Paint();
            bgPaint.setColor(0x80999999);
        }

        @Override
        final void draw(Canvas canvas) {
            canvas.drawRect(bgRect, bgPaint);
        }

        private Paint bgPaint;
        private Rect bgRect;
    }

    /**
     * Base of the four drawing layers. The constructor stores its four arguments as left, top,
     * right and bottom, and the subclasses get (x, y, width, height) values through it.
     */
    abstract static class Layer {
        int left;
        int top;
        int right;
        int bottom;

        public Layer(int left, int top, int right, int bottom) {
            this.left = left;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
        }

        abstract void draw(Canvas canvas);
    }

    /**
     * Plain thread that runs the view's run method, which sets up the looper and the
     * RenderHandler.
     */
    static final class RenderThread extends Thread {
        public RenderThread(Runnable runnable) {
            super(runnable);
        }
    }
}
