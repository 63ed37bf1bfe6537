/*
 * Callback that BubbleView invokes once, when a bubble starts popping.
 */
package com.app.vaccination.DistractionGameViews;

public interface OnBubblePopListener {
    public void onBubblePop(BubbleView pPoppedBubble);
}
