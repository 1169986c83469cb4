package com.prinovo.faceliveness.detector.face;

import com.google.mlkit.vision.face.Face;

import android.graphics.PointF;

/**
 * Copy of one detected face's box and classification values. Width and height getters add a margin
 * around the raw box; setters store raw values.
 */
public class Au10Face {

    private final int id;
    private PointF boundingBoxTopLeft;
    private float width, height;
    private final float yaw;
    private final float roll;
    private final float leftEyeOpenProbability;
    private final float rightEyeOpenProbability;
    private final float smilingProbability;
    private static final float MARGIN_INCREASE_PERCENTAGE_W = 0.0f;
    private static final float MARGIN_INCREASE_PERCENTAGE_H = 0.1f;

    /**
     * Width, height and top-left come from the same source rectangle, so the box stays consistent
     * until a setter changes one part.
     */
    public Au10Face(Face gimsFace) {
        this.width = gimsFace.getBoundingBox().width();
        this.height = gimsFace.getBoundingBox().height();

        this.boundingBoxTopLeft = new PointF(gimsFace.getBoundingBox().left, gimsFace.getBoundingBox().top);
        // A missing id or -1 is stored as 0, so callers cannot tell an untracked face from tracking id 0.
        this.id = (gimsFace.getTrackingId() != null && gimsFace.getTrackingId() != -1 ? gimsFace.getTrackingId() : 0);
        this.yaw = gimsFace.getHeadEulerAngleY();
        this.roll = gimsFace.getHeadEulerAngleZ();

        // A missing probability is stored as 0, the same as a confident "closed" or "not smiling".
        this.leftEyeOpenProbability =
                gimsFace.getLeftEyeOpenProbability() != null ? gimsFace.getLeftEyeOpenProbability() : 0;
        this.rightEyeOpenProbability =
                gimsFace.getRightEyeOpenProbability() != null ? gimsFace.getRightEyeOpenProbability() : 0;
        this.smilingProbability =
                gimsFace.getSmilingProbability() != null ? gimsFace.getSmilingProbability() : 0;
    }

    /**
     * Get face height
     * NOTE: bounding box height is increased
     * by {@link Au10Face#MARGIN_INCREASE_PERCENTAGE_H} percentage
     */
    public float getHeight() {
        // The margin is added on both sides: a height of 100 returns 100 + 2 * 10 = 120.
        float marginIncreaseH = 2.0f * (MARGIN_INCREASE_PERCENTAGE_H * this.height);
        return this.height + marginIncreaseH;
    }

    /**
     * Get tracking face id
     */
    public int getId() {
        return id;
    }

    /**
     * Get probability that the left eye is open
     */
    public float getIsLeftEyeOpenProbability() {
        return leftEyeOpenProbability;
    }

    /**
     * Get probability that the right eye is open
     */
    public float getIsRightEyeOpenProbability() {
        return rightEyeOpenProbability;
    }

    /**
     * Get probability that this face is smiling
     */
    public float getIsSmilingProbability() {
        return smilingProbability;
    }

    /**
     * Get left,top margin of bounding box (based on {@link Au10Face#MARGIN_INCREASE_PERCENTAGE_W} and {@link Au10Face#MARGIN_INCREASE_PERCENTAGE_H}
     *
     * @return left top
     */

    public PointF getPosition() {
        float marginIncreaseW = MARGIN_INCREASE_PERCENTAGE_W * this.width;
        float marginIncreaseH = MARGIN_INCREASE_PERCENTAGE_H * this.height;

        return new PointF(boundingBoxTopLeft.x - marginIncreaseW, boundingBoxTopLeft.y - marginIncreaseH);
    }


    /**
     * Get face roll
     *
     * @return roll
     */
    public float getRoll() {
        return roll;
    }

    /**
     * Get face width
     * NOTE: bounding box width is increased
     * by {@link Au10Face#MARGIN_INCREASE_PERCENTAGE_W} percentage
     */
    public float getWidth() {
        // With a 0 percentage this currently returns the raw width unchanged.
        float marginIncreaseW = 2.0f * (MARGIN_INCREASE_PERCENTAGE_W * this.width);
        return this.width + marginIncreaseW;
    }

    /**
     * Get face yaw
     *
     * @return yaw
     */
    public float getYaw() {
        return yaw;
    }


    /**
     * Set bounding box height
     */
    public void setHeight(float height) {
        this.height = height;
    }

    /**
     * Set bounding box height to value multiplied by factor
     */
    public void setHeightByFactor(float value, int factor) {
        // The factor is an int, so the scale step is whole numbers only, such as 2 to map back
        // from a half-size frame.
        this.height = value * factor;
    }


    /**
     * Set bounding box top left position
     */
    public void setPosition(PointF topLeft) {
        this.boundingBoxTopLeft = topLeft;
    }

    /**
     * Set bounding box top left position to the given point multiplied by factor
     */
    public void setPositionByFactor(PointF topLeft, int factor) {
        this.boundingBoxTopLeft = new PointF(topLeft.x * factor, topLeft.y * factor);
    }


    /**
     * Set bounding box width
     */
    public void setWidth(float width) {
        this.width = width;
    }

    /**
     * Set face bounding box width to value multiplied by factor
     */
    public void setWidthByFactor(float value, int factor) {
        this.width = value * factor;
    }


}
