package lecho.lib.hellocharts.g;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import lecho.lib.hellocharts.model.Viewport;

public class k extends h {
  private Paint q;

  public k(Context context, lecho.lib.hellocharts.view.a chart, lecho.lib.hellocharts.f.c previewData) {
    super(context, chart, previewData);

    this.q = new Paint();
    this.q.setAntiAlias(true);
    this.q.setColor(Color.LTGRAY);
    this.q.setStrokeWidth(lecho.lib.hellocharts.h.b.a(this.i, 2));
  }

  public void a(int color) {
    this.q.setColor(color);
  }

  public int j() {
    return this.q.getColor();
  }

  @Override
  public void b(Canvas canvas) {
    super.b(canvas);

    Viewport viewport = this.c.d();

    float left = this.c.a(viewport.a);
    float top = this.c.b(viewport.b);
    float right = this.c.a(viewport.c);
    float bottom = this.c.b(viewport.d);

    // One paint serves both passes, so alpha and style are set before each rect and alpha is put
    // back to 255. A later color change also overrides alpha, so it is reapplied here.
    this.q.setAlpha(64);
    this.q.setStyle(Paint.Style.FILL);
    // Translucent fill first (64 of 255), then the opaque outline drawn over its edge.
    canvas.drawRect(left, top, right, bottom, this.q);
    this.q.setAlpha(255);
    this.q.setStyle(Paint.Style.STROKE);
    canvas.drawRect(left, top, right, bottom, this.q);
  }
}
