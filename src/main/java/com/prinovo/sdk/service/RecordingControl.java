package com.prinovo.sdk.service;

/**
 * The screen recorder as its service sees it: told when the recording has stopped.
 */
public interface RecordingControl {
    void onRecordingStopped();
}
