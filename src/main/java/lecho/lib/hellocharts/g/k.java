/*
 * Draws a line chart through the parent renderer, then draws the current viewport on top as a
 * translucent filled rectangle with an opaque outline. One shared paint is used for both passes,
 * and callers can change its color.
 */
package lecho.lib.hellocharts.g;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import lecho.lib.hellocharts.model.Viewport;

public class k extends lecho.lib.hellocharts.renderer.LineChartRenderer {
  /**
   * Shared by both passes of drawUnclipped, which resets its alpha and style on every draw. Only
   * the RGB part of a color given to setPreviewColor lasts, because its alpha is overwritten with
   * 64 and then 255.
   */
  private Paint previewPaint;

  public k(Context context, lecho.lib.hellocharts.view.Chart chart, lecho.lib.hellocharts.provider.LineChartDataProvider previewData) {
    super(context, chart, previewData);

    this.previewPaint = new Paint();
    this.previewPaint.setAntiAlias(true);
    this.previewPaint.setColor(Color.LTGRAY);
    // The 2 dp stroke is turned into pixels with the density held by the parent renderer, so the
    // outline has the same physical width on any screen.
    this.previewPaint.setStrokeWidth(lecho.lib.hellocharts.util.ChartUtils.dp2px(this.density, 2));
  }

  public void setPreviewColor(int color) {
    this.previewPaint.setColor(color);
  }

  public int getPreviewColor() {
    return this.previewPaint.getColor();
  }

  @Override
  public void drawUnclipped(Canvas canvas) {
    // The parent draws the lines first, so the viewport box painted below sits on top of them.
    super.drawUnclipped(canvas);

    Viewport viewport = this.computator.getCurrentViewport();

    // Converts the viewport's edges from chart values into pixel positions, so the box follows the
    // current zoom and scroll.
    float left = this.computator.computeRawX(viewport.left);
    float top = this.computator.computeRawY(viewport.top);
    float right = this.computator.computeRawX(viewport.right);
    float bottom = this.computator.computeRawY(viewport.bottom);

    // The fill uses alpha 64 of 255 so the lines stay visible through it, and the outline then
    // uses full alpha.
    this.previewPaint.setAlpha(64);
    this.previewPaint.setStyle(Paint.Style.FILL);
    canvas.drawRect(left, top, right, bottom, this.previewPaint);
    this.previewPaint.setAlpha(255);
    this.previewPaint.setStyle(Paint.Style.STROKE);
    canvas.drawRect(left, top, right, bottom, this.previewPaint);
  }
}
