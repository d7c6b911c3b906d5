package com.sellenex.bean;

/**
 * Event (EventBus, sticky): asks the home screen to show its second tab.
 */
public class ChageFragemtBean {
}
