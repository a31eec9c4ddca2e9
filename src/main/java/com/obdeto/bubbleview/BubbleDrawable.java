/*
 * Draws a speech bubble: a rounded rectangle with a triangular arrow on one side, filled with a
 * bitmap stretched over the drawable's bounds, with an optional shadow and stroke. Settings come
 * from a BubbleBuilder in the constructor, and package-private setters can change them later. Each
 * draw with a bitmap runs these steps in order, each reading the result of the one before:
 * contentRect (only after a bounds change), the four corner-arc squares, the arrow offset (when
 * auto-adjusting), and the path. onBoundsChange marks the geometry dirty and rescales the shader
 * at once.
 */
package com.obdeto.bubbleview;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * The main drawable which draws round rects and arrows.
 *
 */
public final class BubbleDrawable extends Drawable {

    /**
     * fillPaint carries the bitmap shader, strokePaint outlines the path, and shadowPaint draws
     * the path with a shadow layer beneath the fill.
     */
    private final Paint fillPaint;
    private final Paint strokePaint;
    private final Paint shadowPaint;

    /**
     * Area the bitmap fills inside the bounds, written by updateBounds; every content edge is
     * derived from it.
     */
    private Rect contentRect = new Rect();

    private Path path = new Path();
    /**
     * Reset and reused on each bounds change to set the shader's scale.
     */
    private final Matrix matrix = new Matrix();

    private Bitmap bitmap;
    private BitmapShader shader;

    private int arrowWidth;
    private int arrowHeight;
    // 小尖角偏移量
    private int arrowOffset = 0;
    /**
     * Radius, arrow sizes, offset and stroke width are in unscaled units and are multiplied by
     * scale wherever they are used.
     */
    private int radius;
    private float strokeWidth;
    private int shadowRadius;
    private int shadowColor;

    private int direction;
    private boolean autoAdjustArrow;
    /**
     * True until the first updateBounds and set again by onBoundsChange, so contentRect is
     * recomputed only after the bounds change.
     */
    private boolean dirty = true;
    /**
     * Multiplies radius, arrow sizes, offset and stroke width; padding is not scaled and is
     * applied to content edges directly.
     */
    private float scale = 1.0f;
    private float paddingLeft = 0.0f;
    private float paddingTop = 0.0f;
    private float paddingRight = 0.0f;
    private float paddingBottom = 0.0f;

    /**
     * Squares with side 2 * radius * scale at the content corners; the path's corner arcs are the
     * circles inscribed in them.
     */
    private RectF topLeftRect;
    private RectF bottomRightRect;
    private RectF bottomLeftRect;
    private RectF topRightRect;

    /**
     * Copies every builder value; stroke color is not kept in a field and lives only in
     * strokePaint.
     */
    public BubbleDrawable(BubbleBuilder builder) {
        arrowWidth = builder.arrowWidth;
        arrowHeight = builder.arrowHeight;
        arrowOffset = builder.arrowOffset;
        radius = builder.radius;
        direction = builder.direction;
        bitmap = builder.bitmap;

        strokeWidth = builder.strokeWidth;
        autoAdjustArrow = builder.autoAdjustArrow;

        shadowRadius = builder.shadowRadius;
        shadowColor = builder.shadowColor;

        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        strokePaint.setColor(builder.strokeColor);

        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        topLeftRect = new RectF();
        bottomRightRect = new RectF();
        bottomLeftRect = new RectF();
        topRightRect = new RectF();

        shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        // CLAMP repeats edge pixels beyond the bitmap; the local matrix set in updateShaderMatrix
        // stretches the bitmap to the bounds.
        shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        fillPaint.setShader(shader);
    }

    /**
     * Example: radius 10, scale 2, stroke 0, no padding and contentRect at (0,0) give topLeftRect
     * = (0,0,40,40); the other three squares sit in their corners the same way.
     */
    private void updateCornerRects() {
        topLeftRect.set(
                getContentLeft(),
                getContentTop(),
                getContentLeft() + radius * scale * 2,
                getContentTop() + radius * scale * 2
        );
        topRightRect.set(
                getContentRight() - radius * scale * 2,
                getContentTop(),
                getContentRight(),
                getContentTop() + radius * scale * 2
        );
        bottomLeftRect.set(
                getContentLeft(),
                getContentBottom() - radius * scale * 2,
                getContentLeft() + radius * scale * 2,
                getContentBottom()
        );
        bottomRightRect.set(
                getContentRight() - radius * scale * 2,
                getContentBottom() - radius * scale * 2,
                getContentRight(),
                getContentBottom()
        );
        // The two corners on the arrow side move inward by the arrow height so the rounded body
        // starts past the arrow; e.g. direction 0 with arrowHeight 8 and scale 2 shifts topLeft
        // and bottomLeft right by 16.
        switch (direction) {
            case 0: // left
                topLeftRect.offset(arrowHeight * scale, 0);
                bottomLeftRect.offset(arrowHeight * scale, 0);
                break;
            case 1: // right
                topRightRect.offset(-arrowHeight * scale, 0);
                bottomRightRect.offset(-arrowHeight * scale, 0);
                break;
            case 2: // top
                topLeftRect.offset(0, arrowHeight * scale);
                topRightRect.offset(0, arrowHeight * scale);
                break;
            case 3: // bottom
                bottomLeftRect.offset(0, -arrowHeight * scale);
                bottomRightRect.offset(0, -arrowHeight * scale);
                break;
            default:
                break;
        }
    }

    /**
     * @param bounds 确定Shader的缩放倍数，使位图铺满bounds
     */
    private void updateShaderMatrix(Rect bounds) {
        // Each axis is scaled on its own, so the bitmap fills the bounds exactly and may change
        // aspect ratio: bounds 200x100 over a 100x25 bitmap gives scale 2 by 4.
        matrix.set(null);
        final int bitmapWidth = bitmap.getWidth();
        final int bitmapHeight = bitmap.getHeight();
        float widthScale = bounds.width() * 1.0f / bitmapWidth;
        float heightScale = bounds.height() * 1.0f / bitmapHeight;
        matrix.setScale(widthScale, heightScale);
        shader.setLocalMatrix(matrix);
    }


    /**
     * 更新contentRect 和 圆角区域
     */
    private void updateBounds() {
        // Corner squares are rebuilt on every call even when not dirty, because radius, scale,
        // padding or direction can change through setters that leave the flag unset.
        if (this.dirty) {
            // 1.获取当前Drawable绘制的区域
            Rect determineRect = getBounds();
            // From API 23 the layout direction is passed so right-to-left layouts resolve gravity
            // correctly; with FILL the output rect spans the whole container, so contentRect takes
            // the bounds.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                //这里需要适应 阿拉伯语系
                int layoutDirection = getLayoutDirection();
                Gravity.apply(Gravity.FILL, bitmap.getWidth(), bitmap.getHeight(), determineRect,
                        contentRect, layoutDirection);
            } else {
                // 2.按FILL的gravity把位图放入dest rect，结果写入contentRect
                Gravity.apply(Gravity.FILL, bitmap.getWidth(), bitmap.getHeight(), determineRect,
                        contentRect);
            }
        }
        // 更新cornerRect
        updateCornerRects();
        // Cleared only after contentRect and the corner squares are both current.
        dirty = false;
    }

    /**
     * The offset must be computed before the path because the builders read arrowOffset; a left or
     * right arrow runs along a vertical edge, so it uses the vertical offset, and an unknown
     * direction leaves the path empty.
     */
    private void rebuildPath() {
        path.reset();
        switch (direction) {
            case 0: // left
                computeVerticalOffset();
                buildLeftArrow();
                break;
            case 1: // right
                computeVerticalOffset();
                buildRightArrow();
                break;
            case 2: // top
                computeHorizontalOffset();
                buildTopArrow();
                break;
            case 3: // bottom
                computeHorizontalOffset();
                buildBottomArrow();
                break;
            default:
                break;
        }
    }

    /**
     * contentRect 在updateBounds的时候就更新了 详情参考updateBounds 以及getContentTop相关方法的解析
     */
    private void computeHorizontalOffset() {
        // Centers the arrow along the top or bottom edge. Example: width 200, no padding, scale 1,
        // radius 10, arrowWidth 20, stroke 0 give 100 - 10 - 10 = 80, so the arrow base spans x =
        // 90 to 110 around the middle at 100. The half-stroke term cancels the half-stroke inset
        // in getContentLeft. A value set through setArrowOffset is overwritten while auto-adjust
        // is on.
        if (autoAdjustArrow) {
            float contentWidth = contentRect.width() - paddingLeft - paddingRight;
            arrowOffset = Math.round(
                    contentWidth / scale / 2 - radius - arrowWidth / 2f - strokeWidth / 2f
            );
        }
    }

    /**
     * contentRect 在updateBounds的时候就更新了
     */
    private void computeVerticalOffset() {
        // Same centering along the left or right edge, using the content height.
        if (autoAdjustArrow) {
            float contentHeight = contentRect.height() - paddingTop - paddingBottom;
            arrowOffset = Math.round(
                    contentHeight / scale / 2 - radius - arrowWidth / 2f - strokeWidth / 2f
            );
        }
    }

    /**
     * Starts at the tip on the content's left edge, halfway along the arrow base, goes up to the
     * top of the base, then runs clockwise around the body and ends at the bottom of the base;
     * close draws the last side back to the tip.
     */
    private void buildLeftArrow() {
        // arrow tip
        path.moveTo(
                getContentLeft(),
                getContentTop() + (arrowWidth * scale / 2) + (radius * scale) + (arrowOffset * scale)
        );
        path.lineTo(
                getContentLeft() + arrowHeight * scale,
                getContentTop() + (radius * scale) + (arrowOffset * scale)
        );
        // Ends at the y where the top-left arc begins, so the edge is straight up to the corner;
        // arcTo with forceMoveTo false joins the arc with a line.
        path.lineTo(
                getContentLeft() + arrowHeight * scale,
                getContentTop() + (radius * scale)
        );
        // 注意画圆圆弧的时候参照的是rect的左上角，而我们要画的是它内切圆，所以不是在弧形的顶点，而是圆的顶点就是正矩形的4条边的切点
        path.arcTo(topLeftRect, 180, 90, false);
        path.lineTo(getContentRight() - radius * scale, getContentTop());
        path.arcTo(topRightRect, 270, 90, false);
        path.lineTo(getContentRight(), getContentBottom() - radius * scale);
        path.arcTo(bottomRightRect, 0, 90, false);
        // Stops where the shifted bottom-left arc begins, one arrow height plus one radius from
        // the content's left edge.
        path.lineTo(getContentLeft() + arrowHeight * scale + radius * scale, getContentBottom());
        path.arcTo(bottomLeftRect, 90, 90, false);
        // Lower end of the arrow base; the line from here to the arrow tip comes from close.
        path.lineTo(
                getContentLeft() + arrowHeight * scale,
                getContentTop() + (radius * scale) + (arrowOffset * scale) + (arrowWidth * scale)
        );
        path.close();
    }

    /**
     * Mirror image of the left arrow: negative sweeps trace the body counter-clockwise from the
     * top of the base back to its bottom.
     */
    private void buildRightArrow() {
        // arrow tip
        path.moveTo(
                getContentRight(),
                getContentTop() + (arrowWidth * scale / 2) + (radius * scale) + (arrowOffset * scale)
        );
        path.lineTo(
                getContentRight() - arrowHeight * scale,
                getContentTop() + (radius * scale) + (arrowOffset * scale)
        );
        path.lineTo(
                getContentRight() - arrowHeight * scale,
                getContentTop() + (radius * scale)
        );
        // 注意画圆圆弧的时候参照的是rect的左上角，而我们要画的是它内切圆，所以不是在弧形的顶点，而是圆的顶点就是正矩形的4条边的切点
        path.arcTo(topRightRect, 0, -90, false);
        path.lineTo(getContentLeft() + radius * scale, getContentTop());
        path.arcTo(topLeftRect, 270, -90, false);
        path.lineTo(getContentLeft(), getContentBottom() - radius * scale);
        path.arcTo(bottomLeftRect, 180, -90, false);
        path.lineTo(getContentRight() - arrowHeight * scale - radius * scale, getContentBottom());
        path.arcTo(bottomRightRect, 90, -90, false);
        path.lineTo(
                getContentRight() - arrowHeight * scale,
                getContentTop() + (radius * scale) + (arrowOffset * scale) + (arrowWidth * scale)
        );
        path.close();
    }

    /**
     * Tip on the content's top edge; the path goes down to the right end of the base, clockwise
     * round the body, and ends at the left end of the base, so close draws the left side of the
     * arrow.
     */
    private void buildTopArrow() {
        // top
        path.moveTo(
                getContentLeft() + (arrowWidth * scale / 2) + (radius * scale) + (arrowOffset * scale),
                getContentTop()
        );
        path.lineTo(
                getContentLeft() + arrowWidth * scale + (radius * scale) + (arrowOffset * scale),
                getContentTop() + arrowHeight * scale
        );
        // The top edge is drawn at one arrow height below the content top, where the shifted top
        // corners start.
        path.lineTo(getContentRight() - radius * scale, getContentTop() + arrowHeight * scale);
        path.arcTo(topRightRect, 270, 90, false);
        path.lineTo(getContentRight(), getContentBottom() - radius * scale);
        path.arcTo(bottomRightRect, 0, 90, false);
        path.lineTo(getContentLeft() + radius * scale, getContentBottom());
        path.arcTo(bottomLeftRect, 90, 90, false);
        path.lineTo(getContentLeft(), getContentTop() + radius * scale + arrowHeight * scale);
        path.arcTo(topLeftRect, 180, 90, false);
        // 小三角形的底边起点
        path.lineTo(
                getContentLeft() + radius * scale + (arrowOffset * scale),
                getContentTop() + arrowHeight * scale
        );
        path.close();
    }

    /**
     * Mirror image of the top arrow along the bottom edge, traced with negative sweeps.
     */
    private void buildBottomArrow() {
        // bottom
        path.moveTo(
                getContentLeft() + (arrowWidth * scale / 2) + (radius * scale) + (arrowOffset * scale),
                getContentBottom()
        );
        path.lineTo(
                getContentLeft() + arrowWidth * scale + (radius * scale) + (arrowOffset * scale),
                getContentBottom() - arrowHeight * scale
        );
        path.lineTo(getContentRight() - radius * scale, getContentBottom() - arrowHeight * scale);
        // 注意画圆圆弧的时候参照的是rect的左上角，而我们要画的是它内切圆，所以不是在弧形的顶点，而是圆的顶点就是正矩形的4条边的切点
        path.arcTo(bottomRightRect, 90, -90, false);
        path.lineTo(getContentRight(), getContentTop() + radius * scale);
        path.arcTo(topRightRect, 0, -90, false);
        path.lineTo(getContentLeft() + radius * scale, getContentTop());
        path.arcTo(topLeftRect, 270, -90, false);
        path.lineTo(getContentLeft(), getContentBottom() - radius * scale - arrowHeight * scale);
        path.arcTo(bottomLeftRect, 180, -90, false);
        // 小三角形的底边起点
        path.lineTo(
                getContentLeft() + radius * scale + (arrowOffset * scale),
                getContentBottom() - arrowHeight * scale
        );
        path.close();
    }

    /**
     * Content edges are inset by padding and half the scaled stroke, so a stroke centered on the
     * path stays inside contentRect; e.g. left 0, padding 4, stroke 2 at scale 2 gives 6.
     */
    private float getContentLeft() {
        return contentRect.left + paddingLeft + strokeWidth * scale / 2;
    }

    private float getContentRight() {
        return contentRect.right - paddingRight - strokeWidth * scale / 2;
    }

    private float getContentTop() {
        return contentRect.top + paddingTop + strokeWidth * scale / 2;
    }

    private float getContentBottom() {
        return contentRect.bottom - paddingBottom - strokeWidth * scale / 2;
    }

    /**
     * None of these setters calls invalidateSelf; each value takes effect at the next draw, which
     * rebuilds the corners and the path.
     */
    void setScale(float s) {
        scale = s;
    }

    void setArrowHeight(int height) {
        arrowHeight = height;
    }

    void setAutoAdjustArrow(boolean adjustArrow) {
        autoAdjustArrow = adjustArrow;
    }

    void setPaddingLeft(float padding) {
        paddingLeft = padding;
    }

    void setArrowWidth(int width) {
        arrowWidth = width;
    }

    void setPaddingTop(float padding) {
        paddingTop = padding;
    }

    void setArrowOffset(int offset) {
        arrowOffset = offset;
    }

    void setPaddingRight(float padding) {
        paddingRight = padding;
    }

    void setRadius(int r) {
        radius = r;
    }

    @Override
    public void draw(Canvas canvas) {
        // Without a bitmap nothing is drawn. The shadow goes first so that the fill covers all of
        // it except the part spread beyond the path, and the stroke goes last on top.
        if (bitmap != null) {
            updateBounds();
            rebuildPath();
            if (shadowRadius > 0) {
                // The shadow drops by a third of its radius, using integer division: radius 9
                // gives 3, and radius 2 gives 0.
                shadowPaint.setShadowLayer(shadowRadius, 0, shadowRadius / 3, shadowColor);
                canvas.drawPath(path, shadowPaint);
            }
            canvas.drawPath(path, fillPaint);
            if (strokeWidth > 0) {
                // The stroke is scaled like the other sizes; its outer half fits in the inset made
                // by the getContent methods.
                strokePaint.setStrokeWidth(strokeWidth * scale);
                canvas.drawPath(path, strokePaint);
            }
        }
    }

    void setPaddingBottom(float padding) {
        paddingBottom = padding;
    }

    void setDirection(int i) {
        direction = i;
    }

    void setStrokeWidth(float width) {
        strokeWidth = width;
    }

    /**
     * Goes straight to the paint, since no color field is kept.
     */
    void setStrokeColor(int color) {
        strokePaint.setColor(color);
    }

    void setShadowRadius(int radius) {
        shadowRadius = radius;
    }

    @Override
    public int getIntrinsicHeight() {
        // The intrinsic size is the bitmap's pixel size, or the Drawable default when there is no
        // bitmap.
        return bitmap != null ? bitmap.getHeight() : super.getIntrinsicHeight();
    }

    @Override
    public int getIntrinsicWidth() {
        return bitmap != null ? bitmap.getWidth() : super.getIntrinsicWidth();
    }

    @Override
    public int getOpacity() {
        // Corners and the area beside the arrow stay transparent.
        return PixelFormat.TRANSLUCENT;
    }

    void setShadowColor(int color) {
        shadowColor = color;
    }

    @Override
    public void inflate(Resources r, XmlPullParser parser, AttributeSet attributes) throws IOException, XmlPullParserException {
        super.inflate(r, parser, attributes);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        // Only the flag is set here; contentRect is recomputed at the next draw, while the shader
        // is rescaled to the new bounds now.
        dirty = true;
        updateShaderMatrix(bounds);
    }

    @Override
    public void setAlpha(int alpha) {
        // Affects only the bitmap fill; the stroke and shadow paints keep their own alpha.
        fillPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        fillPaint.setColorFilter(colorFilter);
    }
}
