/*
 * Base class that holds a JSON configuration and a mutable, public list of detectors; subclasses
 * implement initialize.
 */
package com.prinovo.sdk.abstractions;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public abstract class DetectorManager {

    public JSONObject config;

    public void setConfig(JSONObject config) {
        this.config = config;
    }

    public List<Detector> detectors = new ArrayList<>();

    public  abstract void initialize();

    /**
     * Accepts every detector by default; addDetector does not consult this method.
     */
    public boolean accepts(Detector detector){
        return true;
    }

    public void addDetector(Detector detector){
        detectors.add(detector);
    }
    public void clearDetectors(){
        detectors.clear();
    }

    /**
     * Appends the detectors in order and keeps duplicates. Passing this.detectors itself throws
     * ConcurrentModificationException, because the loop adds to the list it is walking.
     */
    public void addDetectors(List<Detector> detectors){
        for (Detector detector: detectors ) {
            addDetector(detector);
        }
    }

    public String getName() {
        return "DetectorManager";
    }
}
