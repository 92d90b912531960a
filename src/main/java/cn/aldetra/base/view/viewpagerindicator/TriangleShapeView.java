/*
 * Paints a white speech-bubble shape behind the layout's children: a rectangle inset 15 px from
 * the left, with rounded top-right, bottom-right and bottom-left corners and a pointer running to
 * the top-left corner. The outline is rebuilt from the view's current width and height on every
 * draw.
 */
package cn.aldetra.base.view.viewpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 三角形
 */
public class TriangleShapeView extends LinearLayout {
    public TriangleShapeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A background, even a transparent one, makes the ViewGroup run onDraw; without one a
        // LinearLayout normally skips it and no bubble would be painted.
        super.setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawTriangle(canvas);
    }

    private void drawTalkingRect(Canvas canvas) {
        int width = super.getWidth();
        int height = super.getHeight();

        Paint p = new Paint();
        p.setColor(Color.WHITE);
        Path path = new Path();
        path.moveTo(0, 0);
        path.lineTo(width, 0);
        path.lineTo(width, height);
        path.close();
        canvas.drawPath(path, p);
        p.setColor(Color.rgb(214, 214, 214));
        canvas.drawLine(0, 0, width - 1, 0, p);
        canvas.drawLine(0, 0, width - 1, height - 1, p);
    }

    /**
     * Traces the outline clockwise from the pointer tip at (0,0). For a 100 by 50 view the top
     * edge runs to x 85 and curves down to (100,15). The right edge runs to y 35 and curves to
     * (85,50). The bottom runs back to x 30 and curves up to (15,35). The left edge then rises to
     * y 10.
     */
    private void drawTriangle(Canvas canvas) {
        float triangleWidth = 15; //三角形的宽
        float width = super.getWidth();
        float height = super.getHeight();

        float a = 15; //直角 的边长

        Paint p = new Paint();
        Paint pBorder = new Paint();
        pBorder.setColor(Color.rgb(214, 214, 214));
        p.setColor(Color.WHITE);

        //draw background
        Path path = new Path();
        Path pathBorder = new Path();
        path.moveTo(0, 0);
        pathBorder.moveTo(0, 0);
        //top
        path.lineTo(width - a, 0);
        pathBorder.lineTo(width - a, 0);
        //top right

        path.quadTo(width, 0, width, a);
        pathBorder.quadTo(width, 0, width, a);

        //right
        path.lineTo(width, height - a);
        pathBorder.lineTo(width, height - a);

        //right bottom
        path.quadTo(width, height, width - a, height);
        pathBorder.quadTo(width, height, width - a, height);
        //bottom
        path.lineTo(a + triangleWidth, height);
        pathBorder.lineTo(a + triangleWidth, height);
        //bottom left
        path.quadTo(triangleWidth, height, triangleWidth, height - a);
        pathBorder.quadTo(triangleWidth, height, triangleWidth, height - a);

        //left Top 三角形部分
        path.lineTo(triangleWidth, 10);
        pathBorder.lineTo(triangleWidth, 10);

        path.close();
        //draw
        pathBorder.lineTo(0, 0);
        // Fills the outline in white with the paint's default fill style.
        canvas.drawPath(path, p);

        p.reset();
        p.setStyle(Paint.Style.STROKE);
    }
}
