/*
 * Callback with two methods that take no arguments, one for each direction of topic navigation.
 */
package com.dratalio.talos.keyboard.host;

public interface ScoreTopicListener {

    void onPreviousTopic();
    void onNextTopic();

}
