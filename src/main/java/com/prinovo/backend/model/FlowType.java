/*
 * Names each flow with a fixed label string, used for telemetry; lookups go by constant name
 * rather than label.
 */
package com.prinovo.backend.model;

public enum FlowType {
    IDV_FLOW("IDVFlow"),
    F2F_FLOW("F2fFlow"),
    POA_FLOW("POAFlow"),
    NFC_FLOW("NFCFlow"),

    SDC("SDC"),
    PFL("PFL"),
    POA("POA"),
    NFC("NFC"),
    F2F("F2F");

    private String label;

    FlowType(String label) {
        this.label = label;
    }

    public static FlowType fromName(String name) {
        // Matches the constant name, so "F2F_FLOW" works but its label "F2fFlow" throws
        // IllegalArgumentException.
        return FlowType.valueOf(FlowType.class, name);
    }

    public String getLabel() {
        return label;
    }

    public static FlowType[] copyValues() {
        return FlowType.values().clone();
    }

    /** The label sent with telemetry events. */
    public String getStringValue() {
        return label;
    }
}
