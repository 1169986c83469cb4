/*
 * Extends a frame update with the results of one document analysis: an overall status code,
 * ID-detection and distance values, which edge of the document is cut off, any barcodes found, and
 * an optional doc-replay verdict. The integer constants are the values used for status and the
 * string constants the values used for the cut-off edge. The class only stores what its setters
 * receive and checks none of it.
 */
package com.prinovo.smartDocument;

import com.prinovo.sdk.protocol.Au10Update;
import com.prinovo.smartDocument.detector.Au10Barcode;

import java.util.ArrayList;

public class SmartDocumentFeatureSessionFrame extends Au10Update {

    public final static int BAD_IMAGE_QUALITY = 0;
    public final static int GOOD_IMAGE_QUALITY = 1;
    public final static int NO_ID_DETECTED = 2;
    public final static int IMAGE_TOO_FAR = 10;
    public final static int IMAGE_TOO_CLOSE = 11;
    public final static int IMAGE_OUTSIDE_THE_FRAME = 12;
    public final static int FAILED_DOC_REPLAY = 13;

    public final static String IMAGE_CUT_OK = "OK";
    public final static String IMAGE_CUT_TOP = "Up";
    public final static String IMAGE_CUT_BOTTOM = "Down";
    public final static String IMAGE_CUT_LEFT = "Left";
    public final static String IMAGE_CUT_RIGHT = "Right";
    public final static String IMAGE_CUT_NA = "NA";

    /**
     * Stays null until setBarcodes is called; the getter returns the stored list itself, so
     * changes made through it show up here.
     */
    private ArrayList<Au10Barcode> barcodes;
    /**
     * Start values before any setter runs are idStatus 1, tooClose 1, no cut edge ("OK"), no
     * result, and a status of BAD_IMAGE_QUALITY.
     */
    private int idStatus = 1;
    private int tooClose = 1;
    private String incompleteID = IMAGE_CUT_OK;
    private boolean hasResult = false;

    private int status = BAD_IMAGE_QUALITY;
    /**
     * Boxed so that null can mean no doc-replay result has been recorded; setDocReplayStatus
     * changes it to true or false.
     */
    private Boolean passedDocReplay = null;

    public SmartDocumentFeatureSessionFrame(Au10Update update) {
        super(update);
    }

    public ArrayList<Au10Barcode> getBarcodes() {
        return barcodes;
    }

    public int getIdStatus() {
        return idStatus;
    }

    public String getIncompleteID() {
        return incompleteID;
    }

    public int getStatus() {
        return status;
    }

    public int getTooClose() {
        return tooClose;
    }

    public boolean hasResult() {
        return hasResult;
    }


    public Boolean isPassedDocReplay() {
        return passedDocReplay;
    }


    public void setBarcodes(ArrayList<Au10Barcode> barcodes) {
        this.barcodes = barcodes;
    }

    public void setDocReplayStatus(boolean passed) {
        passedDocReplay = passed;
    }

    public void setIdStatus(int idStatus) {
        this.idStatus = idStatus;
    }

    public void setIncompleteID(String incompleteID) {
        this.incompleteID = incompleteID;
    }

    public void setResult(boolean result) {
        this.hasResult = result;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTooClose(int tooClose) {
        this.tooClose = tooClose;
    }
}
