package com.obdeto.bubbleview;

import android.graphics.Bitmap;

/**
 * Builder for {@link BubbleDrawable} class.
 * Setting {@link #setAutoAdjustArrow(boolean)} will override
 * {@link #setArrowOffset(int)} by horizontally or vertically centering the arrow.
 */
public class BubbleBuilder {

    /**
     * Direction of arrow to point: 0 left, 1 right, 2 top, 3 bottom.
     */
    int direction;

    /**
     * Height of arrow in pixels which protrudes from edge of bubble to outer side.
     */
    int arrowHeight;

    /**
     * Width of arrow head in pixels. This value is the width of this arrow side not the imaginary side.
     */
    int arrowWidth;

    /**
     * Offset in pixels of arrow head from the corner radius along the arrow edge. This value is adjusted
     * if and only if {@code autoAdjustArrow} is set to true, otherwise it's built based on this value.
     */
    int arrowOffset;

    /**
     * Corner radius in pixels of bubble.
     */
    int radius;

    /**
     * Stroke color.
     */
    int strokeColor;

    /**
     * Width of stroke in pixels. Set this to zero in order to hide it. Default value is 0.
     */
    float strokeWidth;

    /**
     * Shadow blur radius in pixels. Zero or less draws no shadow; the shadow is shifted down by a
     * third of this value.
     */
    int shadowRadius;

    /**
     * Shadow color.
     */
    int shadowColor;

    /**
     * Indicates whether it should change {@code arrowOffset}
     * automatically to align it's position in center to popup or not. Default is false.
     */
    boolean autoAdjustArrow;

    /**
     * Must be set before build, because the drawable's constructor creates its shader from it.
     */
    Bitmap bitmap;

    /**
     * Builds the drawable based on current configuration.
     *
     * @return Built {@code BubbleDrawable}.
     */
    public BubbleDrawable build() {
        // Each call creates a new drawable from the current values, which it reads directly from
        // these package-private fields.
        return new BubbleDrawable(this);
    }

    /**
     * Setter for passing {@code strokeWidth} to new {@code BubbleDrawable} which will be returned when
     * {@link #build()} is called.
     */
    public BubbleBuilder setStrokeWidth(float strokeWidth) {
        // Zero or less skips the stroke. The drawable also insets the content by half this width,
        // times scale.
        this.strokeWidth = strokeWidth;
        return this;
    }

    /**
     * Setter for passing {@code arrowHeight} to new {@code BubbleDrawable} which will be returned when
     * {@link #build()} is called.
     */
    public BubbleBuilder setArrowHeight(int arrowHeight) {
        this.arrowHeight = arrowHeight;
        return this;
    }

    /**
     * Setter for passing {@code bitmap} to new {@code BubbleDrawable} which will be returned when
     * {@link #build()} is called.
     */
    public BubbleBuilder setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        return this;
    }

    /**
     * Setter for passing {@code autoAdjustArrow} to new {@code BubbleDrawable} which will be returned when
     * {@link #build()} is called.
     */
    public BubbleBuilder setAutoAdjustArrow(boolean autoAdjustArrow) {
        // When true, the drawable recomputes arrowOffset on every draw and discards the offset set
        // here.
        this.autoAdjustArrow = autoAdjustArrow;
        return this;
    }

    /**
     * Setter for passing {@code arrowWidth} to new {@code BubbleDrawable} which will be returned when
     * {@link #build()} is called.
     */
    public BubbleBuilder setArrowWidth(int arrowWidth) {
        this.arrowWidth = arrowWidth;
        return this;
    }

    /**
     * Setter for passing {@code arrowOffset} to new {@code BubbleDrawable} which will be returned when
     * {@link #build()} is called.
     */
    public BubbleBuilder setArrowOffset(int arrowOffset) {
        this.arrowOffset = arrowOffset;
        return this;
    }

    /**
     * Setter for passing {@code radius} to new {@code BubbleDrawable} which will be returned when
     * {@link #build()} is called.
     */
    public BubbleBuilder setRadius(int radius) {
        this.radius = radius;
        return this;
    }

    /**
     * Setter for passing {@code direction} to new {@code BubbleDrawable} which will be returned when
     * {@link #build()} is called.
     */
    public BubbleBuilder setDirection(int direction) {
        // Not range checked: a value other than 0 to 3 produces an empty path, so the bubble is
        // not drawn.
        this.direction = direction;
        return this;
    }

    /**
     * Setter for passing {@code strokeColor} to new {@code BubbleDrawable} which will be returned when
     * {@link #build()} is called.
     */
    public BubbleBuilder setStrokeColor(int strokeColor) {
        // Used only when strokeWidth is above zero.
        this.strokeColor = strokeColor;
        return this;
    }

    /**
     * Sets shadow radius for bubble
     */
    public BubbleBuilder setShadowRadius(int shadowRadius) {
        this.shadowRadius = shadowRadius;
        return this;
    }

    /**
     * Sets shadow color for bubble
     */
    public BubbleBuilder setShadowColor(int shadowColor) {
        this.shadowColor = shadowColor;
        return this;
    }

}
