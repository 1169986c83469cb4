/*
 * Reads the face quad already stored on a frame and turns it into one guidance hint by comparing
 * its corners with margins cut from the frame size. detectMovement computes the margins and
 * rotation once, then runs the right, left, top and bottom checks in that order and returns the
 * first that fires. A face past both the right and top limits therefore yields MOVE_RIGHT. The
 * quad must be set before the call.
 */
package com.prinovo.faceliveness.guidance;

import com.prinovo.sdk.protocol.Au10Update;
import com.prinovo.sdk.protocol.Quad;

public class FacePositionChecker {

    /**
     * Hint codes; the face session maps each nonzero value to its own status code and message.
     */
    public static final int NONE = 0;
    public static final int MOVE_RIGHT = 1;
    public static final int MOVE_LEFT = 2;
    public static final int MOVE_DOWN = 3;
    public static final int MOVE_UP = 4;

    /**
     * Examines the bounding box (quad) of the detected face against margins derived from the frame size.
     * Returns one of the enum-like guidance hints (or 0 if everything is fine).
     */
    public static int detectMovement(Au10Update u, int bitmapWidth, int bitmapHeight) {

        Quad q = u.getQuad();

        // Pre-computed margins for each edge
        int topMargin = (int) (bitmapWidth * -0.02F);
        // Vertical margin is a tenth of the height, e.g. 80 for an 800-high frame.
        int bottomMargin = (int) (bitmapHeight * 0.1F);

        // For 90 or 270 degree frames the right and bottom limits swap width and height.
        boolean quart = isRotatedQuarter(u);

        // ---------------------------------------------------------------------
        // 1. Right border exceeded
        // ---------------------------------------------------------------------
        if (isRightEdgeReached(quart, q, bitmapWidth, bitmapHeight, topMargin))
            return MOVE_RIGHT;

        // ---------------------------------------------------------------------
        // 2. Left border exceeded (rotation is ignored here)
        // ---------------------------------------------------------------------
        if (isLeftEdgeBeyond(q, topMargin))
            return MOVE_LEFT;

        // ---------------------------------------------------------------------
        // 3. Top border exceeded
        // ---------------------------------------------------------------------
        if (isTopEdgeBeyond(q, bottomMargin))
            return MOVE_DOWN;

        // ---------------------------------------------------------------------
        // 4. Bottom border exceeded
        // ---------------------------------------------------------------------
        if (isBottomEdgeReached(quart, q, bitmapWidth, bitmapHeight, bottomMargin))
            return MOVE_UP;

        return NONE;
    }

    private static boolean isTopEdgeBeyond(Quad q, int bottomMargin) {
        // A top edge inside the top margin means the face sits too high.
        return q.getTopLeft().y < bottomMargin;
    }

    private static boolean isBottomEdgeReached(boolean quart, Quad q, int bitmapWidth, int bitmapHeight, int bottomMargin) {
        if (quart) {
            // Rotated frames compare y with the width, while the margin still comes from the
            // height.
            if (q.getBottomRight().y > bitmapWidth - bottomMargin)
                return true;
        } else {
            if (q.getBottomRight().y > bitmapHeight - bottomMargin)
                return true;
        }
        return false;
    }

    private static boolean isRightEdgeReached(boolean quart, Quad q, int bitmapWidth, int bitmapHeight, int topMargin) {

        if (quart) {
            if (q.getBottomRight().x > bitmapHeight - topMargin)
                return true;
        } else {
            if (q.getBottomRight().x > bitmapWidth - topMargin)
                return true;
        }
        return false;
    }

    private static boolean isLeftEdgeBeyond(Quad q, int topMargin) {
        if (q.getTopLeft().x < topMargin)
            return true;
        return false;
    }

    private static boolean isRotatedQuarter(Au10Update u) {
        boolean quart = false;
        try {
            // Any failure reading the rotation leaves quart false, so unrotated dimensions are
            // used.
            int deg = u.getImage().getImageInfo().getRotationDegrees();
            quart = (deg == 90 || deg == 270);
        } catch (Throwable ignored) {
        }
        return quart;
    }
}
