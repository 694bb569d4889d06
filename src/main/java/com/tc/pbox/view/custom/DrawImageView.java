/*
 * Lets the user mark a circle, square or freehand area on a transparent full-screen bitmap laid
 * over a map, and turns that area into map coordinates and map overlays. Touch input and the scale
 * detector change a shared center and size. drawRect or drawRound then clears the bitmap, redraws
 * the shape and rewrites latLngs through mapUtil.locationToPoint, while freehand drags sample
 * points into the same list. drawInMap reads a point list and radius back to add a polygon or
 * circle overlay. setMapUtil must be called before any draw method runs, since those methods call
 * mapUtil directly.
 */
package com.tc.pbox.view.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.Display;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.model.LatLng;
import com.tc.bmaplib.BaseMapUtil;
import com.tc.bmaplib.util.CalculateUtil;
import com.tc.bmaplib.util.LogCat;
import com.tc.pbox.utils.DensityUtil;
import com.tc.pbox.view.videoview.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class DrawImageView extends AppCompatImageView {

    private Paint paint;
    /**
     * Stroke width for touch-time and freehand lines, set on the paint at each touch down and at
     * each single-finger move.
     */
    private float radio = 10;
    /**
     * Bound to baseBitmap by resetCanvas; every shape is drawn here and becomes visible once
     * baseBitmap is handed to setImageBitmap.
     */
    private Canvas canvas;
    private Bitmap baseBitmap;

    //绘制类型
    public static final int DRAW_CUSTOM = 3;//自定义
    public static final int DRAW_RECT = 2;//矩形
    public static final int DRAW_TRIANGLE = 1;//三角形
    public static final int DRAW_ROUND = 0;//圆



    /**
     * Time of the last freehand sample; it is reset only when a point is taken, so interval keeps
     * growing until the next sample is due.
     */
    private long stime = System.currentTimeMillis();


    /**
     * Shape in map coordinates: one center for a circle, four corners for a square, or up to
     * POINT_NUM samples for freehand. drawCenterCircle and drawCenterRect replace the list object,
     * so a list taken earlier from getLatLngs stops tracking it.
     */
    public List<LatLng> latLngs = new ArrayList<>();



    /**
     * Distance from the circle center to a point 20 px past its edge, computed by
     * CalculateUtil.getDistance in drawRound and drawCenterCircle.
     */
    public double distanceRadius;//默认半径距离
    /**
     * Circle radius in pixels; drawRound keeps it between rectMinRadius and rectMaxRadius.
     */
    public float drawRadius = ScreenUtils.dipToPx(getContext(), 100);//默认圆形半径


    /**
     * ARGB colors: each outline color is opaque and each fill has alpha 0x4d, so the map shows
     * through the fill. drawInMap picks either the safe pair or the danger pair.
     */
    public static int ColorSideAnQuan = 0xff57f4ee;//安全侧边
    public static int ColorInsideAnQuan = 0x4d57f4ee;//安全内侧
    public static int ColorSideWeiXian = 0xfff45763;//危险侧边
    public static int ColorInsideWeiXian = 0x4df45763;//危险内侧


    public static int ColorSide = 0xff23b9ff;//侧边
    /**
     * Fill color for the on-screen shapes; as an unassigned static int it is 0, which is fully
     * transparent, until some code sets it.
     */
    public static int ColorInside;//内侧

    private static final int MOVE = 0;//移动模式
    private static final int ZOOM = 1;//缩放模式

    /**
     * Holds MOVE, ZOOM or NONE (-1). ZOOM lasts until ACTION_UP, so a finger left down after a
     * pinch does not drag the shape.
     */
    int touchMode = -1;  //默认模式
    private int NONE = -1;

    public int Type;//绘制类型
    /**
     * Finger spacing in pixels, taken on the first two-finger move while the value is still 0.
     */
    float firstPressDistance;//两指初次按下时的距离
    /**
     * Half the side of the square in pixels. For example, a 1080 px wide screen gives a default of
     * 270, allowed between 20 dp and 720.
     */
    private float rectRadius = DensityUtil.getScreenWidth() / 4;//矩形默认半径
    private float rectMinRadius = ScreenUtils.dipToPx(getContext(), 20);//矩形最小半径
    private float rectMaxRadius = DensityUtil.getScreenWidth() * 2 / 3;//矩形最大半径
    /**
     * Square center in screen pixels, starting at the middle of the screen.
     */
    private float downX = DensityUtil.getScreenWidth() / 2;
    private float downY = DensityUtil.getScreenHeight() / 2;
    private float strokeWidth = ScreenUtils.dipToPx(getContext(), 3);//边线宽度

    Context context;
    /**
     * Half the side of the square drawn by drawCenterRect, a quarter of the screen width.
     */
    float offset;

    public void setType(int type) {
        Type = type;
    }

    public int getType() {
        return Type;
    }

    /**
     * Supplies the conversion from screen to map; touch moves are ignored until it is set.
     */
    public void setMapUtil(BaseMapUtil mapUtil) {
        this.mapUtil = mapUtil;
    }

    BaseMapUtil mapUtil;

    public DrawImageView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public DrawImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
        offset = DensityUtil.getScreenWidth() / 4;
    }

    public DrawImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    private ScaleGestureDetector mScaleGestureDetector;


    /**
     * Sets up the paint, binds the canvas to a display-sized bitmap, starts in square mode and
     * routes pinch gestures to onScale.
     */
    void init() {
        paint = new Paint();
        paint.setStrokeWidth(radio);
        paint.setColor(ColorSide); // - 给画笔设置颜色
        canvas = new Canvas();

        resetCanvas();
        //绘制类型
        setType(DRAW_RECT);
        offset = DensityUtil.getScreenWidth() / 4.0f;

        //缩放手势监听
        mScaleGestureDetector = new ScaleGestureDetector(getContext(), new ScaleGestureDetector.OnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Returning true tells the detector the step was used, so each later factor is
                // measured from this step rather than from the start of the pinch.
                DrawImageView.this.onScale(detector);
                return true;
            }

            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                // Returning true lets the detector go on to report onScale for this gesture.
                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {

            }
        });
    }

    /**
     * 缩放view
     *
     * @param detector 缩放事件
     */
    private void onScale(ScaleGestureDetector detector) {
        LogCat.v(TAG, "getScaleFactor" + detector.getScaleFactor());
        touchMode = ZOOM;
        // The factor is pushed a further 2% away from 1 in either direction, so the shape scales a
        // little faster than the fingers: 1.05 becomes 1.071 and 0.95 becomes 0.931.
        float scaleFactor = detector.getScaleFactor();
        float scale;
        if (scaleFactor > 1) {
            scale = scaleFactor * 1.02f;
        } else {
            scale = scaleFactor * 0.98f;
        }

        // Only the square and the circle react to a pinch; drawRect or drawRound then clamps the
        // new size.
        if (Type == DRAW_RECT) {
            rectRadius *= scale;
            drawRect();
        } else if (Type == DRAW_ROUND) {
            drawRadius *= (scale);
            drawRound();
        }
    }

    public List<LatLng> getLatLngs() {
        return latLngs;
    }


    /**
     * Full display size from the window manager, used to size the drawing bitmap.
     */
    Point screenSize() {
        WindowManager wm = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point p = new Point();
        display.getSize(p);
        return p;
    }

    public void resetCanvas() {

        // The bitmap is created once; later calls keep the existing bitmap and whatever is drawn
        // on it.
        if (baseBitmap == null) {
            baseBitmap = Bitmap.createBitmap(screenSize().x, screenSize().y, Bitmap.Config.ARGB_8888);
            canvas.setBitmap(baseBitmap);
            // CLEAR mode zeroes every pixel, so the layer starts fully transparent over the map.
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        }
    }


    private float startX, startY;
    float moveX, moveY;
    float radiusCenterX, radiusCenterY;
    float rectCenterX, rectCenterY;
    private boolean isMove = false;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event goes to the scale detector first, so pinches are seen even though the switch
        // below works with a single finger.
        mScaleGestureDetector.onTouchEvent(event);//缩放手势监听
        // getAction is not masked, so down and up events for a second finger fall into the default
        // case.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = event.getX();
                startY = event.getY();
                paint.setStrokeWidth(radio);
                paint.setColor(ColorInside);
                break;
            case MotionEvent.ACTION_MOVE:
                if (mapUtil != null) {
                    interval = System.currentTimeMillis() - stime;

                    // Two fingers mark the gesture as a zoom; the actual resizing comes from
                    // onScale.
                    if (event.getPointerCount() == 2) {

                        touchMode = ZOOM;
                        float x1 = event.getX(0);
                        float x2 = event.getX(1);
                        float y1 = event.getY(0);
                        float y2 = event.getY(1);
                        //第一次赋值
                        if (firstPressDistance == 0) {
                            firstPressDistance = distance(x1,y1,x2,y2);
                        }
                    } else {
                        // After a pinch, the remaining finger is ignored until ACTION_UP resets
                        // the mode.
                        if (touchMode == ZOOM) {
                            break;
                        }
                        touchMode = MOVE;
                        moveX = event.getX();
                        moveY = event.getY();
                        paint.setStrokeWidth(radio);
                        if (Type == DRAW_ROUND) {//圆形移动
                            // The circle center follows every step, even one under 5 px; the
                            // threshold only decides whether to redraw and whether to count the
                            // gesture as a move.
                            float offsetY = startY - moveY;
                            float offsetX = startX - moveX;
                            radiusCenterX -= offsetX;
                            radiusCenterY -= offsetY;
                            if (Math.abs(offsetY) < 5 && Math.abs(offsetX) < 5) {
                            } else {
                                isMove = true;
                                drawRound();
                            }
                        }  else if (Type == DRAW_RECT) {//矩形移动
                            float offsetY = startY - moveY;
                            float offsetX = startX - moveX;
                            // Deltas under 5 px keep the start point, so a slow drag adds up
                            // until the finger has moved 5 px.
                            if (Math.abs(offsetY) < 5 && Math.abs(offsetX) < 5) {
                                break;
                            } else {
                                downX -= offsetX;
                                downY -= offsetY;
                                isMove = true;
                                drawRect();
                            }
                        } else if (Type == DRAW_TRIANGLE) {
                        } else if (Type == DRAW_CUSTOM) {
                            // Freehand mode draws the segment from the previous event to this one,
                            // then converts the touch point to map coordinates.
                            paint.setColor(ColorSide);
                            canvas.drawLine(startX, startY, moveX, moveY, paint);
                            Point point = new Point((int) (event.getX()), (int) (event.getY()));
                            LatLng ltlng = mapUtil.locationToPoint(point);
                            // A point is kept only when more than 100 ms have passed since the
                            // last kept point, and only up to POINT_NUM points, so a steady drag
                            // adds at most about ten points per second.
                            if (interval > 100) {
                                if (latLngs.size() < POINT_NUM) {
                                    latLngs.add(ltlng);
                                }
                                stime = System.currentTimeMillis();
                            }
                        }
                    }
                    // The start point moves on every event (but a rectangle's step under 5 px), so
                    // each offset is only the delta since the previous event, not since ACTION_DOWN.
                    startX = event.getX();
                    startY = event.getY();
                    //加载到用户界面
                    setImageBitmap(baseBitmap);
                }
                break;
            case MotionEvent.ACTION_UP:
                // A tap with no drag and no pinch moves the center of the square or circle to the
                // tap point.
                if (touchMode != ZOOM) {
                    if (Type == DRAW_RECT && !isMove) {
                        downX = event.getX();
                        downY = event.getY();
                        drawRect();
                    } else if (Type == DRAW_ROUND && !isMove) {
                        radiusCenterX = event.getX();
                        radiusCenterY = event.getY();
                        drawRound();
                    }
                }
                // Both flags are reset so the next gesture starts fresh; this case falls through
                // to default, which only breaks.
                isMove = false;
                touchMode = NONE;
            default:
                break;
        }
        // Returning true keeps this view receiving the rest of the gesture.
        return true;
    }


    private static final int POINT_NUM = 50;//定义最多获取多少个点


    /**
     * 绘制圆形
     */
    private void drawRound() {
        // Wipes the bitmap first so only the current circle is shown; the square's size limits
        // also bound the circle radius.
        clearPain();
        //限制圆形半径
        if (drawRadius > rectMaxRadius) {
            drawRadius = rectMaxRadius;
        } else if (drawRadius < rectMinRadius) {
            drawRadius = rectMinRadius;
        }
        // The fill is drawn first and the outline second, so the outline is painted over the edge
        // of the fill.
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(ColorInside); // - 颜色设置为填充色
        canvas.drawCircle(radiusCenterX, radiusCenterY, drawRadius, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(ColorSide); // - 然后设置边框颜色和边框宽度
        canvas.drawCircle(radiusCenterX, radiusCenterY, drawRadius, paint);

        // The radius is measured from the center to a point 20 px to the right of the edge. With
        // drawRadius at 300, that point lies 320 px from the center.
        Point point = new Point((int) radiusCenterX, (int) radiusCenterY);
        LatLng cmPoint = mapUtil.locationToPoint(point);
        Point pointRound = new Point((int) (radiusCenterX + drawRadius + 20), (int) radiusCenterY);
        LatLng ltlng = mapUtil.locationToPoint(pointRound);//计算一个顶点
        distanceRadius = CalculateUtil.getDistance(cmPoint, ltlng);
        LogCat.d("radio---2 radius:" + drawRadius);
        LogCat.d("radio---2:" + distanceRadius);
        //存储坐标
        latLngs.clear();
        // A circle is stored as its center alone; its radius goes into distanceRadius.
        latLngs.add(cmPoint);
    }

    /**
     * 绘制矩形
     */
    private void drawRect() {
        clearPain();
        //更改矩形半径
        if (rectRadius < rectMinRadius) {
            rectRadius = rectMinRadius;
        } else if (rectRadius > rectMaxRadius) {
            rectRadius = rectMaxRadius;
        }
        // The fill uses whatever style and color the paint still holds from its last use, before
        // the outline settings below are applied.
        canvas.drawRect(downX - rectRadius, downY - rectRadius, downX + rectRadius, downY + rectRadius, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(ColorSide); // - 然后设置边框颜色和边框宽度
        canvas.drawRect(downX - rectRadius, downY - rectRadius, downX + rectRadius, downY + rectRadius, paint);

        //存储坐标
        latLngs.clear();
        // Corners are stored clockwise in screen terms, starting top-left: top-left, top-right,
        // bottom-right, bottom-left. This order forms a simple ring for the polygon.
        latLngs.add(mapUtil.locationToPoint(new Point((int) (downX - rectRadius), (int) (downY - rectRadius))));
        latLngs.add(mapUtil.locationToPoint(new Point((int) (downX + rectRadius), (int) (downY - rectRadius))));
        latLngs.add(mapUtil.locationToPoint(new Point((int) (downX + rectRadius), (int) (downY + rectRadius))));
        latLngs.add(mapUtil.locationToPoint(new Point((int) (downX - rectRadius), (int) (downY + rectRadius))));
    }

    /**
     * 获取半径距离
     */
    public double getDistanceRadius() {
        return distanceRadius;
    }

    /**
     * 在地图上绘制
     */
    public Overlay drawInMap(int type, List<LatLng> latLngList,
                             double distanceRadius, int popupType) {
        //popupType 0为安全区 1为高危区
        int colorSide;
        int colorInside;
        // A popupType of 0 picks the safe pair; any other value picks the danger pair.
        if (popupType == 0) {
            colorSide = ColorSideAnQuan;
        } else {
            colorSide = ColorSideWeiXian;
        }
        if (popupType == 0) {
            colorInside = ColorInsideAnQuan;
        } else {
            colorInside = ColorInsideWeiXian;
        }

        // The on-screen drawing is wiped even when no overlay can be made.
        clearPain();
        if (mapUtil == null) {
            return null;
        }
        // Stays null for the triangle type, and for freehand with fewer than three points.
        Overlay itemConfigOverlay = null;
        //自定义
        if (type == DRAW_CUSTOM && latLngList.size() > 2) {
            itemConfigOverlay = mapUtil.addPolygon(latLngList, colorInside, colorSide);
        }

        //绘制圆形
        if (type == DRAW_ROUND) {
            // The circle uses only the first entry as its center, and the radius is cut to an int.
            itemConfigOverlay = mapUtil.addRound(latLngList.get(0), (int) distanceRadius, colorInside, colorSide);
        }
        //矩形
        if (type == DRAW_RECT) {
            itemConfigOverlay = mapUtil.addPolygon(latLngList, colorInside, colorSide);
        }

        return itemConfigOverlay;
    }

    public void clearPain() {
        //清空画布
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        // Drawing with CLEAR over the whole canvas makes every pixel transparent. Switching to SRC
        // afterwards means later draws replace pixels, alpha included, instead of blending with
        // them.
        canvas.drawPaint(paint);
        // - 下面方法别忘了调用，设为一个新模式，这样下次绘图才不会受影响
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        //刷新界面
        invalidate();

    }

    public void clearMapPath() {
        // Empties the stored points but leaves the drawing on screen.
        latLngs.clear();
    }

    public void resetSize() {
        // Restores the default sizes and square center without redrawing; the next drawRect or
        // drawRound shows them.
        rectRadius = DensityUtil.getScreenWidth() / 4;
        downX = DensityUtil.getScreenWidth() / 2;
        downY = DensityUtil.getScreenHeight() / 2;
        drawRadius = ScreenUtils.dipToPx(getContext(), 100);
    }

    /**
     * 初始化绘制居中圆形
     */
    public void drawCenterCircle() {
        // Draws without clearing, so anything already on the bitmap stays; the circle is centered
        // on the screen and uses the current drawRadius.
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(ColorInside); // - 颜色设置为填充色
        radiusCenterX = DensityUtil.getScreenWidth() / 2.f;
        radiusCenterY = DensityUtil.getScreenHeight() / 2.f;
        canvas.drawCircle(radiusCenterX, radiusCenterY, drawRadius, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(ColorSide); // - 然后设置边框颜色和边框宽度
        canvas.drawCircle(radiusCenterX, radiusCenterY, drawRadius, paint);
        setImageBitmap(baseBitmap);
        //存储坐标
        Point point = new Point((int) radiusCenterX, (int) radiusCenterY);
        LatLng cmPoint = mapUtil.locationToPoint(point);
        Point pointRound = new Point((int) (radiusCenterX + drawRadius + 20), (int) radiusCenterY);
        LatLng ltlng = mapUtil.locationToPoint(pointRound);//计算一个顶点
        distanceRadius = CalculateUtil.getDistance(cmPoint, ltlng);
        LogCat.d("radio---3:" + distanceRadius);
        // A new list replaces the old one, so a list taken earlier from getLatLngs no longer
        // updates.
        latLngs = new ArrayList<>(1);
        latLngs.add(cmPoint);
    }


    /**
     * 初始化绘制居中矩形
     */
    public void drawCenterRect() {
        // The half side is offset plus moveDistanceRect. On a 1080 by 1920 screen with
        // moveDistanceRect at 0, the corners run from (270, 690) to (810, 1230).
        int popupDrawCenterX = DensityUtil.getScreenWidth() / 2;
        int popupDrawCenterY = DensityUtil.getScreenHeight() / 2;
        // Sets the drag center here, so later moves and scales of the square start from the screen
        // center.
        downX = popupDrawCenterX;
        downY = popupDrawCenterY;
        int leftTopX = (int) (popupDrawCenterX - offset - moveDistanceRect);
        int leftTopY = (int) (popupDrawCenterY - offset - moveDistanceRect);
        Point leftTopPoint = new Point(leftTopX, leftTopY);//左上 00
        int rightTopX = (int) (popupDrawCenterX + offset + moveDistanceRect);
        int rightTopY = (int) (popupDrawCenterY - offset - moveDistanceRect);
        Point rightTopPoint = new Point(rightTopX, rightTopY);//右上 10
        int rightBottomX = (int) (popupDrawCenterX + offset + moveDistanceRect);
        int rightBottomY = (int) (popupDrawCenterY + offset + moveDistanceRect);
        Point rightBottomPoint = new Point(rightBottomX, rightBottomY);//右下 11
        int leftBottomX = (int) (popupDrawCenterX - offset - moveDistanceRect);
        int leftBottomY = (int) (popupDrawCenterY + offset + moveDistanceRect);
        Point leftBottomPoint = new Point(leftBottomX, leftBottomY);//左下 01
        rectCenterX = DensityUtil.getScreenWidth() / 2.f;
        rectCenterY = DensityUtil.getScreenHeight() / 2.f;
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(ColorInside); // - 颜色设置为填充色
        canvas.drawRect(leftTopX, leftTopY, rightBottomX, rightBottomY, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(ColorSide); // - 然后设置边框颜色和边框宽度
        canvas.drawRect(leftTopX, leftTopY, rightBottomX, rightBottomY, paint);
        setImageBitmap(baseBitmap);
        //存储坐标
        latLngs = new ArrayList<>(4);
        // Corners are stored in the same clockwise order that drawRect uses.
        LatLng leftTopLatLng = mapUtil.locationToPoint(leftTopPoint);//计算一个顶点
        latLngs.add(leftTopLatLng);
        LatLng rightTopLatLng = mapUtil.locationToPoint(rightTopPoint);//计算一个顶点
        latLngs.add(rightTopLatLng);
        LatLng rightBottomLatLng = mapUtil.locationToPoint(rightBottomPoint);//计算一个顶点
        latLngs.add(rightBottomLatLng);
        LatLng leftBottomLatLng = mapUtil.locationToPoint(leftBottomPoint);//计算一个顶点
        latLngs.add(leftBottomLatLng);
    }

    //矩形初始化移动距离
    float moveDistanceRect;

    /**
     * 路径及其画笔
     */
    private class DrawPath {
        public Path path;
        public Paint paint;
    }

    private final String TAG = getClass().getSimpleName();
    /**
     * Milliseconds since the last freehand sample, refreshed on each move while mapUtil is set.
     */
    private long interval;
    private final int minMoveDistance = 5;


    /**
     * @return 两点之间的距离
     */
    public float distance(float x1, float y1, float x2, float y2) {
        // Euclidean distance in pixels between the two touch points.
        float x = x1 - x2;
        float y = y1 - y2;

        return (float) Math.sqrt(Math.abs(x * x + y * y));
    }

}
