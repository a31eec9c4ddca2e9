/*
 * TextView that draws a border in a fixed light blue on all four edges after its text is drawn, so
 * the border sits on top.
 */
package net.ixvodex.wkddandroid.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

public class MyTableTextView extends TextView {

    Paint borderPaint;

    public MyTableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderPaint = new Paint();

        int lineColor = Color.parseColor("#80b9f2");
        borderPaint.setColor(lineColor);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Lines run to width-1 and height-1 because the last pixel column and row sit at size
        // minus one. The default stroke width 0 draws hairlines.
        canvas.drawLine(0.0F, 0.0F, (float) (getWidth() - 1), 0.0F, borderPaint);
        canvas.drawLine(0.0F, 0.0F, 0.0F, (float) (getHeight() - 1), borderPaint);
        canvas.drawLine((float) (getWidth() - 1), 0.0F, (float) (getWidth() - 1), (float) (getHeight() - 1), borderPaint);
        canvas.drawLine(0.0F, (float) (getHeight() - 1), (float) (getWidth() - 1), (float) (getHeight() - 1), borderPaint);
    }

}
