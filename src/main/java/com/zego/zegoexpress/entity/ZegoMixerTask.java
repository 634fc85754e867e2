/*
 * Mutable description of one mixing task: the app sets the public fields, and the getters read the
 * same fields back without copying.
 */
package com.zego.zegoexpress.entity;

import java.util.ArrayList;

/**
 * 混流任务
 */
public class ZegoMixerTask {
    public String taskID;
    /**
     * Both lists start empty rather than null, and the getters return these same lists, so adding
     * to a returned list changes the task itself.
     */
    public ArrayList<ZegoMixerInput> inputList = new ArrayList<>();
    public ArrayList<ZegoMixerOutput> outputList = new ArrayList<>();
    public ZegoMixerAudioConfig audioConfig;
    public ZegoMixerVideoConfig videoConfig;
    /** 混流背景图片地址 */
    public String backgroundImage;
    public ZegoWatermark watermark;

    public String getTaskID() {
        return taskID;
    }

    public ArrayList<ZegoMixerInput> getMixerInputList() {
        return inputList;
    }

    public ArrayList<ZegoMixerOutput> getMixerOutputList() {
        return outputList;
    }

    public ZegoMixerAudioConfig getMixerAudioConfig() {
        return audioConfig;
    }

    public ZegoMixerVideoConfig getMixerVideoConfig() {
        return videoConfig;
    }

    public String getMixerOutputBackgroundImage() {
        return backgroundImage;
    }

    public ZegoWatermark getMixerOutputWatermark() {
        return watermark;
    }
}
