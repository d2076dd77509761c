/*
 * Mutable holder for a label's appearance settings: its text, a label style, a text style, a
 * corner radius and background, text and stroke colors. Instances come only from the nested
 * Builder. The Builder takes the text up front, fills every other value with a default unless a
 * chained call overrides it, and then hands itself to the private constructor. Once built, each
 * value can still be changed through its own setter.
 */
package com.cytavel.ui.view;

public class Label {

    private int labelStyle;
    private int textStyle;
    private String text;
    private float radius;
    private int backGroundColor;
    private int textColor;
    private int strokeColor;

    /**
     * Private, so a Builder is the only way to create a Label. Each value is copied once, so later
     * calls on the same builder do not change a Label already built.
     */
    private Label(Builder builder) {
        labelStyle = builder.labelStyle;
        text = builder.text;
        textStyle = builder.textStyle;
        radius = builder.radius;
        backGroundColor = builder.backGroundColor;
        textColor = builder.textColor;
        strokeColor = builder.strokeColor;
    }

    public void setLabelStyle(int labelStyle) {
        this.labelStyle = labelStyle;
    }

    public int getLabelStyle() {
        return labelStyle;
    }

    public void setTextStyle(int textStyle) {
        this.textStyle = textStyle;
    }

    public int getTextStyle() {
        return textStyle;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public float getRadius() {
        return radius;
    }

    public void setBackGroundColor(int backGroundColor) {
        this.backGroundColor = backGroundColor;
    }

    public int getBackGroundColor() {
        return backGroundColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public static class Builder {

        /**
         * Defaults used when the matching builder method is never called: labelStyle 12, textStyle
         * 0, and -1 for radius and all three colors.
         */
        private int labelStyle = 12;
        private int textStyle = 0;
        private String text;
        private float radius = -1f;
        private int backGroundColor = -1;
        private int textColor = -1;
        private int strokeColor = -1;

        /**
         * Text is the only value the builder requires. Nothing checks it, so null is accepted and
         * stored as is.
         */
        public Builder(String text) {
            this.text = text;
        }

        /**
         * Each option setter returns this same builder so calls chain, e.g. new
         * Builder("Hi").radius(4f).strokeColor(c).buid() leaves labelStyle at 12 and textStyle at
         * 0.
         */
        public Builder labelStyle(int labelStyle) {
            this.labelStyle = labelStyle;
            return this;
        }

        public Builder textStyle(int textStyle) {
            this.textStyle = textStyle;
            return this;
        }

        public Builder radius(float radius) {
            this.radius = radius;
            return this;
        }

        public Builder backGroundColor(int backGroundColor) {
            this.backGroundColor = backGroundColor;
            return this;
        }

        public Builder textColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        public Builder strokeColor(int strokeColor) {
            this.strokeColor = strokeColor;
            return this;
        }

        /**
         * Every call makes a new Label from the builder's current values, so one builder can
         * produce several independent Labels.
         */
        public Label buid() {

            return new Label(this);
        }
    }
}
